/*
 * Shows the membership purchase screen: it loads plan prices through a BillingManager, lets the
 * user pick a monthly, quarterly or annual plan, and launches the billing flow for that plan. The
 * chosen plan lives in BillingViewModel.resultLiveData. Plan-card clicks post to it, an observer
 * repaints the card selection, and the subscribe button reads its current value.
 * BillingManager.payItemsLiveData feeds the observer attached in loadData, which switches between
 * the loading, price and warning views. statusLiveData reports purchase results, and a success
 * plays an animation that ends by finishing the activity. refreshVipState swaps between the buy
 * layout and the member layout, and runs again on resume, on login and after each successful
 * user-info fetch.
 */
package com.fenvelio.ime.activity

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyboardShortcutGroup
import android.view.Menu
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import app.common.AnalyticsManager
import app.databinding.VipBinding
import billing.BillingManager
import billing.BillingViewModel
import payment.PayItem
import payment.PayPlans
import com.fenvelio.foundation.common.model.Status
import ime.BaseActivity
import com.fenvelio.ime.api.UserViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.helper.stringResource
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.intelligent.R
import composables.VipComposables
import java.util.HashMap
import span.LinkSpan

class VipActivity : BaseActivity() {

    /**
     * Scoped to this activity by viewModels(); its resultLiveData holds the selected
     * PayItem.PayType that the plan cards, their selection observer and the subscribe button all
     * share.
     */
    private val viewModel: BillingViewModel by viewModels()
    /**
     * Filled once by readOriginExtra from the launch intent and attached as the origin parameter
     * to most analytics events here; it is an empty string when the extra is missing or empty.
     */
    private var origin: String = "" // 来源
    /**
     * Created in onCreate before loadData or any click handler can run, since all of them use it.
     */
    private lateinit var billingManager: BillingManager
    private lateinit var binding: VipBinding

    /**
     * Asks the billing layer to query existing purchases again; the outcome arrives through
     * statusLiveData, observed in onCreate.
     */
    private fun onRestoreClick(view: View) {
        billingManager.queryPurchases()
    }

    private fun onEmptyClick(view: View) {
        // 阻碍点击事件到底层
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onOkClick(view: View) {
        finish()
    }

    /**
     * Reachable only through vipCheckerLayout, which refreshVipState shows to users who are
     * already members.
     */
    private fun onSubscriptionCardClick(view: View) {
        val url = "https://play.google.com/store/account/subscriptions?package=$packageName"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Checking resolveActivity first means a device with nothing able to open the Play
        // subscriptions page gets a toast instead of an ActivityNotFoundException.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent)
        } else {
            GlobalApp.getInstance().applicationContext.toast(getString(R.string.no_subscription_page_founded))
        }
        AnalyticsManager.getInstance().logEventWithParam("vip_card_click", "origin", origin)
    }

    private fun onSubmitClick(view: View) {
        // When no plan type has been delivered yet the value is null, and the click does nothing,
        // including the analytics event.
        viewModel.resultLiveData.value?.let {
            billingManager.launchBillingFlow(it, this)
            AnalyticsManager.getInstance().logEventWithParam("vip_submit", "vip_type", it.name)
        }
    }

    private fun onRetryClick() {
        loadData(true)
        val hashMap = HashMap<String, String>()
        AnalyticsManager.getInstance().logEventWithParams("vip_data_retry", hashMap)
    }

    /**
     * Opens the terms page in WebViewActivity, using the link text as the title and passing an
     * empty map under the browser headers extra.
     */
    private fun openTermsPage(userAgreement: String,view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        val headers = HashMap<String, String>()
        intent.putExtra(Intent.EXTRA_TITLE, userAgreement)
        intent.putExtra("com.android.browser.headers", headers)
        intent.data = Uri.parse("https://www.legal-pages.example/tos.html")
        startActivity(intent)
    }

    /**
     * Nothing changes while getUserData(false) returns null. For a member, every buy control is
     * hidden and vipCheckerLayout is shown. For a non-member, only the description, checker and
     * button are switched, which leaves payItemLayout and warningView under loadData's control.
     */
    private fun refreshVipState() {
        binding.vipTitle.refreshUserInfo()
        if (UserPreference.get().getUserData(false) != null) {
            if (UserPreference.get().isVip) {
                binding.featuresDescriptionView.visibility = GONE
                binding.vipCheckerLayout.visibility = VISIBLE
                binding.subscribeButton.visibility = GONE
                binding.payItemLayout.visibility = INVISIBLE
                binding.warningView.visibility = GONE
            } else {
                binding.featuresDescriptionView.visibility = VISIBLE
                binding.vipCheckerLayout.visibility = GONE
                binding.subscribeButton.visibility = VISIBLE
            }
        }
    }

