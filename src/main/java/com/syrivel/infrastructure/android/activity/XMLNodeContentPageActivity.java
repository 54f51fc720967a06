package com.syrivel.infrastructure.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageWithDrawerActivity;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLoginEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnOpenSlideEvent;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.android.uicomponents.menu.OptionsMenuInflaterKt;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.entities.TabBarAttributes;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.utils.TutorialUtils;
import com.syrivel.infrastructure.android.view.fragment.EventDelegatorContainerDecoratorPage;
import com.syrivel.infrastructure.android.view.fragment.PageContentFragment;
import com.syrivel.infrastructure.android.view.fragment.PageFragmentContainer;
import com.syrivel.infrastructure.android.view.fragment.PagePageFragmentAdapter;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * A content page read from the AppDriver XML page named by getPageId(). A page whose "items" hold
 * items of type "slideView" shows one tab per such item: the tab's page is its targetRef, its id
 * its tabid (targetRef when absent) and its title its label. Any other page is shown as a single
 * PageContentFragment without the tab strip.
 */
public class XMLNodeContentPageActivity extends BaseContentPageWithDrawerActivity {

    /**
     * Last selected tab id per page id (lower case), for the running process.
     */
    private static final Map<String, String> selectedTabIds = new HashMap<>();

    /**
     * True once the loaded page holds slide view tabs. Read after onResume.
     */
    protected boolean pageHasSlideView;

    private boolean showOnBoarding = true;
    private CustomViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private PagePageFragmentAdapter pageAdapter;
    private PageFragmentContainer fragmentContainer;
    /**
     * The page id the fragments were built for; null until the first load.
     */
    private String loadedPageId;
    /**
     * The loaded page's XML, for its options menu; null until the first load.
     */
    private XMLNode pageRoot;

    /**
     * The tab id last selected on the given page, or null.
     */
    public static String loadTabId(String pageId) {
        return pageId == null ? null : selectedTabIds.get(pageId.toLowerCase());
    }

    private static void storeTabId(String pageId, String tabId) {
        if (pageId != null) {
            selectedTabIds.put(pageId.toLowerCase(), tabId);
        }
    }

