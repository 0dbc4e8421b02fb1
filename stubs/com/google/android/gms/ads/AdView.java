// Stand-in for Google Mobile Ads' AdView (an ad service, not served here): a banner view on a
// network that always fills; it shows a plain placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean loaded, paused;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        setBackgroundColor(Color.DKGRAY);
    }

    public boolean isLoaded() { return loaded; }
    public boolean isPaused() { return paused; }

    public void pause() { paused = true; }

    public void resume() { paused = false; }

    public void destroy() { loaded = false; }
}
