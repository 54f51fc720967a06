/*
 * Binds ScanHistory entities to the list_scanhistory layout, showing the title and subtitle and
 * hiding either one when it is empty. The subtitle colour comes from the entity's subtitle colour
 * string when present and falls back to the edition's tone6 colour otherwise. populate runs the
 * colour styling first, then sets the subtitle colour again with that fallback.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class ScanHistoryViewAdapter extends AbstractRecyclerViewAdapter {
    public ScanHistoryViewAdapter(Context context, XMLNode node) {
        super(context, node, null);
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemLayout(getLayoutId());
        return new ViewHolder(view);
    }

    @Override
    public Class getEntityClass() {
        return ScanHistory.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_scanhistory;
    }

    private class ViewHolder extends AbstractViewHolder {
        private final TextView subtitle;

        public ViewHolder(View view) {
            super(view);

            subtitle = view.findViewById(R.id.db_subtitle);
            // Default colour for a freshly built holder, before any entity is bound.
            subtitle.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);

            applyColorStyle(entity);

            ScanHistory scanHistory = (ScanHistory) entity;

            subtitle.setText(scanHistory.subtitle);
            // The else branch resets to tone6 because a recycled holder may still carry a custom
            // colour from the previous row. applyColorStyle alone only sets a colour when one is
            // given.
            if (!TextUtils.isEmpty(entity.getSubtitleTextColor())) {
                subtitle.setTextColor(ColorParser.parseColor(entity.getSubtitleTextColor()));
            } else {
                subtitle.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            }

            // GONE collapses the empty view, so a row with only a title or only a subtitle takes
            // no space for the missing line.
            name.setVisibility(TextUtils.isEmpty(scanHistory.getName()) ? View.GONE : View.VISIBLE);
            subtitle.setVisibility(TextUtils.isEmpty(scanHistory.subtitle) ? View.GONE : View.VISIBLE);
        }

        @Override
        protected void applyColorStyle(AbstractEntity entity) {
            super.applyColorStyle(entity);

            final String subtitleTextColor = entity.getSubtitleTextColor();

            if (!TextUtils.isEmpty(subtitleTextColor)) {
                final int subtitleTextColorParsed = ColorParser.parseColor(subtitleTextColor);
                subtitle.setTextColor(subtitleTextColorParsed);
            }
        }

    }
}
