// Stand-in for AndEngine's Scene (the engine is not served by any registry): the root entity with
// a background, handing touches to its touch listener.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private Background background = new Background(0, 0, 0);
    private IOnSceneTouchListener touchListener;

    public void setBackground(Background b) { background = b; }
    public void setOnSceneTouchListener(IOnSceneTouchListener l) { touchListener = l; }

    public boolean onSceneTouchEvent(TouchEvent event) {
        return touchListener != null && touchListener.onSceneTouchEvent(this, event);
    }
}
