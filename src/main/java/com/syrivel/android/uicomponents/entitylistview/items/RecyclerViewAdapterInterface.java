package com.syrivel.android.uicomponents.entitylistview.items;

import java.util.ArrayList;

/**
 * What the list builder needs from a row adapter: the entity type and row layout it shows, paging
 * of its rows, and keeping the clicked row up to date when the list comes back on screen.
 */
public interface RecyclerViewAdapterInterface {

    Class getEntityClass();

    int getLayoutId();

    int getItemCount();

    void appendRows(ArrayList<AbstractEntity> rows);

    void replaceRows(ArrayList<AbstractEntity> rows, int fromIndex, int toIndex);

    void deleteRow(String entityId);

    void clearRows();

    int findItemIndexById(String entityId);

    ArrayList<AbstractEntity> getDataRows();

    boolean isNearMeLayout();

    String getClickedEntityId();

    boolean requiresUpdateClickedEntityOnResume();

    void updateEditedEntity(AbstractEntity entity);
}
