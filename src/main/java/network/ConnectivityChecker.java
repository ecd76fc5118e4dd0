/*
 * A single shared instance reports whether the device has a connected active network and shows a
 * short toast when it does not, so callers only need to branch on the result.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.fenvelio.intelligent.R;

/**
 * The one "is the network available" check.
 */
public class ConnectivityChecker {
    private static final ConnectivityChecker INSTANCE = new ConnectivityChecker();

    public static ConnectivityChecker getInstance() {
        return INSTANCE;
    }

    /**
     * True when the active network is connected; otherwise tells the user so. Needs
     * ACCESS_NETWORK_STATE.
     */
    public boolean check(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
