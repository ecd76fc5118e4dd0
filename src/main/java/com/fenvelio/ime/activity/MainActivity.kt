/*
 * Runs the app's main screen: a fragment area for four tabs and, drawn over it in Compose, a
 * conversation view with its input row, bottom tab bar and upgrade prompt. Tab changes flow
 * through mainAppViewModel.currentSelection, whose observer hides the previous tab's fragment and
 * adds or shows the new one, so previousSelection must be written before currentSelection. Ads
 * follow the remote ad config: a banner is allowed once the answer count passes a threshold, and a
 * rewarded ad is loaded on demand, cached in rewardedAd and shown once, tagged with the user id
 * for server-side verification. Incoming intents either switch tabs or open the VIP screen, and
 * regaining focus after the input-method picker posts whether this keyboard is now enabled and
 * default.
 */
package com.fenvelio.ime.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.gyf.immersionbar.ImmersionBar
import com.fenvelio.bean.model.FreeMsgState
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.api.MainAppViewModel
import com.fenvelio.ime.api.TemplateViewModel
import com.fenvelio.ime.api.UserViewModel
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.fragment.BlackSettingFragment
import com.fenvelio.ime.fragment.EditableTemplateListFragment
import com.fenvelio.ime.fragment.TemplateEditFragment
import com.fenvelio.ime.fragment.TemplateGalleryBaseFragment
import com.fenvelio.ime.fragment.UserTemplateFragment
import com.fenvelio.ime.intelligent.model.CacheManager
import com.fenvelio.ime.intelligent.model.ClientConfig
import com.fenvelio.ime.intelligent.model.OriginData
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.share.api.ShareModel
import com.fenvelio.intelligent.R
import com.fenvelio.intelligent.conversation.ConversationViewModel
import app.databinding.MainActivityBinding
import host.MainHost
import javax.inject.Inject
import navigation.SelectionItem
import theme.KeyboardBridge
import ime.GptPreferences
import app.common.AnalyticsManager
import app.common.DisplayUtils
import app.common.InputMethodUtils
import app.smartbar.AppTheme
import app.smartbar.ImageBackgroundUI
import app.smartbar.UserInput

/**
 * Also implements MainHost, through which the keyboard state LiveData and the gallery fragment's
 * child FragmentManager are handed out, and login and logout are reported back.
 */
class MainActivity : InjectableActivity(), MainHost {
    /**
     * The one banner AdView, created lazily by createBannerAd and destroyed and cleared by
     * clearBanner and onDestroy.
     */
    private var adView: AdView? = null
    /**
     * A loaded rewarded ad waiting to be shown; it is set to null once it has been shown, so each
     * ad is shown at most once.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * True while a rewarded ad request is in flight; it stops a second request from starting.
     */
    var adLoading = false
    @Inject
    lateinit var provider: KeyboardBridge
    /**
     * Assigned in onCreate before anything reads it; the loading overlay and the toolbar are
     * reached through it.
     */
    lateinit var binding: MainActivityBinding

    /**
     * Returns the cached AdView when there is one, so repeated calls from the composable reuse one
     * loading banner. The first call builds it, stores it in the field before loading, sizes it
     * with adSize and logs the banner event once per instance.
     */
    private fun createBannerAd(context: Context): AdView {
        if (adView != null) return adView!!
        val adRequest = AdRequest.Builder().build()

        return AdView(context).apply {
            this@MainActivity.adView = this
            setAdSize(adSize())
            adUnitId = "YOUR_BANNER_AD_UNIT_ID"
            loadAd(adRequest)
            AnalyticsManager.getInstance().logEvent("ADVERT_SHOW_BANNER")
        }
    }

    /**
     * Reuses the fragment already registered under the item's tag, so switching back to a tab
     * keeps its state; otherwise it creates the tab's fragment, and any item other than the four
     * tabs gets an empty Fragment.
     */
    private fun fragmentFor(type: SelectionItem) =
        findFragment(type.tag()) ?: when (type) {
            SelectionItem.Gallery -> TemplateGalleryBaseFragment()
            SelectionItem.Customize -> EditableTemplateListFragment()
            SelectionItem.Personal -> UserTemplateFragment()
            SelectionItem.Setting -> BlackSettingFragment()
            else -> Fragment()
        }

    /**
     * Resets all ad state: the cached rewarded ad and the loading flag are dropped, and the banner
     * is destroyed and nulled so the next createBannerAd builds and loads a new one. Posting false
     * to showBanner hides the banner in the composable.
     */
    private fun clearBanner() {
        rewardedAd = null
        adLoading = false
        adView?.destroy()
        adView = null
        mainAppViewModel.showBanner.postValue(false)
    }

