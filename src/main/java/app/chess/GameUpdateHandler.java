package app.chess;

/** On each engine update, applies the move handed over since the last one and updates the game. */
public class GameUpdateHandler implements Scene.UpdateHandler {
    private final CoTuongActivity activity;
    private final MoveHandler moveHandler;

    public GameUpdateHandler(CoTuongActivity activity, MoveHandler moveHandler) {
        this.activity = activity;
        this.moveHandler = moveHandler;
    }

    @Override
    public void onUpdate(float seconds) {
        final Integer move = this.moveHandler.poll();
        if (move != null) {
            this.activity.chessGame.play(move);
        }
        this.activity.chessGame.update(seconds);
    }
}
