/*
 * play packs the title and address as extras; init reads them back, puts the title in the top bar,
 * attaches a MediaController and starts playback.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baoan.tikujingxuan.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import tai.mengzhu.circle.ad.BaseActivity;

/**
 * Plays one video address with the platform VideoView under its title.
 */
public class SimplePlayer extends BaseActivity {

    public static void play(Context context, String title, String url) {
        Intent intent = new Intent(context, SimplePlayer.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(getIntent().getStringExtra("title"));
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The address comes from the "url" extra; Uri.parse throws on null, so the screen must be
        // opened through play.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // VideoView holds the start until the video is prepared, so calling it right after
        // setVideoURI is enough.
        videoView.start();
    }
}
