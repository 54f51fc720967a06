/*
 * Contract for a favourite toolbar: query and toggle the shortlist and visited state of an item
 * identified by a string id, plus isUnknown for a target whose type is unresolved.
 */
package com.syrivel.infrastructure.android.view.favoritetoolbar;

import android.content.Context;

public interface IFavoriteToolbarStrategy {

    boolean isShortlisted(Context context, String objectId);

    void shortList(Context context, String objectId);

    void unShortList(Context context, String objectId);

    boolean isVisited(Context context, String objectId);

    void setAsVisited(Context context, String objectId);

    void setAsUnvisited(Context context, String objectId);

    boolean isUnknown();
}
