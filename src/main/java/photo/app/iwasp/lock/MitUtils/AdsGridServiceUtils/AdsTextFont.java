/*
 * Text view that swaps its typeface for a bundled asset font when it is inflated with attributes.
 * All three constructors call init, but only the ones that take attributes pass them on, so a view
 * built in code from a Context alone keeps the default typeface. The styled attributes are
 * obtained and then recycled, and the font file is loaded from assets each time a view is
 * constructed.
 */
package photo.app.iwasp.lock.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import photo.app.iwasp.lock.R;

/**
 * TextView that uses TypoQuik Bold font
 */
public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context) {
        super(context);
        init(null);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Init method
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            //Get custom attributes
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);

            //Set font
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));

            ta.recycle();
        }
    }
}
