/*
 * ViewModel whose init runs getData once on creation, before any outside call to login.
 */
package com.fenvelio.bean.model

import androidx.lifecycle.ViewModel

class LoginViewModel : ViewModel() {

    init {
        getData()
    }


    //获取数据
    private fun getData() {

    }

    // 登录
    fun login(code:String, type:String){
    }
}
