/*
 * Opens customer-center URLs and reports whether a launch was handed to the system. With options
 * requested and an Activity present, it uses a Custom Tab; otherwise an ACTION_VIEW intent, sent
 * from the application context with a new-task flag when no Activity exists. Failures are logged
 * and returned as false.
 */
package com.dornetia.sdk.customercenter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.dornetia.sdk.logger.LogLevel
import com.dornetia.sdk.logger.LogScope
import com.dornetia.sdk.logger.Logger

/** Opens URLs in a Custom Tab or with an ACTION_VIEW intent. */
internal class LiveUrlOpener(
    context: Context,
    private val activity: () -> Activity?,
) : CustomerCenterUrlOpening {

    /**
     * Holding the application context lets the fallback launch work without referencing any
     * Activity.
     */
    private val appContext = context.applicationContext

    // URLs can always be opened on Android.
    override val canOpenUrls: Boolean get() = true

    override fun open(url: String, useOptions: Boolean): Boolean {
        // The provider is asked on each call; null routes to the application-context path.
        val hostActivity = activity()
        val uri = Uri.parse(url)
        return try {
            if (useOptions && hostActivity != null) {
                // Custom Tabs are launched from the host Activity.
                CustomTabsIntent.Builder()
                    .build()
                    .apply { intent.data = uri }
                    .let { hostActivity.startActivity(it.intent, it.startAnimationBundle) }
            } else {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (hostActivity != null) {
                    hostActivity.startActivity(intent)
                } else {
                    // Launching from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            // True only means the intent was started, not that the page loaded.
            true
        } catch (e: ActivityNotFoundException) {
            Logger.debug(
                logLevel = LogLevel.warn,
                scope = LogScope.customerCenter,
                message = "Nothing on this device can open $url.",
            )
            false
        } catch (e: Throwable) {
            Logger.debug(
                logLevel = LogLevel.warn,
                scope = LogScope.customerCenter,
                message = "Couldn't open $url.",
                error = e,
            )
            false
        }
    }
}
