/*
 * Shows one fabric image full-screen and lets the user drag it with one finger and pinch-zoom it
 * with two. onActivityCreated picks the bitmap, either FragmentCream.sharedBitmap or a file in the
 * external cache dir, then fits it to the screen width and centres it vertically. onTouch moves a
 * touch mode between 0, 1 and 2, rebuilding matrix from savedMatrix on each move. Every event then
 * passes through limitZoom and centerImage before the matrix is applied. The screen metrics and
 * minScale set at start are read by both of those limits.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;

import java.io.File;

@SuppressLint("ValidFragment")
public class MaxImageFabricFragment extends Fragment implements View.OnTouchListener {

    /**
     * Current image transform; it is the only matrix handed to the ImageView through
     * setImageMatrix.
     */
    Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a drag or pinch starts. Moves rebuild from it so their deltas
     * never pile up, and limitZoom falls back to it when the scale goes past the upper bound.
     */
    Matrix savedMatrix = new Matrix();
    int touchMode = 0; // 0为无触点,1为拖动,2为缩放
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();//缩放中心点
    /**
     * Finger spacing recorded when the second finger goes down; each pinch move scales by newDist
     * / oldDist.
     */
    float oldDist = 1f;
    Bitmap bitmap;
    DisplayMetrics displayMetrics ;
    // 允许放大的位数
    int allowmaxScale = 30;
    // 允许缩小的位数
    float minScale;
    private ImageView imageView, backView;
    private String imageName;
    private View rootView;

    /**
     * When the system recreates this fragment it uses this constructor; imageName then comes back
     * from the arguments.
     */
    public MaxImageFabricFragment() {}

    /**
     * Also stores the name in the arguments, so onActivityCreated reads the same value after the
     * system rebuilds the fragment with the empty constructor.
     */
    public MaxImageFabricFragment(String imageName) {
        this.imageName = imageName;
        Bundle args = new Bundle();
        args.putString("imageName", imageName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.matrix_imageview, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        imageView = (ImageView) rootView.findViewById(R.id.mImage);
        backView = (ImageView) rootView.findViewById(R.id.back);
        backView.setVisibility(View.GONE);
        if (getArguments() != null) {
            imageName = getArguments().getString("imageName");
        }
        // The name "1" means the bitmap comes from FragmentCream.sharedBitmap; any other name is
        // passed through HashUtil.md5Hex to get a cache file name. A null result returns early,
        // which leaves no touch listener and no screen metrics. A missing file leaves bitmap null,
        // so no starting matrix is set.
        if ("1".equals(imageName)) {
            bitmap = FragmentCream.sharedBitmap;//获取传过来的图片
            imageView.setImageBitmap(bitmap);
        } else {
            String imagePath = HashUtil.md5Hex(imageName);
            if (imagePath == null) {
                return;
            }
            File file = new File(getActivity().getExternalCacheDir(), imagePath);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.toString());
                imageView.setImageBitmap(bitmap);
            }
        }
        imageView.setOnTouchListener(this);
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Fit to width and centre vertically. Example: a 540x800 bitmap on a 1080x1920 screen
        // gives scale 2, a scaled height of 1600 and a downward shift of (1920 - 1600) / 2 = 160.
        if (bitmap != null) {
            float mImageHeight = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).height();
            // initScale needs the displayMetrics filled just above and a non-null bitmap.
            initScale();
            float scale = 1f * displayMetrics.widthPixels / bitmap.getWidth();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, (displayMetrics.heightPixels- mImageHeight * scale) / 2);
            imageView.setImageMatrix(matrix);
        }
    }

    // 触屏监听
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index, so events from a second finger match
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            // 副点按下
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = getFingerSpacing(event);
                // A pinch only starts when the fingers are more than 10 px apart; a closer pair
                // leaves mode 1 in place, so moves keep dragging.
                if (getFingerSpacing(event) > 10f) {
                    savedMatrix.set(matrix);
                    setMidPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture. The remaining finger does nothing until a fresh
            // down event, because mode 0 ignores moves.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 单点触控拖拽
                if (touchMode == 1) {
                    // 点移动
                    matrix.set(savedMatrix);
                    // 移动之后点距离
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    // 双点触控缩放
                } else if (touchMode == 2) {
                    // Example: fingers that started 200 px apart and are now 300 px apart give
                    // scale 1.5 on top of savedMatrix, around the midpoint captured when the
                    // second finger went down.
                    float newDist = getFingerSpacing(event);
                    if (newDist > 10) {
                        matrix.set(savedMatrix);
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);// 中心点缩放不然图片移动
                    }
                }
                break;
        }
        // Limits run on every event, including down and up, and returning true consumes the event
        // so later moves of the same gesture keep arriving.
        limitZoom();
        imageView.setImageMatrix(matrix);
        return true;
    }

    // 缩放设定
    private void limitZoom() {
        // values[0] is the x-scale entry of the matrix.
        float[] values = new float[20];
        matrix.getValues(values);
        // Bounds apply only during a pinch. Below minScale the matrix is replaced by a bare scale
        // with no offset, which centerImage then recentres; above allowmaxScale the matrix returns
        // to the pinch-start snapshot.
        if (touchMode == 2) {
            if (values[0] < minScale)
                matrix.setScale(minScale, minScale);
            if (values[0] > allowmaxScale) {
                matrix.set(savedMatrix);
            }
        }
        centerImage();
    }

    /**
     * 初始化最小缩放比例
     */
    private void initScale() {
        float sx = 1f * displayMetrics.widthPixels / bitmap.getWidth();
        float sy = 1f * displayMetrics.heightPixels/ bitmap.getHeight();
        // minScale is the scale at which the whole bitmap fits on screen. Example: a 2160x1920
        // bitmap on a 1080x1920 screen gives sx 0.5, sy 1 and minScale 0.5.
        minScale = Math.min(sx, sy);
        if (minScale < 0.1) {
            matrix.postScale(minScale, minScale);
        }
    }

    /**
     * 居中控件显示*/
    private void centerImage() {
        translateToCenter(true,true);
    }


    /**
     * 图片缩放居中显示设置*/
    
    protected void translateToCenter(boolean mHorizontal, boolean mVertical) {
        // Maps the bitmap bounds through a copy of matrix to get the on-screen rectangle, then
        // computes one corrective shift per axis.
        float dx = 0, dy = 0;
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = null;
        if (bitmap != null) {
            rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            m.mapRect(rect);
        }
        if (rect != null) {
            float height = rect.height();
            float width = rect.width();
            if (mVertical) {
                int screenHeight = displayMetrics.heightPixels;
                // An image no taller than the screen is centred. A taller one is only pulled so
                // that no gap shows at the top or bottom, and the bottom case measures against the
                // ImageView height rather than the screen height.
                if (height <= screenHeight) {
                    dy = (screenHeight - height) / 2 - rect.top;
                } else if (rect.top > 0) {
                    dy = -rect.top;
                } else if (rect.bottom < screenHeight) {
                    int mImageHeight = imageView.getHeight();
                    dy = mImageHeight - rect.bottom;
                }
            }
            if (mHorizontal) {
                int mScreenWidth = displayMetrics.widthPixels;
                // Example: an image 800 px wide with its left edge at 100 on a 1080 px screen
                // gives dx = (1080 - 800) / 2 - 100 = 40, so it then spans 140 to 940.
                if (width <= mScreenWidth) {
                    dx = (mScreenWidth - width) / 2 - rect.left;
                } else if (rect.left > 0) {
                    dx = -rect.left;
                } else if (rect.right < mScreenWidth) {
                    dx = mScreenWidth - rect.right;
                }
            }
        }
        matrix.postTranslate(dx, dy);
    }


    // 触碰两点间距离
    private float getFingerSpacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two. Mode 2 is set only on a
        // second-finger down and cleared on any pointer up, which keeps that true for moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    // 取手势中心点
    private void setMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
}
