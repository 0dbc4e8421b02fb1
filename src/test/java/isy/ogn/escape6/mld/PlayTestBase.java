package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts a game where the program restores one: the saved "SPRDATA" preferences name the room,
 * position, pocket and flags, and the launch goes straight to MainScene.
 */
public abstract class PlayTestBase extends GameTestBase {
    protected MainScene ms;

    /** A saved game in the given room at px, the opening already seen. */
    protected SharedPreferences.Editor saved(int area, String room, int px) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SPRDATA", Context.MODE_PRIVATE).edit()
                .putBoolean("onGame", true).putBoolean("isData", true).putBoolean("isOpeningEnd", true)
                .putInt("nowArea", area).putString("nowRoomName", room).putInt("px", px);
    }

    /** Puts the item (itemdata.csv row n) into pocket slot i, as got. */
    protected static SharedPreferences.Editor pocket(SharedPreferences.Editor e, int i, String item, int n) {
        return e.putString("pocket_" + i, item).putBoolean("gotItem_" + n, true);
    }

    protected static SharedPreferences.Editor flag(SharedPreferences.Editor e, ENUM_FLAGS f) {
        return e.putBoolean("flags_" + f.ordinal(), true);
    }

    protected MainScene start(SharedPreferences.Editor e) throws InterruptedException {
        e.commit();
        launch();
        ms = waitFor(MainScene.class);
        return ms;
    }

    /** Steps until the engine shows a scene other than old. */
    protected Scene waitForOther(Scene old) throws InterruptedException {
        for (int i = 0; i < 600 && (ma.getEngine().getScene() == old
                || ma.getEngine().getScene() instanceof miroTo.LoadingScene); i++) {
            Thread.sleep(10);
            step(0.2f);
        }
        step(0.1f);
        return ma.getEngine().getScene();
    }

    /** Item menu: select pocket slot i, then 手に持つ. */
    protected void holdItem(int i) {
        tap(646, 414);
        step(0.4f);
        tap(80 + 108 * (i % 5), 210 + 120 * (i / 5));
        tap(670, 248);
        step(0.3f);
    }

    /** Searches, then waits for the first line to slide in. */
    protected void searchAndRead() {
        search();
        step(0.6f);
    }

    /** Touches the talk on by one line. */
    protected void next() {
        tap(400, 240);
        step(0.6f);
    }

    protected TalkClass talk() {
        return field(ms, "tc");
    }

    protected String line() {
        Text t = field(talk(), "text_talk");
        return t.getText().toString();
    }

    protected OBJASprite obj(String name) {
        java.util.List<OBJASprite> objs = field(ms, "objs");
        for (OBJASprite o : objs) if (o.myName.equals(name)) return o;
        throw new AssertionError("no object " + name);
    }

    protected int tile(String name) {
        AnimatedSprite sp = obj(name).mysp;
        return sp.getCurrentTileIndex();
    }
}
