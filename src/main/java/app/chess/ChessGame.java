package app.chess;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of xiangqi on the game screen: the turns, touches, moves and their sounds and signs, the
 * computer's turns with one player, undo, the sound and music buttons, the result panel and the
 * menu.
 */
public class ChessGame {
    /** Each piece kind's worth on each square, seen from red's side of the board (init). */
    static final int[][] VALUES = new int[8][Board.COLUMNS * Board.ROWS];
    MoveHandler moveHandler;
    final GameMenu menu;
    private final Board board;
    private final TouchController touchController;
    private final Scene scene;
    private final CoTuongActivity activity;
    private final GameSettings settings = CoTuongActivity.settings;
    private final int humanSide;
    /** Made moves, each as {move, captured piece}, for undo. */
    private final List<int[]> history = new ArrayList<>();
    private final Sprite checkSign;
    private final Sprite thinkingSign;
    private final Sprite soundButton;
    private final Sprite musicButton;
    int side = Board.RED;
    private boolean thinking;
    private boolean over;
    private float time;

    /** The menu: continue, new game, and back to the menu screens. */
    final class GameMenu extends Scene {
        GameMenu() {
            attachChild(new Sprite(40, 250, BoardTextures.resultRegion));
            button(this, 160, 290, BoardTextures.nextButtonRegion, new Runnable() {
                @Override
                public void run() {
                    ChessGame.this.scene.back();
                }
            });
            addEndButtons(this, 370);
        }

        public void show() {
            ChessGame.this.scene.setChildScene(this);
        }
    }

    public ChessGame(Board board, boolean humanFirst, TouchController touchController, GameEngine engine, Scene scene,
            CoTuongActivity activity) {
        this.board = board;
        this.touchController = touchController;
        this.scene = scene;
        this.activity = activity;
        this.humanSide = humanFirst ? Board.RED : Board.BLACK;
        scene.attachChild(board.sprite);
        // In the index order of ChooseAvatarActivity.avatarViews; player 1 sits on the human's side.
        final TextureRegion[] icons = {BoardTextures.phuongIconRegion, BoardTextures.hoIconRegion,
                BoardTextures.rongIconRegion, BoardTextures.ruaIconRegion};
        scene.attachChild(new Sprite(20, this.humanSide == Board.RED ? 690 : 40, icons[this.settings.firstAvatar]));
        scene.attachChild(new Sprite(20, this.humanSide == Board.RED ? 40 : 690, icons[this.settings.secondAvatar]));
        this.thinkingSign = new Sprite(120, 48, BoardTextures.thinkingRegion);
        this.thinkingSign.visible = false;
        scene.attachChild(this.thinkingSign);
        this.checkSign = new Sprite(140, 365, BoardTextures.chieuRegion);
        this.checkSign.visible = false;
        scene.attachChild(this.checkSign);
        final Sprite undo = button(scene, 140, 698, BoardTextures.undoRegion, new Runnable() {
            @Override
            public void run() {
                undo();
            }
        });
        undo.pressedRegion = BoardTextures.undoPressRegion;
        this.soundButton = button(scene, 220, 698, BoardTextures.soundRegion, new Runnable() {
            @Override
            public void run() {
                toggleSound();
            }
        });
        this.musicButton = button(scene, 300, 698, BoardTextures.musicRegion, new Runnable() {
            @Override
            public void run() {
                toggleMusic();
            }
        });
        showAudioButtons();
        this.menu = new GameMenu();
        button(scene, 380, 698, BoardTextures.settingsRegion, new Runnable() {
            @Override
            public void run() {
                ChessGame.this.menu.show();
            }
        });
    }

    /** Fills the piece values that the computer's search weighs positions by. */
    static void init() {
        final int[] worth = {0, 0, 20, 20, 40, 90, 45, 10};
        for (int square = 0; square < Board.COLUMNS * Board.ROWS; square++) {
            final int row = square / Board.COLUMNS, column = square % Board.COLUMNS;
            for (int kind = 1; kind < worth.length; kind++) {
                VALUES[kind][square] = worth[kind];
            }
            // A horse is worth more near the centre, a soldier once across the river.
            VALUES[Board.HORSE][square] += 4 - Math.abs(column - 4);
            if (row <= 4) {
                VALUES[Board.PAWN][square] += 10;
            }
        }
    }

    private static Sprite button(Scene scene, float x, float y, TextureRegion region, Runnable action) {
        final Sprite button = new Sprite(x, y, region);
        button.action = action;
        scene.attachChild(button);
        return button;
    }

    /** The new game and menu buttons of the result panel and the menu. */
    private void addEndButtons(Scene panel, float y) {
        button(panel, 60, y, BoardTextures.newGameButtonRegion, new Runnable() {
            @Override
            public void run() {
                newGame();
            }
        });
        button(panel, 260, y, BoardTextures.menuButtonRegion, new Runnable() {
            @Override
            public void run() {
                ChessGame.this.activity.finish();
            }
        });
    }

