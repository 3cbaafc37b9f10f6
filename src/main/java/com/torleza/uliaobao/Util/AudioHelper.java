/*
 * Records microphone audio to a file and plays audio from a path or URL, keeping one recorder and
 * one player in static fields shared by every instance. A started recording is timed by a
 * background thread that posts one tick per second to timerHandler. The handler releases the
 * recorder after tick 60, or once recording is false. stopRecording or a second toggle ends the
 * recording sooner.
 */
package com.torleza.uliaobao.Util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

public class AudioHelper implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,MediaPlayer.OnPreparedListener {
    private static MediaRecorder recorder;
    private static MediaPlayer player;
    boolean recording = false;

/// 切换录音状态
    public MediaRecorder toggleRecording(String audioPath)
    {
        if (!recording) {
            recorder =startRecording(audioPath);
            recording = true;
            // Lets the timer thread stop when a later start has replaced recorder, so an old
            // thread's ticks never reach a newer recording session.
            final MediaRecorder started = recorder;
            //定时处理
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("ispost", "isStart");
                    // Up to 60 one-second ticks, matching the 60000 ms cap in startRecording; once
                    // recording is false the remaining iterations skip the sleep and the thread
                    // ends.
                    for (int i = 1; i <= 60; i += 1) {
                        if(recording){
                            try {
                                Thread.sleep(1000);
                                if (recorder != started) break;
                                Message msg = timerHandler.obtainMessage();
                                msg.arg1 = i;
                                timerHandler.sendMessage(msg);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } else {
            // Stopping here releases the recorder without calling stop(), and the method then
            // returns null.
            if(recorder!=null){
                recorder.release();
                recorder = null;
            }
            recording = false;
        }
        return recorder;
    }


    // 停止录音
    public void stopRecording() {
        // Cleared first; with recorder also set to null, the timer thread sends no further ticks
        // once it wakes.
        recording = false; //切换录音状态
        try{
            if(recorder!=null){
                // If stop() throws, the recorder is released in the catch block.
                recorder.stop();
                recorder.release();//释放资源
                recorder = null;
            }

        }catch (RuntimeException e){
            e.printStackTrace();
            Log.e("AudioUtil", "prepare() failed");
            if(recorder!=null){
                recorder.release();
                recorder = null;
            }
        }
    }
       //播放文件方法
    public void playFile(String path) {
        ///初始化播放器
        releasePlayer();
        // prepare() is synchronous, so start() runs once the source is ready; only IOException is
        // caught, so other exceptions reach the caller with the new player still held in the
        // field.
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();  //准备播放
            player.start();   //开始播放
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("AudioUtil", "播放失败");
            releasePlayer();
        }
    }

    /* 停止播放*/
    public void stopPlaying() {
        if(player!=null){
            player.stop();
            player.release();
            player = null;
        }
    }
    private static void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
    public MediaRecorder startRecording(String audioPath)
    {
        // Calls follow MediaRecorder's required order: audio source, then output format, then
        // output file and encoder, all before prepare().
        recorder = new MediaRecorder();

        //开始录音
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置麦克对象

        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出格式
        recorder.setOutputFile(audioPath);  // 输出路径
        // 设置编码

        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//音频编码方式为AMR
        recorder.setMaxDuration(60000);

        // Failures are only logged; the recorder is still returned and kept, unstarted, so the
        // result does not show whether recording began.
        try {
            recorder.prepare();//将MediaRecorder放入准备就绪的状态
            recorder.start();

        } catch (RuntimeException e){
            e.printStackTrace();
            Log.e("AudioUtil", "prepare() failed");
        }catch (IOException e){
            e.printStackTrace();
            Log.e("AudioUtil", "prepare() failed");
        }catch (Exception e){
            e.printStackTrace();
            }
        return recorder ;
    }





    public void playUrl(final String videoUrl) {
        try {
            releasePlayer();
            // This object is the prepared listener, and onPrepared starts playback; any exception
            // releases the player and leaves the field null.
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置流媒体类型
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);

            player.reset();
            player.setDataSource(videoUrl);
            // 准备完成后在onPrepared中开始播放
            player.prepare();
        }catch (RuntimeException e){
            e.printStackTrace();
            releasePlayer();
        }catch (IOException e){
            e.printStackTrace();
            releasePlayer();
        }catch (Exception e){
            Log.e("mediaPlayer", "error", e);
            e.printStackTrace();
            releasePlayer();
        }
    }
    @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.start();
    }
    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread constructing
     * AudioHelper, which must have one; timer ticks are handled on that thread.
     */
    public Handler timerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Tick 60, or any tick after recording was cleared, releases the recorder without
            // stop(); tick 5 while still recording only logs 5.
            if(msg.arg1 == 60 || !recording){
                //处理最终停止功能
                if(recorder != null){
                    recording = false;
                    recorder.release();
                    recorder = null;
                }
            }else{
                //处理显示
                Log.i("开始录音", ""+msg.arg1);
            }
        }
    };
}
