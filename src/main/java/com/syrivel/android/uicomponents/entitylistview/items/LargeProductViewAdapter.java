/*
 * Shows LargeProduct rows in the list_products layout. Each ViewHolder fills in the exhibitor
 * name, loads the product image through Glide from the edition resource URL with the path
 * rewritten to its "/var-size/w128/" form, tints the shortlist icon and shows or hides the flags
 * row. A single tinted box placeholder, shared by every row, covers missing and failing images.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class LargeProductViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String SUGGESTED_PRODUCT_LAYOUT = "suggestedProductLayout";
    private final Drawable placeholder;
    /**
     * Resolved synchronously once per adapter and reused for every image.
     */
    private final String resourceUrl =
            CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();

    public LargeProductViewAdapter(
            final Context context,
            final XMLNode xmlNode
    ) {
        super(context, xmlNode, SUGGESTED_PRODUCT_LAYOUT);
        placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_box, null);
        // The tint is skipped if the drawable could not be loaded.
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
     * Item margins come only from the layout.
     */
    @Override
    protected void applyItemMargins(RecyclerView.LayoutParams params) {
        // No-op.
    }

    @Override
    public Class getEntityClass() {
        return LargeProduct.class;
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView exhibitorName;
        private final ImageView productImage;
        private final LinearLayout flagsLayout;

        public ViewHolder(View view) {
            super(view);

            exhibitorName = view.findViewById(R.id.db_exhibitor);
            // Initial colour; applyColorStyle resets it on every bind.
            exhibitorName.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            productImage = view.findViewById(R.id.db_path);
            flagsLayout = view.findViewById(R.id.db_item_details);
        }

        @Override
        public void populate(final AbstractEntity data) {
            super.populate(data);
            // Colours are applied before the contents; the subtitle colour rule lives in the
            // override below.
            applyColorStyle(data);

            final LargeProduct product = (LargeProduct) data;
            exhibitorName.setText(product.getExhibitorName());
            // An empty image path loads the placeholder directly, so no request is made for the
            // bare resource URL.
            if (product.getImagePath().isEmpty()) {
                Glide.with(context)
                        .load(placeholder).into(productImage);
            } else {
                // Example: resourceUrl "res/" and path "var/p.png" give "res/var-size/w128/p.png";
                // every "/var/" is replaced, and a URL without it is used as is.
                String bigFormatFilePath =  (resourceUrl + product.getImagePath()).replace("/var/","/var-size/w128/");

                // With DiskCacheStrategy.RESOURCE, the disk cache keeps only the decoded image,
                // not the downloaded source.
                Glide.with(context)
                        .load(bigFormatFilePath)
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        ).into(productImage);
            }

            if (metaIcon != null && data.isShortlistable()) {
                // Yellow only for a shortlisted row with a logged-in user; every other
                // shortlistable row is cadet blue, and rows that aren't shortlistable keep the
                // icon's current filter.
                if (data.getShortlisted() && RecyclerViewBuilder.userLogged) {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.chrome_yellow), PorterDuff.Mode.SRC_IN);
                } else {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.cadet_blue), PorterDuff.Mode.SRC_IN);
                }
            }

            // Visibility follows areFlagsVisible(); GONE also frees the row's space.
            flagsLayout.setVisibility(areFlagsVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void applyColorStyle(final AbstractEntity entity) {
            super.applyColorStyle(entity);

            // The else branch is needed because holders are recycled: it restores tone6, so a
            // previous row's subtitle colour doesn't carry over.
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
