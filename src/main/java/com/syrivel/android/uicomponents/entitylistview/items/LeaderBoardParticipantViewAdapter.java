/*
 * Shows leaderboard participant rows. Each row is inflated from list_leaderboard_participant and
 * filled with rank, points and a circular user picture. The resource URL prefix is resolved once
 * at construction and shared by all rows. A tap resolves the entity by id at that moment and
 * broadcasts its smart action, in the same way as the exhibitor and product leaderboards.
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

public class LeaderBoardParticipantViewAdapter extends AbstractRecyclerViewAdapter {

    /**
     * Prefix for picture paths. It is fixed for the adapter's lifetime because it is set only in
     * the constructor.
     */
    private final String resourceUrl;

    public LeaderBoardParticipantViewAdapter(Context context, XMLNode displaySettings) {
        super(context, displaySettings, "");
        // This is a blocking lookup, done once per adapter rather than per row.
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
        return LeaderBoardParticipant.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_leaderboard_participant;
    }

    @Override
    protected void setClickListener(AbstractViewHolder holder, String entityId) {
        holder.itemView.setOnClickListener(v -> {
            // The entity is looked up on tap, not when the listener is attached. If the id is no
            // longer found, nothing is sent.
            AbstractEntity entity = findEntityById(entityId);
            if (entity != null) {
                // The participant's smart action string becomes an intent that is broadcast, not
                // started as an activity.
                Intent intent = NavigationIntentFactory.newSmartActionIntent(((LeaderBoardParticipant) entity).smartAction);
                context.sendBroadcast(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final ImageView image;
        private final TextView rank;
        private final TextView points;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.db_path);
            rank = itemView.findViewById(R.id.db_rank);
            points = itemView.findViewById(R.id.db_points);
            // The start bar is hidden once, when the holder is created. populate never shows it
            // again, so recycled holders stay without it.
            itemView.findViewById(R.id.start_bar_view).setVisibility(View.GONE);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            LeaderBoardParticipant participant = ((LeaderBoardParticipant) entity);
            // Rank and points are rewritten on every bind. The campaign field of the entity is not
            // shown in this row.
            rank.setText(participant.rank);
            points.setText(participant.points);

            // With no picture path (null or empty), the user placeholder is shown, cropped to a
            // circle.
            if (TextUtils.isEmpty(participant.getLogoPath())) {
                Glide.with(context).load(R.drawable.user_pic_placeholder).apply( new RequestOptions().circleCrop()).into(image);
            } else {
                // For example, "R/" plus "users/9.png" gives "R/users/9.png". The same placeholder
                // covers loading and a failed load.
                String imageUrl = resourceUrl + participant.getLogoPath();
                RequestOptions circleCrop = new RequestOptions().circleCrop()
                        .placeholder(R.drawable.user_pic_placeholder)
                        .error(R.drawable.user_pic_placeholder);
                Glide.with(context).load(imageUrl).apply(circleCrop).into(image);
            }
            // Colours are applied after the texts and the image request.
            applyColorStyle(entity);
        }
    }
}
