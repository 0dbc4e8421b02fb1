// Stand-in for AndEngine's Entity (the engine is not served by any registry): a scene-graph node
// that keeps its real state (position, scale, rotation, colour, visibility, z-index, children)
// and runs its modifiers and update handlers on each engine step. It draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    protected float mX, mY;
    protected float mScaleX = 1, mScaleY = 1, mScaleCenterX, mScaleCenterY;
    protected float mRotation, mRotationCenterX, mRotationCenterY;
    private float red = 1, green = 1, blue = 1, alpha = 1;
    private boolean visible = true;
    private int zIndex;
    private IEntity parent;
    private final List<IEntity> children = new ArrayList<IEntity>();
    private final List<IEntityModifier> modifiers = new ArrayList<IEntityModifier>();
    private final List<IUpdateHandler> handlers = new ArrayList<IUpdateHandler>();

    public Entity() {
        this(0, 0);
    }

    public Entity(float x, float y) {
        mX = x;
        mY = y;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public void setX(float x) { mX = x; }
    public void setY(float y) { mY = y; }

    public void setPosition(float x, float y) {
        mX = x;
        mY = y;
    }

    /** Takes the other entity's position. */
    public void setPosition(IEntity other) {
        setPosition(other.getX(), other.getY());
    }

    public float getWidth() { return 0; }
    public float getHeight() { return 0; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public int getZIndex() { return zIndex; }
    public void setZIndex(int z) { zIndex = z; }
    public IEntity getParent() { return parent; }
    public boolean hasParent() { return parent != null; }
    public void setParent(IEntity p) { parent = p; }

    /**
     * AndEngine also calls onAttached on the child after setting its parent, and calls onDetached
     * when detaching; this stub has neither callback.
     */
    public void attachChild(IEntity child) {
        if (child.hasParent()) {
            throw new IllegalStateException("the entity already has a parent");
        }
        synchronized (children) {
            children.add(child);
        }
        child.setParent(this);
    }

    public boolean detachChild(IEntity child) {
        boolean removed;
        synchronized (children) {
            removed = children.remove(child);
        }
        if (removed) child.setParent(null);
        return removed;
    }

    public void detachChildren() {
        for (IEntity c : snapshot(children)) {
            detachChild(c);
        }
    }

    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public int getChildCount() { return children.size(); }
    public IEntity getChildByIndex(int i) { return children.get(i); }

    public void sortChildren() {
        synchronized (children) {
            // A stable sort keeps the attach order among equal z-indexes.
            Collections.sort(children, new Comparator<IEntity>() {
                @Override
                public int compare(IEntity a, IEntity b) {
                    return Integer.compare(a.getZIndex(), b.getZIndex());
                }
            });
        }
    }

    public void setColor(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void setColor(float r, float g, float b, float a) {
        setColor(r, g, b);
        alpha = a;
    }

    public void setColor(Color c) {
        setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
    }

    public float getRed() { return red; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float a) { alpha = a; }

    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }

    public void setScale(float s) {
        mScaleX = s;
        mScaleY = s;
    }

    public void setScaleX(float s) { mScaleX = s; }
    public void setScaleY(float s) { mScaleY = s; }
    public void setScaleCenterX(float x) { mScaleCenterX = x; }
    public void setScaleCenterY(float y) { mScaleCenterY = y; }

    public void setScaleCenter(float x, float y) {
        mScaleCenterX = x;
        mScaleCenterY = y;
    }

    public float getRotation() { return mRotation; }
    public void setRotation(float r) { mRotation = r; }

    public void setRotationCenter(float x, float y) {
        mRotationCenterX = x;
        mRotationCenterY = y;
    }

    public void registerEntityModifier(IEntityModifier m) {
        synchronized (modifiers) {
            modifiers.add(m);
        }
    }

    public boolean unregisterEntityModifier(IEntityModifier m) {
        synchronized (modifiers) {
            return modifiers.remove(m);
        }
    }

    public void clearEntityModifiers() {
        synchronized (modifiers) {
            modifiers.clear();
        }
    }

    public int getEntityModifierCount() { return modifiers.size(); }

    public void registerUpdateHandler(IUpdateHandler h) {
        synchronized (handlers) {
            handlers.add(h);
        }
    }

    public boolean unregisterUpdateHandler(IUpdateHandler h) {
        synchronized (handlers) {
            return handlers.remove(h);
        }
    }

    /** Back to a fresh look: visible, unrotated, unscaled, white; modifiers restart. */
    public void reset() {
        visible = true;
        mRotation = 0;
        mScaleX = 1;
        mScaleY = 1;
        setColor(1, 1, 1, 1);
        for (IEntityModifier m : snapshot(modifiers)) {
            m.reset();
        }
        for (IEntity c : snapshot(children)) {
            c.reset();
        }
    }

    /**
     * AndEngine skips the update when the entity is set to ignore updates; this stub has no such
     * flag and always runs onManagedUpdate.
     */
    @Override
    public final void onUpdate(float dt) {
        onManagedUpdate(dt);
    }

    /** One engine step: modifiers, then update handlers, then the children. */
    protected void onManagedUpdate(float dt) {
        for (IEntityModifier m : snapshot(modifiers)) {
            boolean live;
            synchronized (modifiers) {
                live = modifiers.contains(m);
            }
            if (!live) continue;
            m.onUpdate(dt, this);
            if (m.isFinished()) unregisterEntityModifier(m);
        }
        for (IUpdateHandler h : snapshot(handlers)) {
            boolean live;
            synchronized (handlers) {
                live = handlers.contains(h);
            }
            if (live) h.onUpdate(dt);
        }
        for (IEntity c : snapshot(children)) {
            if (c.getParent() == this) c.onUpdate(dt);
        }
    }

    private static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<T>(list);
        }
    }
}
