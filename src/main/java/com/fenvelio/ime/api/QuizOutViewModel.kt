/*
 * Sends an account removal request with no parameters and reports the outcome through userRemove.
 * Each emitted item posts Resource.success(true). A failure posts Resource.error with the
 * exception message, and completion itself posts nothing.
 */
package com.fenvelio.ime.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenvelio.foundation.common.model.Resource
import com.fenvelio.ime.intelligent.network.HttpEngine

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QuizOutViewModel: ViewModel() {

    /**
     * Stays null until the first removal attempt reports back.
     */
    val userRemove = MutableLiveData<Resource<Boolean>?>()

    fun removeUser() {
        HttpEngine.serverAPI
            .removeUser(emptyMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    userRemove.postValue(Resource.error(e.message))
                }

                override fun onComplete() {}
                override fun onNext(t: Any) {
                    userRemove.postValue(Resource.success(true))
                }
            })
    }
}
