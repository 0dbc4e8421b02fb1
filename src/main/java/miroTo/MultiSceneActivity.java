/*
 * Abstract base activity holding the state that scenes share through `ma`: camera size, the
 * loading scene, game and player data, and the ad reward handle. It saves play position on exit
 * and routes scene changes through the loading screen. Subclasses supply the ad, debug and reset
 * hooks.
 */
package miroTo;

import android.util.Log;
import android.widget.Toast;

import isy.ogn.escape6.mld.GameData;
import isy.ogn.escape6.mld.PlayerData;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

import org.andengine.engine.camera.Camera;
import org.andengine.ui.activity.SimpleLayoutGameActivity;

/**
 * ma is base
 */
public abstract class MultiSceneActivity extends SimpleLayoutGameActivity {

    /**
     * Col uses the camera size to turn screen-local shape positions into world coordinates.
     */
    public int CAMERA_WIDTH;
    public int CAMERA_HEIGHT;
    public Camera camera;
    public LoadingScene loadscene;
    public GameData gd;
    public PlayerData pd;
    /**
     * Set by LoadingScene's thread once saved data is read.
     */
    public boolean baseDataLoaded;
    public AdfurikunMovieReward amrd;

    /**
     * Saves the current position and play time, and stores onGame as false, so the next launch
     * loads the title scene. It then finishes the activity on the UI thread.
     */
    public void GameFinish() {
        SPUtil.getInstance(this).save_common(pd.nowArea,"nowArea");
        SPUtil.getInstance(this).save_common(pd.nowRoomName,"nowRoomName");
        SPUtil.getInstance(this).save_common(pd.px,"px");
        SPUtil.getInstance(this).save_common(pd.playtime,"playtime");
        pd.onGame = false;
        SPUtil.getInstance(this).save_common(pd.onGame,"onGame");
        Log.d("ae", "correctly finish");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
        System.gc();
    }

    /**
     * The loading process is set up before the scene is shown, so the sprites and timer are ready
     * when it appears.
     */
    public void CallLoadingScene(BaseScene nextscene, boolean isAnimation) {
        loadscene.setLoadingProcess(nextscene, isAnimation);
        getEngine().setScene(loadscene);
    }

    @Override
    protected void onCreateResources() {

    }

    public abstract void intAd_call();

    /**
     * Posts to the UI thread, so it can be called from the loading thread or the engine thread.
     */
    public void callToast(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MultiSceneActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public abstract void setDebug();

    public abstract void backToInitial();


    public abstract void Wall_call();

    public abstract void Ad_call();

    public abstract void Ad_stop();

    public abstract void ADmob_call();

    public abstract void ADmob_stop();

}
