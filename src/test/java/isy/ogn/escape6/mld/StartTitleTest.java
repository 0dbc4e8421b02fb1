/*
 * Launches the activity with no save and checks the title screen: loading comes first, then the
 * title with base data loaded. Further tests touch its buttons for the game description, the
 * developer page and the extra screen, and the last presses back on the title and checks the saved
 * values.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import miroTo.LoadingScene;

import org.andengine.entity.text.Text;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTitleTest extends GameTestBase {
    private SharedPreferences prefs() {
        return ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE);
    }

    @Test
    public void startShowsLoadingThenTitleWithDataLoaded() throws Exception {
        launch();
        // Checked right after launch with no steps, so the loading scene is the first one shown.
        assertTrue(ma.getEngine().getScene() instanceof LoadingScene);
        waitFor(TitleScene.class);
        assertTrue(ma.baseDataLoaded);
        // One sound effect is loaded for each SOUNDS value.
        assertEquals(miroTo.SOUNDS.values().length, ma.gd.se.size());
        assertNotNull(ma.gd.font_22);
        assertFalse(ma.gd.getHD().isEmpty());
        assertFalse(ma.gd.ed_hints.isEmpty());
    }

    @Test
    public void gameDescriptionOpensAndOkCloses() throws Exception {
        launch();
        TitleScene ts = waitFor(TitleScene.class);
        tap(500, 438);
        Text msg = field(ts, "text_message");
        assertTrue(msg.isVisible());
        assertTrue(msg.getText().toString().contains("脱出"));
        // (260,330) is the OK of the description message.
        tap(260, 330);
        assertFalse(msg.isVisible());
    }

    @Test
    public void developerPageOpensTheBrowser() throws Exception {
        launch();
        waitFor(TitleScene.class);
        tap(60, 430);
        Intent i = shadowOf(ma).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().startsWith("https://"));
    }

    @Test
    public void extraSceneIsReachedAndLeft() throws Exception {
        launch();
        waitFor(TitleScene.class);
        tap(680, 438);
        waitFor(ExtraScene.class);
        tap(100, 42);
        waitFor(TitleScene.class);
    }

    @Test
    public void backKeySavesAndFinishes() throws Exception {
        launch();
        waitFor(TitleScene.class);
        back();
        assertTrue(ma.isFinishing());
        assertFalse(prefs().getBoolean("onGame", true));
        // With no game loaded, back still saves, and px holds 400.
        assertEquals(400, prefs().getInt("px", -1));
    }
}
