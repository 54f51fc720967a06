package com.syrivel.infrastructure.android.intent;

import android.content.Context;
import android.content.Intent;

import com.syrivel.android.gui.NoteActivity;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.infrastructure.android.broadcastreceiver.AndroidNavigationBroadcastReceiver;

/**
 * Intents of the note screen. The note target travels to NoteActivity as the NOTE_ID and
 * NOTE_TYPE string extras; the "annotate" request is a navigation broadcast that
 * ActiveTouchConsumer turns into the note screen.
 */
public class NoteIntentFactory {

    /**
     * Opens the note screen of one target.
     */
    public static Intent buildStartNoteActivityIntent(Context context, String targetId, TargetType targetType) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra(NoteActivity.NOTE_ID, targetId);
        intent.putExtra(NoteActivity.NOTE_TYPE, targetType == null ? null : targetType.toString());
        return intent;
    }

    /**
     * The add-note broadcast for one target, consumed by ActiveTouchConsumer.
     */
    public static Intent buildAnnotateEntityIntent(Context context, String targetId, TargetType targetType) {
        Intent intent = new Intent(context, AndroidNavigationBroadcastReceiver.class);
        intent.setAction(IntentFactory.ACTIV_ADD_NOTE_ACTION);
        intent.putExtra(IntentFactory.NOTE_ENTITY_ID, targetId);
        intent.putExtra(IntentFactory.NOTE_ENTITY_TYPE, targetType == null ? null : targetType.toString());
        return intent;
    }

    /**
     * Turns a received add-note broadcast into the note screen intent; a note text carried by the
     * broadcast is handed on as the initial text.
     */
    public static Intent buildAddNoteIntent(Context context, Intent broadcastedIntent) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.putExtra(NoteActivity.NOTE_ID, broadcastedIntent.getStringExtra(IntentFactory.NOTE_ENTITY_ID));
        intent.putExtra(NoteActivity.NOTE_TYPE, broadcastedIntent.getStringExtra(IntentFactory.NOTE_ENTITY_TYPE));
        if (broadcastedIntent.hasExtra(IntentFactory.NOTE_CONTENT)) {
            intent.putExtra(IntentFactory.NOTE_CONTENT, broadcastedIntent.getStringExtra(IntentFactory.NOTE_CONTENT));
        }
        return intent;
    }

    /**
     * The note screen for a GO_TO broadcast on the note detail page: the extras are handed on,
     * and the page's target parameter, when present, is the note target id.
     */
    public static Intent buildGoToNoteActivityIntent(Context context, Intent broadcastedIntent) {
        Intent intent = new Intent(context, NoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (broadcastedIntent.getExtras() != null) {
            intent.putExtras(broadcastedIntent.getExtras());
        }
        String targetId = broadcastedIntent.getStringExtra(IntentFactory.TARGET_PARAMETER_VALUE);
        if (targetId != null) {
            intent.putExtra(NoteActivity.NOTE_ID, targetId);
        }
        return intent;
    }
}
