/*
 * Drives the shared form for creating or editing an agenda appointment. It runs the login call
 * first, and only on success builds the form in a fixed sequence from intent extras and abstract
 * hooks that subclasses implement. The hooks set the appointment type, default texts, picker
 * intent and duration, and a RequestStatus() value of 1 switches to a reduced form. Saving
 * validates the description, reads every widget and passes the values to saveAppointment, whose
 * result decides whether the screen closes with RESULT_OK. Lifecycle callbacks post events on
 * BaseEventBus, and the page stack is kept in StackManager.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnPauseEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResumeEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStartEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnStopEvent;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.container.data.local.edition.EditionTrackingRepository;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.domain.entity.userdata.Appointment.AgendaAppointmentType;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.AgendaIntentUtils;
import com.syrivel.infrastructure.android.validator.IValidator;
import com.syrivel.infrastructure.android.validator.ValidatorFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 *
 * Classe de base pour la visualisation d'un RDV dans l'Agenda.
 * Classe "template" pour savoir où injecter le comportement spécifique (hook).
 *
 */
public abstract class AgendaAbstractAppointmentActivity extends AppCompatActivity {

    /**
     * Variable utilisé pour la clé du mécanisme de passage de paramètre à l'activity
     */
    public static final String TARGET_ID = "TARGET_ID";

    /**
     * Durée par défaut (en minutes) utilisée pour l'ajout d'un RDV dans l'Agenda
     */
    public static final int DEFAULT_APPOINTMENT_DURATION_MINUTES = 60;

    /**
     * Heure par défaut (en HH) utilisée pour l'ajout d'un RDV dans l'Agenda
     */
    public static final int DEFAULT_APPOINTMENT_HOUR = 12;

    /**
     * Constante représentant l'état d'un produit (Réservé).
     */
    public static final String BOOKED_STATE = "booked";

    /**
     * Constante représentant l'origine de la StatEvent "Agenda"
     */
    public static final String STAT_EVENT_FROM_AGENDA = "Agenda";

    //region FIELDS
    /**
     * l'ID de l'evenement, servant d'identifiant du contenu
     */
    protected String eventId;
    /**
     * Id de l'appointement si en mode "edition" ( =! "")
     */
    protected String appointmentId;
    /**
     * Request code used by showDescriptionPicker; onActivityResult only reacts to results carrying
     * this code.
     */
    private static final int SHOW_DESCRIPTION_PICKER_RESULT = 1;
    /**
     * Gestion de l'action de validation
     */
    IValidator descriptionValidator;
    /**
     * Toolbar et Boutons de celle ci
     */
    private Toolbar toolbar;
    /**
     * Référence à l'élément de présentation du menu "Supprimer le RDV" (Iconifié)
     */
    private MenuItem deleteIcon;
    /**
     * Référence à l'élément de présentation du menu "Sauvegarder le RDV" (Iconifié)
     */
    private MenuItem saveIcon;
    /**
     * Group name of the event, filled by parseIntentParams and compared case-insensitively with
     * BOOKED_STATE to lock a booked session; initDatePicker and initEditControls read it, so they
     * must run after parseIntentParams.
     */
    private String group;
    //endregion FIELDS
    /**
     * Control de saisie de la description
     */
    private EditText descriptionEdit;
    /**
     * Description shown as a clickable dropdown; disableDescriptionPicker sets it to null when the
     * free-text editor is used instead.
     */
    private TextView descriptionPicker;
    /**
     * control de saisie du lieu
     */
    private EditText locationEdit;
    /**
     * date de début du RDV
     */
    private DateTimePickerView startDatePicker;
    /**
     * label de date de début
     */
    private TextView startDateTimePickerLabel;
    /**
     * date de fin du rdv
     */
    private DateTimePickerView endDatePicker;
    /**
     * label de date de fin
     */
    private TextView endDateTimePickerLabel;
    /**
     * date d'intervalle d'alerte
     */
    private TextView agendaIntervalPicker;
    /**
     * label d'intervalle d'alerte
     */
    private TextView agendaIntervalPickerLabel;
    /**
     * Free notes field, read as is on save, possibly empty.
     */
    private EditText noteTextEditor;
    /**
     * Opens the appointment's target; hidden for OTHER appointments in initToolbar.
     */
    private Button openDetailsButton;
    /**
     * Resolved from the Koin container when the activity instance is created.
     */
    private final EditionTrackingRepository editionDatabaseRepository =
            KoinJavaComponent.<EditionTrackingRepository>get(EditionTrackingRepository.class);
    /**
     * Vrai si l'utilisateur a saisi son propre lieu
     */
    private Boolean locationEditedByUser = false;
    /**
     * Valeur courante de la sélection d'alerte
     */
    protected int alertIntervalValue;
    /**
     * Index courant de la sélection d'alerte
     */
    private int selectedAlertIndex = 0;
    /**
     * Start date parsed from the EVENT_START extra; null when the extra is missing, empty or
     * unparsable, in which case initDatePicker falls back to the show's first date.
     */
    protected Date intentStartDate;
    /**
     * End date from EVENT_END, only parsed after a valid start; a failure on either date resets
     * both to null.
     */
    protected Date intentEndDate;

