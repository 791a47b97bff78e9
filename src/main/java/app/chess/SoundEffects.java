/*
 * Holds the sound effects as static fields shared across the app, each null until assigned.
 */
package app.chess;

/** The game's sound effects. */
public final class SoundEffects {
    static Sound move, general, cannon, rook, first, cavalry, soldier, elephant, generalChecked, click, win, draw,
            lose, banhXeLan, chayBo;

    private SoundEffects() {
    }
}
