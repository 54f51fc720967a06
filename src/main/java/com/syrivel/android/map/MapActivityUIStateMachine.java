/*
 * Controls which panels and buttons of FloorPlanActivity are visible, using a stack of UI states
 * plus a separate overlay state for the search selector. DEFAULT is never pushed: an empty stack
 * means DEFAULT, and entering DEFAULT clears the stack. Every change goes through setState, which
 * sets FAB visibility, shows one panel and hides the others, and resets route selector data for
 * DEFAULT and LOCATION_LIST. tryExit handles going back: it closes the search overlay first, then
 * pops states, and returns true only when nothing is left to close. The optional views are
 * null-checked, but mapSurfaceView and the route selector calls in setState are not.
 */
package com.syrivel.android.map;

import android.view.View;

import com.syrivel.android.map.panels.RouteSelector;

import java.util.Stack;

public class MapActivityUIStateMachine {
    public enum State {
        DEFAULT,
        LOCATION_LIST,
        PIN_SINGLE,
        PIN_INFO_PANEL,
        NAVIGATION
    }

    public enum ConcurrentDisplayState {
        NONE,
        SEARCH_SELECTOR
    }

    private final FloorPlanActivity activity;
    /**
     * The top of the stack is the current state; an empty stack stands for DEFAULT.
     */
    private final Stack<State> states = new Stack<>();
    /**
     * Kept apart from the stack so that the search selector can cover any state without changing
     * it.
     */
    private ConcurrentDisplayState concurrentDisplayState = ConcurrentDisplayState.NONE;

