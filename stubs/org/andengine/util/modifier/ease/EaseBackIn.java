// Stand-in for AndEngine's EaseBackIn (the engine is not served by any registry).
package org.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
    private static final EaseBackIn INSTANCE = new EaseBackIn();

    public static EaseBackIn getInstance() { return INSTANCE; }

    @Override
    public float getPercentage(float elapsed, float duration) {
        float t = elapsed / duration;
        return t * t * (2.70158f * t - 1.70158f);
    }
}
