/*
 * Keeps the locally stored user in step with the server profile and reports premium (VIP) status.
 * Each fetch calls HttpEngine.serverAPI.fetchUserProfile on an IO thread and handles the result on
 * the main thread. A profile is written to UserPreference and posted to userInfo only when its id
 * equals the stored user's id. checkUserSubscriptionStatus instead returns a stream that retries
 * with growing delays until the server reports premium.
 */
package com.fenvelio.ime.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.intelligent.model.User
import com.fenvelio.ime.intelligent.model.UserInfo
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.HttpEngine
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

class UserViewModel : ViewModel() {

    val disposables = CompositeDisposable()
    /**
     * Retry delays in milliseconds, indexed by retry count: the first retry waits 1000 ms and the
     * second 3000 ms.
     */
    private val waitTime = longArrayOf(1000, 3000, 10000, 30000)
    val loadUserResult = MutableLiveData<Resource<UserInfo>>()
    val userInfo = MutableLiveData<Resource<UserInfo>>()

    companion object {
        // One shared view model, built on first access under a lock so that concurrent callers get
        // the same object.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserViewModel() }
    }

    fun fetchSubscriptionStatus() {
        // A user already marked VIP locally needs no refresh, so no request is made.
        if (UserPreference.get().isVip) {
            return
        }

        HttpEngine.serverAPI
            .fetchUserProfile(HashMap<String, String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: User) {

                        // Non-VIP responses are ignored here, so stored data only ever changes
                        // toward VIP.
                        if (!t.user.isVip) {
                            return
                        }

                        // The write happens only if the response's id matches the stored user's.
                        // When nothing is stored, the left side is null.
                        if (UserPreference.get().getUserData(false)?.id == t.user?.id) {
                            UserPreference.get().storeUserData(t.user)
                            userInfo.postValue(Resource.success(t.user))
                        }

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                }
            )
    }

    fun fetchUserInfo() {
        HttpEngine.serverAPI
            .fetchUserProfile(HashMap<String, String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: User) {

                        // This is the same id guard as the status fetch, but it applies whatever
                        // the VIP flag is.
                        if (UserPreference.get().getUserData(false)?.id == t.user?.id) {
                            UserPreference.get().storeUserData(t.user)
                            userInfo.postValue(Resource.success(t.user))
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                }
            )
    }

    fun checkUserSubscriptionStatus(): Observable<Unit> {
        // Emits a single Unit right away without a network call when the stored user is already
        // VIP.
        if (UserPreference.get().getUserData(false).isVip) {
            return Observable.just(Unit)
        }

        return HttpEngine.serverAPI
            .fetchUserProfile(HashMap<String, String>())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { user: User ->
                if (user.user?.isVip == true) {
                    return@flatMap Observable.just(user.user)
                }
                // A non-VIP answer becomes an error, which is what drives retryWhen to request
                // again.
                return@flatMap Observable.error(Throwable("Current user is not premium yet"))
            }
            // Retry after growing delays, giving up after three attempts
            .retryWhen { errors ->
                errors.zipWith(
                    Observable.range(
                        0,
                        waitTime.size
                    )
                ) { _, i -> i }.flatMap { retryCount ->
                    if (retryCount < 3) {
                        // Each error is zipped with the indexes 0 to 3. The first three errors
                        // wait 1000, 3000 and then 10000 ms before resubscribing. The fourth error
                        // gets index 3 and falls to the else branch.
                        Observable.timer(
                            waitTime[retryCount],
                            TimeUnit.MILLISECONDS
                        );
                    } else {
                        // This ends the stream with an error after three retries, about 14 seconds
                        // of waiting in all.
                        Observable.error(Throwable("Retry limit exceeded."));
                    }
                }
            }
            .map { result: UserInfo ->
                val user = UserPreference.get().getUserData(false)

                // The VIP result is stored only if it still belongs to the stored user.
                if (result.isVip && user.id == result.id) {
                    UserPreference.get().storeUserData(result)
                }

                return@map Unit
            }
    }

    fun cleanDispose() {
        // Disposes the subscriptions held in disposables, and the container stays usable
        // afterward.
        disposables.clear()
    }
}
