package net.cyvotor.app.utils

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Shared by the compass timer thread and the main thread: the count of running arrow animations
 * and the lock around the direction angles.
 */
object ConcurrencyUtil {

    private val numAnimationsOnRun = AtomicInteger()

    val directionChangedLock = ReentrantReadWriteLock()

    fun incrementAnimation() {
        numAnimationsOnRun.incrementAndGet()
    }

    fun decrementAnimation() {
        numAnimationsOnRun.decrementAndGet()
    }

    fun getNumAnimationsOnRun(): Int = numAnimationsOnRun.get()

    fun setToZero() {
        numAnimationsOnRun.set(0)
    }

    fun isAnyAnimationOnRun(): Boolean = numAnimationsOnRun.get() > 0
}
