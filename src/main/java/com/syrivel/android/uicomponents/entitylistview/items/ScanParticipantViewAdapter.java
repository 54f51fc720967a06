/*
 * Binds ScanParticipant entities to the list_scan_participant layout, showing the task name, the
 * points text and a fit-centred logo. A tap broadcasts the entity's smart-action intent. The
 * resource base URL is resolved once at construction and prefixed to each logo path at bind time.
 * Row views are found once per holder and filled in populate, after which the base colour styling
 * is applied.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class ScanParticipantViewAdapter extends AbstractRecyclerViewAdapter {
    private final String resourceUrl;

    public ScanParticipantViewAdapter(Context context, XMLNode node) {
        super(context, node, "");

        resourceUrl = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemLayout(getLayoutId());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public Class getEntityClass() {
        return ScanParticipant.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_scan_participant;
    }

    @Override
    protected void setClickListener(final AbstractViewHolder holder, final String id) {
        // The entity is looked up at tap time by the captured id, and a missing entity makes the
        // tap a no-op. The cast relies on the adapter holding ScanParticipant entities.
        holder.itemView.setOnClickListener(v -> {
            AbstractEntity entity = findEntityById(id);
            if (entity != null) {
                ScanParticipant scanParticipant = (ScanParticipant) entity;

                Intent intent = NavigationIntentFactory.newSmartActionIntent(scanParticipant.smartAction);
                context.sendBroadcast(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final ImageView image;
        private final TextView points;

        public ViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.db_path);
            points = view.findViewById(R.id.db_points);
            // The start bar is hidden once, when the holder is built. populate never shows it, so
            // it stays hidden across recycling.
            view.findViewById(R.id.start_bar_view).setVisibility(View.GONE);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            ScanParticipant entityItem = (ScanParticipant) entity;

            points.setText(entityItem.points);
            // An empty logo path goes straight to the placeholder. For a real path, the
            // placeholder shows while loading and the error drawable covers a failed download, so
            // a broken URL still shows the placeholder. For example, base "res/" plus "p.png"
            // requests "res/p.png".
            if (TextUtils.isEmpty(entityItem.getLogoPath())) {
                Glide.with(context)
                        .load(R.drawable.product_placeholder)
                        .apply(new RequestOptions().fitCenter())
                        .into(image);
            } else {
                String logoImage = resourceUrl + entityItem.getLogoPath();

                Glide.with(context)
                        .load(logoImage)
                        .apply(new RequestOptions()
                        .fitCenter()
                        .placeholder(R.drawable.product_placeholder)
                        .error(R.drawable.product_placeholder))
                        .into(image);
            }

            applyColorStyle(entity);
        }
    }
}
