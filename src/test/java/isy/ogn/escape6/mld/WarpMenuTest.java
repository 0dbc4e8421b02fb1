/*
 * Tests the warp menu by tapping screen points and then checking three things: the save object
 * ma.pd, the "SPRDATA" preferences and private scene fields read through field(). Each test starts
 * from a saved state built by saved(...), with soul slots added through putString/putInt. It opens
 * the menu, then taps the place, warp or cancel buttons, then a slot, then yes or no. step(...)
 * advances engine time wherever the result is only seen after updates.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The warp menu: place (645,196), warp (645,276), cancel (645,356); slot i at (245,185+56i);
 * yes (475,230), no (475,310).
 */
public class WarpMenuTest extends PlayTestBase {
    private static final float BX = 645, PLACE = 196, WARP = 276, CANCEL = 356;
    /**
     * The 0.3 s step comes before any menu tap; the tests then expect the phase "AKOTOWARPMENU".
     */
    private void openMenu() {
        tap(700, 458);
        step(0.3f);
    }

    /** A soul in room at x, the warp menu open on the choice of slot 0. */
    private void chooseWarpTo(String room, int x) throws InterruptedException {
        // Only slot 0 is filled, so slot(0) is the single valid warp target.
        start(saved(0, "トイレ", 300).putString("soul_room_0", room).putInt("soul_x_0", x));
        openMenu();
        tap(BX, WARP);
        slot(0);
    }

    private void slot(int i) {
        // Rows are 56 apart, e.g. slot 2 is at y 297 and slot 3 at y 353.
        tap(245, 185 + 56 * i);
    }

    private void yes() {
        tap(475, 230);
    }

    private void no() {
        tap(475, 310);
    }

