package app.chess;

/** Hands the touches on the game scene that hit no button to the game. */
public class TouchListener implements Scene.OnSceneTouchListener {
    private final CoTuongActivity activity;

    public TouchListener(CoTuongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSceneTouch(Scene scene, float x, float y) {
        this.activity.chessGame.onTouch(x, y);
        return true;
    }
}
