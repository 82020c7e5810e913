/*
 * Request body with one field, the notification token, sent as notificationToken.
 */
package tw.com.quarotor.gvrelayapi.request;

public class UpdateNotificationToken {
    public final String notificationToken;

    public UpdateNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken;
    }
}
