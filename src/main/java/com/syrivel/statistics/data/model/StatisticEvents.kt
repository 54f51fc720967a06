/*
 * Maps each tracked action to a fixed name string held in type, so callers choose a constant while
 * the recorded name stays as written here. Renaming a constant leaves that string unchanged, but
 * editing a type string changes the recorded name.
 */
package com.syrivel.statistics.data.model

/**
 * The enum's own name and its type text differ in form. For example, APP_IN_FOREGROUND carries
 * applicationDidBecomeActive. No lookup from a type string back to a constant is defined here.
 */
enum class StatisticEvents(val type: String) {
  APP_IN_FOREGROUND("applicationDidBecomeActive"),
  APP_IN_BACKGROUND("applicationDidEnterBackground"),
  ADD_APPOINTMENT("addAppointment"),
  ADD_NOTE("addNote"),
  ADD_TO_SHORTLIST("addToShortlist"),
  CLICK_BANNER("clickBanner"),
  DO_QR_SCAN("doQrScan"),
  DO_SEARCH("doSearch"),
  DO_BOOTH_SEARCH("doBoothSearch"),
  DO_BOOTH_SEARCH_CLICKED("doBoothSearchClicked"),
  FIRST_STARTUP("firstStartup"),
  OPEN_APP("openApplication"),
  OPEN_PAGE("openPage"),
  OPEN_INTERNAL_PAGE("openInternalPage"),
  OPEN_WEB("openWeb"),
  PUSH_NOTIFICATION_CLICKED("pushNotificationClicked"),
  PUSH_NOTIFICATION_DISPLAYED("pushNotificationDisplayed"),
  REMOVE_APPOINTMENT("removeAppointment"),
  /**
   * The constant says SHORT_LIST, but its type is removeFromShortlist, matching the spelling of
   * addToShortlist.
   */
  REMOVE_FROM_SHORT_LIST("removeFromShortlist"),
  REMOVE_NOTE("removeNote"),
  REQUEST_APPOINTMENT("requestAppointment"),
  REQUEST_CALLBACK("requestCallback"),
  SHARE_CONTENT("shareContent"),
  SET_LOCALE("setLocale"),
  SET_LOCATION("setLocation"),
  SYNC_DATA_ATTEMPT("syncDataAttempt"),
  SYNC_DATA_FAILURE("syncDataFailure"),
  SYNC_DATA_SUCCESS("syncDataSuccess"),
  SYNC_USER_DATA_ATTEMPT("syncUserDataAttempt"),
  SYNC_USER_DATA_FAILURE("syncUserDataFailure"),
  SYNC_USER_DATA_SUCCESS("syncUserDataSuccess"),
  EXPORT_CSV("exportCsv"),
  VIEW_BANNER("viewBanner"),
  VIEW_BOOTH("viewBooth"),
  VIEW_EXHIBITOR_FROM_MAP("viewExhibitorFromMap"),
  VIEW_LARGE_PRODUCT_FROM_MAP("viewLargeProductFromMap"),
  GEOLOCATION_ACTIVE("geolocationActivated"),
  /**
   * UNACTIVE in the constant maps to geolocationDeactivated, the counterpart of
   * geolocationActivated.
   */
  GEOLOCATION_UNACTIVE("geolocationDeactivated"),
  CLICK_FPA("clickFPA"),
  VIEW_FPA("viewFPA"),
  CLOSE_FPA("closeFPA"),
  ROUTE_TO("routeTo"),
  PERMISSION_STATE("permissionState"),
  OPEN_MAP_TO_USER_LOCATION("openMapToUserLocation"),
  LOGIN_SUCCESS_ACTION("loginSuccess"),
  LOGIN_FAILURE_ACTION("loginFailure"),
  LOGIN_ATTEMPT_ACTION("loginAttempt"),
  LOGOUT_SUCCESS_ACTION("logoutSuccess"),
  /**
   * These carry a beacon prefix in type, which keeps them distinct from the PUSH_NOTIFICATION
   * names above.
   */
  NOTIFICATION_DISPLAYED("beaconNotificationDisplayed"),
  NOTIFICATION_CLICKED("beaconNotificationClicked"),
  USER_LOCATION_CHANGED("userLocationChanged"),
  USER_LOCATION_UPDATED("userLocationUpdated"),
  EXHIBITOR_DETAIL("exhibitorDetail"),
  LARGE_PRODUCT_DETAIL("largeProductDetail"),
  SESSION_DETAIL("sessionDetail"),
  APPLY_LIST_FILTERS("applyListFilters"),
  VIEW_SPLASH_SCREEN("viewSplashScreen"),
  /**
   * The add and remove verbs appear only in the type strings (addVisited, removeVisited), not in
   * the constant names.
   */
  VISITED("addVisited"),
  UNVISITED("removeVisited")
}
