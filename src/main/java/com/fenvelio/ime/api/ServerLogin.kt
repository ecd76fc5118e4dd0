package com.fenvelio.ime.api

import app.common.AnalyticsManager
import app.common.GoogleLoginManager

import com.fenvelio.ime.base.GlobalApp
import com.fenvelio.ime.intelligent.model.LoginResponse
import com.fenvelio.ime.intelligent.model.UserPreference
import com.fenvelio.ime.intelligent.network.HttpEngine
import com.fenvelio.intelligent.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ServerLogin {

    /**
     * Exchanges a sign-in ID token for a server session; name, familyName and userId are accepted
     * but not put into the request.
     */
    fun login(email: String?, name: String, familyName: String, idToken: String, userId: String?) {

        val params = mutableMapOf<String, String>()
        params["code"] = idToken
        // The email key is added only when an email is given.
        email?.let {
            params["email"] = it
        }

        HttpEngine.serverAPI
            .login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LoginResponse> {
                override fun onSubscribe(d: Disposable) {
                }

                // On failure the user sees a toast, analytics records the error, and
                // GoogleLoginManager is told the message.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    GlobalApp
                        .getInstance()
                        .showToast(R.string.login_failed)
                    val params = HashMap<String, String>()
                    // Failures are logged with code "-2" and the exception message, or an empty
                    // string when there is none.
                    params["code"] = "-2"
                    params["err"] = e.message ?: ""
                    AnalyticsManager.getInstance().logEventWithParams("LoginFailed", params)
                    GoogleLoginManager.getInstance().notifyLoginFailed(e.message)
                }

                override fun onComplete() {
                }

                override fun onNext(loginResponse: LoginResponse) {
                    GlobalApp
                        .getInstance()
                        .showToast(R.string.login_success)
                    AnalyticsManager.getInstance()
                        .logEventWithParam("LoginAction", "action", "success")
                    // The sign-in email replaces the returned user's email before storing; if user
                    // is null nothing is set and null is stored.
                    loginResponse.user?.email = email
                    UserPreference.get().storeUserData(loginResponse.user)
                    UserPreference.get().storeToken(loginResponse.token)
                    // Listeners are notified only after the user and token are stored, so they can
                    // read them straight away.
                    GoogleLoginManager.getInstance().notifyLoginSuccess()
                }
            })
    }
}