    /**
     * Each card looks for the item whose payType equals the paymentType set on it in onCreate, and
     * a card with no match is hidden. For example, a quarterly item with price 30 and monthlyPrice
     * 10 gives the quarter card quarter_price formatted with 30 and month_price formatted with 10.
     */
    private fun bindPlanPrices(payItems: List<PayItem>, trivial: Boolean) {
        val monthPlan = findPlanByType(payItems, binding.monthItem.paymentType)
        if (monthPlan != null) {
            val basePrice = monthPlan.monthlyPrice
            val discount = monthPlan.price
            binding.monthItem.setPriceInfo(
                trivial,
                getString(R.string.month_price, basePrice),
                getString(R.string.month_price, basePrice)
            )
            binding.monthItem.visibility = VISIBLE
        } else {
            binding.monthItem.visibility = GONE
        }
        val quarterPlan = findPlanByType(payItems, binding.quarterItem.paymentType)
        if (quarterPlan != null) {
            val basePrice = quarterPlan.monthlyPrice
            val discount = quarterPlan.price
            binding.quarterItem.setPriceInfo(
                trivial,
                getString(R.string.quarter_price, discount),
                getString(R.string.month_price, basePrice)
            )
            binding.quarterItem.visibility = VISIBLE
        } else {
            binding.quarterItem.visibility = GONE
        }
        val yearlyPlan = findPlanByType(payItems, binding.yearItem.paymentType)
        if (yearlyPlan != null) {
            val monthlyPrice = yearlyPlan.monthlyPrice
            val totalPrice = yearlyPlan.price
            binding.yearItem.setPriceInfo(
                trivial,
                getString(R.string.year_price, totalPrice),
                getString(R.string.month_price, monthlyPrice)
            )
            binding.yearItem.visibility = VISIBLE
        } else {
            binding.yearItem.visibility = GONE
        }

    }

    /**
     * Shows the spinner and hides prices and warning before any result arrives. With reload true
     * it reconnects and queries product details again. With false, the first call from onCreate,
     * it only attaches the observer.
     */
    private fun loadData(reload: Boolean) {
        binding.loadingView.visibility = VISIBLE
        binding.payItemLayout.visibility = INVISIBLE
        binding.warningView.visibility = GONE
        if (reload) {
            billingManager.connectWithRetry()
            billingManager.queryProductDetails()
        }
        // Only the first call subscribes, so a retry does not add another observer.
        if (!billingManager.payItemsLiveData.hasObservers()) billingManager.payItemsLiveData.observe(this) { result ->
            when (result.status) {
                Status.ERROR -> {
                    val message = result.message
                    AnalyticsManager.getInstance().logEventWithParams(
                        "vip_data_fetch_failed",
                        hashMapOf(
                            "reason" to (message ?: "Unknown Reason"),
                            "origin" to origin
                        )
                    )
                    binding.loadingView.visibility = GONE
                    binding.payItemLayout.visibility = INVISIBLE
                    // A visible vipCheckerLayout means the user is already a member, so the retry
                    // warning is kept hidden on that layout.
                    val isBuyVipLayout = binding.vipCheckerLayout.visibility == VISIBLE
                    if (!isBuyVipLayout) {
                        binding.warningView.visibility = VISIBLE
                    } else {
                        binding.warningView.visibility = GONE
                    }
                }

                Status.SUCCESS -> {
                    // A success that carries null data returns from the observer lambda, so the
                    // spinner stays visible.
                    val payPlans = result.data as PayPlans? ?: return@observe
                    val items = payPlans.items
                    val trivial = payPlans.isTrivial
                    // isTrivial picks the button label here and is also passed to every price card
                    // through bindPlanPrices.
                    if (trivial) {
                        binding.subscribeButton.setText(R.string.subscribe_now_trivial)
                    } else {
                        binding.subscribeButton.setText(R.string.subscribe_now)
                    }
                    AnalyticsManager.getInstance()
                        .logEventWithParam("vip_data_success", "origin", origin)
                    bindPlanPrices(items, trivial)
                    binding.loadingView.visibility = GONE
                    binding.payItemLayout.visibility = VISIBLE
                    binding.warningView.visibility = GONE
                }

                else -> {
                }
            }
        }
    }

