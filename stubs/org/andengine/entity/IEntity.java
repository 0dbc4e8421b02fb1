// Stand-in for AndEngine's IEntity (the engine is not served by any registry).
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

public interface IEntity extends IUpdateHandler {
    float getX();
    float getY();
    void setX(float x);
    void setY(float y);
    void setPosition(float x, float y);
    float getWidth();
    float getHeight();
    boolean isVisible();
    void setVisible(boolean visible);
    int getZIndex();
    void setZIndex(int z);
    IEntity getParent();
    boolean hasParent();
    void attachChild(IEntity child);
    boolean detachChild(IEntity child);
    void detachChildren();
    boolean detachSelf();
    int getChildCount();
    IEntity getChildByIndex(int i);
    void sortChildren();
    void setColor(float r, float g, float b);
    void setColor(float r, float g, float b, float a);
    void setColor(Color color);
    float getAlpha();
    void setAlpha(float a);
    float getScaleX();
    float getScaleY();
    void setScale(float s);
    void setScaleX(float s);
    void setScaleY(float s);
    float getRotation();
    void setRotation(float r);
    void registerEntityModifier(IEntityModifier modifier);
    boolean unregisterEntityModifier(IEntityModifier modifier);
    void clearEntityModifiers();
    void registerUpdateHandler(IUpdateHandler handler);
    boolean unregisterUpdateHandler(IUpdateHandler handler);
    void setParent(IEntity parent);
}
