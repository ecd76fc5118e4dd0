/*
 * Holds the main screen's LiveData state: client config, free message quota, which navigation item
 * is selected, and a banner flag. fetchConfig loads the client config once through
 * TemplateRepository. It starts the ads SDK when an advert config is enabled, then publishes the
 * config and copies it to AppContext. fetchFreeMsgLeft asks the server for the quota only for
 * signed-in non-VIP users. fetchFreeMsgState turns a Compose State of that quota into a
 * FreeMsgState for display.
 */
package com.fenvelio.ime.api

import androidx.compose.runtime.State
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.ads.MobileAds
import com.fenvelio.bean.model.FreeMsgState
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.AdvertConfig
import com.fenvelio.ime.intelligent.model.ClientConfig
import com.fenvelio.ime.intelligent.model.FreeMsgInfo
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.HttpEngine
import com.fenvelio.ime.intelligent.repository.TemplateRepository

import ime.AppContext

import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import analytics.AnalyticsSink
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import navigation.SelectionItem

@HiltViewModel
class MainAppViewModel @Inject constructor(private val logProvider: AnalyticsSink) : ViewModel() {

    val keyBoard = MutableLiveData<Resource<Boolean>>()
    val adConfig = MutableLiveData<ClientConfig?>()
    val freeMsgInfo = MutableLiveData<FreeMsgInfo?>().apply { value = FreeMsgInfo() }
    /**
     * The initial app state lists only the SelectionItem entries whose isEnabled() is true, in
     * declaration order.
     */
    val appStateLiveData = MutableLiveData<MainAppState?>().apply { value = MainAppState(SelectionItem.values().filter { it.isEnabled() }) }
    /**
     * Current and previous selection both start at the first enum constant, so they are equal
     * until the selection changes.
     */
    val currentSelection = MutableLiveData<SelectionItem>().apply { value = SelectionItem.values().first() }
    val previousSelection = MutableLiveData<SelectionItem?>().apply { value = SelectionItem.values().first() }
    val showBanner = MutableLiveData<Boolean?>()

    fun fetchConfig() {
        // Once adConfig holds a value, later calls return without a request; a failed fetch leaves
        // it null, so the next call tries again.
        if (adConfig.value != null) {
            return
        }
        TemplateRepository()
            .fetchConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ClientConfig> {
                override fun onSuccess(t: ClientConfig) {
                    // config only records whether some entry is enabled; its value is not used
                    // after the null check.
                    var config: AdvertConfig? = null
                    if (t.advertConfigs != null) {
                        // Entries are scanned in order and the loop stops at the first enabled
                        // one; for enable flags [false, true, true] it stops at the second entry.
                        for (i in t.advertConfigs!!.indices) {
                            val adConf = t.advertConfigs!![i]
                            // 如果有一个开关打开就可以
                            if (adConf.enable) {
                                config = adConf
                                break
                            }
                        }
                    }
                    if (config != null) {
                        // The SDK is started only when at least one entry is enabled; with a null
                        // list, an empty list or every entry disabled it is skipped, but the
                        // config is still published.
                        MobileAds.initialize(GlobalApp.getInstance())
                    }
                    // After this adConfig is non-null, so fetchConfig becomes a no-op;
                    // AppContext.clientConfig exposes the same config outside this ViewModel.
                    adConfig.postValue(t)
                    AppContext.clientConfig = t
                }

                override fun onSubscribe(d: Disposable) {}
                // A failure only prints and logs an analytics event, leaving adConfig null.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    logProvider.logEvent("FETCH_CLIENT_CONFIG_FAILED")
                }
            })
    }

    fun fetchFreeMsgLeft() {
        val userInfo = UserPreference.get().getUserData(false)
        // A missing user or a VIP user gets no request and is reset to a default FreeMsgInfo
        // instead.
        if (userInfo != null && !userInfo.isVip) {
            val map: HashMap<String, Any> = HashMap<String, Any>()
            HttpEngine.serverAPI
                .fetchFreeMsgInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<FreeMsgInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(freeMsgLeft: FreeMsgInfo) {
                        freeMsgInfo.postValue(freeMsgLeft)
                    }

                    // Errors are ignored, so freeMsgInfo keeps whatever value it had before.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            freeMsgInfo.postValue(FreeMsgInfo())
        }
    }

    /**
     * Reads the quota from the passed State, not from freeMsgInfo; the result depends on the
     * current user as well.
     */
    fun fetchFreeMsgState(freeMsgState: State<FreeMsgInfo?>): FreeMsgState {
        val userInfo = UserPreference.get().getUserData(false)
        val state = FreeMsgState()
        if (userInfo != null && !userInfo.isVip) {
            val perDayQuota = freeMsgState.value?.perDayQuotaRemain
            val extraQuota: Int? = freeMsgState.value?.extraQuotaRemain

            var needShow = false
            var count = 0
            // Both quotas must be present, otherwise the count stays 0 and nothing is shown;
            // perDay 3 and extra 2 give count 5, shown, while perDay -1 and extra 4 give count 3,
            // hidden.
            if (perDayQuota != null && extraQuota != null) {
                needShow = perDayQuota >= 0 && extraQuota >= 0
                count = perDayQuota + extraQuota

            }
            state.setFreeMsgCount(count)
            state.setShowFreeMsg(needShow)
        } else {
            // A count of -1 with showing off marks a missing or VIP user.
            state.setFreeMsgCount(-1)
            state.setShowFreeMsg(false)
        }
        return state
    }

}
