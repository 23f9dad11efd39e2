/*
 * Posters and listeners meet through instance on one shared flow, which each listener filters by
 * type.
 */
package kr.pelvara.common.eventbus

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands each posted event to the listeners of its type that are listening at that moment.
 */
class EventBus {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    fun post(event: Any) {
        // Never suspends: with no listener, or with a listener 64 events behind, the event is
        // dropped.
        events.tryEmit(event)
    }

    /** Calls onEvent for each event of type while the calling coroutine lives. */
    suspend fun <T : Any> listen(type: Class<T>, onEvent: suspend (T) -> Unit) {
        events.collect { if (type.isInstance(it)) onEvent(type.cast(it)!!) }
    }

    companion object {
        val instance = EventBus()
    }
}
