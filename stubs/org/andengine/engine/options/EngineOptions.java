// Stand-in for AndEngine's EngineOptions (the engine is not served by any registry): what the game
// asks of the engine. Without GL and a real mixer the flags are only kept.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();
    private final AudioOptions audioOptions = new AudioOptions();
    private final TouchOptions touchOptions = new TouchOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy policy, Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() { return camera; }
    public RenderOptions getRenderOptions() { return renderOptions; }
    public AudioOptions getAudioOptions() { return audioOptions; }
    public TouchOptions getTouchOptions() { return touchOptions; }

    public static class RenderOptions {
        public boolean dithering;

        public void setDithering(boolean b) { dithering = b; }
    }

    public static class AudioOptions {
        public boolean music, sound;

        public void setNeedsMusic(boolean b) { music = b; }
        public void setNeedsSound(boolean b) { sound = b; }
    }

    public static class TouchOptions {
        public boolean multiTouch;

        public void setNeedsMultiTouch(boolean b) { multiTouch = b; }
    }
}
