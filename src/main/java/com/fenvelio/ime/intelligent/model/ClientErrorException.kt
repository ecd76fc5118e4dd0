/*
 * An IOException that carries a server error code and JSON error data beside its message. The
 * request is transient, so serialization leaves it out.
 */
package com.fenvelio.ime.intelligent.model

import java.io.IOException
import com.google.gson.JsonElement

class ClientErrorException(
    private val mErrCode: Int,
    message: String?,
    private val mErrData: JsonElement
) : IOException(message) {
    @Transient
    var request: String? = null

    fun errCode(): Int {
        return mErrCode
    }

    fun errData(): JsonElement {
        return mErrData
    }

    fun errMessage(): String {
        // Requires a non-null message and throws if it is missing.
        return message!!
    }

    override fun toString(): String {
        return "request:$request  error: code:$mErrCode  data:$mErrData msg = $message"
    }

    companion object {
        const val ERROR_CODE_QUOTA = 13
    }
}
