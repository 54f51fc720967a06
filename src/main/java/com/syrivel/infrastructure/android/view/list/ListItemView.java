/*
 * Builds one list row from an XML item node. It inflates a layout holding an icon and a title, and
 * a strategy chosen by TypeViewStrategyResolver fills them. Header rows are styled with edition
 * tones; all other rows get a grey background. After register stores the host ViewGroup and
 * subscribes the row to the event bus, resume events for that same host make the strategy
 * repopulate the row. The destroy event for that host unsubscribes it.
 */
package com.syrivel.infrastructure.android.view.list;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalDestroyEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnLocalResumeEvent;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.view.list.strategy.ITypeViewStrategy;
import com.syrivel.infrastructure.android.view.list.strategy.TypeViewStrategyResolver;
import com.syrivel.infrastructure.plist.XMLNode;
import com.squareup.otto.Subscribe;

public class ListItemView extends LinearLayout implements IView<View> {

    private final XMLNode node;
    private final TextView textView;
    private final ITypeViewStrategy strategy;
    protected ViewGroup viewGroup;

    public ListItemView(Context context, XMLNode itemNode) {
        super(context);
        node = itemNode;

        // Inflation must come before the findViewById calls, since the icon and title exist only
        // as children attached here.
        inflateViewFromXML(context, R.layout.appdriver_list_item);

        final ImageView icon = (ImageView) findViewById(R.id.icon);
        textView = (TextView) findViewById(R.id.title);

        // The strategy is kept in a field so the same instance can repopulate the row on resume.
        strategy = TypeViewStrategyResolver.resolve(context, itemNode);

        strategy.populateView(icon, textView, node);

        // Headers use edition tone 7 as background and tone 1 for text, a left padding and 14dip
        // text; any other itemLayoutRef gets the fixed grey background.
        if (itemNode.getAttribute("itemLayoutRef").equals("layoutHeader")) {
            EditionPackageResources resources = EditionPackageResources.Companion.getInstance();
            int headerBackgroundColor = resources.getTone7();
            setBackgroundColor(headerBackgroundColor);
            textView.setTextColor(resources.getTone1());
            textView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.here_and_now_header_padding_left), 0, 0, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.grey_ton0));
        }
    }

    private void inflateViewFromXML(Context context, int layoutId) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutId, this, true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void addTo(IViewGroup<View> viewGroup) {
        // A row that is not visible at this point is not added, and becoming visible later does
        // not add it.
        if (getVisibility() == View.VISIBLE)
            viewGroup.add(this);
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode node) {
        viewBehavior.apply(this, node);
    }

    @Override
    public void register(ViewGroup hostViewGroup) {
        this.viewGroup = hostViewGroup;
        // Until register runs, viewGroup is null and the row gets no bus events. Once registered,
        // it stays subscribed until a destroy event for the same host arrives.
        BaseEventBus.register(this);
    }

    @Subscribe
    public void onLocalResumeEvent(OnLocalResumeEvent localResumeEvent) {
        // Reference comparison: only events for the exact ViewGroup given to register refresh this
        // row, so values the strategy computes, such as counts, are fetched again on return to
        // that screen.
        if (localResumeEvent.getViewGroup() == this.viewGroup) {
            final ImageView icon = (ImageView) findViewById(R.id.icon);
            strategy.populateView(icon, textView, node);
        }
    }

    @Subscribe
    public void onLocalDestroyEvent(OnLocalDestroyEvent localDestroyEvent) {
        if (localDestroyEvent.getViewGroup() == this.viewGroup) {
            BaseEventBus.unregister(this);
        }
    }
}
