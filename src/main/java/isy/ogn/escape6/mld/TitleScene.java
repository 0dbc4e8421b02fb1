/*
 * Builds and runs the title menu, a small state machine keyed by the PHASE field. prepare builds
 * the background and menu buttons on the scene, plus a hidden dimming overlay, message text and a
 * yes/no pair on the HUD. Touch-down events mark the buttons that may respond in the current
 * phase, and touch-up events act on the one released. Choices can open an explanation panel, a
 * confirm-overwrite alert or a sound notice, or fade to black and hand control to MainScene or
 * ExtraScene. The saved-data flag (pd.isData) decides whether continuing is allowed and whether
 * starting over first asks for confirmation.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TitleScene extends BaseScene {
	private Sprite sp_title;
	private BTTextSprite bt_omake, bt_info, bt_continue, bt_newGame, bt_yes, bt_no;
	private BTsprite bt_isy;
	private Rectangle rect_black;
	private Text text_message;

	/**
	 * Which input the touch handler accepts; MOVING and STARTING match no branch, so touches
	 * during a fade-out do nothing and cannot start a second transition.
	 */
	private PHASE phase;
	public TitleScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(0f, 0f, 0f));
	}
	@Override
	public void prepare(){
		ma.ADmob_stop();
		phase =PHASE.MAIN;
//タイトル背景画像
		sp_title = getSprite(TXS.SP_TITLE.getName());
		sp_title.setPosition(0, 0);
		attachChild(sp_title);
//はじめから
		bt_newGame = getBTTextSprite_C(TXS.BT_TITLE.getName(),gd.font_22,false);
		bt_newGame.setText("はじめから");
		bt_newGame.setPosition(140,340);
		attachChild(bt_newGame);
//つづき
		bt_continue = getBTTextSprite_C(TXS.BT_TITLE.getName(),gd.font_22,false);
		bt_continue.setText("つづきから");
		bt_continue.setPosition(320,340);
		attachChild(bt_continue);
		// Without saved data the continue button is only darkened here; the touch handler
		// separately refuses to arm it, so it cannot be pressed.
		if(!pd.isData){
			bt_continue.setBindColor_Dark();
		}
//とりせつ
		bt_info = getBTTextSprite_C(TXS.BT_TITLE.getName(),gd.font_22,false);
		bt_info.setText("ゲーム説明");
		bt_info.setPosition(420,410);
		attachChild(bt_info);
//おまけ
		bt_omake = getBTTextSprite_C(TXS.BT_TITLE.getName(),gd.font_22,false);
		bt_omake.setText("おまけ");
		bt_omake.setPosition(600,410);
		attachChild(bt_omake);
//開発者ページ
		bt_isy = getBTsprite(TXS.BT_ISY.getName());
		bt_isy.setPosition(0, 380);
		attachChild(bt_isy);

		//黒背景画像
		rect_black = new Rectangle(0f, 0f, 800f, 480f, ma.getVertexBufferObjectManager());
		rect_black.setColor(0f, 0f, 0f, 0.8f);
		rect_black.setVisible(false);
		myhud.attachChild(rect_black);

		text_message = getTEXT_C(gd.font_22, 300);
		text_message.setVisible(false);
		myhud.attachChild(text_message);

		bt_yes = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_yes.setPosition(200, 300);
		bt_yes.setVisible(false);
		myhud.attachChild(bt_yes);

		bt_no = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		// Right-aligns the "no" button so its right edge sits at x=600, mirroring "yes" whose left
		// edge is at x=200.
		bt_no.setPosition(600-bt_no.getWidth(), 300);
		bt_no.setVisible(false);
		myhud.attachChild(bt_no);

		sortChildren();
	}
	@Override
	public void plusLoadContents() {
		//ロードする素材のリスト
		int c=0;
		for(int i=0; i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad(gd)){
				print("TXS:LOADS " + c);
				c++;
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
				}
			}
		}
	}
	@Override
	public void plusEndSceneRelease() {

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent e){
		if(e.getAction()==KeyEvent.ACTION_DOWN && e.getKeyCode()==KeyEvent.KEYCODE_BACK){
			ma.GameFinish();
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
//Determine
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		pos.x = pte.getX(); pos.y = pte.getY();

		if (pte.getAction() == TouchEvent.ACTION_DOWN) {
			if(phase == PHASE.MAIN){
				bt_newGame.checkTouch();
				// checkTouch arms a button on press and checkRelease acts only for an armed
				// button, so skipping continue here keeps its release branch from ever firing
				// without data.
				if(pd.isData){bt_continue.checkTouch();}
				bt_info.checkTouch();
				bt_omake.checkTouch();
				bt_isy.checkTouch();
			}else if(phase==PHASE.INFO) {
				bt_yes.checkTouch();
			}else if(phase==PHASE.ALERT) {
				bt_yes.checkTouch();
				bt_no.checkTouch();
			}else if(phase==PHASE.NOTICE) {
				// In the notice phase any touch-down starts the game, with no button involved;
				// gameStart moves the phase to STARTING at once, so the game is not started twice.
				gd.pse(SOUNDS.DECIDE);
				gameStart();
			}
		}else if (pte.getAction() == TouchEvent.ACTION_UP || pte.getAction() == TouchEvent.ACTION_CANCEL) {
			if(phase == PHASE.MAIN){
				if(bt_newGame.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					// Starting over with data already present first asks for confirmation through
					// the alert panel.
					if(pd.isData){
						setAlert();
					}else{
						// The saved-data flag is set and stored before the sound notice appears,
						// so the game counts as having data from this point on.
						pd.isData = true;
						SPUtil.getInstance(ma).save_common(pd.isData, "isData");
						rect_black.setVisible(true);
						text_message.setVisible(true);
						String sAlert = "本ゲームでは一部の謎解きや\n"
								+"演出にサウンドを使用します。\n"
								+"アプリ音量をオンにしてお楽しみください。"
								+"\n\nタッチで開始します";
						text_message.setText(sAlert);
						// Centres the text on the 800-wide screen; for example, a text 300 wide is
						// placed at x = 400 - 150 = 250.
						text_message.setPosition(400 - text_message.getWidth()/2, 180);
						phase = PHASE.NOTICE;
					}
				}else if(bt_continue.checkRelease()){//続きから
					gd.pse(SOUNDS.DECIDE);
					gameStart();
				}else if(bt_info.checkRelease()){//ゲーム説明
					gd.pse(SOUNDS.DECIDE);
					setInfo();
				}else if(bt_omake.checkRelease()){//おまけ
					gd.pse(SOUNDS.DECIDE);
					// MOVING blocks further menu input while the 0.5 s fade runs. When the fade
					// finishes, the listener releases this scene and loads ExtraScene.
					phase = PHASE.MOVING;
					IEntityModifierListener del = new IEntityModifierListener(){
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							EndSceneRelease();
							ma.CallLoadingScene(new ExtraScene(ma),true);
						}
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}};
					setFadeOut(0.5f, Color.BLACK, del);
				}else if(bt_isy.checkRelease()){//開発者ページ
					gd.pse(SOUNDS.DECIDE);
					callURL("https://play.google.com/store/apps/developer?id=ExampleDeveloper");
				}
			}else if(phase == PHASE.INFO) {
				if (bt_yes.checkRelease()) {
					phase = PHASE.MAIN;
					detInfo();
					gd.pse(SOUNDS.CANCEL);
				}
			}else if(phase == PHASE.ALERT) {
				if(bt_yes.checkRelease()) {
					// Confirmed overwrite: the old progress is cleared, then the data flag is set
					// again and stored, because resetData comes first.
					pd.resetData();
					pd.isData = true;
					SPUtil.getInstance(ma).save_common(pd.isData, "isData");
					gameStart();
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_no.checkRelease()){
					phase = PHASE.MAIN;
					detAlert();
					gd.pse(SOUNDS.CANCEL);
				}
			}
			// Clears the shared last-button reference after every release or cancel, whether or
			// not a button fired, so no press carries over to the next touch.
			lastbt=null;
		}
		return false;
	}

	private IEntityModifierListener getDel(){
		return new IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}};
	}
	private IEntityModifierListener getDelAndDef(){
		return new IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setAlpha(1f);
				pItem.setVisible(false);
			}};
	}

	/**
	 * The info panel reuses the alert's overlay and yes button relabelled "OK", and hides "no".
	 * detInfo undoes it, and the handler sets the phase back to MAIN.
	 */
	private void setInfo(){
		phase = PHASE.INFO;
		rect_black.setVisible(true);
		text_message.setVisible(true);
		String s = "気が付いたら知らない家屋に監禁されている\n"
				+"体質を持つ幽霊少女「あこと」ちゃん。\n"
				+"彼女を操作して、家屋を調べ上げ\n"
				+"なんとか脱出を図るゲームです。\n\n"
				+"幽霊としての生活に慣れ、新しい力を手に入れた\n"
				+"彼女をうまく制御して頑張りましょう。\n\n"
				+"操作説明等はゲーム内で確認できます。";
		text_message.setText(s);
		text_message.setPosition(400 - text_message.getWidth()/2, 30);
		bt_yes.setText("OK");
		bt_yes.setVisible(true);
		bt_no.setVisible(false);
	}
	private void detInfo(){
		rect_black.setVisible(false);
		text_message.setVisible(false);
		bt_yes.setVisible(false);
		bt_no.setVisible(false);
	}
	/**
	 * Shares the HUD widgets with setInfo, so only one panel can be showing at a time; the phase
	 * decides which buttons the handler checks.
	 */
	private void setAlert(){
		phase = PHASE.ALERT;
		rect_black.setVisible(true);
		text_message.setVisible(true);
		String s = "既にプレイ中のデータが存在しています。\n最初から開始してもよろしいですか？";
		text_message.setText(s);
		text_message.setPosition(400 - text_message.getWidth()/2, 30);
		bt_yes.setText("はい");
		bt_yes.setVisible(true);
		bt_no.setText("いいえ");
		bt_no.setVisible(true);
	}
	private void detAlert(){
		rect_black.setVisible(false);
		text_message.setVisible(false);
		bt_yes.setVisible(false);
		bt_no.setVisible(false);
	}
	private void gameStart(){
		// Stores onGame as true before the fade starts. The listener runs only when the 0.5 s
		// fade-out to black ends; it releases this scene and then loads MainScene.
		phase = PHASE.STARTING;
		pd.onGame = true;
		SPUtil.getInstance(ma).save_common(pd.onGame,"onGame");
		IEntityModifierListener del = new IEntityModifierListener(){
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				EndSceneRelease();
				ma.CallLoadingScene(new MainScene(ma),true);
			}
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}};
		setFadeOut(0.5f, Color.BLACK, del);
	}
	private enum PHASE {WAIT, MOVING, MAIN, INFO, ALERT, STARTING, NOTICE}
	/**
	 * Each constant gives a texture's lookup name, its asset code and whether plusLoadContents
	 * should load it; every isLoad here returns true, ignoring gd.
	 */
	private enum TXS {
		BT_TITLE{
			@Override public String getName() {return "bt_title";}
			@Override public String getCode() {return "title/bt_title";}
			@Override public boolean isLoad(GameData gd) {return true;}
		},
		SP_TITLE{
			@Override public String getName() {return "k6_title";}
			@Override public String getCode() {return "title/k6_title";}
			@Override public boolean isLoad(GameData gd) {return true;}
		},
		BT_DEFAULT{
			@Override public String getName() {return "bt_default";}
			@Override public String getCode() {return "common/bt_default";}
			@Override public boolean isLoad(GameData gd) {return true;}
		},
		BT_ISY{
			@Override public String getName() {return "bt_isy";}
			@Override public String getCode() {return "common/bt_isy";}
			@Override public boolean isLoad(GameData gd) {return true;}
		}
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad(GameData gd);
	}
}
