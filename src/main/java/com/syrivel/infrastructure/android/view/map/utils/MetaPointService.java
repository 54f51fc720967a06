/*
 * Builds the list of map layers for meta points and maps a meta point type ID to its map icon.
 * Type IDs 1 to 7 each pair a localized caption key with a list icon. Map markers use a separate
 * set of drawables whose names end in _a. The order of the layers comes from an integer array
 * resource.
 */
package com.syrivel.infrastructure.android.view.map.utils;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.view.map.layer.Layer;

import java.util.ArrayList;
import java.util.List;

public class MetaPointService {

    /**
     * Icons set on the layers by buildMetaPointsLayersList.
     */
    public final static Integer ICON_SHOW_INFO = R.drawable.show_info_on_m;
    public final static Integer ICON_RESTROOM = R.drawable.washrooms_on_m;
    public final static Integer ICON_SNACK_BAR = R.drawable.coffee_on_m;
    public final static Integer ICON_EXIT = R.drawable.exit_on_m;
    public final static Integer ICON_STAIRCASE = R.drawable.stair_on_m;
    public final static Integer ICON_ESCALATOR = R.drawable.escalator_on_m;
    public final static Integer ICON_ELEVATOR = R.drawable.elevator_on_m;

    /**
     * Icons returned by resolveMetaPointImageResID, one for each type ID from 1 to 7.
     */
    public final static Integer MAP_ICON_SHOW_INFO = R.drawable.show_info_on_m_a;
    public final static Integer MAP_ICON_RESTROOM = R.drawable.washrooms_on_m_a;
    public final static Integer MAP_ICON_SNACK_BAR = R.drawable.coffee_on_m_a;
    public final static Integer MAP_ICON_EXIT = R.drawable.exit_on_m_a;
    public final static Integer MAP_ICON_STAIRCASE = R.drawable.stair_on_m_a;
    public final static Integer MAP_ICON_ESCALATOR = R.drawable.escalator_on_m_a;
    public final static Integer MAP_ICON_ELEVATOR = R.drawable.elevator_on_m_a;

    private final Context context;

    public MetaPointService(Context context) {
        this.context = context;
    }

    /**
     * Returns null for type IDs outside 1 to 7, so callers must check the result before unboxing
     * it as a resource ID.
     */
    public static Integer resolveMetaPointImageResID(short typeID) {
        switch (typeID) {
            case 1:
                return MAP_ICON_SHOW_INFO;

            case 2:
                return MAP_ICON_RESTROOM;

            case 3:
                return MAP_ICON_SNACK_BAR;

            case 4:
                return MAP_ICON_EXIT;

            case 5:
                return MAP_ICON_STAIRCASE;

            case 6:
                return MAP_ICON_ESCALATOR;

            case 7:
                return MAP_ICON_ELEVATOR;

            default:
                return null;
        }
    }

    /**
     * Builds a new list on each call, and an empty array resource gives an empty list.
     */
    public List<Layer> buildMetaPointsLayersList() {
        List<Layer> metaPointsLayersList = new ArrayList<Layer>();

        // The order of this array sets the order of the returned layers, and each entry is
        // narrowed to short for the type ID.
        int[] metapointsSortedIntArray = context.getResources().getIntArray(R.array.map_metapoints_id_filers);

        for (int metaId : metapointsSortedIntArray) {

            Layer layer = new Layer();
            layer.setTypeID((short) metaId);

            switch (metaId) {
                case 1:
                    // Captions are looked up by key from LocalizableResourceUtils when this runs,
                    // so they reflect the language in effect at that moment.
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_info_caption"));
                    layer.setImageID(ICON_SHOW_INFO);
                    break;
                case 2:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_restroom_caption"));
                    layer.setImageID(ICON_RESTROOM);
                    break;
                case 3:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_snack_bar_caption"));
                    layer.setImageID(ICON_SNACK_BAR);
                    break;
                case 4:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_exit_caption"));
                    layer.setImageID(ICON_EXIT);
                    break;
                case 5:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_staircase_caption"));
                    layer.setImageID(ICON_STAIRCASE);
                    break;
                case 6:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_escalator_caption"));
                    layer.setImageID(ICON_ESCALATOR);
                    break;
                case 7:
                    layer.setCaption(LocalizableResourceUtils.INSTANCE.getLocalizedString("layer_elevator_caption"));
                    layer.setImageID(ICON_ELEVATOR);
                    break;
                // Unknown IDs still produce a layer that keeps its type ID, with an empty caption
                // and the restroom icon.
                default:
                    layer.setCaption("");
                    layer.setImageID(ICON_RESTROOM);
                    break;
            }

            // Every array entry yields exactly one layer, duplicates included.
            metaPointsLayersList.add(layer);
        }

        return metaPointsLayersList;
    }

}
