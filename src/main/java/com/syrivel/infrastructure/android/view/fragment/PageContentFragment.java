/*
 * Fragment that shows one page described by an XMLNode. Its arguments bundle holds the fragment
 * id, page id, parameter and title. On every resume it asks PageLoaderFacade to load the page by
 * id. onPageLoaded decides, from loadedView and two reload flags, whether to build the view into
 * mainContainer and hand it to the host activity. Lifecycle, visibility and refresh changes are
 * posted on BaseEventBus with mainContainer. onDestroy tears down embedded WebViews first.
 */
package com.syrivel.infrastructure.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalRefreshEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalVisibilityChangedEvent;
import com.syrivel.atouch.infrastructure.appdriver.PageLoadListener;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.domain.appdriver.AppDriverStandardViewFactory;
import com.syrivel.domain.view.IView;
import com.syrivel.infrastructure.android.activity.XMLNodeContentPageActivity;
import com.syrivel.infrastructure.android.appdriver.AndroidViewProvider;
import com.syrivel.infrastructure.android.appdriver.StrategiesApplier;
import com.syrivel.infrastructure.android.view.ScrollView;
import com.syrivel.infrastructure.android.view.utils.BaseWebView;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

import timber.log.Timber;

public class PageContentFragment extends Fragment implements PageLoadListener {

    private static final int HEX_COLOR_STRING_LENGTH = 6;
    private ViewGroup mainContainer;
    /**
     * Set to mainContainer in onPause and cleared in onDestroyView; while non-null, a new load
     * rebuilds only when a reload flag asks for it.
     */
    private View loadedView;
    private XMLNode currentXmlDocument;
    /**
     * Remembered so onResume can re-post the last visibility state.
     */
    private boolean isVisible = false;
    private PageLoaderFacade pageLoaderFacade;
    /**
     * shouldReloadPage forces a rebuild on the next load; shouldPostponeReloadPage shifts that
     * forcing to the load after.
     */
    private boolean shouldReloadPage;
    private boolean shouldPostponeReloadPage;

    public static PageContentFragment newInstance(String fragmentID, String pageID, String parameter, String title) {
        Bundle args = new Bundle();

        args.putString("fragmentId", fragmentID);
        args.putString("pageId", pageID);
        args.putString("parameter", parameter);
        args.putString("title", title);

        PageContentFragment pageContentFragment = new PageContentFragment();
        pageContentFragment.setArguments(args);
        return pageContentFragment;
    }

