package miroTo;

/**
 * Work run by the loading scene, and what follows when it is done.
 */
public interface ILoadingProcess {
    void loadingProcess(MultiSceneActivity activity);

    void onLoadFinish(MultiSceneActivity activity);
}
