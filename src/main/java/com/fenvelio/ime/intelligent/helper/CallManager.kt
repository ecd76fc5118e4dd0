/*
 * Keeps one process-wide CallManager that stores a replaceable ISignInterceptor, read back through
 * iSign.
 */
package com.fenvelio.ime.intelligent.helper

/**
 * call manager
 */
class CallManager {

    companion object {
        fun get(): CallManager {
            return Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = CallManager()
    }

    private var sign: ISignInterceptor? = null
    val iSign get() = sign

    /**
     * Returns this for chaining; passing null clears the stored interceptor.
     */
    fun setISign(iSign: ISignInterceptor?): CallManager {
        sign = iSign
        return this
    }

}
