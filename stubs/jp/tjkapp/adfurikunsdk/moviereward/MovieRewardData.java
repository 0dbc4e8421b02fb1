// Stand-in for the reward-video SDK's MovieRewardData (an ad service, not served here).
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
    public final String appId;

    public MovieRewardData(String appId) {
        this.appId = appId;
    }
}
