package photo.app.iwasp.lock.base;

/**
 * Values shared across the app's screens.
 */
public class AppConstants {
    /** Set once the pattern confirm screen has been opened. */
    public static boolean pattern_flag;
}
