/*
 * Logs verbose timing lines showing milliseconds since the previous call and since the object was
 * initialized. The state is process-wide, and the first call measures from initialization.
 */
package app.consent.ui

import io.didomi.sdk.Log

object TimeMeasure {

    private var startTime: Long = System.currentTimeMillis()
    private var lastTime: Long = startTime

    fun measure(message: String) {
        val current = System.currentTimeMillis()
        Log.v(
            "TIME MEASUREMENT - %sms since last measure - %sms since start -- Log : %s".format(
                current - lastTime,
                current - startTime,
                message
            )
        )
        lastTime = current
    }
}
