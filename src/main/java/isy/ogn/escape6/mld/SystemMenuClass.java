/*
 * Runs the in-game system menu: a popup window on the scene's HUD that shows play time and
 * collected item markers and lets the player get hints, read a six-page guide, open two external
 * pages, go back to the title, or close the menu. The constructor builds every widget once and
 * hides those not in use. set() opens the window, myTouchEvent handles the player's choices, and
 * update refreshes the clock and the hint-point display. A PHASE value decides which buttons
 * respond, and each set/det pair of methods shows or hides one screen's widgets as the phase
 * changes. Touches are ignored until the opening animation ends; a hint is chosen from the
 * player's flags and items, paid for in hint points, and passed to the TalkClass once the window
 * has shrunk away.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

/**
 * One instance owns all of its scene's menu widgets; phase and canTouch together decide whether a
 * touch is handled and how.
 */
public class SystemMenuClass {
	private TalkClass tclink;
	private BaseScene mybs;
	private AnimatedSprite window_menu;
	/**
	 * Ten item markers in a row at x = i*65+50, so the last one sits at x=635; updateMame lights
	 * or dims them from the player's flags.
	 */
	private Sprite[] sp_mame = new Sprite[10];
	private Text text_playtime;
	private Text text_message;
	
	/**
	 * The six main-screen buttons: hint, guide, two external pages, back to title and close. Their
	 * indexes are fixed by the release checks in myTouchEvent.
	 */
	private BTTextSprite[] bts = new BTTextSprite[6];
	
	/**
	 * Used both as the smallest scale and as the length in seconds of each animation step, because
	 * each ScaleModifier gets it as its duration as well as a scale.
	 */
	private final float wmin = 0.1f;
	private PHASE phase = PHASE.NONE;
	/**
	 * False while the window is animating. Only the listener from getIEML_canTouch sets it true,
	 * and each closing path sets it false first.
	 */
	private boolean canTouch;
	
	/**
	 * Reused on several screens: close on the guide, yes on the title check, big hint or
	 * enable-videos on the hint check. Each screen therefore sets its text again, and its tint is
	 * reset on leaving the hint screen.
	 */
	private BTTextSprite bt_yes;
	private BTTextSprite bt_no;
	//次の4つはヒントチェックの追加部分
	private Sprite sp_cake;
	/**
	 * Spends 1 point for a normal hint; it only takes touches while hintPoint is above 0.
	 */
	private BTTextSprite bt_hintUse;
	private Text text_point;
	private BTTextSprite bt_pointGet;
	
	/**
	 * Guide page arrows; curR uses the left-arrow image flipped.
	 */
	private BTsprite curL;
	private BTsprite curR;
	/**
	 * Current guide page, 0 to 5. It is never reset, so reopening the guide shows the last page
	 * read.
	 */
	private int page;
	
