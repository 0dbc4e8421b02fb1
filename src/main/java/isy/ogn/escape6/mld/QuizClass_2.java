/*
 * Shows a six-slot letter lock on the HUD and reports whether the letters entered match a fixed
 * answer. The constructor builds every sprite hidden and attached to bs.myhud. open and close only
 * toggle visibility and the inherited phase, and myTouchEvent acts only while phase is MAIN. Each
 * slot keeps an index from 0 to 25 in myNum, stepped by the arrow buttons above and below it and
 * shown as a letter through getAlphabet. Releasing OK closes the sheet and returns 0 when all six
 * indexes equal answer and 1 otherwise; every other event returns -1.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class QuizClass_2 extends QuizBaseClass {
	/**
	 * Letter indexes that isMatching compares position by position with myNum; it has the same
	 * length as myNum and the slot arrays.
	 */
	private final int[] answer={20,8,5,16,13,1};
	/**
	 * Current index per slot, where 0 shows A. open does not reset it, so a reopened sheet keeps
	 * the previous entry.
	 */
	private int[] myNum={0,0,0,0,0,0};
	
	private BaseScene mybs;

	private Sprite sp_sheet, sp_bt[]=new Sprite[6];
	private Text text_alpha[]=new Text[6];
	private BTsprite cur_u[]=new BTsprite[6], cur_d[]=new BTsprite[6];
	private BTTextSprite bt_ok;
	
	public QuizClass_2(BaseScene bs, int Zindex) {
		mybs=bs;

		sp_sheet=bs.getSprite("quiz_sheet_2");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2, 240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);
		
		for(int i=0; i< sp_bt.length; i++) {
			sp_bt[i]=bs.getSprite("quiz_btone");
			sp_bt[i].setZIndex(Zindex+1);
			// Slots sit 60 pixels apart, starting 25 pixels inside the sheet's left edge, so slot
			// 5 is at the sheet's x plus 325.
			sp_bt[i].setPosition(sp_sheet.getX()+25+i*60, 190);
			sp_bt[i].setVisible(false);
			bs.myhud.attachChild(sp_bt[i]);
			
			text_alpha[i]=bs.getTEXT_C(bs.gd.font_22, 10);
			// The starting text matches myNum's starting value of 0.
			text_alpha[i].setText("A");
			text_alpha[i].setScale(1.2f);
			text_alpha[i].setPosition(sp_bt[i].getWidth()/2-text_alpha[i].getWidth()/2,
					sp_bt[i].getHeight()/2-text_alpha[i].getHeight()/2);
			sp_bt[i].attachChild(text_alpha[i]);

			cur_u[i]=bs.getBTsprite("quiz_bt_cur");
			cur_u[i].setPosition(sp_bt[i].getX()+sp_bt[i].getWidth()/2-cur_u[i].getWidth()/2,
					sp_bt[i].getY()-10-cur_u[i].getHeight());
			cur_u[i].setZIndex(Zindex+1);
			cur_u[i].setVisible(false);
			bs.myhud.attachChild(cur_u[i]);
			
			cur_d[i]=bs.getBTsprite("quiz_bt_cur");
			// The lower arrow reuses the same texture flipped; below, it advances the index while
			// the upper arrow steps it back.
			cur_d[i].setFlippedVertical(true);
			cur_d[i].setZIndex(Zindex+1);
			cur_d[i].setPosition(sp_bt[i].getX()+sp_bt[i].getWidth()/2-cur_d[i].getWidth()/2,
					sp_bt[i].getY()+sp_bt[i].getHeight()+10);
			cur_d[i].setVisible(false);
			bs.myhud.attachChild(cur_d[i]);
		}
		bt_ok=bs.getBTTextSprite_C("bt_default", bs.gd.font_22, false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		bt_ok.setPosition(400-bt_ok.getWidth()/2,
				sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight());
		bt_ok.setVisible(false);
		bs.myhud.attachChild(bt_ok);
		
		phase=PHASE.NONE;
	}

	@Override
	public void open() {
		phase=PHASE.MAIN;
		sp_sheet.setVisible(true);
		for(Sprite sp : sp_bt) sp.setVisible(true);
		for(int i=0; i< cur_d.length; i++) {
			cur_u[i].setVisible(true);
			cur_d[i].setVisible(true);
		}
		bt_ok.setVisible(true);
	}
	
	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(Sprite sp : sp_bt) sp.setVisible(false);
		for(int i=0; i< cur_d.length; i++) {
			cur_u[i].setVisible(false);
			cur_d[i].setVisible(false);
		}
		bt_ok.setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN) {
			if(pte.getAction()==TouchEvent.ACTION_DOWN) {
				bt_ok.checkTouch();
				for(int j=0; j< cur_u.length; j++) {
					cur_u[j].checkTouch();
					cur_d[j].checkTouch();
				}
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL || pte.getAction()==TouchEvent.ACTION_UP) {
				for(int j=0; j< cur_u.length; j++) {
					// Because of the else if, when both arrows of a slot report a release in the
					// same event, only the lower one counts.
					if(cur_d[j].checkRelease()) {
						myNum[j]++;
						// Wraps forward: from 25 the next press gives 0, so the letter goes from Z
						// back to A.
						if(myNum[j]>25) myNum[j]=0;
						text_alpha[j].setText(getAlphabet(myNum[j]));
						// The text is re-centered after each change because glyph widths differ.
						text_alpha[j].setPosition(sp_bt[j].getWidth()/2-text_alpha[j].getWidth()/2,
								sp_bt[j].getHeight()/2-text_alpha[j].getHeight()/2);
						mybs.gd.pse(SOUNDS.CUR);
					}else if(cur_u[j].checkRelease()) {
						myNum[j]--;
						// Wraps backward: pressing the upper arrow at 0 gives 25.
						if(myNum[j]<0) myNum[j]=25;
						text_alpha[j].setText(getAlphabet(myNum[j]));
						text_alpha[j].setPosition(sp_bt[j].getWidth()/2-text_alpha[j].getWidth()/2,
								sp_bt[j].getHeight()/2-text_alpha[j].getHeight()/2);
						mybs.gd.pse(SOUNDS.CUR);
					}
				}
				if(bt_ok.checkRelease()) {
					// close runs before the result is computed, so the sheet is hidden and phase
					// is NONE whatever the answer.
					close();
					mybs.gd.pse(SOUNDS.DECIDE);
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
		return true;
	}
	
	private String getAlphabet(int n) {
		// Values outside 0 to 25 fall through to the default A; the wrapping in myTouchEvent keeps
		// the index inside that range.
		String s="A";
		if(n==0) s="A";
		else if(n==1) s="B";
		else if(n==2) s="C";
		else if(n==3) s="D";
		else if(n==4) s="E";
		else if(n==5) s="F";
		else if(n==6) s="G";
		else if(n==7) s="H";
		else if(n==8) s="I";
		else if(n==9) s="J";
		else if(n==10) s="K";
		else if(n==11) s="L";
		else if(n==12) s="M";
		else if(n==13) s="N";
		else if(n==14) s="O";
		else if(n==15) s="P";
		else if(n==16) s="Q";
		else if(n==17) s="R";
		else if(n==18) s="S";
		else if(n==19) s="T";
		else if(n==20) s="U";
		else if(n==21) s="V";
		else if(n==22) s="W";
		else if(n==23) s="X";
		else if(n==24) s="Y";
		else if(n==25) s="Z";
		return s;
	}

}
