/*
 * Holds the app's shared objects. onCreate records the running instance for static lookup and
 * points SpUtil at its preferences before any screen starts. The Volley queue is built on first
 * use, and the image loader is built on that same queue, so image fetches and requests passed to
 * addToRequestQueue share one queue.
 */
package photo.app.iwasp.lock;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import photo.app.iwasp.lock.utils.SpUtil;

/**
 * The app's process-wide state: one Volley request queue with its image loader, and the
 * preferences behind SpUtil.
 */
public class LockApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static LockApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        SpUtil.getInstance().init(this);
    }

    public static synchronized LockApplication getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Uses the application context, so the queue is tied to the app rather than to any one
            // screen.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // A small in-memory cache, so icons shown again are not fetched again.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            // The cache above counts entries, because LruCache's sizeOf is not overridden: it
            // keeps the 20 most recently used bitmaps and drops the oldest.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
