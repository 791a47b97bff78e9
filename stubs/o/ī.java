package o;

/**
 * Stand-in for the ad service's switch that gates the ad and tracking helper: ads and tracking
 * are always on here, so the helper's work runs.
 */
public final class ī {
    public static Boolean ˊ() {
        return Boolean.TRUE;
    }
}
