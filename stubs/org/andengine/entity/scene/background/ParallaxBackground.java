// Stand-in for AndEngine's ParallaxBackground (the engine is not served by any registry): layers
// that scroll by the parallax value times their factor.
package org.andengine.entity.scene.background;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public class ParallaxBackground extends Background {
    private final List<ParallaxEntity> layers = new ArrayList<ParallaxEntity>();
    private float value;

    public ParallaxBackground(float r, float g, float b) {
        super(r, g, b);
    }

    public void attachParallaxEntity(ParallaxEntity e) {
        layers.add(e);
    }

    public float getParallaxValue() { return value; }
    public void setParallaxValue(float v) { value = v; }

    public static class ParallaxEntity {
        public final float factor;
        public final IEntity entity;

        public ParallaxEntity(float factor, IEntity entity) {
            this.factor = factor;
            this.entity = entity;
        }
    }
}