    private fun findFragment(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    /**
     * Sets up the window, toolbar and Compose content, wires the LiveData observers, then starts
     * the data fetches and handles the launching intent with firstLoad true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transparent status bar with light icons; the layout is not fitted to the system windows,
        // and the keyboard insets are handled in Compose through imePadding.
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(false, 0.2f)
            .fitsSystemWindows(false)
            .keyboardEnable(false)
            .init()

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Expects the toolbar menu to be inflated already with at least one item; getItem(0)
        // throws if the menu is empty.
        binding.toolBar.toolbar.menu.getItem(0).setIcon(R.drawable.diamond_48px)
        binding.toolBar.toolbar.navigationIcon = null
        binding.toolBar.toolbar.menu.setGroupVisible(0, true)
        binding.toolBar.tvTitle.visibility = View.VISIBLE

        binding.toolBar.toolbar.setOnMenuItemClickListener(this::onMenuItemClick)

        // Draws edge to edge, so the Compose layout applies its own IME and navigation-bar
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // When the flag turns false the conversation is closed. Both counters go back to zero and
        // ad state is cleared.
        conversationViewModel.conversationOpen.observe(this) {
            if (!it) {
                conversationViewModel.answerCount.postValue(0)
                conversationViewModel.turnCount.postValue(0)
                clearBanner()
            }
        }

        // Shows the banner only past the threshold and only for non-VIP users. With
        // messageRequireCount 3, a count of 4 posts true and a count of 3 posts false. When no
        // config is loaded or no enabled "conversation_banner" entry exists, nothing is posted and
        // showBanner keeps its last value.
        conversationViewModel.answerCount.observe(this) { count ->
            mainAppViewModel.adConfig.value?.let { config: ClientConfig ->
                config.advertConfigs?.find { it.adType == "conversation_banner" && it.enable }
                    ?.let {
                        if (count > it.messageRequireCount && !UserPreference.get().isVip) {
                            mainAppViewModel.showBanner.postValue(true)
                        } else {
                            mainAppViewModel.showBanner.postValue(false)
                        }
                    }
            } ?: return@observe
        }

        binding.composeContainer.apply {
            // False lets the window insets reach the other views as well, instead of being
            // consumed by this ComposeView.
            consumeWindowInsets = false
            setContent {
                ConversationContent(conversationViewModel, mainAppViewModel)
            }
        }

        // Each tab change swaps the visible fragment; the previous selection has to be set by
        // then, since it names the fragment to hide.
        mainAppViewModel.currentSelection.observe(this) { selection ->
            setupFragment(selection, mainAppViewModel.previousSelection.value)
        }
        // Re-posts the current app state, if any, so its observers get the value again.
        mainAppViewModel.appStateLiveData.value?.let { mainAppViewModel.appStateLiveData.postValue(it) }
        TemplateViewModel.getInstance().fetchCategory()
        TemplateViewModel.getInstance().fetchTemplates(false)
        handleIntent(intent, true)
        UserViewModel.instance.fetchUserInfo()
        CacheManager.getInstance()
            .putBoolean("FIRST_USE_GUIDE", "FIRST_USE_WELCOME_GUIDE", true)
        conversationViewModel.templateCompleted.observe(this, Observer { result ->
            if (result.status == Status.SUCCESS) {
                mainAppViewModel.fetchFreeMsgLeft()
            }
        })
        mainAppViewModel.fetchFreeMsgLeft()
        shareModel.observeResult(this, this)
    }

    /**
     * Opens the VIP screen only for the item whose title matches the menu_item string; the method
     * always returns false.
     */
    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (TextUtils.equals(menuItem.title, getString(R.string.menu_item))) {
            VipActivity.start(this, OriginData.Origin.vip_icon.name)
        }
        return false
    }

    /**
     * Releases the banner's resources along with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        adView?.destroy()
    }

    private fun gptSelected(): String? {
        return GptPreferences.gptModelName
    }

    /**
     * Builds a single transaction that hides the previous tab's fragment and adds the new one
     * under its tag, or shows it if it is already added. Only the fragment of previousSelection is
     * hidden, so that value must name the tab on screen. commit() runs asynchronously, while the
     * toolbar title changes at once.
     */
    private fun setupFragment(currentSelection: SelectionItem, previousSelection: SelectionItem?) {
        val previousFragment = previousSelection?.let { findFragment(it.tag()) }
        val transaction = supportFragmentManager.beginTransaction()
        previousFragment?.let { transaction.hide(it) }

        val fragment = fragmentFor(currentSelection)
        if (!fragment.isAdded) {
            transaction.add(R.id.fragment_container, fragment, currentSelection.tag())
        } else {
            transaction.show(fragment)
        }

        transaction.commit()

        binding.toolBar.tvTitle.text = GlobalApp.getInstance().getText(currentSelection.title())
    }

