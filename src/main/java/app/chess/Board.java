package app.chess;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * The board of 9 x 10 points and the pieces on it. Point (column, row) is square row * 9 + column;
 * row 0 is black's back rank at the top and row 9 red's at the bottom. A square holds 0 when empty,
 * else a piece kind, positive for red and negative for black. The static methods are the rules of
 * xiangqi over such an array; a move is from << 8 | to.
 */
public class Board {
    static final int COLUMNS = 9;
    static final int ROWS = 10;
    static final int KING = 1, ADVISOR = 2, ELEPHANT = 3, HORSE = 4, ROOK = 5, CANNON = 6, PAWN = 7;
    static final int RED = 1, BLACK = -1;
    /** The distance between two points, and from the board image's edge to the outer points. */
    static final float CELL = 50, MARGIN = 25;
    /** Room enough for every pseudo-legal move of one side. */
    static final int MAX_MOVES = 160;
    private static final int[][] ORTHOGONAL = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
    private static final int[][] DIAGONAL = {{-1, -1}, {-1, 1}, {1, -1}, {1, 1}};
    private static final int[] BACK_RANK = {ROOK, HORSE, ELEPHANT, ADVISOR, KING, ADVISOR, ELEPHANT, HORSE, ROOK};

    final int[] squares = new int[COLUMNS * ROWS];
    /** The piece regions by kind, taken once from PieceTextures. */
    private final TextureRegion[] red = {null, PieceTextures.redKing, PieceTextures.redBishop,
            PieceTextures.redElephant, PieceTextures.redKnight, PieceTextures.redRook, PieceTextures.redCannon,
            PieceTextures.redPawn};
    private final TextureRegion[] dark = {null, PieceTextures.darkKing, PieceTextures.darkBishop,
            PieceTextures.darkElephant, PieceTextures.darkKnight, PieceTextures.darkRook, PieceTextures.darkCannon,
            PieceTextures.darkPawn};
    /** The board image; it draws the pieces and the selection mark on itself. */
    final Sprite sprite;
    int selected = -1;

    public Board(TextureRegion region, float x, float y) {
        this.sprite = new Sprite(x, y, region) {
            @Override
            void draw(Canvas canvas) {
                super.draw(canvas);
                drawPieces(this, canvas);
            }
        };
        reset();
    }

    /**
     * The frame of the board style, centred on the board at the settings' position, so that it
     * stays around the board in a world of any width x height.
     */
    public static Sprite createBoardSprite(int style, float width, float height) {
        TextureRegion frame = BoardTextures.boardEdgeRegion;
        switch (style) {
            case 1:
                frame = BoardTextures.ban1FrameRegion;
                break;
            case 2:
                frame = BoardTextures.ban2FrameRegion;
                break;
            case 3:
                frame = BoardTextures.ban3FrameRegion;
                break;
        }
        final GameSettings settings = CoTuongActivity.settings;
        return new Sprite(settings.boardX + (8 * CELL + 2 * MARGIN - frame.getWidth()) / 2,
                settings.boardY + (9 * CELL + 2 * MARGIN - frame.getHeight()) / 2, frame);
    }

    /** Sets up the 32 pieces in the starting position. */
    void reset() {
        java.util.Arrays.fill(this.squares, 0);
        for (int column = 0; column < COLUMNS; column++) {
            this.squares[column] = -BACK_RANK[column];
            this.squares[9 * COLUMNS + column] = BACK_RANK[column];
        }
        for (int column = 0; column < COLUMNS; column += 2) {
            this.squares[3 * COLUMNS + column] = -PAWN;
            this.squares[6 * COLUMNS + column] = PAWN;
        }
        for (int column = 1; column < COLUMNS; column += 6) {
            this.squares[2 * COLUMNS + column] = -CANNON;
            this.squares[7 * COLUMNS + column] = CANNON;
        }
        this.selected = -1;
    }

    float pointX(int square) {
        return this.sprite.x + MARGIN + square % COLUMNS * CELL;
    }

