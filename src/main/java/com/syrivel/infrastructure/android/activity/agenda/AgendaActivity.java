package com.syrivel.infrastructure.android.activity.agenda;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.syrivel.android.R;
import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.atouch.infrastructure.android.activity.BaseContentPageWithDrawerActivity;
import com.syrivel.common.util.ApacheBridge;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.entity.AgendaDay;
import com.syrivel.domain.entity.userdata.Appointment;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.dataprovider.AgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.NewAgendaDataProvider;
import com.syrivel.infrastructure.android.dataprovider.SessionDataProvider;
import com.syrivel.infrastructure.android.intent.AgendaIntentFactory;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.setting.SettingUtil;
import com.syrivel.infrastructure.android.utils.ViewPool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The agenda activity
 */
public class AgendaActivity extends BaseContentPageWithDrawerActivity {
    private static final String CURRENT_INDEX_KEY = "CURRENT_INDEX_KEY";
    private static final int VIEWS_POOL_SIZE = 3;
    private static final long ZOOM_DELAY = 500;
    private List<AgendaDay> showDays;
    /**
     * -1 means no day is selected yet; after onCreate it always holds a valid page index.
     */
    private int currentDayIndex = -1;
    private ViewPool<AgendaGridView> views;
    /**
     * Keyed by page index; entries are never removed, so each day keeps its renderer.
     */
    private final Map<Integer, AgendaGridViewRenderer> viewsModels = new HashMap<>();
    private int newAppointementMarkupHour = -1;
    private OverlayMarker newEventMarkup;

    private Appointment currentContextMenuAppointment;
    private long lastZoomEndedTime = 0;
    private int currentOrientation = -1;

    /**
     * Grid settings shared by all pooled views and carried across recreation.
     */
    private final Bundle currentAgendaGridConfig = new Bundle();

