package app.chess;

/**
 * The computer player: it searches its reply searchDepth plies deep (alpha-beta) off the main
 * thread and hands it to the game through the move handler.
 */
public class TouchController {
    static int searchDepth = 2;
    private static final int INFINITY = 1000000;
    private static final int MATE = 100000;
    MoveHandler moveHandler;
    /** Counts the searches begun; a search whose number is no longer current hands nothing on. */
    private int searchNumber;

    /** Searches the side's reply in a copy of the squares. */
    void think(int[] squares, final int side) {
        final int number;
        synchronized (this) {
            number = ++this.searchNumber;
        }
        final int[] position = squares.clone();
        final int depth = searchDepth;
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(number, bestMove(position, side, depth));
            }
        }, "search").start();
    }

    private synchronized void deliver(int number, int move) {
        if (number == this.searchNumber) {
            this.moveHandler.post(move);
        }
    }

    /** Drops the search under way, if any, and the moves not yet applied. */
    synchronized void cancel() {
        this.searchNumber++;
        this.moveHandler.clear();
    }

    /** The side's best move found depth plies deep; the side must have a legal move. */
    static int bestMove(int[] squares, int side, int depth) {
        final int[] best = new int[1];
        search(squares, side, depth, -INFINITY, INFINITY, 0, best);
        return best[0];
    }

    private static int search(int[] squares, int side, int depth, int alpha, int beta, int ply, int[] best) {
        if (depth == 0) {
            return evaluate(squares, side);
        }
        final int[] moves = new int[Board.MAX_MOVES];
        final int count = Board.generate(squares, side, moves);
        // Captures first, so that the cut-offs come early.
        int captures = 0;
        for (int i = 0; i < count; i++) {
            if (squares[moves[i] & 0xff] != 0) {
                final int move = moves[i];
                moves[i] = moves[captures];
                moves[captures++] = move;
            }
        }
        boolean legal = false;
        for (int i = 0; i < count && alpha < beta; i++) {
            final int captured = Board.move(squares, moves[i]);
            if (!Board.inCheck(squares, side)) {
                legal = true;
                final int score = -search(squares, -side, depth - 1, -beta, -alpha, ply + 1, best);
                if (score > alpha) {
                    alpha = score;
                    if (ply == 0) {
                        best[0] = moves[i];
                    }
                }
            }
            Board.undo(squares, moves[i], captured);
        }
        // No legal move loses, stalemate too; the sooner the worse.
        return legal ? alpha : -MATE + ply;
    }

    /** The material and placement of the side less the other side's. */
    static int evaluate(int[] squares, int side) {
        int score = 0;
        for (int square = 0; square < squares.length; square++) {
            final int piece = squares[square];
            if (piece > 0) {
                score += ChessGame.VALUES[piece][square];
            } else if (piece < 0) {
                score -= ChessGame.VALUES[-piece][(Board.ROWS - 1 - square / Board.COLUMNS) * Board.COLUMNS
                        + square % Board.COLUMNS];
            }
        }
        return score * side;
    }
}
