package com.gartaria.android.communicationapp

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as Android does (the activity the intent resolves to in the manifest, after BaseApplication.onCreate),
 * answers its permission requests as a user would, and opens each screen of the app that it starts in turn.
 */
object AppLauncher {
    /**
     * The screen a person sees, the screens opened before it, and the intent it started last that no screen of the build
     * answers (or null).
     */
    class Screen(val controller: ActivityController<out Activity>, val trail: List<Activity>, val pending: Intent?) {
        val activity: Activity get() = controller.get()
        val texts: List<String> get() = texts(activity.window.decorView)
    }

    val launcher: Intent get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().packageName)

    private val opened = mutableListOf<ActivityController<Activity>>()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Destroys the screens opened, as Android does when the task ends (view models shared by them are cleared). */
    fun closeAll() {
        opened.forEach { runCatching { it.pause().stop() }; runCatching { it.destroy() } }
        opened.clear()
    }

    /** Runs the main looper until the condition holds (work of other threads posts to it). */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(5)
            idle()
        }
    }

    fun launch(intent: Intent = launcher, grant: (String) -> Boolean = { true }): Screen {
        val app = RuntimeEnvironment.getApplication()
        var controller = open(intent) ?: error("no activity for $intent")
        val trail = mutableListOf<Activity>()
        val activity = controller.get()
        shadowOf(activity).lastRequestedPermission?.let { request ->
            shadowOf(activity).clearNextStartedActivities() // the system's permission screen, answered here
            val results = request.requestedPermissions.map { if (grant(it)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            shadowOf(app).grantPermissions(*request.requestedPermissions.filter(grant).toTypedArray())
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
            idle()
        }
        while (true) {
            val next = shadowOf(controller.get()).nextStartedActivity ?: return Screen(controller, trail, null)
            val opened = open(next) ?: return Screen(controller, trail, next)
            trail += controller.get()
            controller = opened
        }
    }

    /** Builds the activity of the build that the intent names or resolves to; null when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): ActivityController<Activity>? {
        val app = RuntimeEnvironment.getApplication()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: return null
        val type = runCatching { Class.forName(name) as Class<Activity> }.getOrNull() ?: return null
        val controller = Robolectric.buildActivity(type, Intent(intent).setClassName(app, name)).setup()
        opened += controller
        idle()
        return controller
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> listOf()
    }
}
