/*
 * Checks the title's new-game and continue buttons with and without saved data. With no save,
 * continue at (400,368) does nothing, and new game at (220,368) shows a notice that any touch
 * dismisses to start the opening. Over a saved game, new game asks first: no keeps the save, yes
 * wipes it and starts a fresh game in トイレ.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;

public class TitleNewGameTest extends PlayTestBase {
    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void firstNewGameShowsTheSoundNoticeAndAnyTouchStartsWhileContinueIsInert() throws Exception {
        launch();
        TitleScene ts = waitFor(TitleScene.class);
        tap(400, 368);
        step(1f);
        // Continue with no data leaves the same title scene after a second of steps.
        assertSame(ts, ma.getEngine().getScene());

        tap(220, 368);
        Text msg = field(ts, "text_message");
        assertTrue(msg.isVisible());
        assertTrue(msg.getText().toString().contains("タッチで開始"));
        // isData is already saved as true while the notice shows, before the game starts.
        assertTrue(prefs().getBoolean("isData", false));
        // (40,40) is on no button; any touch on the notice starts the game.
        tap(40, 40);
        ms = waitFor(MainScene.class);
        assertEquals("OPENING", phase(ms));
        assertTrue(prefs().getBoolean("onGame", false));
    }

    @Test
    public void newGameOverSavedDataAsksNoReturnsYesResetsAndStarts() throws Exception {
        flag(pocket(saved(0, "和室", 830), 0, "カギの柄", 5), ENUM_FLAGS.QUIZ1HINTCHECK).putBoolean("onGame", false)
                .putBoolean("mame_3", true).putInt("playtime", 5000).putString("soul_room_0", "和室").commit();
        launch();
        TitleScene ts = waitFor(TitleScene.class);
        Text msg = field(ts, "text_message");
        tap(220, 368);
        assertTrue(msg.isVisible());
        assertTrue(msg.getText().toString().contains("既にプレイ中のデータ"));
        // (540,330) is no: the message closes and the saved pocket is untouched.
        tap(540, 330);
        assertFalse(msg.isVisible());
        assertEquals("カギの柄", prefs().getString("pocket_0", ""));

        tap(220, 368);
        tap(260, 330);
        ms = waitFor(MainScene.class);
        PlayerData pd = ma.pd;
        assertEquals("トイレ", pd.nowRoomName);
        // A fresh game starts at px 300 in トイレ with the opening running.
        assertEquals(300, (float) field(ms, "px"), 0);
        assertFalse(pd.isHaveItem("カギの柄"));
        assertEquals(0, pd.getGotMameNum());
        assertFalse(pd.isFlagOn(ENUM_FLAGS.QUIZ1HINTCHECK));
        assertEquals("", pd.soul_room[0]);
        // Only the steps since the new game count, under two seconds of play.
        assertTrue(pd.playtime < 120);
        assertEquals("OPENING", phase(ms));
        assertTrue(prefs().getBoolean("isData", false));
        // The reset is written through to the save as well.
        assertEquals("", prefs().getString("pocket_0", null));
    }
}
