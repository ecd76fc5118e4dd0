/*
 * Holds one login result in mutable properties copied from the constructor arguments; first_login
 * defaults to 0 and the three nullable strings to empty.
 */
package com.fenvelio.bean.model

class LoginInfo(
    uid:String,
    token:String,
    expired:Long,
    first_login:Int = 0,
    reg_datetime:String? = "",
    im_token:String? = "",
    im_accid:String? = "",

    ) {

    var uid=uid
    var token=token
    var expired=expired

    var first_login=first_login
    var reg_datetime=reg_datetime
    var im_token=im_token
    var im_accid=im_accid

    companion object {
        const val LOGIN_SEUCCESS = 1
    }
}