    private boolean humanToMove() {
        return !this.settings.singlePlayer || this.side == this.humanSide;
    }

    /** A touch on the board: selects one of the mover's pieces, or moves the selected one there. */
    void onTouch(float x, float y) {
        final int square = this.board.squareAt(x, y);
        if (square < 0 || this.over || !humanToMove() || this.moveHandler.hasMove()) {
            return;
        }
        if (this.board.squares[square] * this.side > 0) {
            this.board.selected = square;
        } else if (this.board.selected >= 0
                && Board.isLegal(this.board.squares, this.side, this.board.selected << 8 | square)) {
            this.moveHandler.post(this.board.selected << 8 | square);
            this.board.selected = -1;
        }
    }

    /** Makes a move handed over by the move handler, with its sound, and ends the game if it is over. */
    void play(int move) {
        final int piece = Math.abs(this.board.squares[move >> 8]);
        this.history.add(new int[]{move, Board.move(this.board.squares, move)});
        this.side = -this.side;
        this.thinking = false;
        this.board.selected = -1;
        final Sound[] sounds = {null, SoundEffects.general, SoundEffects.move, SoundEffects.elephant,
                SoundEffects.cavalry, SoundEffects.rook, SoundEffects.cannon, SoundEffects.soldier};
        sounds[piece].play();
        this.checkSign.visible = Board.inCheck(this.board.squares, this.side);
        if (this.checkSign.visible) {
            SoundEffects.generalChecked.play();
        }
        if (Board.legalMoves(this.board.squares, this.side, new int[Board.MAX_MOVES]) == 0) {
            showResult(-this.side);
        } else if (Board.noAttackers(this.board.squares)) {
            showResult(0);
        }
    }

    /** Shows the result panel for the winning side, 0 for a draw; with one player as the human sees it. */
    private void showResult(int winner) {
        this.over = true;
        final boolean lost = this.settings.singlePlayer && winner == -this.humanSide;
        final Scene panel = new Scene();
        panel.attachChild(new Sprite(40, 250, BoardTextures.resultRegion));
        panel.attachChild(new Sprite(120, 290, winner == 0 ? BoardTextures.drawRegion
                : lost ? BoardTextures.loseRegion : BoardTextures.winRegion));
        addEndButtons(panel, 450);
        this.scene.setChildScene(panel);
        (winner == 0 ? SoundEffects.draw : lost ? SoundEffects.lose : SoundEffects.win).play();
    }

    /** Starts the computer's turn when it is due and animates the thinking sign. */
    void update(float seconds) {
        if (!this.over && !this.thinking && !humanToMove() && !this.moveHandler.hasMove()) {
            this.thinking = true;
            this.touchController.think(this.board.squares, this.side);
        }
        this.time += seconds;
        this.thinkingSign.visible = this.thinking;
        this.thinkingSign.tile = (int) (this.time * 4) % this.thinkingSign.region.getTileCount();
    }

    /** Takes back the last move; with one player back to the human's turn. */
    void undo() {
        if (this.thinking || this.history.isEmpty()) {
            return;
        }
        SoundEffects.click.play();
        this.touchController.cancel();
        do {
            final int[] last = this.history.remove(this.history.size() - 1);
            Board.undo(this.board.squares, last[0], last[1]);
            this.side = -this.side;
        } while (!humanToMove() && !this.history.isEmpty());
        this.over = false;
        this.board.selected = -1;
        this.checkSign.visible = Board.inCheck(this.board.squares, this.side);
    }

    void newGame() {
        this.touchController.cancel();
        this.board.reset();
        this.history.clear();
        this.side = Board.RED;
        this.thinking = false;
        this.over = false;
        this.checkSign.visible = false;
        this.scene.back();
    }

    private void toggleSound() {
        this.settings.soundEnabled = !this.settings.soundEnabled;
        if (this.settings.soundEnabled) {
            SoundSettings.enable();
        } else {
            SoundSettings.disable();
        }
        SoundEffects.click.play();
        showAudioButtons();
    }

    private void toggleMusic() {
        this.settings.musicEnabled = !this.settings.musicEnabled;
        if (this.settings.musicEnabled) {
            PieceTextures.backgroundMusic.playLooped();
        } else {
            PieceTextures.backgroundMusic.pause();
        }
        SoundEffects.click.play();
        showAudioButtons();
    }

    /** Tile 0 shows on, tile 1 off. */
    private void showAudioButtons() {
        this.soundButton.tile = this.settings.soundEnabled ? 0 : 1;
        this.musicButton.tile = this.settings.musicEnabled ? 0 : 1;
    }
}
