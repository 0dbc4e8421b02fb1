/*
 * Plays objects' events from saved games and checks the line shown and the state left behind. This
 * pins how an event file chooses its block: the last matching block runs, and a variable can be
 * compared as equal, at most or at least. An item owned counts apart from the item held, and a
 * quiz answer jumps to its tag and on to a shared line.
 */
package isy.ogn.escape6.mld;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules an object's event file is read by: which block runs, and where a tag jumps to. */
public class EventRulesTest extends PlayTestBase {
    private int shampoo() {
        // The shampoo counter is kept in pd.vars at the enum's ordinal.
        return ma.pd.vars[ENUM_VARIABLE.SYANPU.ordinal()];
    }

    private void searchExpect(String line) {
        searchAndRead();
        assertEquals(line, line());
        finishTalk(ms);
    }

    @Test
    public void theLastMatchingBlockWinsOverTheFirst() throws Exception {
        // the toilet's first block (no condition) still matches, but the mame block comes later
        start(saved(0, "トイレ", 145).putBoolean("mame_0", true).putBoolean("gotItem_0", true));
        searchExpect("普通のトイレね。");
        assertFalse(ma.pd.isHaveItem("トイレのカギ"));
    }

    @Test
    public void variableConditionsEqualAtMostAndAtLeast() throws Exception {
        start(saved(0, "廊下1", 680));
        // The counter goes 3 after the first search, then two presses take it to 1. The next
        // search gives the bean and sets it to 10, after which only the empty line remains.
        searchExpect("コップがあったわ。\nシャンプーも置いてある。");
        assertEquals(3, shampoo());
        searchExpect("シャンプーを押してみたわ。");
        searchExpect("シャンプーを押してみたわ。");
        assertEquals(1, shampoo());
        searchExpect("シャンプーから豆が出てきたわ！");
        assertTrue(ma.pd.mame[9]);
        assertEquals(10, shampoo());
        searchExpect("シャンプーはもう空っぽね。");
    }

    @Test
    public void anItemOwnedAndTheItemHeldAreDifferentConditions() throws Exception {
        start(pocket(pocket(saved(1, "謎の部屋", 1160), 0, "細い針", 15), 1, "サビた手錠", 12));
        searchExpect("細い針を手に持って穴を押せばいいのかしら。");
        holdItem(1);
        // Holding the other item still gives the hint, so owning the needle is not enough; the
        // hole only opens once slot 0 is in hand.
        searchExpect("細い針を手に持って穴を押せばいいのかしら。");
        holdItem(0);
        searchAndRead();
        assertEquals("穴を押したら数字盤が出てきたわ。", line());
    }

    @Test
    public void extraQuizAnswerJumpsToItsTagThenOnToTheSharedLine() throws Exception {
        start(saved(1, "リビング", 390));
        searchAndRead();
        next();
        // 1 1 0, call
        for (int k : new int[]{0, 0, 9, 10}) tap(295 + 100 * (k % 3), 150 + 70 * (k / 3));
        step(0.5f);
        assertEquals("警察ね…幽霊の話は聞いてくれないわ。", line());
        next();
        assertEquals("ちゃんとした番号を探しましょう。", line());
        next();
        assertEquals("MAIN", phase(ms));
        assertFalse(ma.pd.isFlagOn(ENUM_FLAGS.PHONEKEYOPEN) || ma.pd.isFlagOn(ENUM_FLAGS.QUIZ3FAILED));
    }
}
