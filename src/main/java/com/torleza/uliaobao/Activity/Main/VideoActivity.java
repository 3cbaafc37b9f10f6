/*
 * Records a short portrait video with camera 0, writes it to a fixed file on external storage, and
 * uploads the video and a JPEG thumbnail. onCreate reads the account id, measures the screen,
 * binds views, prepares the output file and sets listeners. The SurfaceHolder callbacks open the
 * camera when the surface is created, size and start the preview when it changes, and release the
 * camera when it is destroyed. startRecording hands the unlocked camera to a MediaRecorder capped
 * at ten seconds. uploadVideo and uploadThumbnail send JSON parameters plus a file, and both do
 * nothing unless the static canUpload flag is true.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.network.ImageUploadApi;
import com.torleza.uliaobao.network.VideoUploadApi;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends Activity implements SurfaceHolder.Callback {
    private SurfaceView previewSurface;
    private SurfaceHolder surfaceHolder;
    private ImageView recordButton;
    /**
     * Set to true in startRecording only when continuous video focus is supported.
     */
    private boolean autoFocusSupported;//是否支持焦点设置
    private int screenWidth;
    private int screenHeight;
    private DisplayMetrics metrics;
    MediaRecorder recorder;
    Camera camera;
    private File videoDir;
    File videoFile;
    boolean isRecording = false;
    /**
     * Static, so the flag is shared by every instance and outlives a single activity.
     */
    static boolean canUpload=false;
    private String saveDir;
    int recordCount = 0;
    int recordSeconds = 0;
    private SimpleDateFormat dateFormat;
    private boolean deleteFinished;
    private CommonDialog uploadRetryDialog;
    UploadStateListener uploadCallback;
    private String uid;

    /**
     * Sets orientation, picks a preview size that fits the screen and then starts the preview. The
     * holder, width and height arguments are not read.
     */
    private void configurePreviewSize(SurfaceHolder holder, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Any other value gets the portrait setup with a
        // 90-degree display and capture rotation.
        if (getResources().getConfiguration().orientation != 2) {
            parameters.set("orientation", "portrait");
            camera.setDisplayOrientation(90);
            parameters.setRotation(90);
        } else {
            parameters.set("orientation", "landscape");
            camera.setDisplayOrientation(0);
            parameters.setRotation(0);
        }
        List<Camera.Size> prevSizes = parameters.getSupportedPreviewSizes();
        // With only one supported size, the camera's default preview size is kept.
        if (prevSizes.size() > 1) {
            int width1 = 0;
            int height1 = 0;
            for (Camera.Size size : prevSizes) {
                System.out.println(size.width + "," + size.height);
                // Both width and height must beat the current best and still fit the screen, so
                // the result depends on list order. On a 1080x1920 screen, 1920x1080 and 1280x720
                // fail the width check and 640x480 is kept. An 800x600 followed by 1024x576 keeps
                // 800x600, because 576 is not above 600.
                if (size.width > width1 && size.width <= screenWidth
                        && size.height > height1 && size.height <= screenHeight) {
                    width1 = size.width;
                    height1 = size.height;
                }
            }
            if (height1 != 0 && width1 != 0) {
                Log.v("SNAPSHOT", "Using" + width1 + "x" + height1);
                parameters.setPreviewSize(width1, height1);
            }
        }
        camera.setParameters(parameters);
        // Started only after setParameters, so the chosen preview size is in effect.
        camera.startPreview();

    }

    /**
     * Builds <external storage>/VideoFolder/uploadVideo.mp4, creating the folder if needed.
     * createNewFile leaves an existing file as it is, and an IOException is only printed.
     */
    private void prepareVideoFile() {
        saveDir = Environment.getExternalStorageDirectory().
                getAbsolutePath() + File.separator + "VideoFolder" + File.separator;
        saveDir = saveDir;
        videoDir = new File(saveDir);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        videoFile = new File(videoDir.getAbsoluteFile() + File.separator + "uploadVideo.mp4");
        LogUtil.log("==================", videoFile+"");
        try {
            videoFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("视频文件: " + videoFile.getAbsolutePath());
    }

    private void initViews() {
        // The extra key is spelled delectFinish. When it is true, startRecording deletes the
        // previous take before recording.
        deleteFinished = getIntent().getBooleanExtra("delectFinish", false);
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        saveText = (TextView) findViewById(R.id.video_save_tv);
        backText = (TextView) findViewById(R.id.video_back_tv);
        previewSurface = (SurfaceView) this.findViewById(R.id.video_surfaceView);
        recordButton = (ImageView) findViewById(R.id.video_bt_iv);
        timeText = (TextView) findViewById(R.id.video_time_tv);

        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);
        // Push-buffer surfaces are what camera preview needs on older Android releases.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private TextView saveText;
    private TextView backText;
    TextView timeText;

    /**
     * 拍摄结束后视频和缩略图接口调用
     */
    final void uploadVideo() {
        // Replaces the global fabric list bean with a fresh one before the upload is even
        // attempted.
        MyApplication.fabricLibList = new FabricLibListBean();

        Gson gson = new Gson();//数据整理
        Map<String, String> map = new HashMap<String, String>();
        map.put("iUid", uid);//用户ID
        map.put("flag", "3");
        map.put("style", "1");

        String param = gson.toJson(map);

        // With canUpload false, the method ends without a request.
        if(canUpload){

            new VideoUploadApi(VideoActivity.this).upload(param,"Video",videoFile.getPath(), new VideoUploadCallback(this));
        }

    }

    final void uploadThumbnail() {
        if(canUpload) {
            //本地截取
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(videoFile.getPath());
            // The no-argument getFrameAtTime returns a representative frame chosen by the
            // retriever, not a specific timestamp.
            Bitmap bitmap = mmr.getFrameAtTime();
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoImage.jpg");//保存到本地的文件
            // Deletes any earlier videoImage.jpg so the thumbnail written below is the only one.
            if (tempFile != null) {
                tempFile.delete();
                tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/videoImage.jpg");
            }
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(tempFile));
                // Quality 80 on the 0–100 JPEG scale. Any failure here, including a null frame, is
                // only printed, and the upload below still runs with whatever file exists.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);  //注意这里的格式属性应和文件后缀一致
                bos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            Gson gson = new Gson();//数据整理
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("iUid", uid);//用户ID
            map1.put("flag", "1");
            map1.put("style ", "1");

            String param = gson.toJson(map1);


            // Uploads the thumbnail under the part name "Img" with its own JSON, separate from the
            // video upload.
            new ImageUploadApi(VideoActivity.this).upload(param, "Img", tempFile.getPath(), new ThumbnailUploadCallback(this));
        }
    }


    private void bindListeners() {
        recordButton.setOnClickListener(new RecordClickListener(this));
        backText.setOnClickListener(new VideoBackClickListener(this));

        saveText.setOnClickListener(new VideoSaveClickListener(this));
    }

    private void initScreenSize() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoview);
        uid = MyApplication.preferences.getString("iAccountID", null);
        initScreenSize();
        initViews();
        prepareVideoFile();
        bindListeners();
    }

    /**
     * Stops and releases the camera and nulls the field, so surfaceCreated and startRecording open
     * a fresh one.
     */
    private void onSurfaceReleased() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    @Override    //surface销毁触发调用
    public void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceReleased();
    }

    @Override   //surface 变化时调用
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passes the surfaceHolder field, which is the same holder bound in initViews.
        configurePreviewSize(surfaceHolder, width, height);
    }

    @Override////surface 第一次创建过程中调用
    public void surfaceCreated(SurfaceHolder holder) {
        // A camera left open from an earlier surface is released first, because Camera.open fails
        // while the camera is still held.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        //打开默认镜头
        camera = Camera.open(0);
        try {
            // A failure to attach the preview is only printed. The preview itself starts later, in
            // surfaceChanged.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //开始录像
    public void startRecording() {
        try {
            recorder = new MediaRecorder();
            // Reopens the camera if the surface callbacks already released it.
            if (camera == null) {
                camera = Camera.open(0);
            }
            if (camera != null) {

                //设置相机焦距
                Camera.Parameters cameraParamters = camera.getParameters();
                List<String> focusModes = cameraParamters.getSupportedFocusModes();
                // Only modes the device lists are set, because setParameters rejects unsupported
                // values.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    // Autofocus mode is supported
                    // 支持自动聚焦模式
                    autoFocusSupported = true;
                    cameraParamters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                //设置相机预览为竖屏
                cameraParamters.set("orientation", "portrait");
                camera.setParameters(cameraParamters);

                camera.setDisplayOrientation(90);
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // take control of it. The catch block locks it again.
                camera.unlock();
                recorder.setCamera(camera);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOrientationHint(90);
            // 这两项需要放在setOutputFormat之前
            recorder.reset();
            if (camera != null) recorder.setCamera(camera);
            recorder.setOrientationHint(90);
            recorder.setPreviewDisplay(surfaceHolder.getSurface());//预览

            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            // Set output file format设置输出文件的格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 这两项需要放在setOutputFormat之后

            recorder.setVideoEncodingBitRate(1048576);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Recording stops on its own after 10000 ms, that is 10 seconds.
            recorder.setMaxDuration(10000);
            //多次拍摄只保留最后一次
            if (deleteFinished == true) {
                File f = new File(videoDir.getAbsoluteFile() + File.separator + "uploadVideo.mp4");
                if (f != null) {
                    f.delete();
                    videoFile = new File(videoDir.getAbsoluteFile() + File.separator + "uploadVideo.mp4");
                }
            }
            // Set output file path
            recorder.setOutputFile(videoFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and the camera is locked again, so the
            // app keeps control of the camera.
            e.printStackTrace();
            recorder.release();
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public void setUploadCallback(UploadStateListener callback) {
        this.uploadCallback = callback;
    }

    /**
     * Asks whether to retry a failed upload. The choice goes to RetryConfirmListener or
     * RetryCancelListener, both built with this activity.
     */
    protected void showUploadRetryDialog() {
        uploadRetryDialog = new CommonDialog.DialogBuilder(this).setMessage("上传失败，是否重新上传")
                .setPositiveButton("确定", new RetryConfirmListener(this))
                .setNegativeButton("取消", new RetryCancelListener(this))
                .create();

        uploadRetryDialog.show();

        // With this set, touching outside the dialog does not dismiss it.
        uploadRetryDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Created when the activity is constructed, holding this activity.
     */
    public Handler handler = new VideoHandler(this);
}