    /**
     * Saves the current agenda grid settings and the selected day index.
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current page's grid settings are written into the shared bundle first, so the saved
        // state carries the latest values and not only those from the last page drag.
        views.acquire(currentDayIndex).saveCurrentSetting(currentAgendaGridConfig);
        outState.putAll(currentAgendaGridConfig);
        outState.putInt(CURRENT_INDEX_KEY, currentDayIndex);
    }

    @Override
    protected int getLayout() {
        return R.layout.agenda_activity;
    }

    /**
     * Called when the activity is starting.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // This must run before the pool and pager are set up, because every grid view restores
            // its settings from this bundle when it is created and when it is attached to a page.
            currentAgendaGridConfig.putAll(savedInstanceState);
        }

        showDays = NewAgendaDataProvider.getDays();

        views = new ViewPool<>(this::createEmptyGridView, VIEWS_POOL_SIZE);

        setAgendaDayViewPager(savedInstanceState);

        // The marker is created inside setAgendaDayViewPager, so the listener can only be attached
        // after that call. The listener consumes only single-pointer touches that the marker
        // handles, so multi-finger gestures are not consumed.
        newEventMarkup.setOnTouchListener((v, event) ->
                event.getPointerCount() == 1 && newEventMarkup.onTouchEvent(event));
    }

    private void setAgendaDayViewPager(Bundle savedInstanceState) {
        //Zoom marker
        newEventMarkup = new OverlayMarker(this);
        newEventMarkup.setContentView(R.layout.agenda_new_event_marker_layout);
        registerForContextMenu(newEventMarkup);
        //Open contextual menu when new event marker is clicked
        newEventMarkup.setOnClickListener(v -> v.performLongClick(v.getWidth(), 1));

        ((TextView) newEventMarkup.findViewById(R.id.textView1)).setText(
                LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_new_event_markup"));
        //Restore the current index
        if (savedInstanceState != null) {
            currentDayIndex = savedInstanceState.getInt(CURRENT_INDEX_KEY);
        }
        //Pre-select today
        else{

            Date today = AgendaService.getCurrentDateTime();
            // The loop stops at the first day matching today. The ternary keeps the index at -1
            // until a match is found. If no day matches, the index stays -1.
            for (int i = 0; i != showDays.size() && currentDayIndex == -1; i++) {
                currentDayIndex = ApacheBridge.Date.INSTANCE.isSameDay(showDays.get(i).getDayTime(), today) ? i : -1;
            }
        }
        //Setup the view page
        ViewPager pager = (ViewPager) findViewById(R.id.agendaViewPager);
        pager.setAdapter(new AgendaPageAdapter(showDays));

        // When today is not one of the show days, the resource value is used directly as a page
        // index.
        int daysBeforeShowToDisplay = currentDayIndex != -1 ? currentDayIndex :
                getResources().getInteger(R.integer.agenda_days_before_show);
        pager.setCurrentItem(daysBeforeShowToDisplay);
        //Use the current index/day
        currentDayIndex = pager.getCurrentItem();
        updateActionBarTitleToDay(showDays.get(currentDayIndex));
        if (savedInstanceState == null) {
            //Focus on current hour
            views.acquire(currentDayIndex).focusOnCurrentHour();
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            //The user has selected a new day
            public void onPageSelected(int newIndex) {
                currentDayIndex = newIndex;
                AgendaDay selectedDay = showDays.get(currentDayIndex);
                updateActionBarTitleToDay(selectedDay);
            }

            @Override
            //The user is scrolling
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // When a drag begins, the visible page's settings are pushed to the other
                    // pooled views, so the neighbouring day appears with the same grid settings.
                    views.acquire(currentDayIndex).saveCurrentSetting(currentAgendaGridConfig);
                    synchroniseViews();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Empty on purpose
            }
        });
        displayWatermark();
    }

    /**
     * Display the agenda watermark
     */
    private void displayWatermark() {
        ImageView watermark = (ImageView) findViewById(R.id.watermark);
        String imagePath = ConfigurationRepository.INSTANCE.getAgendaConfigurationProvider()
                .getCurrentConfig().getWatermarkFileName();
        // With no watermark configured, the ImageView keeps whatever the layout defines.
        if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(this)
                    .load(PathHelper.INSTANCE.getFilePath(
                            PathHelper.INSTANCE.appendPath(
                                    getString(R.string.images_folder_name),
                                    PathHelper.INSTANCE.appendPath(
                                            LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash(),
                                            "chrome/" + imagePath))
                    )).into(watermark);
        }
    }

    /**
     * Update the Action bar title
     * @param selectedDay The selected AgendaDay
     */
    private void updateActionBarTitleToDay(AgendaDay selectedDay) {
        String day = DateUtils.INSTANCE.formatShortDayShortMonth(selectedDay.getDayTime());
        String newTitle;
        // getCaption() must not return null. An empty caption selects the date-only format, and
        // otherwise the format takes the day, then the caption.
        if (selectedDay.getCaption().isEmpty()) {
            newTitle = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_title_date"), day);
        } else {
            newTitle = String.format(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_title_date_day"), day, selectedDay.getCaption());
        }

        drawerMenu.setBarTitle(SettingUtil.capitalize(newTitle));
    }

    /**
     * Called when the activity has detected the user's press of the back key.
     */
    @Override
    public void onBackPressed() {
        if (newEventMarkup != null && newEventMarkup.getIsVisible()) {
            newEventMarkup.hide();
        }
        // Hiding the marker does not consume the back press; super still runs.
        super.onBackPressed();
    }

    /**
     * Notifies the Activity that a configuration has changed.
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // currentOrientation starts at -1, so the first configuration change always invalidates
        // the renderers. Later changes do so only when the orientation actually differs.
        if (currentOrientation != newConfig.orientation) {
            for (AgendaGridViewRenderer renderer : viewsModels.values()) {
                renderer.invalidate();
            }
        }
        currentOrientation = newConfig.orientation;
    }

    /**
     * Called when a context menu item has been selected.
     * @param item The context menu item that was selected.
     * @return boolean Return false to allow normal context menu processing to proceed, true to consume it here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_exhibitor_menu_item) {
            sendBroadcast(AgendaIntentFactory.buildAddExhibitorToAgendaIntent(this, "", getSelectedStartDate(), getSelectedEndDate()));
        } else if (item.getItemId() == R.id.add_other_menu_item) {
            sendBroadcast(AgendaIntentFactory.buildAddOtherToAgendaIntent(this, getSelectedStartDate(), getSelectedEndDate()));
        } else if (item.getItemId() == R.id.add_session_menu_item) {
            broadcastNewSession();
        } else if (item.getItemId() == R.id.edit_appointment_menu_item) {
            // This relies on currentContextMenuAppointment set in onCreateContextMenu; only the
            // appointment menu offers these items.
            sendBroadcast(AgendaIntentFactory.buildEditAppointmentIntent(this, currentContextMenuAppointment.getId()));
        } else if (item.getItemId() == R.id.view_appointment_menu_item) {
            sendBroadcast(AgendaIntentFactory.buildViewAppointmentIntent(this, currentContextMenuAppointment.getId()));
        } else if (item.getItemId() == R.id.view_target_menu_item) {
            AgendaService.gotoTarget(this, currentContextMenuAppointment);
        } else {
            return super.onContextItemSelected(item);
        }
        // Clearing here and in onContextMenuClosed keeps a later menu from acting on a stale
        // appointment.
        currentContextMenuAppointment = null;
        return true;
    }

    /**
     * This hook is called whenever the context menu is closed (either by the user canceling the menu with the back/menu button, or when an item is selected).
     * @param menu The context menu that is being closed.
     */
    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
        currentContextMenuAppointment = null;
    }

    /**
     * Called when the context menu for this view is being built. It is not safe to hold onto the menu after this method returns.
     * @param menu The context menu that is being built:
     * @param v The view for which the context menu is being built.
     * @param menuInfo Extra information about the item for which the context menu should be shown. This information will vary depending on the class of v.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // While the grid is zooming, no items are added, so a pinch does not fill the menu.
        if (views.acquire(currentDayIndex).isZooming()) {
            return;
        }

        MenuInflater inflater = getMenuInflater();
        int textAndIconColor = getColor(R.color.armadillo);

        if (v instanceof AppointmentView) {
            inflater.inflate(R.menu.context_menu_agenda_appointment, menu);
            // This is kept for onContextItemSelected. It is cleared after an item is handled or
            // when the menu closes.
            currentContextMenuAppointment = ((AppointmentView) v).getCurrentAppointment();
            MenuItem viewTargetMenu = menu.findItem(R.id.view_target_menu_item);
            Appointment.AgendaAppointmentType type = currentContextMenuAppointment.getType();
            // OTHER appointments have no target to open, so the item is hidden for them.
            viewTargetMenu.setVisible(!type.equals(Appointment.AgendaAppointmentType.OTHER));

            // Add title
            menu.setHeaderTitle(currentContextMenuAppointment.getSubject());

            // Set the view target menu item text depending on the type of the appointment
            if (type.equals(Appointment.AgendaAppointmentType.EXHIBITOR)) {
                SpannableString viewExhibitorTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_view_exhibitor_menu"));
                viewExhibitorTitle.setSpan(new ForegroundColorSpan(textAndIconColor),0, viewExhibitorTitle.length(), 0);
                viewTargetMenu.setTitle(viewExhibitorTitle);

                viewTargetMenu.setVisible(true);
            } else if (type.equals(Appointment.AgendaAppointmentType.SESSION)) {
                SpannableString viewSessionTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_view_session_menu"));
                viewSessionTitle.setSpan(new ForegroundColorSpan(textAndIconColor), 0, viewSessionTitle.length(), 0);
                viewTargetMenu.setTitle(viewSessionTitle);
            }
            SpannableString editTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_edit_appointment_menu"));
            editTitle.setSpan(new ForegroundColorSpan(textAndIconColor), 0, editTitle.length(), 0);
            MenuItem editAppointmentMenu = menu.findItem(R.id.edit_appointment_menu_item);
            editAppointmentMenu.setTitle(editTitle);
        } else {
            // The header shows the marker's hour, or noon when no hour was chosen.
            String header = DateUtils.INSTANCE.formatHourAndWeekDayName(getSelectedStartDate());
            inflater.inflate(R.menu.context_menu_agenda, menu);
            menu.setHeaderTitle(header);
            if (!shouldDisplaySessionMenuItem() && menu.findItem(R.id.add_session_menu_item) != null) {
                menu.findItem(R.id.add_session_menu_item).setVisible(false);
            }

            SpannableString addExhibitorTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_exhibitor"));
            addExhibitorTitle.setSpan(new ForegroundColorSpan(textAndIconColor), 0, addExhibitorTitle.length(), 0);
            menu.findItem(R.id.add_exhibitor_menu_item).setTitle(addExhibitorTitle);

            SpannableString addEventTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_event"));
            addEventTitle.setSpan(new ForegroundColorSpan(textAndIconColor), 0, addEventTitle.length(), 0);
            menu.findItem(R.id.add_session_menu_item).setTitle(addEventTitle);

            SpannableString addOtherTitle = new SpannableString(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_other"));
            addOtherTitle.setSpan(new ForegroundColorSpan(textAndIconColor), 0, addOtherTitle.length(), 0);
            menu.findItem(R.id.add_other_menu_item).setTitle(addOtherTitle);
        }
    }

    /**
     * Check whether there are sessions depending on whether there is an zoom marker or not
     * @return boolean Returns true if there are sessions, false otherwise
     */
    private boolean shouldDisplaySessionMenuItem() {
        boolean menuShouldbeDisplayed;
        // With the marker hidden, sessions are counted for the whole show. With it shown, only
        // sessions on the selected day count.
        if (!newEventMarkup.getIsVisible()) {
            menuShouldbeDisplayed = SessionDataProvider.getSessionCountForShow() != 0;
        } else {
            Date selectedDate = showDays.get(currentDayIndex).getDayTime();
            menuShouldbeDisplayed = SessionDataProvider.getSessionCountForDay(selectedDate) != 0;
        }
        return menuShouldbeDisplayed;
    }

    /**
     * Return the current date time (from the zoom marker or the selected date time).
     * @return Start date for an Exhibitor, a Session or Other appointment
     */
    private Date getSelectedStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDays.get(currentDayIndex).getDayTime());

        // With no hour chosen, noon is used. For example, marker hour 9 gives 09:00:00 to
        // 10:00:00, and no marker gives 12:00:00 to 13:00:00.
        int hour = newAppointementMarkupHour == -1 ? 12 : newAppointementMarkupHour;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Return the current date time (from the zoom marker or the selected date time) plus 1 hour.
     * @return End date for an Exhibitor, a Session or Other appointment
     */
    private Date getSelectedEndDate() {
        Date startDate = getSelectedStartDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // Calendar.add rolls over to the next day, so marker hour 23 gives an end time of 00:00 on
        // the following day.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTime();
    }

    // Synchronize all views already built.
    private void synchroniseViews() {
        // Only the renderers of the two adjacent days are invalidated. containsKey guards the
        // first and last days and pages not yet built.
        if (viewsModels.containsKey(currentDayIndex - 1)) {
            viewsModels.get(currentDayIndex - 1).invalidate();
        }

        if (viewsModels.containsKey(currentDayIndex + 1)) {
            viewsModels.get(currentDayIndex + 1).invalidate();
        }

        // Every pooled view except the one showing the current day gets the shared settings. The
        // current view is the source of those settings.
        for (int i = 0; i != VIEWS_POOL_SIZE; i++) {
            AgendaGridView view = views.acquire(i);
            if (view != views.acquire(currentDayIndex)) {
                view.restoreSetting(currentAgendaGridConfig);
            }
        }
    }

    /**
     * Initialize the contents of the Activity's standard options menu.
     * @param menu The options menu in which you place your items.
     * @return boolean You must return true for the menu to be displayed; if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.agenda_menu, menu);
        menu.findItem(R.id.menuAddExhibitor).setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_exhibitor"));
        menu.findItem(R.id.menuAddSession).setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_event"));
        menu.findItem(R.id.menuAddOther).setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("add_other"));
        menu.findItem(R.id.menuExportAgenda).setTitle(LocalizableResourceUtils.INSTANCE.getLocalizedString("agenda_export_menu_title"));
        return true;
    }

    /**
     * Prepare the Activity's standard options menu to be displayed. This is called right before the menu is shown, every time it is shown.
     * @param menu The options menu as last shown or first initialized by onCreateOptionsMenu().
     * @return true so that the menu will be shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuAddSession = menu.findItem(R.id.menuAddSession);
        if (menuAddSession != null) {
            // This runs every time the menu is shown, so the session item follows the marker's
            // visibility and the selected day.
            menuAddSession.setVisible(shouldDisplaySessionMenuItem());
        }
        return true;
    }

    /**
     * This hook is called whenever an item in your options menu is selected.
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuAddExhibitor) {
            sendBroadcast(AgendaIntentFactory.buildAddExhibitorToAgendaIntent(this, "", getSelectedStartDate(), getSelectedEndDate()));
            return true;
        }
        if (item.getItemId() == R.id.menuAddSession) {
            broadcastNewSession();
            return true;
        }
        if (item.getItemId() == R.id.menuAddOther) {
            sendBroadcast(AgendaIntentFactory.buildAddOtherToAgendaIntent(this, getSelectedStartDate(), getSelectedEndDate()));
            return true;
        }
        if (item.getItemId() == R.id.menuExportAgenda) {
            getBaseContext().sendBroadcast(NavigationIntentFactory.newSmartActionIntent(SmartAction.EXPORT_AGENDA.getActionCode()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void broadcastNewSession() {
        // With the marker shown, the new session is given the marker's start time.
        if (newEventMarkup.getIsVisible()) {
            sendBroadcast(AgendaIntentFactory.buildAddSessionToAgendaIntent(this, getSelectedStartDate()));
        } else {
            sendBroadcast(AgendaIntentFactory.buildAddSessionToAgendaIntent(this, ""));
        }
    }

    /**
     * Creates a new agenda grid view to be used by the agenda viewpager.
     */
    private AgendaGridView createEmptyGridView(){
        AgendaGridView view = new AgendaGridView(this);
        view.restoreSetting(currentAgendaGridConfig);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setHourClickListener((row, hour, longClicLayoutParame) -> {
            // Taps within ZOOM_DELAY ms (500) after a zoom ends are ignored and left unconsumed,
            // so the touch that finishes a pinch does not place the marker.
            if (System.currentTimeMillis() - lastZoomEndedTime < ZOOM_DELAY){
                return false;
            }
            newEventMarkup.coverUp(view.getTableRowHeaderWidth(), row.getTop(), view.getRowContentWidth(hour), view.getRowHeight(), view.getMainFrame());
            // The tapped hour drives getSelectedStartDate. It stays set until another hour is
            // tapped.
            newAppointementMarkupHour = hour;
            // A long press opens the menu at once and consumes the event. A short tap only shows
            // the marker, which then opens the menu on its own click.
            if (longClicLayoutParame) {
                openContextMenu(newEventMarkup);
                return true;
            } else {
                return false;
            }
        });
        view.setAgendaGridViewListener(state -> {
            if (state == AgendaGridView.ZOOM_STATE_NOT_ZOOMING.intValue()){
                lastZoomEndedTime = System.currentTimeMillis();
            }
        });

        return  view;
    }

    /**
     * Creates a new agenda renderer to be used by the agenda viewpager.
     */
    private AgendaGridViewRenderer createLayoutManager(AgendaDay day) {
        int minAppointmentDuration = getResources().getInteger(R.integer.min_agenda_event_duration);
        AgendaGridViewRenderer layoutManager = new AgendaGridViewRenderer(minAppointmentDuration);
        layoutManager.setLayoutListener(new AgendaGridViewRenderer.LayoutListener() {
            @Override
            public void OnPerformLayout(AgendaGridViewRenderer sender) {
                // Any relayout hides the marker, because its position was computed from the
                // previous layout.
                newEventMarkup.hide();
            }

            @Override
            public void OnPrepareLayout(AgendaGridViewRenderer sender) {
                // Appointments are loaded lazily, only while the list is empty. onResume empties
                // every renderer's list to force a reload on the next layout.
                if (layoutManager.getAppointments().isEmpty()){
                    layoutManager.setAppointments(AgendaDataProvider.getAppointmentsForDay(day.getDayTime(), true));
                }
            }
        });

        return layoutManager;
    }

    @Override
    protected String getPageId() {
        return getString(R.string.agenda_page_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        storePageInHistory(false);
        newEventMarkup.hide();
        for(AgendaGridViewRenderer renderer: viewsModels.values()){
            // Clearing the lists makes OnPrepareLayout fetch fresh appointments for each day, so
            // changes made in other screens show up.
            renderer.setAppointments(new ArrayList<Appointment>());
        }

        views.acquire(currentDayIndex).invalidate();
        views.acquire(currentDayIndex).requestLayout();
    }

    /**
     * The page adapter used by the view pager
     */
    private class AgendaPageAdapter extends PagerAdapter {
        private final List<AgendaDay> days;

        public AgendaPageAdapter(List<AgendaDay> days) {
            this.days = days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With ViewPager's default off-screen limit of one page, at most three pages are alive
            // at once, which matches VIEWS_POOL_SIZE.
            AgendaGridView view = views.acquire(position);
            view.setCurrentDay(days.get(position));
            // Renderers are cached per page index and outlive their views. Each one is bound to
            // whichever pooled view serves its page.
            AgendaGridViewRenderer renderer = viewsModels.containsKey(position) ? viewsModels.get(position) : createLayoutManager(days.get(position));
            if (!viewsModels.containsKey(position)) {
                viewsModels.put(position, renderer);
            }

            renderer.setView(view);

            view.restoreSetting(currentAgendaGridConfig);

            // Pooled views are reused across positions and may still be attached from an earlier
            // page. Adding a view that already has a parent throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup)view.getParent()).removeView(view);
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The view is not removed from the container here. It is detached in instantiateItem
            // when the pool hands it out again. The renderer stays cached and keeps its
            // appointments.
            viewsModels.get(position).setView(null);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