	/**
	 * Both values are worked out from playtime by timeUpdate.
	 */
	private int time_fun, time_byo; // 経過時間用
	/**
	 * Decides what getHintNum charges and which hint list is used: true for a normal hint (1
	 * point), false for a big hint (2 points).
	 */
	private boolean isNormalHint;
	
	
	public SystemMenuClass(BaseScene _bs, int zindex, TalkClass tc) {
		mybs = _bs;
		Zindex = zindex;
		tclink = tc;
		
		window_menu = mybs.getAnimatedSprite("window_menu");
		// Centres the window horizontally on x=400, 20 down from the top.
		window_menu.setPosition(400-window_menu.getWidth()/2, 20);
		window_menu.setVisible(false);
		window_menu.setZIndex(Zindex);
		mybs.myhud.attachChild(window_menu);	
			
		text_playtime = mybs.getTEXT_C(mybs.gd.font_22, 100);
		text_playtime.setText("経過時間　00：00");
		text_playtime.setPosition(20, 20);
		window_menu.attachChild(text_playtime);
		
		text_message = mybs.getTEXT_L(mybs.gd.font_22, 500);
		text_message.setText("");
		text_message.setPosition(20, 20);
		text_message.setVisible(false);
		window_menu.attachChild(text_message);
		
		for (int i = 0; i < sp_mame.length; i++) {
			sp_mame[i] = mybs.getSprite("sp_mame");
			sp_mame[i].setPosition(i * 65 + 50, 70);
			window_menu.attachChild(sp_mame[i]);
		}
		
		sp_cake = mybs.getSprite("sp_cake");
		sp_cake.setPosition(20, 20);
		sp_cake.setVisible(false);
		window_menu.attachChild(sp_cake);
		
		for (int i = 0; i < bts.length; i++) {
			bts[i] = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
			// Two rows of three: the column is i%3 and the row is i/3, so bts[4] lands at x=270,
			// y=240.
			bts[i].setPosition((i % 3) * 220 + 50, (i / 3) * 90  + 150);
			window_menu.attachChild(bts[i]);
		}
		
		bts[0].setText("ヒント");
		bts[1].setText("操作説明");
		bts[2].setText("監禁シリーズ");
		bts[3].setText("ABCアプリ\nシリーズ");
		bts[4].setText("タイトルに戻る");
		bts[5].setText("メニュー閉じる");
		
		bt_yes = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
		// Yes sits 20 above the window's bottom edge and 100 in from its left edge.
		bt_yes.setPosition(100, window_menu.getHeight() - 20 - bt_yes.getHeight());
		bt_yes.setVisible(false);
		window_menu.attachChild(bt_yes);
		
		bt_no = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
		// Mirrors bt_yes, so bt_no's right edge is as far from the window's right edge as bt_yes's
		// left edge is from the left.
		bt_no.setPosition(window_menu.getWidth() - bt_yes.getX() - bt_no.getWidth(), window_menu.getHeight() - 20 - bt_no.getHeight());
		bt_no.setVisible(false);
		window_menu.attachChild(bt_no);
		
		text_point = mybs.getTEXT_C(mybs.gd.font_22, 50);
		text_point.setVisible(false);
		window_menu.attachChild(text_point);
		
		bt_hintUse = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
		// The point-spending pair sits 100 above the yes/no row; bt_pointGet is mirrored the same
		// way as bt_no.
		bt_hintUse.setPosition(100, window_menu.getHeight() - 120 - bt_hintUse.getHeight());
		bt_hintUse.setVisible(false);
		bt_hintUse.setText("ヒントを入手\n必要ポイント:1");
		window_menu.attachChild(bt_hintUse);
		
		bt_pointGet = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
		bt_pointGet.setPosition(window_menu.getWidth() - bt_hintUse.getX() - bt_pointGet.getWidth(), window_menu.getHeight() - 120 - bt_pointGet.getHeight());
		bt_pointGet.setVisible(false);
		bt_pointGet.setText("動画を見る");		
		window_menu.attachChild(bt_pointGet);
		
		curL = _bs.getBTsprite("bt_cur_L");
		curL.setPosition(400, window_menu.getHeight() - 30 - curL.getHeight());
		curL.setVisible(false);
		window_menu.attachChild(curL);
		
		// Same image as curL, flipped below to point right.
		curR = _bs.getBTsprite("bt_cur_L");
		curR.setFlippedHorizontal(true);
		curR.setPosition(600, window_menu.getHeight() - 30 - curR.getHeight());
		curR.setVisible(false);
		window_menu.attachChild(curR);		
		
		// Stays false until set() runs and its opening animation finishes.
		canTouch = false;
		time_fun = 0;
		time_byo = 0;
	}
	
	public void prepareLoad(){
		
	}
	