    private SharedPreferences prefs() {
        // Reading the same preference file the game saves to proves the change was written out,
        // not only held in ma.pd.
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void placesASoulInThisRoomAndCancelCloses() throws Exception {
        start(saved(0, "トイレ", 300));
        openMenu();
        assertEquals("AKOTOWARPMENU", phase(ms));
        tap(BX, PLACE);
        assertEquals("私の一部をセットしたわ。", line());
        assertEquals("トイレ", ma.pd.soul_room[0]);
        assertEquals(300, ma.pd.soul_x[0]);
        assertEquals("トイレ", prefs().getString("soul_room_0", ""));
        assertEquals(300, prefs().getInt("soul_x_0", 0));
        // Slot 0's label is expected to show the room name just stored.
        Text[] labels = field(field(ms, "awmc"), "text_position");
        assertEquals("トイレ", labels[0].getText().toString());
        AnimatedSprite soul = field(ms, "sp_soul");
        assertTrue(soul.isVisible());
        // The stored x is 300 and the sprite is expected at 270, so the sprite sits 30 to the left
        // of the soul's x.
        assertEquals(270, soul.getX(), 0.01f);
        tap(BX, CANCEL);
        assertEquals("MAIN", phase(ms));
        // The phase turns to MAIN on the tap itself, but the sheet is only hidden after a step.
        step(0.3f);
        assertFalse(((Entity) field(field(ms, "awmc"), "sheet")).isVisible());
    }

    @Test
    public void inARoomWithASoulYesMovesItHereAndNoKeepsIt() throws Exception {
        start(saved(0, "トイレ", 300).putString("soul_room_0", "トイレ").putInt("soul_x_0", 150));
        openMenu();
        tap(BX, PLACE);
        assertEquals("この部屋にはもう置いてあるけど\n位置をここに変更する？", line());
        no();
        // Answering no leaves the old x of 150.
        assertEquals(150, ma.pd.soul_x[0]);
        tap(BX, PLACE);
        yes();
        assertEquals(300, ma.pd.soul_x[0]);
        assertEquals(300, prefs().getInt("soul_x_0", 0));
        // Moving a soul within its room takes no new slot, so slot 1 stays empty.
        assertEquals("", ma.pd.soul_room[1]);
        step(0.1f);
        assertEquals(270, ((AnimatedSprite) field(ms, "sp_soul")).getX(), 0.01f);
    }

    @Test
    public void withAllFourPlacedOneIsChosenToMoveHere() throws Exception {
        start(saved(0, "トイレ", 300).putString("soul_room_0", "廊下1").putString("soul_room_1", "和室")
                .putString("soul_room_2", "リビング").putString("soul_room_3", "廊下3"));
        openMenu();
        tap(BX, PLACE);
        assertEquals("これ以上は分離できないわ。\nどこに置いたのを回収する？", line());
        slot(2);
        // Only the chosen slot 2 takes the current room; the other three rooms keep their places.
        assertArrayEquals(new String[]{"廊下1", "和室", "トイレ", "廊下3"}, ma.pd.soul_room);
        assertEquals(300, ma.pd.soul_x[2]);
        assertEquals("トイレ", prefs().getString("soul_room_2", ""));
        // back in the menu's first choice: placing again now asks to move the one here
        tap(BX, PLACE);
        assertEquals("この部屋にはもう置いてあるけど\n位置をここに変更する？", line());
    }

    @Test
    public void warpsToASoulInTheSameAreaWithTheWarpEffect() throws Exception {
        chooseWarpTo("廊下1", 700);
        assertEquals("廊下1に移動するけどいいかしら？", line());
        no();
        assertEquals("どこに置いた霊体に飛ぼうかしら。", line());
        slot(0);
        yes();
        assertEquals("MOVING", phase(ms));
        // After 0.15 s of the move the player sheet is stretched wide and squashed low; after 0.6
        // s more the scale is back to 1.
        step(0.15f);
        Entity player = field(ms, "sheet_player");
        assertTrue(player.getScaleX() > 1 && player.getScaleY() < 1);
        step(0.6f);
        // A warp within one area keeps the same scene object, unlike the warp to another area
        // below.
        assertSame(ms, ma.getEngine().getScene());
        assertEquals("MAIN", phase(ms));
        assertEquals("廊下1", ma.pd.nowRoomName);
        assertEquals(700f, (Float) field(ms, "px"), 0.01f);
        assertEquals(1f, player.getScaleX(), 0.001f);
        assertEquals("廊下1", prefs().getString("nowRoomName", ""));
        assertEquals(700, prefs().getInt("px", 0));
    }

    @Test
    public void warpsToASoulInAnotherAreaByAnAreaChange() throws Exception {
        chooseWarpTo("リビング", 600);
        yes();
        // An area change replaces the scene, so the checks read the new MainScene and not ms.
        Scene s = waitForOther(ms);
        assertTrue(s instanceof MainScene);
        assertEquals(1, ma.pd.nowArea);
        assertEquals("リビング", ma.pd.nowRoomName);
        assertEquals(600f, (Float) field(s, "px"), 0.01f);
        assertEquals(1, prefs().getInt("nowArea", 0));
    }

    @Test
    public void soulSlotRules() throws Exception {
        start(saved(0, "トイレ", 300).putString("soul_room_0", "廊下1").putString("soul_room_2", "和室"));
        openMenu();
        // souls in other rooms are no reason to ask; the first free slot takes the new one
        tap(BX, PLACE);
        // The first empty slot is 1, so it takes the current room and slot 3 stays empty.
        assertArrayEquals(new String[]{"廊下1", "トイレ", "和室", ""}, ma.pd.soul_room);
        // an empty slot cannot be a warp target, and "やっぱやめ" leaves the choice
        tap(BX, WARP);
        slot(3);
        // A hidden yes button shows that an empty slot gives no confirmation.
        assertFalse(((miroTo.BTTextSprite) field(field(ms, "awmc"), "bt_yes")).isVisible());
        tap(BX, WARP);
        assertEquals("私の一部を置いておこうかしら？\nどこかに飛ぼうかしら？", line());
        // with all four placed elsewhere, "やっぱやめ" leaves them as they were
        ma.pd.soul_room[1] = "リビング";
        ma.pd.soul_room[3] = "倉庫";
        tap(BX, PLACE);
        assertEquals("これ以上は分離できないわ。\nどこに置いたのを回収する？", line());
        tap(BX, PLACE);
        slot(1);
        // The slot tap comes after the choice was left, so the unchanged array shows it replaces
        // nothing.
        assertArrayEquals(new String[]{"廊下1", "リビング", "和室", "倉庫"}, ma.pd.soul_room);
    }
}
