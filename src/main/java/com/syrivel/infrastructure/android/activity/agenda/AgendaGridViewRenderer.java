/*
 * Lays out one day's appointments on an AgendaGridView. setAppointments marks the data changed and
 * invalidates, and the grid's next global layout runs prepareLayout and then performLayout, but
 * only while a layout is pending. prepareLayout sorts the list and moves appointments lasting a
 * whole day or crossing midnight into allDayAppointments. It places the rest in a VirtualTable
 * with one row per minute, so overlapping appointments share rows and split the width.
 * performLayout turns each table cell into pixel bounds and fills the grid's appointment views,
 * timed ones first and all-day ones after; a zoom on the grid also calls performLayout directly.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.view.ViewTreeObserver;

import com.syrivel.common.util.ApacheBridge;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.infrastructure.android.utils.VirtualTable;
import com.syrivel.infrastructure.android.utils.VirtualTableCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class AgendaGridViewRenderer implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Orders appointments by begin hour, then begin minute, then longer duration first, so that
     * within a group starting together the longest comes first.
     */
    private class AppointmentComparator implements Comparator<Appointment> {
        @Override
        public int compare(Appointment lhs, Appointment rhs) {
            if (lhs.getBegin().getHours() != rhs.getBegin().getHours()) {
                return lhs.getBegin().getHours() <= rhs.getBegin().getHours() ? -1 : 1;
            } else if (lhs.getBegin().getMinutes() != rhs.getBegin().getMinutes()) {
                return lhs.getBegin().getMinutes() <= rhs.getBegin().getMinutes() ? -1 : 1;
            } else {
                // Reached only when both begin at the same hour and minute. Either end may be
                // null here.
                final Long lhsDuration = (long) lhs.getMinutesDuration();
                final Long rhsDuration = (long) rhs.getMinutesDuration();

                // Longer appointments first
                return rhsDuration.compareTo(lhsDuration);
            }
        }
    }

    public interface LayoutListener {
        void OnPrepareLayout(AgendaGridViewRenderer renderer);

        void OnPerformLayout(AgendaGridViewRenderer renderer);
    }

    private static final int MINUTES_IN_A_DAY = 60 * 24;
    /**
     * Minimum number of minutes an appointment occupies, both as rows in the table and in view
     * height; with 30, a 10-minute appointment still reserves 30 rows minus padding.
     */
    private int minAppointmentDurationSize;
    private final static int APPOINTMENT_PADDING = 1;

    private LayoutListener layoutListener;
    private AgendaGridView gridView;
    private ViewTreeObserver gridViewVTO;
    private List<Appointment> appointments = new ArrayList<>();
    private final List<Appointment> allDayAppointments = new ArrayList<>();
    /**
     * One row per minute of the day; addToRow places a value at a start row with a span, and the
     * owner of a cell reports how many cells share it, which sets the column count.
     */
    private final VirtualTable<Appointment> layoutTable = new VirtualTable<>(MINUTES_IN_A_DAY);
    /**
     * Cells of the timed appointments in sorted order; position i also picks grid appointment view
     * i, and all-day views come after all of them.
     */
    private final List<VirtualTableCell<Appointment>> appointmentCells = new ArrayList<>();
    private AgendaDay day;
    /**
     * Starts true so the first global layout after a view is set builds the appointments.
     */
    private Boolean requireLayout = true;
    /**
     * Only when set does prepareLayout rebuild the table; otherwise the existing cells are laid
     * out again.
     */
    private Boolean appointmentsChanged = false;

    public AgendaGridViewRenderer(int minAppointmentDurationSize) {
        this.minAppointmentDurationSize = minAppointmentDurationSize;
    }

    public AgendaGridView getGridView() {
        return gridView;
    }

    public void setView(AgendaGridView view) {
        ViewTreeObserver vto;

        // The old observer is detached only while it is alive, because Android's ViewTreeObserver
        // throws when a dead one is used.
        if (gridViewVTO != null && gridViewVTO.isAlive()) {
            vto = gridViewVTO;
            vto.removeGlobalOnLayoutListener(this);
            gridViewVTO = null;
        }

        if (gridView != null) {
            // Clears the old grid's zoom listener so that a detached grid no longer triggers
            // layouts here.
            gridView.setZoomListener(null);
        }
        gridView = view;
        if (gridView != null) {
            vto = gridView.getViewTreeObserver();
            gridViewVTO = vto;
            vto.addOnGlobalLayoutListener(this);
            gridView.setZoomListener(view1 -> performLayout());
        }

        // Only requireLayout is set, not appointmentsChanged, so a new view reuses the existing
        // table cells.
        invalidate();
    }

    public AgendaDay getDay() {
        return day;
    }

    public void setDay(AgendaDay day) {
        this.day = day;
    }

    public void setLayoutListener(LayoutListener listener) {
        layoutListener = listener;
    }

    public Boolean getRequireLayout() {
        return requireLayout;
    }

    public void invalidate() {
        requireLayout = true;
    }

    public List<Appointment> getAppointments() {
        return appointments;
    }

    private void releaseCells() {
        layoutTable.releaseCells();
        appointmentCells.clear();
    }

    public void setAppointments(List<Appointment> value) {
        appointments = value;
        appointmentsChanged = true;
        invalidate();
    }

    private void prepareLayout() {
        // The listener runs before the rebuild check, so a setAppointments call made from
        // OnPrepareLayout takes effect in the same pass.
        if (layoutListener != null) {
            layoutListener.OnPrepareLayout(this);
        }

        // LAYOUT
        if (appointmentsChanged) {
            appointmentsChanged = false;
            Timber.d("prepareLayout : full");
            allDayAppointments.clear();
            // A null list becomes an empty list, so the sort and the counts below still work.
            if (appointments == null) {
                appointments = new ArrayList<>();
            }
            // Sorts the list passed to setAppointments in place.
            appointments.sort(new AppointmentComparator());
            releaseCells();

            VirtualTableCell<Appointment> cell;
            int minutesInDay;
            int dayMinutesCount;
            Calendar calendar = Calendar.getInstance();

            for (Appointment appointment : appointments) {
                // An appointment goes to the all-day group if it lasts at least 1440 minutes or
                // ends on another calendar day; 23:00 to 01:00 the next day lands here even though
                // it lasts only 120 minutes.
                if (appointment.getMinutesDuration() >= MINUTES_IN_A_DAY || (appointment.getEnd() != null && !ApacheBridge.Date.INSTANCE.isSameDay(appointment.getBegin(), appointment.getEnd()))) {
                    allDayAppointments.add(appointment);
                    continue;
                }

                minutesInDay = appointment.getMinutesDuration();

                calendar.setTime(appointment.getBegin());
                // Start row is minutes since midnight: 9:45 becomes row 585.
                dayMinutesCount = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

                // The padding minute is subtracted so that back-to-back appointments such as
                // 9:00–10:00 (row 540, span 59) and 10:00–11:00 (row 600) do not reach each
                // other's start row.
                cell = layoutTable.addToRow(dayMinutesCount, appointment, Math.max(minutesInDay, minAppointmentDurationSize) - APPOINTMENT_PADDING);
                appointmentCells.add(cell);
            }
        }
        if (gridView != null) {
            // The view count covers timed and all-day appointments together, because all-day views
            // are taken from indexes after the timed ones.
            gridView.setAppointmentViewCount(appointments.size());
            gridView.setAllDayEventCount(allDayAppointments.size());
        }


    }
    /**
     * Worked example with row height and row content height both 120 px and a 30-minute minimum,
     * for an appointment starting 9:15 and lasting 90 minutes: minutes = 30 px, base height =
     * 120*30/60 - 30 - 1 = 29, time left = 90 - (30 - 15) = 75, one full row gives 149, and the
     * remaining 15 minutes add 30 + 1, giving 180; top = 9*120 + 30 + 1 = 1111.
     */
    private void buildAppointmentIntoView(final AppointmentView viewItem, Appointment appointment, int itemIndex, int itemCount) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(appointment.getBegin());
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = (int) (gridView.getRowHeight() * ((double) (appointment.getBegin().getMinutes()) / 60));

        int height = getMinimunHeight(hours, minutes);

        int timeLeft = getDurationLeft(calendar, appointment.getMinutesDuration());

        while (timeLeft > 0) {
            if (timeLeft >= 60) {
                height += gridView.getRowHeight();
                timeLeft -= 60;
            } else {
                height = (int) (height + gridView.getRowHeight() * ((double) (timeLeft) / 60)) + APPOINTMENT_PADDING;
                timeLeft = 0;
            }
        }

        // Side-by-side appointments split the hour's content width equally: 600 px across 3 cells
        // gives 200 - 4 = 196 px each; cell 2 with an 80 px header starts at 80 + 1 + 400 + 2 =
        // 483.
        int width = gridView.getRowContentWidth(hours) / itemCount - (itemCount + 1) * APPOINTMENT_PADDING;
        int left = gridView.getTableRowHeaderWidth() + APPOINTMENT_PADDING + gridView.getRowContentWidth(hours) / itemCount * itemIndex + itemIndex * APPOINTMENT_PADDING;
        int top = 0;
        for (int i = 0; i < appointment.getBegin().getHours(); i++) {
            top += gridView.getRowHeight();
        }
        top += minutes + 1;


        viewItem.buildInto(gridView.getMainFrame(), appointment, width, height, left, top);
    }

    private int getMinimunHeight(int hours, int minutes) {
        return ((gridView.getRowContentHeight() * minAppointmentDurationSize) / 60) - minutes - 1;
    }

    private int getDurationLeft(Calendar calendar, int minutesDuration) {
        return Math.max(minutesDuration, minAppointmentDurationSize) - (minAppointmentDurationSize - calendar.get(Calendar.MINUTE));
    }

    private void performLayout() {
        // Cleared before anything else, so the global layouts caused by building the views below
        // do not start another full pass.
        requireLayout = false;

        if (layoutListener != null) {

            layoutListener.OnPerformLayout(this);
        }
        int i;
        VirtualTableCell<Appointment> cell;


        // TIMED
        for (i = 0; i != appointmentCells.size(); i++) {
            cell = appointmentCells.get(i);

            buildAppointmentIntoView(gridView.getAppointmentView(i), cell.getValue(), cell.getIndex(), cell.getOwner().getCellCount());
        }

        // ALL DAY
        for (i = 0; i != allDayAppointments.size(); i++) {
            // All-day views use indexes after the timed ones; each fills holder i with the width
            // of hour 0's row content, one row content height, at top offset 1.
            gridView.getAppointmentView(appointmentCells.size() + i)
                    .buildInto(
                            gridView.getAllDayAppointmentHolder(i),
                            allDayAppointments.get(i),
                            gridView.getRowContentWidth(0),
                            gridView.getRowContentHeight(),
                            0,
                            APPOINTMENT_PADDING
                    );
        }

        gridView.refreshNowMarkup();
    }

    // ===========================================================
    // View Events
    // ===========================================================

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout of the view tree; requireLayout limits the work to
        // passes that follow setView, setAppointments or invalidate.
        if (gridView != null && getRequireLayout()) {
            prepareLayout();
            performLayout();
        }
    }
}
