/*
 * Maps Play Billing's integer response codes onto an enum and checks for success.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode

/**
 * Play Billing's response codes as an enum; a code this does not know becomes ERROR.
 */
object BillingResponseUtils {
    enum class ResponseCode(val code: Int) {
        SERVICE_TIMEOUT(BillingResponseCode.SERVICE_TIMEOUT),
        FEATURE_NOT_SUPPORTED(BillingResponseCode.FEATURE_NOT_SUPPORTED),
        SERVICE_DISCONNECTED(BillingResponseCode.SERVICE_DISCONNECTED),
        OK(BillingResponseCode.OK),
        USER_CANCELED(BillingResponseCode.USER_CANCELED),
        SERVICE_UNAVAILABLE(BillingResponseCode.SERVICE_UNAVAILABLE),
        BILLING_UNAVAILABLE(BillingResponseCode.BILLING_UNAVAILABLE),
        ITEM_UNAVAILABLE(BillingResponseCode.ITEM_UNAVAILABLE),
        DEVELOPER_ERROR(BillingResponseCode.DEVELOPER_ERROR),
        ERROR(BillingResponseCode.ERROR),
        ITEM_ALREADY_OWNED(BillingResponseCode.ITEM_ALREADY_OWNED),
        ITEM_NOT_OWNED(BillingResponseCode.ITEM_NOT_OWNED),
        NETWORK_ERROR(BillingResponseCode.NETWORK_ERROR)
    }

    fun toResponseCode(code: Int): ResponseCode =
        ResponseCode.values().find { it.code == code } ?: ResponseCode.ERROR

    /**
     * Only OK counts; USER_CANCELED and ITEM_ALREADY_OWNED both come back false.
     */
    fun isSuccess(responseCode: ResponseCode): Boolean = responseCode == ResponseCode.OK
}
