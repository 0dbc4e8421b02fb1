/*
 * Runs an AndEngine game activity: it sets up an 800x480 landscape camera, creates gd, pd and a
 * loading scene, and runs the ads. There are icon cells, a banner, an interstitial and, when a
 * saved setting allows, a rewarded video. The icon loader, banner and interstitial are created
 * inside a UI-thread runnable posted from onCreateScene. Until it runs, myIconLoader, adView and
 * interstitialAd are null, so the lifecycle callbacks and the show/hide helpers check them first.
 * Each view change goes through runOnUiThread so the helpers can be called from any thread.
 */
package isy.ogn.escape6.mld;

import miroTo.BaseScene;
import miroTo.LoadingScene;
import miroTo.MultiSceneActivity;
import miroTo.SPUtil;
import miroTo.getMemoryInfo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.controller.MultiTouch;

public class MainActivity extends MultiSceneActivity{
	private IconLoader<Integer> myIconLoader;

	private AdView adView;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
			
	protected int getRenderSurfaceViewID() {
		Log.d("ae","getRenderSurfaceViewID");
		return R.id.renderview;
	}

	protected int getLayoutID() {
		Log.d("ae","getLayoutID");
		return R.layout.activity_main;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d("ae","///pmess:onCreate!!");

		// The rewarded-video SDK is set up only when get_load_useHint returns true; otherwise amrd
		// is not assigned here, and the lifecycle methods skip it when it is null.
		if(SPUtil.getInstance(this).get_load_useHint()){
			Log.d("ae","useReward!Loading start");
			try {
				amrd = new AdfurikunMovieReward("YOUR_ADFURIKUN_APP_ID", this);
				AdfurikunMovieRewardListener mlistener = new AdfurikunMovieRewardListener() {
					@Override
					public void onPrepareSuccess() {
						Log.d("aeADFR","動画準備完了！");
					}
					@Override
					public void onStartPlaying(MovieRewardData adInfo) {
						Log.d("aeADFR","動画再生開始");
					}
					@Override
					public void onFinishedPlaying(MovieRewardData adInfo) {
						Log.d("aeADFR","動画再生無事終了");
						// pd and gd are created only in onCreateScene, so a video that finishes
						// before then grants no point; otherwise the new hintPoint is saved under
						// the key "hintPoint" straight away.
						if(pd != null){
							pd.plusHintPoint();
							SPUtil.getInstance(MainActivity.this).save_common(pd.hintPoint, "hintPoint");
							if(gd != null){
								gd.forceUpdateHintPoint = true;
							}
						}
					}

					@Override
					public void onAdClose(MovieRewardData movieRewardData) {
					}

					@Override
					public void onFailedPlaying(MovieRewardData adInfo) {
						Log.d("aeADFR","動画再生に失敗");
					}
				};
				amrd.setAdfurikunMovieRewardListener(mlistener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			Log.d("ae","not useReward!");
		}
		
		try{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//スリープ抑制
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public EngineOptions onCreateEngineOptions() {
 		Log.d("ae","///pmess:onCreateEngineOptions!!");
		// RatioResolutionPolicy keeps this 800x480 aspect ratio on every screen, so scene
		// coordinates stay in this range whatever the device size.
		CAMERA_WIDTH=800;
		CAMERA_HEIGHT =480;

		camera =new BoundCamera(0,0,CAMERA_WIDTH,CAMERA_HEIGHT);
		EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),camera);
		eo.getRenderOptions().setDithering(true);
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);
		eo.getTouchOptions().setNeedsMultiTouch(true);

		// This check only prints; multitouch is requested above whether or not the device supports
		// it.
		if (MultiTouch.isSupported(this)) {
			if (MultiTouch.isSupportedDistinct(this)) {
				System.out.println("multitouch YES");
			} else {
				System.out.println("multitouch no");
			}
		} else {
			System.out.println("multitouch no");
		}

		return eo;
	}
	@Override
	protected Scene onCreateScene() {
		Log.d("ae","/////onCreateScene!!/////");

		MusicFactory.setAssetBasePath("mfx/");
		SoundFactory.setAssetBasePath("sfx/");

		gd = new GameData(this);
		pd = new PlayerData(this);
		baseDataLoaded = false;

		loadscene = new LoadingScene(this);
		Log.d("as","run");
		Log.d("as",getMemoryInfo.getMemoryInfo());
		final Activity activity = this;
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// The guard registers both icon cells only once, even if onCreateScene runs again;
				// Ad_stop then hides them until Ad_call shows them.
				if(myIconLoader == null){
					myIconLoader = new IconLoader<Integer>("YOUR_ICON_LOADER_MEDIA_CODE",activity);
					IconCell myCell1=(IconCell)findViewById(R.id.myCell1);
					myCell1.setTitleColor(Color.WHITE);
					myCell1.addToIconLoader(myIconLoader);
					IconCell myCell2=(IconCell)findViewById(R.id.myCell2);
					myCell2.setTitleColor(Color.WHITE);
					myCell2.addToIconLoader(myIconLoader);

					myIconLoader.setRefreshInterval(60);
					Ad_stop();
				}

				// The request is kept in a field so intAd_call can reuse it to reload the
				// interstitial.
				adRequest = new AdRequest.Builder().build();

				adView = (AdView) findViewById(R.id.adView);
				adView.loadAd(adRequest);

				// The banner starts loading but is hidden at once; ADmob_call makes it visible.
				ADmob_stop();

				interstitialAd = new InterstitialAd(MainActivity.this);
				interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
				interstitialAd.loadAd(adRequest);

			}
		});

		// This can run before the runnable above has assigned adView, and it then does nothing;
		// the call inside the runnable handles that case.
		ADmob_stop();

		loadscene.setLoadingProcess(null,true);
		return loadscene;

	}
	@Override
	public void setDebug(){
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
		// A BACK key-down is offered to the current scene and then always consumed by returning
		// true. Every other key or action returns false without reaching the superclass.
		boolean r = false;
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				BaseScene b = (BaseScene) getEngine().getScene();
				if(b!=null){
					if(b.dispatchKeyEvent(event)){

					}
				}
				r = true;
			}
		}
		return r;
	}

	@Override
	public void onStart() {
		Log.d("ae","///pmess:onStart!!");
		super.onStart();
		if(amrd != null){
			amrd.onStart();
		}
	}
	@Override
	public void onStop() {
		Log.d("ae","///pmess:onStop!!");
		super.onStop();
		if(amrd != null){
			amrd.onStop();
		}
	}
	@Override
	public void onPause(){
		super.onPause();

		Log.d("ae","///pmess:onPause!");
		if(adView != null){
			adView.pause();
		}
		if(amrd != null){
			amrd.onPause();
		}
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}
		// The current scene is cast to BaseScene so its music can be paused; resume restarts it
		// the same way.
		BaseScene b = (BaseScene) getEngine().getScene();
		if(b!=null){
			Log.d("ae","bgmstop");
			b.pauseMusic();
		}
	}
	@Override
	protected void onDestroy() {
		Log.d("ae","///pmess:onDestroy");
		super.onDestroy();
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}

		if (adView != null) {
			adView.destroy();
		}
		if (amrd != null) {
			amrd.onDestroy();
			amrd = null;
		}
		// After the ad objects are released, the process is ended with System.exit(0), but only
		// when isGameLoaded reports true.
		if(isGameLoaded()){
			System.exit(0);
		}
	}
	protected void onResume(){
		Log.d("ae","///pmess:onResume");

		super.onResume();

		if(adView !=null){
			adView.resume();	
		}
		if(amrd != null){
			amrd.onResume();
		}

		BaseScene b = (BaseScene) getEngine().getScene();
		if(b!=null){
			b.restartMusic();
		}

	}

	public synchronized void onResumeGame() {
		Log.d("ae","///pmess:onResumeGame");
		// super.onResumeGame is skipped while mEngine is still null.
		if(mEngine != null) {
			super.onResumeGame();
		}
	}

	public void backToInitial(){
	}

	public void Ad_call(){

		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(myIconLoader!=null){
					myIconLoader.startLoading();
					findViewById(R.id.myCell1).setVisibility(View.VISIBLE);
					findViewById(R.id.myCell2).setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void Ad_stop(){
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(myIconLoader!=null){
					myIconLoader.stopLoading();
					findViewById(R.id.myCell1).setVisibility(View.GONE);
					findViewById(R.id.myCell2).setVisibility(View.GONE);
				}
			}
		});
	}
	public void intAd_call(){

		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(interstitialAd!=null){
					// The counter rises on every call and is saved each time, so it persists
					// across runs. For example, calls 1 to 9 only log. The 10th call shows the ad
					// if it is loaded and resets the counter to 0. If the ad is not loaded, the
					// counter keeps climbing, and the first later call that finds it loaded shows
					// it.
					pd.intAD++;

					//adIntが読み込まれているか
					if(!interstitialAd.isLoaded()){
						// loadAd works asynchronously, so the isLoaded check just below usually
						// reflects an earlier load, not this one.
						interstitialAd.loadAd(adRequest);
					}

					//adIntが読み込まれていて、十回に一回以上の広告数だったら
					if(interstitialAd.isLoaded() && pd.intAD >= 10){
						interstitialAd.show();
						pd.intAD=0;
					}
					else{
						Log.d("ar",pd.intAD+" isl:"+interstitialAd.isLoaded());
					}
					SPUtil.getInstance(MainActivity.this).save_intadc(pd);
				}
			}
		});
	}
	public void Wall_call(){
	}
	public void ADmob_call(){
		if(adView !=null){
			// Visibility is read before posting, so repeated calls while the banner is already
			// shown post nothing.
			if(adView.getVisibility() != View.VISIBLE){

				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if(adView !=null){
							adView.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		}
	}
	public void ADmob_stop(){
		if(adView !=null){
			if(adView.getVisibility() != View.GONE){
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						adView.setVisibility(View.GONE);
						Log.d("ae","//mobstop//");
					}
				});
			}
		}
	}
}
