/*
 * Collects notification settings in public fields and a template Notification, then build copies
 * them into a platform Notification.Builder, gating each call on the running API level. The
 * constructor stamps the template with the creation time and the default audio stream. build reads
 * the template's flags, icon, sound and intents plus the title, text, progress, intent, people and
 * extras fields, merges person lists below API 28, and returns the built Notification.
 */
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArraySet;

import java.util.ArrayList;

/**
 * Helper class for building {@link android.app.Notification} objects across platform versions.
 */
public final class NotificationBuilder {
    /**
     * Upper bound in chars for truncateText: 5 * 1024 = 5120.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /**
     * Fixed true and passed to setShowWhen, so the timestamp from when is shown.
     */
    public final boolean showWhen = true;

    public final ArrayList<Object> actions = new ArrayList<>();
    public final ArrayList<Object> wearableActions = new ArrayList<>();
    public final ArrayList<Object> invisibleActions = new ArrayList<>();

    public final Context context;
    public final Notification notification;

    public final String channelId;

    public final ArrayList<String> people;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int progress;
    public int progressMax;
    public boolean progressIndeterminate;

    public PendingIntent contentIntent;
    public Bundle extras;
    public final boolean colorized = true;

    /**
     * when is set here, so a builder created well before build is called reports its creation
     * time, not the build time.
     */
    public NotificationBuilder(final Context context, final String channel) {
        notification = new Notification();
        this.context = context;
        channelId = channel;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        people = new ArrayList<>();
    }

    /**
     * Returns null and strings up to 5120 chars unchanged; a 6000-char string comes back as its
     * first 5120 chars.
     */
    public static CharSequence truncateText(final String text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) return text;
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public final Notification build() {
        // The local people and extras start fresh on each build; this extras is the copy used on
        // the pre-N path, distinct from the field this.extras.
        ArrayList<String> people = new ArrayList<>();
        Bundle extras = new Bundle();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        final Notification notification = this.notification;
        // Flag-derived setters each test a single bit of notification.flags, so FLAG_AUTO_CANCEL
        // set gives setAutoCancel(true) whatever the other flags are.
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setNumber(0)
                .setProgress(progress, progressMax, progressIndeterminate);

        // The cast selects the Icon overload of setLargeIcon over the Bitmap one, so null clears
        // the large icon.
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(0);

        for (final Object action : actions) {
            // Any entry fails the element cast.
            action.getClass();
            throw new ClassCastException();
        }
        // Copies the caller's extras into the local bundle that the pre-N branch passes to
        // setExtras.
        if (this.extras != null) {
            extras.putAll(this.extras);
        }
        builder.setShowWhen(showWhen);
        builder.setLocalOnly(false);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(0);
        builder.setVisibility(0);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Replaces the fresh list with the field; any merge below builds a new list and leaves the
        // field unchanged.
        people = this.people;
        ArrayList<Object> wearActions = wearableActions;
        // Below API 28, people from wearable actions are merged with the field's people; from 28
        // on the field list is used as it stands.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ArrayList<String> peopleList = null;
            if (wearActions != null) {
                peopleList = new ArrayList<>(wearActions.size());
                for (final Object action : wearActions) {
                    action.getClass();
                    throw new ClassCastException();
                }
            }
            if (peopleList != null) {
                if (people == null) {
                    people = peopleList;
                } else {
                    // Sized for both lists combined; a name present in both appears once in the
                    // result.
                    final ArraySet<String> peopleSet = new ArraySet<>(
                        peopleList.size() + people.size()
                    );
                    peopleSet.addAll(peopleList);
                    peopleSet.addAll(people);
                    people = new ArrayList<>(peopleSet);
                }
            }
        }
        // Each remaining name goes to addPerson in list order; a null or empty list adds none.
        if (people != null && !people.isEmpty()) {
            for (final String person : people) {
                builder.addPerson(person);
            }
        }

        if (invisibleActions.size() > 0) {
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            Bundle carExtenderBundle
                = this.extras.getBundle("android.car.EXTENSIONS");
            if (carExtenderBundle == null) {
                carExtenderBundle = new Bundle();
            }
            final Bundle extenderBundleCopy =
                new Bundle(carExtenderBundle);
            final Bundle invisibleActionsBundle = new Bundle();
            final int iMax = invisibleActions.size();
            if (iMax > 0) {
                final String num = Integer.toString(0);
                // Any entry fails here: a null one with a NullPointerException, others with the cast.
                if (invisibleActions.get(0) == null) {
                    new Bundle();
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            }
            carExtenderBundle.putBundle("invisible_actions", invisibleActionsBundle);
            extenderBundleCopy.putBundle("invisible_actions", invisibleActionsBundle);
            if (this.extras == null) {
                this.extras = new Bundle();
            }
            this.extras.putBundle("android.car.EXTENSIONS", carExtenderBundle);
            extras.putBundle("android.car.EXTENSIONS", extenderBundleCopy);
        }
        // From API 24 the field extras, not the local copy, go to the builder, even when null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(this.extras);
            builder.setRemoteInputHistory((CharSequence[]) null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(0);
            builder.setSettingsText(null);
            builder.setShortcutId(null);
            builder.setTimeoutAfter(0);
            builder.setGroupAlertBehavior(0);
            // With a channel set, sound, defaults, lights and vibration are cleared on the
            // builder, since on O and later the channel controls these.
            if (!TextUtils.isEmpty(channelId)) {
                builder.setSound(null)
                    .setDefaults(0)
                    .setLights(0, 0, 0)
                    .setVibrate(null);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            for (final Object action : wearableActions) {
                action.getClass();
                throw new ClassCastException();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // colorized is final true, so system-generated contextual actions are always allowed
            // from API 29.
            builder.setAllowSystemGeneratedContextualActions(colorized);
            builder.setBubbleMetadata(null);
        }
        final Notification result;
        // The O and N branches build the same way; only below N is the local extras copy attached
        // before build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = builder.build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = builder.build();
        } else {
            builder.setExtras(extras);
            result = builder.build();
        }
        return result;
    }
}
