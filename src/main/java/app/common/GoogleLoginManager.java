/*
 * Drives Google Sign-In and passes the resulting account to the server login, while keeping
 * listeners for login success, failure and logout. A caller starts with signIn, which opens the
 * sign-in screen. The hosting Activity must then pass its result to onActivityResult, which takes
 * out the account and sends its fields to the server login. A failure at either stage shows a
 * toast and logs a "LoginFailed" event with a code and a message. The one shared instance is
 * reached through getInstance.
 */
package app.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.fenvelio.ime.api.ServerLogin;
import com.fenvelio.ime.base.GlobalApp;
import com.fenvelio.intelligent.R;

import network.ConnectivityChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleLoginManager {

    public interface LoginListener {
        /**
         * 登录成功
         */
        void onLoginSuccess();

        /**
         * 登录失败
         */
        void onLoginFailed(String errorMsg);

        /**
         * 登出
         */
        void onLogout();
    }

    /**
     * Listeners are told in the order they were added. Entries are unique and non-null because
     * addListener checks both.
     */
    private final List<LoginListener> listeners = new ArrayList<>();
    private final ServerLogin serverLogin = new ServerLogin();
    /**
     * signIn replaces both fields each time it runs. signOut replaces the client with one built
     * from the default options.
     */
    private GoogleSignInOptions.Builder optionsBuilder;
    private GoogleSignInClient signInClient;

    private static class InstanceHolder {
        private static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

        static GoogleLoginManager get() {
            return GoogleLoginManager.InstanceHolder.INSTANCE;
        }
    }

    private GoogleLoginManager() {
    }

    public static GoogleLoginManager getInstance() {
        return GoogleLoginManager.InstanceHolder.get();
    }

    /**
     * An empty display name or email becomes an empty string, and the family name is always empty,
     * so the server login never gets null for these three. The id token and user id are passed as
     * returned.
     */
    private void loginWithAccount(GoogleSignInAccount account) {
        try {
            String name = TextUtils.isEmpty(account.getDisplayName()) ? "" : account.getDisplayName();
            String familyName = "";
            String email = TextUtils.isEmpty(account.getEmail()) ? "" : account.getEmail();
            String idToken = account.getIdToken();
            String userId = account.getId();

            serverLogin.login(email, name, familyName, idToken, userId);
        } catch (Exception e) {
            GlobalApp.getInstance().showToast(R.string.login_failed);
            Map<String, String> params = new HashMap<>();
            params.put("code", "-1");
            params.put("err", e.getMessage());
            AnalyticsManager.getInstance().logEventWithParams("LoginFailed", params);
            e.printStackTrace();
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask, Activity activity) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled. Its status code
            // becomes the analytics "code" value.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            loginWithAccount(account);
        } catch (ApiException e) {
            GlobalApp.getInstance().showToast(R.string.login_failed);
            Map<String, String> params = new HashMap<>();
            params.put("code", "" + e.getStatusCode());
            params.put("err", e.getMessage());
            AnalyticsManager.getInstance().logEventWithParams("LoginFailed", params);
            // the message is built but not logged
            new StringBuilder().append("signInResult:failed code=").append(e.getStatusCode());
        } catch (Exception e) {
            GlobalApp.getInstance().showToast(R.string.login_failed);
            Map<String, String> params = new HashMap<>();
            params.put("code", "-1");
            params.put("err", e.getMessage());
            AnalyticsManager.getInstance().logEventWithParams("LoginFailed", params);
            e.printStackTrace();
        }
    }

    /**
     * 触发登录
     */
    public void signIn(Activity activity) {
        // When offline this returns without notifying any listener. signOut behaves the same way.
        if (!ConnectivityChecker.getInstance().check(activity)) {
            return;
        }
        optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail()
                .requestId()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");

        signInClient = GoogleSignIn.getClient(activity, optionsBuilder.build());
        Intent signInIntent = signInClient.getSignInIntent();
        // 10009 must match the check in onActivityResult, or the result will not be handled.
        activity.startActivityForResult(signInIntent, 10009);

        // The click is logged only after the sign-in screen has opened, so taps made while offline
        // are not counted.
        AnalyticsManager.getInstance().logEventWithParam("LoginAction", "action", "click");
    }

    /**
     * 触发登出
     */
    public void signOut(Activity activity) {
        if (!ConnectivityChecker.getInstance().check(activity)) {
            return;
        }
        signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
        // signOut returns a Task that is not awaited, so listeners get onLogout before the
        // sign-out has surely finished.
        signInClient.signOut();
        notifyLogout();
    }

    /**
     * 触发登录失败
     */
    public void notifyLoginFailed(String msg) {
        // Callbacks must not add or remove listeners, because changing an ArrayList while it is
        // being iterated throws ConcurrentModificationException.
        for (LoginListener listener : listeners) {
            listener.onLoginFailed(msg);
        }
    }

    /**
     * 触发登出
     */
    public void notifyLogout() {
        for (LoginListener listener : listeners) {
            listener.onLogout();
        }
    }

    /**
     * 触发登录成功
     */
    public void notifyLoginSuccess() {
        for (LoginListener listener : listeners) {
            listener.onLoginSuccess();
        }
    }

    /**
     * 登录结果回调
     */
    public void onActivityResult(int requestCode, Intent data, Activity activity) {
        // Results are dropped when the activity is null or finishing. Request codes other than
        // 10009 are ignored, so a caller can forward every result here.
        if (activity != null) {
            if (!activity.isFinishing()) {
                if (requestCode == 10009) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    handleSignInResult(task, activity);
                }
            }
        }
    }

    /**
     * 添加监听器
     */
    public void addListener(LoginListener listener) {
        if (listener == null) {
            return;
        }
        // contains uses equals, so a listener equal to one already added is kept only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 删除监听器
     */
    public void removeListener(LoginListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that is not in the list does nothing.
        listeners.remove(listener);
    }
}
