/*
 * Lists the smart actions known to the shared code, each bound to the code string used in action
 * URLs. It lets callers turn such a string back into a constant. The flags mark actions handled
 * only on iOS or only on Android, and no entry shown sets both. ActionDefinition puts actionCode
 * into the URLs it builds, so changing a code changes every URL made for that action.
 */
package com.syrivel.nomad.shared.core.smartaction

import java.util.Locale

/**
 * Codes are mostly lowercase but some are camel case, such as deleteUserAndLogout. Lookup lowers
 * both sides, so casing here does not affect matching. ActionDefinition, however, uses the code as
 * written.
 */
enum class ActionName(val actionCode: String, val iOSOnly: Boolean = false, val androidOnly: Boolean = false, val deprecated: Boolean = false) {
        ADD_AGENDA_APPOINTMENT("addagendaappointment", iOSOnly = true),
        ADD_AGENDA_EXHIBITOR("addagendaexhibitor"),
        ADD_AGENDA_SESSION("addagendasession"),
        ADD_CONTACT("addcontact"),
        ADD_TO_NOTE("addtonote", androidOnly = true),
        ADD_EXHIBITOR_CALLBACK_REQUEST("addexhibitorcallbackrequest", iOSOnly = true),
        ADD_NEW_EVENT("addnewevent", iOSOnly = true),
        ADD_NEW_EXHIBITOR("addnewexhibitor", iOSOnly = true),
        ADD_NEW_OTHER_ITEM("addnewotheritem", iOSOnly = true),
        ADD_TO_SHORTLIST("addtoshortlist"),
        ADD_TO_VISITED("addtovisited"),
        ADD_USER_NOTE("addusernote", iOSOnly = true),
        CONTINUE_AS_GUEST("continueasguest"),
        /**
         * Codes need not follow constant names: this one is deleteUserAndLogout. Because
         * getActionName matches only codes, looking up "DELETE_ACCOUNT_AND_LOGOUT" returns null.
         */
        DELETE_ACCOUNT_AND_LOGOUT("deleteUserAndLogout"),
        EDITION_SELECTION("editionselection", androidOnly = true),
        END_OAUTH_FLOW("endoauthflow"),
        EXHIBITOR_UNVISITED("exhibitorunvisited", androidOnly = true),
        EXHIBITOR_VISITED("exhibitorvisited", androidOnly = true),
        /**
         * The bare code export belongs to the shortlist export, while agenda and CSV exports have
         * their own codes.
         */
        EXPORT_SHORTLIST("export"),
        EXPORT_AGENDA("exportagenda"),
        EXPORT_CSV("exportCsv"),
        FIND_BOOTH("findbooth", iOSOnly = true),
        GOTO_EDITION_SELECTION("gotoeditionselection"),
        GOTOHOME("gotohome"),
        AUTO_LOGIN_OAUTH_FLOW("doautologinregister"),
        DO_LOGIN("dologin", iOSOnly = true),
        VOTE_FOR_EXHIBITOR("addexhibitorvote"),
        VOTE_FOR_PRODUCT("addproductvote"),
        DO_LOGOUT("dologout"),
        DO_NOTHING("donothing"),
        HELP("help"),
        MAP_SET_END("mapsetend", iOSOnly = true),
        MAP_SET_PATH("mapsetpath", iOSOnly = true),
        MAP_SET_PATH_FROM_NEAREST_LATTICE_POINT("mapsetpathfromnearestlatticepoint", iOSOnly = true),
        MAP_SET_USER_LOCATION("mapsetuserlocation", iOSOnly = true),
        MAP_SHOW_SELECTED_BOOTH("mapshowselectedbooth", iOSOnly = true),
        OPEN_ADDED_CONFIRMATION_ALERT("openaddedconfirmationalert", iOSOnly = true),
        OPEN_AGENDA_EVENT("openagendaevent", iOSOnly = true),
        OPEN_APP("openapp"),
        OPEN_BOOTH_SELECTION("openboothselection", iOSOnly = true),
        OPEN_CHAT("openchat", iOSOnly = true),
        /**
         * CHAT maps to opencommunitychat, while OPEN_CHAT above is a separate iOS-only action with
         * code openchat.
         */
        CHAT("opencommunitychat"),
        COMMUNITY_USERS("opencommunityusers", androidOnly = true),
        OPEN_ARTICLE_DETAIL("articledetail", iOSOnly = true),
        OPEN_EXHIBITOR_DETAIL("exhibitordetail", iOSOnly = true),
        OPEN_HANDOUT_DETAIL("handoutdetail", iOSOnly = true),
        OPEN_PRODUCT_DETAIL("productdetail", iOSOnly = true),
        OPEN_LARGE_PRODUCT_DETAIL("largeproductdetail", iOSOnly = true),
        OPEN_SESSION_DETAIL("sessiondetail", iOSOnly = true),
        OPEN_SHOW_SPECIAL_DETAIL("showspecialdetail", iOSOnly = true),
        OPEN_SPEAKER_DETAIL("speakerdetail", iOSOnly = true),
        OPEN_FULL_PAGE_AD("openfullpagead", iOSOnly = true),
        /**
         * HELP (help) and OPEN_HELP (openhelp) are distinct codes, and only the latter is flagged
         * Android-only.
         */
        OPEN_HELP("openhelp", androidOnly = true),
        SEND_EMAIL("openmail"),
        OPEN_MAP_AT_LOCATION("openmapatlocation"),
        OPEN_MAP_TO_USER_LOCATION("openmaptouserlocation"),
        /**
         * There are two note openers: opennote for iOS and notedetail for Android, so each
         * platform resolves a different string.
         */
        OPEN_NOTE_SIMPLE("opennote", iOSOnly = true),
        OPEN_NOTE("notedetail", androidOnly = true),
        OPEN_PAGE("openpage"),
        /**
         * DIAL, like SEND_EMAIL above, keeps the open prefix in its code (openphone, openmail)
         * even though the constant name does not.
         */
        DIAL("openphone"),
        OPEN_REQUEST_SENT_CONFIRMATION_ALERT("openrequestsentconfirmationalert", iOSOnly = true),
        OPEN_SURVEY("opensurvey"),
        OPEN_USER_DATA_DETAIL("openuserdatadetail", iOSOnly = true),
        OPEN_VIDEO("openVideo"),
        OPEN_URL_BY_APPENDING_EMAIL("openUrlByAppendingEmail"),
        OPEN_URL_WITH_AUTHENTICATION("openurlwithauthentication"),
        OPEN_WEB("openweb"),
        OPEN_WEB_EXTERNAL("openwebexternal"),
        PRESENT_BLUETOOTH_PERMISSION_PAGE("presentbluetoothpermissionpage", iOSOnly = true),
        PRESENT_GDPR("presentgdpr", iOSOnly = true),
        PRESENT_GDPR_MANAGE_PRIVACY("presentgdprmanageprivacy", iOSOnly = true),
        PRESENT_LOCATION_PERMISSION_PAGE("presentlocationpermissionpage", iOSOnly = true),
        PRESENT_NOTIFICATION_PERMISSION_PAGE("presentnotificationpermissionpage", iOSOnly = true),
        OPEN_PERMISSION_PAGE("openpermissionpage", androidOnly = true),
        PRESENT_PERMISSIONS_LIST_PAGE("presentpermissionslistpage", iOSOnly = true),
        PRESENT_VIEW_CONTROLLER("presentviewcontroller", iOSOnly = true),
        REQUEST_APPOINTMENT("requestappointment"),
        REQUEST_CALLBACK("requestcallback"),
        ROUTE_TO("routeto"),
        ROUTE_TO_SHARED_LOCATION("routetosharedlocation"),
        SCAN_QR_CODE("scanqrcode"),
        SEARCH_GLOBALLY("searchglobally", iOSOnly = true),
        SHARE("share"),
        SHARE_LOCATION("sharelocation"),
        SHARE_MESSAGE("sharemessage", iOSOnly = true),
        SHARE_TEMPLATE("sharetemplate", iOSOnly = true),
        SHOW_CONTACT("showcontact", iOSOnly = true),
        SLIDE_TO("slideto", iOSOnly = true),
        START_OAUTH_FLOW("startoauthflow"),
        SYNCHRONIZE_APP_DATA("synchronizeappdata", iOSOnly = true),
        VERIFY_USER_EMAIL("verifyUserEmail"),
        VIEW_BOOTH("viewbooth"),
        VIEW_ROUTE_TO_MAP("viewroutetomap", iOSOnly = true),
        /**
         * participantDetail is another camel-case code. A lookup of "participantdetail" still
         * finds it.
         */
        PARTICIPANT_DETAIL("participantDetail", androidOnly = true),
        POPUP_VERSION("popupversion", androidOnly = true),
        SHORTLIST_DEAL("shortlistdeal", androidOnly = true),
        SHORTLIST_EXHIBITOR("shortlistexhibitor", androidOnly = true),
        SHORTLIST_LARGE_PRODUCT("shortlistlargeproduct", androidOnly = true),
        SHORTLIST_PRODUCT("shortlistproduct", androidOnly = true),
        SHORTLIST_SESSION("shortlistsession", androidOnly = true),
        SHORTLIST_SPEAKER("shortlistspeaker", androidOnly = true),
        SHORTLIST_USER_DATA("shortlistuserdata", androidOnly = true),
        SHOW_SETTINGS("showsettings", androidOnly = true),
        TOAST("toast", androidOnly = true),
        UNSHORTLIST_DEAL("unshortlistdeal", androidOnly = true),
        UNSHORTLIST_EXHIBITOR("unshortlistexhibitor", androidOnly = true),
        UNSHORTLIST_LARGE_PRODUCT("unshortlistlargeproduct", androidOnly = true),
        UNSHORTLIST_PRODUCT("unshortlistproduct", androidOnly = true),
        UNSHORTLIST_SESSION("unshortlistsession", androidOnly = true),
        UNSHORTLIST_SPEAKER("unshortlistspeaker", androidOnly = true),
        UNSHORTLIST_USER_DATA("unshortlistuserdata", androidOnly = true),
        /**
         * The semicolon ends the entry list so the companion object can follow.
         */
        VOTE_FOR_DEAL("adddealvote", androidOnly = true);


    companion object {
        // Compares the lower-cased code with each lower-cased action code
        fun getActionName(actionCode: String) = values().find { it.actionCode.lowercase(Locale.ROOT) == actionCode.lowercase(Locale.ROOT) }
    }

}
