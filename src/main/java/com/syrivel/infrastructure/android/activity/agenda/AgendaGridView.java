/*
 * Shows one day as a zoomable grid of 24 hour rows inside a scroll view, with all-day rows above
 * them and appointment views and a "now" marker placed over the rows. setCurrentDay must run
 * before most other members: its first call inflates the layout and fills hourRowMapping,
 * mainFrame and allDayHolder. Every row's height is originalRowHeight times zoom. A two-finger
 * vertical pinch, caught through the touch listener on the scroll view and on each row part,
 * changes zoom and scrolls so the point under the first finger stays in place. A pending scroll
 * offset in scollPosY is applied by the global layout listener once the rows have been laid out.
 */
package com.syrivel.infrastructure.android.activity.agenda;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.view.ViewKt;

import com.syrivel.android.R;
import com.syrivel.common.util.ApacheBridge;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.utils.MotionEventUtils;
import com.syrivel.infrastructure.android.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.List;

/**
 * Registers itself as touch listener on the scroll view, on every row and its parts, and on each
 * appointment view, so a pinch starting over any of them reaches onTouchEvent.
 */
public class AgendaGridView extends LinearLayout implements View.OnTouchListener {
    /*
     ******* CONSTANTS ************************************************************************************************
     */
    public static final String ZOOM_KEY = "ZOOM_KEY";
    public static final String SCROLL_VIEW_POS_KEY = "SCROLL_VIEW_POS_KEY";

    /**
     * setZoom clamps every requested zoom into MIN_ZOOM..MAX_ZOOM.
     */
    public static final float MAX_ZOOM = 3.0f;
    public static final float MIN_ZOOM = 0.9f;
    /**
     * States passed to AgendaGridViewListener.onZoomStateChanged when a pinch starts and when a
     * finger lifts.
     */
    public static final Integer ZOOM_STATE_ZOOMING = 1;
    public static final Integer ZOOM_STATE_NOT_ZOOMING = 0;
    /**
     * Applied once at the top in getHourRowTop and subtracted twice in getRowContentHeight.
     */
    public static final int ROW_TOP_BOTTOM_PADDING = 1;

    /*
     ******* COMPONENTS ***********************************************************************************************
     */
    private TableLayout allDayHolder;
    private LinearLayout container;
    private FrameLayout mainFrame;
    /**
     * Index is the hour of day, 0 to 23; stays null until the first setCurrentDay call.
     */
    private TableRow[] hourRowMapping;
    private final List<AppointmentView> appointmentsViews = new ArrayList<>();
    private OverlayMarker nowMarker;
    /**
     * All-day rows in display order; rebuilt from scratch by every setAllDayEventCount call.
     */
    private final List<TableRow> allDayAppointmentsMapping = new ArrayList<>();

    /*
     ******* CLASS VARIABLES ******************************************************************************************
     */
    private int originalRowHeight;
    private float zoom = 1.f;
    private int tableRowHeaderWidth;
    /**
     * Screen location of the view that last received a touch; extractPoint adds it so that finger
     * positions from different child views share one frame.
     */
    private final int[] pointOffset = new int[2];

    /**
     * Scroll offset waiting to be applied after the next layout; null when nothing is pending.
     */
    private Integer scollPosY;

    private AgendaDay day;
    private HourClickClickListener hourListener;
    private OnZoomChangeListener zoomListener;
    private AgendaGridViewListener listener;

    private Boolean isZooming = false;
    private boolean focusOnCurrentHour;

    private final int openHour;
    private final int closeHour;
    /**
     * Row whose AM/PM label the scroll listener currently forces visible.
     */
    private int currentVisibleAMPMIndex = 0;
    /**
     * Content Y under the first finger at pinch start, divided by the zoom of that moment, so the
     * same point can be found again at any later zoom.
     */
    private float startingYPos;
    private float startingZoom;
    private float startDist;
    private float lastDist;
    private long lastZoomTime;
    private float lastTopFingerPosY;
    private final PointF startingFinger1 = new PointF();
    private final PointF startingFinger2 = new PointF();

