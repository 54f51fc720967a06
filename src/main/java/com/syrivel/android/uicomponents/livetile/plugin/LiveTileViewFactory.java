/*
 * Wraps another AppDriverViewFactory so that a node describing a visible tile collection becomes a
 * LiveTileSetContainerView, while every other node goes to the wrapped factory. Visibility comes
 * from optional SQL in a visibility child, run against the current edition's show database for the
 * collection and for each tile. Tiles are read in order from the children of the node's first
 * child, skipping hidden ones. Each tile takes its action, title, images, color and type from its
 * node, plus a label computed by its own SQL query. The grid uses a height/width ratio and an
 * optional column count taken from the node's attributes.
 */
package com.syrivel.android.uicomponents.livetile.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.uicomponents.livetile.tile.Tile;
import com.syrivel.android.uicomponents.livetile.tile.TileBuilder;
import com.syrivel.android.uicomponents.livetile.ui.LiveTileSetContainerView;
import com.syrivel.atouch.infrastructure.view.AppDriverViewFactory;
import com.syrivel.common.edition.EditionValues;
import com.syrivel.common.edition.model.EditionParameters;
import com.syrivel.container.data.local.edition.DatabaseProvider;
import com.syrivel.database.SqliteQueryHelper;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LiveTileViewFactory implements AppDriverViewFactory {

    private static final String TILE_COLLECTION_TAG = "tileCollection";
    private static final String TITLE_TAG = "title";
    private static final String TILE_STYLE_ATTRIBUTE = "style";
    private static final String BACKGROUND_IMAGE_TAG = "backgroundImage";
    private static final String BACKGROUND_COLOR_TAG = "backgroundColor";
    private static final String TILE_TYPE_ATTRIBUTE = "tileType";

    private static final String VISIBILITY = "visibility";
    private static final String NUMBER_OF_COLUMNS = "cols";
    private static final String RATIO_HEIGHT = "ratioHeight";
    private static final String RATIO_WIDTH = "ratioWidth";

    private final AppDriverViewFactory decoratedFactory;
    private static final String SMART_ACTION_ATTRIBUTE = "smartaction";
    private static final String SMART_ACTION_NOT_GEOLOCATED_ATTRIBUTE = "smartactionNotGeolocated";
    @Deprecated
    private static final String TARGET_ACTION_ATTRIBUTE = "action";
    private static final String PLACEHOLDER_IMAGE_TAG = "placeholderImage";
    private static final String OVERLAY_IMAGE_TAG = "overlayImage";

    public static final String TILE_TYPE_BASIC = "basicTile";
    public static final String TILE_TYPE_FLOOR_PLAN = "floorplanTile";

    LiveTileViewFactory(AppDriverViewFactory decoratedFactory) {
        this.decoratedFactory = decoratedFactory;
    }

    @Override
    public IView newItem(Context context, XMLNode node) {
        if (isATileViewApplicable(node)) {
            return buildLiveTileView(context, node);
        } else {
            return decoratedFactory.newItem(context, node);
        }
    }

    /**
     * The visibility query runs for every node passed in, before the type is compared. A node
     * qualifies only when its type is tileCollection, hideOnAndroid is not "true" in any case, and
     * the query passes.
     */
    private boolean isATileViewApplicable(XMLNode node) {
        boolean isHiddenOnAndroid = node.getAttribute("hideOnAndroid").equalsIgnoreCase("true");

        String type = node.getAttribute("type");

        final String visibilitySQLQuery = node.getUniqueChildNodesByTag(VISIBILITY).getContent();

        boolean viewIsAccessible = visible(visibilitySQLQuery);

        return viewIsAccessible && TILE_COLLECTION_TAG.equals(type) && !isHiddenOnAndroid;
    }

    private IView buildLiveTileView(Context context, XMLNode node) {
        List<Tile> tiles = retrieveTiles(node);

        double ratio = retrieveRatio(node);
        int colums = retrieveNumberOfColumns(node);
        // A column count of 0 or less falls back to the constructor without a column count.
        return colums > 0 ? new LiveTileSetContainerView(context, tiles, ratio, colums) : new LiveTileSetContainerView(context, tiles, ratio);
    }

    private List<Tile> retrieveTiles(XMLNode node) {
        List<Tile> tiles = new ArrayList<>();
        final List<XMLNode> childTileCollectionNode = node.getChildNodes();
        // Requires at least one child, the collection that holds the tile nodes, because get(0)
        // throws on an empty list.
        final List<XMLNode> childCollectionNodes = childTileCollectionNode.get(0).getChildNodes();
        for (XMLNode currentChild : childCollectionNodes) {

            final String visibilitySQLQuery = currentChild.getUniqueChildNodesByTag(VISIBILITY).getContent();

            boolean isVisible = visible(visibilitySQLQuery);

            if (isVisible) {
                Tile tile = new TileBuilder().action(getSmartAction(currentChild))
                        .title(currentChild.getUniqueChildNodesByTag(TITLE_TAG).getContent())
                        .label(retrieveLabelContent(currentChild))
                        .backgroundImage(currentChild.getUniqueChildNodesByTag(BACKGROUND_IMAGE_TAG).getContent())
                        .backgroundColor(currentChild.getUniqueChildNodesByTag(BACKGROUND_COLOR_TAG).getContent())
                        .tileType(currentChild.getAttribute(TILE_TYPE_ATTRIBUTE))
                        .actionNotGeolocated(currentChild.getAttribute(SMART_ACTION_NOT_GEOLOCATED_ATTRIBUTE))
                        .placeholderImage(currentChild.getUniqueChildNodesByTag(PLACEHOLDER_IMAGE_TAG).getContent())
                        .overlayImage(currentChild.getUniqueChildNodesByTag(OVERLAY_IMAGE_TAG).getContent())

                        .build();
                tiles.add(tile);
            }
        }
        return tiles;
    }

    /**
     * An empty query, or no current edition (logged as an error), counts as visible; otherwise the
     * query result is read as a boolean.
     */
    private boolean visible(String visibilitySQLQuery) {
        // No query mean no visibility restriction, therefore, we consider the value to be visible
        if (TextUtils.isEmpty(visibilitySQLQuery)) {
            return true;
        }
        final EditionParameters currentEdition = EditionValues.INSTANCE.getCurrentEdition();

        // If edition parameters are not available, we consider the value to be visible and print an error
        if (currentEdition == null) {
            Timber.e("Cannot check visibility, no current edition");
            return true;
        }
        return SqliteQueryHelper.INSTANCE.buildSQLQuery(DatabaseProvider.getShowDatabase(currentEdition), visibilitySQLQuery).execForBoolean();
    }

    /**
     * Prefers smartaction and falls back to the deprecated action attribute when smartaction is
     * null or empty.
     */
    private String getSmartAction(XMLNode currentChild) {
        String action = currentChild.getAttribute(SMART_ACTION_ATTRIBUTE);
        if (StringUtils.isNullOrEmpty(action)) {
            return currentChild.getAttribute(TARGET_ACTION_ATTRIBUTE);
        }
        return action;
    }

    /**
     * The label is the string result of the tile's data/sql query; an empty query gives an empty
     * label without touching the database.
     */
    private String retrieveLabelContent(XMLNode currentChild) {
        return executeQuery(currentChild.getUniqueChildNodesByTag("data").getUniqueChildNodesByTag("sql").getContent());
    }

    private String executeQuery(String sql) {
        if (sql.isEmpty()) {
            return "";
        }
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(sql).execForString();
    }

    /**
     * A width of 0 is treated as 1, so ratioHeight 2 with width 0 gives 2.0, while ratioHeight 3
     * with ratioWidth 4 gives 0.75.
     */
    private double retrieveRatio(XMLNode node) {
        double height = node.getAttributeAsDouble(RATIO_HEIGHT);
        double width = node.getAttributeAsDouble(RATIO_WIDTH) == 0 ? 1 : node.getAttributeAsDouble(RATIO_WIDTH);
        return height / width;
    }

    private int retrieveNumberOfColumns(XMLNode node) {
        return node.getAttributeAsInt(NUMBER_OF_COLUMNS);
    }
}
