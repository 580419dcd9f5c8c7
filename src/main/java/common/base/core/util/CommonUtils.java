package common.base.core.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.Locale;

/** Small helpers: media scan of a saved file, and a play time as text. */
public class CommonUtils {

    /** Tells the media store about the file so that galleries list it. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Milliseconds as "mm:ss" (minutes keep counting past 59). */
    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
