/*
 * Checks the activity's ads during play. The banner and the icon cells appear only while a menu is
 * open. A full-screen ad shows on an area change once the saved counter intAD reaches its
 * threshold. Pausing and resuming the activity reaches the ad views. Each test starts from saved
 * preferences and reads the ad state from views and private fields.
 */
package isy.ogn.escape6.mld;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.maru.mrd.IconLoader;

import org.junit.Test;

import static org.junit.Assert.*;

public class AdsTest extends PlayTestBase {
    /** The banner, the two icon cells and the icon loader all showing, or all hidden. */
    private void assertAds(boolean shown) {
        int v = shown ? View.VISIBLE : View.GONE;
        assertEquals(v, ma.findViewById(R.id.adView).getVisibility());
        assertEquals(v, ma.findViewById(R.id.myCell1).getVisibility());
        assertEquals(v, ma.findViewById(R.id.myCell2).getVisibility());
        assertEquals(shown, ((IconLoader<?>) field(ma, "myIconLoader")).isLoading());
    }

    /** Searches the door in front of her and waits for the next area's main scene. */
    private void changeArea() throws InterruptedException {
        search();
        waitForOther(ms);
        // A new MainScene is built for the next area, so ms must be refreshed, or later steps
        // would drive the old scene.
        ms = (MainScene) ma.getEngine().getScene();
    }

    @Test
    public void bannerAndIconAdsShowOnlyWhileTheSystemOrWarpMenuIsOpen() throws Exception {
        start(saved(0, "トイレ", 300));
        assertAds(false);
        // The ads appearing shows that this tap opened a menu; the 0.3 s step lets it settle
        // before the tap that closes it.
        tap(754, 414);
        assertAds(true);
        step(0.3f);
        tap(615, 296);
        assertAds(false);

        tap(700, 458);
        assertAds(true);
        step(0.3f);
        tap(645, 356);
        assertAds(false);
        assertEquals("MAIN", phase(ms));
    }

    @Test
    public void interstitialShowsOnTheTenthAreaChangeThenCountsAgain() throws Exception {
        // intAD starts at 8. The first change makes it 9 with no ad. The second shows the ad and
        // saves 0. The third counts to 1 and finds the next ad already loaded.
        start(flag(saved(0, "和室", 1055), ENUM_FLAGS.LIVINGDOOROPEN).putInt("intAD", 8));
        InterstitialAd ad = field(ma, "interstitialAd");
        changeArea();
        assertEquals(9, ma.pd.intAD);
        assertEquals(0, ad.getShownCount());

        // Her x is set before each change, at 155 here and at 1055 on the other side, the points
        // the door is searched from.
        walkTo(ms, 155);
        changeArea();
        assertEquals("和室", ma.pd.nowRoomName);
        assertEquals(1, ad.getShownCount());
        assertEquals(0, ma.getSharedPreferences("SPRDATA", Context.MODE_PRIVATE).getInt("intAD", -1));

        walkTo(ms, 1055);
        changeArea();
        assertEquals(1, ma.pd.intAD);
        assertEquals(1, ad.getShownCount());
        assertTrue(ad.isLoaded());
    }

    @Test
    public void pauseAndResumeReachTheAdViews() throws Exception {
        start(saved(0, "トイレ", 300).putBoolean("useReward", true));
        AdView banner = ma.findViewById(R.id.adView);
        tap(754, 414);
        assertTrue(ma.amrd.isPrepared());
        // pause then stop takes the activity off the screen: the banner pauses, the icon loader
        // stops and the rewarded ad prepared by the menu tap is no longer prepared until resume.
        controller.pause().stop();
        assertTrue(banner.isPaused());
        assertFalse(((IconLoader<?>) field(ma, "myIconLoader")).isLoading());
        assertFalse(ma.amrd.isPrepared());
        controller.start().resume();
        assertFalse(banner.isPaused());
        assertTrue(ma.amrd.isPrepared());
    }
}