    /**
     * Toolbar title; subclasses may override it.
     */
    protected String getCaption() {
        return LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_new_form_caption");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing else happens in onCreate, so no layout or field exists until login succeeds; a
        // login error closes the activity without showing a form.
        LoginDSL.INSTANCE.login(this, new LoginListener() {
            @Override
            public void onSuccess() {
                // buildView touches views, so it is posted to the UI thread.
                AgendaAbstractAppointmentActivity.this.runOnUiThread(AgendaAbstractAppointmentActivity.this::buildView);
            }

            @Override
            public void onError() {
                AgendaAbstractAppointmentActivity.this.runOnUiThread(AgendaAbstractAppointmentActivity.this::finish);
            }
        });
    }

    /**
     * The order matters: findViews sets every view field the later steps use, parseIntentParams
     * fills the ids, group and intent dates read by the init steps, initEditControls creates the
     * validator that save needs, and setSpecialEdit runs after initDatePicker so a forced start
     * date overrides the defaults.
     */
    private void buildView() {
        findViews();
        hideKeyboardIfRequired();
        storePageInHistory(false);
        parseIntentParams();
        startInitComponent();
        initToolbar();
        initDatePicker();
        initAlertIntervalPicker();
        initEditControls();
        setSpecialEdit();
        endInitComponent();
    }

    private void findViews() {
        // The layout is set here rather than in onCreate, so views only exist after a successful
        // login.
        this.setContentView(R.layout.agenda_edit_appointment);
        final EditionPackageResources editionPackageResources = EditionPackageResources.Companion.getInstance();
        toolbar = findViewById(R.id.agenda_toolbar);
        toolbar.setBackgroundColor(editionPackageResources.getTone6());

        descriptionPicker = findViewById(R.id.descriptionDropDown);
        descriptionPicker.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_description"));

        descriptionEdit = findViewById(R.id.descriptionTextEditor);
        descriptionEdit.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_description"));

        this.locationEdit = findViewById(R.id.locationTextEditor);
        this.locationEdit.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_location"));

        // The start and end pickers wrap their container views in DateTimePickerView objects,
        // which the date methods below work through.
        startDatePicker = new DateTimePickerView(findViewById(R.id.startDateTimePicker_container));

        this.startDateTimePickerLabel = findViewById(R.id.startDateTimePickerLabel);
        this.startDateTimePickerLabel.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_from"));

        this.endDatePicker = new DateTimePickerView(findViewById(R.id.endDateTimePicker_container));

        this.endDateTimePickerLabel = findViewById(R.id.endDateTimePickerLabel);
        this.endDateTimePickerLabel.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_to"));

        this.agendaIntervalPickerLabel = findViewById(R.id.intervalLabel);
        this.agendaIntervalPickerLabel.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_alert_interval_label"));

        this.agendaIntervalPicker = findViewById(R.id.agendaAlertIntervalPickerText);

        noteTextEditor = findViewById(R.id.noteTextEditor);
        noteTextEditor.setHint(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_notes"));

        openDetailsButton = findViewById(R.id.descriptionDetails);

        openDetailsButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("map_context_menu_booth_details"));

        openDetailsButton.setBackgroundColor(editionPackageResources.getTone6());
    }

