/*
 * Plays the video whose URL arrives in the "url" intent extra. onCreate sets the layout and reads
 * the URL, initViews locks the screen to portrait and builds a VideoPlayerHelper over the surface
 * and seek bar, and bindListeners gives the play, pause, stop and seek controls listeners that
 * each hold this activity. The player is released when the activity is destroyed.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.SeekBar;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.VideoPlayerHelper;
import com.umeng.analytics.MobclickAgent;

public class PlayVedioActivity extends Activity {

    private SurfaceView surfaceView;
    private Button playButton;
    private Button pauseButton;
    private Button stopButton;
    private SeekBar progressBar;

    VideoPlayerHelper videoPlayer;
    /**
     * Playback state flags, all false at start, left package-private for the listener classes
     * built with this activity.
     */
    boolean isPrepared = false;
    boolean  isStopped=false;
    boolean isSeeking=false;
    String videoUrl;


    private void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        surfaceView = (SurfaceView) this.findViewById(R.id.sv);
        this.playButton = (Button) this.findViewById(R.id.btnPlayUrl);
        this.pauseButton = (Button) this.findViewById(R.id.btnPause);
        this.stopButton = (Button) this.findViewById(R.id.btnStop);
        this.progressBar = (SeekBar) this.findViewById(R.id.skbProgress);
        videoPlayer = new VideoPlayerHelper(surfaceView, progressBar);
    }

    private void bindListeners() {
        this.playButton.setOnClickListener(new VideoPlayClickListener(this));
        // 暂停事件
        this.pauseButton.setOnClickListener(new VideoPauseClickListener(this));
        // 停止事件
        this.stopButton.setOnClickListener(new VideoStopClickListener(this));
        progressBar.setOnSeekBarChangeListener(new VideoSeekBarChangeListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main);
        // Read before initViews, and null if the extra is missing.
        videoUrl =getIntent().getStringExtra("url");
        initViews();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        // Releases the player before super.onDestroy, while the surface and activity are still
        // intact.
        videoPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
