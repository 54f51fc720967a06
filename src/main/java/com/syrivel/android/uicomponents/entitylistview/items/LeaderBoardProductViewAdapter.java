/*
 * Shows leaderboard product rows using the same list_leaderboard layout as the exhibitor
 * leaderboard. The exhibit-hall view shows the product's exhibitor name instead. The resource URL
 * prefix is resolved once when the adapter is built. populate fills rank, campaign, booth chip and
 * a circular product image for each row. A tap resolves the entity by id and broadcasts its smart
 * action.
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
import com.syrivel.android.uicomponents.BoothLocationChip;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class LeaderBoardProductViewAdapter extends AbstractRecyclerViewAdapter {
    /**
     * Prefix for product image paths, set once in the constructor.
     */
    private final String resourceUrl;

    public LeaderBoardProductViewAdapter(Context context, XMLNode displaySettings) {
        super(context, displaySettings, "");
        // This is a blocking lookup on the calling thread.
        resourceUrl = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemLayout(getLayoutId());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public Class getEntityClass() {
        return LeaderBoardProduct.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_leaderboard;
    }

    @Override
    protected void setClickListener(AbstractViewHolder holder, String entityId) {
        holder.itemView.setOnClickListener(v -> {
            // The entity is looked up when the tap happens, and an id that is not found is
            // ignored.
            AbstractEntity entity = findEntityById(entityId);
            if (entity != null) {
                // The product's smart action string is sent as a broadcast intent.
                Intent intent = NavigationIntentFactory.newSmartActionIntent(((LeaderBoardProduct) entity).smartAction);
                context.sendBroadcast(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final BoothLocationChip boothLocationChip;
        private final TextView exhibitHall;
        private final ImageView image;
        private final TextView rank;
        private final TextView campaign;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            boothLocationChip = itemView.findViewById(R.id.boothLocationChip);
            exhibitHall = itemView.findViewById(R.id.db_exhibithall);
            image = itemView.findViewById(R.id.db_path);
            rank = itemView.findViewById(R.id.db_rank);
            campaign = itemView.findViewById(R.id.db_campaign);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            LeaderBoardProduct leaderBoardProduct = ((LeaderBoardProduct) entity);
            // The shared layout's exhibit-hall text view is filled with the product's exhibitor
            // name.
            exhibitHall.setText(leaderBoardProduct.exhibitorName);
            rank.setText(leaderBoardProduct.rank);
            campaign.setText(leaderBoardProduct.campaign);
            // This reads LeaderBoardProduct.booth, the field that hides the Product one; both hold
            // the same column.
            boothLocationChip.setBoothNumber(leaderBoardProduct.booth);

            // With no image path (empty or null), the product placeholder is shown, cropped to a
            // circle.
            if (TextUtils.isEmpty(leaderBoardProduct.imagePath)) {
                Glide.with(context).load(R.drawable.product_placeholder).apply( new RequestOptions().circleCrop()).into(image);
            } else {
                // For example, "R/" plus "files/p3.png" gives "R/files/p3.png". The placeholder
                // shows while loading and after an error.
                String url = resourceUrl + leaderBoardProduct.imagePath;
                RequestOptions circleCrop = new RequestOptions().circleCrop()
                        .placeholder(R.drawable.product_placeholder)
                        .error(R.drawable.product_placeholder);
                Glide.with(context).load(url).apply(circleCrop).into(image);
            }
            // Colour styling runs last, after the texts and the image request.
            applyColorStyle(entity);
        }
    }
}
