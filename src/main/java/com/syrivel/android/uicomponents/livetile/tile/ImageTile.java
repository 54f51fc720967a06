/*
 * Shows a tile whose background is an image. On bind it turns the stored image reference into a
 * localized path and then a file path, and has Glide load that file into the image view of the
 * view holder kept in the view's tag.
 */
package com.syrivel.android.uicomponents.livetile.tile;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.uicomponents.livetile.ui.TileViewAdapter;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;

import timber.log.Timber;

@SuppressWarnings("PMD.AvoidCatchingNPE")
class ImageTile extends AbstractTile {
    private final boolean titleExist;
    private final String backgroundImage;

    public ImageTile(String title, String label, String action, String backgroundImage) {
        super(title, label, action);
        titleExist = !title.isEmpty();
        this.backgroundImage = backgroundImage;
    }

    @Override
    protected void bindView(View view) {
        // The view's tag must already hold a TileViewAdapter.ViewHolder, or this cast fails.
        TileViewAdapter.ViewHolder holder = (TileViewAdapter.ViewHolder) view.getTag();
        final String backgroundImage = LocalizableResourceUtils.INSTANCE.getImagePath(this.backgroundImage);
        try {
            Glide.with(view.getContext())
                    .load(pathFromAsset(backgroundImage))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(holder.image);
        } catch (NoSuchMethodError e) {
            // A NoSuchMethodError thrown while building the Glide request is logged and not
            // rethrown.
            Timber.e(e);
        }
    }

    private String pathFromAsset(String path) {
        return PathHelper.INSTANCE.getFilePath(path);
    }

}
