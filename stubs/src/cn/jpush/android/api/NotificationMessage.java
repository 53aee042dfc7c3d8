package cn.jpush.android.api;

/** Stand-in for JPush's NotificationMessage: title, content and extras of a notification. */
public class NotificationMessage {

    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
