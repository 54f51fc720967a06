/*
 * Shows product rows from list_products. Each row has the exhibitor name, an optional booth chip,
 * a product thumbnail, a shortlist icon tint and a flags area. One tinted box drawable is built in
 * the constructor and reused as the fallback, loading and error image for every row. populate
 * builds a sized image URL from the resource prefix and the product's path. The overridden
 * applyColorStyle also colours the exhibitor name. Item margins from the base adapter are
 * suppressed.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.BoothLocationChip;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class ProductViewAdapter extends AbstractRecyclerViewAdapter {
    /**
     * Key handed to the base adapter's constructor as its third argument.
     */
    private static final String SUGGESTED_PRODUCT_LAYOUT = "suggestedProductLayout";
    private final String resourceUrl;
    /**
     * One drawable instance is shared by all rows, so its cadet-blue tint is set once, here.
     */
    private final Drawable placeholder;

    public ProductViewAdapter(Context context, XMLNode displaySettings) {
        super(context, displaySettings, SUGGESTED_PRODUCT_LAYOUT);
        resourceUrl = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();
        placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_box, null);
        // The tint is applied only when the drawable resource resolved.
        if (placeholder != null) {
            placeholder.setTint(ResourcesCompat.getColor(context.getResources(), R.color.cadet_blue, null));
        }
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemLayout(getLayoutId());
        return new ViewHolder(view);
    }

    @Override
    public Class getEntityClass() {
        return Product.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_products;
    }

    @Override
    protected void applyItemMargins(RecyclerView.LayoutParams layoutParams) {
        // Product items get no extra margins
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView exhibitorName;
        private final ImageView productImage;
        private final LinearLayout flagsLayout;
        private final BoothLocationChip boothLocationChip;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            exhibitorName = itemView.findViewById(R.id.db_exhibitor);
            // This is the starting colour for the exhibitor name; applyColorStyle overwrites it on
            // each bind.
            exhibitorName.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());

            productImage = itemView.findViewById(R.id.db_path);
            flagsLayout = itemView.findViewById(R.id.db_item_details);
            boothLocationChip = itemView.findViewById(R.id.boothLocationChip);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            applyColorStyle(entity);
            Product product = (Product) entity;
            exhibitorName.setText(product.exhibitorName);

            // The booth chip is shown only when there is a booth number and hidden otherwise. Both
            // branches set visibility, so a recycled row never keeps the previous row's chip.
            if(!product.booth.isEmpty()) {
                boothLocationChip.setVisibility(View.VISIBLE);
                boothLocationChip.setBoothNumber(product.booth);
            } else {
                boothLocationChip.setVisibility(View.GONE);
            }

            // With no image path, the shared placeholder drawable is loaded directly and no URL is
            // built.
            if ( product.imagePath.isEmpty() ) {
                Glide.with(context)
                        .load(placeholder)
                        .into(productImage);
            } else {
                String url = resourceUrl + product.imagePath;
                // Every "/var/" in the URL is replaced. For example, "R/var/p.png" becomes
                // "R/var-size/w48/p.png"; a URL without "/var/" is left unchanged.
                url = url.replace("/var/","/var-size/w48/");
                RequestOptions options = new RequestOptions()
                        .placeholder(placeholder)
                        .error(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(productImage);
            }

            // The tint changes only when the holder has a meta icon and the entity is
            // shortlistable; otherwise the icon keeps its current tint.
            if (metaIcon != null && entity.isShortlistable()) {
                // Highlight the shortlist icon only for shortlisted items of a logged-in user
                if (entity.getShortlisted() && RecyclerViewBuilder.userLogged) {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.chrome_yellow), android.graphics.PorterDuff.Mode.SRC_IN);
                } else {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.cadet_blue), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }

            // The flags area is shown or hidden on every bind, according to the base adapter's
            // areFlagsVisible.
            flagsLayout.setVisibility(areFlagsVisible() ? View.VISIBLE : View.GONE);
        }

        /**
         * Extends the base colouring to the exhibitor name. An empty colour string restores the
         * default colour.
         */
        @Override
        protected void applyColorStyle(AbstractEntity entity) {
            super.applyColorStyle(entity);

            String subtitleTextColorHex = entity.getSubtitleTextColor();
            if (!TextUtils.isEmpty(subtitleTextColorHex)) {
                // The entity's subtitle colour goes to the exhibitor name view, because this row
                // has no subtitle view of its own.
                int subtitleTextColor= ColorParser.parseColor(subtitleTextColorHex);
                exhibitorName.setTextColor(subtitleTextColor);
            } else {
                // This is the same tone6 colour the constructor sets.
                exhibitorName.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            }
        }
    }
}