    /**
     * Returns the first item with the matching type; an empty list or no match gives null, and any
     * later duplicates are ignored.
     */
    private fun findPlanByType(
        payPlans: List<PayItem>,
        payType: PayItem.PayType
    ): PayItem? {
        payPlans.forEach {
            if (it.payType == payType) {
                return it
            }
        }
        return null
    }

    /**
     * Shows the renewal overlay and starts its animation; the listener added in onCreate finishes
     * the activity when that animation ends.
     */
    private fun onPaySuccess() {
        binding.renewalBinding.root.visibility = VISIBLE
        binding.renewalBinding.animationView.playAnimation()
        refreshVipState()
        GlobalApp.getInstance().showToast(R.string.congratulation)
        AnalyticsManager.getInstance().logEventWithParam("pay_success", "origin", origin)
    }

    private fun setupMembershipTerms() {
        val userAgreement = getString(R.string.membership_terms)
        val termsText = getString(R.string.membership_terms)
        val spannable = SpannableString(termsText)
        // Both strings come from the same resource, so start is 0 and the link covers the whole
        // terms text.
        val start = termsText.indexOf(userAgreement)
        if (start > -1) {
            spannable.setSpan(
                LinkSpan(this) {
                    openTermsPage(userAgreement,it)
                },
                start, start + userAgreement.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.termsText.text = spannable
        // LinkMovementMethod is what passes taps in the text on to the LinkSpan.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun readOriginExtra(){
        val origin = intent?.getStringExtra("origin")
        this.origin = if (origin.isNullOrEmpty()) {
            ""
        } else {
            origin
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VipBinding.inflate(layoutInflater)
        // Registering it as a lifecycle observer ties its callbacks to this activity's lifecycle.
        billingManager = BillingManager(applicationContext)
        lifecycle.addObserver(billingManager)

        setContentView(binding.root)
        readOriginExtra()
        binding.toolBarBinding.tvTitle.visibility = GONE
        binding.toolBarBinding.tvTitle.setText(R.string.member_name)
        binding.toolBarBinding.toolbar.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.close_white_48px, theme)

        // avoid showing text menu
        binding.toolBarBinding.toolbar.menu.setGroupVisible(0, false)

        binding.toolBarBinding.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.toolBarBinding.toolbar.setNavigationOnClickListener(this::onCloseClick)
        // The overlay root takes its own clicks, so taps while the success animation plays do not
        // fall through to the plan cards beneath it.
        binding.renewalBinding.root.setOnClickListener(this::onEmptyClick)

        binding.vipTitle.attachActivity(this)
        binding.vipTitle.setSource("LOGIN_ICON_FROM_VIP")
        // These payment types are what bindPlanPrices matches against, so they must be set before
        // any price result is bound.
        binding.monthItem.setPaymentType(PayItem.PayType.PLAN_MONTHLY)
        binding.quarterItem.setPaymentType(PayItem.PayType.PLAN_QUARTERLY)
        binding.yearItem.setPaymentType(PayItem.PayType.PLAN_ANNUAL)

        binding.renewalBinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // finish is posted instead of called directly, so it runs after the animation
                // callback has returned.
                binding.renewalBinding.animationView.post { finish() }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        binding.renewalBinding.guideBottom.nextButton.setOnClickListener(this::onOkClick)
        binding.renewalBinding.guideBottom.nextButton.setText(R.string.ok)
        binding.tvRestore.setOnClickListener(this::onRestoreClick)
        setupMembershipTerms()

        bindClickListeners()
        refreshVipState()


        // Every successful user-info result, including the one from the fetch started just below,
        // checks the member layout again.
        UserViewModel.instance.userInfo.observe(this) {
            if (it.status == Status.SUCCESS) {
                refreshVipState()
            }
        }
        UserViewModel.instance.fetchUserInfo()

        // SUCCESS runs the purchase-success flow; ERROR shows the message, or a default billing
        // error string when the message is null.
        billingManager.statusLiveData.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    onPaySuccess()
                }

                Status.ERROR -> {
                    GlobalApp.getInstance()
                        .toast(it.message ?: R.string.billing_error_occurred.stringResource())
                }

                else -> {
                }
            }
        }
        viewModel.resultLiveData.observe(this) {
            // Each card counts as selected for both its regular and its trivial type, so either
            // value highlights the same card.
            binding.monthItem.setSelect(it == PayItem.PayType.PLAN_MONTHLY || it == PayItem.PayType.PLAN_MONTHLY_TRIVIAL)
            binding.yearItem.setSelect(it == PayItem.PayType.PLAN_ANNUAL || it == PayItem.PayType.PLAN_ANNUAL_TRIVIAL)
            binding.quarterItem.setSelect(it == PayItem.PayType.PLAN_QUARTERLY || it == PayItem.PayType.PLAN_QUARTERLY_TRIVIAL)
        }

