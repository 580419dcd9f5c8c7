package tai.mengzhu.circle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baoan.tikujingxuan.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import tai.mengzhu.circle.activty.ImgDetailActivity;
import tai.mengzhu.circle.activty.MainActivity;

/** J5 wallpaper saving and J16 check-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperCheckInTest {
    /**
     * The exact body served for /img.png. The saved file must match it byte for byte.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4, 5};
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which openImage reads back through
        // getAddress(). A backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only the exact path /img.png succeeds, so "/none.png" gets the 404 branch.
            boolean found = exchange.getRequestURI().getPath().equals("/img.png");
            byte[] body = found ? IMAGE : "missing".getBytes();
            // Sends the body length as the content length, then writes the body. close() ends the
            // exchange.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private ImgDetailActivity openImage(String path, boolean granted) {
        // When granted is false nothing is granted, so the activity sees the write permission as
        // missing.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        ImgDetailActivity a = Robolectric.buildActivity(ImgDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImgDetailActivity.class).putExtra("img", url)).setup().get();
        // The click starts the download. Its outcome is observed later through saved.
        a.findViewById(R.id.ivDownload).performClick();
        return a;
    }

    /**
     * Polls every 20 ms until waitMs has passed, idling the main looper each round so toasts
     * posted back to it get shown. It stops early once a file exists and a toast has appeared.
     * Otherwise it returns the last listing, which the failure tests expect to be empty after
     * waiting the full time.
     */
    private static File[] saved(long waitMs) throws InterruptedException {
        File[] files = new File[0];
        for (long end = System.currentTimeMillis() + waitMs; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            files = new File(App.getInstance().getSavePath()).listFiles();
            if (files.length > 0 && ShadowToast.getTextOfLatestToast() != null) {
                break;
            }
        }
        return files;
    }

    @Test
    public void downloadWithPermissionSavesTheImage() throws Exception {
        openImage("/img.png", true);
        File[] files = saved(5000);
        assertEquals(1, files.length);
        assertArrayEquals(IMAGE, Files.readAllBytes(files[0].toPath()));
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionWritesNothing() throws Exception {
        ImgDetailActivity a = openImage("/img.png", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code the activity used is read back so the denial answers that same request.
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        a.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, saved(1000).length);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notFoundWritesNothing() throws Exception {
        // The server answers this path with 404, and the test expects no file and no toast.
        openImage("/none.png", true);
        assertEquals(0, saved(1000).length);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delegates to LearningTest.list so every row is laid out and child index equals adapter
     * position.
     */
    private static RecyclerView list(Activity home, int id) {
        return LearningTest.list(home, id);
    }

    @Test
    public void wallpaperOpensFullScreen() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = LearningTest.tap(home, list(home, R.id.rv_wallpaper), 0);
        assertEquals(ImgDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first cell's intent carries the first entry of the wallpapers string array as the
        // "img" URL.
        assertEquals(home.getResources().getStringArray(R.array.wallpapers)[0], intent.getStringExtra("img"));
    }

    @Test
    public void checkInCountsOncePerDay() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the same row twice on one day. After each tap the label must read 1 day, so a
        // second tap the same day is not counted again.
        for (int tap = 0; tap < 2; tap++) {
            list(home, R.id.rv_check_in).getChildAt(0).performClick();
            // Lays the list out again after each tap and looks the row up by adapter position,
            // because the click may rebind or replace the row's views.
            RecyclerView rv = list(home, R.id.rv_check_in);
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
            assertEquals("已打卡1天", ((TextView) row.itemView.findViewById(R.id.tv_num)).getText().toString());
            ImageView stamp = row.itemView.findViewById(R.id.iv_dk);
            // The stamp must be the drawable made from icon_1, which the shadow records as its
            // source resource.
            assertEquals(R.mipmap.icon_1, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        }
    }
}
