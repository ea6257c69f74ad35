package com.velrobex.www.dkiotsdk.logiclayer.observer

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class Observable<T> {
    var debounceJob: Job? = null

    fun notifyAllDataChangedWithDebounce(delayTime: Long = 100L) {
        // Only the last call within delayTime fires.
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(this@Observable) {
                debounceJob?.cancel()
                debounceJob = launch {
                    delay(delayTime)
                    notifyAllDataChanged()
                }
            }
        }
    }

    /**
     * Copy-on-write lets observers register or remove during a notify loop without
     * ConcurrentModificationException. The loop walks the list as it was when iteration began.
     */
    private val observers = CopyOnWriteArrayList<IObserver<T>>()

    /**
     * The upper layer uses this behavior to inject the registered listener into the bottom layer
     */
    fun registerObserverListener(observer: IObserver<T>) {
        // Duplicates are kept, so an observer added twice is notified twice.
        observers.add(observer)
    }

    /**
     * Removes a listener that the upper layer injected into the bottom layer
     */
    fun removeObserverListener(observer: IObserver<T>) {
        observers.remove(observer)
    }

    fun notifyDataChanged(data: T) {
        for (observer in observers) {
            observer.update(data)
        }
    }

    fun notifyDataRemoved(data: String) {
        for (observer in observers) {
            observer.remove(data)
        }
    }

    fun notifyAllDataChanged() {
        for (observer in observers) {
            observer.updateAll()
        }
    }
}
