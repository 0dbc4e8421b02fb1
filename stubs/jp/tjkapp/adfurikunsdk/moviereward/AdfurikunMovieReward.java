// Stand-in for the reward-video SDK's AdfurikunMovieReward (an ad service, not served here): a
// network that always fills. Once started it is prepared; play reports start, finish and close.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;

public class AdfurikunMovieReward {
    private final String appId;
    private AdfurikunMovieRewardListener listener;
    private boolean started;

    public AdfurikunMovieReward(String appId, Activity activity) {
        this.appId = appId;
    }

    public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener l) { listener = l; }

    public void onStart() {
        started = true;
        if (listener != null) listener.onPrepareSuccess();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        listener = null;
    }

    public boolean isPrepared() { return started; }

    public void play() {
        if (listener == null || !started) return;
        MovieRewardData data = new MovieRewardData(appId);
        listener.onStartPlaying(data);
        listener.onFinishedPlaying(data);
        listener.onAdClose(data);
    }
}
