/*
 * Builds an activity's options menu from a content page node. In order, it adds a search item, an
 * optional share item and an optional tutorial item, then overflow entries read from an
 * application driver file named after the page's actionMenu attribute. Search setup failures are
 * logged rather than thrown. If getAttribute returns null, the non-null assertion in
 * inflateOptionsMenu throws before any driver items are added.
 */
package com.syrivel.android.uicomponents.menu

import android.content.Context
import android.view.InflateException
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import android.app.SearchManager

import androidx.appcompat.app.AppCompatActivity

import com.syrivel.android.R
import com.syrivel.android.uicomponents.menu.style.MenuItemStyleFactory
import com.syrivel.editionsmanager.utils.PathUtils
import com.syrivel.features.appdriver.data.xml.XmlParser
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.android.utils.ActionUtils
import com.syrivel.infrastructure.android.utils.TutorialUtils
import com.syrivel.infrastructure.plist.XMLNode

import timber.log.Timber

/**
 * Base for driver item IDs and orders: the first item gets 1000, the third 1002.
 */
private const val APP_DRIVER_OVERFLOW_MENU_MASK = 1000

/**
 * Initializes the default options menu for an activity by inflating the corresponding menu
 * resources and defining intents for the defined application driver's menu items.
 */
fun AppCompatActivity.inflateOptionsMenu(menu: Menu, contentPage: XMLNode) {
    val menuId = contentPage.getAttribute("actionMenu")

    inflateSearchItem(menu)
    inflateShareItem(contentPage, menu)
    inflateHelpItem(contentPage, menuId, menu)
    inflateAppDriverItems(menuId!!, menu)
}

private fun AppCompatActivity.inflateSearchItem(menu: Menu) {
    try {
        menuInflater.inflate(R.menu.action_bar_pages_activity, menu)
        // Both failed lookups become IllegalStateException, so the catch below logs them and the
        // rest of the menu is still built.
        val searchView = menu.findItem(R.id.action_search).actionView as? SearchView
                ?: throw IllegalStateException("Required value was null.")
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as? SearchManager
                ?: throw IllegalStateException("Required value was null.")
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(true)
    } catch (e: IllegalStateException) {
        Timber.e(e, "Unable to initialize search item in options menu.")
    } catch (e: InflateException) {
        Timber.e(e, "Unable to inflate search item in options menu.")
    }
}

private fun AppCompatActivity.inflateShareItem(page: XMLNode, menu: Menu) {
    if (ActionUtils.containShareActionsNode(page)) {
        menuInflater.inflate(R.menu.share_menu, menu)
    }
}

private fun AppCompatActivity.inflateHelpItem(page: XMLNode, menuId: String?, menu: Menu) {
    // The help item is skipped for the menu whose id is "mainmenu" in any letter case. A null
    // menuId passes this test, because equals on a null receiver against a non-null string is
    // false.
    if (TutorialUtils.containTutorialRef(page) && !menuId.equals("mainmenu", true)) {
        menuInflater.inflate(R.menu.tutorial_menu, menu)
    }
}

private fun inflateAppDriverItems(menuId: String, menu: Menu) {
    // The file name is menuId lowercased plus ".actionmenu", so "MainMenu" gives
    // "mainmenu.actionmenu". The XPath keeps items with no 'true' in hideOnAndroid and no 'false'
    // in visible; a null result adds nothing.
    val menuItems = XmlParser.getNodes(
            PathUtils.getAppDriverPath("${menuId.lowercase()}.actionmenu"),
            "/actionMenu/section/item[not(contains(@hideOnAndroid,'true'))" +
                    "and not(contains(@visible,'false'))]"
    )
            ?: return

    // Assigning menu item IDs with ascending increment starting from one - big enough number to
    // prevent conflicts with the rest of IDs used by menu manager.
    try {
        var id = APP_DRIVER_OVERFLOW_MENU_MASK
        for (i in 0 until menuItems.length) {
            // Each item's ID is also its order, so with three items both run 1000, 1001, 1002.
            val currentId = i + id
            val currentItem = menuItems.item(i)!!

            val title = with(XmlParser) { currentItem.getNodeAttributeValue("title") }
            val smartAction = MenuItemStyleFactory.getSmartActionUri(currentItem)

            val menuItem = menu.add(Menu.NONE, currentId, currentId, title)
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menuItem.intent = NavigationIntentFactory.newSmartActionIntent(smartAction.uri)
        }
    } catch (npe: NullPointerException) {
        Timber.e(
                npe,
                "Overflow menu: Unable to inflate item defined in AppDriver. " +
                        "Either node, title or smart action URI defined in AppDriver are invalid."
        )
    }
}
