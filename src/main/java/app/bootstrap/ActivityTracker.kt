/*
 * Keeps the application's isReady flag true while at least one activity is resumed, by counting
 * resumes against pauses as the lifecycle callbacks arrive.
 */
package app.bootstrap

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.galtanor.store.GaltaNorApplication

/** Counts resumed activities and keeps application.isReady in sync (activity lifecycle). */
class ActivityTracker(
    private val application: GaltaNorApplication,
) : Application.ActivityLifecycleCallbacks {
    private var resumedActivities = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        resumedActivities++
        application.isReady = true
    }
    override fun onActivityPaused(activity: Activity) {
        // Clamped at zero, so a pause with no matching resume leaves the count at 0 rather than
        // -1, and the next resume and pause bring it to 1 and back to 0.
        resumedActivities = (resumedActivities - 1).coerceAtLeast(0)
        application.isReady = resumedActivities > 0
    }
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
