/*
 * Builds a button sprite carrying a text label aligned left, centered or right by pattern 0, 1 or
 * 2, with offset as extra margin. checkTouch plays a short scale bounce and records the button in
 * the scene's lastbt, and checkRelease succeeds only for the recorded button. setBindColor_Dark
 * dims the button and blocks both checks until setBindColor_Reset.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class BTTextSprite extends Sprite{
	private BaseScene sc;
	public Text text;
	private int pattern, offset;
	private boolean scaling;
	private Color defColor;
	private boolean cantTouch;
	
	//このクラスは必ず、自分とBSが一つ一つなので、このクラスを使う場合は対応したBSとクラスを構築する。
	//  それ以外の場所で、このBaseScene用のこのクラス！ なものを持っちゃダメ
	public BTTextSprite(float pX,float pY,ITextureRegion pTextureRegion,BaseScene psc,int ppattern,Font font,int poffset,boolean pscaling){
		super (pX, pY, pTextureRegion, psc.ma.getVertexBufferObjectManager());
		sc = psc;
		pattern = ppattern;
		offset = poffset;
		if(pattern == 0){
			text = sc.getTEXT_L(font, 20);
		}else if(pattern == 1){
			text = sc.getTEXT_C(font, 20);
		}else if(pattern == 2){
			text = sc.getTEXT_R(font, 20);
		}
		this.attachChild(text);
		defColor = Color.WHITE;
		text.setColor(defColor);
		scaling = pscaling;
		cantTouch = false;
	}
	public BTTextSprite(float pX,float pY,ITextureRegion pTextureRegion,BaseScene psc,int ppattern,Font font,int poffset,boolean pscaling,int textLength){
		super (pX, pY, pTextureRegion, psc.ma.getVertexBufferObjectManager());
		sc = psc;
		pattern = ppattern;
		offset = poffset;
		if(pattern == 0){
			text = sc.getTEXT_L(font, textLength);
		}else if(pattern == 1){
			text = sc.getTEXT_C(font, textLength);
		}else if(pattern == 2){
			text = sc.getTEXT_R(font, textLength);
		}
		this.attachChild(text);
		defColor = Color.WHITE;
		scaling = pscaling;
	}
	public void setText(String s){
		text.setText(s);
		setTposition();
	}
	public String getText(){
		return (String)text.getText();
	}
	/**
	 * Placement depends on the current text size, so setText reruns it; e.g. pattern 2 with width
	 * 200, text width 80 and offset 0 puts the text at x 110, 10 pixels in from the right edge.
	 */
	public void setTposition(){
		if(pattern == 0){
			text.setPosition(offset+10, (this.getHeight()/2)-(text.getHeight()/2));
		}else if(pattern == 1){
			// Centered text is reset to scale 1 before refitting, so a shorter new text is not
			// left shrunk.
			text.setPosition((this.getWidth()/2)-(text.getWidth()/2), (this.getHeight()/2)-(text.getHeight()/2) + offset);
			text.setScale(1.0f);
			setScaling();
		}else if(pattern == 2){
			text.setPosition(this.getWidth()-10-offset-text.getWidth(), (this.getHeight()/2)-(text.getHeight()/2));
		}
	}
	public void setScaling(){
		if(scaling){
			// hami is the total margin kept free around the text; width 200 and text width 250
			// give scaleX 176/250 = 0.704.
			int hami = 24;
			if(text.getWidth() > this.getWidth()-hami){
				text.setScaleX(((this.getWidth()-hami)/text.getWidth()));
			}
			if(text.getHeight() > this.getHeight()-hami){
				text.setScaleY(((this.getHeight()-hami)/text.getHeight()));
			}
		}
	}
	public void forceScalingX(int hw){
		if(pattern == 0){
			// Scaling from x 0 keeps the left-aligned text anchored at its margin as it shrinks.
			text.setScaleCenterX(0);
			if(text.getWidth() > this.getWidth()-hw){
				text.setScaleX(((this.getWidth()-hw)/text.getWidth()));
			}
			text.setX(offset+10);
		}
	}
	public void forceScalingY(int hw){
		if(pattern == 1){
			if(text.getHeight() > this.getHeight()-hw){
				// Scales both axes to fit the height, keeping the text's proportions.
				text.setScale(((this.getHeight()-hw)/text.getHeight()));
			}
		}
	}
	public void forcereset(){
		text.setScale(1.0f);
		if(pattern == 0){
			text.setX(offset+10);
		}
	}
	public void touch(){
		this.clearEntityModifiers();
		// Shrinks to 0.8 and grows back to full size over 0.2 seconds as press feedback.
		registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
	}
	public void scReset(){
		this.clearEntityModifiers();
		// The sprite's own state is reset before the label is refitted.
		this.reset();
		setScaling();
	}
	public boolean checkTouch(){
		// Hidden, detached or dimmed buttons never register a press.
		if(Col.hitcheck(sc, this) && this.isVisible() && this.hasParent() && !cantTouch){
			touch();
			sc.lastbt = this;
			return true;
		}else{
			return false;
		}
	}
	public boolean checkTouch(IEntity parent){
		// Same test against a given parent, without the attachment check.
		if(Col.hitcheck_parent(sc, this, parent) && this.isVisible() && !cantTouch){
			touch();
			sc.lastbt = this;
			return true;
		}else{
			return false;
		}
	}
	public void setBindColor(float r,float g,float b){
		super.setColor(r, g, b);
		this.text.setColor(r,g,b);
	}
	public void setBindColor_Reset(){
		super.setColor(1.0f,1.0f,1.0f);
		this.text.setColor(defColor);
		cantTouch = false;
	}
	public void setBindColor_Dark(){
		super.setColor(0.3f,0.3f,0.3f);
		this.text.setColor(0.3f,0.3f,0.3f);
		cantTouch = true;
	}
	public boolean checkRelease(){
		// Requires lastbt to be this button, so a press that began on another button does not
		// count here.
		if(Col.hitcheck(sc, this) && sc.lastbt == this && !cantTouch){
			return true;
		}else{
			return false;
		}
	}
	public boolean checkRelease(IEntity parent){
		if(Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this && !cantTouch){
			return true;
		}else{
			return false;
		}
	}
}
