/*
 * Turns each menu action into an address and opens it with an ACTION_VIEW intent from the calling
 * activity. Rate-us builds a store address from the app's own package name, and the other two read
 * string resources.
 */
package photo.app.iwasp.lock.MitUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import photo.app.iwasp.lock.R;

/**
 * Opens store and web pages. The publisher's store page and the privacy policy address are the
 * strings more_apps_url and privacy_policy_url.
 */
public class PlayStoreGo {

    private static final String STORE_APP_URL = "https://play.google.com/store/apps/details?id=";

    public static void onClickRateUs(Activity activity) {
        onClickToGoPlayStore(activity, activity.getPackageName());
    }

    public static void onClickMoreApps(Activity activity) {
        openUrl(activity, activity.getString(R.string.more_apps_url));
    }

    public static void onClickPrivacy(Activity activity) {
        openUrl(activity, activity.getString(R.string.privacy_policy_url));
    }

    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        // The package name is appended as is, with no encoding.
        openUrl(activity, STORE_APP_URL + packageName);
    }

    private static void openUrl(Activity activity, String url) {
        // If no installed app handles the address, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