    private void parseIntentParams() {

        eventId = AgendaIntentUtils.extractEventID(this.getIntent());
        appointmentId = AgendaIntentUtils.extractAppointmentID(this.getIntent());
        String eventStartDate = getIntent().getStringExtra("EVENT_START");
        // Extracts the event id from the intent a second time; it is the same value just stored in
        // eventId.
        group = UserDataProvider.getGroupName(AgendaIntentUtils.extractEventID(this.getIntent()));
        // Example: EVENT_START valid but EVENT_END absent, so parse receives null, throws
        // NullPointerException, and both dates are reset to null.
        if (StringUtils.isNotNullAndNotEmpty(eventStartDate)) {
            try {
                intentStartDate = AgendaIntentFactory.DATE_AND_HOURS_FORMAT.parse(eventStartDate);
                String sEventEndDate = getIntent().getStringExtra("EVENT_END");
                intentEndDate = AgendaIntentFactory.DATE_AND_HOURS_FORMAT.parse(sEventEndDate);
            } catch (ParseException | NullPointerException e) {
                intentStartDate = null;
                intentEndDate = null;
            }
        }
    }

    /**
     * Hook called after views are found and intent values parsed, before the toolbar, date pickers
     * and edit controls are set up.
     */
    protected abstract void startInitComponent();

    /**
     * Returning 1 selects the reduced form: the start label reads "time", the end date picker and
     * alert interval are hidden, and in the editable-description branch the location is hidden and
     * description error display is not enabled.
     */
    protected abstract int RequestStatus();

    /**
     * Last hook of buildView, called after all fields and any forced start date are in place.
     */
    protected abstract void endInitComponent();

    /**
     * Initial alert value; initAlertIntervalPicker looks it up in the resource values to preselect
     * an entry.
     */
    protected abstract int getAlertInterval();

    protected void showDescriptionPicker() {
        final Intent pickerIntent = createPickerIntent();
        // Only wired as a click action when createPickerIntent returned non-null in
        // initEditControls; the result comes back through onActivityResult.
        startActivityForResult(pickerIntent, SHOW_DESCRIPTION_PICKER_RESULT);
    }

