/*
 * Vertical scroll container that keeps a single vertical LinearLayout as its only direct child and
 * puts every added view inside it, so any number of child views scroll together.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class ScrollView extends android.widget.ScrollView implements IViewGroup<View> {

	private final LinearLayout content;

	public ScrollView(Context ctx, XMLNode node) {
		super(ctx);

		// Full width, wrapped height, weight 1 inside a parent LinearLayout, and both scroll bars
		// hidden.
		putThisInLayoutXML();
		content = buildContent(ctx);
		addView(content);
	}

	@Override
	public void addTo(IViewGroup<View> container) {
		container.add(this);		
	}

	@Override
	public void add(View view) {
		// Children go into the inner layout because an Android ScrollView accepts only one direct
		// child.
		content.addView(view);
	}

	@Override
	public void apply(IViewBehavior<View> behavior, XMLNode node) {
		behavior.apply(this, node);
	}

	@Override
	public void onCompositionComplete() {}

	@Override
	public void register(ViewGroup container) {}
	
	private LinearLayout buildContent(Context ctx) {
		LinearLayout result = new LinearLayout(ctx);
		result.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		result.setOrientation(LinearLayout.VERTICAL);
		// This colours the scroll view itself, not the inner layout.
		setBackgroundColor(ctx.getResources().getColor(R.color.grey_ton1));
		return result;
	}
	
	private void putThisInLayoutXML() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1f));
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

}
