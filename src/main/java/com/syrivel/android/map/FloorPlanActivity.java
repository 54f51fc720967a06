/*
 * Hosts the floor plan map screen: a map surface with floating buttons, a search selector, a route
 * selector with an info panel, a booth location list and a navigation panel. onCreate builds the
 * views in a fixed order and creates the UI state machine. It then applies optional intent extras
 * to open a booth, preset the user's stored position as the route origin, or show a shared
 * location. Panel and map callbacks reach one another through this activity, and user actions move
 * the state machine, which decides whether Back closes the screen and whether the options menu
 * shows.
 */
package com.syrivel.android.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrivel.android.R;
import com.syrivel.android.map.floorplan.FloorElement;
import com.syrivel.android.map.floorplan.route.RouteMaker;
import com.syrivel.android.map.panels.FloorPlanInfoPanel;
import com.syrivel.android.map.panels.FloorPlanLocationList;
import com.syrivel.android.map.panels.FloorPlanLocationListAdapter;
import com.syrivel.android.map.panels.NavigationPanel;
import com.syrivel.android.map.panels.RouteSelector;
import com.syrivel.android.map.renderer.MapSurfaceView;
import com.syrivel.android.map.selection.FloorPlanSelector;
import com.syrivel.android.map.selection.FloorPlanSelectorRepository;
import com.syrivel.android.uicomponents.searchView.SearchSelector;
import com.syrivel.android.uicomponents.searchView.listview.SearchEntity;
import com.syrivel.android.uicomponents.searchView.listview.SearchSelectorResultsAdapter;
import com.syrivel.atouch.domain.geolocalization.GeolocationConstants;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.SharedLocation;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.HashMap;

import timber.log.Timber;

public class FloorPlanActivity extends AppCompatActivity {

    private View fadePanel;
    /**
     * Which route endpoint the open search fills: set by openSearch and read when a search result
     * is picked. NONE means a plain lookup that pins the result as the destination.
     */
    private RouteSelector.LocationSelectorType locationSelectorType;
    protected View navigationContainer;
    private Toolbar toolbar;
    protected FloorPlanInfoPanel floorPlanInfoPanel;
    protected RouteSelector routeSelector;
    protected SearchSelector searchSelector;
    private View reachedDestinationView;
    protected NavigationPanel navigationPanel;
    protected FloatingActionButton fabFloor;
    protected LocationServicesButton fabGeoloc;
    protected MapSurfaceView mapSurfaceView;
    protected FloorPlanLocationList floorPlanLocationList;
    protected View exitButton;
    protected View fabSearch;
    protected View fabFav;
    protected View root;

    /**
     * Created in onCreate after every view is initialized; the listeners set up before it read it
     * only when they are invoked.
     */
    private MapActivityUIStateMachine stateMachine;

