/*
 * Wraps a click listener so that each click first sends a banner-click statistic carrying the
 * banner's promo ID, then passes the click to the wrapped listener.
 */
package com.syrivel.android.uicomponents.banner.view.listener;

import android.view.View;

import com.syrivel.android.uicomponents.banner.model.ShowPromoBanner;
import com.syrivel.features.statistics.StatisticBridge;
import com.syrivel.statistics.data.model.StatisticEvents;

public class PromoBannerStatOnClickDecorator implements View.OnClickListener {

    public static View.OnClickListener newPromoBannerStatOnClickDecorator(final View.OnClickListener decoratedListener, final ShowPromoBanner banner) {
        return new PromoBannerStatOnClickDecorator(decoratedListener, banner);
    }

    /**
     * The banner supplies only its promo ID, read at click time.
     */
    private final ShowPromoBanner banner;
    private final View.OnClickListener decoratedListener;

    private PromoBannerStatOnClickDecorator(final View.OnClickListener decoratedListener, final ShowPromoBanner banner) {
        this.decoratedListener = decoratedListener;
        this.banner = banner;
    }

    @Override
    public void onClick(final View v) {
        // The stat goes first; if sending it throws, the wrapped listener never runs.
        this.sendStat();
        this.decoratedListener.onClick(v);
    }

    private void sendStat() {
        StatisticBridge.INSTANCE.sendFromCurrentPage(StatisticEvents.CLICK_BANNER, this.banner.getPromoID());
    }

}