    /**
     * Converts the content view's width from pixels to dp for an adaptive anchored banner. Before
     * layout the width is 0, so the screen width is used instead. For example, 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private fun adSize(): AdSize {
        val adWidthPixels = findViewById<View>(android.R.id.content)!!.width.toFloat()
        val adWidth = ((if (adWidthPixels == 0f) DisplayUtils.getScreenWidth().toFloat() else adWidthPixels) /
                resources.displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Acts only on the first focus gain after setPendingInputPicker(true): the flag is cleared
     * first, so each picker round is checked once. Success(true) is posted only when the keyboard
     * is both enabled and the default; the finish event is logged in that case only.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && waitingForKeyboardSetting) {
            waitingForKeyboardSetting = false
            val enabled = InputMethodUtils.isInputMethodEnabled(application)
            val default = InputMethodUtils.isDefaultInputMethod(application)
            if (enabled && default) {
                AnalyticsManager.getInstance().logEventWithParam(
                    "keyboard_set_finish",
                    "origin",
                    OriginData.Origin.set_keyboard_btn.name
                )
            }
            keyboardState()?.postValue(Resource.success(enabled && default))
        }
    }

    /**
     * Set through the companion's setPendingInputPicker before the input-method picker opens.
     */
    private var waitingForKeyboardSetting = false

    /**
     * The overlay is shown only when a reward ad can be used; any other call hides it. onAdLoaded
     * reads this visibility to tell whether a user is waiting for the ad.
     */
    private fun showLoading(show: Boolean) {
        if (show) {
            if (isAdEnabled()) {
                binding.vwLoading.visibility = View.VISIBLE
            } else {
                binding.vwLoading?.visibility = View.GONE
            }
        } else {
            binding.vwLoading?.visibility = View.GONE
        }
    }

