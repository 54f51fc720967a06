/*
 * Shows note rows from list_notes. Each row has a pencil icon, the subject, a subtitle that falls
 * back to the formatted update date, and content that is hidden when empty. The subtitle colour
 * starts at the edition's tone6 colour, and the overridden applyColorStyle sets it on every bind.
 * A tap opens the note screen for the note's target item with startActivity, not with a broadcast.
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

import com.syrivel.android.R;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.infrastructure.android.intent.NoteIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class NoteViewAdapter extends AbstractRecyclerViewAdapter {
    public NoteViewAdapter(Context context, XMLNode displaySettings) {
        super(context, displaySettings, null);
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateItemLayout(getLayoutId());
        return new ViewHolder(view);
    }

    @Override
    public Class getEntityClass() {
        return Note.class;
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_notes;
    }

    @Override
    protected void setClickListener(AbstractViewHolder holder, String entityId) {
        holder.itemView.setOnClickListener(v -> {
            // The entity is looked up and cast to Note when the tap happens. If the id is no
            // longer found, nothing opens.
            Note entity = (Note) findEntityById(entityId);
            if (entity != null) {
                // The id is handed to the base adapter before the note screen starts.
                setClickedEntityToUpdateOnResume(entityId);
                // The intent is built from the note's target id and type, not from the note's own
                // id.
                Intent intent = NoteIntentFactory.buildStartNoteActivityIntent(context, entity.targetId, entity.targetType);
                context.startActivity(intent);
            }
        });
    }

    private class ViewHolder extends AbstractViewHolder {
        private final ImageView image;
        private final TextView subtitle;
        private final TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.metaIcon);
            // This fills the base holder's name field with the subject view, so the base code
            // works on the subject text.
            name = itemView.findViewById(R.id.db_subject);
            subtitle = itemView.findViewById(R.id.db_subtitle);
            // This is the starting subtitle colour, before any entity is bound.
            subtitle.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            content = itemView.findViewById(R.id.db_note_content);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);
            applyColorStyle(entity);
            // Every note row shows the same pencil icon.
            image.setImageResource(R.drawable.ic_pencil);
            Note note = (Note) entity;
            // A null or empty subtitle is replaced by the last update time, formatted by
            // formatShortDayShortMonth.
            if ( TextUtils.isEmpty(note.subtitle) ) {
                subtitle.setText(DateUtils.INSTANCE.formatShortDayShortMonth(note.update_time));
            } else {
                subtitle.setText(note.subtitle);
            }
            // Content is hidden when empty and made visible again otherwise. Both branches are
            // needed because a recycled holder may still be hidden from an earlier empty note.
            if ( TextUtils.isEmpty(note.content) ) {
                content.setVisibility(View.GONE);
            } else {
                content.setText(note.content);
                content.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Also colours the subtitle. An empty colour string restores the default colour.
         */
        @Override
        protected void applyColorStyle(AbstractEntity entity) {
            super.applyColorStyle(entity);

            String subtitleTextColorHex = entity.getSubtitleTextColor();
            if (!TextUtils.isEmpty(subtitleTextColorHex)) {
                int subtitleTextColor= ColorParser.parseColor(subtitleTextColorHex);
                subtitle.setTextColor(subtitleTextColor);
            } else {
                // This is the same tone6 colour the constructor sets, so a recycled row drops the
                // previous note's colour.
                subtitle.setTextColor(EditionPackageResources.Companion.getInstance().getTone6());
            }
        }
    }
}