	/**
	 * Opens the menu on the main screen. It does not call setMain, so it relies on the main
	 * widgets being visible already, as the constructor, the close button and the hint paths leave
	 * them.
	 */
	public void set() {
		phase = PHASE.MAIN;
		window_menu.setVisible(true);
		window_menu.setScale(wmin);
		window_menu.clearEntityModifiers();
		// Grows in two 0.1 s steps: first the width from 0.1 to full while the height stays at
		// 0.1, then the height to full. canTouch turns true only when the second step ends.
		window_menu.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(wmin, wmin, 1, wmin, wmin), new ScaleModifier(wmin, 1, 1, wmin, 1, getIEML_canTouch())));
		
		timeUpdate();
		updateMame();
		
		// Of the paths shown, only the back-to-title path undoes these two calls, with ADmob_stop
		// and Ad_stop.
		mybs.ma.ADmob_call();
		mybs.ma.Ad_call();
		// Every opening starts from the normal hint cost until a hint branch picks otherwise.
		isNormalHint = true;
		
		//システムメニューを開いた直後にデータをセーブする
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.nowArea, "nowArea");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.nowRoomName, "nowRoomName");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.px, "px");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.playtime, "playtime");
	}
	
	/**
	 * Redraws the clock whenever playtime is a multiple of 60. It also applies a one-time
	 * hint-point refresh when forceUpdateHintPoint is set elsewhere.
	 */
	public void update() {
		int pt = mybs.pd.playtime;
		if (pt % 60 == 0 && text_playtime.isVisible()) { // 1秒に1回文字更新
			timeUpdate();
		}
		
		// The flag is cleared only here. If it is set while the hint screen is not showing, it
		// waits until that screen is next open with videos enabled.
		if (mybs.gd.forceUpdateHintPoint && phase == PHASE.HINTCHECK && mybs.pd.useReward) {// 強制更新を一度だけ行う
			mybs.gd.forceUpdateHintPoint = false;
			updateDrawPoint();
		}
	}
	
	/**
	 * Treats 60 playtime units as a second. For example, 7500 gives 7500/3600 = 2 minutes and
	 * (7500-7200)/60 = 5 seconds; minutes are never carried into hours.
	 */
	private void timeUpdate() {
		int pt = mybs.pd.playtime;
		time_fun = pt / 3600;
		time_byo = (pt - (pt/3600*3600)) / 60;
		
		text_playtime.setText("経過時間　" + time_fun + "分" + time_byo + "秒");
		// Placed again after every text change.
		text_playtime.setPosition(20, 20);
	}

	/**
	 * @param touchEvent タッチイベント
	 * @return
	-1：何もなし
	0：ゲームが再開されるだけ
	1：ヒントイベントが開始される
	*/
	public int myTouchEvent(TouchEvent touchEvent) {
		if (!canTouch) return -1; // アニメーション途中はタッチを受け付けない
		
		//--------
		//TouchDown
		//--------
		if (touchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			//Main
			if (phase == PHASE.MAIN) {
				// A touch down only arms the buttons that belong to the current phase; the actions
				// themselves run on release further down.
				for (int i = 0; i < bts.length; i++) {
					bts[i].checkTouch(window_menu);
				}
			//Hintcheck	
			} else if (phase == PHASE.HINTCHECK) {
				// With videos enabled, the hint button needs at least 1 point and the big hint
				// (bt_yes) needs at least 2, matching what getHintNum charges. Getting points and
				// cancelling need none.
				if (mybs.pd.useReward) {
					if (mybs.pd.hintPoint > 0) bt_hintUse.checkTouch(window_menu);
					if (mybs.pd.hintPoint > 1) bt_yes.checkTouch(window_menu);
					bt_pointGet.checkTouch(window_menu);
					bt_no.checkTouch(window_menu);
				} else {
					bt_yes.checkTouch(window_menu);
					bt_no.checkTouch(window_menu);
				}
			//INFO
			} else if (phase == PHASE.INFO) {
				bt_yes.checkTouch(window_menu);
				curL.checkTouch(window_menu);
				curR.checkTouch(window_menu);
			} else if (phase == PHASE.TITLECHECK) {
				bt_yes.checkTouch(window_menu);
				bt_no.checkTouch(window_menu);
			}
		//--------
		//TouchUp
		//--------
		//タッチキャンセルを兼ねる
		} else if (touchEvent.getAction() == TouchEvent.ACTION_UP || touchEvent.getAction() == TouchEvent.ACTION_CANCEL) {
			//Main
			if (phase == PHASE.MAIN) {
				// Only the first released button in this chain acts. A release outside all six
				// returns -1 and leaves the phase as it is.
				if (bts[0].checkRelease(window_menu)) {
					detMain();
					setHintCheck();
					mybs.gd.pse(SOUNDS.DECIDE);
				} else if (bts[1].checkRelease(window_menu)) {
					detMain();
					setInfo();
					mybs.gd.pse(SOUNDS.DECIDE);				
				} else if (bts[2].checkRelease(window_menu)) {
					mybs.gd.pse(SOUNDS.DECIDE);
					mybs.callURL("http://blog.example/series/KankinSareSeriesPage.html");
				} else if (bts[3].checkRelease(window_menu)) {
					mybs.gd.pse(SOUNDS.DECIDE);
					mybs.callURL("https://play.google.com/store/apps/developer?id=ABC");
				} else if (bts[4].checkRelease(window_menu)) {
					detMain();
					setTitleCheck();
					mybs.gd.pse(SOUNDS.DECIDE);
				} else if (bts[5].checkRelease(window_menu)) {
					canTouch = false;
					mybs.gd.pse(SOUNDS.CANCEL);
					window_menu.clearEntityModifiers();
					// Closes in the reverse order of opening: the height shrinks to 0.1 first,
					// then the width, and getIEML_delete hides the window. Returning 0 tells the
					// caller the game resumes.
					window_menu.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(wmin, 1, 1, 1, wmin), new ScaleModifier(wmin, 1, wmin, wmin, wmin, getIEML_delete())));
					return 0;
				} else {
					return -1;
				}
				
			//Hintcheck	
			} else if (phase == PHASE.HINTCHECK) {
				//ヒントポイントの処理を適用
				if (mybs.pd.useReward) {
					// isNormalHint must be set before getHintNum runs, because that call charges
					// points based on it. setMain then puts back the main screen under the
					// shrinking window, so the next opening starts there.
					if (bt_hintUse.checkRelease(window_menu)) {
						isNormalHint = true;
						int ihn = getHintNum();
						detHintCheck();
						setMain();
						mybs.gd.pse(SOUNDS.DECIDE);
						canTouch = false;
						window_menu.clearEntityModifiers();
						// The hint event opens only after the shrink ends, through getIEML_hint
						// and the number captured here.
						window_menu.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(wmin, 1, 1, 1, wmin), new ScaleModifier(wmin, 1, wmin, wmin, wmin, getIEML_hint(ihn))));
						return 1;
					} else if (bt_yes.checkRelease(window_menu)) {
						isNormalHint = false;
						int ihn = getHintNum();
						detHintCheck();
						setMain();
						mybs.gd.pse(SOUNDS.DECIDE);
						canTouch = false;
						window_menu.clearEntityModifiers();
						window_menu.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(wmin, 1, 1, 1, wmin), new ScaleModifier(wmin, 1, wmin, wmin, wmin, getIEML_hint_big(ihn))));
						return 1;
					} else if (bt_pointGet.checkRelease(window_menu)) {
						mybs.gd.pse(SOUNDS.DECIDE);
						// The menu stays on this screen while the video plays. update's forced
						// refresh is the shown path that redraws the point count.
						if (mybs.ma.amrd != null && mybs.ma.amrd.isPrepared()){
							mybs.print("動画再生開始");
							mybs.ma.amrd.play();
						} else {
							mybs.print("動画準備できてません");
							mybs.ma.callToast("動画再生に失敗しました\n少し待つか再起動してみてください");
						}
					} else if (bt_no.checkRelease(window_menu)) {
						detHintCheck();
						setMain();
						mybs.gd.pse(SOUNDS.CANCEL);
					}
				//ヒントリワード処理を適用	
				} else {
					// Videos are not enabled yet: yes turns them on and saves that choice.
					// HINTRESET has no touch branch, so every later touch returns -1 and the
					// restart message stays on screen.
					if (bt_yes.checkRelease(window_menu)) {
						mybs.gd.pse(SOUNDS.DECIDE);
						detHintCheck();
						phase = PHASE.HINTRESET;
						text_message.setText("ヒント機能及び動画が\n利用可能状態になりました。\n一度バックキーでゲームを終了し、\nゲームを再起動してください。");
						text_message.setPosition(window_menu.getWidth()/2 - (text_message.getWidth()/2), 30);
						text_message.setVisible(true);
						mybs.pd.useReward = true;
						SPUtil.getInstance(mybs.ma).save_common(mybs.pd.useReward, "useReward");
					} else if (bt_no.checkRelease(window_menu)) {
						detHintCheck();
						setMain();
						mybs.gd.pse(SOUNDS.CANCEL);
					}
				}
			//INFO
			} else if (phase == PHASE.INFO) {
				if (bt_yes.checkRelease(window_menu)) {
					detInfo();
					setMain();
					mybs.gd.pse(SOUNDS.DECIDE);
				} else if (curL.checkRelease(window_menu)) {
					// The arrows wrap around: left from page 0 goes to 5, and right from page 5
					// goes to 0.
					page--;
					if (page < 0) page = 5;
					mybs.gd.pse(SOUNDS.CUR);
					setInfoString(page);
				} else if (curR.checkRelease(window_menu)) {
					page++;
					if (page > 5) page = 0;
					mybs.gd.pse(SOUNDS.CUR);
					setInfoString(page);
				}
			} else if (phase == PHASE.TITLECHECK) {
				if (bt_yes.checkRelease(window_menu)) {
					mybs.ma.ADmob_stop();
					mybs.ma.Ad_stop();
					mybs.gd.pse(SOUNDS.DECIDE);
					// MOVING has no touch branch, so touches during the 0.5 s fade return -1.
					// onGame is saved as false before the scene is released and the title scene
					// loads.
					phase = PHASE.MOVING;
					mybs.pd.onGame = false;
					SPUtil.getInstance(mybs.ma).save_common(mybs.pd.onGame, "onGame");
					mybs.setFadeOut(0.5f, Color.BLACK, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							mybs.EndSceneRelease();
							mybs.ma.CallLoadingScene(new TitleScene(mybs.ma), true);
						}
					});
				} else if (bt_no.checkRelease(window_menu)) {
					mybs.gd.pse(SOUNDS.CANCEL);
					detTitleCheck();
					setMain();
				}
			}
		}
		return -1;
	}

	// メイン設定・解除
	private void setMain() {
		// Puts back the main screen: clock, item markers with fresh tints, the six buttons and a
		// new time string.
		phase = PHASE.MAIN;
		text_playtime.setVisible(true);
		for (int i = 0; i < sp_mame.length; i++) sp_mame[i].setVisible(true);
		updateMame();
		for (int i = 0; i < bts.length; i++) bts[i].setVisible(true);
		timeUpdate();
	}
	private void detMain() {
		text_playtime.setVisible(false);
		for (int i = 0; i < sp_mame.length; i++) sp_mame[i].setVisible(false);
		for (int i = 0; i < bts.length; i++) bts[i].setVisible(false);
	}

	// ヒントチェック設定・解除
	private void setHintCheck() {
		// Builds one of two hint layouts depending on pd.useReward. text_message is centred after
		// its text is set, because centring reads the new width.
		phase = PHASE.HINTCHECK;
		if (mybs.pd.useReward) {
			text_message.setText("「糖分ポイント」を消費してヒントを入手できます。\n糖分ポイントは動画を見ることで加算できます。\nヒントらしいヒントがない時は、ポイントは消費しません。\n\n");
			updateDrawPoint();
			bt_pointGet.setVisible(true);
			bt_yes.setText("大ヒント\n必要ポイント:2");
			bt_yes.setVisible(true);
			bt_no.setText("やめとく");
			bt_no.setVisible(true);				
		} else {
			text_message.setText("「糖分ポイント」を消費してヒントがもらえます。\n\n糖分ポイントは動画を見ることで加算できます。\n\n動画機能利用を可能にすると\nゲームの保存サイズが大きくなります。ご注意ください。\n\n利用可能にしますか？");
			bt_yes.setText("利用する");
			bt_yes.setVisible(true);
			bt_no.setText("やめとく");
			bt_no.setVisible(true);
		}
		
		text_message.setPosition(window_menu.getWidth()/2 - (text_message.getWidth()/2), 30);
		text_message.setVisible(true);
		sp_cake.setVisible(true);		
	}
	
	/**
	 * Hides every widget either hint layout can show. It also clears bt_yes's tint, which
	 * updateDrawPoint may have darkened, so the guide and title screens show the button normally.
	 */
	private void detHintCheck() {
		text_point.setVisible(false);
		text_message.setVisible(false);
		bt_yes.setBindColor_Reset();
		bt_yes.setVisible(false);
		bt_no.setVisible(false);
		bt_hintUse.setVisible(false);
		bt_pointGet.setVisible(false);
		sp_cake.setVisible(false);
	}
	
	/**
	 * Shows the point count centred at y=120 and tints each spend button: the hint is lit at 1
	 * point or more, the big hint at 2 or more. With exactly 1 point, the hint is lit and the big
	 * hint is dark.
	 */
	private void updateDrawPoint() {
		text_point.setText("所持糖分ポイント：" + mybs.pd.hintPoint);
		text_point.setPosition(window_menu.getWidth()/2 - (text_point.getWidth()/2), 120);
		text_point.setVisible(true);
		
		bt_hintUse.setVisible(true);
		if (mybs.pd.hintPoint > 0) {
			bt_hintUse.setBindColor_Reset();
		} else {
			bt_hintUse.setBindColor_Dark();
		}
		bt_yes.setVisible(true);
		if (mybs.pd.hintPoint > 1) {
			bt_yes.setBindColor_Reset();
		} else {
			bt_yes.setBindColor_Dark();
		}		
	}
	
	// インフォ設定・解除
	private void setInfo() {
		// Opens the guide on the remembered page, with the close button and both arrows.
		phase = PHASE.INFO;
		bt_yes.setText("閉じる");
		bt_yes.setVisible(true);
		setInfoString(page);
		curL.setVisible(true);
		curR.setVisible(true);
	}
	private void detInfo() {
		text_message.setVisible(false);
		bt_yes.setVisible(false);
		curL.setVisible(false);
		curR.setVisible(false);
	}
	
	// タイトルに戻るか？　設定・解除
	private void setTitleCheck() {
		// Asks for yes/no confirmation before going back to the title.
		phase = PHASE.TITLECHECK;
		bt_yes.setText("はい");
		bt_yes.setVisible(true);
		bt_no.setText("いいえ");
		bt_no.setVisible(true);
		text_message.setText("タイトル画面に戻ります。\n現状のデータはすべて保存されます。\n\nタイトル画面に戻ってよろしいですか？");
		text_message.setPosition(window_menu.getWidth()/2 - (text_message.getWidth()/2), 30);
		text_message.setVisible(true);
	}
	private void detTitleCheck() {
		text_message.setVisible(false);
		bt_yes.setVisible(false);
		bt_no.setVisible(false);		
	}
	
	
	/**
	 * Listener for the end of the opening animation; it is the only code that turns touches back
	 * on.
	 */
	private IEntityModifier.IEntityModifierListener getIEML_canTouch() {
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				canTouch = true;
			}
		};
	}
	
	/**
	 * Hides the entity whose closing animation has finished, which here is the window.
	 */
	private IEntityModifier.IEntityModifierListener getIEML_delete() {
		return new IEntityModifier.IEntityModifierListener() {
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
	 * After the closing shrink, hides the window and opens hint hn from gd.ed_hints through the
	 * TalkClass; hn must be a valid index into that list.
	 */
	private IEntityModifier.IEntityModifierListener getIEML_hint(final int hn) {
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
				tclink.open_event(mybs.gd.ed_hints.get(hn).getEvent(mybs.ma));
			}
		};		
	}
	
	/**
	 * Same as getIEML_hint, but reads from gd.ed_hints_big.
	 */
	private IEntityModifier.IEntityModifierListener getIEML_hint_big(final int hn) {
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
				tclink.open_event(mybs.gd.ed_hints_big.get(hn).getEvent(mybs.ma));
			}
		};		
	}
	
	// 取得状況に応じて sp_mame の明暗を更新
	private void updateMame() {
		// Loops over pd.mame rather than sp_mame, so each flag index needs a matching marker.
		// Markers for unset flags are dimmed to 30%.
		for (int i = 0; i < mybs.pd.mame.length; i++) {
			if (mybs.pd.mame[i]) {
				sp_mame[i].setColor(1.0f, 1.0f, 1.0f);
			} else {
				sp_mame[i].setColor(0.3f, 0.3f, 0.3f);
			}
		}
	}
	
	//ヒント番号を確定させる

	private int getHintNum() {
		
		// Checks every condition in order and keeps the last one that holds, so the order of the
		// checks, not the hint number, sets priority. For example, a player past PASS1DOOROPEN who
		// holds コップ gets 6, not 5. 13 and 14 are tested after 18 and override it, and having 細い針
		// puts the result back to 32 after the tests for 33 to 36. The result is 0 when nothing
		// matches. Each call also charges points.
		PlayerData pd = mybs.pd;
		int r = 0;

		if (pd.isGotItem("トイレのカギ") && !pd.isFlagOn(ENUM_FLAGS.TOILETDOOROPEN)) {
			r = 1;
		}
		if (pd.isFlagOn(ENUM_FLAGS.TOILETDOOROPEN)) {
			r = 2;
		}
		if (pd.isGotItem("ドライバー") && !pd.isFlagOn(ENUM_FLAGS.TOILETMIRRORELEASE) && !pd.isFlagOn(ENUM_FLAGS.PASS1DOOROPEN)) {
			r = 3;
		}
		if (pd.isFlagOn(ENUM_FLAGS.TOILETMIRRORELEASE) && pd.isFlagOn(ENUM_FLAGS.QUIZ0FAILED) && !pd.isFlagOn(ENUM_FLAGS.PASS1DOOROPEN)) {
			r = 4;
		}
		if (pd.isFlagOn(ENUM_FLAGS.PASS1DOOROPEN)) {
			r = 5;
		}
		if (pd.isHaveItem("コップ")) {
			r = 6;
		}
		if (pd.isHaveItem("水を汲んだコップ")) {
			r = 7;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ1FAILED) && pd.isFlagOn(ENUM_FLAGS.QUIZ1HINTCHECK) && !pd.isGotItem("カギの頭")) {
			r = 8;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ1FAILED) && !pd.isFlagOn(ENUM_FLAGS.QUIZ1HINTCHECK) && !pd.isGotItem("カギの頭")) {
			r = 9;
		}
		if (pd.isHaveItem("カギの頭") && pd.isHaveItem("カギの柄")) {
			r = 10;
		}
		if (pd.isHaveItem("金のカギ") && !pd.isFlagOn(ENUM_FLAGS.LIVINGDOOROPEN)) {
			r = 11;
		}
		if (pd.isFlagOn(ENUM_FLAGS.LIVINGDOOROPEN)) {
			r = 12;
		}
		if (pd.isFlagOn(ENUM_FLAGS.PASS2DOORCHECK)) {
			r = 15;
		}
		if (!pd.isFlagOn(ENUM_FLAGS.PHONEKEYOPEN) && pd.isFlagOn(ENUM_FLAGS.QUIZ3FAILED) && pd.isFlagOn(ENUM_FLAGS.QUIZ3AHINTCHECK) && pd.isFlagOn(ENUM_FLAGS.QUIZ3BHINTCHECK)) {
			r = 16;
		}
		if (pd.isFlagOn(ENUM_FLAGS.PHONEKEYOPEN)) {
			r = 17;
		}
		if (pd.isFlagOn(ENUM_FLAGS.PASS3COMEIN)) {
			r = 18;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ2FAILED) && !pd.isFlagOn(ENUM_FLAGS.QUIZ2HINTCHECK) && !pd.isGotItem("細い鉄棒")) {
			r = 13;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ2FAILED) && pd.isFlagOn(ENUM_FLAGS.QUIZ2HINTCHECK) && !pd.isGotItem("細い鉄棒")) {
			r = 14;
		}
		if (pd.isFlagOn(ENUM_FLAGS.SOUKODOORCHECK) && pd.isHaveItem("細い鉄棒")) {
			r = 19;
		}
		if (pd.isFlagOn(ENUM_FLAGS.SOUKODOORCHECK) && pd.isHaveItem("曲げた鉄棒")) {
			r = 20;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL1) && !pd.isFlagOn(ENUM_FLAGS.CALL1END)) {
			r = 21;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL1END) && !pd.isGotItem("くぎ抜き")) {
			r = 22;
		}
		if (pd.isHaveItem("くぎ抜き") && !pd.isGotItem("ハサミ")) {
			r = 23;
		}
		if (pd.isGotItem("ハサミ") && !pd.isFlagOn(ENUM_FLAGS.SINBUNHIMOKIRI)) {
			r = 24;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ4FAILED) && pd.isFlagOn(ENUM_FLAGS.SINBUNHIMOKIRI) && !pd.isFlagOn(ENUM_FLAGS.CALL2)) {
			r = 25;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ4FAILED) && pd.isFlagOn(ENUM_FLAGS.QUIZ4AHINTCHECK) && pd.isFlagOn(ENUM_FLAGS.QUIZ4BHINTCHECK) && pd.isFlagOn(ENUM_FLAGS.QUIZ4CHINTCHECK) && !pd.isFlagOn(ENUM_FLAGS.CALL2)) {
			r = 26;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL2) && !pd.isFlagOn(ENUM_FLAGS.CALL2END)) {
			r = 27;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL2END)) {
			r = 28;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL3) && !pd.isFlagOn(ENUM_FLAGS.CALL3END)) {
			r = 31;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL3END)) {
			r = 32;
		}

		if (pd.isGotItem("赤いカギ") && !pd.isGotItem("サビた手錠")) {
			r = 33;
		}
		if (pd.isGotItem("赤いクレヨン") && pd.isGotItem("黒いクレヨン") && pd.isGotItem("サビた手錠")) {
			r = 34;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL4) && !pd.isFlagOn(ENUM_FLAGS.CALL4END)) {
			r = 35;
		}
		if (pd.isFlagOn(ENUM_FLAGS.CALL4END)) {
			r = 36;
		}
		
		if (pd.isGotItem("細い針")) {
			r = 32;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ5FAILED) && !pd.isFlagOn(ENUM_FLAGS.QUIZ5HINTCHECK) && !pd.isGotItem("機械の箱") && pd.isGotItem("細い針")) {
			r = 29;
		}
		if (pd.isFlagOn(ENUM_FLAGS.QUIZ5FAILED) && pd.isFlagOn(ENUM_FLAGS.QUIZ5HINTCHECK) && !pd.isGotItem("機械の箱") && pd.isGotItem("細い針")) {
			r = 30;
		}
		// Between 37 and 38, having 小さなメモ decides.
		if (pd.isGotItem("細い針") && pd.isFlagOn(ENUM_FLAGS.QUIZ6FAILED) && !pd.isFlagOn(ENUM_FLAGS.PASS3TANSOPEN) && pd.isGotItem("機械の箱")) {
			if (pd.isGotItem("小さなメモ")) {
				r = 37;
			} else {
				r = 38;
			}
		}
		if (pd.isGotItem("細い針") && pd.isFlagOn(ENUM_FLAGS.PASS3TANSOPEN)) {
			r = 39;
		}
		if (pd.isGotItem("玄関のカギ")) {
			r = 40;
		}
		
		// ヒントらしいヒントがない番号ではポイントを消費しない
		if (r != 0 && r != 1 && r != 2 && r != 5 && r != 11 && r != 12 && r!= 15 && r != 17 && r != 18 && r != 20 && r != 21 && r != 25 && r != 27 && r != 28 && r != 29 && r != 31 && r != 32 && r != 35 && r != 38 && r != 40) {
			// Reached only for nonzero numbers off the free list above. These cost 1 point for a
			// normal hint or 2 for a big one; for example, r=3 as a normal hint calls
			// minusHintPoint() once.
			if (isNormalHint) {
				pd.minusHintPoint();
			} else {
				pd.minusHintPoint(2);
			}
		}
		
		return r;
	}

	/**
	 * Sets the guide text for pages 0 to 5; any other page gives an empty string. The text is
	 * centred after it is set, because centring reads its width.
	 */
	private void setInfoString(int page) {
		String str = "";
		if (page == 0) {
			str = "幽霊少女「あこと」を操作し監禁現場からの脱出を図ります。\n\n画面左下のパッドで移動ができます。\n上下左右に移動することができ、傾きが大きいほど早く\n小さいほどゆっくり移動します。\n\n画面右下にはアクションを起こすための\nボタンがあります（次項から説明します）";
		} else if (page == 1) {
			str = "虫眼鏡のマークのボタンをタッチすると\nその場を調べます。\n何か調べられるものがあるとき、\nあことに「！」の吹き出しが出ます。\n\nアイテムが手に入ったり、仕掛けが作動したり\n特に何も起きなかったりします。";			
		} else if (page == 2) {
			str = "左側のカギとドライバーマークのボタンを押すと\nアイテムメニューが開き、所持アイテム確認ができます。\n\nアイテムを調べるとアイテムに関するヒントが出たり\nアイテムが変化したりすることがあります。\nアイテム2つを組み合わせることもできます。\nアイテムを手に持つと画面下中央に表示され\nその状態でオブジェクトを調べると\nそのアイテムをそのオブジェクトに対して使うことができます。";
		} else if (page == 3) {
			str = "ここを開いている以上は分かると思いますが\n右側のノートマークのボタンを押すと\nシステムメニューが開きます。\n操作説明を見たり、ヒントを聞けたりします。";		
		} else if (page == 4) {
			str = "一番下の霊魂のマークを押すと\n「あことワープ」を利用できます。\n体の一部（霊魂）をちぎってその場に設置することができ、\n他の場所からそこに一瞬で移動できます。\n霊魂は最大4つまで設置可能でそれ以上は上書きが必要になります。\n使用回数に制限はないので、\nよく訪れそうな場所に置いておくと便利に使えます。";				
		} else if (page == 5) {
			str = "一度調べたオブジェクトももう一度調べると\nアイテムが見つかったり何か変化が見つかったり\nする場合があるので、根気よく探しましょう。\n様々なアイテムを様々なオブジェクトに使用して\n何かアクションを起こしてみましょう。\n暗号を解くためのヒントは必ずどこかにあるので\n詰まったら色んな部屋やアイテムを\nくまなくチェックしてみましょう。";				
		}
		text_message.setText(str);
		text_message.setPosition(window_menu.getWidth()/2 - (text_message.getWidth()/2), 30);
		text_message.setVisible(true);
	}
	
	/**
	 * Drawing order of the window on the HUD, set once in the constructor.
	 */
	private int Zindex;

	/**
	 * NONE comes before the first opening, MOVING covers the fade to the title, and HINTRESET
	 * follows enabling videos. Only MAIN, HINTCHECK, INFO and TITLECHECK have touch handling.
	 */
	private enum PHASE {
		NONE,
		MOVING,
		MAIN,
		HINTCHECK,
		HINTRESET,
		INFO,
		TITLECHECK
	}
}
