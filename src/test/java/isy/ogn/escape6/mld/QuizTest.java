/*
 * Drives each of the seven in-game quizzes from a saved game: the saved room and position put the
 * player in front of the quiz object, a search and one touch open the quiz sheet, taps set its
 * inputs, and OK closes it. Each test then checks the next talk line and the flag or items the
 * answer gives, and ends the talk with finishTalk so play can go on. Quiz n always means element n
 * of the talk object's qbc array, read by reflection.
 */
package isy.ogn.escape6.mld;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import static org.junit.Assert.*;

/** Each quiz answered on its own sheet; OK at (400,380) unless named. */
public class QuizTest extends PlayTestBase {
    /**
     * Sheet n is the sp_sheet of element n of the talk's qbc array; whether it is visible is how
     * the tests tell that quiz n is open.
     */
    private Sprite sheet(int n) {
        return field(((QuizBaseClass[]) field(talk(), "qbc"))[n], "sp_sheet");
    }

    /** Searches the object in front and touches its first line away: the quiz shows. */
    private void openQuiz(int n) {
        searchAndRead();
        next();
        assertTrue(sheet(n).isVisible());
    }

    /**
     * Touches the same point n times; an n of zero touches nothing.
     */
    private void taps(float x, float y, int n) {
        for (int i = 0; i < n; i++) tap(x, y);
    }

    /** Touches OK; the sheet closes and the line after the quiz's tag slides in. */
    private void ok(int n, float x) {
        tap(x, 380);
        // Checked right after the tap and before any step, so the sheet must hide on the touch
        // itself, not on a later frame.
        assertFalse(sheet(n).isVisible());
        step(0.5f);
    }

