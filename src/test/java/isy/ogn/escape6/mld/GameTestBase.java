package isy.ogn.escape6.mld;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import miroTo.SPUtil;

import org.andengine.entity.scene.Scene;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the real MainActivity: touches through the render view, the back key through
 * dispatchKeyEvent, time through the main Looper's clock. The display is 800x480, so view pixels
 * equal camera coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity ma;

    @Before
    public void freshPreferences() throws Exception {
        // SPUtil keeps the first test's preferences in a static; each test starts from its own.
        Field f = SPUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Creates, starts and resumes the activity; the game is created at the first resume. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ma = controller.get();
        return ma;
    }

    /** Advances the Looper's clock, so the engine runs that many seconds of steps. */
    protected void step(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Steps until the engine shows a scene of the given class; the loader runs on its own thread. */
    protected <T extends Scene> T waitFor(Class<T> c) throws InterruptedException {
        for (int i = 0; i < 600 && !c.isInstance(ma.getEngine().getScene()); i++) {
            Thread.sleep(10);
            step(0.2f);
        }
        Scene s = ma.getEngine().getScene();
        if (!c.isInstance(s)) throw new AssertionError("scene is " + s + ", not " + c.getSimpleName());
        step(0.1f);
        return c.cast(s);
    }

    protected void touchAction(int action, float x, float y) {
        View v = ma.findViewById(R.id.renderview);
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A tap: down and up at one point, then a few steps. */
    protected void tap(float x, float y) {
        touchAction(MotionEvent.ACTION_DOWN, x, y);
        touchAction(MotionEvent.ACTION_UP, x, y);
        step(0.1f);
    }

    /** Title, new game, the sound notice, a touch: the main scene with the opening played out. */
    protected MainScene newGame() throws InterruptedException {
        launch();
        waitFor(TitleScene.class);
        tap(220, 368);
        tap(400, 240);
        MainScene ms = waitFor(MainScene.class);
        step(2.5f);
        finishTalk(ms);
        return ms;
    }

    protected String phase(MainScene ms) {
        return field(ms, "phase").toString();
    }

    /** Touches the talk on until the scene is back in MAIN. */
    protected void finishTalk(MainScene ms) {
        for (int i = 0; i < 60 && !phase(ms).equals("MAIN"); i++) {
            tap(400, 240);
            step(0.5f);
        }
        if (!phase(ms).equals("MAIN")) throw new AssertionError("talk did not end: " + phase(ms));
    }

    /** Holds the analog stick (centred at 100,400) pushed by dx, dy for the given seconds. */
    protected void hold(float dx, float dy, float seconds) {
        touchAction(MotionEvent.ACTION_DOWN, 100, 400);
        touchAction(MotionEvent.ACTION_MOVE, 100 + dx, 400 + dy);
        step(seconds);
        touchAction(MotionEvent.ACTION_UP, 100 + dx, 400 + dy);
        step(0.05f);
    }

    /** Walks the girl (5 px a step at full stick) until her x is near x. */
    protected void walkTo(MainScene ms, float x) {
        float px = field(ms, "px");
        if (Math.abs(x - px) >= 5) hold(x > px ? 80 : -80, 0, Math.abs(x - px) / 300f);
    }

    /** The HUD's search button. */
    protected void search() {
        tap(700, 370);
    }

    protected void back() {
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step(0.1f);
    }

    /** Reads a private field of the project's own code. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