    /**
     * Requests a rewarded ad unless ads are disabled, an ad is already cached or a request is in
     * flight. A loaded ad is discarded, not cached, when no user id can be attached, and since
     * adLoading is already false the next call will request again.
     */
    private fun loadRewardedAd() {
        if (!isAdEnabled()) {
            showLoading(false)
            return
        }
        if (rewardedAd != null || adLoading) return
        adLoading = true
        AnalyticsManager.getInstance().logEvent("load_ad")
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            this,
            "YOUR_REWARDED_AD_UNIT_ID",
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(adValue: RewardedAd) {
                    adLoading = false
                    // The ad is shown right away only if the user is already waiting for it
                    val loading = binding.vwLoading?.visibility == View.VISIBLE
                    showLoading(false)
                    if (!setServerOptions(adValue)) {
                        return
                    }
                    rewardedAd = adValue
                    if (loading) {
                        showRewardedAd()
                    }
                    AnalyticsManager.getInstance()
                        .logEvent("ad_load_success")
                }

                // Clears the in-flight flag, so the next call starts a new request, and tells the
                // user that loading failed.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    showLoading(false)
                    adLoading = false
                    AnalyticsManager.getInstance()
                        .logEventWithParam("ADVERT_SHOW_REWARD_FAILED", "msg", adError.toString())
                    GlobalApp.getInstance().showToast(R.string.load_ad_error)
                }
            })
    }

    /**
     * Returns true only when a cached ad was shown. Otherwise it returns false, either because ads
     * are disabled or because loading has just started. The overlay is shown first; when the load
     * finishes, onAdLoaded sees it still visible and shows the ad.
     */
    private fun showRewardOrLoad(): Boolean {
        if (!isAdEnabled()) {
            showLoading(false)
            return false
        }
        showLoading(true)
        return if (rewardedAd == null) {
            loadRewardedAd()
            false
        } else {
            showRewardedAd()
            true
        }
    }

    /**
     * Shows a rewarded ad, loading one first when none is cached (the conversation's ad icon).
     */
    fun showAd() {
        showRewardOrLoad()
    }

    /**
     * Closes the banner of the open conversation (the banner's close action).
     */
    fun handleBannerAction() {
        clearBanner()
    }

    /**
     * The callback is attached before show() so that every full-screen event is received.
     * Dismissal refreshes the free message count, since watching the ad can change it. When the ad
     * is shown it is dropped from the cache, so the next request loads a new one.
     */
    private fun showRewardedAd() {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                AnalyticsManager.getInstance().logEvent("ad_click")
            }

            override fun onAdDismissedFullScreenContent() {
                mainAppViewModel.fetchFreeMsgLeft()
                AnalyticsManager.getInstance().logEvent("ad_dismiss")
                AnalyticsManager.getInstance().logEvent("advert_show_reward")
                showLoading(false)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                AnalyticsManager.getInstance().logEvent("ad_failed")
                showLoading(false)
                GlobalApp.getInstance().showToast(R.string.load_ad_error)
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }

            override fun onAdShowedFullScreenContent() {
                rewardedAd = null
                AnalyticsManager.getInstance().logEvent("ad_show")
                showLoading(false)
            }
        }
        // The turn count starts again from zero when an ad is shown.
        conversationViewModel.turnCount.postValue(0)
        rewardedAd?.show(this) {
        }
        setServerOptions(rewardedAd)
    }

    /**
     * Activity-scoped ViewModel, also passed into the composables, so they share its LiveData with
     * the observers in onCreate.
     */
    private val conversationViewModel by viewModels<ConversationViewModel>()

    /**
     * Returns false, after logging, when the current user id is null or blank; otherwise attaches
     * that id to the ad's server-side verification options and returns true, even if the ad is
     * null.
     */
    private fun setServerOptions(ad: RewardedAd?): Boolean {
        val userId = UserPreference.get().currentUserId
        if (userId.isNullOrBlank()) {
            AnalyticsManager.getInstance().logEventWithParam("UserInvalid", "refer", "Advert")
            return false
        }
        val options =
            ServerSideVerificationOptions.Builder().setUserId(userId).build()
        ad?.setServerSideVerificationOptions(options)
        return true
    }

    /**
     * The default back handling runs only when TemplateEditFragment.removeFragment returns true.
     */
    override fun onBackPressed() {
        if (!TemplateEditFragment.removeFragment(this)) return
        super.onBackPressed()
    }

    /**
     * Reusing the running activity: the template editor is removed and the conversation closed
     * before the new intent switches tabs. firstLoad is false here, so the guide-finished event is
     * not logged again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        TemplateEditFragment.removeFragment(this)
        conversationViewModel.closeConversation()
        handleIntent(intent, false)
    }

    /**
     * UPGRADE opens the paywall; any other type opens that tab. A missing or non-SelectionItem
     * extra becomes null and is ignored.
     */
    private fun handleIntent(intent: Intent?, firstLoad: Boolean) {
        if (intent == null) return
        val itemState = intent.getSerializableExtra("type") as? SelectionItem
        if (itemState == SelectionItem.UPGRADE) {
            val origin = intent.getStringExtra("origin")
            VipActivity.start(this, origin)
            if (firstLoad && TextUtils.equals(
                    origin,
                    OriginData.Origin.guide.name
                )
            ) {
                AnalyticsManager.getInstance().logEvent("guide_finished_completely")
            }
        } else if (itemState != null) {
            // Must come before the assignment below: the currentSelection observer reads
            // previousSelection at once to pick the fragment to hide.
            mainAppViewModel.previousSelection.value = mainAppViewModel.currentSelection.value
            mainAppViewModel.currentSelection.value = itemState
        }
    }

    /**
     * Templates and categories are fetched again for the new account, and the conversation is
     * closed. A cached rewarded ad gets the new user id for server-side verification.
     */
    override fun onLoginSuccess() {
        super.onLoginSuccess()
        TemplateViewModel.getInstance().fetchCategory()
        TemplateViewModel.getInstance().fetchTemplates(false, true)
        conversationViewModel.conversationOpen.postValue(false)
        rewardedAd?.let { setServerOptions(it) }
    }

    override fun onLogout() {
        super.onLogout()
        TemplateViewModel.getInstance().fetchCategory()
        TemplateViewModel.getInstance().fetchTemplates(false, true)
        conversationViewModel.conversationOpen.postValue(false)
    }

    /**
     * The LiveData that onWindowFocusChanged posts the keyboard check result to.
     */
    override fun keyboardState(): MutableLiveData<Resource<Boolean>>? {
        return mainAppViewModel.keyBoard
    }

    /**
     * Removes the template editor on each return to the screen and refreshes the config that
     * isAdEnabled and the banner observer read.
     */
    override fun onResume() {
        super.onResume()
        TemplateEditFragment.removeFragment(this)
        mainAppViewModel.fetchConfig()
    }

    val shareModel by viewModels<ShareModel>()
    private val mainAppViewModel by viewModels<MainAppViewModel>()

    /**
     * True only when the config is loaded, its advert list is non-null, an enabled
     * "conversation_reward" entry exists and the user is not VIP. A null list reaches the elvis
     * branch and returns false.
     */
    fun isAdEnabled(): Boolean {
        val clientConfig = mainAppViewModel.adConfig.value ?: return false
        clientConfig.advertConfigs?.let {
            val advertConfig =
                it.find { it.adType == "conversation_reward" && it.enable }
            if (advertConfig == null || !advertConfig.enable) return false
            if (UserPreference.get().isVip) return false
        } ?: return false
        return true
    }

    /**
     * Null until the gallery fragment has been added under its tag.
     */
    override fun galleryFragmentManager(): FragmentManager? {
        return findFragment(SelectionItem.Gallery.tag())?.childFragmentManager
    }

    /**
     * Lays out the conversation overlay: a full-screen background while the conversation is open,
     * a weighted message area, the free-message hint, the input and tab bar padded above the
     * keyboard and navigation bar, and the upgrade prompt drawn last in the Box so it sits on top.
     */
    @Composable
    fun ConversationContent(
        conversationViewModel: ConversationViewModel,
        mainAppViewModel: MainAppViewModel,
    ) {
        val appState = mainAppViewModel.appStateLiveData.observeAsState()
        val showBanner = mainAppViewModel.showBanner.observeAsState()
        val selectionItem = mainAppViewModel.currentSelection.observeAsState()
        val conversationOpen = conversationViewModel.conversationOpen.observeAsState()
        val showUpgradePrompt = conversationViewModel.showUpgradePrompt.observeAsState()
        val messages = conversationViewModel.messages.observeAsState()
        val freeMsgInfo = mainAppViewModel.freeMsgInfo.observeAsState()
        val focusManager = LocalFocusManager.current
        // Clears focus and marks the conversation closed; the closing LaunchedEffect and the back
        // handling both end here.
        val onClearFocus: () -> Unit = {
            focusManager.clearFocus()
            conversationViewModel.conversationOpen.postValue(false)
        }

        // This runs each time the conversation closes, not on every recomposition: run there, its
        // posted false would overwrite the true that focusing the input sets.
        LaunchedEffect(conversationOpen.value) { if (conversationOpen.value == false) {
            conversationViewModel.showUpgradePrompt.postValue(false)
            showLoading(false)
            onClearFocus()
        } }

        val inputFocused = remember { mutableStateOf(false) }

        // Back presses are intercepted only while the conversation is open; otherwise they reach
        // onBackPressed.
        BackHandler(enabled = conversationOpen.value == true, onBack = ClearFocusAction(focusManager, conversationViewModel))

        Box {
            if (conversationOpen.value == true) {
                Image(
                    painter = painterResource(R.drawable.tt_main_bg),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {
                // While a conversation is shown, taps on the message area are swallowed
                val messageAreaModifier = if (conversationOpen.value == true) {
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {}
                } else {
                    Modifier
                }
                Column(
                    modifier = messageAreaModifier
                        .background(Color.Transparent)
                        .weight(1f)
                ) {
                    AnimatedVisibility(
                        visible = conversationOpen.value == true,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        // ConversationContentLambda returns a function, which is called here with
                        // the AnimatedVisibility scope.
                        ConversationContentLambda(showBanner, this@MainActivity, messages, inputFocused,
                            focusManager, conversationViewModel, mainAppViewModel)(this)
                    }
                }

                // Worked out again on each recomposition from the latest free message info.
                val freeMsgState: FreeMsgState = mainAppViewModel.fetchFreeMsgState(freeMsgInfo)
                if (conversationOpen.value == true && freeMsgState.showFreeMsg) {
                    Row(
                        modifier = Modifier
                            .padding(10.dp, 0.dp, 10.dp, 0.dp)
                            .fillMaxWidth()
                    ) {
                        Spacer(modifier = Modifier.weight(1f))
                        Text(
                            text = stringResource(
                                id = R.string.free_msg_left,
                                freeMsgState.freeMsgCount.toString()
                            ),
                            Modifier.clickable {
                                // Tapping the hint opens the VIP screen with the communication
                                // origin.
                                VipActivity.start(this@MainActivity, OriginData.Origin.communication.name)
                            },
                            color = colorResource(id = R.color.white_alpha),
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                Column(
                    Modifier
                        .imePadding()
                        .navigationBarsPadding()
                ) {
                    // The input appears only when the user has at least one template and the
                    // Settings tab is not selected; a null resource or null data counts as no
                    // templates.
                    val userTemplates = TemplateViewModel.getInstance().userTemplates.observeAsState()
                    val isSetting = selectionItem.value == SelectionItem.Setting
                    val hasTemplates = userTemplates.value?.data?.isNotEmpty() == true
                    AnimatedVisibility(visible = hasTemplates && !isSetting) {
                        UserInput(
                            AutoChatTemplateListener(conversationViewModel),
                            Modifier.background(Color.Transparent),
                            inputFocused,
                            remember { mutableStateOf("") },
                            provider,
                            SetKeyboardClickAction(this@MainActivity),
                            conversationViewModel,
                            SendContentAction(conversationViewModel, this@MainActivity)
                        )
                    }

                    // The tab bar needs the flag to be explicitly false. While the value is still
                    // null, neither the tab bar nor the conversation is shown.
                    if (conversationOpen.value == false) {
                        AppTheme(true) {
                            AppBottomAppBar(
                                containerColor = Color.Transparent,
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                // The tab order here sets the button order left to right; each
                                // button shares the width equally through weight(1f).
                                listOf(
                                    SelectionItem.Gallery,
                                    SelectionItem.Customize,
                                    SelectionItem.Personal,
                                    SelectionItem.Setting
                                ).forEach { item ->
                                    TextButton(
                                        onClick = SelectionUpdateAction(selectionItem, mainAppViewModel, item),
                                        modifier = Modifier.weight(1f)
                                    ) {
                                        Text(
                                            text = stringResource(item.title()),
                                            color = if (selectionItem.value == item) Color.White
                                            else colorResource(id = R.color.white_alpha)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The upgrade prompt, during a conversation. Upgrading clears its flag and opens the VIP
            // screen. Dismissing only clears it.
            if (conversationOpen.value == true && showUpgradePrompt.value == true) {
                ImageBackgroundUI(
                    UpgradeClickAction(conversationViewModel, this@MainActivity),
                    DismissUpgradePromptAction(conversationViewModel)
                )
            }
        }
    }

    /**
     * A bottom bar with start-aligned content. The parent column's IME and navigation-bar padding
     * consume those insets, so the bar's own inset padding does not add them a second time.
     */
    @Composable
    fun AppBottomAppBar(
        modifier: Modifier = Modifier,
        containerColor: Color = BottomAppBarDefaults.containerColor,
        contentColor: Color = contentColorFor(containerColor),
        tonalElevation: Dp = BottomAppBarDefaults.ContainerElevation,
        contentPadding: PaddingValues = BottomAppBarDefaults.ContentPadding,
        windowInsets: WindowInsets = BottomAppBarDefaults.windowInsets,
        content: @Composable RowScope.() -> Unit,
    ) {
        Surface(
            modifier = modifier,
            color = containerColor,
            contentColor = contentColor,
            tonalElevation = tonalElevation,
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(windowInsets)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }

    /**
     * start is the entry point used elsewhere; the other helpers let outside callers reach this
     * activity's private ad, model and keyboard-picker state.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context?,
            type: SelectionItem = SelectionItem.Gallery,
            origin: String? = ""
        ) {
            // With a null context nothing starts. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. An empty or null origin is left out of
            // the intent, so handleIntent then reads null.
            if (context == null) return
            val intent = Intent(context, MainActivity::class.java)
            if (context !is Activity)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("type", type)
            if (!TextUtils.isEmpty(origin)) intent.putExtra("origin", origin)
            context.startActivity(intent)
        }

        /**
         * The conversation's banner AdView, created and loaded on first use.
         */
        @JvmStatic
        fun getAdView(activity: MainActivity, context: Context): AdView = activity.createBannerAd(context)

        /**
         * The chosen GPT model's name, sent with each message.
         */
        @JvmStatic
        fun gptModelName(activity: MainActivity): String? = activity.gptSelected()

        /**
         * Set before the input-method picker opens, so the keyboard state is checked when the
         * activity gets focus back.
         */
        @JvmStatic
        fun setPendingInputPicker(activity: MainActivity, pending: Boolean) {
            // Read and cleared by onWindowFocusChanged on the next focus gain.
            activity.waitingForKeyboardSetting = pending
        }
    }
}
