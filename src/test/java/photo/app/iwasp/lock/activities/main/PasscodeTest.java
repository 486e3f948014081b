/*
 * Robolectric tests for the PIN set-up flow. They cover the shape picker on the set screen, how
 * the key text colour follows the stored shape, entering four digits on the passcode screen, and
 * the confirm screen that compares against the stored code. Helpers tap keys by digit, read which
 * drawable each entry dot was built from, and read the class of the next started screen. Settings
 * are arranged and checked through SpUtil with the same preference keys the screens use.
 */
package photo.app.iwasp.lock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import photo.app.iwasp.lock.R;
import photo.app.iwasp.lock.utils.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Indexed by digit, so KEYS[5] is the five key.
     */
    private static final int[] KEYS = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button,
            R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button, R.id.eight_button,
            R.id.nine_button};

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into its index, so "582" taps the five, eight and two
            // keys.
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static int dot(Activity screen, int id) {
        // Compares the resource each dot's background came from, so full and empty dots are told
        // apart without comparing images.
        return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void assertKeyColour(Activity screen, int colour) {
        for (int key : KEYS) {
            assertEquals(colour, ((TextView) screen.findViewById(key)).getCurrentTextColor());
        }
    }

    private static String startedScreen(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherPicksShapeAndDoneGoesToPasscode() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("photo.app.iwasp.lock");
        PasscodeSetActivity screen = Robolectric.buildActivity(PasscodeSetActivity.class, launch).setup().get();
        View menu = screen.findViewById(R.id.layout_menu);
        View picker = screen.findViewById(R.id.layout_PinLockShape);

        screen.findViewById(R.id.btn_PinLockShapeEdit).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());
        RecyclerView shapes = screen.findViewById(R.id.shape_recyclerview);
        // Twenty items, one per key shape.
        assertEquals(20, shapes.getAdapter().getItemCount());
        // Idling lets the RecyclerView lay out its rows; before that, no view holder exists for
        // position 2.
        shadowOf(Looper.getMainLooper()).idle();
        shapes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, SpUtil.getInstance().getInt("prf_selected_pinlock_shape_position"));

        screen.findViewById(R.id.btn_back_shape).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals(View.VISIBLE, menu.getVisibility());

        screen.findViewById(R.id.btn_PinLockShapeDone).performClick();
        assertEquals(PasscodeActivity.class.getName(), startedScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shapeColourRule() {
        PasscodeSetActivity set = start(PasscodeSetActivity.class);
        // With no shape stored, the keys start black.
        assertKeyColour(set, Color.BLACK);
        set.findViewById(R.id.btn_PinLockShapeEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = set.findViewById(R.id.shape_recyclerview);
        shapes.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A full second of looper time lets any delayed update from the click run before the
        // colours are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertKeyColour(set, Color.WHITE);
        shapes.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertKeyColour(set, Color.BLACK);

        SpUtil.getInstance().putInt("prf_selected_pinlock_shape_position", 19);
        // Screens started after a put read the stored position: 19 gives black keys, and 7 gives
        // white keys on both the set and confirm screens.
        assertKeyColour(start(PasscodeActivity.class), Color.BLACK);
        SpUtil.getInstance().putInt("prf_selected_pinlock_shape_position", 7);
        assertKeyColour(start(PasscodeSetActivity.class), Color.WHITE);
        assertKeyColour(start(PasscodeConfirmActivity.class), Color.WHITE);
    }

    @Test
    public void fourDigitsAreSavedAndConfirmStarts() {
        PasscodeActivity screen = start(PasscodeActivity.class);
        type(screen, "582");
        assertEquals(R.drawable.pin_code_round_full, dot(screen, R.id.pin_code_round3));
        assertEquals(R.drawable.pin_code_round_empty, dot(screen, R.id.pin_code_round4));
        type(screen, "0");
        // The fourth digit is enough to save the code and open the confirm screen.
        assertEquals("5820", SpUtil.getInstance().getString("prf_set_pin_code", ""));
        assertEquals(PasscodeConfirmActivity.class.getName(), startedScreen(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearEmptiesTheDotsAndNoFifthDigitIsTaken() {
        PasscodeActivity screen = start(PasscodeActivity.class);
        EditText digits = screen.findViewById(R.id.edt_pass);
        type(screen, "12");
        screen.findViewById(R.id.txt_Clear).performClick();
        assertEquals("", digits.getText().toString());
        assertEquals(R.drawable.pin_code_round_empty, dot(screen, R.id.pin_code_round1));
        // Clearing must not count as finishing an entry.
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, "34567");
        // The fifth press is ignored once four digits are in, so the saved code is the first four
        // digits.
        assertEquals("3456", digits.getText().toString());
        assertEquals("3456", SpUtil.getInstance().getString("prf_set_pin_code", ""));

        // Cancel is checked on a fresh screen, apart from the one that already took four digits.
        PasscodeActivity cancelled = start(PasscodeActivity.class);
        cancelled.findViewById(R.id.txt_Cancel).performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void matchingConfirmSetsThePinLock() {
        SpUtil.getInstance().putString("prf_set_pin_code", "2468");
        // The pattern flag starts true so the test can see a matching PIN turn it off.
        SpUtil.getInstance().putBoolean("prf_set_shape_pattern_lock", true);
        PasscodeConfirmActivity screen = start(PasscodeConfirmActivity.class);
        type(screen, "2468");
        assertTrue(SpUtil.getInstance().getBoolean("prf_set_pin", false));
        assertTrue(SpUtil.getInstance().getBoolean("prf_set_regular_pin_lock", false));
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_shape_pattern_lock", true));
        assertTrue(screen.isFinishing());
        assertEquals("Set passcode successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongConfirmClearsAndShakesAndKeepsTheFlags() {
        SpUtil.getInstance().putString("prf_set_pin_code", "2468");
        PasscodeConfirmActivity screen = start(PasscodeConfirmActivity.class);
        type(screen, "2469");
        // A mismatch leaves both PIN flags unset and keeps the screen open for another try.
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_pin", false));
        assertFalse(SpUtil.getInstance().getBoolean("prf_set_regular_pin_lock", false));
        assertFalse(screen.isFinishing());
        assertEquals("", ((EditText) screen.findViewById(R.id.edt_pass)).getText().toString());
        assertEquals(R.drawable.pin_code_round_empty, dot(screen, R.id.pin_code_round4));
        // An animation on the keypad table shows that the shake was started.
        assertNotNull(screen.findViewById(R.id.activity_login_pad_table_layout).getAnimation());
    }
}
