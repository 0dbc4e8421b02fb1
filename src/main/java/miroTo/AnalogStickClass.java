/*
 * Runs an on-screen analog stick made of a panel sprite and a stick sprite on one entity in the
 * scene's HUD. setPosition or setPositionCenter must run first, because they record the stick's
 * rest position. In onTouchEvent, one pointer that presses inside the panel drags the stick within
 * a fixed radius, and the method returns a per-axis value in [-1, 1], or null otherwise.
 */
package miroTo;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class AnalogStickClass {
	private BaseScene bs;
	private Entity sheet;
	private Sprite sp_panel, sp_stick;
	private int MyZindex;
	private int myFinger;
	/**
	 * checkRange is both the stick's travel radius and the offset that maps to full deflection.
	 */
	private final int checkRange = 70, ignoreRange = 10;
	private POS startPosition;///最初に選んだFingerの座標
	private POS defaultStickPosition;///stickの最初の座標
	private POS nowPosition;///stickの現在の座標
	public AnalogStickClass(BaseScene tbs,int tZindex){
		bs = tbs;
		MyZindex = tZindex;
		sheet = new Entity();
		bs.myhud.attachChild(sheet);
		sp_panel = bs.getSprite("analogstick_panel");
		sp_panel.setPosition(0, 0);
		sp_panel.setZIndex(MyZindex);
		sheet.attachChild(sp_panel);
		sp_stick = bs.getSprite("analogstick_stick");
		sp_stick.setZIndex(MyZindex+1);
		sheet.attachChild(sp_stick);
		// -1 means no pointer owns the stick.
		myFinger = -1;
		startPosition = new POS();
		defaultStickPosition = new POS();
		nowPosition = new POS();
	}
	public void setPosition(POS p){
		sp_panel.setPosition(p.x, p.y);
		sp_stick.setPosition((p.x + (sp_panel.getWidth() / 2)) - (sp_stick.getWidth() / 2), (p.y + (sp_panel.getHeight() / 2)) - (sp_stick.getHeight() / 2));
		defaultStickPosition.set((p.x + (sp_panel.getWidth() / 2)) - (sp_stick.getWidth() / 2), (p.y + (sp_panel.getHeight() / 2)) - (sp_stick.getHeight() / 2));
	}
	public void setPositionCenter(POS p){
		sp_panel.setPosition(p.x - (sp_panel.getWidth() / 2), p.y - (sp_panel.getHeight() / 2));
		sp_stick.setPosition(p.x - (sp_stick.getWidth() / 2), p.y - (sp_stick.getHeight() / 2));
		defaultStickPosition.set(p.x - (sp_stick.getWidth() / 2), p.y - (sp_stick.getHeight() / 2));
	}
	//左サイドが0-400-800
	public POS onTouchEvent(TouchEvent pte){
		// Shifts touch X by the camera center's distance from 400, bringing it into the stick's
		// frame.
		float coff = bs.mycam.getCenterX() - 400;
		if(pte.getAction() == TouchEvent.ACTION_DOWN){
			if(myFinger == -1){
				if(Col.hitcheck_circle_parent(bs, sp_panel, sheet)){
					myFinger = pte.getPointerID();
					// The drag origin is the stick's rest center, not the press point.
					startPosition.set(defaultStickPosition.x + (sp_stick.getWidth() / 2), defaultStickPosition.y + (sp_stick.getHeight() / 2));
					bs.print("startPosition:"+startPosition.x+" "+startPosition.y);
				}
			}
		}else if(pte.getAction() == TouchEvent.ACTION_CANCEL || pte.getAction() == TouchEvent.ACTION_UP){
			if(myFinger == pte.getPointerID()){//このタッチはリセットする
				myFinger = -1;
				sp_stick.setPosition(defaultStickPosition.x, defaultStickPosition.y);
				startPosition.set(0, 0);
			}
		}else if(pte.getAction() == TouchEvent.ACTION_MOVE){
			if(myFinger == pte.getPointerID()){
				float bx = pte.getX() - coff;
				float by = pte.getY();
				float dx = bx - startPosition.x;
				float dy = by - startPosition.y;
				float fx = dx, fy = dy;
				// A jump beyond 300 on either axis drops the claim, recenters the stick and
				// returns null.
				if(Math.abs(dx)>300 || Math.abs(dy)>300){
					myFinger = -1;
					sp_stick.setPosition(defaultStickPosition.x, defaultStickPosition.y);
					startPosition.set(0, 0);
					return null;
				}
				double rad = Math.atan2(-(dy), dx);
				// Past the radius the stick is pinned to the circle along the drag angle, so dx =
				// dy = 100 places it near (49.5, 49.5).
				if((dx*dx + dy*dy) >= (checkRange*checkRange)){
					///明らかにcheckrangeを超える移動をした場合はカーソルをrange半径に張り付ける。
					fx = (float) (checkRange*Math.cos(rad));
					fy = (float) (checkRange*( -1*Math.sin(rad) ));
				}
				nowPosition.set(fx,fy);
				sp_stick.setPosition(defaultStickPosition.x+fx, defaultStickPosition.y+fy);
				
				//ここでanalも返とこう。
				dx = dx / checkRange;
				if(dx > 1.0f){dx = 1.0f;}
				if(dx < -1.0f){dx = -1.0f;}
				dy = dy / checkRange;
				if(dy > 1.0f){dy = 1.0f;}
				if(dy < -1.0f){dy = -1.0f;}
				return new POS(dx,dy);
			}
		}
		return null;
	}
	public void all_dark(){
		sp_panel.setColor(0.3f,0.3f,0.3f);
		sp_stick.setColor(0.3f,0.3f,0.3f);
	}
	public void all_reset(){
		sp_panel.setColor(1.0f,1.0f,1.0f);
		sp_stick.setColor(1.0f,1.0f,1.0f);
	}
	/**
	 * Drops the claim and recenters the stick without a release event.
	 */
	public void stickReset(){
		myFinger = -1;
		sp_stick.setPosition(defaultStickPosition.x, defaultStickPosition.y);
		startPosition.set(0, 0);
	}
}
