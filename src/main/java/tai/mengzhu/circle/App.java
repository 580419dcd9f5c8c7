package tai.mengzhu.circle;

import android.app.Application;
import android.os.Environment;

import java.io.File;

/**
 * The application: gives access to itself and to the two image folders. getSavePath() is where
 * finished images go; getTempPath() is the editor's scratch folder, emptied when PsActivity closes.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getSavePath() {
        return folder(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "save"));
    }

    public String getTempPath() {
        return folder(new File(getCacheDir(), "temp"));
    }

    private static String folder(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
