/*
 * Text view that, when inflated with attributes, switches to a bundled asset font and underlines
 * all of its starting text. Underlining wraps the current text in a SpannableString with one
 * UnderlineSpan from 0 to its length, then sets it back. Only the text present at construction is
 * underlined; a later setText call replaces it with unstyled text unless the caller adds spans.
 */
package photo.app.iwasp.lock.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import photo.app.iwasp.lock.R;

/**
 * TextView that underlines its contents and uses the Typo Quik Bold font
 */
public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        super(context);
        init(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Init method
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            //get custom attributes
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);

            //Set font
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));

            //Set text to underline
            underlineText();

            ta.recycle();
        }
    }

    /**
     * Underline text
     */
    private void underlineText() {
        SpannableString content = new SpannableString(getText());
        // Example: the text "Privacy" gets a span from 0 to 7, while empty text gets a zero-length
        // span that shows nothing.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        setText(content);
    }
}
