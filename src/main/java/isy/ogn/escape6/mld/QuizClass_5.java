/*
 * Shows a ten-key number pad whose presses build a digit string, and judges that string against a
 * fixed value when OK is released. open clears the entry and the display and shows every element.
 * close hides them and sets phase to NONE, which stops myTouchEvent from acting. The result is 0
 * for a matching entry, 1 for any other entry, and -1 for any event that is not an OK release.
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

public class QuizClass_5 extends QuizBaseClass {
	private String stAnswer="";
	
	private BaseScene mybs;

	private Sprite sp_sheet;
	private BTTextSprite bt_ok;
	private AnimatedSprite bt_nums[]=new AnimatedSprite[10];
	private Rectangle rect_white;
	private Text text_number;
	
	public QuizClass_5(BaseScene bs, int Zindex) {
		mybs=bs;

		sp_sheet=bs.getSprite("quiz_sheet_5");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2, 240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);

		for(int i=0; i< bt_nums.length; i++) {
			bt_nums[i]=bs.getAnimatedSprite("quiz_nums_mini");
			bt_nums[i].setZIndex(Zindex+1);
			// Keys form two rows of five, 75 pixels apart horizontally and 120 pixels vertically;
			// key i shows tile i and appends the digit i.
			bt_nums[i].setPosition(sp_sheet.getX()+20+75*(i%5), 70+70+120*(i/5));
			bt_nums[i].setVisible(false);
			bt_nums[i].setCurrentTileIndex(i);
			bs.myhud.attachChild(bt_nums[i]);
		}
		
		rect_white=new Rectangle(0, 0, 220, 40, bs.ma.getVertexBufferObjectManager());
		rect_white.setColor(1.0f, 1.0f, 1.0f);
		rect_white.setPosition(sp_sheet.getX()+sp_sheet.getWidth()/2-rect_white.getWidth()/2, 100-30);
		rect_white.setZIndex(Zindex+1);
		rect_white.setVisible(false);
		bs.myhud.attachChild(rect_white);

		text_number=bs.getTEXT_L(bs.gd.font_22, 20);
		text_number.setColor(0.2f, 0.8f, 0.3f);
		text_number.setText("");
		text_number.setZIndex(Zindex+2);
		text_number.setVisible(false);
		bs.myhud.attachChild(text_number);
		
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
		for(AnimatedSprite sp : bt_nums) sp.setVisible(true);
		stAnswer="";
		rect_white.setVisible(true);
		text_number.setVisible(true);
		text_number.setText("");
		bt_ok.setVisible(true);
	}
	
	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp : bt_nums) sp.setVisible(false);
		rect_white.setVisible(false);
		text_number.setVisible(false);
		bt_ok.setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN) {
			if(pte.getAction()==TouchEvent.ACTION_DOWN) {
				for(int j=0; j< bt_nums.length; j++) {
					if(Col.hitcheck(mybs, bt_nums[j])) {
						// The entry is capped at ten characters; presses past that still refresh
						// the display and play the sound.
						if(stAnswer.length()<10) stAnswer=stAnswer+j;
						text_number.setText(stAnswer);
						// The text is right-aligned 20 pixels in from the box's right edge, so a
						// longer entry extends to the left.
						text_number.setPosition(rect_white.getX()+rect_white.getWidth()-20-text_number.getWidth(),
								rect_white.getY()+rect_white.getHeight()/2-text_number.getHeight()/2);
						mybs.gd.pse(SOUNDS.CUR);
					}
				}
				// The OK button is checked after the keys on the same press, so one touch can both
				// add a digit and arm OK.
				bt_ok.checkTouch();
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL || pte.getAction()==TouchEvent.ACTION_UP) {
				if(bt_ok.checkRelease()) {
					close();
					mybs.gd.pse(SOUNDS.DECIDE);
					// An empty entry, or one of a different length from the fixed string, yields
					// 1.
					result=stAnswer.equals("9332235")? 0 : 1;
				}
			}
		}
		return result;
	}
}
