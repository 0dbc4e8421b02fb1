/*
 * Drives the main scene's item menu by tapping its slots and the four buttons in its right column.
 * Each test starts from a saved room whose pocket slots are filled in order. It checks what the
 * menu shows, the talk line each action gives, how pd.pocket and pd.hand change and what is
 * written back to the preferences. The menu's sprites and buttons are read through the scene's imc
 * field.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;

/** The item menu: slot i at (80+108*(i%5), 210+120*(i/5)); examine, hold, combine, close at x 670. */
public class ItemMenuTest extends PlayTestBase {
    /**
     * The y positions of the buttons in the column at x BX, each 60 below the one before.
     */
    private static final float BX = 670, EXAMINE = 188, HOLD = 248, COMBINE = 308, CLOSE = 368;

    private void openMenu() {
        // The 0.3 s step lets the window finish opening before any slot is touched.
        tap(646, 414);
        step(0.3f);
    }

    private void slot(int i) {
        // Slot 7, for example, is column 2 and row 1: x 80+216 = 296, y 210+120 = 330.
        tap(80 + 108 * (i % 5), 210 + 120 * (i / 5));
    }

    /** A saved game in トイレ with these items in pocket slots 0, 1, ... */
    private MainScene pockets(String... items) throws InterruptedException {
        SharedPreferences.Editor e = saved(0, "トイレ", 300);
        // The keys pocket_0, pocket_1 and so on are the ones the game saves under, as prefs()
        // reads them back below.
        for (int i = 0; i < items.length; i++) e.putString("pocket_" + i, items[i]);
        return start(e);
    }

    private Sprite window() {
        return field(field(ms, "imc"), "window_menu");
    }

    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void opensShowsTheTouchedItemAndCloses() throws Exception {
        pockets("トイレのカギ", "ドライバー");
        openMenu();
        assertEquals("ITEMMENU", phase(ms));
        assertTrue(window().isVisible());
        AnimatedSprite[] items = field(field(ms, "imc"), "sp_items");
        // The tile index is the item's number, so ドライバー in slot 1 shows tile 1; slot 2 holds
        // nothing and is hidden.
        assertEquals(1, items[1].getCurrentTileIndex());
        assertFalse(items[2].isVisible());
        slot(1);
        assertEquals("【ドライバー】\nゴミ箱にあったドライバー。", line());
        tap(BX, CLOSE);
        assertEquals("MAIN", phase(ms));
        // The window only hides once its closing motion ends, which this step lets run.
        step(0.3f);
        assertFalse(window().isVisible());
    }

    @Test
    public void examineFollowsTheItemsAct() throws Exception {
        pockets("トイレのカギ", "金のカギ", "細い鉄棒");
        openMenu();
        slot(0);
        tap(BX, EXAMINE);
        assertEquals("普通のカギね。", line());
        slot(1);
        tap(BX, EXAMINE);
        assertEquals("特に変わったところはないわ。", line());
        // act 1: the slot now holds the extraCall item, counted and saved as obtained
        slot(2);
        tap(BX, EXAMINE);
        // The bar changes into the bent bar in place. Slot 2 keeps its position, the new item
        // counts as obtained and both changes reach the preferences after one step.
        assertEquals("力を入れて先を曲げたわ。", line());
        int bent = ma.gd.getItemNum("曲げた鉄棒");
        assertEquals("曲げた鉄棒", ma.pd.pocket[2]);
        assertTrue(ma.pd.gotItem[bent]);
        step(0.1f);
        assertEquals("曲げた鉄棒", prefs().getString("pocket_2", ""));
        assertTrue(prefs().getBoolean("gotItem_" + bent, false));
        AnimatedSprite[] items = field(field(ms, "imc"), "sp_items");
        assertEquals(bent, items[2].getCurrentTileIndex());
        assertEquals("ITEMMENU", phase(ms));
    }

    @Test
    public void examiningTheMemoShowsItsCloseUpOverTheMenuThenReturns() throws Exception {
        pockets("トイレのカギ", "小さなメモ");
        openMenu();
        slot(1);
        tap(BX, EXAMINE);
        Sprite[] closeups = field(field(ms, "tc"), "sp_closeups");
        assertTrue(closeups[1].isVisible());
        assertTrue(window().isVisible());
        // A tap at 400,440 dismisses the close-up; slot 0 answering afterwards shows the menu
        // takes input again.
        tap(400, 440);
        assertFalse(closeups[1].isVisible());
        assertEquals("ITEMMENU", phase(ms));
        assertTrue(window().isVisible());
        slot(0);
        assertEquals("【トイレのカギ】\nトイレのタンクにあったカギ。", line());
    }

