// Stand-in for the not-served image picker: only the members this app calls. Asks the system for
// an image and gives back a readable file path; a content Uri is copied into the editor's temp
// folder.
package f.i.a.j.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import f.i.a.i.c_2;
import tai.mengzhu.circle.App;
import tai.mengzhu.circle.util.FileUtils;

public class a extends ActivityResultContract<c_2, a.Result> {

    @Override
    public Intent createIntent(Context context, c_2 options) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
    }

    @Override
    public Result parseResult(int resultCode, Intent intent) {
        Uri uri = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
        if (uri == null) {
            return new Result(null);
        }
        if ("file".equals(uri.getScheme())) {
            return new Result(uri.getPath());
        }
        File file = new File(App.getInstance().getTempPath(), f.i.a.b.b());
        try (InputStream in = App.getInstance().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            FileUtils.copy(in, out);
            return new Result(file.getAbsolutePath());
        } catch (IOException e) {
            return new Result(null);
        }
    }

    /** The picked image: d() says whether one was picked, b() is its file path. */
    public static final class Result {
        private final String path;

        public Result(String path) {
            this.path = path;
        }

        public boolean d() {
            return path != null;
        }

        public String b() {
            return path;
        }
    }
}