    float pointY(int square) {
        return this.sprite.y + MARGIN + square / COLUMNS * CELL;
    }

    /** The square of the point nearest to (x, y), or -1 off the board. */
    int squareAt(float x, float y) {
        final int column = Math.round((x - this.sprite.x - MARGIN) / CELL);
        final int row = Math.round((y - this.sprite.y - MARGIN) / CELL);
        return onBoard(row, column) ? row * COLUMNS + column : -1;
    }

    private void drawPieces(Sprite boardSprite, Canvas canvas) {
        for (int square = 0; square < this.squares.length; square++) {
            final int piece = this.squares[square];
            if (piece != 0) {
                drawAt(boardSprite, canvas, piece > 0 ? this.red[piece] : this.dark[-piece], square);
            }
        }
        if (this.selected >= 0) {
            drawAt(boardSprite, canvas, BoardTextures.traceRegion, this.selected);
        }
    }

    private void drawAt(Sprite boardSprite, Canvas canvas, TextureRegion region, int square) {
        final float left = pointX(square) - region.getWidth() / 2f;
        final float top = pointY(square) - region.getHeight() / 2f;
        boardSprite.draw(canvas, region, new RectF(left, top, left + region.getWidth(), top + region.getHeight()));
    }

    /** Makes the move and returns the piece that it captured, 0 for none. */
    static int move(int[] squares, int move) {
        final int from = move >> 8, to = move & 0xff;
        final int captured = squares[to];
        squares[to] = squares[from];
        squares[from] = 0;
        return captured;
    }

    static void undo(int[] squares, int move, int captured) {
        final int from = move >> 8, to = move & 0xff;
        squares[from] = squares[to];
        squares[to] = captured;
    }

    static boolean onBoard(int row, int column) {
        return row >= 0 && row < ROWS && column >= 0 && column < COLUMNS;
    }

    private static boolean inPalace(int side, int row, int column) {
        return column >= 3 && column <= 5 && (side == RED ? row >= 7 && row <= 9 : row >= 0 && row <= 2);
    }

    private static boolean ownHalf(int side, int row) {
        return side == RED ? row >= 5 : row <= 4;
    }

    private static int pieceAt(int[] squares, int row, int column) {
        return onBoard(row, column) ? squares[row * COLUMNS + column] : 0;
    }

    /** Adds the step to (row, column) unless it leaves the board or lands on the side's own piece. */
    private static int add(int[] squares, int side, int from, int row, int column, int[] moves, int count) {
        if (onBoard(row, column) && squares[row * COLUMNS + column] * side <= 0) {
            moves[count++] = from << 8 | row * COLUMNS + column;
        }
        return count;
    }

    /**
     * Writes the side's pseudo-legal moves (by each piece's own rule, own general's safety aside)
     * into moves and returns how many there are.
     */
    static int generate(int[] squares, int side, int[] moves) {
        int count = 0;
        for (int from = 0; from < squares.length; from++) {
            final int piece = squares[from] * side;
            final int row = from / COLUMNS, column = from % COLUMNS;
            switch (piece) {
                case KING:
                case ADVISOR:
                    for (int[] d : piece == KING ? ORTHOGONAL : DIAGONAL) {
                        if (inPalace(side, row + d[0], column + d[1])) {
                            count = add(squares, side, from, row + d[0], column + d[1], moves, count);
                        }
                    }
                    break;
                case ELEPHANT:
                    for (int[] d : DIAGONAL) {
                        if (ownHalf(side, row + 2 * d[0]) && onBoard(row + 2 * d[0], column + 2 * d[1])
                                && pieceAt(squares, row + d[0], column + d[1]) == 0) {
                            count = add(squares, side, from, row + 2 * d[0], column + 2 * d[1], moves, count);
                        }
                    }
                    break;
                case HORSE:
                    for (int[] d : ORTHOGONAL) {
                        if (!onBoard(row + d[0], column + d[1]) || pieceAt(squares, row + d[0], column + d[1]) != 0) {
                            continue;
                        }
                        final int r = row + 2 * d[0] + d[1], c = column + 2 * d[1] + d[0];
                        count = add(squares, side, from, r, c, moves, count);
                        count = add(squares, side, from, r - 2 * d[1], c - 2 * d[0], moves, count);
                    }
                    break;
                case ROOK:
                case CANNON:
                    for (int[] d : ORTHOGONAL) {
                        boolean screened = false;
                        for (int r = row + d[0], c = column + d[1]; onBoard(r, c); r += d[0], c += d[1]) {
                            final int target = squares[r * COLUMNS + c];
                            if (target == 0) {
                                if (!screened) {
                                    moves[count++] = from << 8 | r * COLUMNS + c;
                                }
                                continue;
                            }
                            if (piece == ROOK || screened) {
                                if (target * side < 0) {
                                    moves[count++] = from << 8 | r * COLUMNS + c;
                                }
                                break;
                            }
                            screened = true;
                        }
                    }
                    break;
                case PAWN:
                    count = add(squares, side, from, row - side, column, moves, count);
                    if (!ownHalf(side, row)) {
                        count = add(squares, side, from, row, column - 1, moves, count);
                        count = add(squares, side, from, row, column + 1, moves, count);
                    }
                    break;
            }
        }
        return count;
    }

