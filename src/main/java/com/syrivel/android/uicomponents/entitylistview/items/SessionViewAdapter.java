/*
 * Binds each Session row of the list to the session item layout, showing its date, time range,
 * optional location and a paid badge. When the layout node's actionName is "addToAgenda", the meta
 * icon shows whether the session is in the agenda, and tapping it first runs login and then takes
 * one of two paths. If the session is not in the agenda, a registration dialog leads to an
 * add-event activity whose OK result marks the row for refresh on resume. If it is already in the
 * agenda, a confirmation dialog removes it and redraws the list. The header colour and both
 * calendar icons are built once in the constructor and shared by every view holder.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginDSL;
import com.syrivel.atouch.domain.login.LoginListener;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;
import com.syrivel.atouch.infrastructure.view.DataListViewAttributes;
import com.syrivel.data.utils.DateUtils;
import com.syrivel.domain.entity.userdata.TargetType;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;
import com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer.GotoAgendaIntentConsumer;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.service.AgendaService;
import com.syrivel.infrastructure.android.view.utils.FragmentUtils;
import com.syrivel.infrastructure.android.view.utils.SessionRegistrationDialogActivity;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.widgets.SpacingsDecoration;
import com.syrivel.statistics.data.model.StatisticEvents;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import kotlin.Unit;

public class SessionViewAdapter extends AbstractRecyclerViewAdapter {
    private static final String SUGGESTED_SESSION_LAYOUT = "suggestedSessionLayout";
    /**
     * Tags the add-event activity launch; onResult ignores results carrying any other code.
     */
    private static final int ADD_APPOINTMENT_FINISHED_REQUEST_CODE = 1501;

    private final String actionName;
    private final Drawable calendarCheck;
    private final Drawable calendarPlus;
    private final ColorDrawable headerColor;

    public SessionViewAdapter(Context context, XMLNode itemLayout) {
        super(context, itemLayout, SUGGESTED_SESSION_LAYOUT);

        // Both a missing and an empty attribute become the default, so isActionName can call
        // equals on this field without a null check.
        actionName = getActionName(itemLayout.getAttribute("actionName"));

        // A single ColorDrawable instance is set as the header background of every row.
        headerColor = new ColorDrawable(EditionPackageResources.Companion.getInstance().getSessionItemHeaderColor());

        // getDrawable may return null; the tint is then skipped and the null icon is what gets set
        // on the image view later.
        calendarCheck = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_calendar_check, null);
        if (calendarCheck != null) {
            calendarCheck.setTint(ResourcesCompat.getColor(context.getResources(), android.R.color.white, null));
        }

        calendarPlus = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_calendar_plus, null);
        if (calendarPlus != null) {
            calendarPlus.setTint(ResourcesCompat.getColor(context.getResources(), R.color.cadet_blue, null));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, since every row inflates the same layout.
        return new ViewHolder(inflateItemLayout(getLayoutId()));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // The base binding runs first; the click listener is only added afterwards.
        super.onBindViewHolder(holder, position);
        Session session = (Session) dataRows.get(position);
        // The mode is fixed per adapter, so recycled holders always get the same kind of listener.
        // Only the id is captured, not the Session object.
        if (isActionName("addToAgenda")) {
            setAddToAgendaClickListener(holder, session.getId());
        }
    }

    @Override
    public Class getEntityClass() {
        return Session.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_session;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        SpacingsDecoration itemDecoration = new SpacingsDecoration(R.dimen.spacing_medium,
                R.dimen.spacing_small);
        // The decoration is added on every attach, so attaching this adapter to a second
        // RecyclerView gives that view its own decoration.
        itemDecoration.enableDoubleSpacingsAtBounds(1);
        recyclerView.addItemDecoration(itemDecoration);

        super.onAttachedToRecyclerView(recyclerView);
    }

    private String getActionName(String actionName) {
        // TextUtils.isEmpty is true for null as well as for "".
        return TextUtils.isEmpty(actionName) ? DataListViewAttributes.ACTION_NAME_DEFAULT : actionName;
    }

    private boolean isActionName(String actionName) {
        return this.actionName.equals(actionName);
    }

    private void setAddToAgendaClickListener(AbstractViewHolder holder, String entityId) {
        // Every tap goes through login first. onError is empty, so a failed login leaves the
        // agenda and the icon unchanged.
        holder.metaIcon.setOnClickListener(view -> {
            LoginDSL.INSTANCE.login(context, new LoginListener() {
                @Override
                public void onSuccess() {
                    // The work is posted to the icon's UI queue. The entity is looked up again by
                    // id because the rows may have changed while login ran; if it is no longer
                    // found, the tap is dropped.
                    view.post(() -> {
                        Session session = (Session) findEntityById(entityId);

                        if (session != null) {
                            if (session.existsInAgenda()) {
                                showDeleteDialog(session);
                            } else {
                                // The agenda entry is only added from the dialog's completion
                                // callback, never directly on the tap.
                                SessionRegistrationDialogActivity.show(
                                        view,
                                        SessionViewAdapter.this.context,
                                        TargetType.SESSION,
                                        session.getId(),
                                        context -> {
                                            addToAgenda(view, session.getId());
                                        }
                                );
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        });
    }

    private void addToAgenda(@NonNull View view, String entityId) {
        Intent intent = GotoAgendaIntentConsumer.buildAddEventIntent(context, entityId);

        // The cast requires the icon's context to be a FragmentActivity; any other context throws
        // ClassCastException.
        FragmentUtils.startActivityForResult((FragmentActivity) view.getContext(), intent, ADD_APPOINTMENT_FINISHED_REQUEST_CODE, new FragmentUtils.ActivityResultCallback() {
            @Override
            public void onInit() {
            }

            @Override
            public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
                if (requestCode == ADD_APPOINTMENT_FINISHED_REQUEST_CODE) {
                    // Only RESULT_OK marks the entity for update on resume. A cancelled add leaves
                    // the row showing calendarPlus.
                    if (resultCode == Activity.RESULT_OK) {
                        setClickedEntityToUpdateOnResume(entityId);
                    }
                }
            }
        });
    }

    private void showDeleteDialog(Session session) {
        DialogBuilderFactory.createAlertDialog(
                context,
                true,
                null,
                builder -> {
                    builder.setMessage(LocalizableResourceUtils.INSTANCE.getLocalizedString("remove_event_from_agenda"))
                            .setPositiveButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("yes"), (dialog, id) -> {
                                deleteEventsFromAgenda(session);
                            })
                            .setNegativeButton(LocalizableResourceUtils.INSTANCE.getLocalizedString("no"), (dialog, id) -> {
                                // do nothing
                            });
                    // The builder lambda is a Kotlin function type, so it must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
        ).show();
    }

    private void deleteEventsFromAgenda(Session session) {
        // The stored entry is deleted before reminders are refreshed, so the refresh no longer
        // includes this session. The local flag is flipped last, and the list redraws.
        UserDataProvider.delete(session.getSherpaKey());
        AgendaService.updateAgendaReminders(context);

        sendStatDeleteSessionFromAgenda(session.getId());

        session.setInAgenda(false);
        // All rows are rebound because no position is known here; the bind shows calendarPlus for
        // this session from now on.
        notifyDataSetChanged();
    }

    private void sendStatDeleteSessionFromAgenda(String eventId) {
        StatisticRepository.INSTANCE.send(StatisticEvents.REMOVE_APPOINTMENT, "Agenda", DataTypeEnum.SESSION.toString(), eventId);
    }

    /**
     * Finds the row's views once, when the holder is created. The header background is set here
     * rather than in populate because it is the same for every row.
     */
    private class ViewHolder extends AbstractViewHolder {
        private final TextView startDate;
        private final TextView eventTime;
        private final TextView location;
        private final ImageView paid;

        public ViewHolder(View v) {
            super(v);
            startDate = v.findViewById(R.id.db_startdate);
            eventTime = v.findViewById(R.id.db_eventtime);
            location  = v.findViewById(R.id.db_location);
            paid = v.findViewById(R.id.db_free);

            v.findViewById(R.id.sessionItemHeader).setBackground(headerColor);
        }

        @Override
        public void populate(AbstractEntity entity) {
            super.populate(entity);

            Session session = (Session) entity;

            startDate.setText(DateUtils.INSTANCE.formatShortDayShortMonth(session.getStartDate()));

            // If the two times format as 09:00 and 10:30, the text reads "09:00 - 10:30".
            String dates = String.format("%s - %s", DateUtils.INSTANCE.formatHourMinute(session.getStartTime()), DateUtils.INSTANCE.formatHourMinute(session.getEndTime()));
            eventTime.setText(dates);

            // A null or empty location hides the view entirely instead of leaving a blank line;
            // its old text is not cleared.
            if (StringUtils.isNotNullAndNotEmpty(session.getLocation())) {
                location.setText(session.getLocation());
                location.setVisibility(View.VISIBLE);
            } else {
                location.setVisibility(View.GONE);
            }

            // The paid badge is visible for every session that is not free.
            paid.setVisibility(session.isFree() ? View.GONE : View.VISIBLE);

            if (isActionName("addToAgenda")) {
                // Agenda mode clears the background and picks the icon from the agenda flag. The
                // other mode sets only the star outline background and leaves the image as it is.
                metaIcon.setBackground(null);
                if (session.existsInAgenda()) {
                    metaIcon.setImageDrawable(calendarCheck);
                } else {
                    metaIcon.setImageDrawable(calendarPlus);
                }
            } else {
                metaIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_star_outline_background));
            }

            applyColorStyle(entity);
        }
    }
}
