/*
 * Edits the user's note for one target, identified by a numeric id and a TargetType passed as
 * string extras. onCreate parses both, then initNoteEditor loads any stored note into the editor
 * and initToolBar shows the target name and last-edit time. The options menu, created afterwards,
 * holds save and delete items whose visibility follows whether the text differs from
 * originalNoteText. Saving inserts or updates depending on isNoteStored, and deleting removes a
 * stored note. Back or the navigation icon asks through dialogs before leaving with changes.
 */
package com.syrivel.android.gui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.domain.entity.userdata.UserNote;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.EntityService;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.util.Date;

import kotlin.Unit;

import timber.log.Timber;

public class NoteActivity extends AppCompatActivity {
    public static final String NOTE_ID = "id";
    public static final String NOTE_TYPE = "NOTE_TYPE";
    /**
     * True when the editor text differs from originalNoteText; recomputed in
     * updateToolbarIconsVisibility and read by onCancelOrBackButtonPressed to decide whether to
     * prompt.
     */
    private boolean isNoteChanged = false;
    private MenuItem deleteIcon;
    private MenuItem saveIcon;
    /**
     * Whether a note already exists for this target; it chooses insert versus update in saveNote
     * and gates the storage call in deleteNote.
     */
    private boolean isNoteStored;
    private UserNote note;
    private TargetType targetType;
    private Integer targetID;
    private EditText noteEditor;
    /**
     * Baseline for change detection: the intent-supplied content if non-empty, otherwise the
     * loaded note's content.
     */
    String originalNoteText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_activity);
        noteEditor = findViewById(R.id.note);

        View toolbar = findViewById(R.id.note_toolbar);
        //set editions colors
        toolbar.setBackgroundColor(EditionPackageResources.Companion.getInstance().getTone6());

        // Integer.parseInt throws on a missing or non-numeric id; any exception here shows a toast
        // and finishes, and the return keeps the init methods from running with unset target
        // fields.
        try {
            targetID = Integer.parseInt(getIntent().getStringExtra(NOTE_ID));
            targetType = TargetType.fromString(getIntent().getStringExtra(NOTE_TYPE));
        } catch (Exception e) {
            Toast.makeText(this, LocalizableResourceUtils.INSTANCE.getLocalizedString("note_not_found"), Toast.LENGTH_SHORT).show();
            Timber.e(e);
            finish();
            return;
        }
        initNoteEditor();
        initToolBar();
    }

    private void initNoteEditor() {
        note = new UserNote();
        note.setTargetID(targetID);
        note.setTargetType(targetType);
        // The result decides later whether saveNote inserts or updates and whether deleteNote
        // touches storage.
        isNoteStored = UserDataProvider.containUserData(targetID, targetType, note);

        if (isNoteStored) {
            // The same note object is passed in, and its content and last-edit time are read below
            // and in initToolBar.
            UserDataProvider.getEntityByTarget(targetID, targetType, note);
        }
        originalNoteText = getIntent().getStringExtra("activ_touch_note_content");
        if (TextUtils.isEmpty(originalNoteText))
            originalNoteText = note.getContent();
        // Setting the text here does not reach the change watcher, because it is attached only
        // later in onCreateOptionsMenu.
        noteEditor.setText(originalNoteText);
        noteEditor.requestFocus();
    }

    public void initToolBar() {
        Toolbar toolbar = findViewById(R.id.note_toolbar);
        String targetName = EntityService.resolveEntityTargetName(targetID, targetType);
        toolbar.setTitle(targetName);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.grey_ton0));

        // The subtitle shows the formatted last edit only for a stored note that has one;
        // otherwise it is cleared.
        if (isNoteStored && note.getLastEdit() != null) {
            toolbar.setSubtitle(DateUtils.INSTANCE.formatShortDayShortMonthAndHour(note.getLastEdit()));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.grey_ton0));
        } else {
            toolbar.setSubtitle("");
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.cancel_ta);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setNavigationOnClickListener(view -> {
            hideKeyboardWhenGoingToPreviousActivity();
            onCancelOrBackButtonPressed();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause covers leaving the screen by any route, not just the buttons handled
        // below.
        hideKeyboardWhenGoingToPreviousActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_note_activity, menu);
        deleteIcon = menu.findItem(R.id.action_note_delete);
        deleteIcon.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("remove"));
        saveIcon = menu.findItem(R.id.action_note_save);
        saveIcon.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("save"));
        // Icons are set before the watcher is attached, because afterTextChanged calls
        // updateToolbarIconsVisibility, which needs saveIcon and deleteIcon to be non-null.
        updateToolbarIconsVisibility();
        setNoteChangeListener();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_note_delete) {
            hideKeyboardWhenGoingToPreviousActivity();
            showDeleteDialog();
            return true;
        } else if (id == R.id.action_note_save) {
            hideKeyboardWhenGoingToPreviousActivity();
            saveNote();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setNoteChangeListener() {
        noteEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Ignore, required for interface
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignore, required for interface
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateToolbarIconsVisibility();
            }
        });
    }

    private void updateToolbarIconsVisibility() {
        // Example with a stored note whose original text is "abc": typing "abcd" is changed and
        // non-empty, so save and delete both show; erasing to "   " trims to empty and hides both;
        // going back to "abc" hides only save and leaves delete as it was.
        isNoteChanged = !noteEditor.getText().toString().equals(originalNoteText);
        if (isNoteChanged) {
            if (isNoteEmpty()) {
                saveIcon.setVisible(false);
                deleteIcon.setVisible(false);
            } else {
                // This branch only ever shows delete, so a note that is not stored keeps whatever
                // visibility delete already has.
                if (isNoteStored)
                    deleteIcon.setVisible(true);
                saveIcon.setVisible(true);
            }
        } else {
            saveIcon.setVisible(false);
        }
    }

    private void showDeleteDialog() {
        DialogBuilderFactory.createAlertDialog(this, true, null, builder -> {
            builder.setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("delete_note"))
                    .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"), (dialog, id) -> deleteNote())
                    .setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> noteEditor.requestFocus());
            // The builder lambda implements a Kotlin function type, so it must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }).show();

    }

    /**
     * Offered when a stored note has been emptied: yes deletes it, cancel returns to editing, and
     * no exits without changing storage.
     */
    private void showDeleteDialogOnEmptyNote() {
        DialogBuilderFactory.createAlertDialog(this, true, null, builder -> {
            builder.setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("delete_empty_note"))
                    .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"), (dialog, id) -> deleteNote())
                    .setNeutralButton(getString(android.R.string.cancel), (dialog, id) -> noteEditor.requestFocus())
                    .setNegativeButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("no"), (dialog, id) -> exitNoteActivity());
            return Unit.INSTANCE;
        }).show();

    }

    /**
     * Offered for unsaved non-empty changes: yes saves, cancel keeps editing, and no discards the
     * edits and exits.
     */
    private void showCancelDialog() {
        DialogBuilderFactory.createAlertDialog(this, true, null, builder -> {
            builder.setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("save_note"))
                    .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"), (dialog, id) -> saveNote())
                    .setNeutralButton(getString(android.R.string.cancel), (dialog, id) -> noteEditor.requestFocus())
                    .setNegativeButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("no"), (dialog, id) -> exitNoteActivity());
            return Unit.INSTANCE;
        }).show();
    }

    private void saveNote() {
        // The untrimmed text is stored, so surrounding whitespace is kept even though the
        // emptiness check trims it.
        note.setContent(noteEditor.getText().toString());
        note.setLastEdit(new Date());
        if (!isNoteStored)
            UserDataProvider.insert(note);
        else
            UserDataProvider.update(note);
        // ADD_NOTE is reported for both inserts and updates.
        sendStat(StatisticEvents.ADD_NOTE);
        exitNoteActivity();
    }

    private void deleteNote() {
        // A note that was never stored has nothing to remove, so the activity just exits and sends
        // no statistic.
        if (isNoteStored) {
            UserDataProvider.delete(note);
            sendStat(StatisticEvents.REMOVE_NOTE);
        }
        exitNoteActivity();
    }

    private boolean isNoteEmpty() {
        String noteContent = noteEditor.getText().toString().trim();
        return TextUtils.isEmpty(noteContent);
    }

    private void hideKeyboardWhenGoingToPreviousActivity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteEditor.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendStat(StatisticEvents statisticEvent) {
        StatisticRepository.INSTANCE.send(statisticEvent, note.getTargetType().toString(), String.valueOf(note.getTargetID()));
    }

    @Override
    public void onBackPressed() {
        hideKeyboardWhenGoingToPreviousActivity();
        onCancelOrBackButtonPressed();
    }

    private void onCancelOrBackButtonPressed() {
        // Unchanged text exits directly; changed text that is empty and never stored exits
        // silently; an emptied stored note asks to delete; any other change asks to save.
        if (isNoteChanged) {
            if (isNoteEmpty() && !isNoteStored) {
                exitNoteActivity();
            } else if (isNoteEmpty() && isNoteStored) {
                showDeleteDialogOnEmptyNote();
            } else {
                showCancelDialog();
            }
        } else {
            exitNoteActivity();
        }
    }

    private void exitNoteActivity() {
        hideKeyboardWhenGoingToPreviousActivity();
        finish();
    }
}
