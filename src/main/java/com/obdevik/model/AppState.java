package com.obdevik.model;

/**
 * State shared by the screens and services of the app process.
 */
public class AppState {
    /** The device id (ANDROID_ID), sent as "Id" by every request. */
    public static String deviceId = "";
    /** The push token, or "-" after a failed registration. */
    public static String pushToken = "";
    public static String playServicesError = "";
    /** "1" while the splash screen may still move on. */
    public static String pendingNavigation = "";
    /** "mesajListe" once a push arrived: the next splash opens the pushed message. */
    public static String pendingTarget = "";
    public static int pendingViewType = 0;
    /** The message the detail screen shows. */
    public static String selectedMessageId = "";
    /** Pushes received since the app started. */
    public static int notificationCount = 0;
    /** The server's unread count ("Sayi"). */
    public static String notificationCountText = "";
    public static String status = "";
    public static String notificationSetting = "";
    public static String notificationState = "";
    public static String lastFeedBack = "";
    public static String debugInfo = "";
    public static boolean refreshPending = false;
}
