// Stand-in for AndEngine's Text (the engine is not served by any registry): keeps its string and
// takes the size the font measures for it, line by line.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    private final Font font;
    private CharSequence text;

    public Text(float x, float y, Font font, CharSequence text, int maxChars, TextOptions options, VertexBufferObjectManager vbom) {
        super(x, y, 0, 0);
        this.font = font;
        setText(text);
    }

    public CharSequence getText() { return text; }

    public void setText(CharSequence t) {
        text = t;
        String[] lines = t.toString().split("\n", -1);
        float w = 0;
        for (String line : lines) {
            w = Math.max(w, font.measureText(line));
        }
        setSize(w, lines.length * font.getLineHeight());
        setScaleCenter(mWidth / 2, mHeight / 2);
        setRotationCenter(mWidth / 2, mHeight / 2);
    }
}
