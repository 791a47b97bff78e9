/*
 * One static flag, true at start, that Sound.play reads before each play; disable silences every
 * sound and enable turns them back on.
 */
package app.chess;

/** Whether sound effects play. */
public final class SoundSettings {
    private static boolean enabled = true;

    private SoundSettings() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void disable() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