    private void initToolbar() {
        toolbar.setTitle(getCaption());

        toolbar.setSubtitle(getDescriptionFieldCaption());
        // Makes the toolbar host the options menu inflated in onCreateOptionsMenu.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.cancel_ta);
        toolbar.setContentInsetStartWithNavigation(0);
        // The cancel icon just finishes, without saving or setting a result.
        toolbar.setNavigationOnClickListener(v -> AgendaAbstractAppointmentActivity.this.finish());
        // OTHER appointments have no target, so the details button is removed; for other types a
        // click opens the target and any exception is only logged.
        if (getAppointmentType() == AgendaAppointmentType.OTHER) {
            hideDetailsButton();
        } else {
            openDetailsButton.setOnClickListener(v -> {
                try {
                    // getAppointment is called on every click, so it uses the subclass's
                    // appointment at click time.
                    AgendaService.gotoTarget(getBaseContext(), getAppointment());
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            });
        }
    }

    //region "Gestion Menu"

    /**
     * Initialisation du menu et stockage de référence aux Items
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Initialisation du menu et récupération de l'élément de présentation de l'item
        this.getMenuInflater().inflate(R.menu.agenda_appointment_toolbar, menu);

        // References are kept so setDeleteButtonVisible can change visibility later; they stay
        // null until the menu is created.
        deleteIcon = menu.findItem(R.id.action_note_delete);
        deleteIcon.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("remove"));

        saveIcon = menu.findItem(R.id.action_note_save);
        saveIcon.setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("save"));

        //règle la visibilité de l'iconification en fonction de la source
        updateToolbarIconsVisibility();

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Regle la visibilité de l'iconification du menu en fonction du parametre d'entrée appointment
     */
    private void updateToolbarIconsVisibility() {
        // Example: a new appointment has appointmentId "" so isVisible is false and delete is
        // hidden; an existing id shows it.
        final Boolean isVisible = !appointmentId.equals("");
        setDeleteButtonVisible(isVisible);
    }

    /**
     * Public so subclasses can toggle delete, but only once onCreateOptionsMenu has set
     * deleteIcon.
     */
    public void setDeleteButtonVisible(boolean isVisible) {
        deleteIcon.setVisible(isVisible);
    }

    /**
     * Gestion de l'action de l'utilisateur sur le bouton "enregistrer" et/ou "supprimer"
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Delete and save are consumed here; any other item, such as the home icon, goes to the
        // superclass.
        if (itemId == R.id.action_note_delete) {
            delete();
            return true;
        }
        if (itemId == R.id.action_note_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Suppression du RDV courant
     */
    protected void delete() {
        //l'action sera définit dans les sous classes si besoin
    }

    /**
     * Does nothing unless the description validator passes; then collects every field and closes
     * only when saveAppointment reports success.
     */
    private void save() {
        descriptionValidator.validate();
        if (descriptionValidator.isValid()) {
            String location = locationEdit.getText().toString();
            String description;
            // initEditControls nulls exactly one of the two description fields in each branch, so
            // this picks whichever one is shown.
            if (descriptionEdit != null) {
                description = descriptionEdit.getText().toString();
            } else {
                description = descriptionPicker.getText().toString();
            }
            String notes = noteTextEditor.getText().toString();
            // Both dates are read even when the end picker is hidden in the reduced form.
            Date startDate = startDatePicker.getDate();
            Date endDate = endDatePicker.getDate();
            // A false result leaves the form open with no toast, so the subclass handles its own
            // failure feedback.
            if (saveAppointment(location, description, notes, startDate, endDate, alertIntervalValue)) {
                ToastUtilKt.showToast(this, LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_add_event_to_agenda_success"), Toast.LENGTH_SHORT);
                // Either go-home key makes the screen broadcast a navigation to the home page
                // before finishing.
                if (getIntent().getExtras().containsKey("activ_touch_request_go_home") || getIntent().getExtras().containsKey("activ_touch_callback_go_home")) {
                    //J'ai besoin que la route changes donc je demande à l'UI de retoucner à la route "home"
                    sendBroadcast(NavigationIntentFactory.buildGoToHomePageIntent(this));
                }
                // RESULT_OK tells a caller that started this screen for a result that the
                // appointment was stored.
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * Called only after validation; returns whether the appointment was stored, which controls the
     * toast and closing.
     */
    protected abstract Boolean saveAppointment(String location, String description, String notes, Date startDate, Date endDate, int alertIntervalValue);
    //endregion

    private void initAlertIntervalPicker() {
        // The names and values arrays are parallel: alertItems[i] labels values[i].
        final String[] alertItems = getResources().getStringArray(R.array.agenda_alert_interval_item_names);
        final int[] values = getResources().getIntArray(R.array.agenda_alert_interval_item_values);
        int i;
        alertIntervalValue = this.getAlertInterval();
        // binarySearch needs the values sorted ascending; a negative result keeps
        // selectedAlertIndex at its current value, so the first label is shown while
        // alertIntervalValue keeps the unmatched value until the user picks an entry.
        i = Arrays.binarySearch(values, alertIntervalValue);
        if (i > -1) {
            selectedAlertIndex = i;
        }
        agendaIntervalPicker.setText(alertItems[selectedAlertIndex]);
        // A click opens a single-choice dialog preselected at selectedAlertIndex, with a cancel
        // button that changes nothing.
        agendaIntervalPicker.setOnClickListener(view -> DialogBuilderFactory.createAlertDialog(view.getContext(), true, null, builder -> {
            builder.setSingleChoiceItems(alertItems, selectedAlertIndex, (dialog, which) -> {
                dialog.dismiss();
                // Index, value and label are updated together so the value sent on save matches
                // the label shown.
                selectedAlertIndex = which;
                alertIntervalValue = values[which];
                agendaIntervalPicker.setText(alertItems[selectedAlertIndex]);
            }).setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setCancelable(true);
            // The builder lambda is a Kotlin function type and must return Unit.
            return Unit.INSTANCE;
        }).show());
        // In the reduced form the picker is hidden, but alertIntervalValue is still passed to
        // saveAppointment.
        if (RequestStatus() == 1) {
            hideIntervalPicker();
        }
    }

    private void setSpecialEdit() {
        // La date de début peut être imposée par le paramètre d'entrée "activ_touch_request_info_date"
        if (getIntent().getExtras().containsKey("activ_touch_request_info_date")) {
            try {
                String dateValue = getIntent().getStringExtra("activ_touch_request_info_date");
                // The extra must match the SQL date format; on a parse failure the error is only
                // logged and the start date already set by initDatePicker stays.
                final DateFormat dateFormat = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();
                Date date = dateFormat.parse(dateValue);
                startDatePicker.setDate(date);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Text placed in whichever description field remains shown.
     */
    protected abstract String getDefaultDescription();

    /**
     * Three cases: MEETING locks the description and hides location; a booked SESSION locks
     * description and location, showing the default location in caption style; otherwise the
     * description is free text or a picker, and location is hidden in the reduced form or
     * prefilled and tracked.
     */
    private void initEditControls() {

        if (getAppointmentType() == AgendaAppointmentType.MEETING) {
            descriptionPicker.setText(getDefaultDescription());
            descriptionPicker.setEnabled(false);
            disableDescriptionEditor();
            hideLocationEdit();
        } else {
            if (getAppointmentType() == AgendaAppointmentType.SESSION && group.equalsIgnoreCase(BOOKED_STATE)) {
                descriptionPicker.setText(getDefaultDescription());
                descriptionPicker.setEnabled(false);
                disableDescriptionEditor();
                locationEdit.setEnabled(false);
                locationEdit.setText(getDefaultLocation());
                locationEdit.setTextAppearance(getApplicationContext(), R.style.HoloFieldCaptionStyleStyle);
            } else {
                // createPickerIntent is called here only to test for null; showDescriptionPicker
                // builds a fresh intent on each click.
                if (createPickerIntent() == null) {
                    descriptionEdit.setText(getDefaultDescription());
                    // The free-text editor shows the default description for every type but is
                    // editable only for OTHER.
                    descriptionEdit.setEnabled(getAppointmentType() == AgendaAppointmentType.OTHER);
                    disableDescriptionPicker();
                } else {
                    descriptionPicker.setText(getDefaultDescription());
                    descriptionPicker.setOnClickListener(v -> AgendaAbstractAppointmentActivity.this.showDescriptionPicker());
                    disableDescriptionEditor();
                }
                if (RequestStatus() == 1) {
                    hideLocationEdit();
                } else {
                    locationEdit.setText(getDefaultLocation());
                    // The watcher is added after the prefill, so the default location does not
                    // count as a user edit; any later change sets the flag, including setText from
                    // onActivityResult, which resets it.
                    locationEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            locationEditedByUser = true;
                        }
                    });
                }
            }
        }
        // The validator is attached to whichever description field remains; the editor's
        // grandparent is its TextInputLayout, whose error display is enabled except in the reduced
        // form.
        if (descriptionEdit != null) {
            descriptionValidator = ValidatorFactory.createEmptyValidator(descriptionEdit);
            if (RequestStatus() != 1) {
                ((TextInputLayout) descriptionEdit.getParent().getParent()).setErrorEnabled(true);
            }
        } else {
            descriptionValidator = ValidatorFactory.createEmptyValidator(descriptionPicker);
        }
    }

    protected abstract AgendaAppointmentType getAppointmentType();

    /**
     * Used by the details button to open the appointment's target.
     */
    protected abstract Appointment getAppointment();

    /**
     * Shown disabled for a booked session and as an editable prefill otherwise.
     */
    protected abstract String getDefaultLocation();

    private void hideDetailsButton() {
        openDetailsButton.setVisibility(View.GONE);
    }

    private void hideIntervalPicker() {
        agendaIntervalPicker.setVisibility(View.GONE);
        agendaIntervalPickerLabel.setVisibility(View.GONE);
    }

    private void hideLocationEdit() {
        // Hides the editor's parent container so its surrounding layout disappears with it.
        final View view = (View) locationEdit.getParent();
        view.setVisibility(View.GONE);
    }

    private void disableDescriptionPicker() {
        descriptionPicker.setVisibility(View.GONE);
        // Nulling the field is what tells save, the validator setup and setDescriptionReadOnly
        // which description field is active.
        descriptionPicker = null;
    }

    private void disableDescriptionEditor() {
        ((View) descriptionEdit.getParent().getParent()).setVisibility(View.GONE);
        descriptionEdit = null;
    }

    protected abstract String getDescriptionFieldCaption();

    /**
     * Called second in buildView, right after the views are found.
     */
    protected void hideKeyboardIfRequired() {
        //Cette methode n'a pas de comportement par défaut.
    }

    private void hideEndDatePicker() {
        // Disabled as well as hidden, with its label.
        endDatePicker.setEnabled(false);
        endDatePicker.setVisibility(View.GONE);
        endDateTimePickerLabel.setVisibility(View.GONE);
    }

    /**
     * Returning null selects the free-text description editor; a non-null intent is started for a
     * result when the description dropdown is tapped.
     */
    protected abstract Intent createPickerIntent();

    /**
     * Extra key holding the chosen description in the picker result.
     */
    protected abstract String getPickerDescriptionIntentKey();

    /**
     * Extra key holding the chosen location in the picker result.
     */
    protected abstract String getPickerLocationIntentKey();

    /**
     * Called after the base class has applied the picked description and, if allowed, the
     * location.
     */
    protected abstract void onPickerResult(Intent data);

    private void initDatePicker() {
        // Changing the start moves the end to start plus the default duration. Example: duration
        // 60 and start 10:00 give an end of 11:00.
        this.startDatePicker.setOnDateChangedListener(value -> {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            calendar.add(Calendar.MINUTE, AgendaAbstractAppointmentActivity.this.getAppointmentDefaultDuration());
            AgendaAbstractAppointmentActivity.this.endDatePicker.setDate(calendar.getTime());
        });
        if (RequestStatus() == 1) {
            this.startDateTimePickerLabel.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("time"));
        }
        // Si la date de fin précède la date de début, la date de début est recalée
        this.endDatePicker.setOnDateChangedListener(value -> {
            // An end before the start pulls the start back by the default duration. Example: end
            // set to 09:30 with start 10:00 and duration 60 moves the start to 08:30.
            if (value.getTime() < startDatePicker.getDate().getTime()) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(value);
                calendar.add(Calendar.MINUTE, -AgendaAbstractAppointmentActivity.this.getAppointmentDefaultDuration());
                AgendaAbstractAppointmentActivity.this.startDatePicker.setDate(calendar.getTime(), false);
            }
        });

        // Without intent dates the start is the show's first date with the hour set to
        // DEFAULT_APPOINTMENT_HOUR; minutes are kept, so 09:30 becomes 12:30.
        if (this.intentStartDate == null) {
            final Date maxShowDate = CurrentEditionQueryFactory.INSTANCE.resolveShowFirstDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxShowDate);
            calendar.set(Calendar.HOUR_OF_DAY, DEFAULT_APPOINTMENT_HOUR);
            this.startDatePicker.setDate(calendar.getTime());
        } else {
            // Intent dates set both pickers directly, each with the false argument.
            this.startDatePicker.setDate(this.intentStartDate, false);
            this.endDatePicker.setDate(this.intentEndDate, false);
        }

        // Minimum and maximum bounds are applied to both pickers after the initial dates are set.
        final Date minDate = AgendaService.resolveFirstAgendaDate(this);
        this.startDatePicker.setMinDate(minDate);
        this.endDatePicker.setMinDate(minDate);
        final Date maxDate = AgendaService.resolveLastAgendaDate();
        this.startDatePicker.setMaxDate(maxDate);
        this.endDatePicker.setMaxDate(maxDate);
        // Same lock condition as in initEditControls: meetings and booked sessions cannot change
        // their dates.
        if (getAppointmentType() == AgendaAppointmentType.MEETING ||
                (getAppointmentType() == AgendaAppointmentType.SESSION && group.equalsIgnoreCase(BOOKED_STATE))) {
            this.startDatePicker.setEnabled(false);
            this.endDatePicker.setEnabled(false);
        }
        if (RequestStatus() == 1) {
            hideEndDatePicker();
        }
    }

    /**
     * Minutes added or removed by both date listeners.
     */
    protected abstract int getAppointmentDefaultDuration();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the picker request code and non-null data; only showDescriptionPicker starts this
        // request, which happens only when the dropdown is the active description field.
        if (requestCode == SHOW_DESCRIPTION_PICKER_RESULT && data != null) {
            descriptionPicker.setText((String) data.getExtras().get(getPickerDescriptionIntentKey()));
            // The picked location replaces the field only if the user has not typed one or the
            // field is empty; the flag is then reset because setText fires the watcher.
            if (locationEditedByUser == false || locationEdit.getText().length() == 0) {
                locationEdit.setText((String) data.getExtras().get(getPickerLocationIntentKey()));
                locationEditedByUser = false;
            }
            this.onPickerResult(data);
        }
    }

    /**
     * Lets subclasses move the start through the picker, which runs its change listener.
     */
    protected void setStartDate(Date date) {
        this.startDatePicker.setDate(date);
    }

    protected Date getStartDate() {
        return this.startDatePicker.getDate();
    }

    protected void setEndDate(Date date) {
        this.endDatePicker.setDate(date);
    }

    /**
     * Read-only mode set through the pickers, separate from the setEnabled(false) used for locked
     * appointment types.
     */
    protected void setDateReadOnly() {
        this.startDatePicker.setReadOnly(true);
        this.endDatePicker.setReadOnly(true);
    }

    /**
     * Has an effect only when the free-text editor is the active description field.
     */
    protected void setDescriptionReadOnly() {
        // Permet de désactiver le focus sur le champ description
        if (descriptionEdit != null) {
            descriptionEdit.setFocusable(false);
            descriptionEdit.setFocusableInTouchMode(false);
            descriptionEdit.setCursorVisible(false);
        }
    }

    protected void setNotesText(String notesText) {
        this.noteTextEditor.setText(notesText);
    }

    /**
     * Page id recorded in the navigation history by storePageInHistory; subclasses may override
     * it.
     */
    protected String getPageId() {
        return this.getString(R.string.agenda_item_page_id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the page that buildView added through storePageInHistory.
        StackManager.INSTANCE.popLastPage();
    }

    @Override
    protected void onPause() {
        // Each lifecycle event is posted before calling the superclass.
        postApplicationEvent(new OnPauseEvent());
        super.onPause();
    }

    @Override
    protected void onResume() {
        postApplicationEvent(new OnResumeEvent());
        super.onResume();
    }

    @Override
    protected void onStart() {
        postApplicationEvent(new OnStartEvent());
        // Registered in onStart and unregistered in onStop, so the activity receives bus events
        // only while started.
        BaseEventBus.register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        postApplicationEvent(new OnStopEvent());
        BaseEventBus.unregister(this);
        super.onStop();
    }

    private void postApplicationEvent(final Object event) {
        BaseEventBus.post(event);
    }

    public void storePageInHistory(final boolean isContentPage) {
        // buildView passes false here; the third argument is always an empty string.
        StackManager.INSTANCE.addPageToNavigationHistory(getPageId(), isContentPage, "");
    }
}
