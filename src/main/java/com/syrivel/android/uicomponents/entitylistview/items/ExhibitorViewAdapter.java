/*
 * Shows Exhibitor rows in the list_exhibitors layout with a booth chip, a logo loaded through
 * Glide, a categories line and a meta icon. When an exhibitor's data has a visited column, tapping
 * the meta icon asks for login, then flips the exhibitor's stored visited state on a background
 * thread and, back on the main thread, updates the in-memory row and redraws it. Rows without that
 * column get the same shortlist tinting as the other adapters.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syrivel.android.R;
import com.syrivel.android.uicomponents.BoothLocationChip;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.infrastructure.android.dataprovider.FavoriteVisitableBoothDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.extensions.ViewExtensionsKt;
import com.syrivel.presentation.utils.ColorParser;

public class ExhibitorViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String SUGGESTED_EXHIBITOR_LAYOUT = "suggestedExhibitorLayout";
    private final Drawable placeholder;
    /**
     * Read synchronously when the adapter is built, and shared by every logo request.
     */
    private final String resourceUrl =
            CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();

    public ExhibitorViewAdapter(
            final Context context,
            final XMLNode xmlNode
    ) {
        super(context, xmlNode, SUGGESTED_EXHIBITOR_LAYOUT);
        // Tinted once; a null drawable is left untinted.
        placeholder = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_buildings, null);
        if (placeholder != null) {
            placeholder.setTint(ResourcesCompat.getColor(context.getResources(), R.color.cadet_blue, null));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_exhibitors;
    }

    @Override
    protected void applyItemMargins(RecyclerView.LayoutParams params) {
        // No-op.
    }

    @Override
    public Class getEntityClass() {
        return Exhibitor.class;
    }

    @Override
    public AbstractRecyclerViewAdapter.AbstractViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View itemView = inflateItemLayout(getLayoutId());

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(
            final AbstractRecyclerViewAdapter.AbstractViewHolder holder,
            final int position
    ) {
        super.onBindViewHolder(holder, position);
        // Reads the row from the base adapter's dataRows; the cast below expects every
        // shortlistable row here to be an Exhibitor.
        final AbstractEntity abstractEntity = dataRows.get(position);
        // The toggle listener is attached only when both conditions hold; otherwise this method
        // adds no listener.
        if (abstractEntity.isShortlistable() && ((Exhibitor) abstractEntity).visitedColumnExists()) {
            setVisitedClickListener(holder, abstractEntity.getId());
        }
    }

    private void setVisitedClickListener(AbstractViewHolder holder, String entityId) {
        // Each tap starts a login through LoginDSL, and the toggle runs only from onSuccess.
        holder.metaIcon.setOnClickListener(v -> {
            final LoginListener listener = new LoginListener() {
                @Override
                public void onSuccess() {
                    new AsyncTask<Void, Void, Void>() {
                        // Carries the chosen direction from the background thread to
                        // onPostExecute.
                        boolean markAsVisited;

                        @Override
                        protected Void doInBackground(Void... voids) {
                            FavoriteVisitableBoothDataProvider dataProvider = new FavoriteVisitableBoothDataProvider(context);
                            // The entity id must be a decimal integer string, or parseInt throws
                            // NumberFormatException on the background thread.
                            int exhibitorId = Integer.parseInt(entityId);
                            // The new state negates what the data provider holds now, not the icon
                            // on screen, so a tap on a stale row still flips the stored value.
                            // Example: stored visited true gives markAsVisited false and a call to
                            // markExhibitorAsNotVisited.
                            markAsVisited = !dataProvider.isVisited(exhibitorId);

                            if (markAsVisited) {
                                dataProvider.markExhibitorAsVisited(exhibitorId);
                            } else {
                                dataProvider.markExhibitorAsNotVisited(exhibitorId);
                            }

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void unused) {
                            // Looked up again by id, because the list may have changed during the
                            // background work. A result of INVALID_ROW_INDEX means the row is gone,
                            // so only the stored state changes.
                            int position = findItemIndexById(entityId);
                            if (position != INVALID_ROW_INDEX) {
                                ((Exhibitor) dataRows.get(position)).setVisited(markAsVisited);
                                notifyItemChanged(position);
                            }
                        }
                    }.execute();
                }

                @Override
                public void onError() {

                }
            };

            LoginDSL.INSTANCE.login(context, listener);
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final BoothLocationChip boothLocationChip;
        private final ImageView image;
        private final TextView categories;

        public ViewHolder(View view) {
            super(view);

            boothLocationChip = view.findViewById(R.id.boothLocationChip);
            image = view.findViewById(R.id.db_path);
            categories = view.findViewById(R.id.categories);
        }

        @Override
        public void populate(final AbstractEntity data) {
            super.populate(data);
            Exhibitor exhibitor = (Exhibitor) data;

            boothLocationChip.setBoothNumber(exhibitor.getBooth());

            // With a visited column present, the icon image shows the visited flag and the
            // shortlist tint is not applied.
            if (exhibitor.visitedColumnExists()) {
                metaIcon.setImageResource(exhibitor.isVisited() ? R.drawable.flag_one_m : R.drawable.flag_one_off_gray_m);
            } else if (metaIcon != null && data.isShortlistable()){
                if (data.getShortlisted() && RecyclerViewBuilder.userLogged) {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.chrome_yellow), PorterDuff.Mode.SRC_IN);
                } else {
                    metaIcon.setColorFilter(ContextCompat.getColor(context, R.color.cadet_blue), PorterDuff.Mode.SRC_IN);
                }

            }
            if (TextUtils.isEmpty(exhibitor.getLogoPath())) {
                Glide.with(context)
                        .load(placeholder).into(image);
            } else {
                // Example: resourceUrl "res/" and logo path "var/logo.png" give
                // "res/var/logo.png", which the next line turns into "res/var-size/w96/logo.png";
                // every occurrence is replaced, and a path without "/var/" is loaded unchanged.
                String filePath = resourceUrl + exhibitor.getLogoPath();

                String bigFormatFilePath =  filePath.replace("/var/","/var-size/w96/");


                // With DiskCacheStrategy.RESOURCE, Glide keeps only the decoded image in its disk
                // cache, not the downloaded source.
                Glide.with(context)
                        .load(bigFormatFilePath)
                        .apply(new RequestOptions()
                                .placeholder(placeholder)
                                .error(placeholder)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        )
                        .into(image);
            }

            // An empty categories string removes the view from the layout rather than leaving a
            // blank line.
            if (!exhibitor.getCategories().isEmpty()) {
                categories.setText(exhibitor.getCategories());
                ViewExtensionsKt.setVisible(categories);
            } else {
                ViewExtensionsKt.setGone(categories);
            }
            // Colour styling comes last, after all content is set.
            applyColorStyle(data);
        }

        @Override
        protected Drawable resolveBackgroundColor(final AbstractEntity entity) {
            // An empty colour returns null. The parser's default colour is swapped for lavender,
            // and any other colour becomes a selector drawable built from it. The colour string
            // must not be null, because isEmpty is called on it.
            final String bgColor = entity.getBackgroundColor();
            if (!bgColor.isEmpty()) {
                int bgColorHex = ColorParser.parseColor(bgColor);

                // if default colour then use lavender
                if (bgColorHex == ColorParser.INSTANCE.getDEFAULT_COLOR())
                    return getSelectorDrawable(ResourcesCompat.getColor(context.getResources(), R.color.lavender, null));

                return getSelectorDrawable(bgColorHex);
            }

            return null;
        }
    }
}
