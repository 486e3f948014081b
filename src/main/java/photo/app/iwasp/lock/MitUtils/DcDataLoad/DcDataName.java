/*
 * Builds each key image from assets by position: either the plain shape as a bitmap, or a drawable
 * that pairs the pressed and plain files of one shape. Every load goes through loadShape, which
 * opens the asset, decodes it and always closes the stream.
 */
package photo.app.iwasp.lock.MitUtils.DcDataLoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The PIN key shapes shipped in assets/shapes: shape_N.png is shape N (0 to 19) and
 * shape_N_hover.png its pressed look.
 */
public class DcDataName {

    private Context mContext;

    public DcDataName(Context context) {
        mContext = context;
    }

    public Bitmap getDcSingleShapePasscode(int position) {
        return loadShape("shapes/shape_" + position + ".png");
    }

    /**
     * A key background that shows the shape's hover look while the key is pressed.
     */
    public Drawable getDcSingleShapePasscodeHover(int position) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the pressed entry must be added before it.
        drawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(mContext.getResources(), loadShape("shapes/shape_" + position + "_hover.png")));
        drawable.addState(new int[]{},
                new BitmapDrawable(mContext.getResources(), getDcSingleShapePasscode(position)));
        return drawable;
    }

    private Bitmap loadShape(String path) {
        try (InputStream in = mContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // An asset that cannot be opened surfaces as an unchecked IllegalArgumentException
            // that names the path.
            throw new IllegalArgumentException("No key shape " + path, e);
        }
    }
}
