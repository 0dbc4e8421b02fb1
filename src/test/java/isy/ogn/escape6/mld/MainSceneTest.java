/*
 * Plays the main scene from a new game or from saved preferences and checks its rules through
 * private fields. The opening plays once and is saved as seen. The stick moves her inside the
 * room's walls, with the camera and background following. Search runs the event of an object she
 * stands near, and a held item changes that event. Doors move her between rooms and areas,
 * close-ups stay until touched, and the phone rings while a call is due.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.SharedPreferences;

import miroTo.SOUNDS;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.junit.Test;

import static org.junit.Assert.*;

public class MainSceneTest extends PlayTestBase {
    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void openingFadesInPlaysItsTalkAndIsSavedAsSeen() throws Exception {
        launch();
        waitFor(TitleScene.class);
        tap(220, 368);
        tap(400, 240);
        ms = waitFor(MainScene.class);
        Rectangle black = field(ms, "rect_opBlack");
        assertEquals("OPENING", phase(ms));
        // While the phase is OPENING, a black rectangle covers the screen and the stick is
        // ignored, as the unchanged px after the push shows.
        assertTrue(black.isVisible() && black.getAlpha() > 0.5f);
        float px = field(ms, "px");
        hold(80, 0, 0.5f);
        assertEquals(px, (float) field(ms, "px"), 0);
        step(2f);
        assertFalse(black.isVisible());
        assertEquals("CHECKING", phase(ms));
        assertEquals("…ここはどこかのトイレ？", line());
        // The opening is already saved as seen when its first line shows.
        assertTrue(prefs().getBoolean("isOpeningEnd", false));
        next();
        assertEquals("閉じ込められたみたいね。", line());
        next();
        next();
        assertEquals("MAIN", phase(ms));
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.BEGIN));
    }

    @Test
    public void stickWalksInsideTheWallsWithCameraAndFacingFollowing() throws Exception {
        start(saved(0, "廊下1", 300));
        // the opening, once seen, is not played again
        assertEquals("MAIN", phase(ms));
        assertFalse(((Rectangle) field(ms, "rect_opBlack")).isVisible());
        AnimatedSprite body = field(ms, "sp_akoto_body");
        ParallaxBackground plb = field(ms, "plb");
        assertEquals(400, ms.mycam.getCenterX(), 0);
        hold(80, 0, 1f);
        float px = field(ms, "px");
        // One second at full stick covers about 300 px, from 300 to near 600, the same speed
        // walkTo assumes when it divides distance by 300.
        assertEquals(600, px, 10);
        assertTrue(body.isFlippedHorizontal());
        // Away from the walls, the camera's centre and the parallax value both equal her x.
        assertEquals(px, ms.mycam.getCenterX(), 0);
        assertEquals(px, plb.getParallaxValue(), 0);
        hold(80, 0, 3f);
        // The right wall stops her at 1200-20-40 = 1140, and the camera stops at 800, half the 800
        // px screen short of 1200.
        assertEquals(1200 - 20 - 40, (float) field(ms, "px"), 0);
        assertEquals(800, ms.mycam.getCenterX(), 0);
        hold(-80, 0, 5f);
        // The left wall gives 20+40 = 60 and the camera's centre does not go below 400; pd.px
        // later holds the same 60.
        assertEquals(20 + 40, (float) field(ms, "px"), 0);
        assertFalse(body.isFlippedHorizontal());
        assertEquals(400, ms.mycam.getCenterX(), 0);
        hold(0, -80, 2f);
        // py is held at 0 at the top and at 208 at the bottom.
        assertEquals(0, (float) field(ms, "py"), 0);
        hold(0, 80, 2f);
        assertEquals(208, (float) field(ms, "py"), 0);
        assertEquals(60, ma.pd.px);
    }

    @Test
    public void searchGivesAPlainRemarkAloneAndRunsANearObjectsEvent() throws Exception {
        start(saved(0, "トイレ", 300));
        Sprite check = field(ms, "sp_check");
        searchAndRead();
        assertEquals("特に何もないわね。", line());
        finishTalk(ms);
        assertFalse(check.isVisible());
        walkTo(ms, 145);
        assertTrue(check.isVisible());
        searchAndRead();
        // CHECKING is the talk phase; its lines take effect one by one, as mame[0] only turns true
        // at the second line.
        assertEquals("CHECKING", phase(ms));
        assertEquals("タンクの中にカギがあったわ。", line());
        assertTrue(ma.pd.isHaveItem("トイレのカギ"));
        assertFalse(ma.pd.mame[0]);
        next();
        assertEquals("豆も落ちてたわ。", line());
        assertTrue(ma.pd.mame[0]);
        next();
        assertEquals("MAIN", phase(ms));
    }

    @Test
    public void heldItemChangesTheEventAndTheOpenedDoorMovesRoom() throws Exception {
        start(pocket(saved(0, "トイレ", 655), 0, "トイレのカギ", 0));
        holdItem(0);
        assertEquals(0, ma.pd.hand);
        searchAndRead();
        assertEquals("カギが開いたわ！", line());
        // The event uses the key up: the hand goes back to -1 and the item leaves the pocket.
        assertEquals(-1, ma.pd.hand);
        assertFalse(ma.pd.isHaveItem("トイレのカギ"));
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.TOILETDOOROPEN));
        finishTalk(ms);
        search();
        // A search at the open door starts MOVING; one second later she is in the next room, and
        // the objects, side wall and saved room name have all changed.
        assertEquals("MOVING", phase(ms));
        step(1f);
        assertEquals("MAIN", phase(ms));
        assertEquals("廊下1", ma.pd.nowRoomName);
        assertEquals(280, (float) field(ms, "px"), 0);
        assertFalse(obj("toilet").mysp.isVisible());
        assertTrue(obj("gomibako").mysp.isVisible());
        assertEquals(1180, ((Rectangle[]) field(ms, "rect_side"))[1].getX(), 0);
        assertEquals("廊下1", prefs().getString("nowRoomName", ""));
    }

    @Test
    public void areaChangeReloadsTheMainSceneInTheOtherArea() throws Exception {
        start(saved(1, "リビング", 155));
        search();
        MainScene old = ms;
        // A change of area loads a new MainScene rather than moving within the old one.
        assertTrue(waitForOther(old) instanceof MainScene);
        ms = (MainScene) ma.getEngine().getScene();
        assertEquals(0, ma.pd.nowArea);
        assertEquals("和室", ma.pd.nowRoomName);
        assertEquals(930, (float) field(ms, "px"), 0);
        assertTrue(obj("kinko").mysp.isVisible());
        // area 0's own background for this room
        assertTrue(((Sprite) field(ms, "back_extra")).isVisible());
        assertFalse(((Sprite) field(ms, "back")).isVisible());
        assertEquals("和室", prefs().getString("nowRoomName", ""));
    }

    @Test
    public void closeUpShowsUntilTouched() throws Exception {
        start(flag(saved(0, "トイレ", 400), ENUM_FLAGS.TOILETMIRRORELEASE));
        // the flag's image row
        assertEquals(1, tile("toiletmirror"));
        // Index 6 is the close-up this event shows; it and the dimming rectangle behind it hide
        // together on the next touch.
        Sprite closeup = ((Sprite[]) field(talk(), "sp_closeups"))[6];
        Rectangle dim = field(talk(), "rect_alphaBlack");
        searchAndRead();
        assertTrue(closeup.isVisible() && dim.isVisible());
        next();
        assertFalse(closeup.isVisible() || dim.isVisible());
        assertEquals("「862」…何の数字かしら。", line());
        next();
        assertEquals("MAIN", phase(ms));
    }

    @Test
    public void phoneRingsWhileACallIsDueUntilAnswered() throws Exception {
        start(flag(pocket(saved(1, "リビング", 390), 0, "テレビリモコン", 19), ENUM_FLAGS.PHONEKEYOPEN));
        final int[] rings = {0};
        // The phone sound is replaced by one that only counts its plays, so the rings can be
        // counted without audio.
        ma.gd.se.set(SOUNDS.PHONE.ordinal(), new Sound(ma.getSoundManager(), 0) {
            @Override
            public void play() {
                rings[0]++;
            }
        });
        // the remote out of the store room makes the first call due
        step(6f);
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.CALL1));
        // Six seconds give two rings; once the call is answered, seven seconds give none, so
        // ringing stops with CALL1END.
        assertEquals(2, rings[0]);
        searchAndRead();
        assertEquals("もしもし？\n「くぎ抜きはテレビの裏よ」", line());
        finishTalk(ms);
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.CALL1END));
        rings[0] = 0;
        step(7f);
        assertEquals(0, rings[0]);
    }
}
