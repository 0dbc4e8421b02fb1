// Stand-in for AndEngine's RatioResolutionPolicy (the engine is not served by any registry): the
// render view takes the layout's size, and the engine scales touches from it to the camera.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float w, float h) {
    }
}
