/*
 * A touchable image button: checkTouch, on a touch down, tests the hit through Col, plays a short
 * scale pulse and records itself in the scene's lastbt. checkRelease only accepts a release that
 * is still over this button and made after this same button was pressed. The overloads taking a
 * parent test the hit through Col.hitcheck_parent instead of Col.hitcheck.
 */
package miroTo;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Button sprite without text. sc.lastbt pairs a press with its release, as in BTTextSprite.
 */
public class BTsprite extends Sprite {
    private BaseScene sc;

    public BTsprite(float pX, float pY, ITextureRegion pTextureRegion, BaseScene psc) {
        super(pX, pY, pTextureRegion, psc.ma.getVertexBufferObjectManager());
        sc = psc;
    }

    public void touch() {
        this.clearEntityModifiers();
        // Clearing first stops a pulse still running from an earlier touch, so the new 0.2 s pulse
        // always starts from 0.8 and grows back to full size.
        registerEntityModifier(new ScaleModifier(0.2f, 0.8f, 1.0f));
    }

    public boolean checkTouch() {
        // A button detached from the scene cannot be pressed here, even if it is still marked
        // visible.
        if (Col.hitcheck(sc, this) && this.isVisible() && this.hasParent()) {
            touch();
            sc.lastbt = this;
            return true;
        } else {
            return false;
        }
    }

    public boolean checkTouch(IEntity parent) {
        if (Col.hitcheck_parent(sc, this, parent) && this.isVisible()) {
            touch();
            sc.lastbt = this;
            return true;
        } else {
            return false;
        }
    }

    public boolean checkRelease() {
        // A release outside the button, or after another button was pressed, returns false, so
        // sliding the finger off cancels the press.
        return Col.hitcheck(sc, this) && sc.lastbt == this;
    }

    public boolean checkRelease(IEntity parent) {
        return Col.hitcheck_parent(sc, this, parent) && sc.lastbt == this;
    }
}
