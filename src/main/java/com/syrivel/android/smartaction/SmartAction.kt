/*
 * Maps each smart action to the text code that names it, and turns a code back into an action by a
 * case-insensitive search over all entries. Constant names often differ from their codes, and the
 * lookup compares actionCode only, never the enum name.
 */
package com.syrivel.android.smartaction

/**
 * actionCode is the text matched during parsing; its casing varies between entries ("exportCsv",
 * "dologout"), which the lookup ignores.
 */
enum class SmartAction(val actionCode: String) {
  ADD_AGENDA_EXHIBITOR("addagendaexhibitor"),
  ADD_AGENDA_SESSION("addagendasession"),
  ADD_CONTACT("addcontact"),
  ADD_TO_NOTE("addtonote"),
  ADD_TO_SHORTLIST("addtoshortlist"),
  ADD_TO_VISITED("addtovisited"),
  AUTO_LOGIN_OAUTH_FLOW("doautologinregister"),
  CHAT("opencommunitychat"),
  COMMUNITY_USERS("opencommunityusers"),
  CONTINUE_AS_GUEST("continueasguest"),
  DELETE_ACCOUNT_AND_LOGOUT("deleteUserAndLogout"),
  DIAL("openphone"),
  DO_LOGOUT("dologout"),
  DO_NOTHING("donothing"),
  EDITION_SELECTION("editionselection"),
  END_OAUTH_FLOW("endoauthflow"),
  EXHIBITOR_UNVISITED("exhibitorunvisited"),
  EXHIBITOR_VISITED("exhibitorvisited"),
  EXPORT_AGENDA("exportagenda"),
  EXPORT_CSV("exportCsv"),
  /**
   * The code here is just "export", so a code of "export" selects EXPORT_SHORTLIST, not
   * EXPORT_AGENDA or EXPORT_CSV.
   */
  EXPORT_SHORTLIST("export"),
  GOTO_EDITION_SELECTION("gotoeditionselection"),
  GOTOHOME("gotohome"),
  HELP("help"),
  OPEN_APP("openapp"),
  OPEN_HELP("openhelp"),
  OPEN_MAP_AT_LOCATION("openmapatlocation"),
  OPEN_MAP_TO_USER_LOCATION("openmaptouserlocation"),
  OPEN_NOTE("notedetail"),
  OPEN_PAGE("openpage"),
  OPEN_PERMISSION_PAGE("openpermissionpage"),
  OPEN_SURVEY("opensurvey"),
  OPEN_URL_BY_APPENDING_EMAIL("openUrlByAppendingEmail"),
  OPEN_URL_WITH_AUTHENTICATION("openurlwithauthentication"),
  OPEN_VIDEO("openVideo"),
  OPEN_WEB("openweb"),
  OPEN_WEB_EXTERNAL("openwebexternal"),
  PARTICIPANT_DETAIL("participantDetail"),
  POPUP_VERSION("popupversion"),
  REQUEST_APPOINTMENT("requestappointment"),
  REQUEST_CALLBACK("requestcallback"),
  ROUTE_TO("routeto"),
  ROUTE_TO_SHARED_LOCATION("routetosharedlocation"),
  SCAN_QR_CODE("scanqrcode"),
  SEND_EMAIL("openmail"),
  SHARE("share"),
  SHARE_LOCATION("sharelocation"),
  SHORTLIST_DEAL("shortlistdeal"),
  SHORTLIST_EXHIBITOR("shortlistexhibitor"),
  SHORTLIST_LARGE_PRODUCT("shortlistlargeproduct"),
  SHORTLIST_PRODUCT("shortlistproduct"),
  SHORTLIST_SESSION("shortlistsession"),
  SHORTLIST_SPEAKER("shortlistspeaker"),
  SHORTLIST_USER_DATA("shortlistuserdata"),
  SHOW_SETTINGS("showsettings"),
  START_OAUTH_FLOW("startoauthflow"),
  TOAST("toast"),
  UNSHORTLIST_DEAL("unshortlistdeal"),
  UNSHORTLIST_EXHIBITOR("unshortlistexhibitor"),
  UNSHORTLIST_LARGE_PRODUCT("unshortlistlargeproduct"),
  UNSHORTLIST_PRODUCT("unshortlistproduct"),
  UNSHORTLIST_SESSION("unshortlistsession"),
  UNSHORTLIST_SPEAKER("unshortlistspeaker"),
  UNSHORTLIST_USER_DATA("unshortlistuserdata"),
  VERIFY_USER_EMAIL("verifyUserEmail"),
  VIEW_BOOTH("viewbooth"),
  /**
   * Vote codes put the verb first: "adddealvote" maps to VOTE_FOR_DEAL, so the code cannot be
   * derived from the constant name.
   */
  VOTE_FOR_DEAL("adddealvote"),
  VOTE_FOR_EXHIBITOR("addexhibitorvote"),
  VOTE_FOR_PRODUCT("addproductvote"),

  /**
   * These two entries sit outside the alphabetical run above; declaration order matters only as
   * the order the lookup scans.
   */
  OPEN_CHAT("openchat"),
  TEL("tel"),
  /**
   * The semicolon ends the entry list and is required because the enum declares a companion object
   * after it.
   */
  ;

  /**
   * The lookup scans values() in declaration order and returns the first entry whose code equals
   * the input ignoring case, e.g. "OPENPAGE" or "openPage" both give OPEN_PAGE; an empty or
   * unknown code gives null.
   */
  companion object {
    /**
     * Searches and returns the SmartAction matching the code passed in parameters.
     * Search is case insensitive
     *
     * @return The corresponding SmartAction, null if there is no matching entry.
     */
    fun parseSmartActionFromCode(code: String): SmartAction? =
        values().firstOrNull { it.actionCode.equals(code,ignoreCase = true) }

    /**
     * Groups the four actions that open a web page, letting a caller test one action against this
     * set instead of naming each.
     */
    val SMART_ACTIONS_OPENNING_WEB_PAGES =
        arrayOf(
            SmartAction.OPEN_WEB,
            SmartAction.OPEN_WEB_EXTERNAL,
            SmartAction.OPEN_URL_WITH_AUTHENTICATION,
            SmartAction.OPEN_URL_BY_APPENDING_EMAIL,
        )
  }
}
