/*
 * Shows a twelve-key keypad that builds a digit string of up to ten characters and, on the submit
 * key, maps that string to a result code. open clears the entry and shows the sheet, the display
 * rectangle and the text; close hides them and sets phase back to NONE. myTouchEvent reacts only
 * to ACTION_DOWN while phase is MAIN, testing each key with Col.hitcheck. It returns -1 while
 * digits are typed. On submit it returns 0, 2, 3 or 4 when the entry equals one of the fixed
 * strings and 1 for any other entry, and the last key always returns 1.
 */
package isy.ogn.escape6.mld;

import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

// ダイヤル　開けるのと異なり、入力は1つとして、これが答えと異なれば不正解になる　電話番号とか
public class QuizClass_3 extends QuizBaseClass {
	private String stAnswer="";
	
	private BaseScene mybs;

	private Sprite sp_sheet;
	private AnimatedSprite bt_phone[]=new AnimatedSprite[12];
	private Rectangle rect_white;
	private Text text_number;
	
	public QuizClass_3(BaseScene bs, int Zindex) {
		mybs=bs;

		sp_sheet=bs.getSprite("quiz_sheet_3");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2, 240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);
		
		for(int i=0; i< bt_phone.length; i++) {
			bt_phone[i]=bs.getAnimatedSprite("quiz_bt_phone");
			bt_phone[i].setZIndex(Zindex+1);
			// Keys form three columns 100 pixels apart and rows 70 pixels apart starting at y 120,
			// so key 10 lands in column 1 of row 3 at y 330.
			bt_phone[i].setPosition(sp_sheet.getX()+70+100*(i%3), 70+50+70*(i/3));
			bt_phone[i].setVisible(false);
			// Keys 0 to 8 show tiles 1 to 9, key 9 shows tile 0, and keys 10 and 11 show the tile
			// of their own index, in the same order as the digits the keys append.
			if(i<9) bt_phone[i].setCurrentTileIndex(i+1);
			else if(i==9) bt_phone[i].setCurrentTileIndex(0);
			else bt_phone[i].setCurrentTileIndex(i);
			bs.myhud.attachChild(bt_phone[i]);
		}
		
		rect_white=new Rectangle(0, 0, 250, 40, bs.ma.getVertexBufferObjectManager());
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

		phase=PHASE.NONE;
	}

	@Override
	public void open() {
		phase=PHASE.MAIN;
		sp_sheet.setVisible(true);
		for(AnimatedSprite sp : bt_phone) sp.setVisible(true);
		stAnswer="";
		rect_white.setVisible(true);
		text_number.setVisible(true);
		text_number.setText("");
	}
	
	@Override
	public void close() {
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp : bt_phone) sp.setVisible(false);
		rect_white.setVisible(false);
		text_number.setVisible(false);
	}

	@Override
	public int myTouchEvent(TouchEvent pte) {
		int result=-1;
		if(phase==PHASE.MAIN) {
			if(pte.getAction()==TouchEvent.ACTION_DOWN) {
				for(int j=0; j< bt_phone.length; j++) {
					if(Col.hitcheck(mybs, bt_phone[j])) {
						if(j<9) {
							// Key j appends the digit j+1. Once ten characters are held, further
							// digits are ignored, but the display is still refreshed and the sound
							// still plays.
							if(stAnswer.length()<10) stAnswer=stAnswer+(j+1);
							text_number.setText(stAnswer);
							// The text is right-aligned 20 pixels inside the rectangle's right
							// edge, so it grows leftward as digits are added.
							text_number.setPosition(rect_white.getX()+rect_white.getWidth()-20-text_number.getWidth(),
									rect_white.getY()+rect_white.getHeight()/2-text_number.getHeight()/2);
							mybs.gd.pse(SOUNDS.CUR);
						}else if(j==9) {
							if(stAnswer.length()<10) stAnswer=stAnswer+"0";
							text_number.setText(stAnswer);
							text_number.setPosition(rect_white.getX()+rect_white.getWidth()-20-text_number.getWidth(),
									rect_white.getY()+rect_white.getHeight()/2-text_number.getHeight()/2);
							mybs.gd.pse(SOUNDS.CUR);
						}else if(j==10) {
							close();
							mybs.gd.pse(SOUNDS.DECIDE);
							// The return leaves the loop at once, so no later key is tested in
							// this event. An empty entry matches none of the strings and yields 1.
							return stAnswer.equals("401627")? 0 : stAnswer.equals("110")? 2 : stAnswer.equals("119")? 3 :
							stAnswer.equals("114514")? 4 : 1;
						}else if(j==11) {
							close();
							mybs.gd.pse(SOUNDS.DECIDE);
							return 1;
						}
					}
				}
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL || pte.getAction()==TouchEvent.ACTION_UP) {

			}
		}
		return result;
	}
}
