// Stand-in for AndEngine's Engine (the engine is not served by any registry). There is no render
// thread and no GL: while started, it steps the current scene and the camera (with its HUD) from a
// Handler on the main Looper, 60 steps a second of the Looper's clock, and turns the render view's
// MotionEvents into scene touches.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    public static final int STEPS_PER_SECOND = 60;

    private final EngineOptions options;
    private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final SoundManager soundManager = new SoundManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Scene scene;
    private boolean running;
    private long startTime, steps;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            onUpdate(1f / STEPS_PER_SECOND);
            steps++;
            handler.postAtTime(this, startTime + steps * 1000 / STEPS_PER_SECOND);
        }
    };

    public Engine(EngineOptions options) {
        this.options = options;
    }

    public Camera getCamera() { return options.getCamera(); }
    public Scene getScene() { return scene; }
    public void setScene(Scene s) { scene = s; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return vbom; }
    public TextureManager getTextureManager() { return textureManager; }
    public FontManager getFontManager() { return fontManager; }
    public SoundManager getSoundManager() { return soundManager; }

    public void start() {
        if (running) return;
        running = true;
        startTime = SystemClock.uptimeMillis();
        steps = 1;
        handler.postAtTime(step, startTime + 1000 / STEPS_PER_SECOND);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    /** One step: the scene, then the camera and its HUD. */
    public void onUpdate(float dt) {
        if (scene != null) scene.onUpdate(dt);
        getCamera().onUpdate(dt);
    }

    /** View pixels become camera coordinates (view size to camera size) plus the camera's offset. */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (scene == null) return false;
        Camera c = getCamera();
        float sx = v.getWidth() > 0 ? c.getWidth() / v.getWidth() : 1;
        float sy = v.getHeight() > 0 ? c.getHeight() / v.getHeight() : 1;
        int masked = e.getActionMasked();
        boolean handled = false;
        if (masked == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < e.getPointerCount(); i++) {
                handled |= touch(c, e, i, TouchEvent.ACTION_MOVE, sx, sy);
            }
            return handled;
        }
        int action = masked == MotionEvent.ACTION_POINTER_DOWN ? TouchEvent.ACTION_DOWN
                : masked == MotionEvent.ACTION_POINTER_UP ? TouchEvent.ACTION_UP : masked;
        return touch(c, e, e.getActionIndex(), action, sx, sy);
    }

    private boolean touch(Camera c, MotionEvent e, int index, int action, float sx, float sy) {
        TouchEvent te = new TouchEvent(c.getXMin() + e.getX(index) * sx, c.getYMin() + e.getY(index) * sy,
                action, e.getPointerId(index));
        return scene.onSceneTouchEvent(te);
    }
}
