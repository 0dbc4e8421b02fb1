// Stand-in for the icon ad SDK's IconCell (an ad service, not served here): a view that shows a
// plain placeholder icon once its loader fills it.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {
    private int titleColor;

    public IconCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleColor(int color) { titleColor = color; }

    public void addToIconLoader(IconLoader<?> loader) {
        loader.add(this);
    }

    void fill() {
        setBackgroundColor(Color.GRAY);
    }
}
