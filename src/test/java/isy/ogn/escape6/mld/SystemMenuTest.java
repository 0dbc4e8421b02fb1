/*
 * Opens the system menu during play and checks its buttons: play time and mame, the how-to-play
 * pages, the series links, return to title and the reward hints. Each test starts from a save in
 * トイレ at 300 and reads menu state by reflection from the smc object held in MainScene. The hint
 * tests compare the shown hint with the text line of the matching asset CSV and check how many
 * points each hint takes from the saved hintPoint.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import miroTo.BTTextSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system menu: buttons hint (175,206), how to play (395,206), the series (615,206) and
 * (175,296), title (395,296), close (615,296); yes (225,324), no (575,324), hint (225,224),
 * video (575,224), cursors (457,318) and (657,318).
 */
public class SystemMenuTest extends PlayTestBase {
    /**
     * Read by reflection; its type is not named here, so it stays Object and each field read casts
     * at the use.
     */
    private Object smc() {
        return field(ms, "smc");
    }

    private String text(String name) {
        Text t = field(smc(), name);
        return t.getText().toString();
    }

    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    private void startAndOpenMenu() throws InterruptedException {
        start(saved(0, "トイレ", 300));
        openMenu();
    }

    private void openMenu() {
        tap(754, 414);
        step(0.3f);
    }

    private String hintLine(String name) throws Exception {
        // Reads the hint asset as UTF-8, one line at a time.
        BufferedReader br = new BufferedReader(new InputStreamReader(ma.getAssets().open("data/hints/event_" + name + ".csv"), "UTF-8"));
        for (String l; (l = br.readLine()) != null; ) {
            // The first line starting with テキスト holds the hint; its text is after the last comma,
            // and @n marks a line break, so a,b,X@nY gives X, a newline, then Y.
            if (l.startsWith("テキスト")) return l.substring(l.lastIndexOf(',') + 1).replace("@n", "\n");
        }
        // A hint asset with no such line fails with its name.
        throw new AssertionError(name);
    }

    /** Menu, hint, then the given button; returns the hint line shown once the menu has closed. */
    private String takeHint(float x, float y) {
        openMenu();
        tap(175, 206);
        tap(x, y);
        // Picking a hint leaves the menu for the CHECKING phase at once; the line is read 0.8 s
        // later, once it has slid in.
        assertEquals("CHECKING", phase(ms));
        step(0.8f);
        String s = line();
        finishTalk(ms);
        return s;
    }

    @Test
    public void showsPlayTimeAndMameAndCloses() throws Exception {
        // 7385 steps are 2 min 3 s; the menu opens within the same second
        start(saved(0, "トイレ", 300).putInt("playtime", 7385).putBoolean("mame_2", true));
        openMenu();
        assertEquals("SYSTEMMENU", phase(ms));
        assertEquals("経過時間　2分3秒", text("text_playtime"));
        step(1f);
        // One more second of steps, 7445 in all, turns it to 2分4秒, so the text updates while the
        // menu stays open.
        assertEquals("経過時間　2分4秒", text("text_playtime"));
        Sprite[] mame = field(smc(), "sp_mame");
        // Found mame show at red 1, the others dimmed to 0.3.
        assertEquals(1f, mame[2].getRed(), 0.001f);
        assertEquals(0.3f, mame[0].getRed(), 0.001f);
        tap(615, 296);
        assertEquals("MAIN", phase(ms));
        // The phase is MAIN at once, but the window hides only after a step.
        step(0.3f);
        assertFalse(((Sprite) field(smc(), "window_menu")).isVisible());
    }

    @Test
    public void howToPlayPagesWrapWithBothCursors() throws Exception {
        startAndOpenMenu();
        tap(395, 206);
        String first = text("text_message");
        assertTrue(first.startsWith("幽霊少女"));
        java.util.Set<String> pages = new java.util.HashSet<>();
        pages.add(first);
        // Five more forward touches give six distinct pages in all.
        for (int i = 1; i < 6; i++) {
            tap(657, 318);
            pages.add(text("text_message"));
        }
        assertEquals(6, pages.size());
        String last = text("text_message");
        // One more forward from the last page wraps to the first, and back from the first wraps to
        // the last.
        tap(657, 318);
        assertEquals(first, text("text_message"));
        tap(457, 318);
        assertEquals(last, text("text_message"));
        // Yes leaves the pages: the menu buttons show again and the message hides.
        tap(225, 324);
        BTTextSprite[] bts = field(smc(), "bts");
        assertTrue(bts[0].isVisible());
        assertFalse(((Text) field(smc(), "text_message")).isVisible());
    }

