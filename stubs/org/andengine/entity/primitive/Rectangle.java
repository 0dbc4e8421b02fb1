// Stand-in for AndEngine's Rectangle (the engine is not served by any registry).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
    public Rectangle(float x, float y, float w, float h, VertexBufferObjectManager vbom) {
        super(x, y, w, h);
    }
}
