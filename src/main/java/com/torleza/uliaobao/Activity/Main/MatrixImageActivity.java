/*
 * Shows one image full screen and lets the user drag it with one finger or pinch-zoom with two.
 * The bitmap comes from FragmentCream.sharedBitmap when the "url" extra is "1". Otherwise it is
 * read from a file in the external cache dir whose name is the MD5 hex of the url. Each move
 * rebuilds matrix from savedMatrix. limitZoom then clamps the scale, and centerImage centers the
 * image or pins its edges against the screen size before the matrix is applied.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torleza.uliaobao.Fragment.FragmentCream;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 查看大图
 */
public class MatrixImageActivity extends Activity implements View.OnTouchListener {

    private ImageView backButton;
    private ImageView imageView;

    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    Bitmap bitmap;

    int mode = 0; // 0代表无触屏事件  1代表拖拽  2代表缩放

    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began. Each move scales by newDist / oldDist, relative to
     * savedMatrix.
     */
    float oldDist = 1f;
    DisplayMetrics displayMetrics;
    /**
     * The smaller of the width and height fit ratios, so at this scale the whole bitmap fits on
     * the screen.
     */
    float minScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_imageview);

        imageView = (ImageView) findViewById(R.id.mImage);
        backButton = (ImageView) findViewById(R.id.back);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        if ("1".equals(url)) {
            bitmap = FragmentCream.sharedBitmap;
            imageView.setImageBitmap(bitmap);
        } else {

            String md5 = HashUtil.md5Hex(url);
            if (md5 == null) {
                // A null hash ends onCreate here, before the touch listener and the back button
                // are set.
                return;
            }
            File file = new File(getExternalCacheDir(), md5);
            // A missing cache file leaves bitmap null; touches then still change mode, but
            // centerImage moves nothing.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.toString());
                imageView.setImageBitmap(bitmap);
            }
        }
        imageView.setOnTouchListener(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        float display;
        if (bitmap != null) {
            display = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()).height();
            initMinScale();

            // Fits the width. A 540-pixel-wide bitmap on a 1080-pixel screen gets scale 2, so a
            // 400-pixel height becomes 800, and on a 1920-pixel screen transY = (1920 - 800) / 2 =
            // 560. setScale replaces any scale posted by initMinScale.
            float scale = displayMetrics.widthPixels / (float) bitmap.getWidth(); // 缩放比例
            matrix.setScale(scale, scale);
            float transY = (displayMetrics.heightPixels - display * scale) / 2.0f;
            matrix.postTranslate(0, transY);
            imageView.setImageMatrix(matrix);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking strips the pointer index, so second-finger events match ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 设置拖拉模式
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = 1;
                break;

            // 设置多点触屏
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A pinch that starts with the fingers 10 pixels or less apart stays in drag mode,
                // which keeps oldDist away from near zero.
                if (spacing(event) > 10f) {
                    savedMatrix.set(matrix);
                    calcMidPoint(midPoint, event);
                    mode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger moves nothing until a
                // fresh ACTION_DOWN.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) { // 拖动
                    matrix.set(savedMatrix);
                    // Offsets are measured from the touch-down point and applied to savedMatrix,
                    // so they do not pile up across move events.
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == 2) { // 缩放
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        // Runs on every event, including down and up, so the image is re-centered even without
        // movement.
        limitZoom();
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * 限制最大最小缩放比例
     */
    private void limitZoom() {
        float[] values = new float[20];
        matrix.getValues(values);

        if (mode == 2) {
            // values[0] is the x scale. Below minScale the matrix is reset to a pure minScale with
            // no translation, and centerImageInView puts the position back.
            if (values[0] < minScale) {
                matrix.setScale(minScale, minScale);
            }
            // Above 30x the pinch step is undone by returning to the matrix from the start of the
            // gesture.
            if (values[0] > 30) {
                matrix.set(savedMatrix);
            }
        }
        centerImageInView();
    }

    /**
     * 初始化最小缩放比例
     */
    private void initMinScale() {
        // 计算最小缩放比例
        minScale = Math.min(displayMetrics.widthPixels / (float) bitmap.getWidth(), displayMetrics.heightPixels
                / (float) bitmap.getHeight());
        // Only bitmaps whose fit ratio is under 0.1 get this scale applied here.
        if (minScale < 0.1) {
            matrix.postScale(minScale, minScale);
        }
    }

    /**
     * 转换图片成居中位置
     */
    private void centerImageInView() {
        centerImage(true, true);
    }

    /**
     * 转换图片居中位置
     *
     * @param horizontal 是否对水平边框检测
     * @param vertical   垂直
     */
    protected void centerImage(boolean horizontal, boolean vertical) {
        Matrix tempMatrix = new Matrix();
        tempMatrix.set(matrix);
        float transX = 0;
        float transY = 0;

        if (bitmap != null) {
            RectF srcRect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
            tempMatrix.mapRect(srcRect);
            float imenstionHeight = srcRect.height();
            float imagewidht = srcRect.width();

            if (vertical) {
                // Screen size stands in for the view size, so centering assumes the ImageView
                // fills the display.
                int imageViewHeight = displayMetrics.heightPixels;
                // An image no taller than the screen is centered; a taller one with a gap at the
                // top or bottom has that edge pinned. For example, a 1000-pixel-high image with
                // top 300 on a 1920-pixel screen gets transY = (1920 - 1000) / 2 - 300 = 160.
                if (imenstionHeight <= imageViewHeight) {
                    transY = ((imageViewHeight - imenstionHeight) / 2) - srcRect.top;
                } else if (srcRect.top > 0) {
                    transY = -srcRect.top;
                } else if (srcRect.bottom < imageViewHeight) {
                    transY = imageViewHeight - srcRect.bottom;
                }
            }

            if (horizontal) {
                int imgViewWidth = displayMetrics.widthPixels;
                if (imagewidht <= imgViewWidth) {
                    transX = ((imgViewWidth - imagewidht) / 2) - srcRect.left;
                } else if (srcRect.left > 0) {
                    transX = -srcRect.left;
                } else if (srcRect.right < imgViewWidth) {
                    transX = imgViewWidth - srcRect.right;
                }
            }
            matrix.postTranslate(transX, transY);
        }
    }

    /**
     * 两点之间的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1 only; it is reached only from pointer-down events or while in
        // pinch mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算中点位置
     */
    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    protected void onResume() {
        super.onResume();
        // Pairs with onPause so MobclickAgent can track this screen's session.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