    public static PageContentFragment newInstance(String pageID) {
        // The other arguments are empty strings, so this fragment has an empty fragment id and
        // title.
        return newInstance("", pageID, "", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the onCreateOptionsMenu override would not be called.
        setHasOptionsMenu(true);
        // Created here because onResume uses it on every resume.
        pageLoaderFacade = new PageLoaderFacade(getActivity());
    }

    @Override
    public void onDestroy() {
        // WebViews are destroyed before the destroy event is posted; a null container falls
        // through every instanceof check and does nothing.
        destroyWebViews(mainContainer);

        BaseEventBus.post(
                new OnLocalDestroyEvent(mainContainer)
        );
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load is requested on every resume; onPageLoaded decides whether the result replaces
        // the current view.
        pageLoaderFacade.loadPage(getPageID(), this);
        BaseEventBus.post(
                new OnLocalResumeEvent(mainContainer)
        );
        // Re-posts visibility so listeners learn the current state after a resume.
        BaseEventBus.post(
                new OnLocalVisibilityChangedEvent(isVisible, mainContainer)
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // After the first pause, later loads are treated as repeats even if no page was built.
        loadedView = mainContainer;
        BaseEventBus.post(
                new OnLocalPauseEvent(mainContainer)
        );
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        String pageId = getPageID();
        // Only the suggestion page gets the refresh action.
        if (pageId.equals(getString(R.string.suggestion_page_id))) {
            inflater.inflate(R.menu.refresh_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            // Refresh is broadcast on the bus for the page's views rather than reloading the page
            // here.
            BaseEventBus.post(
                    new OnLocalRefreshEvent(mainContainer)
            );
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Walks the view tree depth-first. A BaseWebView is destroyed only if canDestroy allows it,
     * and its children are never visited. A plain WebView is always destroyed. Any other ViewGroup
     * is searched through its children.
     */
    public void destroyWebViews(View view) {
        if (view instanceof BaseWebView) {
            if (((BaseWebView) view).canDestroy()) {
                destroyWebView(view);
            }
        } else if (view instanceof WebView) {
            destroyWebView(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int size = viewGroup.getChildCount();
            for (int i = 0; i < size; i++) {
                destroyWebViews(viewGroup.getChildAt(i));
            }
        }
    }

    private void destroyWebView(View view) {
        // Detaching from the parent first keeps the destroyed WebView out of the layout.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        WebView webview = (WebView) view;
        webview.removeAllViews();
        webview.destroy();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so events reach the
        // fragment only while it has a view.
        BaseEventBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loadedView makes the first load after the view is recreated rebuild the page.
        currentXmlDocument = null;
        loadedView = null;
        BaseEventBus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);
        // mainContainer is the inner R.id.parent group, not the inflated root, and all built pages
        // and events refer to it.
        mainContainer = (ViewGroup) view.findViewById(R.id.parent);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If this runs before onCreateView, the event carries a null container.
        isVisible = isVisibleToUser;
        BaseEventBus.post(
                new OnLocalVisibilityChangedEvent(isVisibleToUser, mainContainer)
        );
    }

    @Override
    public void onPageLoaded(XMLNode root) {
        // First load: loadedView is null, so build and clear both flags. Later loads with
        // shouldReloadPage true also rebuild. Otherwise nothing is built and the postponed flag is
        // promoted: postpone true skips this load and rebuilds on the next one.
        if (loadedView == null || shouldReloadPage) {
            currentXmlDocument = root;
            loadPage(root);
            shouldReloadPage = false;
            shouldPostponeReloadPage = false;
        } else {
            shouldReloadPage = shouldPostponeReloadPage;
            shouldPostponeReloadPage = false;
        }
    }

    @Override
    public void onPageLoadFail() {
        // A failure is only logged; the current view and flags stay as they were.
        Timber.e(new Exception("Page failed to load"));
    }

    /**
     * Synchronised on the fragment instance so two builds cannot interleave.
     */
    protected synchronized void loadPage(XMLNode root) {
        initViews(root);
    }

    private void initViews(XMLNode root) {
        onBuildView(root);
    }

    protected void onBuildView(XMLNode root) {
        // The built view is later cast to ViewGroup and View, so the factory must return a View
        // subclass that is a ViewGroup.
        IView<View> view = new AppDriverStandardViewFactory<View>(new AndroidViewProvider(getActivity()), new StrategiesApplier()).buildView(root, mainContainer);
        applyBackgroundColor(root, (ViewGroup) view);
        onViewBuilt(view);
    }

    private void applyBackgroundColor(XMLNode root, ViewGroup view) {
        String backgroundColorAttr = root.getAttribute("backgroundColor");
        if (backgroundColorAttr == null || backgroundColorAttr.isEmpty()) {
            return;
        }
        try {
            // When the page root's first child is a ScrollView, it gets the colour; otherwise the
            // root view does.
            if (view.getChildAt(0) instanceof ScrollView) {
                view.getChildAt(0).setBackgroundColor(ColorParser.parseColor(backgroundColorAttr));
            } else {
                view.setBackgroundColor(ColorParser.parseColor(backgroundColorAttr));
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e, "applyBackgroundColor: Invalid xml attribute value: \"%s\"", backgroundColorAttr);
        }
    }

    protected void onViewBuilt(IView<View> view) {
        // Removing the previous page container by id lets a rebuild replace the old page instead
        // of stacking a second one.
        View container = mainContainer.findViewById(R.id.iview_page_container);
        if (container != null)
            mainContainer.removeView(container);
        mainContainer.addView((View) view);
        // The host must be an XMLNodeContentPageActivity, otherwise this cast throws
        // ClassCastException.
        XMLNodeContentPageActivity activity = (XMLNodeContentPageActivity) getActivity();
        activity.afterViewAddedToFragment(view);
    }

    public String getTitle() {
        return getNullableArg("title");
    }

    public String getPageID() {
        return getNullableArg("pageId");
    }

    public String getFragmentID() {
        return getNullableArg("fragmentId");
    }

    private String getNullableArg(String name) {
        Bundle args = getArguments();
        // A missing bundle yields "", but a missing key in a present bundle yields null from
        // Bundle.getString.
        return args != null ? args.getString(name) : "";
    }

    public boolean isShouldReloadPage() {
        return shouldReloadPage;
    }

    public void setShouldReloadPage(boolean shouldReloadPage) {
        this.shouldReloadPage = shouldReloadPage;
    }

    public void setShouldPostponeReloadPage(boolean shouldPostponeReloadPage) {
        this.shouldPostponeReloadPage = shouldPostponeReloadPage;
    }
}
