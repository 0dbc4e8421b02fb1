/*
 * Builds the end-of-game screen. prepare picks a background and highlights one of three rank icons
 * from the result number in pd. It also prints the play time and gotmame count and shows a closing
 * message. A black overlay fades out over 0.7 s, and only when the fade finishes does the phase
 * become MAIN, so the two buttons react only after it. The end button fades to black and loads
 * TitleScene. The tweet button builds a summary with the rank letter, time and count and passes it
 * to sendTweet. plusLoadContents queues only the textures whose isLoad accepts the current result.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class ResultScene extends BaseScene {
    /**
     * Three rank icons, built from tiles 0 to 2 of the sp_rank tiled texture; the icon index lines
     * up with resNum.
     */
    private Sprite sp_rank[] = new Sprite[3];
    private Sprite sp_back;
    private Sprite sp_escape;
    private Sprite sp_resultwindow;
    private Text text_message;
    private Text text_info;
    private BTTextSprite bt_end;
    private BTTextSprite bt_tweet;
    /**
     * WAIT until the fade-in ends, MAIN while the buttons accept input, MOVING once leaving for
     * the title so the buttons stop reacting.
     */
    private PHASE phase;
    private Rectangle rect_black;

    // result
    private int time_fun;
    private int time_byo;
    private int gotmame;
    /**
     * The result number maps 0, 1 and anything else to the A, B and C images and texts in prepare.
     * The value 2 is only the default until prepare reads it.
     */
    private int resNum = 2;

    public ResultScene(MultiSceneActivity baseActivity) {
        super(baseActivity);
        setBackground(new Background(0.0f, 0.0f, 0.0f));
    }

    public void prepare() {
        phase = PHASE.WAIT;

        // Any value other than 0 or 1 falls through to the rank C image.
        resNum = pd.getResultNum();
        if (resNum == 0) {
            // rankA
            sp_back = getSprite(TXS.ED_AKOTO_TRUE.getName());
        } else if (resNum == 1) {
            // rankB
            sp_back = getSprite(TXS.ED_AKOTO_NORMAL.getName());
        } else {
            // rankC
            sp_back = getSprite(TXS.ED_AKOTO_BAD.getName());
        }
        attachChild(sp_back);

        sp_escape = getSprite(TXS.SP_ESCAPE.getName());
        sp_escape.setPosition(0.0f, 0.0f);
        attachChild(sp_escape);

        for (int i = 0; i < sp_rank.length; i++) {
            // Icon i takes tile i and is placed 80 px after the previous one, at x = 120, 200 and
            // 280.
            sp_rank[i] = getSprite(getTiledTextureRegion(TLTXS.SP_RANK.getDas().mytc.name).getTextureRegion(i));
            sp_rank[i].setPosition(i * 80 + 120, 130.0f);
            attachChild(sp_rank[i]);

            // Icons other than the current result are dimmed to 30% colour; if resNum is outside 0
            // to 2, all three are dimmed.
            if (i != resNum) {
                sp_rank[i].setColor(0.3f, 0.3f, 0.3f);
            }
        }

        bt_end = getBTTextSprite_C(TXS.BT_COMMON.getName(), gd.font_22, false);
        bt_end.setPosition(240.0f - 220.0f, 480.0f - 10.0f - bt_end.getHeight());
        bt_end.setText("タイトルへ");
        attachChild(bt_end);

        bt_tweet = getBTTextSprite_C(TXS.BT_COMMON.getName(), gd.font_22, false);
        bt_tweet.setPosition(240.0f - 20.0f, 480.0f - 10.0f - bt_tweet.getHeight());
        bt_tweet.setText("つぶやく");
        attachChild(bt_tweet);

        text_info = getTEXT_C(gd.font_22, 50);
        // Integer division splits playtime into the two displayed parts: for playtime 7500,
        // time_fun = 7500/3600 = 2 and time_byo = (7500-7200)/60 = 5, shown as 2分5秒.
        time_fun = pd.playtime / 3600;
        time_byo = (pd.playtime - (pd.playtime / 3600) * 3600) / 60;
        gotmame = pd.getGotMameNum();
        text_info.setText("タイム：" + time_fun + "分" + time_byo + "秒　マメ：" + gotmame + "こ");
        text_info.setPosition(10.0f, 230.0f);
        attachChild(text_info);

        sp_resultwindow = getSprite(TXS.SP_RESULTWINDOW.getName());
        sp_resultwindow.setPosition(0.0f, 280.0f);
        attachChild(sp_resultwindow);

        // The message is attached to the result window, so its position is relative to the window.
        text_message = getTEXT_L(gd.font_22, 200);
        String smes = "";
        if (resNum == 0) {
            smes = "家が難攻不落であるほど\n" +
                    "どうにかして出てやろうって\n" +
                    "気になってくるわね。ふふ…";
        } else if (resNum == 1) {
            smes = "体の疲れはあんまり感じないけど\n" +
                    "頭の疲れは感じるわね。\n" +
                    "幽霊の脳ってどうなってるのかしら？";

        } else {
            smes = "あら…？\nいつの間にか私の体\n落書きされまくってない…？";
        }
        text_message.setText(smes);
        // Centres the text vertically inside the window, 50 px from its left edge.
        text_message.setPosition(50.0f, sp_resultwindow.getHeight() / 2 - text_message.getHeight() / 2);
        sp_resultwindow.attachChild(text_message);

        // The overlay goes on myhud, covering 800x480, so it sits over the scene content during
        // the fade.
        rect_black = new Rectangle(0.0f, 0.0f, 800.0f, 480.0f, ma.getVertexBufferObjectManager());
        rect_black.setColor(0.0f, 0.0f, 0.0f);
        myhud.attachChild(rect_black);
        // Alpha goes from 1 to 0 over 0.7 s. Setting the phase to MAIN in this listener is what
        // first enables the buttons.
        rect_black.registerEntityModifier(new AlphaModifier(0.7f, 1.0f, 0.0f, new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // 出始め
                phase = PHASE.MAIN;
            }
        }));

        sortChildren();

        // Runs last, after every value from pd that the screen and tweet need has been copied into
        // fields and texts.
        pd.resetData();
    }

    public void plusLoadContents() {
        // j counts only the entries that pass isLoad, for the log line.
        int j = 0;
        for (int i = 0; i < TXS.values().length; i++) {
            if (TXS.values()[i].isLoad(pd)) {
                print("TXS:LOADS " + j);
                j++;
                // Entries with an empty code are skipped; every TXS constant shown returns a
                // non-empty code.
                if (!TXS.values()[i].getCode().isEmpty())
                    arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
            }
        }
        gd.getAd();

        for (int i = 0; i < TLTXS.values().length; i++) {
            DefineAnimatedSpriteBase tdas = TLTXS.values()[i].getDas();
            // A null definition is skipped; SP_RANK returns a new definition on each call.
            if (tdas != null)
                arTTR.add(TLTXS.values()[i].getDas());
        }
    }

    public void plusEndSceneRelease() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // The back key ends the game on press, whatever the phase; the method returns false in
        // every case.
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            switch (e.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    ma.GameFinish();
                    break;
            }
        }
        return false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);

        batchDetLoop();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
        // The touch position is stored in pos before any button check.
        pos.x = pte.getX();
        pos.y = pte.getY();

        if (pte.getAction() == TouchEvent.ACTION_DOWN) {
            if (phase == PHASE.MAIN) {
                // Button presses are registered only in MAIN, so touches during the fade-in or the
                // move to the title do nothing.
                bt_end.checkTouch();
                bt_tweet.checkTouch();
            }
        } else if ((pte.getAction() == TouchEvent.ACTION_UP) || (pte.getAction() == TouchEvent.ACTION_CANCEL)) {
            if (phase == PHASE.MAIN) {
                // The else-if order means one release triggers at most one button, and the end
                // button is checked first.
                if (bt_end.checkRelease()) {
                    ShiftToTitle();
                    gd.pse(SOUNDS.DECIDE);
                } else if (bt_tweet.checkRelease()) {
                    gd.pse(SOUNDS.DECIDE);
                    // Rank letters follow resNum: 1 gives B, 2 gives C, and any other value keeps
                    // A.
                    String srank = "A";
                    if (resNum == 1) srank = "B";
                    else if (resNum == 2) srank = "C";

                    String message = "脱出に成功しました。\n";
                    message += "タイムは" + time_fun + "分" + time_byo + "秒、マメ" + gotmame + "こで" + srank + "ランククリアです。\n";
                    message += "-監禁サレ体質6 https://escape6.example/ #監禁サレ体質6";

                    sendTweet(message);
                }
            }

            // lastbt is cleared on every release or cancel, whatever the phase.
            lastbt = null;
        } else if (pte.getAction() == TouchEvent.ACTION_MOVE) {

        }

        return false;
    }

    /**
     * Returns a listener that hides its entity when the modifier finishes.
     */
    private IEntityModifierListener getDel() {
        return new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setVisible(false);
            }
        };
    }

    /**
     * Same as getDel, but first sets alpha back to 1, so the entity shows at full opacity if it is
     * made visible again.
     */
    private IEntityModifierListener getDelAndDef() {
        return new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                pItem.setAlpha(1.0f);
                pItem.setVisible(false);
            }
        };
    }

    private void ShiftToTitle() {
        // MOVING is set before the 1 s fade so no button reacts during it. When the fade ends, the
        // scene is released and TitleScene is loaded.
        phase = PHASE.MOVING;
        setFadeOut(1.0f, Color.BLACK, new IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                EndSceneRelease();
                ma.CallLoadingScene(new TitleScene(ma), true);
            }
        });
    }

    private enum PHASE {
        WAIT,
        MOVING,
        MAIN
    }

    private enum TLTXS {
        SP_RANK {
            @Override
            public DefineAnimatedSpriteBase getDas() {
                return new DefineAnimatedSpriteBase("sp_rank", "result/sp_rank", new Intint(3, 1));
            }
        };

        public abstract DefineAnimatedSpriteBase getDas();
    }

    /**
     * Each constant supplies the sprite name used by getSprite, the asset code and an isLoad rule.
     * The three ending images each load for only one result number, so prepare finds its
     * background only if pd.getResultNum() is unchanged between plusLoadContents and prepare.
     */
    private enum TXS {
        BT_COMMON {
            @Override
            public String getName() {
                return "bt_common";
            }

            @Override
            public String getCode() {
                return "common/bt_common";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return true;
            }
        },
        SP_ESCAPE {
            @Override
            public String getName() {
                return "sp_escape";
            }

            @Override
            public String getCode() {
                return "result/sp_escape";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return true;
            }
        },
        SP_RESULTWINDOW {
            @Override
            public String getName() {
                return "sp_resultwindow";
            }

            @Override
            public String getCode() {
                return "result/sp_resultwindow";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return true;
            }
        },
        ED_AKOTO_TRUE {
            @Override
            public String getName() {
                return "ed_akoto_true";
            }

            @Override
            public String getCode() {
                return "result/k6_akoto_rankA";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return pd.getResultNum() == 0;
            }
        },
        ED_AKOTO_NORMAL {
            @Override
            public String getName() {
                return "ed_akoto_normal";
            }

            @Override
            public String getCode() {
                return "result/k6_akoto_rankB";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return pd.getResultNum() == 1;
            }
        },
        ED_AKOTO_BAD {
            @Override
            public String getName() {
                return "ed_akoto_bad";
            }

            @Override
            public String getCode() {
                return "result/k6_akoto_rankC";
            }

            @Override
            public boolean isLoad(PlayerData pd) {
                return pd.getResultNum() == 2;
            }
        };

        public abstract String getName();

        public abstract String getCode();

        public abstract boolean isLoad(PlayerData pd);
    }
}
