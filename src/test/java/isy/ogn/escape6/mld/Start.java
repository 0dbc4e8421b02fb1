package isy.ogn.escape6.mld;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, not a test (surefire's default names leave it out): builds and resumes MainActivity,
 * advances the Looper clock until the title scene shows, and prints the app's log lines.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
public class Start extends GameTestBase {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        waitFor(TitleScene.class);
        System.out.println("showing: " + ma.getEngine().getScene().getClass().getSimpleName());
    }
}
