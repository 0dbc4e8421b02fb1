/*
 * A seven-press sequence quiz with three coloured buttons: each press appends the button index to
 * a rolling history of the last seven presses, and OK closes the panel and reports whether that
 * history equals answer. close does not clear the history, so it carries over to the next opening.
 */
package isy.ogn.escape6.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class QuizClass_1 extends QuizBaseClass {
	private final int[] answer={1,2,1,0,0,1,0};
	/**
	 * -1 marks an unused slot, so isMatching fails until seven presses are made, since answer
	 * holds no -1.
	 */
	private int[] myNum = {-1,-1,-1,-1,-1,-1,-1};
	private AnimatedSprite[] sp_nums=new AnimatedSprite[3];
	private BaseScene mybs;
	private Sprite sp_sheet;
	private BTTextSprite bt_ok;

	public QuizClass_1(BaseScene bs,int Zindex){
		mybs=bs;
		sp_sheet = bs.getSprite("quiz_sheet_1");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2,240-sp_sheet.getHeight()/2 );
		sp_sheet.setVisible(false);
		bs.myhud.attachChild( sp_sheet );

		for(int i=0;i<sp_nums.length;i++){
			sp_nums[i] = bs.getAnimatedSprite("quiz_bt_color");
			sp_nums[i].setZIndex(Zindex+1);
			sp_nums[i].setPosition( sp_sheet.getX()+50+110*i,160);
			sp_nums[i].setVisible(false);
			// Tile i gives each of the three buttons its own look.
			sp_nums[i].setCurrentTileIndex(i);
			bs.myhud.attachChild(sp_nums[i]);
		}

		bt_ok = bs.getBTTextSprite_C("bt_default",bs.gd.font_22,false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		bt_ok.setPosition( 400-bt_ok.getWidth()/2,sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight() );
		bt_ok.setVisible(false);
		bs.myhud.attachChild( bt_ok );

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
	}

	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp:sp_nums){
			sp.setVisible(false);
		}
		bt_ok.setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN){//OKで閉じたとき 正解なら0、間違いなら1を返す
			if( pte.getAction()==TouchEvent.ACTION_DOWN ){
				bt_ok.checkTouch();
				if( Col.hitcheck(mybs, sp_nums[0]) ){
					// Each button pushes its own index and plays its own sound.
					pushNum(0);
					mybs.gd.pse(SOUNDS.DODOWN);
				}else if( Col.hitcheck(mybs, sp_nums[1]) ){
					pushNum(1);
					mybs.gd.pse(SOUNDS.DOUP);
				} else if( Col.hitcheck(mybs, sp_nums[2]) ){
					pushNum(2);
					mybs.gd.pse(SOUNDS.DO);
				}

			}

			else if( pte.getAction()==TouchEvent.ACTION_CANCEL||pte.getAction()==TouchEvent.ACTION_UP){
				// Returns 0 for a matching history and 1 otherwise, only on OK release; other
				// events give -1.
				if( bt_ok.checkRelease() ){
					this.close();
					mybs.gd.pse(SOUNDS.DECIDE);
					result = isMatching()?  0:1;//正解は0　間違いの場合かえすのは１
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

	/**
	 * Fills the first -1 slot; once all seven are used it shifts left, dropping the oldest, and
	 * puts n last, so {1,2,1,0,0,1,0} plus 2 becomes {2,1,0,0,1,0,2}.
	 */
	private void pushNum(int n ){
		boolean fail=true;
		int i;
		for(i=0;i<myNum.length;i++){
			if( myNum[i]==-1 ){
				myNum[i]=n;
				fail=false;
				break;
			}
		}
		//空きがなければ古いものから押し出す
		if( fail ){
			for(i=0;i<myNum.length-1;i++){
				myNum[i]=myNum[i+1];
			}
			myNum[ myNum.length-1 ]=n;
		}
	}
}
