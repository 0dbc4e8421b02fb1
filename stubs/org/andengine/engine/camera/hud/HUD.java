// Stand-in for AndEngine's HUD (the engine is not served by any registry): a scene laid over the
// camera's view, in screen coordinates, stepped with the camera.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
