/*
 * Shows Deal rows in the list_products layout. Each ViewHolder made in onCreateViewHolder fills in
 * the exhibitor name, loads the deal image with Glide from the edition resource URL plus the
 * deal's path, tints the shortlist icon and shows or hides the flags row. One tinted placeholder
 * drawable is shared by every row for missing or failing images.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class DealViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String SUGGESTED_DEAL_LAYOUT = "suggestedDealLayout";
    private final Drawable placeholder;
    /**
     * Resolved synchronously once per adapter instance, while it is constructed, and reused for
     * every row.
     */
    private final String resourceUrl =
            CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();

    public DealViewAdapter(
            final Context context,
            final XMLNode xmlNode
    ) {
        super(context, xmlNode, SUGGESTED_DEAL_LAYOUT);
        // If the drawable can't be loaded, placeholder stays null and no tint is applied.
        placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tag, null);
        if (placeholder != null) {
            placeholder.setTint(ResourcesCompat.getColor(context.getResources(), R.color.cadet_blue, null));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_products;
    }

    @Override
    public AbstractRecyclerViewAdapter.AbstractViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = inflateItemLayout(getLayoutId());

        return new ViewHolder(itemView);
    }

    /**
     * Rows keep whatever margins the item layout defines.
     */
    @Override
    protected void applyItemMargins(RecyclerView.LayoutParams params) {
        // No-op.
    }

    @Override
    public Class getEntityClass() {
        return Deal.class;
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView exhibitorName;
        private final ImageView productImage;
        private final LinearLayout flagsLayout;

        public ViewHolder(View view) {
            super(view);

            exhibitorName = view.findViewById(R.id.db_exhibitor);
            // Starting colour only; applyColorStyle sets it again on every bind.
            exhibitorName.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            productImage = view.findViewById(R.id.db_path);
            flagsLayout = view.findViewById(R.id.db_item_details);
        }

        @Override
        public void populate(final AbstractEntity data) {
            super.populate(data);
            // Colours are applied before the texts and image are set; the subtitle colour rule
            // lives in the override below.
            applyColorStyle(data);

            final Deal deal = (Deal) data;
            exhibitorName.setText(deal.exhibitorName);
            // With no image path, Glide loads the placeholder itself instead of requesting the
            // bare resource URL.
            if (deal.imagePath.isEmpty()) {
                Glide.with(context)
                        .load(placeholder).into(productImage);
            } else {
                Glide.with(context)
                        .load(resourceUrl+ deal.imagePath)
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                        ).into(productImage);
            }

            // Yellow marks a shortlisted row only while a user is logged in; when logged out,
            // every shortlistable row is cadet blue.
            if (metaIcon != null && data.isShortlistable()) {
                if (data.getShortlisted() && RecyclerViewBuilder.userLogged) {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.chrome_yellow), PorterDuff.Mode.SRC_IN);
                } else {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.cadet_blue), PorterDuff.Mode.SRC_IN);
                }
            }

            // The flags row follows areFlagsVisible(); GONE also removes its space from the
            // layout.
            flagsLayout.setVisibility(areFlagsVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void applyColorStyle(final AbstractEntity entity) {
            super.applyColorStyle(entity);

            // Both branches set a colour because holders are recycled: without the else, a row
            // with no subtitle colour of its own would keep the previous row's colour.
            final String subtitleColor = entity.getSubtitleTextColor();
            if (!TextUtils.isEmpty(subtitleColor)) {
                int subtitleColorHex = ColorParser.parseColor(subtitleColor);
                exhibitorName.setTextColor(subtitleColorHex);
            } else {
                exhibitorName.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            }
        }
    }
}
