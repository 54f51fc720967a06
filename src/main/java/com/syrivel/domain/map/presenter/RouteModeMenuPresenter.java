/*
 * Drives the route-mode menu: it turns close, previous and next clicks into events pushed on the
 * bus, and it updates the view from the booth-change and route-size events it registers for in
 * listenTo. The two event handlers share boothCount and currentBoothIndex. Each handler writes one
 * of them and then redraws the "index/count" label from both, so until both events have arrived
 * the missing half shows as 0. Booth captions come from the exhibitors in each booth, looked up
 * through the service's provider factory.
 */
package com.syrivel.domain.map.presenter;

import com.syrivel.activtouch.common.event.Event;
import com.syrivel.activtouch.common.event.EventBus;
import com.syrivel.domain.entity.Booth;
import com.syrivel.domain.entity.Exhibitor;
import com.syrivel.domain.map.event.EventFactory;
import com.syrivel.domain.map.event.OnCurrentNextBoothChangedEvent;
import com.syrivel.domain.map.event.OnRouteSizeChangedEvent;
import com.syrivel.domain.map.listener.CurrentNextBoothChangedListener;
import com.syrivel.domain.map.listener.RouteSizeChangedListener;
import com.syrivel.domain.map.provider.ExhibitorProvider;
import com.syrivel.domain.map.service.MapUIService;
import com.syrivel.domain.map.view.RouteModeMenuView;

import java.util.List;

public class RouteModeMenuPresenter implements CurrentNextBoothChangedListener, RouteSizeChangedListener
{
    /**
     * Renders the position label as index/count; for example, index 3 and count 7 give "3/7".
     */
    private static final String REFRESH_BOOTH_CAPTION_FORMAT = "%s/%s";

    /**
     * Set only by onRouteSizeChanged and read only by refreshBoothIndex.
     */
    private int boothCount;
    private int currentBoothIndex;

    private final RouteModeMenuView menuView;
    private final EventFactory eventFactory;
    private final EventBus eventBus;
    private final MapUIService services;


    public RouteModeMenuPresenter(RouteModeMenuView menuView, EventFactory eventFactory, EventBus eventBus,
                                  MapUIService services)
    {
        this.menuView = menuView;
        this.eventFactory = eventFactory;
        this.eventBus = eventBus;

        this.services = services;
    }


    public void onBuildMenu() {
    }

    public void onCloseRouteMenuClicked() {
        // Closing the menu is reported as a switch to browsing mode; the presenter changes no
        // state itself and leaves the switch to the event's listeners.
        final Event event = eventFactory.createOnChangedToBrowsingModeEvent();
        eventBus.push(event);
    }

    public void onPreviousMenuClicked() {
        final Event event = eventFactory.createOnRequestPreviousEvent();
        eventBus.push(event);
    }

    public void onNextMenuClicked() {
        final Event event = eventFactory.createOnRequestNextEvent();
        eventBus.push(event);
    }

    @Override
    public void onCurrentNextBoothChanged(Booth booth, Booth nextBooth, int index)
    {
        // A null booth blanks both its caption and its number rather than being queried.
        final String boothCaption = booth == null ? "" : resolveCaptionNameForBooth(booth);
        final String boothNumber = booth == null ? "" : booth.getNumber();
        menuView.setCurrentBooth(boothCaption, boothNumber);

        final String nextBoothCaption = nextBooth == null ? "" : resolveCaptionNameForBooth(nextBooth);
        final String nextBoothNumber = nextBooth == null ? "" : nextBooth.getNumber();
        menuView.setNextBooth(nextBoothCaption, nextBoothNumber);

        // The index is shown as received, with nothing added, so whether the label counts from 0
        // or 1 depends on the sender.
        currentBoothIndex = index;
        refreshBoothIndex();
    }

    private void refreshBoothIndex()
    {
        final String boothNumberText = String.format(REFRESH_BOOTH_CAPTION_FORMAT, currentBoothIndex, boothCount);
        menuView.setCurrentBoothNumber(boothNumberText);
    }

    /**
     * Picks a caption from the exhibitors found by the booth's foreign ID: none gives an empty
     * string, exactly one gives that exhibitor's name, and two or more give the view's shared
     * many-exhibitors text. A provider is requested from the factory on every call.
     */
    public String resolveCaptionNameForBooth(Booth booth)
    {
        final ExhibitorProvider exhibitorDataProvider = services.getProviderFactory().createExhibitorDataProvider();
        final List<Exhibitor> exhibitorList = exhibitorDataProvider.getExhibitorsInBoothID(booth.getForeignID());

        if(exhibitorList.isEmpty())
        {
            return "";
        }

        if(exhibitorList.size() > 1)
        {
            return menuView.getManyExhibitorCaptionText();
        }
        else
        {
            return exhibitorList.get(0).getName();
        }
    }

    @Override
    public void listenTo(EventBus eventBus)
    {
        // Both registrations feed the label; without either one, that half of "index/count" keeps
        // its last stored value.
        eventBus.register(OnCurrentNextBoothChangedEvent.class, this);
        eventBus.register(OnRouteSizeChangedEvent.class, this);
    }

    @Override
    public void onRouteSizeChanged(int newSize)
    {
        // Only the count changes here; the index keeps the value from the last booth change.
        boothCount = newSize;
        refreshBoothIndex();
    }
}