    @Test
    public void holdingShowsTheItemBelowAndPuttingBackClearsIt() throws Exception {
        pockets("トイレのカギ", "ドライバー");
        AnimatedSprite handItem = field(ms, "ui_hand_item");
        Text handName = field(ms, "ui_hand_name");
        openMenu();
        slot(1);
        tap(BX, HOLD);
        assertEquals("MAIN", phase(ms));
        // Holding closes the menu at once, so the phase is already MAIN while the window still
        // needs the 0.3 s step to hide.
        assertEquals(1, ma.pd.hand);
        assertTrue(handItem.isVisible());
        assertEquals(1, handItem.getCurrentTileIndex());
        assertEquals("ドライバー", handName.getText().toString());
        step(0.3f);
        assertFalse(window().isVisible());

        openMenu();
        slot(1);
        miroTo.BTTextSprite[] bts = field(field(ms, "imc"), "bt_itemmenus");
        // With the touched item already in hand, the hold button shows 荷物に戻す; tapping it empties
        // the hand but leaves the menu open.
        assertEquals("荷物に戻す", bts[1].getText());
        tap(BX, HOLD);
        assertEquals(-1, ma.pd.hand);
        assertEquals("ITEMMENU", phase(ms));
        assertEquals("手に持つ", bts[1].getText());
        tap(BX, CLOSE);
        step(0.5f);
        assertFalse(handItem.isVisible());
    }

    @Test
    public void theThreeRecipesCombineInEitherOrderAndOtherPairsAreRefused() throws Exception {
        pockets("カギの頭", "カギの柄", "単四電池",
                "リモコン", "IDカード", "機械の箱", "トイレのカギ");
        openMenu();
        slot(0);
        tap(BX, COMBINE);
        slot(1);
        assertEquals("お、凸凹を組んだらくっついたわ。\n接着剤とかなしで行けたわね。", line());
        // both ingredients leave, the result takes the first empty slot
        assertArrayEquals(new String[]{"金のカギ", "", "単四電池", "リモコン", "IDカード", "機械の箱", "トイレのカギ", "", "", ""},
                ma.pd.pocket);
        // Slot 3 then slot 2 is the reverse of pocket order, and the result lands in slot 1, the
        // first empty slot; the next result then takes slot 2.
        slot(3);
        tap(BX, COMBINE);
        slot(2);
        assertEquals("電池入りリモコン", ma.pd.pocket[1]);
        slot(5);
        tap(BX, COMBINE);
        slot(4);
        assertEquals("小さなメモ", ma.pd.pocket[2]);
        assertArrayEquals(new String[]{"金のカギ", "電池入りリモコン", "小さなメモ", "", "", "", "トイレのカギ", "", "", ""},
                ma.pd.pocket);
        assertTrue(ma.pd.isGotItem("小さなメモ"));

        // A pair with no recipe leaves both items where they were.
        slot(6);
        tap(BX, COMBINE);
        slot(0);
        assertEquals("この組み合わせはダメね…", line());
        assertEquals("金のカギ", ma.pd.pocket[0]);
        assertEquals("トイレのカギ", ma.pd.pocket[6]);
    }

    @Test
    public void combineModeRules() throws Exception {
        pockets("トイレのカギ", "単四電池", "リモコン");
        miroTo.BTTextSprite[] bts = field(field(ms, "imc"), "bt_itemmenus");
        openMenu();
        // leaving combine mode gives examine back
        slot(0);
        tap(BX, COMBINE);
        assertEquals("組み合わせ中止", bts[2].getText());
        tap(BX, EXAMINE);
        assertEquals("トイレのカギと\n何を組み合わせるの？", line());
        tap(BX, COMBINE);
        assertEquals("組み合わせるのをやめたわ。", line());
        tap(BX, EXAMINE);
        assertEquals("普通のカギね。", line());
        // touching the chosen item again is no second ingredient
        slot(2);
        tap(BX, COMBINE);
        slot(2);
        assertEquals("リモコン", ma.pd.pocket[2]);
        // an ingredient held in hand leaves the hand empty
        tap(BX, COMBINE);
        // COMBINE again leaves combine mode, so the hold that follows takes the still-selected
        // remote into the hand.
        tap(BX, HOLD);
        assertEquals(2, ma.pd.hand);
        openMenu();
        slot(2);
        tap(BX, COMBINE);
        slot(1);
        assertEquals("電池入りリモコン", ma.pd.pocket[1]);
        // Combining used the held remote, so hand falls to -1, and the hand sprite is gone once
        // the menu has closed.
        assertEquals(-1, ma.pd.hand);
        tap(BX, CLOSE);
        step(0.5f);
        assertFalse(((AnimatedSprite) field(ms, "ui_hand_item")).isVisible());
    }
}
