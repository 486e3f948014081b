/*
 * Decodes the shared lock-screen background from app resources.
 */
package photo.app.iwasp.lock.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import photo.app.iwasp.lock.R;

/**
 * Images shared by the lock screens.
 */
public class BitmapUtils {

    private Context mContext;

    public BitmapUtils(Context context) {
        mContext = context;
    }

    public Bitmap getBackgroundBitmap() {
        // Nothing is cached: each call decodes a new full bitmap, so callers should keep the
        // result instead of calling again.
        return BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lock_background);
    }
}
