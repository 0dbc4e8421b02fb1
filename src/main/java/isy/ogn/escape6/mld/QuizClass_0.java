/*
 * A three-digit dial quiz on the HUD: open and close switch visibility and the phase, and
 * myTouchEvent reacts only in MAIN. Tapping a digit bumps it and its neighbours, reset zeroes all
 * three, and OK closes the panel and reports whether the digits equal answer. close leaves myNum
 * as is, so digits carry over to the next opening unless reset.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class QuizClass_0 extends QuizBaseClass {
	private final int answer[]={8,6,2};
	private int[] myNum = {0,0,0};
	private AnimatedSprite[] sp_nums=new AnimatedSprite[3];
	private BaseScene mybs;
	private Sprite sp_sheet;
	private BTTextSprite bt_ok;
	private BTTextSprite bt_reset;

	/**
	 * Centres the sheet on (400,240), sets digits 110 px apart at y 160, and centres OK and reset
	 * on x 300 and 500 near the sheet's bottom; rising z-index puts buttons over digits and digits
	 * over the sheet.
	 */
	public QuizClass_0(BaseScene bs,int Zindex){
		mybs=bs;
		sp_sheet = bs.getSprite("quiz_sheet_0");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2,240-sp_sheet.getHeight()/2 );
		sp_sheet.setVisible(false);
		bs.myhud.attachChild( sp_sheet );

		for(int i=0;i<sp_nums.length;i++){
			sp_nums[i] = bs.getAnimatedSprite("quiz_nums");
			sp_nums[i].setZIndex(Zindex+1);
			sp_nums[i].setPosition( sp_sheet.getX()+50+110*i,160);
			sp_nums[i].setVisible(false);
			bs.myhud.attachChild(sp_nums[i]);
		}

		bt_ok = bs.getBTTextSprite_C("bt_default",bs.gd.font_22,false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		bt_ok.setPosition( 300-bt_ok.getWidth()/2,sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight() );
		bt_ok.setVisible(false);
		bs.myhud.attachChild( bt_ok );

		bt_reset = bs.getBTTextSprite_C("bt_default",bs.gd.font_22,false);
		bt_reset.setText("リセット");
		bt_reset.setZIndex(Zindex+2);
		bt_reset.setPosition( 500-bt_reset.getWidth()/2,sp_sheet.getY()+sp_sheet.getHeight()-10-bt_reset.getHeight() );
		bt_reset.setVisible(false);
		bs.myhud.attachChild( bt_reset );

		phase=PHASE.NONE;
	}

	@Override
	public void open() {
		phase=PHASE.MAIN;
		sp_sheet.setVisible(true);
		for(AnimatedSprite sp:sp_nums){
			sp.setVisible(true);
		}
		bt_ok.setVisible(true);
		bt_reset.setVisible(true);
	}

	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp:sp_nums){
			sp.setVisible(false);
		}
		bt_ok.setVisible(false);
		bt_reset.setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN){//OKで閉じたとき 正解なら0、間違いなら1を返す
			if( pte.getAction()==TouchEvent.ACTION_DOWN ){
				bt_ok.checkTouch();
				bt_reset.checkTouch();
				// The left digit adds one to digits 0 and 1, the middle to all three, the right to
				// 1 and 2; from {0,0,0}, left then middle gives {2,2,1}.
				if( Col.hitcheck(mybs, sp_nums[0]) ){
					myNum[0]++;
					myNum[1]++;
					mybs.gd.pse(SOUNDS.CUR);
				}else if( Col.hitcheck(mybs, sp_nums[1]) ){
					myNum[0]++;
					myNum[1]++;
					myNum[2]++;
					mybs.gd.pse(SOUNDS.CUR);
				} else if( Col.hitcheck(mybs, sp_nums[2]) ){
					myNum[1]++;
					myNum[2]++;
					mybs.gd.pse(SOUNDS.CUR);
				}

				// A digit reaching 10 wraps to 0, and every tile is refreshed to match its digit.
				for(int i=0;i<sp_nums.length;i++){
					if( myNum[i]>9 ){
						myNum[i]=0;
					}
					sp_nums[i].setCurrentTileIndex( myNum[i] );
				}
			}else if( pte.getAction()==TouchEvent.ACTION_CANCEL||pte.getAction()==TouchEvent.ACTION_UP){
				// Only an OK release returns a code, 0 for a match and 1 otherwise; every other
				// event yields -1.
				if( bt_ok.checkRelease() ){
					this.close();
					mybs.gd.pse(SOUNDS.DECIDE);
					result = isMatching()?  0:1;//正解は0　間違いの場合かえすのは１
				}
				else if( bt_reset.checkRelease() ){
					mybs.gd.pse(SOUNDS.DECIDE);
					for(int i=0;i<sp_nums.length;i++){
						myNum[i]=0;
						sp_nums[i].setCurrentTileIndex(0);
					}
				}
			}
		}
		return result;
	}
	private boolean isMatching(){
		for(int i=0;i<answer.length;i++){
			if( myNum[i]!=answer[i]  ){
				return false;
			}
		}
		return true;

	}
}//class
