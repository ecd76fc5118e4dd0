package pool

import androidx.core.util.Pools.Pool

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param maxPoolSize The max pool size.
 *
 * @constructor Creates a non-synchronized pool of objects.
 *
 * @throws IllegalArgumentException If the `maxPoolSize` is <= 0
 */
public open class SimplePool<T : Any>(
    maxPoolSize: Int,
) : Pool<T> {
    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    private val pool = arrayOfNulls<Any>(maxPoolSize)
    private var size = 0

    /**
     * Membership is by reference identity, not equals, and scans only the occupied slots.
     */
    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // A duplicate release throws so the same object can never be handed out to two callers
        // later.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, the instance is not stored and false is returned.
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Slots are used as a stack, so the most recently released instance comes out first; an empty
     * pool returns null.
     */
    override fun acquire(): T? {
        @Suppress("UNCHECKED_CAST")
        if (size > 0) {
            size--
            val result = pool[size] as T
            // Clearing the vacated slot keeps the pool from holding a reference to an instance it
            // has handed out.
            pool[size] = null
            return result
        }
        return null
    }
}
