// Stand-in for the icon ad SDK's IconLoader (an ad service, not served here): refreshes the icon
// cells added to it while loading.
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {
    private final List<IconCell> cells = new ArrayList<IconCell>();
    private int refreshInterval;
    private boolean loading;

    public IconLoader(String mediaCode, Context context) {
    }

    void add(IconCell cell) {
        cells.add(cell);
    }

    public void setRefreshInterval(int seconds) { refreshInterval = seconds; }

    public boolean isLoading() { return loading; }

    public void startLoading() {
        loading = true;
        for (IconCell c : cells) c.fill();
    }

    public void stopLoading() { loading = false; }
}
