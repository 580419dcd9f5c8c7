package tai.mengzhu.circle.download;

/** Result of a FileDownloader download, called on the UI thread. */
public interface DownloadCallback {
    void onSuccess(String path);

    void onFailure();
}
