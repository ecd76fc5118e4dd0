package pool

/**
 * Simple [synchronized] pool of objects.
 *
 * @param maxPoolSize The max pool size.
 *
 * @constructor Creates a synchronized pool of objects.
 *
 * @throws IllegalArgumentException If the `maxPoolSize` is <= 0
 */
public open class SynchronizedPool<T : Any>(
    maxPoolSize: Int,
) : SimplePool<T>(maxPoolSize) {
    // special object for synchronization (separate from this)
    private val lock = Any()

    /**
     * Both operations hold the same lock, so the base class's duplicate check and insert run as
     * one step.
     */
    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
