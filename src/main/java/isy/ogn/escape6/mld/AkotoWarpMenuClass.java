/*
 * Runs an in-game menu for placing up to four saved markers, each a room name and x position, and
 * for warping to one of them. The constructor builds a hidden HUD sheet holding the window, three
 * menu buttons, four slot rows and yes/no buttons; set() opens it with a scale animation and saves
 * the current position. myTouchEvent drives a PHASE state machine: presses act on ACTION_DOWN
 * through checkTouch, and choices resolve on ACTION_UP or ACTION_CANCEL through checkRelease. Slot
 * changes are written to mybs.pd's soul_room/soul_x arrays and saved under keys "soul_room_"+i and
 * "soul_x_"+i.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;
import miroTo.SPUtil;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class AkotoWarpMenuClass {

	/**
	 * MAIN is the top menu, PUTCHECK/PUTSELECT belong to placing a marker, and
	 * WARPSELECT/WARPCHECK to picking and confirming a destination; NONE is set after a confirmed
	 * warp and stays until set() is called again.
	 */
	private enum PHASE{
		NONE,MOVING,
		MAIN,
		PUTCHECK,PUTSELECT,//置く　確認　セレクト
		WARPSELECT,WARPCHECK,
	}

	/**
	 * Collapsed scale used at both ends of the open and close animations, on whichever axis is
	 * still shrunk.
	 */
	private final float wmin;
	private PHASE phase;

	private BaseScene mybs;
	private int Zindex;
	private TalkClass tclink;

	private Entity sheet;//親
	private AnimatedSprite window_menu;
	private Text text_message;
	private BTTextSprite[] bts;
	private BTTextSprite bt_yes, bt_no;
	private Rectangle[] rect_position;
	private Text[] text_position;
	/**
	 * Slot index picked in WARPSELECT and read when the warp is confirmed; set() resets it to -1.
	 */
	private int selnum;
	/**
	 * Stays false until the opening animation finishes and is cleared again when the menu closes,
	 * so touches during either animation return -1.
	 */
	private boolean canTouch;




	public AkotoWarpMenuClass(BaseScene bs, int pZindex, TalkClass ptc) {
		wmin = 0.1f;
		phase = PHASE.NONE;
		mybs = bs;
		Zindex = pZindex;
		tclink = ptc;

		sheet = new Entity();
		sheet.setZIndex(Zindex);
		sheet.setVisible(false);
		// The sheet starts hidden and is shown by set(); the closing animation's listener hides it
		// again.
		mybs.myhud.attachChild(sheet);

		window_menu = mybs.getAnimatedSprite("window_menu");
		// Centres the window horizontally on x=400, 120 px from the top.
		window_menu.setPosition(400-window_menu.getWidth()/2f, 120);
		window_menu.setZIndex(Zindex);
		sheet.attachChild(window_menu);

		text_message = mybs.getTEXT_L(mybs.gd.font_22, 500);
		text_message.setText("");
		text_message.setPosition(20, 20);
		text_message.setVisible(false);
		sheet.attachChild(text_message);

		bts = new BTTextSprite[3];
		for(int i=0;i<bts.length;i++){
			bts[i] = mybs.getBTTextSprite_C("bt_itemmenu", mybs.gd.font_22, false);
			// Buttons are children of window_menu at y = 40, 120 and 200, so their hit tests pass
			// window_menu as the parent.
			bts[i].setPosition(520, i*80+40);
			window_menu.attachChild(bts[i]);
		}
		bts[0].setText("この場に\n霊体を置く");
		bts[1].setText("ワープする");
		bts[2].setText("やめる");

		rect_position = new Rectangle[4];
		text_position = new Text[4];
		for(int i=0;i<rect_position.length;i++){
			rect_position[i] = new Rectangle(0, 0, 300, 50, mybs.ma.getVertexBufferObjectManager());
			rect_position[i].setColor(0.4f, 0.7f, 0.4f);
			// Slot rows sit 56 px apart (y = 40, 96, 152, 208), so the 50 px high rows leave a 6
			// px gap.
			rect_position[i].setPosition(70, i*56+40);
			window_menu.attachChild(rect_position[i]);

			text_position[i] = mybs.getTEXT_C(mybs.gd.font_22, 50);
			text_position[i].setColor(1, 1, 1);
			text_position[i].setText("-");
			// The label's size depends on its text, so it is re-centred here and again after each
			// updateSouls() change.
			text_position[i].setPosition(rect_position[i].getWidth()/2-text_position[i].getWidth()/2,
					rect_position[i].getHeight()/2-text_position[i].getHeight()/2);
			rect_position[i].attachChild(text_position[i]);
		}
		// Each soul_room entry must already be non-null here, because updateSouls() calls
		// isEmpty() on all four.
		updateSouls();

		bt_yes = mybs.getBTTextSprite_C("bt_default", mybs.gd.font_22, false);
		bt_yes.setPosition(390, 80);
		bt_yes.setText("はい");
		bt_yes.setVisible(false);
		window_menu.attachChild(bt_yes);

		bt_no = mybs.getBTTextSprite_C("bt_default", mybs.gd.font_22, false);
		bt_no.setPosition(390, 160);
		bt_no.setText("いいえ");
		bt_no.setVisible(false);
		window_menu.attachChild(bt_no);

		canTouch = false;
	}


	public void prepareLoad() {

	}//prepare


	public void set(){
		selnum = -1;
		phase = PHASE.MAIN;

		sheet.setVisible(true);

		// Both axes start at wmin. The first 0.1 s widens only x to 1.0, then the next 0.1 s grows
		// y, and the listener then enables touch.
		window_menu.setScale(wmin);

		window_menu.clearEntityModifiers();
		window_menu.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.1f, wmin,1.0f, wmin,wmin),
				new ScaleModifier(0.1f, 1.0f,1.0f, wmin,1.0f,getIEML_canTouch())
				));

		mybs.ma.ADmob_call();
		mybs.ma.Ad_call();

		// Clears the red highlight a previous warp choice may have left on a row.
		for(int i=0;i<rect_position.length;i++){
			rect_position[i].setColor(0.4f, 0.7f, 0.4f);
		}
		bts[0].setText("この場に\n霊体を置く");
		bts[1].setText("ワープする");
		bts[2].setText("やめる");

		for(BTTextSprite btt : bts)btt.setBindColor_Reset();
		bt_yes.setVisible(false);
		bt_no.setVisible(false);

		// Each opening saves the current area, room, x position and play time through SPUtil.
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.nowArea, "nowArea");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.nowRoomName, "nowRoomName");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.px, "px");
		SPUtil.getInstance(mybs.ma).save_common(mybs.pd.playtime, "playtime");


	}//set()



	public void update(){

	}


	/**
	 * Returns -1 when nothing closes the menu, 0 after "やめる" starts the close, and 100 after a
	 * warp is confirmed and the move flags are set.
	 */
	public int myTouchEvent(TouchEvent pte){
		if(!canTouch)return -1;

		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				for(int i=0;i<bts.length;i++)bts[i].checkTouch(window_menu);
			}else if(phase==PHASE.PUTCHECK){
				bt_yes.checkTouch(window_menu);
				bt_no.checkTouch(window_menu);
			}else if(phase == PHASE.PUTSELECT){
				// While bts[0] reads "やっぱやめ", a press on it skips the row checks; otherwise the
				// press picks a row.
				if(!bts[0].checkTouch(window_menu)){
					for(int i=0;i<rect_position.length;i++){
						if(Col.hitcheck_parent(mybs, rect_position[i], window_menu)){
							if(!mybs.pd.soul_room[i].isEmpty()){
								mybs.gd.pse(SOUNDS.SOULSET);
								tclink.simplePush_text("置いといたのを回収して\nこの部屋に置いたわ。");
								// The chosen full slot is taken over by the current room and x,
								// and the menu returns to MAIN. The loop has no break, so each row
								// hit by the same press is overwritten.
								mybs.pd.soul_room[i] = mybs.pd.nowRoomName;
								mybs.pd.soul_x[i] = mybs.pd.px;
								SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_room[i], "soul_room_"+i);
								SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_x[i], "soul_x_"+i);
								updateSouls();
								mybs.gd.forceObjsUpdate = true;
								phase = PHASE.MAIN;
								for(BTTextSprite btt : bts)btt.setBindColor_Reset();
								bts[0].setText("この場に\n霊体を置く");
							}
						}
					}
				}
			}else if(phase == PHASE.WARPSELECT){
				if(!bts[1].checkTouch(window_menu)){
					for(int i=0;i<rect_position.length;i++){
						if(Col.hitcheck_parent(mybs, rect_position[i], window_menu)){
							// Rows holding an empty room name ignore presses, so only placed
							// markers can be chosen as warp targets.
							if(!mybs.pd.soul_room[i].isEmpty()){
								phase = PHASE.WARPCHECK;
								bts[1].setBindColor_Dark();
								bt_yes.setVisible(true);
								bt_no.setVisible(true);
								selnum = i;
								mybs.gd.pse(SOUNDS.DECIDE);
								tclink.simplePush_text(mybs.pd.soul_room[i]+"に移動するけどいいかしら？");
								// The chosen row turns red until the "no" answer in WARPCHECK
								// restores the default green.
								rect_position[i].setColor(0.5f, 0.2f, 0.2f);
							}
						}
					}
				}
			}else if(phase==PHASE.WARPCHECK){
				bt_yes.checkTouch(window_menu);
				bt_no.checkTouch(window_menu);
			}
		}else if(pte.getAction()==TouchEvent.ACTION_UP||pte.getAction()==TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				if(bts[0].checkRelease(window_menu)){
					boolean exist = false;
					int c = 0;
					// Example: slots {"A","","B","C"} with current room "D" give no match and c=3,
					// so slot 1 is filled. With current room "B" the loop breaks at i=2 and moves
					// to PUTCHECK.
					for(int i=0;i<4;i++){
						if(mybs.pd.nowRoomName.equals(mybs.pd.soul_room[i])){
							exist = true;
							phase = PHASE.PUTCHECK;
							tclink.simplePush_text("この部屋にはもう置いてあるけど\n位置をここに変更する？");
							bt_yes.setVisible(true);
							bt_no.setVisible(true);
							for(BTTextSprite btt : bts)btt.setBindColor_Dark();
							mybs.gd.pse(SOUNDS.DECIDE);
							break;
						}//if
						// c counts full slots only among those checked before any match, but it is
						// read only when no match was found, so it then covers all four.
						if(!mybs.pd.soul_room[i].isEmpty())c++;
					}//for
					if(!exist){
						// All four slots are full, so the player must pick one to take over in
						// PUTSELECT.
						if(c>=4){
							tclink.simplePush_text("これ以上は分離できないわ。\nどこに置いたのを回収する？");
							for(BTTextSprite btt : bts)btt.setBindColor_Dark();
							bts[0].setBindColor_Reset();
							bts[0].setText("やっぱやめ");
							phase = PHASE.PUTSELECT;
							mybs.gd.pse(SOUNDS.DECIDE);
						}else{
							tclink.simplePush_text("私の一部をセットしたわ。");
							// Fills the lowest-index empty slot; c<4 guarantees one exists.
							for(int i=0;i<4;i++){
								if(mybs.pd.soul_room[i].isEmpty()){
									mybs.pd.soul_room[i] = mybs.pd.nowRoomName;
									mybs.pd.soul_x[i] = mybs.pd.px;
									SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_room[i], "soul_room_"+i);
									SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_x[i], "soul_x_"+i);
									break;
								}//if empty
							}//for
							updateSouls();
							mybs.gd.pse(SOUNDS.SOULSET);
							mybs.gd.forceObjsUpdate = true;
						}
					}//if !exist
				}else if(bts[1].checkRelease(window_menu)){
					phase = PHASE.WARPSELECT;
					tclink.simplePush_text("どこに置いた霊体に飛ぼうかしら。");
					for(BTTextSprite btt : bts)btt.setBindColor_Dark();
					bts[1].setBindColor_Reset();
					bts[1].setText("やっぱやめ");
					mybs.gd.pse(SOUNDS.DECIDE);
				}else if(bts[2].checkRelease(window_menu)){
					canTouch = false;
					mybs.gd.pse(SOUNDS.CANCEL);
					tclink.close();
					window_menu.clearEntityModifiers();
					// Reverse of the opening animation: y shrinks first, then x, and the listener
					// hides the sheet.
					window_menu.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.1f, 1.0f,1.0f, 1.0f,wmin),
							new ScaleModifier(0.1f, 1.0f,wmin, wmin,wmin,getIEML_visfalse())
							));
					return 0;
				}
			}else if(phase==PHASE.PUTCHECK){
				if(bt_yes.checkRelease(window_menu)){
					tclink.simplePush_text("今の位置に霊体をセットしたわ。");
					// Only the slot already holding the current room changes, and only its x. The
					// room is saved again with the new x.
					for(int i=0;i<4;i++){
						if(mybs.pd.soul_room[i].equals(mybs.pd.nowRoomName)){
							mybs.pd.soul_x[i] = mybs.pd.px;
							SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_room[i], "soul_room_"+i);
							SPUtil.getInstance(mybs.ma).save_common(mybs.pd.soul_x[i], "soul_x_"+i);
							break;
						}
					}
					updateSouls();
					mybs.gd.pse(SOUNDS.SOULSET);
					mybs.gd.forceObjsUpdate = true;
					phase = PHASE.MAIN;
					bt_yes.setVisible(false);
					bt_no.setVisible(false);
					for(BTTextSprite btt : bts)btt.setBindColor_Reset();
				}else if(bt_no.checkRelease(window_menu)){
					phase = PHASE.MAIN;

					tclink.simplePush_text("私の一部を置いておこうかしら？\nどこかに飛ぼうかしら？");
					bt_yes.setVisible(false);
					bt_no.setVisible(false);
					for(BTTextSprite btt : bts)btt.setBindColor_Reset();
					mybs.gd.pse(SOUNDS.CANCEL);
				}
			}else if(phase==PHASE.PUTSELECT){
				// Releasing the relabelled bts[0] cancels the take-over choice and restores its
				// label.
				if(bts[0].checkRelease(window_menu)){
					phase = PHASE.MAIN;
					tclink.simplePush_text("私の一部を置いておこうかしら？\nどこかに飛ぼうかしら？");
					for(BTTextSprite btt : bts)btt.setBindColor_Reset();
					bts[0].setText("この場に\n霊体を置く");
					mybs.gd.pse(SOUNDS.DECIDE);
				}
			}else if(phase==PHASE.WARPSELECT){
				if(bts[1].checkRelease(window_menu)){
					phase = PHASE.MAIN;
					tclink.simplePush_text("私の一部を置いておこうかしら？\nどこかに飛ぼうかしら？");
					for(BTTextSprite btt : bts)btt.setBindColor_Reset();
					bts[1].setText("ワープする");
					mybs.gd.pse(SOUNDS.CANCEL);
				}
			}else if(phase==PHASE.WARPCHECK){
				if(bt_yes.checkRelease(window_menu)){
					//ワープOK
					phase = PHASE.NONE;
					// Touch is disabled before the close animation so no further input reaches the
					// state machine.
					canTouch = false;
					tclink.close();
					window_menu.clearEntityModifiers();
					window_menu.registerEntityModifier(new SequenceEntityModifier(
							new ScaleModifier(0.1f, 1.0f,1.0f, 1.0f,wmin),
							new ScaleModifier(0.1f, 1.0f,wmin, wmin,wmin,getIEML_visfalse())
							));

					// The destination comes from the slot picked in WARPSELECT, so selnum is a
					// valid index here.
					mybs.pd.nowRoomName = mybs.gd.getRoomName(mybs.pd.soul_room[selnum]);
					mybs.pd.px = mybs.pd.soul_x[selnum];
					mybs.gd.movePx = mybs.pd.px;
					int area = mybs.gd.getRoomonArea(mybs.pd.soul_room[selnum]);
					// Warping inside the current area only sets movingFlag. Otherwise nowArea is
					// updated first and areaChangeFlag is set.
					if(area==mybs.pd.nowArea){
						mybs.gd.movingFlag = true;
					}else{
						mybs.pd.nowArea = area;
						mybs.gd.areaChangeFlag = true;
					}
					mybs.gd.onWarp = true;
					return 100;
				}else if(bt_no.checkRelease(window_menu)){
					// Returns to target selection: the highlight and yes/no buttons are cleared,
					// but bts[1] keeps its "やっぱやめ" label.
					phase = PHASE.WARPSELECT;
					tclink.simplePush_text("どこに置いた霊体に飛ぼうかしら。");
					bts[1].setBindColor_Reset();
					bt_yes.setVisible(false);
					bt_no.setVisible(false);
					for(int i=0;i<rect_position.length;i++)rect_position[i].setColor(0.4f, 0.7f, 0.4f);
					mybs.gd.pse(SOUNDS.CANCEL);
				}
			}
		}
		return -1;
	}//タッチイベント




//====================================================



	private IEntityModifier.IEntityModifierListener getIEML_canTouch(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Runs when the second opening ScaleModifier ends, enabling touch and opening the
				// talk text.
				canTouch = true;
				tclink.openPlus("私の一部を置いておこうかしら？\nどこかに飛ぼうかしら？");
			}
		};
	}

	private IEntityModifier.IEntityModifierListener getIEML_visfalse(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// Runs when the closing sequence ends, so the sheet stays visible while it
				// shrinks.
				sheet.setVisible(false);
			}
		};
	}

	public void updateSouls(){
		for(int i=0;i<text_position.length;i++){
			String s = "";
			// An empty room name shows "-" so the row still has a label to centre.
			if(!mybs.pd.soul_room[i].isEmpty())s=mybs.pd.soul_room[i];
			else s = "-";
			text_position[i].setText(s);
			text_position[i].setPosition(rect_position[i].getWidth()/2-text_position[i].getWidth()/2,
					rect_position[i].getHeight()/2-text_position[i].getHeight()/2);
		}
	}




}