        binding.featuresDescriptionView.setContent(VipComposables.featuresContent)

        binding.warningView.setWarnText(getString(R.string.payment_occurs_something_wrong))
        binding.warningView.setWarning(this::onRetryClick)
        // The first load issues no query itself; it only sets the loading state and attaches the
        // price observer.
        loadData(false)

        // The default plan is annual. postValue hands it to the main thread later, so the
        // selection observer and onSubmitClick see it only after that.
        viewModel.resultLiveData.postValue(PayItem.PayType.PLAN_ANNUAL)
    }

    private fun bindClickListeners() {
        binding.vipCheckerLayout.setOnClickListener(this::onSubscriptionCardClick)
        binding.yearItem.setOnClickListener(this::onAnnualPlanClick)
        binding.monthItem.setOnClickListener(this::onMonthlyPlanClick)
        binding.quarterItem.setOnClickListener(this::onQuarterlyPlanClick)
        binding.subscribeButton.setOnClickListener(this::onSubmitClick)
        // Marks the annual card at once, matching the default PLAN_ANNUAL that onCreate posts
        // afterwards.
        binding.yearItem.isSelected = true
    }

    private fun onMonthlyPlanClick(view: View) {
        // Only the regular monthly type is posted here; the observer in onCreate then updates all
        // three cards.
        viewModel.resultLiveData.postValue(PayItem.PayType.PLAN_MONTHLY)
        AnalyticsManager.getInstance().logEventWithParam(
            "click_vip_item",
            "vip_type",
            "vip_month"
        )
    }

    private fun onQuarterlyPlanClick(view: View) {
        viewModel.resultLiveData.postValue(PayItem.PayType.PLAN_QUARTERLY)
        AnalyticsManager.getInstance().logEventWithParam(
            "click_vip_item",
            "vip_type",
            "vip_quarter"
        )
    }

    private fun onAnnualPlanClick(view: View) {
        viewModel.resultLiveData.postValue(PayItem.PayType.PLAN_ANNUAL)
        AnalyticsManager.getInstance().logEventWithParam(
            "click_vip_item", "vip_type", "vip_year"
        )
    }

    override fun onProvideKeyboardShortcuts(
        data: MutableList<KeyboardShortcutGroup>,
        menu: Menu?,
        deviceId: Int
    ) {
        super.onProvideKeyboardShortcuts(data, menu, deviceId)
    }

    override fun onResume() {
        super.onResume()
        refreshVipState()
    }

    override fun onLoginSuccess() {
        super.onLoginSuccess()
        refreshVipState()
    }


    companion object {
        private val TAG = VipActivity::class.java.name
        /**
         * Returns silently when the context is null. A context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK to start an activity. The origin extra is added only when it is
         * non-empty, but the analytics event always fires, with an empty string for null. After
         * the start, a guide_finish flag is written through CacheManager.
         */
        fun start(context: Context?, origin: String?) {
            if (context == null) {
                return
            }
            val intent = Intent(context, VipActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (!TextUtils.isEmpty(origin)) {
                intent.putExtra("origin", origin)
            }
            AnalyticsManager.getInstance().logEventWithParam("vip_page_origin", "origin", origin ?: "")
            context.startActivity(intent)
            CacheManager.getInstance().putBoolean("guide_setting_show", "guide_finish", true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a success animation that is still running when the activity is destroyed.
        if (binding.renewalBinding.animationView.isAnimating) {
            binding.renewalBinding.animationView.cancelAnimation()
        }
    }

}
