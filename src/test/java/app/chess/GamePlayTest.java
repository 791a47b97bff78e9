/*
 * Plays games on the real game screen by tapping board points and sprite buttons, then checks the
 * board array, whose turn it is and what the scene shows. Each test resets the shared options in
 * setUp, sets any options it needs on UIActivity.gameOptions and only then starts a fresh screen,
 * because the screen reads those options when it starts. Squares are indexed as row *
 * Board.COLUMNS + column with row 0 at the top. Red pieces are positive codes starting on rows 7
 * to 9, and black pieces are their negatives starting on rows 0 to 2.
 */
package app.chess;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.rendanix.chinachess.cotuong.UIActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * Short names for the piece codes; negating a code gives the black piece, so -H is a black
     * horse.
     */
    private static final int K = Board.KING, R = Board.ROOK, H = Board.HORSE, C = Board.CANNON, P = Board.PAWN;

    @Before
    public void setUp() {
        // Gives every test new options and a media stub, so option changes in one test cannot
        // carry into the next.
        GameSupport.setUp();
    }

    static int at(CoTuongActivity game, int column, int row) {
        // Reads the square in the same row-major layout that setPosition writes, so tests can name
        // squares as board coordinates.
        return game.board.squares[row * Board.COLUMNS + column];
    }

    /** Taps the piece at one point, then another point, and lets the game apply the move. */
    static void move(CoTuongActivity game, int fromColumn, int fromRow, int toColumn, int toRow) {
        GameSupport.tapPoint(game, fromColumn, fromRow);
        GameSupport.tapPoint(game, toColumn, toRow);
        // Idles the main looper for 200 ms so the engine applies the tapped move before the test
        // looks at the board.
        GameSupport.runUpdates();
    }

    static Sprite button(Scene scene, TextureRegion region) {
        // Matches by texture region identity and returns the first such child, so each button
        // region is expected to appear once in the scene.
        for (Sprite sprite : scene.getChildren()) {
            if (sprite.region == region) {
                return sprite;
            }
        }
        throw new AssertionError("No such button");
    }

    /** Replaces the pieces: each entry is {piece, column, row}. */
    static void setPosition(CoTuongActivity game, int[]... pieces) {
        // Clears every square first, so only the listed pieces remain; the side to move is left as
        // it is.
        Arrays.fill(game.board.squares, 0);
        for (int[] piece : pieces) {
            game.board.squares[piece[2] * Board.COLUMNS + piece[1]] = piece[0];
        }
    }

    @Test
    public void twoPlayersMoveInTurnAndIllegalMovesAreRefused() {
        // Avatar 2's icon is expected at the bottom (y 690) and avatar 3's icon at the top (y 40).
        UIActivity.gameOptions.firstAvatar = 2;
        UIActivity.gameOptions.secondAvatar = 3;
        CoTuongActivity game = GameSupport.start().get();
        assertEquals(690, button(game.engine.getScene(), BoardTextures.rongIconRegion).y, 0);
        assertEquals(40, button(game.engine.getScene(), BoardTextures.ruaIconRegion).y, 0);
        // Red moves first, so tapping a black horse is refused and the horse stays at (1,0).
        move(game, 1, 0, 2, 2);
        assertEquals(-H, at(game, 1, 0));
        // Red's horse tries a move the rules refuse, so nothing changes and it is still red's
        // turn.
        move(game, 1, 9, 3, 8);
        assertEquals(H, at(game, 1, 9));
        assertEquals(0, at(game, 3, 8));
        move(game, 1, 7, 4, 7);
        assertEquals(C, at(game, 4, 7));
        assertEquals(0, at(game, 1, 7));
        // Exactly one sound has played, so neither refused attempt made a sound; only the cannon
        // move did.
        assertEquals(1, GameScreenTest.playedSounds(game));
        // Black is now to move, so the same taps that were refused at the start now move the
        // horse, and the turn passes back to red.
        move(game, 1, 0, 2, 2);
        assertEquals(-H, at(game, 2, 2));
        assertEquals(Board.RED, game.chessGame.side);
    }

    /**
     * Works out the computer's reply on its own with bestMove at the expected depth, plays the
     * human move by taps, then requires the board to equal that reply applied to the position.
     */
    private static void computerAnswers(int level, int depth) throws InterruptedException {
        UIActivity.gameOptions.singlePlayer = true;
        UIActivity.gameOptions.level = level;
        CoTuongActivity game = GameSupport.start().get();
        assertEquals(depth, TouchController.searchDepth);
        int[] start = game.board.squares.clone();
        int[] afterHuman = start.clone();
        // Moves are encoded as from-square << 8 | to-square; this one takes red's cannon from
        // (1,7) to (4,7).
        Board.move(afterHuman, (7 * Board.COLUMNS + 1) << 8 | 7 * Board.COLUMNS + 4);
        // The search gets a copy, so afterHuman keeps the position whatever the search does to its
        // array.
        int expected = TouchController.bestMove(afterHuman.clone(), Board.BLACK, depth);
        assertTrue(Board.isLegal(afterHuman, Board.BLACK, expected));
        GameSupport.tapPoint(game, 1, 7);
        GameSupport.tapPoint(game, 4, 7);
        // Red is also to move before the human's move, so the condition also requires the board to
        // differ from the start; together they mean the computer has answered.
        GameSupport.runUntil(() -> game.chessGame.side == Board.RED && !Arrays.equals(start, game.board.squares));
        // This equality holds only if the search picks the same move for the same position and
        // depth on both runs.
        Board.move(afterHuman, expected);
        assertArrayEquals(afterHuman, game.board.squares);
    }

    @Test
    public void computerAnswersAtLevelOne() throws InterruptedException {
        // Level 1 is expected to search 2 plies and level 2 to search 4.
        computerAnswers(1, 2);
    }

    @Test
    public void computerAnswersAtLevelTwo() throws InterruptedException {
        computerAnswers(2, 4);
    }

    @Test
    public void checkmateShowsTheResultPanel() throws InterruptedException {
        UIActivity.gameOptions.singlePlayer = true;
        CoTuongActivity game = GameSupport.start().get();
        // The rook from (0,2) to (0,0) checks the black general along row 0 while the rook on row
        // 1 covers row 1, so the move is mate.
        setPosition(game, new int[]{-K, 4, 0}, new int[]{R, 0, 2}, new int[]{R, 8, 1}, new int[]{K, 3, 9});
        move(game, 0, 2, 0, 0);
        assertTrue(button(game.engine.getScene(), BoardTextures.chieuRegion).visible);
        Scene panel = game.engine.getScene().getChildScene();
        // The result panel's second child shows the outcome: the win image after red mates.
        assertSame(BoardTextures.winRegion, panel.getChildren().get(1).region);
        GameSupport.tap(game, button(panel, BoardTextures.newGameButtonRegion));
        assertFalse(game.engine.getScene().hasChildScene());
        // A new game restores the starting pieces, so a black rook is back at (0,0) and red is to
        // move.
        assertEquals(-R, at(game, 0, 0));
        assertEquals(Board.RED, game.chessGame.side);

        // After the pawn step, black's rook from (0,5) to (0,9) mates along row 9 while the rook
        // on row 8 covers that row. The test waits for the panel because the computer answers only
        // after engine updates.
        setPosition(game, new int[]{K, 4, 9}, new int[]{P, 2, 6}, new int[]{-R, 8, 8}, new int[]{-R, 0, 5},
                new int[]{-K, 3, 0});
        move(game, 2, 6, 2, 5);
        GameSupport.runUntil(() -> game.engine.getScene().hasChildScene());
        assertEquals(-R, at(game, 0, 9));
        panel = game.engine.getScene().getChildScene();
        assertSame(BoardTextures.loseRegion, panel.getChildren().get(1).region);
        GameSupport.tap(game, button(panel, BoardTextures.menuButtonRegion));
        assertTrue(game.isFinishing());
    }

    @Test
    public void undoTakesBackTheHumansMoveAndTheComputersReply() throws InterruptedException {
        // Options are fresh, so this first game is two-player.
        CoTuongActivity game = GameSupport.start().get();
        int[] start = game.board.squares.clone();
        Sprite undo = button(game.engine.getScene(), BoardTextures.undoRegion);
        GameSupport.tap(game, undo);
        // Undo with no moves played leaves the board unchanged.
        assertArrayEquals(start, game.board.squares);
        move(game, 1, 7, 4, 7);
        GameSupport.tap(game, undo);
        assertArrayEquals(start, game.board.squares);
        assertEquals(Board.RED, game.chessGame.side);

        UIActivity.gameOptions.singlePlayer = true;
        // The starting position is the same, so start serves again as the expected board; in
        // single-player mode one undo takes back two moves.
        CoTuongActivity single = GameSupport.start().get();
        move(single, 1, 7, 4, 7);
        GameSupport.runUntil(() -> single.chessGame.side == Board.RED && !Arrays.equals(start, single.board.squares));
        GameSupport.tap(single, button(single.engine.getScene(), BoardTextures.undoRegion));
        assertArrayEquals(start, single.board.squares);
        assertEquals(Board.RED, single.chessGame.side);
    }

    @Test
    public void soundAndMusicButtonsSwitchAndShowTheirState() {
        CoTuongActivity game = GameSupport.start().get();
        Scene scene = game.engine.getScene();
        Sprite sound = button(scene, BoardTextures.soundRegion);
        Sprite music = button(scene, BoardTextures.musicRegion);
        GameSupport.tap(game, sound);
        assertFalse(UIActivity.gameOptions.soundEnabled);
        assertFalse(SoundSettings.isEnabled());
        // Tile 1 shows the switched-off look and tile 0 the switched-on look.
        assertEquals(1, sound.tile);
        GameSupport.tap(game, music);
        assertFalse(UIActivity.gameOptions.musicEnabled);
        assertFalse(PieceTextures.backgroundMusic.isPlaying());
        assertEquals(1, music.tile);
        GameSupport.tap(game, sound);
        GameSupport.tap(game, music);
        assertTrue(SoundSettings.isEnabled());
        assertTrue(PieceTextures.backgroundMusic.isPlaying());
        assertEquals(0, sound.tile);
        assertEquals(0, music.tile);
    }

    @Test
    public void menuContinuesAndStartsANewGame() {
        CoTuongActivity game = GameSupport.start().get();
        Scene scene = game.engine.getScene();
        GameSupport.tap(game, button(scene, BoardTextures.settingsRegion));
        // The settings button opens the game's menu as a child scene over the board.
        assertSame(game.chessGame.menu, scene.getChildScene());
        move(game, 1, 7, 4, 7);
        // While the menu is open, board taps do not move the cannon.
        assertEquals(C, at(game, 1, 7));
        GameSupport.tap(game, button(game.chessGame.menu, BoardTextures.nextButtonRegion));
        assertFalse(scene.hasChildScene());
        move(game, 1, 7, 4, 7);
        game.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        GameSupport.tap(game, button(game.chessGame.menu, BoardTextures.newGameButtonRegion));
        assertFalse(scene.hasChildScene());
        // Menu key, then new game: the cannon moved at 180 is back at (1,7) and red is to move.
        assertEquals(C, at(game, 1, 7));
        assertEquals(Board.RED, game.chessGame.side);
    }
}
