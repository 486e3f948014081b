/*
 * Robolectric tests for setting a pattern lock. The first pattern screen passes a drawn pattern on
 * to the confirm screen, and only a matching confirm stores it and switches the lock flags. The
 * draw helper sends real touch events at the dot centres that Lock9View computes, so the tests go
 * through its hit test and its callback.
 */
package photo.app.iwasp.lock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import photo.app.iwasp.lock.R;
import photo.app.iwasp.lock.base.AppConstants;
import photo.app.iwasp.lock.utils.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    private static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles after setup so layout has given Lock9View its size; draw reads that size to place
        // its touches.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the confirm screen as PatternActivity does, handing it the first pattern. */
    private static PatternConfirmActivity confirm(String pattern) {
        return start(PatternConfirmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PatternConfirmActivity.class).putExtra("prf_shape_pattern_style", pattern));
    }

    /** Drags a finger over the given dots (1 to 9, row by row) of the screen's Lock9View. */
    private static void draw(Activity screen, String dots) {
        View grid = screen.findViewById(R.id.lock_9_view);
        float cell = Math.min(grid.getWidth(), grid.getHeight()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length(); i++) {
            int dot = dots.charAt(i) - '1';
            // Each touch lands on a centre at (dot % 3 + 0.5) * cell across and (dot / 3 + 0.5) *
            // cell down, so '5' maps to index 4 at 1.5 cells each way. With a zero size, every
            // touch would miss.
            grid.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, (dot % 3 + 0.5f) * cell, (dot / 3 + 0.5f) * cell, 0));
        }
        // The lift position does not matter, since ACTION_UP only reports the dots already picked.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void drawnPatternGoesToConfirmAndIsStoredOnlyWhenMatched() {
        SpUtil.getInstance().putString("prf_shape_pattern_style", "3578");
        SpUtil.getInstance().putBoolean("prf_set_shape_pattern_lock", true);
        PatternActivity screen = start(PatternActivity.class);
        View grid = screen.findViewById(R.id.lock_9_view);
        assertTrue(grid.getWidth() > 0);
        // Lock9View measures itself square.
        assertEquals(grid.getWidth(), grid.getHeight());
        draw(screen, "14789");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PatternConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Drawing on the first screen does not overwrite the stored pattern; only the confirm
        // screen does.
        assertEquals("3578", SpUtil.getInstance().getString("prf_shape_pattern_style", ""));

        PatternConfirmActivity confirm = start(PatternConfirmActivity.class, next);
        // Backing out of the confirm screen keeps both the old pattern and the lock flag.
        confirm.onBackPressed();
        assertEquals("3578", SpUtil.getInstance().getString("prf_shape_pattern_style", ""));
        assertTrue(SpUtil.getInstance().getBoolean("prf_set_shape_pattern_lock", false));

        // The same intent starts a new confirm screen, since the first one was backed out of.
        confirm = start(PatternConfirmActivity.class, next);
        draw(confirm, "14789");
        assertEquals("14789", SpUtil.getInstance().getString("prf_shape_pattern_style", ""));
    }

    @Test
    public void shortPatternIsRefusedAndCancelCloses() {
        PatternActivity screen = start(PatternActivity.class);
        draw(screen, "253");
        // Three dots are too few: the screen stays open and nothing is stored.
        assertEquals("Please select 4 digit ", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtil.getInstance().getString("prf_shape_pattern_style", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.txt_CancelSetPattern).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void samePatternSwitchesThePatternLockOn() {
        SpUtil.getInstance().putBoolean("prf_set_regular_pin_lock", true);
        PatternConfirmActivity screen = confirm("3578");
        // Starting the confirm screen sets this shared flag.
        assertTrue(AppConstants.pattern_flag);
        draw(screen, "3578");
        assertTrue(SpUtil.getInstance().getBoolean("prf_set_pin", false));
        assertTrue(SpUtil.getInstance().getBoolean("prf_set_shape_pattern_lock", false));
        // A matching pattern turns the PIN lock flag off and the pattern lock flag on.
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_regular_pin_lock", true));
        assertEquals("Set Pattern Successfully ", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPatternKeepsTheFlagsAndResetGoesBack() {
        PatternConfirmActivity screen = confirm("3578");
        // A different last dot is enough to fail the match.
        draw(screen, "3579");
        assertEquals("Pattern not matched. Try again", ShadowToast.getTextOfLatestToast());
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_pin", false));
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_shape_pattern_lock", false));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.txt_ResetPattern).performClick();
        // Reset starts the first pattern screen again.
        assertEquals(PatternActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