    @Test
    public void theSeriesLinksOpenTheBrowser() throws Exception {
        startAndOpenMenu();
        tap(615, 206);
        // Each link is read right after its tap, so a and b belong to the first and the second
        // series button.
        Intent a = shadowOf(ma).getNextStartedActivity();
        tap(175, 296);
        Intent b = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, a.getAction());
        assertEquals(Intent.ACTION_VIEW, b.getAction());
        assertTrue(a.getDataString().contains("KankinSareSeries"));
        assertTrue(b.getDataString().startsWith("https://play.google.com/"));
    }

    @Test
    public void backToTitleNoStaysYesSavesAndShowsTheTitle() throws Exception {
        startAndOpenMenu();
        tap(395, 296);
        assertTrue(text("text_message").contains("タイトル画面に戻って"));
        // No keeps the menu open with its buttons showing.
        tap(575, 324);
        assertTrue(((BTTextSprite[]) field(smc(), "bts"))[4].isVisible());
        tap(395, 296);
        tap(225, 324);
        // One step after yes is enough for the save with onGame false.
        step(0.1f);
        assertFalse(prefs().getBoolean("onGame", true));
        waitFor(TitleScene.class);
    }

    @Test
    public void rewardHintsAreSwitchedOnAndAvailableAfterARestart() throws Exception {
        start(saved(0, "トイレ", 300));
        // With no reward setting saved, the ad object is not made.
        assertNull(ma.amrd);
        openMenu();
        tap(175, 206);
        // Yes in the hint dialog saves useReward, but the message asks for a restart; the ad
        // object only appears after the next launch.
        tap(225, 324);
        step(0.1f);
        assertTrue(prefs().getBoolean("useReward", false));
        assertTrue(text("text_message").contains("再起動"));

        back();
        controller.pause().stop();
        launch();
        waitFor(TitleScene.class);
        tap(400, 368);
        ms = waitFor(MainScene.class);
        assertNotNull(ma.amrd);
        openMenu();
        tap(175, 206);
        // With 0 points both the use and the big hint buttons are dimmed to 0.3.
        assertEquals("所持糖分ポイント：0", text("text_point"));
        BTTextSprite use = field(smc(), "bt_hintUse");
        BTTextSprite big = field(smc(), "bt_yes");
        assertEquals(0.3f, use.getRed(), 0.001f);
        assertEquals(0.3f, big.getRed(), 0.001f);
        // Hint then yes with no points does nothing: the menu stays open.
        tap(225, 224);
        tap(225, 324);
        assertEquals("SYSTEMMENU", phase(ms));
        // the video adds a point, saved, and the shown points follow
        tap(575, 224);
        assertEquals(1, ma.pd.hintPoint);
        assertEquals(1, prefs().getInt("hintPoint", 0));
        assertEquals("所持糖分ポイント：1", text("text_point"));
        // One point lights the use button; the big hint stays dimmed.
        assertEquals(1f, use.getRed(), 0.001f);
        assertEquals(0.3f, big.getRed(), 0.001f);
    }

    @Test
    public void theHintFollowsProgressAndCostsOneOrTwoPointsUnlessItsNumberIsFree() throws Exception {
        start(saved(0, "トイレ", 300).putBoolean("useReward", true).putInt("hintPoint", 5));
        PlayerData pd = ma.pd;
        // With nothing done yet, the hint is hint_0 and costs nothing: the points stay 5.
        assertEquals(hintLine("hint_0"), takeHint(225, 224));
        assertEquals(5, pd.hintPoint);
        // a failed bag quiz after reaching 廊下3 outranks the arrival hint
        pd.flag_on("廊下3到着");
        pd.flag_on("暗号2失敗");
        assertEquals(hintLine("hint_13"), takeHint(225, 224));
        // That hint costs one point, and the saved hintPoint follows at once.
        assertEquals(4, pd.hintPoint);
        assertEquals(4, prefs().getInt("hintPoint", 0));
        // the needle sets the later hints back to 32, which is free
        pd.gotItem[ma.gd.getItemNum("赤いカギ")] = true;
        pd.gotItem[ma.gd.getItemNum("細い鉄棒")] = true;
        pd.gotItem[ma.gd.getItemNum("細い針")] = true;
        // hint_big_32 is asked for through the big button (225,324) and costs nothing.
        assertEquals(hintLine("hint_big_32"), takeHint(225, 324));
        assertEquals(4, pd.hintPoint);
        // chest quiz failed: 38 (free) until the memo was got, then 37
        pd.gotItem[ma.gd.getItemNum("機械の箱")] = true;
        pd.flag_on("暗号6失敗");
        // After the machine box and the failed chest quiz comes hint_38, free.
        assertEquals(hintLine("hint_38"), takeHint(225, 224));
        assertEquals(4, pd.hintPoint);
        pd.gotItem[ma.gd.getItemNum("小さなメモ")] = true;
        assertEquals(hintLine("hint_big_37"), takeHint(225, 324));
        // hint_big_37 costs two points, 4 down to 2.
        assertEquals(2, pd.hintPoint);
        pd.gotItem[ma.gd.getItemNum("玄関のカギ")] = true;
        // With the front-door key the hint is hint_40, free.
        assertEquals(hintLine("hint_40"), takeHint(225, 224));
        assertEquals(2, pd.hintPoint);
    }
}
