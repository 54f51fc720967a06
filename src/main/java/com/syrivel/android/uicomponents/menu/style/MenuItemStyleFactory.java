/*
 * Builds menu item styles from an app driver XML menu file. Items that pass the XPath filter are
 * then checked against an optional visible SQL query. Each item that remains gets a composite of a
 * sidebar style (title, icon, smart action) followed by a badge style. Smart action URIs and their
 * parameter queries are read from smartAction children and used both for clicks and for choosing
 * the settings warning badge.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.adapter.MenuAdapterFactory;
import com.syrivel.android.uicomponents.menu.adapter.SideBarAdapter;
import com.syrivel.android.uicomponents.menu.parsing.CounterStrategyResolver;
import com.syrivel.android.uicomponents.menu.parsing.SmartActionUri;
import com.syrivel.database.DataProvider;
import com.syrivel.database.SqliteQueryHelper;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.features.appdriver.data.xml.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MenuItemStyleFactory {
    /**
     * The forward reference works because SEARCH_CONDITION_XPATH is a compile-time constant,
     * folded into this string.
     */
    public static final String ACTION_ITEM_XPATH = "/actionMenu/section/item" +
            MenuItemStyleFactory.SEARCH_CONDITION_XPATH;
    private static final String ITEM_XPATH = "/menu/section/item" +
            MenuItemStyleFactory.SEARCH_CONDITION_XPATH;
    /**
     * Drops items whose hideOnAndroid attribute contains 'true' or whose visible attribute
     * contains 'false'.
     */
    private static final String SEARCH_CONDITION_XPATH =
            "[not(contains(@hideOnAndroid,'true'))and not(contains(@visible,'false'))]";

    public static SideBarAdapter createDrawerMenuAdapter(
            Context context,
            DataProvider showDataProvider
    ) {
        List<MenuItemStyle> menuStyles = getMenuStylesForAdapter(context, showDataProvider, ITEM_XPATH, "mainmenu.menu");
        // Returns null rather than an empty adapter when no item passes filtering.
        return menuStyles.size() > 0 ? MenuAdapterFactory.newSideBarMenuAdapter(context, menuStyles) : null;
    }

    public static List<MenuItemStyle> getMenuStylesForAdapter(Context context, DataProvider showDataProvider, String xPathExpression, String menuFilePath) {
        List<MenuItemStyle> itemStyles = new ArrayList<>();

        String rootFilePath = PathUtils.INSTANCE.getAppDriverPath(menuFilePath);
        NodeList items = XmlParser.INSTANCE.getNodes(rootFilePath, xPathExpression);

        if (items != null) {
            for (int i = 0; i < items.getLength(); i++) {
                Node item = items.item(i);
                boolean visible = isVisible(context, item, showDataProvider);
                if (visible) {
                    itemStyles.add(newMenuItemStyle(item, context));
                }
            }
        }
        return itemStyles;
    }

    // An item without a <visible> child is always shown; otherwise its SQL query decides.
    private static boolean isVisible(Context context, Node item, DataProvider showDataProvider) {
        // getElementsByTagName searches all descendants, so the first visible element at any depth
        // is used.
        Element menuItemElement = (Element) item;
        NodeList elements = menuItemElement.getElementsByTagName("visible");
        boolean handleVisible = true;
        Node visibleNode = elements.item(0);
        if (visibleNode != null) {
            item = visibleNode;
            handleVisible = false;
        }
        // The context must be an Activity, since the query's :id value comes from its intent extra
        // targetParameterValue.
        Activity activity = (Activity) context;
        String sqlReq = getVisibilityQuery(activity, item);
        // The :id parameter is bound only when the query text contains it.
        boolean visibleByQuery = sqlReq.contains(":id")
                ? SqliteQueryHelper.INSTANCE.buildSQLQuery(showDataProvider, sqlReq)
                        .addStringParam(":id", getTargetParameterValue(activity)).execForBoolean()
                : SqliteQueryHelper.INSTANCE.buildSQLQuery(showDataProvider, sqlReq).execForBoolean();
        return handleVisible || visibleByQuery;
    }

    private static String getTargetParameterValue(Activity context) {
        return context.getIntent().getStringExtra("targetParameterValue");
    }

    private static String getVisibilityQuery(Activity context, Node visibleNode) {
        String targetParameterValue = getTargetParameterValue(context);
        String sqlReq = visibleNode != null ? visibleNode.getTextContent().strip() : "";
        // Without a target parameter value, or with empty query text, the fixed query SELECT 0 is
        // run instead of the configured one.
        return TextUtils.isEmpty(targetParameterValue) || TextUtils.isEmpty(sqlReq) ? "SELECT 0" : sqlReq;
    }

    private static MenuItemStyle newMenuItemStyle(Node selection, Context context) {
        MenuItemStyleComposite composite = new MenuItemStyleComposite();
        composite.add(newSideBarItemStyle(selection));
        SmartActionUri smartActionUri = getSmartActionUri(selection);
        // The badge is added after the sidebar style, so it is applied second. The raw, unresolved
        // URI is passed for the settings check.
        composite.add(newBadge(context,selection, smartActionUri != null ? smartActionUri.getUri() : null));
        return composite;
    }

    private static MenuItemStyle newSideBarItemStyle(Node selection) {
        String title = XmlParser.INSTANCE.getNodeAttributeValue(selection, "title");
        String resourceId = XmlParser.INSTANCE.getNodeAttributeValue(selection, "resourceId");
        SmartActionUri smartActionUri = getSmartActionUri(selection);

        // An item with an empty title gets MenuItemStyle.NULL instead of a sidebar style.
        return TextUtils.isEmpty(title) ? MenuItemStyle.NULL : new SideBarMenuItemStyle(title, resourceId, smartActionUri);
    }

    /**
     * Returns null when there is no smartAction child or its uri attribute is empty.
     */
    public static SmartActionUri getSmartActionUri(Node selection) {
        SmartActionUri result = null;
        Node smartActionNode = XmlParser.INSTANCE.getChildByTagName(selection, "smartAction");
        if (smartActionNode != null) {
            String smartActionUri = XmlParser.INSTANCE.getNodeAttributeValue(smartActionNode, "uri");

            if (!TextUtils.isEmpty(smartActionUri)) {
                HashMap<String, String> parameters = new HashMap<>();
                NodeList nodes = smartActionNode.getChildNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        // Parameter element names match case-insensitively. Entries with an empty
                        // name or empty text are skipped, and a repeated name keeps the last
                        // query.
                        if (node.getNodeName().equalsIgnoreCase("parameter")) {
                            String parameterName = XmlParser.INSTANCE.getNodeAttributeValue(node, "name");
                            String parameterQuery = node.getTextContent();
                            if (!TextUtils.isEmpty(parameterName) && !TextUtils.isEmpty(parameterQuery)) {
                                parameters.put(parameterName, parameterQuery);
                            }
                        }
                    }
                }
                // The parameters sit in a HashMap, so resolveUri substitutes them in no defined
                // order.
                result = new SmartActionUri(smartActionUri, parameters);
            }
        }
        return result;
    }

    private static MenuItemStyle newBadge(Context context ,Node selection, String smartActionURI) {
        String counterId = CounterStrategyResolver.resolveCountingMenuItem(selection);
        // The settings action gets the warning badge even when the item also has a counterId.
        if (!TextUtils.isEmpty(smartActionURI) && smartActionURI.equals(SmartAction.SHOW_SETTINGS.getActionCode())) {
            return new SettingWarningBadgeMenuItemStyle(context);
        }
        return TextUtils.isEmpty(counterId) ? MenuItemStyle.NULL : new BadgeMenuItemStyle(counterId);
    }
}