    public static int convertDpToPixel(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected int getLayout() {
        return R.layout.page_fragment_layout;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doOnCreate();
    }

    /**
     * Sets up the pager and the tab strip. The page itself is read on resume, so a subclass may
     * still change its page id after calling this.
     */
    protected void doOnCreate() {
        viewPager = findViewById(R.id.pager);
        tabStrip = findViewById(R.id.tabs);
        pageAdapter = new PagePageFragmentAdapter(this, getSupportFragmentManager());
        fragmentContainer = new EventDelegatorContainerDecoratorPage(pageAdapter);
        viewPager.setAdapter(pageAdapter);
        tabStrip.setViewPager(viewPager);
        // The strip keeps its own listener on the pager and forwards to this one.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        final String pageId = getPageId();
        // An activity reused through onNewIntent may now name another page.
        if (pageAdapter != null && pageId != null && !pageId.equals(loadedPageId)) {
            loadPage(pageId);
        }
    }

    private void loadPage(String pageId) {
        final XMLNode root;
        try {
            root = new PageLoaderFacade(this).loadPageXml(pageId);
        } catch (Exception e) {
            Timber.e(e, "Page %s failed to load", pageId);
            return;
        }
        if (root == null) {
            return;
        }
        loadedPageId = pageId;
        pageRoot = root;
        invalidateOptionsMenu();
        final String title = root.getAttribute("title");
        if (StringUtils.isNotNullAndNotEmpty(title)) {
            setPageTitle(title);
        }

        final List<XMLNode> slides = new ArrayList<>();
        for (XMLNode item : root.getUniqueChildNodesByTag("items").getChildNodes()) {
            if ("slideView".equals(item.getAttribute("type"))) {
                slides.add(item);
            }
        }
        pageHasSlideView = !slides.isEmpty();

        final List<PageContentFragment> fragments = new ArrayList<>();
        if (pageHasSlideView) {
            for (XMLNode slide : slides) {
                final String slidePageId = slide.getAttribute("targetRef");
                final String tabId = StringUtils.isNotNullAndNotEmpty(slide.getAttribute("tabid")) ? slide.getAttribute("tabid") : slidePageId;
                final String label = slide.getAttribute("label");
                fragments.add(PageContentFragment.newInstance(tabId, slidePageId, getParameterId(), label == null ? "" : label));
            }
            applyTabBarStyle(new TabBarAttributes(root));
            tabStrip.setVisibility(View.VISIBLE);
        } else {
            fragments.add(PageContentFragment.newInstance(pageId));
            tabStrip.setVisibility(View.GONE);
        }

        fragmentContainer.detachAll();
        fragmentContainer.attachAll(fragments);
        tabStrip.notifyDataSetChanged();

        if (pageHasSlideView) {
            // TAB_ID_KEY wins; INVALID_TAB_ID or an unknown id selects the first tab.
            String tabId = getIntent().getStringExtra("TAB_ID_KEY");
            if (tabId == null) {
                tabId = loadTabId(pageId);
            }
            final int index = tabId == null ? 0 : pageAdapter.fragmentIndexByID(tabId);
            viewPager.setCurrentItem(index, false);
            onTabSelected(index);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (pageRoot != null) {
            OptionsMenuInflaterKt.inflateOptionsMenu(this, menu, pageRoot);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Share and help run their smart actions on this page; an overflow item broadcasts its smart
     * action intent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            sendBroadcast(NavigationIntentFactory.newSmartActionIntent("share/" + getPageId()));
        } else if (item.getItemId() == R.id.action_tutorial) {
            TutorialUtils.openTutorial(this, pageRoot);
        } else if (item.getIntent() != null) {
            sendBroadcast(item.getIntent());
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void applyTabBarStyle(TabBarAttributes attributes) {
        tabStrip.setBackgroundColor(attributes.getBackgroundColor());
        tabStrip.setTextColor(attributes.getTextColor());
        tabStrip.setDividerColor(attributes.getDividerOrBorderColor());
        tabStrip.setUnderlineColor(attributes.getDividerOrBorderColor());
        tabStrip.setIndicatorColor(attributes.getSelectedBackgroundColor());
        tabStrip.setIndicatorHeight(attributes.isSelectedTabUnderlineEnabled() ? convertDpToPixel(this, 3) : 0);
        if (attributes.maximumTextSize > 0) {
            tabStrip.setTextSize(convertDpToPixel(this, attributes.maximumTextSize.intValue()));
        }
        tabStrip.setShouldExpand(true);
    }

    private void onTabSelected(int position) {
        final PageContentFragment fragment = pageAdapter.getItemAsPageContentFragment(position);
        if (fragment == null) {
            return;
        }
        storeTabId(getPageId(), fragment.getFragmentID());
        BaseEventBus.post(new OnOpenSlideEvent(fragment.getPageID(), getParameterId()));
    }

    /**
     * Hook run once a fragment of this page has added its built view.
     */
    public void afterViewAddedToFragment(IView<View> view) {
    }

    /**
     * Every fragment rebuilds its view on its next load.
     */
    public void notifyReloadContent() {
        if (pageAdapter == null) {
            return;
        }
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            pageAdapter.getItemAsPageContentFragment(i).setShouldReloadPage(true);
        }
    }

    /**
     * The pending reload flag of each fragment, in tab order.
     */
    public ArrayList<Boolean> getReloadContent() {
        final ArrayList<Boolean> reloadContent = new ArrayList<>();
        if (pageAdapter != null) {
            for (int i = 0; i < pageAdapter.getCount(); i++) {
                reloadContent.add(pageAdapter.getItemAsPageContentFragment(i).isShouldReloadPage());
            }
        }
        return reloadContent;
    }

    public void resetReloadContent() {
        if (pageAdapter == null) {
            return;
        }
        for (int i = 0; i < pageAdapter.getCount(); i++) {
            pageAdapter.getItemAsPageContentFragment(i).setShouldReloadPage(false);
        }
    }

    /**
     * Gives back flags taken with getReloadContent; each fragment rebuilds after its next load.
     */
    public void notifyPostponeReloadContent(List<Boolean> reloadContent) {
        if (pageAdapter == null || reloadContent == null) {
            return;
        }
        for (int i = 0; i < pageAdapter.getCount() && i < reloadContent.size(); i++) {
            pageAdapter.getItemAsPageContentFragment(i).setShouldPostponeReloadPage(reloadContent.get(i));
        }
    }

    /**
     * False while this page started another activity itself (a file chooser), so coming back is
     * not taken as a return to the app.
     */
    public boolean isShowOnBoarding() {
        return showOnBoarding;
    }

    public void setShowOnBoarding(boolean showOnBoarding) {
        this.showOnBoarding = showOnBoarding;
    }

    @Subscribe
    public void onEditionResetEvent(OnEditionResetEvent event) {
        finish();
    }

    /**
     * A login page closes once the user is logged in; any other page shows its content again.
     */
    @Subscribe
    public void onLoginEvent(OnLoginEvent event) {
        final String pageId = getPageId();
        if (getString(R.string.login_required_page_id).equalsIgnoreCase(pageId)
                || getString(R.string.oauth_login_provider_selector).equalsIgnoreCase(pageId)) {
            finish();
        } else {
            notifyReloadContent();
        }
    }
}
