/*
 * Requests a share link from the server and hands the result to the UI through resultLiveData.
 * requestShare posts a loading state, runs createShare on the io scheduler, then posts success or
 * error. observeResult must be registered for those results to be acted on: it opens the share
 * flow with the returned URL on success and shows a toast on error. Subscriptions are held in
 * disposables and cleared when the ViewModel is cleared.
 */
package com.fenvelio.ime.share.api

import analytics.AnalyticsSink
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.foundation.common.model.Status
import com.fenvelio.ime.intelligent.helper.ActivityBaseManager
import com.fenvelio.ime.intelligent.helper.toast
import com.fenvelio.ime.intelligent.model.ShareInfo
import com.fenvelio.ime.intelligent.network.HttpEngine
import com.fenvelio.ime.base.GlobalApp
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.fenvelio.intelligent.R
import dagger.hilt.android.lifecycle.HiltViewModel
import sharing.ShareHelper
import java.util.HashMap
import javax.inject.Inject

@HiltViewModel
class ShareModel @Inject constructor(private val logProvider: AnalyticsSink) : ViewModel() {
    /**
     * Collects each createShare subscription so onCleared can dispose it.
     */
    val disposables = CompositeDisposable()
    val resultLiveData = MutableLiveData<Resource<ShareInfo>>()

    fun observeResult(fragmentActivity: FragmentActivity, owner: LifecycleOwner) {
        // The observer is tied to the owner's lifecycle, while the activity is captured separately
        // for the share and toast calls.
        resultLiveData.observe(owner) { resource ->
            if (!ActivityBaseManager.INSTANCE.isValid(fragmentActivity)) {
                return@observe
            }
            when (resource.status) {
                Status.SUCCESS -> {
                    val data = resource.data
                    ShareHelper.shareUrl(fragmentActivity, data?.url)
                }

                Status.ERROR -> {
                    GlobalApp.getInstance().toast(fragmentActivity.getString(R.string.share_msg_get_error))
                }

                else -> {}
            }
        }
    }

    fun requestShare(origin: String) {
        // postValue is used throughout, so values are delivered on the main thread; a loading and
        // a result posted in quick succession may collapse into the last value.
        resultLiveData.postValue(Resource.loading(null))
        val params = HashMap<String, String>()
        HttpEngine.serverAPI.createShare(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ShareInfo> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(info: ShareInfo) {
                    resultLiveData.postValue(Resource.success(info))
                }

                override fun onError(e: Throwable) {
                    // Only the exception message is kept, and the observer shows a fixed string
                    // regardless of it.
                    resultLiveData.postValue(Resource.error(e.message, null))
                }

                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        // Clearing disposes any request still in flight, so its result is not posted after the
        // ViewModel is cleared.
        disposables.clear()
    }
}
