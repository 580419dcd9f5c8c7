/*
 * download starts a new thread for each call, and that thread runs fetch, whose only results are a
 * file path or null. The thread then posts one task to the activity's UI thread, which passes a
 * non-null path to onSuccess and null to onFailure. The class keeps no fields beyond its single
 * instance, so calls share nothing except the save folder.
 */
package tai.mengzhu.circle.download;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.util.FileUtils;

/**
 * Fetches an address into the app's save folder on a background thread and reports the saved
 * file's path (or the failure) on the UI thread. Only a 200 answer is written.
 */
public class FileDownloader {
    public static final FileDownloader INSTANCE = new FileDownloader();

    private FileDownloader() {
    }

    public void download(Activity activity, String url, DownloadCallback callback) {
        new Thread(() -> {
            String path = fetch(url);
            activity.runOnUiThread(() -> {
                if (path != null) {
                    callback.onSuccess(path);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }

    private static String fetch(String url) {
        // The name comes from the clock at the moment of the call; a call at 1000 ms writes
        // img_1000.jpg. The File is built before the connection opens so that the catch block can
        // delete it.
        File file = new File(App.getInstance().getSavePath(), "img_" + System.currentTimeMillis() + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any other code, such as 404 or 500, returns null before any file is created.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                FileUtils.copy(in, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Removes whatever part was written before the error; if the file was never created,
            // nothing is removed.
            file.delete();
            return null;
        } finally {
            // connection is still null when the URL could not be parsed or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
