/*
 * Plays the ending from a saved game at the front door and checks the result screen, its share
 * intent, the save it leaves behind, and the extra screen reached from the title. escape builds
 * the save, holds the key, searches the door and waits for ResultScene; share and litRank then
 * read that scene. The rank-bounds test calls PlayerData.getResultNum directly, with no activity,
 * to pin the limits the screen tests rely on.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import miroTo.BTTextSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ResultExtraTest extends PlayTestBase {
    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    /** A game at the front door of 廊下3 with 玄関のカギ, the first mame and the play time; opens it. */
    private ResultScene escape(int mame, int playtime) throws InterruptedException {
        // Pocket slot 0 gets the front-door key (item row 18); mame_0 up to mame_(mame-1) are
        // marked found, so a count of 10 sets mame 0 to 9.
        SharedPreferences.Editor e = pocket(saved(1, "廊下3", 1675), 0, "玄関のカギ", 18).putInt("playtime", playtime);
        for (int i = 0; i < mame; i++) e.putBoolean("mame_" + i, true);
        start(e);
        holdItem(0);
        searchAndRead();
        next();
        ResultScene rs = waitFor(ResultScene.class);
        step(0.8f);
        return rs;
    }

    /** The share button's intent text. */
    private String share() {
        tap(310, 438);
        // Robolectric records the activities the app starts; the next one must be a send intent
        // whose text is what the share button put in.
        Intent i = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, i.getAction());
        return i.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The lit rank icon (the others are darkened). */
    private int litRank(ResultScene rs) {
        Sprite[] rank = field(rs, "sp_rank");
        int lit = -1;
        // A lit icon has red 1; lit ends as that icon's index, -1 if none is lit and -2 if more
        // than one is, so a wrong count fails the index assert.
        for (int i = 0; i < rank.length; i++) if (rank[i].getRed() == 1f) lit = lit == -1 ? i : -2;
        return lit;
    }

    private void restart() {
        controller.pause().stop();
        launch();
    }

    @Test
    public void frontDoorLeadsToRankAResultSharedThenTitleWithTheGameCleared() throws Exception {
        // 7800 steps at 60 a second is 130 s, 2 min 10 s; with all 10 mame that gives rank A,
        // index 0.
        ResultScene rs = escape(10, 2 * 3600 + 10 * 60);
        String info = ((Text) field(rs, "text_info")).getText().toString();
        // The seconds digit may be 10 to 19, since the frames stepped on the way to the result add
        // play time.
        assertTrue(info, info.matches("タイム：2分1\\d秒　マメ：10こ"));
        assertEquals(0, litRank(rs));
        // タイム： is four characters, so this cuts a time such as 2分10秒 out of the info, to be found
        // again in the share text.
        String time = info.substring(4, info.indexOf('秒') + 1);
        String msg = share();
        assertTrue(msg, msg.contains("タイムは" + time + "、マメ10こでAランククリア"));
        // Reaching the result ends the game in the save: onGame is false and the pocket slot is
        // emptied to "".
        assertFalse(prefs().getBoolean("onGame", true));
        assertEquals("", prefs().getString("pocket_0", null));

        tap(110, 438);
        waitFor(TitleScene.class);
        // After a restart the cleared game leaves no data to continue and no mame counted.
        restart();
        waitFor(TitleScene.class);
        assertFalse(ma.pd.isData);
        assertEquals(0, ma.pd.getGotMameNum());
    }

    @Test
    public void rankBAndCHaveTheirOwnIconAndShareAndBackKeyFinishes() throws Exception {
        // The same 7800 steps with only 9 mame gives rank B, index 1.
        ResultScene rs = escape(9, 7800);
        assertEquals(1, litRank(rs));
        assertTrue(share().contains("マメ9こでBランク"));

        restart();
        // 144000 steps is 2400 s, the 40-minute mark; even with all 10 mame that is rank C, index
        // 2.
        rs = escape(10, 144000);
        Text info = field(rs, "text_info");
        assertTrue(info.getText().toString().startsWith("タイム：40分"));
        assertEquals(2, litRank(rs));
        assertTrue(share().contains("マメ10こでCランク"));
        back();
        // Back on the result screen closes the activity.
        assertTrue(ma.isFinishing());
    }

    @Test
    public void resultRankFollowsTimeAndMameBounds() {
        // Built with a null argument, outside any activity, so only its fields and getResultNum
        // are exercised.
        PlayerData pd = new PlayerData(null);
        for (int i = 0; i < 10; i++) pd.mame[i] = true;
        // Bounds: all ten mame under 144000 steps gives 0; at 144000 or more it is 2 whatever the
        // mame; nine mame under it gives 1.
        pd.playtime = 143999;
        assertEquals(0, pd.getResultNum());
        pd.playtime = 144000;
        assertEquals(2, pd.getResultNum());
        pd.mame[9] = false;
        pd.playtime = 143999;
        assertEquals(1, pd.getResultNum());
        pd.playtime = 144000;
        assertEquals(2, pd.getResultNum());
    }

    @Test
    public void extraOpensOnlyEntriesOfFoundMameAndReturnsToListThenTitle() throws Exception {
        // The search at x 145 of a new game finds mame 0, the one whose extra entry opens below.
        ms = newGame();
        walkTo(ms, 145);
        search();
        finishTalk(ms);
        assertTrue(ma.pd.mame[0]);
        // System menu, then its title button and yes, back to the title, where (680,438) opens the
        // extra screen.
        tap(754, 414);
        step(0.4f);
        tap(395, 296);
        tap(225, 324);
        waitFor(TitleScene.class);
        tap(680, 438);
        ExtraScene es = waitFor(ExtraScene.class);
        Text detail = field(es, "text_detail");
        BTTextSprite[] ones = field(es, "bt_ones");

        // A touch at (590,122) leaves the detail hidden and ones[1] shown, so the entry of a mame
        // not found does not open.
        tap(590, 122);
        assertFalse(detail.isVisible());
        assertTrue(ones[1].isVisible());
        // (190,122) is the entry of the found mame 0: its report shows and the list buttons hide.
        tap(190, 122);
        assertTrue(detail.isVisible());
        assertTrue(detail.getText().toString().startsWith("【K因子に関わるレポート】"));
        assertFalse(ones[0].isVisible());
        // The first touch at (100,42) closes the detail back to the list; a second one leaves for
        // the title.
        tap(100, 42);
        assertFalse(detail.isVisible());
        assertTrue(ones[0].isVisible());
        tap(100, 42);
        waitFor(TitleScene.class);
    }
}
