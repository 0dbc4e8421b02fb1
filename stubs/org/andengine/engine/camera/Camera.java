// Stand-in for AndEngine's Camera (the engine is not served by any registry): the visible
// rectangle of the scene, its HUD and the entity it chases.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

public class Camera {
    private float xMin, yMin;
    private final float width, height;
    private HUD hud;
    private IEntity chase;

    public Camera(float x, float y, float w, float h) {
        xMin = x;
        yMin = y;
        width = w;
        height = h;
    }

    public float getXMin() { return xMin; }
    public float getYMin() { return yMin; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getCenterX() { return xMin + width / 2; }
    public float getCenterY() { return yMin + height / 2; }

    public void setCenter(float x, float y) {
        xMin = x - width / 2;
        yMin = y - height / 2;
    }

    public HUD getHUD() { return hud; }
    public void setHUD(HUD h) { hud = h; }
    public void setChaseEntity(IEntity e) { chase = e; }

    /** Centres on the chased entity's position in the scene. */
    public void updateChaseEntity() {
        if (chase == null) return;
        float x = chase.getX(), y = chase.getY();
        for (IEntity p = chase.getParent(); p != null; p = p.getParent()) {
            x += p.getX();
            y += p.getY();
        }
        setCenter(x, y);
    }

    public void onUpdate(float dt) {
        if (hud != null) hud.onUpdate(dt);
        updateChaseEntity();
    }
}