    public AgendaGridView(Context context) {
        super(context);
        // Both bounds come from string resources, so parseInt throws NumberFormatException if the
        // resource text is not an integer.
        this.openHour = Integer.parseInt(getResources().getString(R.string.show_open_hour));
        this.closeHour = Integer.parseInt(getResources().getString(R.string.show_close_hour));

        // Runs after every layout pass but acts only while a position is pending, and then clears
        // it, so later layouts never undo the user's own scrolling.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(scollPosY != null && getScrollView() != null) {
                getScrollView().scrollTo(0, scollPosY);
                scollPosY = null;
            }
        });
    }

    public void saveCurrentSetting(Bundle outState) {
        // A pending position that has not been applied yet wins over the live scroll offset, so
        // saving straight after a restore keeps the restored value.
        outState.putInt(SCROLL_VIEW_POS_KEY, scollPosY != null ? scollPosY : getScrollView() != null ? getScrollView().getScrollY() : 0);
        outState.putFloat(ZOOM_KEY, zoom);
    }

    public void restoreSetting(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(SCROLL_VIEW_POS_KEY))
            scollPosY = savedInstanceState.getInt(SCROLL_VIEW_POS_KEY);
        if (savedInstanceState.containsKey(ZOOM_KEY))
            setZoom(savedInstanceState.getFloat(ZOOM_KEY), false);

        invalidate();
        requestLayout();
    }

    public TableLayout getAllDayHolder() {
        return allDayHolder;
    }

    public int getTableRowHeaderWidth() {
        return tableRowHeaderWidth;
    }

    /**
     * The first call builds the hour rows and labels them from this day's date. Later calls keep
     * the rows and only drop all appointment views and all-day rows.
     */
    public void setCurrentDay(AgendaDay day) {
        this.day = day;
        generateBackgroundTable();
    }

    /**
     * Get the row height.
     * @return the row height.
     */
    public int getRowHeight() {
        // Truncated toward zero, e.g. originalRowHeight 60 at zoom 1.5 gives 90.
        return (int) (originalRowHeight * zoom);
    }

    /**
     * Get the row content height.
     * @return the row content height.
     */
    public int getRowContentHeight() {
        return getRowHeight() - ROW_TOP_BOTTOM_PADDING * 2;
    }

    /**
     * Get the row content width.
     * @param hour the hour to get the content width.
     * @return the row content width.
     */
    public int getRowContentWidth(int hour) {
        return getRowWidth(hour) - getTableRowHeaderWidth();
    }

    /**
     * Get the row width.
     * @param hour the hour of the row.
     * @return the row width.
     */
    public int getRowWidth(int hour) {
        // Reads the laid-out width, so it is 0 until the rows have been measured.
        return hourRowMapping[hour].getWidth();
    }

    /**
     * Compute the hour row top.
     * @param hour the hour.
     * @return the hour row top.
     */
    public int getHourRowTop(int hour) {
        // Assumes every hour row has the same height, e.g. row height 90 and hour 3 give 90 * 3 +
        // 1 = 271.
        return getRowHeight() * hour + ROW_TOP_BOTTOM_PADDING;
    }

    /**
     * Compute the index row at specified pixel.
     * @param y the pixel Y value.
     * @return the row index at the Y position, -1 otherwise.
     */
    public int getRowIndexAt(int y) {
        // Adds up the measured row heights until the running bottom passes y. With rows 90 high
        // and y 200, the bottoms are 90, 180 and 270, so the result is 2. A y at or past the total
        // height returns -1.
        int currentPosY = 0;
        int result = -1;
        int i = 0;

        while(i < hourRowMapping.length && result == -1) {
            currentPosY += hourRowMapping[i].getHeight();
            if(currentPosY > y)
                result = i;
            else
                result = -1;

            ++i;
        }
        return result;
    }

    public FrameLayout getMainFrame() {
        return mainFrame;
    }

    public void setZoomListener(OnZoomChangeListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setAllDayEventCount(int count) {
        allDayHolder.removeAllViews();
        allDayAppointmentsMapping.clear();
        TableRow row;

        for(int i = 0; i != count; ++i) {
            // Hour -1 falls outside the open range, so all-day rows get the closed background.
            row = generateTableRow(allDayHolder, -1);
            allDayHolder.addView(row);
            allDayAppointmentsMapping.add(row);
        }
    }

    public FrameLayout getAllDayAppointmentHolder(int index) {
        // Throws IndexOutOfBoundsException for an index at or beyond the last count passed to
        // setAllDayEventCount.
        return allDayAppointmentsMapping.get(index).findViewById(R.id.linearLayoutHourContent);
    }

    private ObservableScrollView getScrollView() {
        return findViewById(R.id.agendaScrollView);
    }

    /**
     * Generate the table layout in background.
     */
    private void generateBackgroundTable() {
        TableLayout tableLayout;
        Calendar hour;
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        FrameLayout.LayoutParams params;

        // container is null only before the first setCurrentDay call.
        boolean isContainerGenerated = container != null;

        if(!isContainerGenerated) {
            hourRowMapping = new TableRow[24];
            // inflate with a root attaches the layout to this view and returns that root, so
            // container is this view itself.
            container = (LinearLayout)inflater.inflate(R.layout.agenda_day_layout, this);
            mainFrame = findViewById(R.id.agendaLinearLayoutGrid);
            params = (FrameLayout.LayoutParams)mainFrame.getLayoutParams();
            params.gravity = Gravity.NO_GRAVITY;
            allDayHolder = findViewById(R.id.allDayEventHolder);

            getScrollView().setOnTouchListener(this);
            // Keeps an AM/PM label on the first fully visible row. With rows 90 high and y 100,
            // getRowIndexAt gives 1, so row 2 is chosen. A y past every row gives -1 + 1 = 0, and
            // the clamp below stops the index at row 23.
            getScrollView().setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
                int index;
                TableRow r = hourRowMapping[currentVisibleAMPMIndex];
                TextView ampm = r.findViewById(R.id.textViewAmPm);

                if(y == 0) {
                    index = 0;
                } else {
                    index = getRowIndexAt(y) + 1;
                }

                if(index >= hourRowMapping.length) {
                    index = hourRowMapping.length - 1;
                }

                if(index != currentVisibleAMPMIndex) {
                    // The old row hides its label, except that row 12 keeps it when scrolling goes
                    // back above it, which restores the default labels on rows 0 and 12.
                    if(currentVisibleAMPMIndex == 12 && index < currentVisibleAMPMIndex) {
                        ampm.setVisibility(VISIBLE);
                    } else {
                        ampm.setVisibility(GONE);
                    }
                    r = hourRowMapping[index];
                    ampm = r.findViewById(R.id.textViewAmPm);
                    // The label shows only when the 12-hour format is in use.
                    ViewKt.setVisible(ampm, !DateUtils.INSTANCE.getUse24HourFormat());
                    currentVisibleAMPMIndex = index;
                }
            });
        }

        if(isContainerGenerated) {
            // A later call on an existing grid only clears the appointment views and all-day rows.
            setAppointmentViewCount(0);
            setAllDayEventCount(0);
        } else {
            tableLayout = container.findViewById(R.id.tableLayoutAgenda);
            hour = Calendar.getInstance();
            hour.setTime(day.getDayTime());
            // The hour labels start at midnight of the current day and advance by one hour per
            // row.
            hour.set(Calendar.HOUR_OF_DAY, 0);

            for (int i = 0; i < 24; ++i) {
                TableRow row = generateTableRow(tableLayout, i, inflater);
                tableLayout.addView(row);

                TextView textViewHour = row.findViewById(R.id.textViewHour);
                textViewHour.setText(DateUtils.INSTANCE.formatHourOnly(hour.getTime()));
                hourRowMapping[i] = row;

                TextView ampmTextview = row.findViewById(R.id.textViewAmPm);
                ampmTextview.setText(DateUtils.INSTANCE.formatHourExtensionOnly(hour.getTime()));
                // In 12-hour format only rows 0 and 12 start with a visible label.
                ViewKt.setVisible(ampmTextview, !DateUtils.INSTANCE.getUse24HourFormat() && i % 12 == 0);

                // Read before the increment below, so each row's listeners keep their own hour.
                final int hourSelect = hour.get(Calendar.HOUR_OF_DAY);

                row.setClickable(true);
                row.setOnClickListener(view -> {
                    if (hourListener != null)
                        hourListener.onHourClick(row, hourSelect, false);
                });
                row.setOnLongClickListener(view -> {
                    // Long clicks are ignored during a pinch, so holding two fingers does not fire
                    // an hour action.
                    if (hourListener != null && !isZooming)
                        return hourListener.onHourClick(row, hourSelect, true);
                    return false;
                });
                hour.add(Calendar.HOUR_OF_DAY, 1);
            }
        }
    }

    /**
     * Generate a table row.
     *
     * @param layout the table layout to use.
     * @param hour the hour of the day. From 0 to 23.
     * @param inflater the layout inflater.
     * @return a table row for this model.
     */
    private TableRow generateTableRow(TableLayout layout, int hour, LayoutInflater inflater) {
        TableRow row = (TableRow) inflater.inflate(R.layout.agenda_hour_layout, layout, false);

        View v = row.findViewById(R.id.hourHeaderLinearLayout);
        // The header, the content frame and the row all forward touches, so two-finger gestures
        // reach the grid whichever part is hit.
        v.setOnTouchListener(this);
        v = row.findViewById(R.id.linearLayoutHourContent);
        v.setOnTouchListener(this);

        row.setOnTouchListener(this);
        adjustRowSize(row);

        // The open bound is inclusive and the close bound exclusive: with open 8 and close 18 rows
        // 8 to 17 use the open background. All-day rows pass -1.
        row.setBackgroundResource(openHour <= hour && hour < closeHour ? R.drawable.agenda_row_opened_background : R.drawable.agenda_row_closed_background);

        return row;
    }

    /**
     * Adjust the row size.
     *
     * @param row the row to adjust.
     */
    private void adjustRowSize(TableRow row) {
        LinearLayout headerLayout = row.findViewById(R.id.hourHeaderLinearLayout);
        FrameLayout contentLayout = row.findViewById(R.id.linearLayoutHourContent);

        // The first row fixes the base height and header width; every call applies the current
        // zoom.
        if(originalRowHeight == 0) {
            originalRowHeight = headerLayout.getLayoutParams().height;
        }

        if(tableRowHeaderWidth == 0) {
            tableRowHeaderWidth = headerLayout.getLayoutParams().width;
        }

        // Row, header and content get the same zoomed height, so the rows keep the uniform height
        // getHourRowTop assumes.
        row.setLayoutParams(new TableLayout.LayoutParams(row.getLayoutParams().width, (int)(originalRowHeight * zoom)));
        headerLayout.setLayoutParams(new TableRow.LayoutParams(headerLayout.getLayoutParams().width, (int)(originalRowHeight * zoom)));
        contentLayout.setLayoutParams(new TableRow.LayoutParams(contentLayout.getLayoutParams().width, (int)(originalRowHeight * zoom)));
    }

    /**
     * Generate a table row.
     * Use -1 to generate all day event row.
     * @param layout the table layout to use.
     * @param hour the hour of the day. From 0 to 23. Use -1 to generate all day event row.
     * @return a table row for this model.
     */
    public TableRow generateTableRow(TableLayout layout, int hour) {
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());

        return generateTableRow(layout, hour, inflater);
    }

    public HourClickClickListener getHourClickListener() {
        return hourListener;
    }

    public void setHourClickListener(HourClickClickListener hourClickListener) {
        this.hourListener = hourClickListener;
    }

    public void setAgendaGridViewListener(AgendaGridViewListener l) {
        this.listener = l;
    }

    /**
     * Shrinking removes views from the end: it hides each one, detaches its touch listener and
     * takes it off the main frame. New views are created and registered for a context menu but not
     * added to any frame here. getContext() must be an Activity, or the cast throws
     * ClassCastException.
     */
    public void setAppointmentViewCount(int count) {
        if (appointmentsViews.size() > count) {
            int nbToRemove = appointmentsViews.size() - count;

            for (int i = 0; i != nbToRemove; ++i) {
                appointmentsViews.get(appointmentsViews.size() - 1).hide();
                appointmentsViews.get(appointmentsViews.size() - 1).setOnTouchListener(null);
                getMainFrame().removeView(appointmentsViews.get(appointmentsViews.size() - 1));
                appointmentsViews.remove(appointmentsViews.size() - 1);
            }
        } else {
            int nbToAdd = count - appointmentsViews.size();

            for (int i = 0; i != nbToAdd; ++i) {
                AppointmentView appointmentView = new AppointmentView(getContext());
                appointmentView.setOnTouchListener(this);
                ((Activity)getContext()).registerForContextMenu(appointmentView);
                appointmentsViews.add(appointmentView);
            }
        }
    }

    public AppointmentView getAppointmentView(int index) {
        return appointmentsViews.get(index);
    }

    /**
     * Compute the now marker y pos.
     */
    public void refreshNowMarkup() {
        // This local Calendar hides the day field; this.day is the day being shown.
        Calendar day = Calendar.getInstance();
        day.setTime(AgendaService.getCurrentDateTime());
        int hour = day.get(Calendar.HOUR_OF_DAY);

        // One-shot request: puts the current time mid-screen. With row height 90 at 14:30, posY is
        // 1260 + 1 + 45 = 1306; with a scroll height of 800 the offset becomes 906. The global
        // layout listener applies it.
        if (focusOnCurrentHour) {
            focusOnCurrentHour = false;
            int posY = getHourRowTop(hour) + (day.get(Calendar.MINUTE) * getRowHeight() / 60);
            scollPosY = posY >= getScrollView().getHeight() / 2 ? posY - getScrollView().getHeight() / 2 : 0;
        }

        // The marker appears only when the shown day is today; otherwise an existing marker is
        // hidden.
        if (!ApacheBridge.Date.INSTANCE.isSameDay(this.day.getDayTime(), day.getTime())) {
            if(nowMarker != null) {
                nowMarker.hide();
            }
        } else {
            if (nowMarker == null) {
                nowMarker = new OverlayMarker(getContext());
                nowMarker.setContentView(R.layout.agenda_now_marker);
            }

            int markerHeight = nowMarker.findViewById(R.id.mainLayoutNowMarker).getLayoutParams().height;

            int y = getHourRowTop(hour) + (day.get(Calendar.MINUTE) * getRowHeight() / 60);

            // Placed just right of the hour header, as wide as the content of the current hour's
            // row and at a height proportional to the minutes.
            nowMarker.coverUp(getTableRowHeaderWidth(), y, getRowContentWidth(hour), markerHeight, getMainFrame());
            nowMarker.invalidate();
        }
    }

    /**
     * Clamps first, e.g. 3.4 becomes 3.0. A value equal to the current zoom returns without
     * resizing and without notifying the listener.
     */
    public void setZoom(float zoom, Boolean raiseEvent) {
        if (zoom > MAX_ZOOM) {
            zoom = MAX_ZOOM;
        }

        if (zoom < MIN_ZOOM) {
            zoom = MIN_ZOOM;
        }

        if (this.zoom == zoom) {
            return;
        }

        this.zoom = zoom;

        // Before the grid exists only the value is stored; adjustRowSize applies it when the rows
        // are generated.
        if(container == null) {
            // zooming can be done at creation being and we dont handle it
            return;
        }

        // Each hour row and all-day row is resized from originalRowHeight, so repeated zooms never
        // compound rounding.
        for(int i = 0; i != hourRowMapping.length; ++i) {
            adjustRowSize(hourRowMapping[i]);
            hourRowMapping[i].invalidate();
            hourRowMapping[i].requestLayout();
        }

        for(TableRow row : allDayAppointmentsMapping) {
            adjustRowSize(row);
            row.invalidate();
            row.requestLayout();
        }

        invalidate();
        requestLayout();

        if(raiseEvent && zoomListener != null)
            zoomListener.onZoomChange(zoom);
    }

    public void setZoom(float zoom) {
        setZoom(zoom, true);
    }

    public float getZoom() {
        return zoom;
    }

    public interface OnZoomChangeListener extends EventListener {
        void onZoomChange(float zoom);
    }

    public interface AgendaGridViewListener extends EventListener {
        void onZoomStateChanged(int state);
    }

    public interface HourClickClickListener extends EventListener {
        Boolean onHourClick(TableRow row, int hour, Boolean isLongClick);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stores the touched view's screen offset before the grid sees the event, because
        // extractPoint relies on it.
        v.getLocationOnScreen(pointOffset);
        boolean consumed = this.onTouchEvent(event);
        // When no pinch is active and the grid does not consume the event, the child handles it
        // normally (clicks, scrolling).
        return consumed || (!isZooming && v.onTouchEvent(event));
    }

    private float computeDistance(MotionEvent event) {
        // Only vertical separation counts, so fingers side by side never start or drive a zoom.
        return Math.abs(event.getY(0) - event.getY(1));
    }

    private void extractPoint(MotionEvent event, PointF p1, PointF p2) {
        p1.x = event.getX(0) + pointOffset[0];
        p1.y = event.getY(0) + pointOffset[1];
        p2.x = event.getX(1) + pointOffset[0];
        p2.y = event.getY(1) + pointOffset[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action;
        float x;

        // Any event without exactly two pointers ends the pinch and returns false, so the child
        // gets the event.
        if (event.getPointerCount() != 2) {

            if (isZooming) {
                setZoom(zoom, true);
            }

            isZooming = false;
            return false;
        } else {
            action = MotionEventUtils.getFilteredEvent(event);
        }

        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                startDist = computeDistance(event);

                // The fingers must be more than 10 px apart vertically before a pinch begins.
                if (startDist > 10f) {
                    isZooming = true;
                    startingZoom = this.zoom;
                    getScrollView().setVerticalScrollBarEnabled(false);

                    extractPoint(event, startingFinger1, startingFinger2);
                    // Normalizing by the starting zoom gives the first finger's content position
                    // in unzoomed units.
                    startingYPos = (getScrollView().getScrollY() + startingFinger1.y) / startingZoom;
                    if (listener != null)
                        listener.onZoomStateChanged(ZOOM_STATE_ZOOMING);
                }
            }
            break;
            case MotionEvent.ACTION_POINTER_UP:
                startDist = -1;
                isZooming = false;
                getScrollView().setVerticalScrollBarEnabled(true);
                if (listener != null)
                    listener.onZoomStateChanged(ZOOM_STATE_NOT_ZOOMING);

                break;

            case MotionEvent.ACTION_MOVE: {
                if (isZooming) {
                    x = computeDistance(event);
                    long time = System.currentTimeMillis();

                    // Zoom steps only when the distance changed by more than 3 px since the last
                    // step and at least 100 ms have passed.
                    if (Math.abs(x - lastDist) > 3f && time - lastZoomTime > 100) {
                        lastZoomTime = time;
                        // The distance ratio is floored to two decimals and applied relative to
                        // the starting zoom. For example, starting zoom 1.5, start distance 200
                        // and distance 300 give ratio 1.5, so the zoom becomes 1.5 - 1 + 1.5 =
                        // 2.0.
                        float newZoom = (float) (Math.floor(x / startDist * 100) / 100);
                        setZoom(startingZoom - 1 + newZoom);

                        lastDist = x;
                        PointF ev1 = new PointF();
                        PointF ev2 = new PointF();
                        extractPoint(event, ev1, ev2);
                        // Moves of the first finger below 1 px are ignored, which damps jitter in
                        // the scroll position.
                        ev1.y = Math.abs(lastTopFingerPosY - ev1.y) < 1 ? lastTopFingerPosY : ev1.y;
                        lastTopFingerPosY = ev1.y;
                        // Scrolls so the content point first under the finger stays under it. For
                        // example, startingYPos 500 at zoom 2 gives 1000 minus the finger's Y.
                        int bottomPosition = (int) ((startingYPos * zoom) - ev1.y);
                        getScrollView().scrollTo(0, bottomPosition);
                        getScrollView().invalidate();
                        getScrollView().requestLayout();
                    }
                }
            }
            break;
        }

        // Stays true during a pinch, so onTouch does not also hand the event to the child.
        return isZooming;
    }

    public void focusOnCurrentHour() {
        // Only sets a flag; refreshNowMarkup uses and clears it on its next run.
        focusOnCurrentHour = true;
    }

    public boolean isZooming() {
        return isZooming;
    }
}
