/*
 * Wraps the system NotificationManager, looked up once from the given context at construction and
 * kept in a final field.
 */
package notifications;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

public final class NotificationHelper {

    public final NotificationManager manager;

    static {
        new HashSet<>();
    }

    public NotificationHelper(final Context appContext) {
        final NotificationManager notificationManager =
            (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        this.manager = notificationManager;
    }
}
