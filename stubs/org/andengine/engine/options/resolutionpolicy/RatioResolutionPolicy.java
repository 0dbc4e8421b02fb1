// Stand-in for AndEngine's RatioResolutionPolicy (the engine is not served by any registry): the
// render view keeps this width to height ratio.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    private final float ratio;

    public RatioResolutionPolicy(float w, float h) {
        ratio = w / h;
    }

    public float getRatio() { return ratio; }
}
