// Stand-in for AndEngine's Font (the engine is not served by any registry): measures text with
// android.graphics.Paint at the font's size and typeface; glyphs are not rasterised.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final FontManager manager;
    private final ITexture texture;
    private final Paint paint = new Paint();

    public Font(FontManager manager, ITexture texture, Typeface typeface, float size, boolean antiAlias, int color) {
        this.manager = manager;
        this.texture = texture;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setAntiAlias(antiAlias);
        paint.setColor(color);
    }

    public void load() {
        texture.load();
        manager.loadFont(this);
    }

    public void prepareLetters(char... letters) {
    }

    public float getLineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public float measureText(String s) {
        synchronized (paint) {
            return paint.measureText(s);
        }
    }
}
