package app.chess;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * What the engine shows: sprites drawn in the order attached, update handlers run on each engine
 * update, and at most one child scene shown on top that takes the touches while it is open.
 * Touches that hit no button go to the scene's touch listener.
 */
public class Scene {
    public interface UpdateHandler {
        void onUpdate(float seconds);
    }

    public interface OnSceneTouchListener {
        boolean onSceneTouch(Scene scene, float x, float y);
    }

    private final List<Sprite> children = new ArrayList<>();
    private final List<UpdateHandler> updateHandlers = new ArrayList<>();
    private Scene childScene;
    private OnSceneTouchListener touchListener;
    private Sprite pressed;

    public void attachChild(Sprite sprite) {
        this.children.add(sprite);
    }

    List<Sprite> getChildren() {
        return this.children;
    }

    public void registerUpdateHandler(UpdateHandler handler) {
        this.updateHandlers.add(handler);
    }

    public void setOnSceneTouchListener(OnSceneTouchListener listener) {
        this.touchListener = listener;
    }

    void setChildScene(Scene scene) {
        this.childScene = scene;
    }

    Scene getChildScene() {
        return this.childScene;
    }

    public boolean hasChildScene() {
        return this.childScene != null;
    }

    /** Closes the child scene shown on top. */
    public void back() {
        this.childScene = null;
    }

    void onUpdate(float seconds) {
        for (UpdateHandler handler : new ArrayList<>(this.updateHandlers)) {
            handler.onUpdate(seconds);
        }
    }

    void draw(Canvas canvas) {
        for (Sprite sprite : this.children) {
            sprite.draw(canvas);
        }
        if (this.childScene != null) {
            this.childScene.draw(canvas);
        }
    }

    /** A press on a button runs its action; its release clears the pressed look. */
    boolean onTouch(int action, float x, float y) {
        if (this.childScene != null) {
            return this.childScene.onTouch(action, x, y);
        }
        if (action == MotionEvent.ACTION_UP && this.pressed != null) {
            this.pressed.pressed = false;
            this.pressed = null;
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        for (int i = this.children.size() - 1; i >= 0; i--) {
            final Sprite sprite = this.children.get(i);
            if (sprite.action != null && sprite.visible && sprite.contains(x, y)) {
                sprite.pressed = true;
                this.pressed = sprite;
                sprite.action.run();
                return true;
            }
        }
        return this.touchListener != null && this.touchListener.onSceneTouch(this, x, y);
    }
}
