/*
 * Shows one appointment as an overlay placed at explicit pixel bounds inside a target ViewGroup.
 * The OverlayMarker inflates the list item layout, and buildInto fills it with the type's
 * background, subject, location, notes and alpha before coverUp positions it. A tap on the overlay
 * is turned into a long click, which opens a context menu. The notes text stays visible only while
 * all of its lines fit, and this is checked again after each layout of the notes view.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;

import java.util.EventListener;

/**
 * Factorisation de code servant à afficher un rendez-vous dans une vue
 *
 */
public class AppointmentView extends LinearLayout implements View.OnClickListener, View.OnCreateContextMenuListener {
    private TextView notes;
    private final View itemLayout;
    private final View itemLayoutBorder;
    private Appointment currentAppointment;
    /**
     * Field initializers run after super(context), so getContext() is already set here.
     */
    private final OverlayMarker overlayLayout = new OverlayMarker(getContext());
    private AppointmentClickListener listener;
    /**
     * Height is only known after layout, so note visibility is re-evaluated on every layout change
     * of the notes view.
     */
    private final View.OnLayoutChangeListener notesLayoutListener =
            (v, l, t, r, b, oldL, oldT, oldR, oldB) -> v.setVisibility(canShowNote() ? VISIBLE : INVISIBLE);

    public Appointment getCurrentAppointment() {
        return currentAppointment;
    }

    public AppointmentView(Context context) {
        super(context);

        overlayLayout.setContentView(R.layout.agenda_activity_list_item);
        addView(overlayLayout);

        // These lookups find views in the inflated overlay because it was added to this view just
        // before.
        itemLayout = findViewById(R.id.appointmentMainLinearLayout);
        itemLayoutBorder = findViewById(R.id.appointmentMainLinearLayoutBorder);
    }

    /**
     * Permet d'associer un listener sur l'evenement click de la vue appelé à chaque rendez vous
     *
     * @param listener
     */
    public void setOnAppointementClick(AppointmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        overlayLayout.setOnTouchListener(l);
    }

    private void prepareForAppointement(final Appointment appointment, int width, int height) {
        currentAppointment = appointment;
        AgendaService.setBackgroundForEvent(this.itemLayout, this.itemLayoutBorder, appointment.getType());
        overlayLayout.setClickable(true);
        overlayLayout.setOnClickListener(this);
        overlayLayout.setLongClickable(true);
        overlayLayout.setOnCreateContextMenuListener(this);
        // This replaces the click listener set just above, so a tap performs a long click at the
        // right edge, which opens the context menu registered before it.
        overlayLayout.setOnClickListener(view -> {
            view.performLongClick(view.getWidth(), 1f);
        });

        setLayoutParams(new ViewGroup.LayoutParams(width, height));

        final TextView title = (TextView) overlayLayout.findViewById(R.id.agendaTextViewTitle);
        title.setText(appointment.getSubject());

        final TextView txtVwLocation = (TextView) overlayLayout.findViewById(R.id.agendaTextViewLocation);
        txtVwLocation.setText(appointment.getLocation());
        txtVwLocation.setVisibility(StringUtils.isNotNullAndNotEmpty(appointment.getLocation()) ? View.VISIBLE : View.GONE);

        notes = (TextView) overlayLayout.findViewById(R.id.agendaTextNotes);
        notes.setText(appointment.getDescription());

        // The alpha value is read from a string resource and parsed as a float; a non-numeric
        // value makes parseFloat throw NumberFormatException.
        overlayLayout.setAlpha(Float.parseFloat(getContext().getString(R.string.agenda_appointment_alpha)));
    }

    public void buildInto(ViewGroup screen, Appointment appointment, int width, int height, int left, int top) {
        prepareForAppointement(appointment, width, height);
        overlayLayout.coverUp(left, top, width, height, screen);
        notes.setVisibility(canShowNote() ? VISIBLE : INVISIBLE);
        // buildInto can run again on the same instance, so the listener is removed first to keep
        // only one registration.
        notes.removeOnLayoutChangeListener(notesLayoutListener);
        notes.addOnLayoutChangeListener(notesLayoutListener);
        invalidate();
    }

    private boolean canShowNote() {
        // Notes are shown only if the view can hold every line: with a 20 px line height, three
        // description lines and 4 px of padding above and below, the notes view needs at least 68
        // px.
        int textViewLineNumber = this.currentAppointment.getDescription().split("\n").length;
        return this.notes.getHeight() >= ((this.notes.getLineHeight() * textViewLineNumber) + this.notes.getPaddingTop() + this.notes.getPaddingBottom());
    }

    public void hide() {
        overlayLayout.hide();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Connect meetings open through a smart-action intent built from the target ID; other
        // types broadcast the view-appointment intent with the appointment id, and the click
        // listener is notified afterwards.
        if (currentAppointment.getType() == Appointment.AgendaAppointmentType.MEETING_CONNECT) {
            getContext().sendBroadcast(NavigationIntentFactory.newSmartActionIntent("openPage/connectMeetingPage?id=meeting_" + currentAppointment.getTargetID()));
        } else {
            getContext().sendBroadcast(
                    AgendaIntentFactory.buildViewAppointmentIntent(
                            getContext(),
                            currentAppointment.getId()
                    )
            );
        }

        if (listener != null) {
            listener.onAppointmentClick(currentAppointment);
        }
    }

    @Override
    public void onCreateContextMenu(android.view.ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Long presses on the overlay arrive here; the menu is then filled by this view's
        // inherited createContextMenu.
        createContextMenu(menu);
    }

    public interface AppointmentClickListener extends EventListener {
        void onAppointmentClick(Appointment appointment);
    }
}
