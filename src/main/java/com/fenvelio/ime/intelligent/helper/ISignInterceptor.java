/*
 * Callback contract for guest sign-in, logout and key-value API logging.
 */
package com.fenvelio.ime.intelligent.helper;

import java.util.Map;

public interface ISignInterceptor {
    void onGuestLogin();

    void onLogout();

    void onApiLog(Map<String, String> params);

}
