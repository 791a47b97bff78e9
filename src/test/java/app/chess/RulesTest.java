/*
 * Checks the xiangqi rules in Board's static methods on hand-built square arrays: each kind of
 * piece's legal moves from a point, check, mate and stalemate, the material counted as a draw, and
 * the computer's choice of a winning move. Positions put the red general at (3,9) and the black
 * general at (5,0), on different files so they never face each other, before the listed pieces are
 * added. Moves are ints with the from-square above bit 8 and the to-square in the low 8 bits, and
 * they are decoded that way here.
 */
package app.chess;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of xiangqi that the game and the computer player rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private static final int K = Board.KING, A = Board.ADVISOR, E = Board.ELEPHANT, H = Board.HORSE, R = Board.ROOK,
            C = Board.CANNON, P = Board.PAWN;

    private static int square(int column, int row) {
        return row * Board.COLUMNS + column;
    }

    /** A position of the two generals, out of each other's sight, and the given pieces {piece, column, row}. */
    private static int[] position(int[]... pieces) {
        // Starts with all squares 0 (empty) and only then places the two generals and the listed
        // pieces.
        int[] squares = new int[Board.COLUMNS * Board.ROWS];
        squares[square(3, 9)] = K;
        squares[square(5, 0)] = -K;
        for (int[] piece : pieces) {
            squares[square(piece[1], piece[2])] = piece[0];
        }
        return squares;
    }

    /** The target squares of the legal moves from one point. */
    private static Set<Integer> targets(int[] squares, int side, int column, int row) {
        // legalMoves fills the array and returns the count. Only entries whose from-square (move
        // >> 8) is the given point are kept, collecting their to-squares (move & 0xff).
        int[] moves = new int[Board.MAX_MOVES];
        int count = Board.legalMoves(squares, side, moves);
        Set<Integer> targets = new HashSet<>();
        for (int i = 0; i < count; i++) {
            if (moves[i] >> 8 == square(column, row)) {
                targets.add(moves[i] & 0xff);
            }
        }
        return targets;
    }

    private static Set<Integer> squares(int... columnsAndRows) {
        Set<Integer> set = new HashSet<>();
        // Reads the arguments as column, row pairs; an odd count makes the last read go past the
        // end of the array and throw.
        for (int i = 0; i < columnsAndRows.length; i += 2) {
            set.add(square(columnsAndRows[i], columnsAndRows[i + 1]));
        }
        return set;
    }

    @Test
    public void theStartingPositionGivesRedItsFortyFourMoves() {
        // A new Board starts from the opening position, where each side has 44 legal moves.
        Board board = new Board(new TextureRegion(new BitmapTexture(450, 500, TextureOptions.DEFAULT), 0, 0,
                Bitmap.createBitmap(450, 500, Bitmap.Config.ARGB_8888), 1, 1), 0, 0);
        assertEquals(44, Board.legalMoves(board.squares, Board.RED, new int[Board.MAX_MOVES]));
        assertEquals(44, Board.legalMoves(board.squares, Board.BLACK, new int[Board.MAX_MOVES]));
    }

    @Test
    public void generalsAndAdvisorsStayInThePalace() {
        int[] squares = position(new int[]{A, 4, 8});
        // The general's step to (2,9) is outside the palace, and the advisor covers only palace
        // diagonals, its own general's square excluded.
        assertEquals(squares(3, 8, 4, 9), targets(squares, Board.RED, 3, 9));
        assertEquals(squares(3, 7, 5, 7, 5, 9), targets(squares, Board.RED, 4, 8));
    }

    @Test
    public void elephantsStayHomeAndAreBlockedAtTheEye() {
        int[] squares = position(new int[]{E, 2, 5}, new int[]{E, 6, 9}, new int[]{P, 7, 8});
        // (2,5) cannot go to rows 3 or below across the river, and (6,9) cannot reach (8,7)
        // because the red pawn stands on the eye (7,8).
        assertEquals(squares(0, 7, 4, 7), targets(squares, Board.RED, 2, 5));
        assertEquals(squares(4, 7), targets(squares, Board.RED, 6, 9));
    }

    @Test
    public void horsesAreBlockedAtTheLeg() {
        int[] squares = position(new int[]{H, 4, 5}, new int[]{P, 4, 4}, new int[]{-P, 5, 5});
        // The own pawn at (4,4) blocks the two upward moves, and the black pawn at (5,5) blocks
        // the two moves to the right while also being a leg, not a target.
        assertEquals(squares(2, 4, 2, 6, 3, 7, 5, 7), targets(squares, Board.RED, 4, 5));
    }

    @Test
    public void chariotsRunAndCannonsCaptureOverOneScreen() {
        int[] squares = position(new int[]{R, 0, 5}, new int[]{P, 0, 7}, new int[]{-P, 2, 5}, new int[]{C, 8, 5},
                new int[]{-P, 6, 5}, new int[]{-P, 8, 2}, new int[]{-P, 8, 1});
        // The rook stops before its own pawn at (0,7) but takes the black pawn at (2,5).
        assertEquals(squares(0, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 6, 1, 5, 2, 5), targets(squares, Board.RED, 0, 5));
        // The cannon slides to empty points and captures only over one screen: (2,5) over the pawn
        // at (6,5), and (8,1) over the pawn at (8,2).
        assertEquals(squares(7, 5, 8, 3, 8, 4, 8, 6, 8, 7, 8, 8, 8, 9, 2, 5, 8, 1),
                targets(squares, Board.RED, 8, 5));
    }

    @Test
    public void soldiersGoSidewaysOnlyAcrossTheRiver() {
        int[] squares = position(new int[]{P, 2, 5}, new int[]{P, 6, 4}, new int[]{-P, 2, 4});
        // Before crossing the river, a red pawn only goes forward, here taking the black pawn.
        // Across the river it may also step sideways, and a black pawn goes forward by rising in
        // row.
        assertEquals(squares(2, 4), targets(squares, Board.RED, 2, 5));
        assertEquals(squares(6, 3, 5, 4, 7, 4), targets(squares, Board.RED, 6, 4));
        assertEquals(squares(2, 5), targets(squares, Board.BLACK, 2, 4));
    }

    @Test
    public void generalsMayNotFaceEachOtherOnAnOpenFile() {
        int[] squares = position();
        squares[square(4, 0)] = -K;
        squares[square(5, 0)] = 0;
        // The general may not step onto the black general's open file.
        assertEquals(squares(3, 8), targets(squares, Board.RED, 3, 9));
        // The horse between them may not leave the file.
        squares[square(3, 9)] = 0;
        squares[square(4, 9)] = K;
        squares[square(4, 5)] = -H;
        // Every horse move leaves file 4, which would leave the generals facing each other, so
        // none is legal.
        assertTrue(targets(squares, Board.BLACK, 4, 5).isEmpty());
    }

    @Test
    public void eachKindOfPieceGivesCheck() {
        assertTrue(Board.inCheck(position(new int[]{-R, 3, 4}), Board.RED));
        assertTrue(Board.inCheck(position(new int[]{-H, 4, 7}), Board.RED));
        // The advisor at (4,8) is on the horse's leg, so it blocks the check.
        assertFalse(Board.inCheck(position(new int[]{-H, 4, 7}, new int[]{A, 4, 8}), Board.RED));
        // A cannon checks only with a piece between it and the general as its screen.
        assertTrue(Board.inCheck(position(new int[]{-C, 3, 2}, new int[]{P, 3, 5}), Board.RED));
        assertFalse(Board.inCheck(position(new int[]{-C, 3, 2}), Board.RED));
        assertTrue(Board.inCheck(position(new int[]{-P, 3, 8}), Board.RED));
        // A black pawn past the river checks from directly in front of the general and from beside
        // it.
        assertTrue(Board.inCheck(position(new int[]{-P, 4, 9}), Board.RED));
    }

    @Test
    public void aMoveMayNotLeaveTheGeneralInCheck() {
        int[] squares = position(new int[]{-R, 3, 2}, new int[]{H, 3, 7});
        // The horse shields its general from the rook on file 3, so every horse move is refused.
        assertTrue(targets(squares, Board.RED, 3, 7).isEmpty());
    }

    @Test
    public void checkmateAndStalemateLeaveNoMove() {
        int[] mate = position(new int[]{R, 0, 0}, new int[]{R, 8, 1});
        assertTrue(Board.inCheck(mate, Board.BLACK));
        assertEquals(0, Board.legalMoves(mate, Board.BLACK, new int[Board.MAX_MOVES]));
        int[] stalemate = position(new int[]{R, 0, 1}, new int[]{R, 4, 8});
        stalemate[square(3, 9)] = 0;
        stalemate[square(4, 9)] = K;
        assertFalse(Board.inCheck(stalemate, Board.BLACK));
        // The rook on row 1 and the one on file 4 cover both of the black general's steps, while
        // it is not itself attacked.
        assertEquals(0, Board.legalMoves(stalemate, Board.BLACK, new int[Board.MAX_MOVES]));
    }

    @Test
    public void onlyGeneralsAdvisorsAndElephantsLeftIsADraw() {
        assertTrue(Board.noAttackers(position(new int[]{A, 4, 8}, new int[]{-E, 2, 0})));
        // A single pawn is enough for noAttackers to be false.
        assertFalse(Board.noAttackers(position(new int[]{-P, 4, 6})));
    }

    @Test
    public void theComputerTakesAWinInOne() {
        ChessGame.init();
        for (int depth : new int[]{2, 4}) {
            // The rook at (0,2) could also take the pawn down its file, so the search must choose
            // the mate to (0,0) instead, at both depths.
            int[] squares = position(new int[]{R, 0, 2}, new int[]{R, 8, 1}, new int[]{-P, 0, 6});
            Board.move(squares, TouchController.bestMove(squares.clone(), Board.RED, depth));
            assertEquals(0, Board.legalMoves(squares, Board.BLACK, new int[Board.MAX_MOVES]));
        }
    }
}
