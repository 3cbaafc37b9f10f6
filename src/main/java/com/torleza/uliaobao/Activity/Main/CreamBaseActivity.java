/*
 * Lets the user take a photo or pick one from the gallery, crops it square, and writes it as a
 * JPEG to the external pictures file named by the fileName extra. onCreate shows a bottom popup
 * once the layout is ready. Its options start the camera (request 1) or the gallery (request 0),
 * or cancel with result 4. onActivityResult chains the steps: camera and gallery results go to
 * cropImage (request 2), and the crop result is decoded at 600x600 on a worker thread, handed to
 * resizeHandler on the main thread, and saved by returnResult. The caller receives result 3 on
 * success, 4 on cancel, or 5 when no bitmap was decoded.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CreamBaseActivity extends Activity {

    /**
     * Written by the decoding thread and read by resizeHandler after that thread sends its
     * message. Null means decoding failed.
     */
    Bitmap photoBitmap;
    private PopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creamactivity);
        showPopup();
    }
    private void showPopup(){
        final View popupView=getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,false);
        //设置背景，使点击外部可关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置允许在外点击
        popupWindow.setOutsideTouchable(true);
        //设置可以获取焦点
        popupWindow.setFocusable(true);
        //相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等
        findViewById(R.id.cream_lin).post(new Runnable() {
            @Override
            public void run() {
                // 当控件View被初始化完成回调该方法
                popupWindow.showAtLocation((View) findViewById(R.id.cream_lin), Gravity.BOTTOM, 0, 0);
            }
        });
        popWindowListener(popupView);
    }

    private void popWindowListener(View popupView) {
        // 拍照上传
        popupView.findViewById(R.id.paizhao_rl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a fileName extra, this option does nothing and the popup stays
                        // open.
                        if(getIntent().getStringExtra("fileName")!=null) {
                            takePhoto(getIntent().getStringExtra("fileName"));
                            popupWindow.dismiss();
                        }
                    }
                });
        popupView.findViewById(R.id.xiangce_rl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        openGallery();
                    }
                });
        popupView.findViewById(R.id.quit_rl).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result 4 means cancelled, the same code used when any child step comes
                        // back with RESULT_CANCELED.
                        setResult(4);
                        popupWindow.dismiss();
                        finish();
                    }
                });
    }
    // 打开图库
    private void openGallery(){
        Intent it = new Intent();
        it.setType("image/*");
        it.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        it.setAction(Intent.ACTION_PICK);
        // Request code 0 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(it, 0);
    }
    // 打开摄像头
    private void takePhoto(String fileName) {
        // An empty name shows a toast and returns without starting the camera.
        if (fileName.isEmpty()) {
            ToastUtil.showToast(this, "文件不存在！");
            return;
        }
        //action is capture
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //调用相机拍照
        if (CommonUtils.isSdcardMounted()) {
            File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            intent.putExtra("orientation", 0);
            // 下面这句指定调用相机拍照后的照片存储的路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Request code 1. The camera writes to photoFile, and onActivityResult rebuilds the
            // same path from the fileName extra instead of reading the returned intent.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(this, "未找到存储卡，无法存储照片！",
                    Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED. Cancelling the gallery, the camera or the crop
        // ends this screen with result 4.
        if (resultCode == 0) {
            setResult(4);
            finish();
            return;
        }
        switch (requestCode) {
            case 0://相册
                Uri photoUri = data.getData();
                cropImage(photoUri);
                break;
            case 1://拍照
                // The same file that takePhoto passed to the camera as EXTRA_OUTPUT.
                File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getIntent().getStringExtra("fileName"));
                Uri uri = Uri.fromFile(photoFile);
                cropImage(uri);
                break;
            case 2://截图
                if (data != null) {
                    loadPickedImage(data);
                }
                break;
        }
    }
    //截图
    private void cropImage(Uri uri) {
        // 保存截图的文件
        File newFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getIntent().getStringExtra("fileName"));
        Uri outputUri = Uri.fromFile(newFile);
        //调用Android系统自带的一个图片剪裁页面,
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        // Asks for a 1:1 crop of 400x400 written to outputUri rather than returned in the intent.
        // This is why loadPickedImage reads the file instead of the result data.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", outputUri);
        // Request code 2 sends the crop result to loadPickedImage.
        startActivityForResult(intent, 2);
    }


    private void loadPickedImage(Intent data) {
        if (data != null) {
            // The file itself is read; data is only checked for null. The crop output, the camera
            // file and the saved result all share this one path.
            final File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getIntent().getStringExtra("fileName"));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Picasso's get() loads synchronously and refuses to run on the main
                        // thread, hence the worker thread. resize(600, 600) scales to exactly that
                        // size, and the 1:1 crop keeps this from distorting the image.
                        photoBitmap = Picasso.with(CreamBaseActivity.this)
                                .load(file)
                                .resize(600, 600)
                                .get();
                        Message message = new Message();
                        message.what = 0;
                        resizeHandler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                        photoBitmap = null;
                        // A failure still sends message 0. The handler then sees a null bitmap,
                        // and saveBitmap ends the screen with result 5.
                        resizeHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }
    }

    Handler resizeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(photoBitmap != null && photoBitmap.getWidth()<600){
                float scaleWidth=600/photoBitmap.getWidth();
                float scaleHeight=600/photoBitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
            }
            // Runs for both the success and failure messages. returnResult decides the outcome
            // from photoBitmap.
            returnResult();
        }
    };

    //存储截图
    private File saveBitmap(Bitmap btmp){
        File croppedFile = null;
        // A null bitmap ends the screen with result 5 and returns null, which makes returnResult
        // skip result 3.
        if (btmp == null) {
            setResult(5);
            finish();
            return null;
        }
        // 保存处理的图片文件
        croppedFile = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), getIntent().getStringExtra("fileName"));
        // An existing file, such as the crop output, is deleted and recreated so the re-encoded
        // JPEG replaces it.
        if (!croppedFile.exists()) {
            try {
                croppedFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                croppedFile.delete();
                croppedFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(croppedFile);
            try {
                // JPEG quality is 80. The stream is flushed only when compression succeeds and is
                // closed in finally either way.
                if (btmp.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                    fos.flush();
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is returned even when writing failed, because exceptions here are only printed.
        return croppedFile;
    }
    private void returnResult()
    {
        // The launching intent is reused as the result, so the caller's own extras, including
        // fileName, come back with it.
        Intent mintent = getIntent();
        // The "bitmap" extra carries the file name, not image data.
        mintent.putExtra("bitmap", getIntent().getStringExtra("fileName"));
        if (saveBitmap(photoBitmap) == null) {
            return;
        }
        setResult(3, mintent);
        finish();
    }
}
