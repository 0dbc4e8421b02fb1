// Stand-in for AndEngine's AnimatedSprite (the engine is not served by any registry): a sprite
// showing one tile of a tiled region, stepping through tiles on engine steps while animating.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
    private final ITiledTextureRegion tiled;
    private int tile;
    private long[] durations;
    private int first;
    private boolean loop, running;
    private int frame;
    private float frameElapsed;

    public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        tiled = region;
    }

    public int getTileCount() { return tiled.getTileCount(); }
    public int getCurrentTileIndex() { return tile; }

    public void setCurrentTileIndex(int i) {
        if (i < 0 || i >= tiled.getTileCount()) {
            throw new ArrayIndexOutOfBoundsException("tile " + i + " of " + tiled.getTileCount());
        }
        tile = i;
    }

    public void animate(long[] frameDurations, boolean loop) {
        animate(frameDurations, 0, frameDurations.length - 1, loop);
    }

    /**
     * The stub ignores lastTile: it runs durations.length frames from firstTile. AndEngine takes
     * the frame count from lastTile - firstTile + 1 and throws IllegalArgumentException when the
     * array length differs.
     */
    public void animate(long[] frameDurations, int firstTile, int lastTile, boolean loop) {
        durations = frameDurations;
        first = firstTile;
        this.loop = loop;
        frame = 0;
        frameElapsed = 0;
        running = true;
        setCurrentTileIndex(first);
    }

    public void stopAnimation() {
        running = false;
    }

    public boolean isAnimationRunning() { return running; }

    @Override
    protected void onManagedUpdate(float dt) {
        if (running) {
            frameElapsed += dt * 1000;
            while (running && frameElapsed >= durations[frame]) {
                frameElapsed -= durations[frame];
                if (frame + 1 < durations.length) {
                    frame++;
                } else if (loop) {
                    frame = 0;
                } else {
                    running = false;
                }
                setCurrentTileIndex(first + frame);
            }
        }
        super.onManagedUpdate(dt);
    }
}
