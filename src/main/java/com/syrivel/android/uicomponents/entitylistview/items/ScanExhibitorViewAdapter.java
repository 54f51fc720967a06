/*
 * Binds ScanExhibitor entities into a RecyclerView using the list_myscan layout, and turns a row
 * tap into a broadcast of that row's smart-action intent. The constructor resolves the edition's
 * resource base URL once, and each bind prefixes it to the exhibitor's logo path. The base adapter
 * supplies entity lookup, layout inflation and colour styling. This class creates one ViewHolder
 * per inflated row, fills its views in populate and attaches the tap handler through
 * setClickListener.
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

public class ScanExhibitorViewAdapter extends AbstractRecyclerViewAdapter {
    private final String resourceUrl;
    private static final String SUGGESTED_EXHIBITOR_LAYOUT = "suggestedExhibitorLayout";

    public ScanExhibitorViewAdapter(Context context, XMLNode node) {
        super(context, node, SUGGESTED_EXHIBITOR_LAYOUT);

        // Resolved once, synchronously, on the constructing thread and kept in a final field. Logo
        // URLs are built by plain concatenation with no separator added: base "res/" plus path
        // "a.png" gives "res/a.png".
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
        return ScanExhibitor.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_myscan;
    }

    @Override
    protected void setClickListener(final AbstractViewHolder holder, final String id) {
        // The listener captures only the id and looks the entity up at tap time, so a row whose
        // entity is no longer found does nothing. The cast relies on this adapter holding
        // ScanExhibitor entities.
        holder.itemView.setOnClickListener(v -> {
            AbstractEntity entity = findEntityById(id);
            if (entity != null) {
                ScanExhibitor exhibitor = (ScanExhibitor) entity;

                Intent intent = NavigationIntentFactory.newSmartActionIntent(exhibitor.smartAction);
                context.sendBroadcast(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final BoothLocationChip boothLocationChip;
        private final TextView exhibitHall;
        private final ImageView image;
        private final TextView campaign;
        private final TextView date;
        private final View dot;

        public ViewHolder(View view) {
            super(view);
            boothLocationChip = view.findViewById(R.id.boothLocationChip);
            exhibitHall = view.findViewById(R.id.db_exhibithall);
            image = view.findViewById(R.id.db_path);
            campaign = view.findViewById(R.id.db_campaign);
            date = view.findViewById(R.id.db_date);
            dot = view.findViewById(R.id.db_dot);

        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            ScanExhibitor exhibitor = (ScanExhibitor) entity;

            // Both branches set visibility because holders are recycled, so a hidden state from an
            // earlier row would otherwise stick. INVISIBLE keeps the campaign and dot space, so
            // rows without a campaign keep the same layout.
            if (TextUtils.isEmpty(exhibitor.campaign)) {
                campaign.setVisibility(View.INVISIBLE);
                dot.setVisibility(View.INVISIBLE);
            } else {
                campaign.setVisibility(View.VISIBLE);
                dot.setVisibility(View.VISIBLE);
            }

            exhibitHall.setText(exhibitor.getExhibitHall());
            campaign.setText(exhibitor.campaign);
            date.setText(exhibitor.scanTime);
            boothLocationChip.setBoothNumber(exhibitor.getBooth());

            // An empty logo path loads the bundled placeholder instead of requesting the bare
            // resource base. Both branches circle-crop the image.
            if (TextUtils.isEmpty(exhibitor.getLogoPath())) {
                Glide.with(context)
                        .load(R.drawable.exhibitor_placeholder)
                        .apply(RequestOptions.circleCropTransform())
                        .into(image);
            } else {
                String logoImage = resourceUrl + exhibitor.getLogoPath();

                Glide.with(context)
                        .load(logoImage)
                        .apply(RequestOptions.circleCropTransform())
                        .into(image);
            }

            applyColorStyle(entity);
        }
    }
}