    /** Whether a piece of side by attacks the square; a general on the same open file counts. */
    static boolean attacked(int[] squares, int square, int by) {
        final int row = square / COLUMNS, column = square % COLUMNS;
        for (int[] d : ORTHOGONAL) {
            int screens = 0;
            for (int r = row + d[0], c = column + d[1]; onBoard(r, c) && screens < 2; r += d[0], c += d[1]) {
                final int piece = squares[r * COLUMNS + c];
                if (piece == 0) {
                    continue;
                }
                if (screens == 0 && (piece == by * ROOK || piece == by * KING && d[1] == 0)
                        || screens == 1 && piece == by * CANNON) {
                    return true;
                }
                screens++;
            }
        }
        for (int[] d : DIAGONAL) {
            if (pieceAt(squares, row + d[0], column + d[1]) == 0 && onBoard(row + d[0], column + d[1])
                    && (pieceAt(squares, row + 2 * d[0], column + d[1]) == by * HORSE
                    || pieceAt(squares, row + d[0], column + 2 * d[1]) == by * HORSE)) {
                return true;
            }
        }
        return pieceAt(squares, row + by, column) == by * PAWN || !ownHalf(by, row)
                && (pieceAt(squares, row, column - 1) == by * PAWN || pieceAt(squares, row, column + 1) == by * PAWN);
    }

    static boolean inCheck(int[] squares, int side) {
        for (int square = 0; square < squares.length; square++) {
            if (squares[square] == side * KING) {
                return attacked(squares, square, -side);
            }
        }
        return true;
    }

    /** Writes the side's legal moves into moves and returns how many there are. */
    static int legalMoves(int[] squares, int side, int[] moves) {
        final int[] pseudo = new int[MAX_MOVES];
        final int total = generate(squares, side, pseudo);
        int count = 0;
        for (int i = 0; i < total; i++) {
            final int captured = move(squares, pseudo[i]);
            if (!inCheck(squares, side)) {
                moves[count++] = pseudo[i];
            }
            undo(squares, pseudo[i], captured);
        }
        return count;
    }

    static boolean isLegal(int[] squares, int side, int move) {
        final int[] moves = new int[MAX_MOVES];
        final int count = legalMoves(squares, side, moves);
        for (int i = 0; i < count; i++) {
            if (moves[i] == move) {
                return true;
            }
        }
        return false;
    }

    /** Whether neither side has a chariot, horse, cannon or soldier left: a drawn game. */
    static boolean noAttackers(int[] squares) {
        for (int piece : squares) {
            final int kind = Math.abs(piece);
            if (kind == HORSE || kind == ROOK || kind == CANNON || kind == PAWN) {
                return false;
            }
        }
        return true;
    }
}