    /**
     * Cached by getIntentParser; stays null when the intent carries no extras.
     */
    private FloorPlanActivityIntentParser intentParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floor_plan_activity);

        root = findViewById(R.id.floor_plan_activity_root);
        fadePanel = root.findViewById(R.id.floor_plan_fade_panel);
        // Shown at start and hidden by onFinishChangeFloorPlan, so the map stays covered until a
        // floor has loaded; onBeginChangeFloorPlan shows it again for later floor switches.
        fadePanel.setVisibility(View.VISIBLE);

        FloorPlanActivityIntentParser intentParser = getIntentParser();

        // With no intent extras the parser is null, and empty ids are used for both the toolbar
        // page and the floor geometry.
        initToolbar(intentParser == null? "": intentParser.getPageId());
        initSearchSelector();
        initInfoPanel();
        initLocationList();
        initMapSurface();
        // Must come after initMapSurface because it queries mapSurfaceView's floor plan
        // repository; initAutoFollowButton likewise hands mapSurfaceView to the geolocation
        // button.
        initFloorSelectorButton();
        initSearchButton();
        initAutoFollowButton();

        // Loads the requested floor before the booth lookups below, which query the map's floor
        // plan repository.
        mapSurfaceView.updateFloorGeometry(intentParser == null? "": intentParser.getFloorId());
        stateMachine = new MapActivityUIStateMachine(this);

        if(intentParser != null){
            // A booth id in the intent opens that booth's location list. If the booth is not on
            // the map, the list is skipped but the stored-position step below still runs.
            if(intentParser.hasBoothId()){

                FloorElement element = this.mapSurfaceView.getFloorPlanRepository().getBoothById(intentParser.getBoothId());
                if(element != null){
                    openBooth(element.getBoothId(), element.getShortLabel());
                }

                if(MapPositionPersistentStorage.INSTANCE.getType() == GeolocationConstants.PositionType.I_AM_HERE){

                    GeolocationPosition myPosition = MapPositionPersistentStorage.INSTANCE.load();
                    String boothId = myPosition.getForeignID();
                    if(!TextUtils.isEmpty(boothId)){
                        routeSelector.setLocation(RouteSelector.LocationSelectorType.FROM, myPosition.getPositionName(), myPosition.getPositionName(), boothId);
                        FloorElement myPositionBooth = this.mapSurfaceView.getFloorPlanRepository().getBoothById(boothId);
                        if(myPositionBooth != null){
                            mapSurfaceView.setElementFrom(myPositionBooth);
                        }
                    }
                    MapPositionPersistentStorage.INSTANCE.clear();
                }
            }
            // Checked independently of the booth id, so both can apply in the same launch.
            if(intentParser.hasSharedLocation()){
                showSharedPosition(intentParser.getSharedLocation());
            }
        }
    }

    @Override
    protected void onStart() {
        //Force sherpa theme as target activity theme
        setTheme(R.style.Theme_SherpaCore_AppCompat);
        super.onStart();
    }

    /**
     * A shared position that falls on a booth is shown as the route destination with its info
     * panel; otherwise only a pin is drawn. Any exception is only logged.
     */
    private void showSharedPosition(SharedLocation sharedLocation){
        try {
            // If it is a shared position on map, display booth details
            FloorElement floorElement = mapSurfaceView.getFloorPlanRepository().getBoothFromMapPosition(sharedLocation.getPosition());
            if(floorElement != null){
                stateMachine.enterRootState(MapActivityUIStateMachine.State.PIN_INFO_PANEL);
                mapSurfaceView.setElementTo(sharedLocation);
                routeSelector.setLocation(RouteSelector.LocationSelectorType.TO, sharedLocation.getFullName(), sharedLocation.getFullName(), floorElement.getBoothId());
                floorPlanInfoPanel.show(sharedLocation, floorElement);
            }
            else {
                // Otherwise display a single pin on the map
                stateMachine.enterRootState(MapActivityUIStateMachine.State.PIN_SINGLE);
                double mapRatio = EditionPackageResources.Companion.getInstance().getMapRatio();
                // When the edition reports a map ratio of zero, a fixed fallback ratio is passed
                // instead.
                mapSurfaceView.setElementToWithRatio(sharedLocation, (mapRatio == 0) ? 0.3924f : (float) mapRatio);
            }
        }
        catch (Exception exception){
            Timber.e("Error while displaying shared location");
        }
    }

    private void initToolbar(String pageId){
        Window window = getWindow();
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(EditionPackageResources.Companion.getInstance().getTone8());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone6());

        setSupportActionBar(toolbar);
        // The title starts empty and is replaced by the page node's title attribute; any failure
        // while loading the page leaves it empty.
        getSupportActionBar().setTitle("");

        try {
            PageLoaderFacade pageLoaderFacade =  new PageLoaderFacade(this);
            XMLNode pageNode = pageLoaderFacade.loadPageXml(pageId);
            getSupportActionBar().setTitle(pageNode.getAttribute("title"));
        } catch (Exception e) {
            getSupportActionBar().setTitle("");
        }

        ActionBar actionbar = getSupportActionBar();
        if(actionbar != null){
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            // The up arrow goes through onBackPressed, so it unwinds UI states the same way as the
            // system Back button.
            toolbar.setNavigationOnClickListener((v) -> FloorPlanActivity.this.onBackPressed());
        }
    }

    private void initFloorSelectorButton(){
        fabFloor = findViewById(R.id.floor_plan_activity_fab_select_floor);
        // With a single floor the button is removed from its parent and the field is nulled, so
        // later code must not assume fabFloor exists.
        if(mapSurfaceView.getFloorPlanRepository().hasManyFloors()){
            fabFloor.setOnClickListener((v) -> {
                new FloorPlanSelector(FloorPlanActivity.this, mapSurfaceView.getFloorId(), mapSurfaceView.getFloorPlanSelectorListener());
            });
        }
        else {
            ((ViewManager)fabFloor.getParent()).removeView(fabFloor);
            fabFloor = null;
        }

    }

    private void initSearchButton(){
        fabSearch = findViewById(R.id.floor_plan_activity_fab_search);
        // The plain search button uses selector type NONE and an empty query, so picking a result
        // pins it as the destination.
        fabSearch.setOnClickListener((v) -> openSearch(RouteSelector.LocationSelectorType.NONE, ""));
    }

    private void initAutoFollowButton(){
        fabGeoloc = findViewById(R.id.floor_plan_activity_fab_geolocation);
        // When start fails, the button is removed and the field is nulled. onUserMapScroll and
        // onDestroy null-check it for that reason.
        if(fabGeoloc.start(mapSurfaceView)) {
            fabGeoloc.registerOnEventBus(true);
        }
        else {
            ((ViewManager)fabGeoloc.getParent()).removeView(fabGeoloc);
            fabGeoloc = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fabGeoloc != null) {
            fabGeoloc.registerOnEventBus(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapSurfaceView != null){
            mapSurfaceView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume refreshes booth user data on the map and in the info panel.
        // floorPlanInfoPanel is non-null here because onCreate creates it before mapSurfaceView.
        if(mapSurfaceView != null){
            mapSurfaceView.onResume();
            mapSurfaceView.updateBoothUserData();
            floorPlanInfoPanel.showUserData();
        }
    }

    private void initMapSurface(){
        mapSurfaceView = findViewById(R.id.floor_plan_activity_map_surface);
        mapSurfaceView.setListener(new MapSurfaceView.OnMapSurfaceViewListener() {
            @Override
            public void onBoothSelected(FloorElement floorElement, boolean longTap) {
                // Any tap, long or short, opens the booth's location list.
                FloorPlanActivity.this.openBooth(floorElement.getBoothId(), floorElement.getShortLabel());
            }

            @Override
            public void onUserMapScroll() {
                // Any manual scroll stops the map from following the user's position.
                if(FloorPlanActivity.this.fabGeoloc != null) {
                    FloorPlanActivity.this.fabGeoloc.disableAutoFollow();
                }
            }

            @Override
            public void onDistanceToDestinationChanged(GeolocationPosition userPosition) {
                navigationPanel.updateDistanceToDestination(userPosition);
            }

            @Override
            public void onBeginChangeFloorPlan() {
                fadePanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinishChangeFloorPlan() {
                // The title follows the newly loaded floor, and the fade panel is lifted only once
                // loading has finished.
                FloorPlanActivity.this.setTitle(FloorPlanSelectorRepository.INSTANCE.getFloorPlanTitle(mapSurfaceView.getFloorId()));
                fadePanel.setVisibility(View.GONE);
            }

            @Override
            public void onRouteChanged(RouteMaker routeMaker) {
                floorPlanInfoPanel.updateRouteInfo(routeMaker);
            }
        });
    }

    private void openBooth(String boothId, String shortLabel){
        // Clears related-booth highlights left from the previous selection before the list for the
        // new booth is shown.
        mapSurfaceView.setRelatedBooths(null);
        floorPlanLocationList.show(boothId, shortLabel);
    }

    private void initNavigationPanel(){
        reachedDestinationView = findViewById(R.id.reached_destination_root);
        navigationPanel = findViewById(R.id.go_now);
        // Runs when navigation ends: the state is left and the container hidden. Only when
        // exitNavigation is true does the info panel get reachedToDestination and the map's route
        // origin get cleared.
        navigationPanel.setListener((boolean exitNavigation) -> {
            stateMachine.leaveState();
            navigationContainer.setVisibility(View.GONE);
            if(exitNavigation){
                floorPlanInfoPanel.reachedToDestination();
                mapSurfaceView.clearElementFrom();
            }
        });
        navigationContainer = findViewById(R.id.floor_plan_activity_navigation_container);
        // Kept hidden until onGoNowClicked shows it.
        navigationContainer.setVisibility(View.GONE);

        exitButton = findViewById(R.id.floor_plan_activity_exit_navigation);
        exitButton.setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone6());
        // Leaving goes through the navigation panel's exit prompt rather than straight to the
        // panel listener above.
        exitButton.setOnClickListener((v) -> navigationPanel.showExitNavigationPrompt());
    }

    private void initSearchSelector() {
        searchSelector = findViewById(R.id.search_selector_activity_SearchSelector);
        // Closing the search selector goes through onBackPressed, so the state machine decides
        // what closes.
        searchSelector.setListener(()->FloorPlanActivity.this.onBackPressed());
        SearchSelectorResultsAdapter adapter = new SearchSelectorResultsAdapter(this, (SearchEntity data)->{
            // The search overlay state is left first. The picked result's database booth id is
            // then mapped to its floor plan id, which is null when no booth matches.
            stateMachine.leaveConcurrentState();
            String boothId = getFloorBoothIdByDatabaseId(data.getBoothId());
            FloorElement floorElement = mapSurfaceView.getFloorPlanRepository().getBoothById(boothId);
            // NONE is a plain search: it pins the result as destination, enters PIN_INFO_PANEL
            // unless already there, and reports a search statistic; a booth missing from the map
            // only shows a toast.
            if(locationSelectorType == RouteSelector.LocationSelectorType.NONE){
                if(!stateMachine.testState(MapActivityUIStateMachine.State.PIN_INFO_PANEL)){
                    stateMachine.enterState(MapActivityUIStateMachine.State.PIN_INFO_PANEL);
                }
                if(floorElement == null){
                    showNoItemFoundToast("booth "+boothId);
                }
                else{
                    mapSurfaceView.setElementTo(floorElement);
                    routeSelector.setLocation(RouteSelector.LocationSelectorType.TO, data.getName(), data.getId(), data.getBoothId());
                    floorPlanInfoPanel.show(data);
                    sendGeoStat(StatisticEvents.DO_BOOTH_SEARCH_CLICKED, floorElement);
                }
            }
            else if(routeSelector.setLocation(locationSelectorType, data.getName(), data.getId(), data.getBoothId())){
                // In the FROM or TO branch, which runs only when routeSelector accepted the
                // location, the info panel is refreshed just for TO. A booth missing from the map
                // still keeps its route selector entry but shows a toast.
                if(!stateMachine.testState(MapActivityUIStateMachine.State.PIN_INFO_PANEL)){
                    stateMachine.enterState(MapActivityUIStateMachine.State.PIN_INFO_PANEL);
                }
                if(locationSelectorType == RouteSelector.LocationSelectorType.TO) {
                    floorPlanInfoPanel.show(data);
                }
                if(floorElement == null){
                    showNoItemFoundToast("booth "+boothId);
                }
                else {
                    // Marks the element as the map's origin or destination; any other selector
                    // type matches no case and leaves the map unchanged.
                    switch (locationSelectorType) {
                        case FROM:
                            mapSurfaceView.setElementFrom(floorElement);
                            break;
                        case TO:
                            mapSurfaceView.setElementTo(floorElement);
                            break;
                    }
                }
            }
        });
        searchSelector.setAdapters(adapter);
    }

    private void initInfoPanel(){
        routeSelector = findViewById(R.id.route_selector);
        routeSelector.setListener(new RouteSelector.OnRouteSelectorListener() {
            @Override
            public void onRouteSelectorClicked(RouteSelector.LocationSelectorType locationSelector, String partialValue) {
                openSearch(locationSelector, partialValue);
            }

            @Override
            public void onLocationsSwapped(boolean originalOrder) {
                // Keeps the map's origin and destination in step with the swapped fields in the
                // route selector.
                mapSurfaceView.swapFromTo(originalOrder);
            }
        });
        floorPlanInfoPanel = findViewById(R.id.floor_plan_activity_info_panel);
        floorPlanInfoPanel.setListener(new FloorPlanInfoPanel.OnFloorPlanInfoPanelListener() {
            @Override
            public void onPanelShown(String searchBoothId) {

            }

            @Override
            public void onRelatedBoothSelected(String boothId, String boothTitle) {
                // Related booths arrive with database ids and are mapped to floor plan ids before
                // opening, as in the search callback.
                String boothIdClean = getFloorBoothIdByDatabaseId(boothId);
                openBooth(boothIdClean, boothTitle);
            }

            @Override
            public void onRelatedBoothListChanged(HashMap<String, String> relatedBoothIds) {
                mapSurfaceView.setRelatedBooths(relatedBoothIds);
            }

            @Override
            public void onGoNowClicked(SearchEntity dataObject, String boothName, String title) {
                // Enters NAVIGATION before showing the panel with the map's current destination
                // booth; canShowOptionsMenu hides the menu while this state is active.
                stateMachine.enterState(MapActivityUIStateMachine.State.NAVIGATION);
                navigationPanel.show(mapSurfaceView.getDestinationBooth(), dataObject, boothName, title, reachedDestinationView);
                navigationContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUpdateBoothUserData() {
                mapSurfaceView.updateBoothUserData();
            }
        });
        initNavigationPanel();
    }

    private void initLocationList(){
        floorPlanLocationList = findViewById(R.id.floor_plan_activity_location_list);
        // Picking an adapter entry makes it the route destination and shows its info panel. It
        // uses enterState, whereas the listener below uses enterRootState.
        FloorPlanLocationListAdapter adapter = new FloorPlanLocationListAdapter(this, (SearchEntity data)->{
            stateMachine.enterState(MapActivityUIStateMachine.State.PIN_INFO_PANEL);
            routeSelector.setLocation(RouteSelector.LocationSelectorType.TO, data.getName(), data.getId(), data.getBoothId());
            floorPlanInfoPanel.show(data);
        });
        floorPlanLocationList.setAdapter(adapter);
        // Index 0 counts as no match: the state resets to DEFAULT and a toast shows. Index 1
        // selects the booth as destination with its info panel and a SET_LOCATION statistic. Any
        // larger index switches to LOCATION_LIST and only marks the booth on the map. Booths
        // missing from the map show a toast.
        floorPlanLocationList.setListener((int index, SearchEntity data, String boothId) -> {
            if(index == 0){
                stateMachine.enterRootState(MapActivityUIStateMachine.State.DEFAULT);
                showNoItemFoundToast("booth "+boothId);
            }
            else {
                FloorElement floorElement = mapSurfaceView.getFloorPlanRepository().getBoothById(boothId);
                if(floorElement == null){
                    showNoItemFoundToast("booth "+boothId);
                }
                else {
                    if(index == 1){
                        stateMachine.enterRootState(MapActivityUIStateMachine.State.PIN_INFO_PANEL);
                        mapSurfaceView.setElementTo(floorElement);
                        routeSelector.setLocation(RouteSelector.LocationSelectorType.TO, data.getName(), data.getId(), data.getBoothId());
                        floorPlanInfoPanel.show(data);
                        sendGeoStat(StatisticEvents.SET_LOCATION, floorElement);
                    }
                    else {
                        stateMachine.enterRootState(MapActivityUIStateMachine.State.LOCATION_LIST);
                        mapSurfaceView.setElementTo(floorElement);
                    }
                }
            }
        });
    }
    private void openSearch(RouteSelector.LocationSelectorType locationSelector, String partialQuery){
        // The selector type is stored before the search opens so that the result callback in
        // initSearchSelector knows which endpoint to fill; the partial query pre-fills the field.
        stateMachine.setConcurrentState(MapActivityUIStateMachine.ConcurrentDisplayState.SEARCH_SELECTOR);
        locationSelectorType = locationSelector;
        searchSelector.openSearch();
        searchSelector.setQueryText(partialQuery);
    }

    private void showNoItemFoundToast(String idForLog){
        Toast.makeText(FloorPlanActivity.this, LocalizableResourceUtils.INSTANCE.getLocalizedString("no_item_found"), Toast.LENGTH_SHORT).show();
        // The toast always shows; the log entry is skipped when no id is given.
        if(idForLog != null)
            Timber.w("Unable to find an item in floor plan: %s", idForLog);
    }

    private void sendGeoStat(StatisticEvents statisticEvents, FloorElement floorElement){
        try {
            // The statistic value is the string form of the booth's geo zone point id; any failure
            // along this chain is logged and the statistic is dropped.
            String value = String.valueOf(floorElement.getFloorPlan().getLatticePointProvider().getGeoZonePointOID(floorElement.getBoothId()));
            StatisticRepository.INSTANCE.send(statisticEvents, "Map", value);
        }
        catch (Exception e){
            Timber.w(e, "Unable to send statistic.");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always true; whether the menu shows is decided on each call to onPrepareOptionsMenu.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return canShowOptionsMenu();
    }

    private boolean canShowOptionsMenu(){
        // False while the info panel or navigation state is active, which hides the menu in those
        // states.
        return !stateMachine.testState(MapActivityUIStateMachine.State.PIN_INFO_PANEL) && !stateMachine.testState(MapActivityUIStateMachine.State.NAVIGATION);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when tryExit returns true; otherwise the state machine
        // consumes the press.
        if(stateMachine.tryExit()){
            super.onBackPressed();
        }
    }

    /**
     * Retrieve the floor plan booth ID of a booth from its database ID
     *
     * @param databaseId Database ID of the selected booth
     * @return The booth's foreign ID or null if the booth has not been found
     */
    public String getFloorBoothIdByDatabaseId(String databaseId) {
        Booth booth = (new BoothDataProvider().getBoothByID(databaseId));
        return (booth == null)? null : booth.getForeignID();
    }

    protected FloorPlanActivityIntentParser getIntentParser() {
        // Built once and cached; while the intent has no extras it stays null and each call checks
        // again.
        if(this.intentParser == null && getIntent().getExtras() != null){
            this.intentParser = new FloorPlanActivityIntentParser(this, getIntent().getExtras());
        }
        return this.intentParser;
    }

    public void setListButtonAction(String scriptId) {
        fabFav = findViewById(R.id.floor_plan_activity_fab_fav);

        // Hide the button when no action is given
        if (TextUtils.isEmpty(scriptId)){
            fabFav.setVisibility(View.GONE);
        } else {
            fabFav.setVisibility(View.VISIBLE);
            // Each call replaces the listener, so the button broadcasts the smart action for the
            // most recent script id.
            fabFav.setOnClickListener(view ->
                    sendBroadcast(NavigationIntentFactory.newSmartActionIntent(scriptId)));
        }
    }
}
