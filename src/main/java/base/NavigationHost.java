package base;

import obnefen.fourk.models.AppInfoModel;
import obnefen.fourk.models.DataRequestBody;

/** The screen that hosts the app's fragments and runs the portal and playlist flow. */
public interface NavigationHost {
    void onAppInfoLoaded(AppInfoModel appInfo);

    void onRequestSent(DataRequestBody requestBody);

    void showLoading();

    void hideLoading();

    void openPlaylist();

    void onPlaylistSelected(boolean playlistChanged);

    void onPlaylistLoadFailed();
}
