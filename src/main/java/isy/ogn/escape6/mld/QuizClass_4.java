/*
 * Shows ten buttons that each cycle through three states, plus an OK button, and judges the chosen
 * states against a fixed pattern. The constructor lays out the buttons in two rows of five, each
 * with a white label box above it that holds a number label. A press on a button steps its state
 * in myNum and sets the matching tile. Releasing on OK closes the sheet and returns 0 when
 * isMatching succeeds and 1 otherwise; every other event returns -1.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

// 天気クイズ
public class QuizClass_4 extends QuizBaseClass {
	private final int[] answer={2,2,2,0,1,  1,2,0,1,0};	// 10個
	/**
	 * State per button, from 0 to 2. Neither open nor close resets it, so choices are kept across
	 * openings.
	 */
	private int[] myNum={0,0,0,0,0,  0,0,0,0,0};
	
	private BaseScene mybs;

	private Sprite sp_sheet;
	private BTTextSprite bt_ok;
	private AnimatedSprite bt_weather[]=new AnimatedSprite[10];
	private Rectangle rect_white[]=new Rectangle[10];
	private Text text_date[]=new Text[10];
	
	public QuizClass_4(BaseScene bs, int Zindex) {
		mybs=bs;

		sp_sheet=bs.getSprite("quiz_sheet_4");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2, 240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);
		
		for(int i=0; i< bt_weather.length; i++) {
			bt_weather[i]=bs.getAnimatedSprite("quiz_bt_weather");
			bt_weather[i].setZIndex(Zindex+1);
			// Columns are 70 pixels apart and rows 120 pixels apart starting at y 140, so button 7
			// is in column 2 of row 1, at y 260.
			bt_weather[i].setPosition(sp_sheet.getX()+30+70*(i%5), 70+70+120*(i/5));
			bt_weather[i].setVisible(false);
			bs.myhud.attachChild(bt_weather[i]);
			
			rect_white[i]=new Rectangle(0, 0, 50, 40, bs.ma.getVertexBufferObjectManager());
			rect_white[i].setColor(1.0f, 1.0f, 1.0f);
			rect_white[i].setPosition(bt_weather[i].getX()+bt_weather[i].getWidth()/2-rect_white[i].getWidth()/2,
					bt_weather[i].getY()-5-rect_white[i].getHeight());
			rect_white[i].setVisible(false);
			rect_white[i].setZIndex(Zindex+2);
			bs.myhud.attachChild(rect_white[i]);
			
			text_date[i]=bs.getTEXT_C(bs.gd.font_22, 10);
			text_date[i].setColor(0.0f, 0.0f, 0.0f);
			// The label's number is 10+i, so the labels run from 10 to 19 after the same prefix.
			text_date[i].setText("6/"+(10+i));
			text_date[i].setPosition(rect_white[i].getWidth()/2-text_date[i].getWidth()/2, rect_white[i].getHeight()/2-text_date[i].getHeight()/2);
			// The label is attached to its box, so it is drawn and hidden together with the box
			// and needs no visibility calls of its own.
			rect_white[i].attachChild(text_date[i]);
		}
		
		bt_ok=bs.getBTTextSprite_C("bt_default", bs.gd.font_22, false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		bt_ok.setPosition(400-bt_ok.getWidth()/2, sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight());
		bt_ok.setVisible(false);
		bs.myhud.attachChild(bt_ok);
		
		phase=PHASE.NONE;
	}

	@Override
	public void open() {
		phase=PHASE.MAIN;
		sp_sheet.setVisible(true);
		for(AnimatedSprite sp : bt_weather) sp.setVisible(true);
		bt_ok.setVisible(true);
		for(int i=0; i< rect_white.length; i++) rect_white[i].setVisible(true);
	}
	
	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp : bt_weather) sp.setVisible(false);
		bt_ok.setVisible(false);
		for(int i=0; i< rect_white.length; i++) rect_white[i].setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN) {
			if(pte.getAction()==TouchEvent.ACTION_DOWN) {
				bt_ok.checkTouch();
				for(int j=0; j< bt_weather.length; j++) {
					if(Col.hitcheck(mybs, bt_weather[j])) {
						myNum[j]++;
						// The state cycles 0, 1, 2, 0. The tile index equals the state, so the
						// sprite's texture needs at least three tiles.
						if(myNum[j]>2) myNum[j]=0;
						bt_weather[j].setCurrentTileIndex(myNum[j]);
						mybs.gd.pse(SOUNDS.CUR);
					}
				}
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL || pte.getAction()==TouchEvent.ACTION_UP) {
				if(bt_ok.checkRelease()) {
					close();
					mybs.gd.pse(SOUNDS.DECIDE);
					// Phase is already NONE here because close ran first.
					result=isMatching()? 0 : 1;
				}
			}
		}
		return result;
	}
	
	private boolean isMatching() {
		for(int i=0; i< answer.length; i++) {
			if(myNum[i]!=answer[i]) return false;
		}
		if(!mybs.pd.isGotItem("ハサミ")) return false;	//	アイテムを所持していないと答えがあってもfalseが返る
		return true;
	}

}
