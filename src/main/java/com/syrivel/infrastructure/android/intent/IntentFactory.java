/*
 * Holds shared string keys for intent extras and intent action names, used by the intent
 * factories; it carries no behavior. Sender and receiver of an intent must use the same value, so
 * changing one means every reader and writer of that extra or action must change together.
 */
package com.syrivel.infrastructure.android.intent;

public class IntentFactory {

    //region constants:

    public static final String PAGE_KEY = "PAGE_KEY";
    public static final String DATA_TYPE_KEY = "DATA_TYPE_KEY";
    public static final String SHORTLIST_ENTITY_ID = "activ_touch_shortlist_entity_id";
    public static final String SHORTLIST_ENTITY_TYPE = "activ_touch_shortlist_entity_type";
    public static final String SHORTLIST_ADDED_BY = "activ_touch_shortlist_added_by";
    /**
     * Although its value looks like an action string, it is declared among the extra keys.
     */
    public static final String TOAST_ENTRY_MESSAGE = "com.syrivel.android.toast_page_activity";
    public static final String NOTE_ENTITY_ID = "activ_touch_note_entity_id";
    public static final String NOTE_CONTENT = "activ_touch_note_content";
    public static final String NOTE_DATE = "activ_touch_note_date";
    public static final String NOTE_ENTITY_TYPE = "activ_touch_note_entity_type";
    public static final String AGENDA_GO_HOME = "activ_touch_request_go_home";
    public static final String AGENDA_APPOINTMENT_TYPE = "activ_touch_appointment_type";
    public static final String AGENDA_APPOINMENT_DATE = "activ_touch_request_info_date";
    public static final String CALLBACK_GO_HOME = "activ_touch_callback_go_home";
    public static final String CALLBACK_INFO_CONTENT = "activ_touch_callback_info_content";
    public static final String CALLBACK_INFO_DATE = "activ_touch_callback_info_date";
    public static final String MAP_VIEW_BOOTH_ID = "activ_touch_view_booth_id";
    /**
     * This key is camel case with no prefix, like the target parameter keys below.
     */
    public static final String APPEND_EMAIL_ENABLED = "appendEmailEnabled";
    // actions
    public static final String ACTIV_VIEW_BOOTH_ACTION = "com.syrivel.android.intent.activ_touch_view_booth";
    /**
     * Action strings share the "com.syrivel.android.intent." prefix, while most extra keys use
     * "activ_touch_".
     */
    public static final String ACTIV_LOGOUT_ACTION = "com.syrivel.android.intent.activ_touch_logout";
    public static final String ACTIV_LOGIN_ACTION = "com.syrivel.android.intent.activ_touch_login";
    public static final String ACTIV_ADD_NOTE_ACTION = "com.syrivel.android.intent.activ_touch_add_note";
    public static final String ACTIV_ADD_SHORTLIST_ACTION = "com.syrivel.android.intent.activ_touch_add_short_list";
    public static final String ACTIV_ADD_AGENDA_APPOINTMENT_ACTION = "com.syrivel.android.intent.activ_touch_add_agenda_appointment";
    /**
     * These two keys form a name and value pair; MapIntentFactory copies only the value key, along
     * with PAGE_KEY, from a broadcast intent onto the map intent it builds.
     */
    public static final String TARGET_PARAMETER_NAME = "targetParameterName";
    public static final String TARGET_PARAMETER_VALUE = "targetParameterValue";

    //endregion constants
}
