/*
 * Connects to Google Play Billing, loads the premium subscription's offers into plans for the UI,
 * starts purchase flows and restores existing subscriptions through the server. The Android
 * lifecycle drives it: onCreate builds the client and connects, and onDestroy disconnects. A
 * successful connection queries product details and then purchases, and the results come back
 * through the listener interfaces this class implements. Plans reach payItemsLiveData, which
 * launchBillingFlow reads to find the chosen offer. Purchase outcomes reach statusLiveData after
 * the server confirms the subscription status.
 */
package billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.fenvelio.bean.model.NonStickyLiveData
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.api.UserViewModel
import com.fenvelio.ime.intelligent.helper.stringResource
import com.fenvelio.ime.intelligent.model.ICallback
import com.fenvelio.ime.intelligent.model.Operation
import com.fenvelio.ime.intelligent.model.OperationResult
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.HttpEngine
import com.fenvelio.intelligent.R
import com.fenvelio.ime.base.GlobalApp
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.analytics.AnalyticsEvent
import app.common.AnalyticsManager
import kotlinx.coroutines.flow.MutableStateFlow
import payment.PayItem
import payment.PayPlans

class BillingManager(applicationContext: Context) :
    DefaultLifecycleObserver,
    PurchasesUpdatedListener,
    BillingClientStateListener,
    ProductDetailsResponseListener,
    PurchasesResponseListener {

    /**
     * Assigned only in onCreate, so calling any method that touches it before onCreate throws
     * Kotlin's UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    private val appContext = applicationContext
    /**
     * Registered in onCreate and unregistered in onDestroy. Every call re-queries purchases
     * whatever the result holds, which can trigger a server restore in onQueryPurchasesResponse.
     */
    private val operationCallback = object : ICallback<Any?> {
        override fun getType(): Int {
            return 2
        }

        override fun call(result: OperationResult<Any?>) {
            queryPurchases()
        }
    }

    /**
     * Written only by onProductDetailsResponse through postValue, so the value reaches readers
     * later on the main thread. launchBillingFlow reads its current value to find the offer to
     * buy.
     */
    val payItemsLiveData: MutableLiveData<Resource<PayPlans>> = MutableLiveData()

    /**
     * Receives success with "success" after a purchase is confirmed by the server refresh. Errors
     * arrive only through logPaymentFailure calls that pass a display message.
     */
    val statusLiveData = NonStickyLiveData<Resource<String>>()

    /**
     * The argument is ignored. The parameter exists only so the method can serve as the flatMap
     * mapper after the restore call.
     */
    private fun fetchSubscriptionStatus(it: Any) =
        UserViewModel.instance.checkUserSubscriptionStatus()

    /**
     * Discards all emitted values and prints only errors, so a failed restore leaves no state
     * changed in this class.
     */
    private class ErrorLoggingObserver : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: Any) {
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
        }
    }

    /**
     * The analytics event is always logged. A null displayMessage keeps the failure silent for the
     * user, as with cancellations and an unready client.
     */
    private fun logPaymentFailure(reason: String, displayMessage: String?) {
        AnalyticsManager.getInstance().logEventWithParam("payment_failed", "reason", reason)
        if (displayMessage != null) {
            statusLiveData.postValue(Resource.error(displayMessage))
        }
    }

    /**
     * Matches the purchase's first product id against the cached details in productsFlow and
     * records the first offer's first pricing phase. If details have not loaded or no product
     * matches, nothing is tracked.
     */
    private fun trackPurchasedPrice(purchase: Purchase) {
        val products = productsFlow.value.data
        val productDetails = products?.find { it.productId == purchase.products.first() }

        productDetails?.subscriptionOfferDetails?.first()?.pricingPhases?.pricingPhaseList?.first()?.let { price ->
            val currencyCode = price.priceCurrencyCode
            val priceMicros = price.priceAmountMicros
            AnalyticsEvent.Purchase.trackWithCurrency(priceMicros, currencyCode)
        }
    }

    // Handle query purchases response (restore)
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // Only the first purchase is considered, and an empty list ends the restore path without
        // logging.
        val lastedPurchase = purchases.firstOrNull() ?: return
        AnalyticsManager.getInstance().logEvent("QUERY_PHRASE_HIT")
        val productId: String? = lastedPurchase.products.firstOrNull()
        val receipt: String = lastedPurchase.purchaseToken
        //only restore when user is not VIP
        if (!productId.isNullOrEmpty() && !UserPreference.get().isVip()) {
            // Sends the product id and purchase token for a server-side restore, then refreshes
            // the user's subscription status on the io scheduler. Results are delivered on the
            // main thread to ErrorLoggingObserver.
            HttpEngine.serverAPI
                .restoreGoogleSubscription(
                    mapOf(
                        "package_name" to "com.fenvelio.intelligent",
                        "subscription_id" to productId,
                        "purchase_token" to receipt
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                //update user subscription status
                .flatMap {
                    // Refresh user subscription status
                    fetchSubscriptionStatus(it)
                }.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorLoggingObserver())
        }
    }

    // Fetch all products from Google Play
    override fun onProductDetailsResponse(
        queryResult: BillingResult,
        products: MutableList<ProductDetails>
    ) {
        //fetch product from store
        val responseCode = BillingResponseUtils.toResponseCode(queryResult.responseCode)
        // Success with an empty list is still treated as an error so the UI never receives an
        // empty plan set.
        val debugMessage = queryResult.debugMessage
        if (BillingResponseUtils.isSuccess(responseCode)) {
            if (products.isEmpty()) {
                payItemsLiveData.postValue(
                    Resource.error(
                        "Product cannot fetch size = ${products.size} code = ${queryResult.responseCode}"
                    )
                )
                return
            }
            // Stored before the premium product is picked out, so trackPurchasedPrice can see
            // every returned product even if the later checks post an error.
            productsFlow.value = Resource.success(products)
            "onProductDetailsResponse: ${products.size}  ${products.firstOrNull()?.productId}"
            // Only the "pay_user_premium" product that has subscription offers is turned into
            // plans. Any other returned product is ignored here.
            val subscription =
                products.find { it.productId == "pay_user_premium" && it.subscriptionOfferDetails != null } ?: run {
                    payItemsLiveData.postValue(Resource.error("Subscription is empty"))
                    return
                }

            val plans = PayPlans()
            subscription.subscriptionOfferDetails?.forEach { price ->
                "onProductDetailsResponse: ${price.offerId} ${price.basePlanId} ${price.offerToken}"
                // When price.offerId is blank the PayType is matched by price.basePlanId; otherwise it is
                // matched by price.offerId. Prices with no matching PayType are dropped.
                val payType = PayItem.PayType.values().find {
                    val currentOfferToken = price.offerId
                    if (currentOfferToken.isNullOrBlank()) {
                        it.planId == price.basePlanId
                    } else {
                        it.planId == price.offerId
                    }
                }

                if (payType != null) {
                    // Items keep the order of subscriptionOfferDetails. Each keeps its offer and
                    // parent product so launchBillingFlow can pass both to the billing flow.
                    plans.items.add(PayItem(price, subscription, payType))
                }
            }

            plans.items.forEach {
                "onProductDetailsResponse: payItem ${it.payType.planId}"
            }

            // Reached when no offer matched any PayType, for example if every offer's id and base
            // plan id differ from all planId values.
            if (plans.items.isEmpty()) {
                payItemsLiveData.postValue(Resource.error("Product is empty"))
                return
            }
            plans.items.forEach {
                "onProductDetailsResponse: success ${it.payType.planId} "
            }
            payItemsLiveData.postValue(
                Resource.success(
                    plans
                )
            )
        } else {
            // The response code and debug message are joined without a separator in the error
            // text.
            payItemsLiveData.postValue(
                Resource.error(
                    "Product cannot fetch,code = ${queryResult.responseCode}$debugMessage"
                )
            )
        }
    }

    // Called when the purchases are updated
    override fun onPurchasesUpdated(
        queryResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = queryResult.responseCode
        val debugMessage = queryResult.debugMessage
        AnalyticsManager.getInstance().logEventWithParam(
            "PurchaseUpdated",
            "reason",
            "$responseCode $debugMessage"
        )
        // process on ui
        when (responseCode) {
            // OK
            0 -> {
                // For a successful update, success is posted only after the server status refresh
                // emits. A refresh failure shows the server-busy message rather than a billing
                // error.
                UserViewModel.instance
                    .checkUserSubscriptionStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        private fun handleResponse(it: Unit) {
                            // Only the first purchase in the update is price-tracked, and a null
                            // list skips tracking but still posts success.
                            purchases?.first()?.let { purchase ->
                                trackPurchasedPrice(purchase)
                            }
                            statusLiveData.postValue(Resource.success("success"))
                        }

                        override fun onError(e: Throwable) {
                            logPaymentFailure(
                                e.message ?: "Unknown error",
                                R.string.server_is_busy_your_premium_subscription_will_be_activated_soon.stringResource()
                            )
                        }

                        override fun onNext(t: Any) {
                            // Each emission is cast to Unit and handled, so every emission posts a
                            // success status.
                            handleResponse(t as Unit)
                        }

                        override fun onComplete() {
                        }
                    })
            }

            // User canceled the purchase flow: only logged, no message shown.
            1 -> {
                logPaymentFailure("Google Code = $responseCode", null)
            }

            else -> {
                // Handle any other error codes.
                logPaymentFailure(
                    "Google Code = $responseCode",
                    getErrorMessage(responseCode)
                )
            }
        }
    }

    /**
     * On code 0, product details are requested first and then purchases. Both calls return early
     * if billingClient.isReady is false.
     */
    override fun onBillingSetupFinished(queryResult: BillingResult) {
        // Also reached from connectWithRetry's listener when a reconnect succeeds, which is how
        // reconnects refresh both products and purchases.
        val responseCode = queryResult.responseCode
        val debugMessage = queryResult.debugMessage
        "onBillingSetupFinished: $responseCode $debugMessage"
        // 当前客户端连接到 Google Play 并准备就绪 -> 查询商品详情 + 购买记录
        if (responseCode == 0) {
            // 1. 异步查询商品详细信息（产品价格、标题）
            queryProductDetails()
            // 2. 查询ProductType.SUBS订阅的购买记录
            queryPurchases()
        }
    }

    /**
     * Left empty. Reconnection instead happens on demand when launchBillingFlow or queryPurchases
     * finds the client not ready.
     */
    override fun onBillingServiceDisconnected() {
    }

    /**
     * Returns 6 when billingClient.isReady is false or the plan has not been loaded; otherwise it
     * returns the code from billingClient.launchBillingFlow(...).responseCode.
     */
    fun launchBillingFlow(productPayType: PayItem.PayType, context: Activity): Int {
        // The reconnect runs asynchronously, so this call fails at once and the caller must retry.
        // A successful reconnect reloads the plans first.
        if (!billingClient.isReady) {
            logPaymentFailure("launchBillingFlow: BillingClient is not ready", null)
            //连接断开， 尝试重新建立连接
            connectWithRetry()
            return 6
        }

        // Looks in the latest posted plans. If products never loaded or loaded with an error, data
        // is null and the flow is not started; code 6 is also one of the codes getErrorMessage
        // maps to the generic billing error.
        val payItem =
            payItemsLiveData.value?.data
                ?.items
                ?.find {
                    val pId = it.payType
                    pId == productPayType
                } ?: run {
                logPaymentFailure("launchBillingFlow: PayItem is null ${productPayType.planId}", null)
                return 6
            }
        val offerToken = payItem.offerToken()
        val billingParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            mutableListOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(payItem.productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )
        ).setObfuscatedAccountId(UserPreference.get().getCurrentUserId()).build()
        val responseCode =
            billingClient.launchBillingFlow(context, billingParams).responseCode
        //when failed start.
        if (responseCode != 0) {
            logPaymentFailure("launchBillingFlow: responseCode = $responseCode", null)
        }
        return responseCode
    }

    fun queryProductDetails() {
        // Unlike queryPurchases, this returns without reconnecting, so plans reload only after a
        // later successful setup.
        if (!billingClient.isReady) return
        // Query subscription product details from Google Play
        val queryParamsBuilder = QueryProductDetailsParams.newBuilder()
        var productList = ArrayList<QueryProductDetailsParams.Product>()
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("pay_user_premium")
                .setProductType("subs")
                .build()
        )
        QueryProductDetailsParams.newBuilder().setProductList(productList)
        // Passing this as the listener routes the result to onProductDetailsResponse.
        queryParamsBuilder
            .setProductList(productList)
            .build().also {
                // Execute the query of available products
                //包含对应account的对应ID商品
                billingClient.queryProductDetailsAsync(
                    it,
                    this
                )
            }
    }

    /**
     * Fetch subscriptions from Google Play and then process
     */
    fun queryPurchases() {
        // When billingClient.isReady is false, a reconnect with 3 attempts is started. If that
        // succeeds, onBillingSetupFinished() runs and queries again.
        if (!billingClient.isReady) { // Not ready
            AnalyticsManager.getInstance().logEvent("QUERY_PHRASE_FAILED")
            //连接断开， 尝试重新建立连接
            connectWithRetry(3)
            return
        }

        // Only subscription purchases are queried, and the results go to onQueryPurchasesResponse.
        val productListParams =
            QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
        billingClient.queryPurchasesAsync(productListParams, this)
    }

    /**
     * The client is built with this manager as its listener, so purchase updates arrive in onPurchasesUpdated().
     */
    override fun onCreate(owner: LifecycleOwner) {
        // The callback is registered before the client exists, so a callback that runs before the
        // assignment below would hit the uninitialized client.
        Operation.getInstance().registerCallback(operationCallback)
        billingClient =
            BillingClient.newBuilder(appContext).setListener(this).enablePendingPurchases()
                .build()
        // Uses the default of 3 attempts, and success leads to product and purchase queries.
        if (!billingClient.isReady) {
            connectWithRetry()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The callback is unregistered whether or not the connection was ended.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
        Operation.getInstance().unregisterCallback(operationCallback)
    }

    /**
     * retry counts the remaining attempts. Each failed setup or thrown exception uses one; for
     * example, retry = 3 gives at most 3 connection attempts. It stops early once
     * billingClient.isReady is true.
     */
    fun connectWithRetry(retry: Int = 3) {
        if (billingClient.isReady) {
            return
        }
        if (retry <= 0) {
            return
        }
        try {
            // A separate listener is used so failed setups can count down retries, while successes
            // are forwarded to the manager's own setup handler.
            billingClient.startConnection(
                object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val responseCode = billingResult.responseCode
                        if (responseCode == 0) {
                            // Success is routed to the manager's own onBillingSetupFinished(), which queries products
                            // and purchases.
                            this@BillingManager.onBillingSetupFinished(billingResult)
                        } else {
                            val left = retry - 1
                            val debugMessage = billingResult.debugMessage
                            if (left <= 0) {
                                AnalyticsManager.getInstance().logEventWithParam(
                                    "billing_client_failed",
                                    "reason",
                                    "Billing connection retry failed: $responseCode $debugMessage"
                                )
                            } else {
                                // With retry = 3 and setups that keep failing, calls run with 3, 2
                                // and 1. On the third failure left is 0, so the failure is logged
                                // once and retrying stops.
                                connectWithRetry(left)
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                    }
                }
            )
        } catch (e: Exception) {
            // Covers exceptions thrown by startConnection itself. The reason is logged only when
            // the exception has a message, and the retry <= 0 check bounds the recursion.
            e.message?.let {
                AnalyticsManager.getInstance().logEventWithParam(
                    "billing_client_failed",
                    "reason",
                    "Billing connection retry failed: $it"
                )
            }
            connectWithRetry(retry - 1)
        }
    }

    /**
     * Initialized when the object is constructed, before any billing callback can run. It holds
     * loading(null) until the first non-empty successful product response.
     */
    private val productsFlow = MutableStateFlow<Resource<List<ProductDetails>>>(Resource.loading(null))

    companion object {
        // Maps a billing response code to a user-facing string. For example, 7 gives the
        // already-owned message, 3 gives the generic billing error, and an unlisted code such as
        // 12 falls through to the generic payment message.
        fun getErrorMessage(responseCode: Int): String {
            return when (responseCode) {
                2 -> GlobalApp.getInstance().getString(R.string.the_service_is_currently_unavailable)
                4 -> GlobalApp.getInstance().getString(R.string.the_requested_product_is_not_available_for_purchase)
                7 -> GlobalApp.getInstance().getString(R.string.the_purchase_failed_because_the_item_is_already_owned)
                -1 -> GlobalApp.getInstance().getString(R.string.the_app_is_not_connected_to_the_play_store_service_via_the_google_play_billing_library)
                -2, 3, 5, 6, 8 -> GlobalApp.getInstance().getString(R.string.billing_error_occurred)
                else -> {
                    R.string.payment_occurs_something_wrong.stringResource()
                }
            }
        }
    }
}
