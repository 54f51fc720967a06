/*
 * Shows promo-banner slides one at a time, flipping every 5000 ms while its container is visible.
 * It starts hidden with no adapter attached. register stores the parent and joins the event bus;
 * after that, visibility events for that parent attach or refresh the adapter and start or stop
 * flipping, and a destroy event for that parent takes the view off the bus.
 */
package com.syrivel.android.uicomponents.banner.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import com.syrivel.android.uicomponents.banner.builder.BannerViewBuilder;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalVisibilityChangedEvent;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ShowBannerFlipperView extends AdapterViewFlipper implements IView<View> {

    private final Integer SHOW_BANNER_FLIP_INTERVAL = 5000;

    private final ShowBannerAdapter adapter;

    /**
     * Null until register runs; events are matched to this view by identity against it, so events
     * for other containers are ignored.
     */
    private ViewGroup viewGroup;

    private ShowBannerFlipperView(final Context context, final ShowBannerAdapter adapter) {
        super(context, null);
        this.setVisibility(View.GONE);
        this.setFlipInterval(SHOW_BANNER_FLIP_INTERVAL);
        this.adapter = adapter;
    }

    static ShowBannerFlipperView newBanner(final Context context, List<BannerViewBuilder> builders) {
        ShowBannerAdapter adapter = ShowBannerAdapter.newBannerAdapter(context, builders);
        return new ShowBannerFlipperView(context, adapter);
    }

    @Override
    public int getCount() {
        // Counts the banner adapter even before it is attached.
        return (null != adapter) ? adapter.getCount() : 0;
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        // The listener is dropped; clicks are handled by the listeners BannerViewFactory gives
        // each slide.
        System.out.println("WARNING : ShowBannerView does not support onClickListener");
    }

    public void refreshAdapter() {
        // The first call attaches the adapter; later calls make the flipper rebuild its slides
        // from the adapter's current data.
        if (null == this.getAdapter()) {
            this.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onLocalVisibilityChangedEvent(final OnLocalVisibilityChangedEvent event) {
        if (event.getViewGroup() == viewGroup) {
            this.applyBannerFlipping(event.isVisibleToUser());
        }
    }

    public void applyBannerFlipping(final boolean isVisibleToUser) {
        if (isVisibleToUser) {
            this.refreshAdapter();
            // refreshAdapter has just attached the adapter. Zero slides hide the view, one slide
            // shows it without flipping, and two or more start flipping.
            final int adapterItemCount = this.getAdapter().getCount();
            this.setVisibility(adapterItemCount > 0 ? VISIBLE : GONE);
            if (adapterItemCount > 1) {
                this.startFlipping();
            }
        } else {
            this.stopFlipping();
        }
    }

    @Override
    public void addTo(final IViewGroup<View> parent) {
        parent.add(this);
    }

    @Override
    public void apply(final IViewBehavior<View> behavior, final XMLNode xml) {
        behavior.apply(this, xml);
    }

    @Override
    public void register(final ViewGroup parent) {
        this.viewGroup = parent;
        BaseEventBus.register(this);
    }

    @Subscribe
    public void onLocalDestroyEvent(final OnLocalDestroyEvent event) {
        if (event.getViewGroup() == viewGroup) {
            BaseEventBus.unregister(this);
        }
    }

    @Override
    public void stopFlipping() {
        // Mirrors the start condition in applyBannerFlipping, which starts flipping only with more
        // than one slide.
        if (this.getAdapter() != null && this.getAdapter().getCount() > 1) {
            super.stopFlipping();
        }
    }
}
