/*
 * Reads and writes the login state kept in the USER cache group. The token and user data are
 * stored there as JSON and parsed again on every read, with no copy held in memory. Storing user
 * data also posts a LOGIN or LOGOUT event through Operation. getUserData() hides guest accounts,
 * while isLogin, isGuestLogin, isVip and getCurrentUserId read with guests included.
 */
package com.fenvelio.ime.intelligent.model;

import android.text.TextUtils;

public class UserPreference {

    private static final class Holder {
        private static final UserPreference INSTANCE = new UserPreference();

        static UserPreference getInstance() {
            return INSTANCE;
        }
    }

    public static UserPreference get() {
        return Holder.getInstance();
    }

    public LoginResponse.Token getToken() {
        String token = CacheManager.getInstance().getString(CacheId.USER, CacheKey.TOKEN, "");
        // An empty or missing entry means there is no token.
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return GsonUtils.getInstance().parseObject(token, LoginResponse.Token.class);
    }


    public boolean isGuestLogin() {
        UserInfo user = getUserData(false);
        return user != null && getToken() != null && user.isGuest();
    }

    public boolean isVip() {
        UserInfo user = getUserData(false);
        return user != null && user.isVip();
    }

    /**
     * The token is cleared first. By the time the posted LOGOUT callbacks run on the main thread,
     * both entries are gone.
     */
    public void logout() {
        UserPreference.get().storeToken(null);
        UserPreference.get().storeUserData(null);
    }

    public void storeToken(LoginResponse.Token token) {
        // Gson writes a null token as the text null, which getToken parses back to null.
        CacheManager.getInstance().putString(CacheId.USER, CacheKey.TOKEN, GsonUtils.getInstance().toJson(token));
    }

    public void storeUserData(UserInfo data) {
        if (data == null) {
            CacheManager.getInstance().remove(CacheId.USER, CacheKey.USER_DATA);
            Operation.getInstance().call(new OperationResult(OperationType.LOGOUT, null));
        } else {
            CacheManager.getInstance().putString(CacheId.USER, CacheKey.USER_DATA, GsonUtils.getInstance().toJson(data));
            Operation.getInstance().call(new OperationResult(OperationType.LOGIN, data));
        }

    }

    public UserInfo getUserData() {
      return  getUserData(true);
    }
    /**
     * Guests count as logged in here, because the user is read with guests included; both a user
     * and a token must be present.
     */
    public boolean isLogin() {
        return getUserData(false) != null && getToken() != null;

    }
    public UserInfo getUserData(boolean ignoreGuest) {
        String userInfo = CacheManager.getInstance().getString(CacheId.USER, CacheKey.USER_DATA, "");
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        UserInfo parseObject = GsonUtils.getInstance().parseObject(userInfo, UserInfo.class);
        if (parseObject == null) {
            return null;
        }
        // For example, a stored user with the guest role gives null from getUserData() but the
        // user itself from getUserData(false).
        if (ignoreGuest) {
            if (parseObject.isGuest()) {
                return null;
            }
        }
        return parseObject;
    }

    /**
     * Returns an empty string when no user is stored; a stored user without an id still yields
     * null.
     */
    public String getCurrentUserId() {
        UserInfo userData = getUserData(false);
        if (userData == null) {
            return "";
        }
        return userData.getId();
    }
}
