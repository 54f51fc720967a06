/*
 * Binds ScanProduct entities into the same list_myscan layout used for scanned exhibitors, but
 * hides the exhibit-hall line and loads the product image instead of a logo. A tap looks the
 * entity up by id and broadcasts its smart-action intent. The resource base URL is resolved once
 * at construction and prefixed to the image path on each bind. Colour styling from the base
 * adapter is applied last in populate.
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

public class ScanProductViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String SUGGESTED_EXHIBITOR_LAYOUT = "suggestedExhibitorLayout";
    private final String resourceUrl;

    public ScanProductViewAdapter(Context context, XMLNode node) {
        super(context, node, SUGGESTED_EXHIBITOR_LAYOUT);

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
        return ScanProduct.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_myscan;
    }

    @Override
    protected void setClickListener(final AbstractViewHolder holder, final String id) {
        // Only the id is captured and the entity is fetched when tapped, so a row whose entity is
        // gone ignores the tap. The cast assumes the adapter holds ScanProduct entities.
        holder.itemView.setOnClickListener(v -> {
            AbstractEntity entity = findEntityById(id);
            if (entity != null) {
                ScanProduct scanProduct = (ScanProduct) entity;

                Intent intent = NavigationIntentFactory.newSmartActionIntent(scanProduct.smartAction);
                context.sendBroadcast(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView exhibitHall;
        private final ImageView image;
        private final TextView campaign;
        private final TextView date;
        private final View dot;

        public ViewHolder(View view) {
            super(view);

            exhibitHall = view.findViewById(R.id.db_exhibithall);
            image = view.findViewById(R.id.db_path);
            campaign = view.findViewById(R.id.db_campaign);
            date = view.findViewById(R.id.db_date);
            dot = view.findViewById(R.id.db_dot);

        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            ScanProduct product = (ScanProduct) entity;
            
            // Visibility is set in both branches because holders are recycled. INVISIBLE rather
            // than GONE keeps the campaign and dot space, so the row keeps its shape with or
            // without a campaign.
            if (TextUtils.isEmpty(product.campaign)) {
                campaign.setVisibility(View.INVISIBLE);
                dot.setVisibility(View.INVISIBLE);
            } else {
                campaign.setVisibility(View.VISIBLE);
                dot.setVisibility(View.VISIBLE);
            }

            campaign.setText(product.campaign);
            date.setText(product.scanTime);
            // This line is set on every bind. GONE collapses the exhibit-hall line of the shared
            // layout, which the exhibitor adapter fills instead.
            exhibitHall.setVisibility(View.GONE);

            // An empty image path shows the product placeholder. Otherwise the URL is base plus
            // path with no separator, so "res/" and "img.png" give "res/img.png". Both branches
            // circle-crop the image.
            if (TextUtils.isEmpty(product.imagePath)) {
                Glide.with(context)
                        .load(R.drawable.product_placeholder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(image);
            } else {
                String logoImage = resourceUrl + product.imagePath;

                Glide.with(context)
                        .load(logoImage)
                        .apply(RequestOptions.circleCropTransform())
                        .into(image);
            }

            applyColorStyle(entity);
        }
    }
}
