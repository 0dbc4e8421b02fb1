/*
 * Checks that leaving by the back key writes the game to the SPRDATA preferences and that
 * continuing from the title restores it. Each test plays or loads to a point, presses back, checks
 * that the activity is finishing and what was saved, then stops the controller and launches again.
 * The title's continue button at (400,368) reloads the save into MainScene, where rooms,
 * positions, items, mame, flags, event variables and play time are compared with the values held
 * before.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import miroTo.LoadingScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

import static org.junit.Assert.*;

public class SaveRestartTest extends PlayTestBase {
    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void backKeyInMainSavesAndRestartContinuesWithTheSameProgress() throws Exception {
        // Holding the filled cup (row 3) and searching at 830 uses it up for カギの柄; the search at
        // 385 finds mame 3 and leaves the soul there, both checked after the restart.
        start(pocket(saved(0, "和室", 830), 0, "水を汲んだコップ", 3).putInt("playtime", 5000));
        holdItem(0);
        search();
        finishTalk(ms);
        walkTo(ms, 385);
        search();
        finishTalk(ms);
        tap(700, 458);
        step(0.4f);
        tap(645, 196);
        tap(645, 356);
        step(0.3f);
        walkTo(ms, 600);
        // Position and play time are read just before back, which saves them.
        int px = ma.pd.px;
        int time = ma.pd.playtime;
        back();
        assertTrue(ma.isFinishing());
        // Back writes onGame as false along with the rest of the save.
        assertFalse(prefs().getBoolean("onGame", true));

        controller.pause().stop();
        launch();
        waitFor(TitleScene.class);
        tap(400, 368);
        ms = waitFor(MainScene.class);
        PlayerData pd = ma.pd;
        assertEquals("和室", pd.nowRoomName);
        // px is a float field in MainScene; the boxed value is unboxed, then cut to int to compare
        // with the saved int.
        assertEquals(px, (int) (float) field(ms, "px"));
        assertEquals("カギの柄", pd.pocket[0]);
        assertFalse(pd.isHaveItem("水を汲んだコップ"));
        assertTrue(pd.isGotItem("カギの柄"));
        assertTrue(pd.mame[3]);
        assertEquals(1, pd.getGotMameNum());
        assertTrue(pd.isFlagOn(ENUM_FLAGS.QUIZ1HINTCHECK));
        assertEquals("和室", pd.soul_room[0]);
        // Allows 5 pixels around the spot where the soul was left.
        assertEquals(385, pd.soul_x[0], 5);
        assertTrue(((AnimatedSprite) field(ms, "sp_soul")).isVisible());
        // Fewer than 60 steps, under a second of play, may pass between the save and this check.
        assertTrue(pd.playtime >= time && pd.playtime < time + 60);
    }

    @Test
    public void backKeyInLoadingAndExtraSavesAndFinishes() throws Exception {
        // A full saved game with onGame false, so the loader has data to read.
        SharedPreferences.Editor e = saved(1, "リビング", 700).putBoolean("onGame", false);
        e.commit();
        // before the loader has read the saved game, back closes without saving over it
        launch();
        back();
        assertTrue(ma.isFinishing());
        assertEquals(700, prefs().getInt("px", -1));
        controller.pause().stop();

        launch();
        waitFor(TitleScene.class);
        tap(400, 368);
        // Steps in 0.05 s slices, at most 20, until LoadingScene shows, so the back below hits the
        // loading screen itself.
        for (int i = 0; i < 20 && !(ma.getEngine().getScene() instanceof LoadingScene); i++) step(0.05f);
        // Continuing sets onGame true already while loading.
        assertTrue(prefs().getBoolean("onGame", false));
        back();
        assertTrue(ma.isFinishing());
        // Back during loading saves again, with onGame false and the room and position unchanged.
        assertFalse(prefs().getBoolean("onGame", true));
        assertEquals("リビング", prefs().getString("nowRoomName", null));
        assertEquals(700, prefs().getInt("px", -1));
        controller.pause().stop();

        launch();
        waitFor(TitleScene.class);
        tap(680, 438);
        waitFor(ExtraScene.class);
        back();
        assertTrue(ma.isFinishing());
        // Back on the extra screen also finishes and leaves px as saved.
        assertEquals(700, prefs().getInt("px", -1));
    }
    private int shampoo() {
        // The SYANPU entry of the event variables, indexed by the enum's ordinal.
        return ma.pd.vars[ENUM_VARIABLE.SYANPU.ordinal()];
    }

    /** Back closes the game; a new process (fresh SPUtil) starts and continues. */
    private void closeAndContinue() throws Exception {
        back();
        assertTrue(ma.isFinishing());
        controller.pause().stop();
        // freshPreferences runs between stop and launch, so the next launch reads the save anew.
        freshPreferences();
        launch();
        waitFor(TitleScene.class);
        tap(400, 368);
        ms = waitFor(MainScene.class);
    }

    @Test
    public void eventVariablesSurviveARestartAndANewGameStartsThemFromZero() throws Exception {
        start(saved(0, "廊下1", 680));
        // The first search in 廊下1 at 680 comes before the shampoo line; the next search is the
        // push.
        search();
        finishTalk(ms);
        searchAndRead();
        assertEquals("シャンプーを押してみたわ。", line());
        finishTalk(ms);
        // Two after the first push, then 1 after the push made after the restart, so the value
        // survives a restart and goes on changing from there.
        assertEquals(2, shampoo());

        closeAndContinue();
        assertEquals(2, shampoo());
        searchAndRead();
        assertEquals("シャンプーを押してみたわ。", line());
        finishTalk(ms);
        assertEquals(1, shampoo());
        back();
        controller.pause().stop();

        freshPreferences();
        launch();
        waitFor(TitleScene.class);
        // New game (220,368) and yes (260,330) over the saved data reset everything, event
        // variables included.
        tap(220, 368);
        tap(260, 330);
        ms = waitFor(MainScene.class);
        // Lets the opening run 2.5 s before its talk is finished.
        step(2.5f);
        finishTalk(ms);
        assertEquals(0, shampoo());
        closeAndContinue();
        assertEquals("トイレ", ma.pd.nowRoomName);
        assertEquals(0, shampoo());
    }
}
