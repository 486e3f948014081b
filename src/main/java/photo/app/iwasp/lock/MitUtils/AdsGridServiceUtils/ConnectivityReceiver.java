package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import photo.app.iwasp.lock.LockApplication;

/**
 * Network state for the ad requests.
 */
public class ConnectivityReceiver {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isConnected() {
        // Reaches the connectivity service through the application instance, so this only works
        // after LockApplication.onCreate has stored that instance.
        ConnectivityManager cm = (ConnectivityManager) LockApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no active network the info is null, and that counts as offline.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
