package app.chess;

import java.io.Serializable;

/**
 * The options that the menu screens set and the game screen reads. One instance is shared as
 * UIActivity.gameOptions, and ChooseAvatarActivity hands it to the game as the "objInit" extra.
 */
public class GameSettings implements Serializable {
    public boolean singlePlayer;
    /** Avatar indices, in the order of ChooseAvatarActivity.avatarViews. */
    public int firstAvatar;
    public int secondAvatar;
    /** 0 is the default board, 1 to 3 the boards ban1 to ban3. */
    public int boardStyle;
    /** 1 easy, 2 hard. */
    public int level = 1;
    public boolean musicEnabled = true;
    public boolean soundEnabled = true;
    /** Where the board's top left corner sits in the 480 x 800 world, centred in it. */
    public float boardX = 15;
    public float boardY = 150;
    /** The human, player 1, plays red and so moves first. */
    public boolean humanFirst = true;
}
