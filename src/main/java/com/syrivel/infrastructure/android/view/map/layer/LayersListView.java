/*
 * List view that shows one checkable row per map layer. setLayers wraps the given list in the
 * inner adapter. Each row toggles its layer's visibility in place and then notifies the single
 * LayersChangedListener set through setListener, if one is set. The listener field is read at
 * click time, so it can be set before or after the layers.
 */
package com.syrivel.infrastructure.android.view.map.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrivel.android.R;

import java.util.EventListener;
import java.util.List;

public class LayersListView extends ListView {

	private LayersChangedListener listener;

	public interface LayersChangedListener extends EventListener {
		void onLayerChange(Layer layer);
	}

	public class LayersListViewAdapter extends ArrayAdapter<Layer> {
		private final Context context;
		private final List<Layer> values;

		public LayersListViewAdapter(Context context, List<Layer> values) {
			super(context, 0, values);
			this.context = context;
			this.values = values;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final Layer layer = values.get(position);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new row is inflated on every call instead of reusing convertView, so each row's
			// handlers are bound to this position's layer only.
			View v = inflater.inflate(R.layout.map_layers_filter_row_layout, parent, false);

			final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
			// The checked state is set before the change listener is attached, so filling the row
			// neither changes the layer nor notifies the listener.
			checkBox.setChecked(layer.isVisible());
			checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                layer.setVisible(isChecked);
                if (listener != null)
                    listener.onLayerChange(layer);
            });

			TextView caption = (TextView) v.findViewById(R.id.textViewCaption);
			caption.setText(layer.getCaption());
			// Clicks on the caption, the icon or the row itself only flip the checkbox. Every path
			// therefore runs through the checkbox listener, which updates the layer once per
			// click.
			caption.setOnClickListener(v1 -> checkBox.setChecked(!checkBox.isChecked()));

			ImageView layerIcon = (ImageView) v.findViewById(R.id.imageViewLayerIcon);
			layerIcon.setImageResource(layer.getImageRessourceID());
			layerIcon.setOnClickListener(v1 -> checkBox.setChecked(!checkBox.isChecked()));

			v.setOnClickListener(v1 -> checkBox.setChecked(!checkBox.isChecked()));

			return v;
		}
	}

	public LayersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public LayersListView(Context context) {
		super(context);
	}

	public void setLayers(List<Layer> layers) {
		setAdapter(new LayersListViewAdapter(getContext(), layers));
	}

	public void setListener(LayersChangedListener listener) {
		this.listener = listener;
	}

}