    public MapActivityUIStateMachine(FloorPlanActivity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the search selector with the root view and records the state, so that tryExit knows an
     * overlay has to be closed first.
     */
    void setConcurrentState(ConcurrentDisplayState state) {
        switch (state) {
            case NONE:
                showSearchSelector(false);
                break;
            case SEARCH_SELECTOR:
                showSearchSelector(true);
                break;
        }
        concurrentDisplayState = state;
    }

    void leaveConcurrentState() {
        setConcurrentState(ConcurrentDisplayState.NONE);
    }

    boolean testState(State state) {
        // && binds before ||. With an empty stack only DEFAULT matches; with a stack
        // [LOCATION_LIST, PIN_INFO_PANEL] only PIN_INFO_PANEL matches.
        return states.empty() && state == State.DEFAULT || !states.empty() && states.peek() == state;
    }

    /**
     * Clearing first means a later back step from this state leads straight to DEFAULT.
     */
    void enterRootState(State newState) {
        states.clear();
        enterState(newState);
    }

    void enterState(State newState) {
        // DEFAULT is not pushed; setState(DEFAULT) empties the stack in any case.
        if (newState != State.DEFAULT) {
            states.add(newState);
        }
        setState(newState);
    }

    /**
     * Does nothing on an empty stack. Navigation mode and navigationContainer are switched off
     * here because the setState for the revealed state only hides navigationPanel. Example:
     * [LOCATION_LIST, NAVIGATION] pops NAVIGATION, turns off navigation mode, then re-runs the
     * LOCATION_LIST resets.
     */
    void leaveState() {
        if (!states.empty()) {
            State current = states.pop();

            if (current == State.NAVIGATION) {
                activity.mapSurfaceView.enableNavigationMode(false);
                activity.navigationContainer.setVisibility(View.GONE);
            }

            if (states.empty()) {
                setState(State.DEFAULT);
            } else {
                setState(states.peek());
            }
        }
    }

    /**
     * Example: search open over PIN_SINGLE. The first back press closes the search, the second
     * pops to DEFAULT, and the third returns true so the caller can exit. The map is re-rendered
     * after each step.
     */
    boolean tryExit() {
        if (states.empty() && concurrentDisplayState == ConcurrentDisplayState.NONE) {
            return true;
        }
        if (concurrentDisplayState != ConcurrentDisplayState.NONE) {
            leaveConcurrentState();
        } else {
            leaveState();
        }
        activity.mapSurfaceView.requestRender();

        return false;
    }

    private void setState(State newState) {
        // The floor-change and search buttons appear only in DEFAULT; the geolocation button
        // appears in DEFAULT and NAVIGATION.
        showFAB(newState == State.DEFAULT,
                newState == State.DEFAULT || newState == State.NAVIGATION,
                newState == State.DEFAULT);
        switch (newState) {
            case DEFAULT:
                // Clears the stack even when DEFAULT is reached through enterState, and empties
                // both route endpoints on the selector and on the map.
                states.clear();
                activity.routeSelector.resetOriginalOrder();
                activity.routeSelector.clearLocation(RouteSelector.LocationSelectorType.TO);
                activity.routeSelector.clearLocation(RouteSelector.LocationSelectorType.FROM);
                activity.mapSurfaceView.clearFromTo();
                showInfoPanel(false);
                showLocationList(false);
                showSearchSelector(false);
                showNavigation(false);
                break;
            case LOCATION_LIST:
                // Unlike DEFAULT, this keeps the TO endpoint and clears only FROM, then resets the
                // drawn route.
                activity.routeSelector.resetOriginalOrder();
                activity.routeSelector.clearLocation(RouteSelector.LocationSelectorType.FROM);
                activity.mapSurfaceView.resetRoute();
                showLocationList(true);
                showSearchSelector(false);
                showInfoPanel(false);
                showNavigation(false);
                break;
            case PIN_SINGLE:
                showInfoPanel(false);
                showSearchSelector(false);
                showLocationList(false);
                showNavigation(false);
                break;
            case PIN_INFO_PANEL:
                showInfoPanel(true);
                showSearchSelector(false);
                showLocationList(false);
                showNavigation(false);
                break;
            case NAVIGATION:
                showNavigation(true);
                showSearchSelector(false);
                showInfoPanel(false);
                showLocationList(false);
                break;
        }
    }

    private void showLocationList(boolean show) {
        if (activity.floorPlanLocationList != null) {
            if (show) {
                // Showing the location list or the info panel turns auto-follow off, and showing
                // navigation turns it on. LocationServicesMonitor applies either change only while
                // location is on.
                if (activity.fabGeoloc != null) {
                    activity.fabGeoloc.disableAutoFollow();
                }
                activity.mapSurfaceView.setRelatedBooths(null);
                activity.floorPlanLocationList.setVisibility(View.VISIBLE);
            } else {
                activity.floorPlanLocationList.setVisibility(View.GONE);
            }
        }
    }

    private void showInfoPanel(boolean show) {
        if (activity.routeSelector != null && activity.floorPlanInfoPanel != null) {
            if (show) {
                if (activity.fabGeoloc != null) {
                    activity.fabGeoloc.disableAutoFollow();
                }
                activity.routeSelector.setVisibility(View.VISIBLE);
                activity.floorPlanInfoPanel.setVisibility(View.VISIBLE);
            } else {
                activity.routeSelector.setVisibility(View.GONE);
                activity.floorPlanInfoPanel.setVisibility(View.GONE);
            }
        }
        // Called even when the panels are null, so the options menu is refreshed on every info
        // panel or navigation change.
        activity.invalidateOptionsMenu();
    }

    private void showSearchSelector(boolean show) {
        if (activity.root != null && activity.searchSelector != null) {
            // Root and search selector are always set to opposite visibilities.
            activity.root.setVisibility(show ? View.GONE : View.VISIBLE);
            activity.searchSelector.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showNavigation(boolean show) {
        if (activity.navigationPanel != null) {
            if (show) {
                if (activity.fabGeoloc != null) {
                    activity.fabGeoloc.enableAutoFollow();
                }
                // Navigation mode is switched on here but switched off only in leaveState when
                // NAVIGATION is popped.
                activity.mapSurfaceView.enableNavigationMode(true);
                activity.navigationPanel.setVisibility(View.VISIBLE);
            } else {
                activity.navigationPanel.setVisibility(View.GONE);
            }
        }
        activity.invalidateOptionsMenu();
    }

    private void showFAB(boolean floorChange, boolean geoloc, boolean search) {
        if (activity.fabFloor != null) {
            if (floorChange) {
                activity.fabFloor.show();
            } else {
                activity.fabFloor.hide();
            }
        }

        if (activity.fabGeoloc != null) {
            if (geoloc) {
                activity.fabGeoloc.show();
            } else {
                activity.fabGeoloc.hide();
            }
        }

        if (activity.fabSearch != null) {
            // The search button uses plain visibility, while the two FloatingActionButtons use
            // show and hide.
            activity.fabSearch.setVisibility(search ? View.VISIBLE : View.GONE);
        }
    }
}
