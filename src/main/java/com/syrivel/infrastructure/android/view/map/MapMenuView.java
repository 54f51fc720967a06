/*
 * A menu bar of MapMenuAction items laid out vertically or horizontally according to the
 * orientation XML attribute; any value other than vertical means horizontal. Each added action
 * inflates its own view. That view is tagged with the action, wired to this class's click handler
 * and remembered in a map, so it can later be removed, enabled or disabled. A click recovers the
 * action through the tag and calls performAction with the clicked view. The bar's background is
 * edition tone 3 with an alpha taken from a string resource.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.presentation.utils.ColorParser;

import java.util.HashMap;
import java.util.Map;

public class MapMenuView extends LinearLayout implements View.OnClickListener {

    private enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** View that contains MapMenuItem views */
    private LinearLayout menuItemContainer;

    private LayoutInflater inflater;

    /**
     * Keyed by action object: looking up an action returns the view it last inflated.
     */
    private final Map<MapMenuAction, View> viewActionMap = new HashMap<MapMenuAction, View>();

    private final Orientation currentOrientation;

    public MapMenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MapMenuView);

        final String orientationAttr = attributes.getString(R.styleable.MapMenuView_orientation);
        if (orientationAttr != null && orientationAttr.equals("vertical")){
            currentOrientation = Orientation.VERTICAL;
        } else {
            currentOrientation = Orientation.HORIZONTAL;
        }
        attributes.recycle();
        // init depends on currentOrientation, so the attribute must be read and the TypedArray
        // recycled first.
        init();
    }

    private void init(){
        final Context context = getContext();

        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.map_menu_layout, this);

        menuItemContainer = (LinearLayout)findViewById(R.id.mapMenuItemContainer);

        menuItemContainer.setOrientation(currentOrientation.equals(Orientation.VERTICAL)?LinearLayout.VERTICAL:LinearLayout.HORIZONTAL);
        int backgroundResId = currentOrientation.equals(Orientation.VERTICAL)?R.drawable.map_menu_background_vertical:R.drawable.map_menu_background_horizontal;
        menuItemContainer.setBackgroundResource(backgroundResId);

        final EditionPackageResources resources = EditionPackageResources.Companion.getInstance();
        int tone3 = resources.getTone3();
        // The text passed to ColorParser is tone 3 as #AARRGGBB hex, with its second and third
        // characters replaced by the map_menu_alpha string.
        final StringBuffer bufferStr = new StringBuffer(String.format("#%08X", tone3));
        // Example: tone 3 of 0xFF336699 formats as #FF336699; deleting characters 1 and 2 leaves
        // #336699, and the alpha string is inserted right after the #.
        bufferStr.delete(1, 3);
        bufferStr.insert(1, getResources().getString(R.string.map_menu_alpha));

        this.setBackgroundColor(ColorParser.parseColor(bufferStr.toString()));
    }

    private void addAction(MapMenuAction menuItem, int index){
        menuItemContainer.addView(inflateAction(menuItem));
    }

    public void addAction(MapMenuAction menuItem){
        // New actions are appended after the current last child.
        addAction(menuItem, menuItemContainer.getChildCount());
    }

    public void removeAction(MapMenuAction menuItem){
        menuItemContainer.removeView(viewActionMap.get(menuItem));
    }

    private View inflateAction(MapMenuAction menuItem){
        View actionView = menuItem.inflate(inflater, menuItemContainer);
        viewActionMap.put(menuItem, actionView);
        // The tag lets onClick map a view back to its action without searching the map.
        actionView.setTag(menuItem);
        actionView.setOnClickListener(this);
        return actionView;
    }

    public void removeAllActions(){
        menuItemContainer.removeAllViews();
    }

    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        // Clicks on views without an action tag do nothing.
        if(tag instanceof MapMenuAction) {
            MapMenuAction menuAction = (MapMenuAction)tag;
            menuAction.performAction(view);
        }
    }

    public void enableAction(MapMenuAction mapMenuAction) {
        // An action that was never added is silently ignored, as in disableAction.
        final View actionView = viewActionMap.containsKey(mapMenuAction) ? viewActionMap.get(mapMenuAction) : null;
        if(actionView != null) {
            actionView.setEnabled(true);
        }
    }

    public void disableAction(MapMenuAction mapMenuAction) {
        final View actionView = viewActionMap.containsKey(mapMenuAction) ? viewActionMap.get(mapMenuAction) : null;
        if(actionView != null) {
            actionView.setEnabled(false);
        }
    }

}
