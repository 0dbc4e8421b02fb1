// Stand-in for AndEngine's SpriteBackground (the engine is not served by any registry): nothing
// is drawn, so the sprite is not kept.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends Background {
    public SpriteBackground(Sprite sprite) {
        super(0, 0, 0);
    }
}
