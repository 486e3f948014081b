/*
 * Loads the MakSekure native library on first use; MitGridAds uses the result of MitAdsService as
 * its base URL.
 */
package photo.app.iwasp.lock.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    static{
        System.loadLibrary("MakSekure");
    }
    Context mContext;

    public LoadMakSekure(Context mContext){
        this.mContext = mContext;
    }
    public native String MitAdsService();
    public native String xsdjzfrop();

}
