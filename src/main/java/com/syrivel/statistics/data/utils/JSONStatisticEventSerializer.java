/*
 * Serializes a list of statistic events into one JSON document shaped as {"stat_events": [...]}
 * and writes its bytes to a stream. Each event object combines the event's own fields with values
 * read from shared singletons: device name, screen size, device uuid and push channel id. Those
 * values therefore reflect state at serialization time, not when the event was recorded.
 */
package com.syrivel.statistics.data.utils;

import com.syrivel.sharedpreferences.repository.ApplicationPreferences;
import com.syrivel.sharedpreferences.repository.DevicePreferences;
import com.syrivel.statistics.data.model.StatisticEvent;
import com.syrivel.statistics.domain.repository.StatisticRepository;

import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class JSONStatisticEventSerializer {

  private static final String STAT_EVENTS = "stat_events";
  private static final String JSON_ACTION = "action";
  private static final String JSON_ACTION_PARAM_1 = "action_parameter1";
  private static final String JSON_ACTION_PARAM_2 = "action_parameter2";
  private static final String JSON_ACTION_FROM = "action_from";
  private static final String JSON_EVENT_TIME = "event_time";
  private static final String JSON_DEVICE_FAMILY = "device_family";
  private static final String JSON_DEVICE_NAME = "device_name";
  private static final String JSON_DEVICE_OS_VERSION = "device_os_version";
  private static final String JSON_DEVICE_SCREEN_SIZE = "device_screen_size";
  private static final String JSON_APPLICATION_VERSION = "application_version";
  private static final String JSON_APPLICATION_VERSION_NUMBER = "application_version_number";
  private static final String JSON_INTERNET_ACCESS_TYPE = "internet_access_type";
  private static final String JSON_LOCALE = "locale";
  private static final String JSON_SESSION_ID = "session_id";
  private static final String JSON_USER_ID = "user_id";
  private static final String JSON_CREATION_TIME = "creation_time";
  /**
   * The constant is named for the uuid, but the key it emits is udid.
   */
  private static final String JSON_UUID = "udid";
  private static final String JSON_PUSH_ALIAS = "push_alias";

  private JSONObject toJSON(StatisticEvent statisticEvent) throws JSONException {
    // creation_time is filled from the event time, so both keys carry the same value, and
    // device_family is always the literal Android.
    final JSONObject statisticEventJSON = new JSONObject()
      .put(JSON_ACTION, statisticEvent.getAction())
      .put(JSON_ACTION_PARAM_1, statisticEvent.getActionParameter1())
      .put(JSON_ACTION_PARAM_2, statisticEvent.getActionParameter2())
      .put(JSON_ACTION_FROM, statisticEvent.getActionFrom())
      .put(JSON_EVENT_TIME, statisticEvent.getEventTime())
      .put(JSON_CREATION_TIME, statisticEvent.getEventTime())
      .put(JSON_DEVICE_FAMILY, "Android")
      .put(JSON_DEVICE_NAME, StatisticRepository.INSTANCE.getDeviceName())
      .put(JSON_DEVICE_OS_VERSION, statisticEvent.getDeviceOsVersion())
      .put(JSON_DEVICE_SCREEN_SIZE, DevicePreferences.INSTANCE.getScreenSize())
      .put(JSON_APPLICATION_VERSION, statisticEvent.getApplicationVersion())
      .put(JSON_APPLICATION_VERSION_NUMBER, statisticEvent.getApplicationVersionNumber())
      .put(JSON_INTERNET_ACCESS_TYPE, statisticEvent.getInternetAccessType())
      .put(JSON_LOCALE, statisticEvent.getLocale())
      .put(JSON_SESSION_ID, statisticEvent.getSessionId())
      .put(JSON_UUID, DevicePreferences.INSTANCE.getUuid());

    // user_id appears only when the event has a user id.
    if (statisticEvent.getUserId() != null) {
      statisticEventJSON.put(JSON_USER_ID, statisticEvent.getUserId());
    }

    // An empty channel id means the push_alias key is left out.
    final String alias = ApplicationPreferences.INSTANCE.getChannelId();

    if (!alias.isEmpty()) {
      Timber.d("Sending channel id %s", alias);
      statisticEventJSON.put(JSON_PUSH_ALIAS, alias);
    }

    return statisticEventJSON;
  }

  public void serialize(List<StatisticEvent> stats, OutputStream output) throws Exception {
    final JSONObject jsonToReport = new JSONObject();

    final JSONArray json = new JSONArray();

    // The array is attached before it is filled. Because the object holds the same array
    // reference, events added afterwards still appear in the output.
    jsonToReport.put(STAT_EVENTS, json);

    // An empty list yields {"stat_events":[]}. A JSONException from any event aborts the call
    // before anything is written.
    for (StatisticEvent statisticEvent : stats) {
      json.put(toJSON(statisticEvent));
    }

    // The stream is neither flushed nor closed here, so the caller owns it.
    byte[] serializedObject = jsonToReport.toString().getBytes();
    output.write(serializedObject);
  }
}
