/*
 * Shows leaderboard exhibitor rows in a RecyclerView. The base adapter supplies the entities,
 * onCreateViewHolder inflates list_leaderboard into a ViewHolder, and ViewHolder.populate fills
 * each row with its rank, campaign, exhibit hall, booth chip and a circular logo. The resource URL
 * prefix is read once, synchronously, when the adapter is built, and every row shares it. Tapping
 * a row looks the entity up again by id and sends its smart action as a broadcast instead of
 * starting an activity.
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

public class LeaderBoardExhibitorViewAdapter extends AbstractRecyclerViewAdapter {
    /**
     * Prefix put in front of every logo path. It is final and set only in the constructor, so a
     * different prefix needs a new adapter.
     */
    private final String resourceUrl;

    public LeaderBoardExhibitorViewAdapter(Context context, XMLNode displaySettings) {
        super(context, displaySettings, "");
        // This is a blocking lookup on the calling thread, so the adapter is not usable until it
        // returns.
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
        return LeaderBoardExhibitor.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_leaderboard;
    }

    @Override
    protected void setClickListener(AbstractViewHolder holder, String entityId) {
        // The listener captures only the id, not the entity object.
        holder.itemView.setOnClickListener(v -> {
            // The entity is resolved when the tap happens, so the row's current data is used. An
            // id that is no longer found makes the tap do nothing.
            AbstractEntity entity = findEntityById(entityId);
            if (entity != null) {
                // The smart action string is turned into an intent and broadcast, so the
                // navigation is done by whichever receiver handles that intent.
                Intent intent = NavigationIntentFactory.newSmartActionIntent(((LeaderBoardExhibitor) entity).smartAction);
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
            LeaderBoardExhibitor leaderBoardExhibitor = ((LeaderBoardExhibitor) entity);
            // Exhibit hall, rank and campaign are plain strings set on every bind, so a recycled
            // row never shows a previous row's text.
            exhibitHall.setText(leaderBoardExhibitor.getExhibitHall());
            rank.setText(leaderBoardExhibitor.rank);
            campaign.setText(leaderBoardExhibitor.campaign);
            boothLocationChip.setBoothNumber(leaderBoardExhibitor.getBooth());

            // With no logo path (null or empty), the exhibitor placeholder is loaded and cropped
            // to a circle, like real logos.
            if (TextUtils.isEmpty(leaderBoardExhibitor.getLogoPath())) {
                Glide.with(context).load(R.drawable.exhibitor_placeholder).apply( new RequestOptions().circleCrop()).into(image);
            } else {
                // For example, resourceUrl "R/" and logo path "logos/12.png" give
                // "R/logos/12.png". The placeholder shows while the image loads and replaces a
                // failed load.
                String url = resourceUrl + leaderBoardExhibitor.getLogoPath();
                RequestOptions circleCrop = new RequestOptions().circleCrop()
                        .placeholder(R.drawable.exhibitor_placeholder)
                        .error(R.drawable.exhibitor_placeholder);
                Glide.with(context).load(url).apply(circleCrop).into(image);
            }
            // Colour styling runs last, after every text and the image request are set.
            applyColorStyle(entity);
        }
    }
}
