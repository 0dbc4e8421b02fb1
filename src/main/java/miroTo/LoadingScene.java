/*
 * Loading screen that bobs a sprite while a background thread reads the saved data and loads the
 * next scene's resources. setLoadingProcess must run before the scene is shown; CallLoadingScene
 * does this. It resets the sprites and registers a 0.2 s repeating timer. The first timer tick
 * starts the thread; later ticks poll it. When the thread finishes without error, the target scene
 * is prepared and set on the engine. On any exception `shutdown` is set, polling stops, and the
 * loading screen stays up.
 */
package miroTo;

import android.util.Log;
import android.view.KeyEvent;

import isy.ogn.escape6.mld.MainScene;
import isy.ogn.escape6.mld.TitleScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * リソースを一度全部読み込んでからゲームを開始する
 * ロード画面と並行でMainSceneの画像などを読み込む
 */
public class LoadingScene extends BaseScene {

    private Sprite sp_load, sp_load_text;
    /**
     * Chosen by setLoadingProcess and applied in reset to show or hide both sprites.
     */
    private boolean doAnimation;

    public LoadingScene(MultiSceneActivity pma) {
        super(pma);
        setBackground(new Background(0, 0, 0));
        sp_load = getSprite(LoadTextureRegion("common/sp_load"));
        // Centres the sprite on the point (400,240).
        sp_load.setPosition(400 - sp_load.getWidth() / 2, 240 - sp_load.getHeight() / 2);
        attachChild(sp_load);

        sp_load_text = getSprite(LoadTextureRegion("common/sp_load_text"));
        sp_load_text.setPosition(400 - sp_load_text.getWidth() / 2, 100 - sp_load_text.getHeight() / 2);
        attachChild(sp_load_text);
    }

    /**
     * No work is needed here because both sprites are loaded in the constructor.
     */
    @Override
    public void LoadResource() {
    }


    @Override
    public void reset() {
        // Clears old modifiers so that repeated resets do not stack several bobbing loops.
        sp_load.clearEntityModifiers();
        sp_load.setPosition(400 - sp_load.getWidth() / 2, 240 - sp_load.getHeight() / 2);
        // Loops forever: 1 s up by 20 px, then 1 s back; starting at y=200 it goes to 180 and
        // returns to 200.
        sp_load.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(
                        new MoveYModifier(1, sp_load.getY(),
                                sp_load.getY() - 20, EaseSineInOut.getInstance()),
                        new MoveYModifier(1, sp_load.getY() - 20,
                                sp_load.getY(), EaseSineInOut.getInstance()))));
        if (!doAnimation) setAnimationNotVisibled();
        else setAnimationVisibled();
    }

    public void setAnimationNotVisibled() {
        sp_load.setVisible(false);
        sp_load_text.setVisible(false);
    }

    public void setAnimationVisibled() {
        sp_load.setVisible(true);
        sp_load_text.setVisible(true);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void plusLoadContents() {

    }

    @Override
    public void plusEndSceneRelease() {

    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Touches are ignored while loading.
        return false;
    }

    /**
     * Holds the scene the loading thread creates when no target was given; the timer then switches
     * to it.
     */
    BaseScene tbs;


    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Back on the loading screen closes the game. It saves state only once the saved data
        // has been read, so defaults never overwrite it. The event is still reported as unhandled.
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (ma.baseDataLoaded) ma.GameFinish();
                else ma.finish();
            }
        }
        return false;
    }

    /**
     * Set by the loading thread on any failure; the timer checks it to stop polling. It is cleared
     * at the start of each load.
     */
    private boolean shutdown;

    /**
     * bs is the scene to load and show; null means the game decides between the main and title
     * scenes. isAnimation controls whether the loading sprites are visible.
     */
    public void setLoadingProcess(BaseScene bs, boolean isAnimation) {
        shutdown = false;
        tbs = null;
        //広告部(インタースティシャルADの割り込み)
        if (gd.callingIntAD) {
            // The flag is cleared before the call, so each request shows the interstitial once.
            gd.callingIntAD = false;
            ma.intAd_call();
        }
        doAnimation = isAnimation;
        reset();
        // Repeating timer; it removes itself once loading ends, whether it succeeds or fails.
        registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback() {
            // Nulled when loading ends, so any tick that still fires returns early.
            private ILoadingProcess mLoadingProcess = new ILoadingProcess() {
                @Override
                public void loadingProcess(MultiSceneActivity activity) {
                }

                @Override
                public void onLoadFinish(MultiSceneActivity activity) {
                    Log.d("ae", "LoadScene:end");
                }
            };
            private Thread mLoadingThread;

            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Waits until the activity has an engine before doing anything.
                if (ma.getEngine() == null) {
                    return;
                }
                if (mLoadingProcess == null) {
                    return;
                }
                // The first tick starts the thread; each later tick polls it.
                if (mLoadingThread == null) {
                    mLoadingThread = new Thread() {
                        @Override
                        public void run() {
                            // Saved data is read once per activity; baseDataLoaded also decides
                            // whether Back saves on exit.
                            if (!ma.baseDataLoaded) {
                                try {
                                    gd.LoadData(ma);
                                    // Fills pd from preferences; pd.onGame read below comes from
                                    // this load.
                                    SPUtil.getInstance(ma).load_all(ma.pd);
                                    ma.baseDataLoaded = true;
                                    ma.setDebug();
                                    Log.d("ae", "///LoadScene:gd LoadData success");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("ae", "///LoadScene:gd LoadData failed");
                                    shutdown = true;
                                }
                            }
                            // A game in progress resumes in MainScene; otherwise the title screen
                            // is shown.
                            if (bs == null) {
                                if (pd.onGame) tbs = new MainScene(ma);
                                else tbs = new TitleScene(ma);
                                try {
                                    tbs.LoadResource();
                                    Log.d("ae", "///LoadScene:success");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("ae", "///LoadScene:failed");
                                    shutdown = true;
                                }
                            } else {
                                try {
                                    bs.LoadResource();
                                    Log.d("ae", "///LoadScene:success");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("ae", "///LoadScene:failed");
                                    shutdown = true;
                                }
                            }
                            Log.d("ae", "LoadScene:start");
                        }
                    };
                    mLoadingThread.start();
                } else {
                    // Thread ended with no failure: switch to whichever scene was loaded.
                    if (!mLoadingThread.isAlive() && !shutdown) {
                        mLoadingProcess.onLoadFinish(ma);
                        mLoadingProcess = null;
                        mLoadingThread = null;
                        unregisterUpdateHandler(pTimerHandler);
                        Log.d("ae", "///LoadScene:threadStop");
                        if (tbs != null) {
                            tbs.prepare();
                            ma.getEngine().setScene(tbs);
                        } else {
                            bs.prepare();
                            ma.getEngine().setScene(bs);
                        }

                    }
                    // On failure the references are dropped and polling stops, leaving the loading
                    // screen on display.
                    if (shutdown) {
                        mLoadingProcess = null;
                        mLoadingThread = null;
                        unregisterUpdateHandler(pTimerHandler);
                        Log.d("ae", "///LoadScene:Dead End");

                    }

                }
            }

            private ITimerCallback setLoadingProcess(final ILoadingProcess loadingProcess) {
                mLoadingProcess = loadingProcess;
                return this;
            }
        }));
    }
}