    @Test
    public void quiz0DialsOpenTheCorridorDoor() throws Exception {
        start(saved(0, "廊下1", 955));
        openQuiz(0);
        // The dial points are touched 4, 4 and 8 times; these counts are the answer the quiz
        // receives.
        taps(270, 210, 4);
        taps(380, 210, 4);
        taps(490, 210, 8);
        ok(0, 300);
        assertEquals("開いたわ！", line());
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.PASS1DOOROPEN));
        finishTalk(ms);
    }

    @Test
    public void quiz1ColourOrderOpensTheSafe() throws Exception {
        start(saved(0, "和室", 600));
        openQuiz(1);
        // Each b picks one of three buttons in a row: x is 280 + 110·b, so 0, 1 and 2 give 280,
        // 390 and 500.
        for (int b : new int[]{1, 2, 1, 0, 0, 1, 0}) tap(280 + 110 * b, 210);
        ok(1, 400);
        assertEquals("開いたわ！カギの頭が入ってた。", line());
        assertTrue(ma.pd.isHaveItem("カギの頭"));
        finishTalk(ms);
        // The safe also yields mame 2, read once the talk has ended.
        assertTrue(ma.pd.mame[2]);
    }

    @Test
    public void quiz2LettersOpenTheBagAndChangeItsImage() throws Exception {
        start(saved(1, "廊下3", 395));
        // The bag's sprite shows tile 0 before the answer and tile 1 after it, which is how the
        // changed image is checked.
        assertEquals(0, tile("bag"));
        openQuiz(2);
        // Six columns 60 apart (x 250 to 550), each on a row at y 160 or 280, touched 6, 8, 5, 10,
        // 13 and 1 times.
        taps(250, 160, 6);
        taps(310, 280, 8);
        taps(370, 280, 5);
        taps(430, 160, 10);
        taps(490, 280, 13);
        taps(550, 280, 1);
        ok(2, 400);
        assertEquals("開いたわ！細い鉄棒が入ってた。", line());
        assertTrue(ma.pd.isHaveItem("細い鉄棒"));
        assertEquals(1, tile("bag"));
        finishTalk(ms);
    }

    @Test
    public void quiz3RightNumberUnlocksByPhone() throws Exception {
        start(saved(1, "リビング", 390));
        openQuiz(3);
        // 4 0 1 6 2 7, call
        for (int k : new int[]{3, 9, 0, 5, 1, 6, 10}) tap(295 + 100 * (k % 3), 150 + 70 * (k / 3));
        // No OK is touched: the last key closes the sheet by itself. The keypad puts index k at
        // (295 + 100·(k%3), 150 + 70·(k/3)), so key 10 lands at (395, 360), and index k is digit
        // k+1 except 9, which is 0.
        assertFalse(sheet(3).isVisible());
        step(0.5f);
        assertEquals("ドアのロックが外れた音がしたわ！", line());
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.PHONEKEYOPEN));
        finishTalk(ms);
    }

    @Test
    public void quiz4FromExaminingTheNewspaperInTheItemMenu() throws Exception {
        // The newspaper is itemdata row 24 in slot 0; gotItem_10 is marked as got as well.
        start(pocket(saved(1, "倉庫", 280), 0, "新聞", 24).putBoolean("gotItem_10", true));
        tap(646, 414);
        step(0.4f);
        tap(80, 210);
        // (670,188) is a different item-menu button from the hold button at (670,248) that
        // holdItem uses; here it opens quiz 4 straight from the menu, with no search.
        tap(670, 188);
        step(0.3f);
        assertTrue(sheet(4).isVisible());
        int[] taps = {2, 2, 2, 0, 1, 1, 2, 0, 1, 0};
        // Ten cells in two rows of five: cell i sits at (260 + 70·(i%5), 170 + 120·(i/5)), so cell
        // 7 is (400, 290) and is touched taps[7] = 0 times.
        for (int i = 0; i < 10; i++) taps(260 + 70 * (i % 5), 170 + 120 * (i / 5), taps[i]);
        ok(4, 400);
        assertEquals("天気を全部書き込んだわ。\n…あら、電話が鳴ってる！", line());
        // Touching the line away moves the talk on to the ringing phone, which sets CALL2, returns
        // to MAIN and hides the item menu window.
        next();
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.CALL2));
        assertEquals("MAIN", phase(ms));
        assertFalse(((AnimatedSprite) field(field(ms, "imc"), "window_menu")).isVisible());
    }

    @Test
    public void quiz5DigitsOpenTheWoodenBoxWithTheNeedleHeld() throws Exception {
        start(pocket(saved(1, "謎の部屋", 1160), 0, "細い針", 15));
        holdItem(0);
        openQuiz(5);
        // Digit cell d sits at (250 + 75·(d%5), 170 + 120·(d/5)); the first entry, 9, is (550,
        // 290).
        for (int d : new int[]{9, 3, 3, 2, 2, 3, 5}) tap(250 + 75 * (d % 5), 170 + 120 * (d / 5));
        ok(5, 400);
        assertEquals("開いたわ！機械の箱とIDカードが入ってた。", line());
        // The held needle is used up: it leaves the pocket and hand goes back to -1, nothing held.
        assertFalse(ma.pd.isHaveItem("細い針"));
        assertEquals(-1, ma.pd.hand);
        assertTrue(ma.pd.isHaveItem("機械の箱") && ma.pd.isHaveItem("IDカード"));
        finishTalk(ms);
    }

    @Test
    public void quiz6WrongJumpsToTheFailureTagThenTheKeptDigitsOpenTheChest() throws Exception {
        start(saved(1, "廊下3", 1420));
        openQuiz(6);
        // A wrong first column alone (7 touches at x 265) sends the talk to the failure line and
        // sets QUIZ6FAILED.
        taps(265, 190, 7);
        ok(6, 400);
        assertEquals("開かないわ…", line());
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.QUIZ6FAILED));
        assertFalse(ma.pd.isFlagOn(ENUM_FLAGS.PASS3TANSOPEN));
        finishTalk(ms);
        openQuiz(6);
        // The second try touches only the other three columns, so the chest opens only if the
        // first column's seven touches are still set from the failed try.
        taps(355, 190, 7);
        taps(445, 190, 3);
        taps(535, 190, 5);
        ok(6, 400);
        assertEquals("開いたわ！", line());
        assertTrue(ma.pd.isFlagOn(ENUM_FLAGS.PASS3TANSOPEN));
        finishTalk(ms);
    }
}
