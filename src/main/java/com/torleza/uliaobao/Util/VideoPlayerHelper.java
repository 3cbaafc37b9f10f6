/*
 * Drives a lazily created MediaPlayer that renders into a SurfaceView, and mirrors playback on a
 * SeekBar. playUrl resets the player and prepares it asynchronously, and onPrepared starts it.
 * Buffering updates set the secondary progress, and a task that reposts itself updates the main
 * progress every second, from construction until release. Positions are converted between
 * milliseconds and the SeekBar's max scale.
 */
package com.torleza.uliaobao.Util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

/**
 * 网络视频播放：在 SurfaceView 上播放，进度显示在 SeekBar 上
 */
public class VideoPlayerHelper implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SeekBar seekBar;
    /**
     * Handler() binds to the Looper of the constructing thread, so the helper must be built on a
     * thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Skipped while the user presses the SeekBar, so a drag is not overwritten.
            if (mediaPlayer != null && mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Multiplies before dividing to keep precision: 30000 ms into a 120000 ms
                    // video, with max 100, gives 100*30000/120000 = 25.
                    seekBar.setProgress(seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration);
                }
            }
            // Reposts whether or not it updated anything, so the loop runs until release removes
            // it.
            handler.postDelayed(this, 1000);
        }
    };

    public VideoPlayerHelper(SurfaceView surfaceView, SeekBar seekBar) {
        this.seekBar = seekBar;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        handler.postDelayed(progressTask, 1000);
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void playUrl(String url) {
        try {
            if (mediaPlayer == null) {
                createPlayer();
            }
            // reset returns the player to idle, so a new data source can be set even after a
            // previous one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            seekBar.setProgress(0);
        }
    }

    /** Seeks to a position given on the SeekBar's scale. */
    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            // The inverse of the progress task: progress 50 of max 100 in a 120000 ms video seeks
            // to 60000 ms.
            mediaPlayer.seekTo(mediaPlayer.getDuration() * progress / seekBar.getMax());
        }
    }

    public void release() {
        // Stops the progress loop first. After this, the other methods find a null player and do
        // nothing, while playUrl creates a new one.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            // A player created before the surface existed is attached here once the surface is
            // ready.
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        seekBar.setProgress(seekBar.getMax());
    }
}
