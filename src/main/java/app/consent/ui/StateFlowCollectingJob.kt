/*
 * Forwards each value of a StateFlow to onValue until cancelled.
 */
package app.consent.ui

import kotlinx.coroutines.flow.StateFlow

suspend fun <T> StateFlowCollectingJob(flow: StateFlow<T>, onValue: (T) -> Unit) {
    flow.collect { onValue(it) }
}
