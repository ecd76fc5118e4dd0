package lifecycle

/**
 * A store of closeable values that will be automatically closed when [clear] is called.
 */
public class CloseableStore() {
    /**
     * Volatile lets the add methods see a finished clear without taking the lock.
     */
    @Volatile
    private var closed = false
    private val lock = Any()
    private val keyedCloseables: MutableMap<String, AutoCloseable> = mutableMapOf()
    private val closeables: MutableSet<AutoCloseable> = mutableSetOf()

    /**
     * Add an [AutoCloseable] to the store that should be closed when the store is cleared.
     *
     * If the store is already closed, then [closeable] will be closed immediately.
     */
    public fun addCloseable(closeable: AutoCloseable) {
        // Once the store is cleared, new values are closed right away instead of stored.
        if (closed) {
            closeSafely(closeable)
            return
        }
        synchronized(lock) {
            // Checked again under the lock: a clear that began since the check above would miss
            // this one, so it is closed here instead.
            if (!closed) {
                closeables += closeable
                return
            }
        }
        closeSafely(closeable)
    }

    /**
     * Add a new [AutoCloseable] to the store with the given key.
     *
     * Any existing [AutoCloseable] with the same key will be removed from the store and will be
     * closed.
     *
     * If the store is already cleared then [closeable] will be closed immediately.
     */
    public fun putKeyedCloseable(key: String, closeable: AutoCloseable) {
        if (closed) {
            closeSafely(closeable)
            return
        }

        // put returns the value previously stored under this key, or null, and that value is
        // closed outside the lock; a clear that began meanwhile has the new value closed instead.
        val oldCloseable = synchronized(lock) {
            if (closed) closeable else keyedCloseables.put(key, closeable)
        }
        // closeSafely ignores null, so the first put for a key closes nothing.
        closeSafely(oldCloseable)
    }

    /**
     * Close all of the underlying [AutoCloseable] values.
     *
     * The default implementation loops through all the underlying [AutoCloseable] values and calls
     * [AutoCloseable.close] on them.
     */
    public fun clear() {
        if (closed) {
            return
        }
        // Set before locking so later adds close their values at once; a repeated clear returns
        // early.
        closed = true
        synchronized(lock) {
            // Keyed values are closed before unkeyed ones.
            for (closeable in keyedCloseables.values) {
                closeSafely(closeable)
            }
            for (closeable in closeables) {
                closeSafely(closeable)
            }
            closeables.clear()
        }
    }

    /**
     * Returns the [AutoCloseable] that was previously added via [putKeyedCloseable] with the given
     * key, or null if no [AutoCloseable] with that key has been added.
     */
    public fun getKeyedCloseable(key: String): AutoCloseable? {
        return synchronized(lock) {
            keyedCloseables[key]
        }
    }

    /**
     * Null is ignored; any exception from close is rethrown wrapped in RuntimeException.
     */
    private fun closeSafely(closeable: AutoCloseable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // Rethrow as an unchecked exception.
            throw RuntimeException(e)
        }
    }
}
