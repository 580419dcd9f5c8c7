/*
 * Plays one audio stream whose URL comes from the "url" extra, with a title and cover image taken
 * from the "title" and "img" extras, a play/pause button and a seek bar. init sets up the top bar
 * and listeners, then startPlayer builds a MediaPlayer, prepares it asynchronously and starts a 50
 * ms timer on a pool thread. Each tick posts a message to ProgressHandler on the main looper,
 * which moves the seek bar and the current-time text unless the user is dragging. Playback starts
 * in onPrepared, and onDestroy stops and releases the player and shuts the timer down.
 */
package tai.mengzhu.circle.activty;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baoan.tikujingxuan.R;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import common.base.core.util.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tai.mengzhu.circle.ViewIds;
import tai.mengzhu.circle.ad.BaseActivity;

public final class PlayerAudioActivity extends BaseActivity {
    private String title = "";
    private String imageUrl = "";
    private String audioUrl = "";
    private MediaPlayer mediaPlayer;
    private ProgressHandler progressHandler;
    /**
     * Stays true while the user's finger is on the seek bar, so progress ticks don't move the
     * thumb during a drag.
     */
    private boolean isSeeking;
    private ScheduledThreadPoolExecutor progressTimer;

    /**
     * Maps view ids to views found earlier; only lookups that succeeded are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Binding the handler to the main looper makes handleMessage run on the UI thread, even though
     * ticks are sent from pool threads.
     */
    public PlayerAudioActivity() {
        Looper mainLooper = Looper.getMainLooper();
        progressHandler = new ProgressHandler(mainLooper);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idiom_audio;
    }

    @Override
    protected void init() {
        // String.valueOf turns a missing extra into the text "null" rather than a null reference.
        title = String.valueOf(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle(title);
        showLoading("加载中");
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(this::onBackClick);
        bindListeners();
        startPlayer();
    }

    private void onBackClick(View view) {
        finish();
    }

    private final void bindListeners() {
        ((SeekBar) findViewCached(ViewIds.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's max is the duration in milliseconds, so its progress maps
                // straight to seekTo; dragging to 30000 seeks to 30 s.
                isSeeking = false;
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.seekTo(((SeekBar) PlayerAudioActivity.this.findViewCached(ViewIds.seekBar)).getProgress());
                }
                ((TextView) PlayerAudioActivity.this.findViewCached(ViewIds.tvCurrentTime)).setText(CommonUtils.formatTime(((SeekBar) PlayerAudioActivity.this.findViewCached(ViewIds.seekBar)).getProgress()));
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setOnClickListener(this::onPlayPauseClick);
    }

    private void onPlayPauseClick(View view) {
        // When there is no player or it is paused, the icon switches to pause and any existing
        // player starts; otherwise the icon switches to play and the player pauses.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setImageResource(R.mipmap.ic_music_pause);
            if (mediaPlayer != null) {
                mediaPlayer.start();
                return;
            }
            return;
        }
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setImageResource(R.mipmap.ic_music_play);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private final void startPlayer() {
        this.imageUrl = String.valueOf(getIntent().getStringExtra("img"));
        if (!(this.imageUrl == null || this.imageUrl.length() == 0)) {
            Glide.with(activity).load(this.imageUrl).placeholder(R.mipmap.ic_launcher).into((QMUIRadiusImageView2) findViewCached(ViewIds.ivCover));
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // Stops any earlier player before it is replaced, so two players never play at once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            this.mediaPlayer = null;
        }
        hideLoading();
        // Two threads run only the progress tick scheduled below; onDestroy shuts them down.
        this.progressTimer = new ScheduledThreadPoolExecutor(2);
        this.mediaPlayer = new MediaPlayer();
        this.audioUrl = String.valueOf(getIntent().getStringExtra("url"));
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setDataSource(this.audioUrl);
            }
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                // prepareAsync returns at once; playback begins only in onPrepared, once
                // preparation completes.
                mediaPlayer3.prepareAsync();
            }
            MediaPlayer mediaPlayer4 = this.mediaPlayer;
            if (mediaPlayer4 != null) {
                mediaPlayer4.setOnPreparedListener(this::onPrepared);
            }
            MediaPlayer mediaPlayer5 = this.mediaPlayer;
            if (mediaPlayer5 != null) {
                mediaPlayer5.setOnCompletionListener(this::onCompletion);
            }
            // Ask the main thread to refresh the progress every 50 ms
            this.progressTimer.scheduleAtFixedRate(this::sendProgressTick, 0L, 50L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setImageResource(R.mipmap.ic_music_play);
            showErrorTip(findViewCached(ViewIds.topBar), "播放失败");
        }
    }

    private void onPrepared(MediaPlayer player) {
        // The duration is in milliseconds and becomes the seek bar's max, so all later progress
        // values are in milliseconds too.
        int duration = player.getDuration();
        ((SeekBar) findViewCached(ViewIds.seekBar)).setMax(duration);
        ((TextView) findViewCached(ViewIds.tvTotalTime)).setText(CommonUtils.formatTime(duration));
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setImageResource(R.mipmap.ic_music_pause);
        player.start();
    }

    private void onCompletion(MediaPlayer player) {
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnPlay)).setImageResource(R.mipmap.ic_music_play);
    }

    /**
     * Runs on a pool thread, so it only posts a message and touches no views.
     */
    private void sendProgressTick() {
        progressHandler.sendEmptyMessage(0);
    }

    private final class ProgressHandler extends Handler {
        ProgressHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Reads the current field on each tick, so ticks still queued after onDestroy find
            // null and do nothing.
            MediaPlayer player = mediaPlayer;
            if (player != null && !isSeeking) {
                int currentPosition = player.getCurrentPosition();
                ((SeekBar) PlayerAudioActivity.this.findViewCached(ViewIds.seekBar)).setProgress(currentPosition);
                ((TextView) PlayerAudioActivity.this.findViewCached(ViewIds.tvCurrentTime)).setText(CommonUtils.formatTime(currentPosition));
            }
        }
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    /**
     * Returns null without caching when findViewById finds nothing, so a later call for the same
     * id searches again.
     */
    public View findViewCached(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            viewCache.put(i, view);
        }
        return view;
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // Clearing the field lets queued progress messages and later clicks see that no player
        // exists.
        this.mediaPlayer = null;
        if (this.progressTimer != null) {
            // shutdownNow cancels the periodic tick, so nothing more is posted to the handler.
            this.progressTimer.shutdownNow();
        }
    }
}
