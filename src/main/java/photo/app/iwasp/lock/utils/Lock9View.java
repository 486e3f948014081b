/*
 * Turns touches on a square three-by-three grid into a digit string. onTouchEvent hit-tests every
 * dot against the current finger position, appends each new hit to an ordered list and, on lift,
 * hands that list to the callback as digits. onDraw reads the same list and the last finger point
 * to draw the links and to highlight the picked dots.
 */
package photo.app.iwasp.lock.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A 3x3 grid of dots, numbered 1 to 9 row by row, for drawing a pattern. A touch picks each dot
 * it passes once, in order; when the finger lifts, the picked numbers go to the CallBack as one
 * string and the grid clears.
 */
public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String pattern);
    }

    private CallBack callBack;
    /**
     * Dot indices 0 to 8 in the order they were hit; the contains check keeps each dot in the list
     * at most once.
     */
    private final ArrayList<Integer> picked = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pickedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fingerX, fingerY;

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        pickedPaint.setColor(Color.rgb(0, 200, 120));
        linePaint.setColor(Color.rgb(0, 200, 120));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the smaller measured side for both, so a 400 by 300 offer becomes 300 by 300.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /**
     * With a 300 pixel side, cell is 100, and dot 5 sits at (5 % 3 + 0.5) * 100 = 250 across and
     * (5 / 3 + 0.5) * 100 = 150 down.
     */
    private float centerX(int dot) {
        return (dot % 3 + 0.5f) * cell();
    }

    private float centerY(int dot) {
        return (dot / 3 + 0.5f) * cell();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (int dot = 0; dot < 9; dot++) {
                    if (!picked.contains(dot)
                            && Math.hypot(fingerX - centerX(dot), fingerY - centerY(dot)) < cell() * 0.3f) {
                        picked.add(dot);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int dot : picked) {
                    // For example, picked [0, 3, 6] becomes "147".
                    pattern.append(dot + 1);
                }
                picked.clear();
                // The list is already cleared when the callback runs, and a lift that hit no dot
                // reports nothing.
                if (pattern.length() > 0 && callBack != null) {
                    callBack.onFinish(pattern.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                picked.clear();
                break;
        }
        invalidate();
        // Consuming ACTION_DOWN is what makes the later move and up events of the same gesture
        // arrive here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.12f;
        linePaint.setStrokeWidth(radius * 0.6f);
        for (int i = 1; i < picked.size(); i++) {
            canvas.drawLine(centerX(picked.get(i - 1)), centerY(picked.get(i - 1)),
                    centerX(picked.get(i)), centerY(picked.get(i)), linePaint);
        }
        if (!picked.isEmpty()) {
            int last = picked.get(picked.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        for (int dot = 0; dot < 9; dot++) {
            canvas.drawCircle(centerX(dot), centerY(dot), radius,
                    picked.contains(dot) ? pickedPaint : dotPaint);
        }
    }
}
