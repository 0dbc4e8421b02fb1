/*
 * A four-digit dial puzzle shown on the scene's HUD. The constructor builds and hides a sheet,
 * four digit sprites and an OK button. open and close switch their visibility together with the
 * phase, and myTouchEvent reacts only while the phase is MAIN. Tapping a digit steps it from 0 to
 * 9 and wraps. Releasing OK closes the puzzle and reports whether the four digits match ans.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * 4つの数字と確定ボタンを持つクイズのクラス
 */
public class QuizClass_6 extends QuizBaseClass {

    /**
     * isMatching compares these answer digits position by position with uinput, so ans and uinput
     * need the same length as sp_num.
     */
    private final int ans[] = {7, 7, 3, 5};
    /**
     * close does not reset these digits, so digits entered before a close are still there when the
     * puzzle is opened again.
     */
    private int uinput[] = {0, 0, 0, 0};

    // sp
    private AnimatedSprite sp_num[] = new AnimatedSprite[4];

    private BaseScene mybs;
    private Sprite sp_sheet;
    private BTTextSprite bt_ok;

    public QuizClass_6(BaseScene _bs, int Zindex) {
        mybs = _bs;

        sp_sheet = _bs.getSprite("quiz_sheet_6");
        sp_sheet.setZIndex(Zindex);
        // Centres the sheet on the point (400, 240).
        sp_sheet.setPosition(400.0f - (sp_sheet.getWidth() / 2.0f), 240.0f - sp_sheet.getHeight() / 2.0f);
        sp_sheet.setVisible(false);
        _bs.myhud.attachChild(sp_sheet);

        for (int i = 0; i < sp_num.length; i++) {
            sp_num[i] = _bs.getAnimatedSprite("quiz_nums");
            sp_num[i].setZIndex(Zindex + 1);
            // Digits sit 90 px apart, starting 25 px inside the sheet's left edge; with the sheet
            // at x=100 they land at 125, 215, 305 and 395.
            sp_num[i].setPosition(sp_sheet.getX() + 25.0f + (i * 90), 140.0f);
            sp_num[i].setVisible(false);
            _bs.myhud.attachChild(sp_num[i]);
        }

        bt_ok = _bs.getBTTextSprite_C("bt_default", _bs.gd.font_22, false);
        bt_ok.setText("OK");
        bt_ok.setZIndex(Zindex + 2);
        // Centres the button horizontally and puts its bottom edge 10 px above the sheet's bottom.
        bt_ok.setPosition(400.0f - (bt_ok.getWidth() / 2.0f), sp_sheet.getY() + sp_sheet.getHeight() - 10.0f - bt_ok.getHeight());
        bt_ok.setVisible(false);
        _bs.myhud.attachChild(bt_ok);

        // With the phase at NONE, myTouchEvent ignores touches until open is called.
        phase = PHASE.NONE;
    }

    public void open() {
        phase = PHASE.MAIN;
        sp_sheet.setVisible(true);

        for (AnimatedSprite sp : sp_num) sp.setVisible(true);
        bt_ok.setVisible(true);
    }

    public void close() {
        phase = PHASE.NONE;
        sp_sheet.setVisible(false);

        for (AnimatedSprite sp : sp_num) sp.setVisible(false);
        bt_ok.setVisible(false);
    }

    @Override
    public int myTouchEvent(TouchEvent pte) {
        // The result stays -1 unless OK is released; 0 means correct and 1 means wrong.
        int _ret = -1;
        if (phase == PHASE.MAIN) {
            if (pte.getAction() == TouchEvent.ACTION_DOWN) {
                bt_ok.checkTouch();
                for (int i = 0; i < sp_num.length; i++) {
                    // Every digit under the touch steps once per press, and 9 wraps to 0. The tile
                    // index is set to the digit itself.
                    if (Col.hitcheck(mybs, sp_num[i])) {
                        uinput[i]++;
                        if (uinput[i] > 9) uinput[i] = 0;
                        sp_num[i].setCurrentTileIndex(uinput[i]);
                        mybs.gd.pse(SOUNDS.CUR);
                    }
                }
            } else if ((pte.getAction() == TouchEvent.ACTION_CANCEL) || (pte.getAction() == TouchEvent.ACTION_UP)) {
                // close runs before the result is computed, which sets the phase back to NONE so
                // later touches are ignored.
                if (bt_ok.checkRelease()) {
                    close();
                    mybs.gd.pse(SOUNDS.DECIDE);
                    _ret = isMatching() ? 0 : 1;
                }
            }
        }
        return _ret;
    }

    /**
     * Returns false at the first position that differs; input 7,7,3,4 fails at index 3.
     */
    private boolean isMatching() {
        for (int i = 0; i < ans.length; i++) {
            if (uinput[i] != ans[i]) return false;
        }
        return true;
    }
}
