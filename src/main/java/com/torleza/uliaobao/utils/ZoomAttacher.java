/*
 * Adds zoom and pan to an ImageView by driving its image matrix. baseMatrix fits the drawable per
 * scaleType, suppMatrix holds the user's scale and offset, and drawMatrix is their product.
 * Touches feed a GestureDetector for taps and a TouchGestureDetector for drag, fling and pinch. A
 * change to suppMatrix is bounds-corrected and then shown. Animations repost runnables on the
 * view, and after cleanup the null imageView stops all work.
 */
package com.torleza.uliaobao.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

/**
 * 给 ImageView 加上双指缩放、双击缩放、拖动和惯性滑动（图片通过 Matrix 定位）
 */
public class ZoomAttacher implements View.OnTouchListener, TouchGestureDetector.OnTouchGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Records where the image meets the view's sides horizontally. checkMatrixBounds sets it and
     * onDrag reads it to decide when the parent may take over the drag.
     */
    private static final int EDGE_NONE = -1, EDGE_LEFT = 0, EDGE_RIGHT = 1, EDGE_BOTH = 2;
    /**
     * Length of one animated zoom, in milliseconds.
     */
    private static final int ZOOM_DURATION = 200;

    /**
     * Double tap cycles min, mid, max and back to min, which relies on these three ascending. The
     * setters do not check their order.
     */
    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    /**
     * When true, a drag that reaches a horizontal edge hands touch interception back to the
     * parent, for example a pager.
     */
    private boolean allowParentInterceptOnEdge = true;
    /**
     * Starts false, but the constructor calls setZoomable(true).
     */
    private boolean zoomEnabled;
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    private ImageView imageView;
    private GestureDetector gestureDetector;
    private TouchGestureDetector scaleDragDetector;

    /**
     * Fit of the drawable into the view, rebuilt by updateBaseMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scratch for base followed by supp; getDrawMatrix overwrites it on each call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied in view coordinates after the base fit; getScale reads it.
     */
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private int scrollEdge = EDGE_BOTH;
    /**
     * Last view size seen by onGlobalLayout; a change rebuilds the base matrix.
     */
    private int lastWidth, lastHeight;
    /**
     * Null when no fling has started or after cancelFling.
     */
    private FlingRunnable currentFling;

    private MatrixChangeListener matrixChangeListener;
    private ScaleTapListener scaleTapListener;
    private ViewTapListener viewTapListener;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;

    /**
     * 图片显示区域变化
     */
    public interface MatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    /**
     * 点在图片上（x、y 为占图片宽高的比例）
     */
    public interface ScaleTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * 点在控件上（控件坐标）
     */
    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        // Replaces any touch listener already on the view, and listens to layout so size changes
        // rebuild the fit.
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDragDetector = TouchGestureDetector.create(imageView.getContext(), this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Compares the user scale against the thresholds. From 1.0 the zoom goes to 1.75,
                // from 2.0 it goes to 3.0, and from 3.0 or more it returns to 1.0.
                float scale = getScale();
                if (scale < midScale) {
                    zoomTo(midScale, e.getX(), e.getY());
                } else if (scale < maxScale) {
                    zoomTo(maxScale, e.getX(), e.getY());
                } else {
                    zoomTo(minScale, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null && ZoomAttacher.this.imageView != null) {
                    longClickListener.onLongClick(ZoomAttacher.this.imageView);
                }
            }
        });
        // Computes the base matrix now; it does nothing without a drawable, and onGlobalLayout
        // rebuilds it once the view is sized.
        setZoomable(true);
    }

    /**
     * Calls the click listener first, then the photo tap only when the tap lands inside the shown
     * image, then the view tap for every tap.
     */
    private void onSingleTap(MotionEvent e) {
        if (imageView == null) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(imageView);
        }
        if (scaleTapListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null && rect.contains(e.getX(), e.getY())) {
                // Gives fractions of the shown image. With rect left 100 and width 400, a tap at x
                // 300 gives 0.5.
                scaleTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
            }
        }
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, e.getX(), e.getY());
        }
    }

    public boolean canZoom() {
        return zoomEnabled;
    }

    /**
     * 解除与 ImageView 的关联
     */
    public void cleanup() {
        // After this, each method that checks imageView returns early. The field is only set in
        // the constructor, so the attacher cannot be reattached.
        if (imageView == null) {
            return;
        }
        imageView.setOnTouchListener(null);
        if (imageView.getViewTreeObserver().isAlive()) {
            imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        cancelFling();
        matrixChangeListener = null;
        scaleTapListener = null;
        viewTapListener = null;
        imageView = null;
    }

    public RectF getDisplayRect() {
        // Applies the bounds correction to suppMatrix first and then maps through base and supp.
        // The returned RectF is the shared displayRect field, so the next call overwrites it.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMidScale() {
        return midScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getScale() {
        // Reads suppMatrix only, so 1.0 means the base fit. The length of (scaleX, skewY) gives
        // the factor, so scaleX 2 with skewY 0 gives 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    public void setOnLongClickListener(View.OnLongClickListener l) {
        longClickListener = l;
    }

    public void setOnMatrixChangeListener(MatrixChangeListener l) {
        matrixChangeListener = l;
    }

    public void setOnScaleTapListener(ScaleTapListener l) {
        scaleTapListener = l;
    }

    public void setOnViewTapListener(ViewTapListener l) {
        viewTapListener = l;
    }

    public void setScaleType(ScaleType scaleType) {
        // MATRIX is rejected. A different type rebuilds the base matrix through update, which also
        // drops the user's zoom.
        if (scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    public void setZoomable(boolean zoomable) {
        zoomEnabled = zoomable;
        update();
    }

    /**
     * 图片或控件变化后重新计算初始位置
     */
    public void update() {
        if (imageView == null) {
            return;
        }
        if (zoomEnabled) {
            updateBaseMatrix(imageView.getDrawable());
        } else {
            // With zoom off, both matrices are reset and identity is applied, discarding any zoom
            // and pan.
            suppMatrix.reset();
            baseMatrix.reset();
            imageView.setImageMatrix(baseMatrix);
        }
    }

    /**
     * 以 (focalX, focalY) 为中心动画缩放到 scale
     */
    public void zoomTo(float scale, float focalX, float focalY) {
        if (imageView != null) {
            // Animates from the current scale; the first frame runs once the view processes the
            // post.
            imageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // With zoom off or no drawable, touches are left to the view's other handling.
        if (!zoomEnabled || ((ImageView) v).getDrawable() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = v.getParent();
                if (parent != null) {
                    // Claims the gesture on touch down so a scrolling parent cannot intercept it;
                    // onDrag may release it again at an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On lift, a scale pinched below minScale springs back, centred on the shown
                // image.
                if (getScale() < minScale) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        v.post(new AnimatedZoomRunnable(getScale(), minScale, rect.centerX(), rect.centerY()));
                    }
                }
                break;
        }
        // handled is computed first so that || cannot skip the gesture detector. The scale
        // detector sits on the left, so it always runs as well.
        boolean handled = gestureDetector.onTouchEvent(ev);
        return scaleDragDetector.onTouchEvent(ev) || handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored while the scale detector reports a gesture in progress.
        if (imageView == null || scaleDragDetector.isInProgress()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        if (allowParentInterceptOnEdge && !scaleDragDetector.isInProgress()) {
            // The parent gets the drag when the image fits horizontally, or when it rests on its
            // left edge and the finger moves right by at least 1 px, or on its right edge moving
            // left. At the left edge, a drag with dx 5 releases to the parent.
            if (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f) || (scrollEdge == EDGE_RIGHT && dx <= -1f)) {
                ViewParent parent = imageView.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (imageView == null) {
            return;
        }
        currentFling = new FlingRunnable();
        // start reads the current display rect, so the fling is bounded by where the image sits
        // now.
        currentFling.start(imageView.getWidth(), imageView.getHeight(), (int) velocityX, (int) velocityY);
        imageView.post(currentFling);
    }

    @Override
    public void onScale2(float scaleFactor, float focusX, float focusY) {
        // Enlarging stops once the scale reaches maxScale, but shrinking always applies. Scale 2.9
        // with factor 1.1 still applies and reaches 3.19, and a scale below minScale is corrected
        // on finger up.
        if (getScale() < maxScale || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    @Override
    public void onGlobalLayout() {
        if (imageView != null && zoomEnabled) {
            // This listener fires on every layout pass, so only a size change rebuilds the base
            // matrix, which also resets the user's zoom.
            if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
                lastWidth = imageView.getWidth();
                lastHeight = imageView.getHeight();
                updateBaseMatrix(imageView.getDrawable());
            }
        }
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private Matrix getDrawMatrix() {
        // Base first, then supp, so supp's scales and translations act in view coordinates on the
        // already fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect(Matrix matrix) {
        if (imageView == null) {
            return null;
        }
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds into view coordinates, writing into the shared
        // displayRect.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        // Bounds first, then display, so the view receives the corrected matrix.
        checkMatrixBounds();
        setImageViewMatrix(getDrawMatrix());
    }

    private void setImageViewMatrix(Matrix matrix) {
        if (imageView == null) {
            return;
        }
        imageView.setImageMatrix(matrix);
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect(matrix);
            if (rect != null) {
                matrixChangeListener.onMatrixChanged(rect);
            }
        }
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;
        int viewHeight = imageView.getHeight();
        // Centres a shorter image. With a view height of 1000 and an image of 600 at top 100,
        // deltaY = 200 - 100 = 100, leaving 200 px above and below.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = imageView.getWidth();
        // scrollEdge comes from the rect before correction. EDGE_LEFT means the left edge was
        // snapped to 0, and EDGE_NONE means both sides overflow.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            scrollEdge = EDGE_LEFT;
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        // Only suppMatrix moves; callers must push the draw matrix to the view afterwards.
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private void updateBaseMatrix(Drawable d) {
        if (imageView == null || d == null) {
            return;
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        baseMatrix.reset();
        // Ratios of view size to drawable size; a 1080-wide view with a 540-wide drawable gives 2.
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        if (scaleType == ScaleType.CENTER) {
            // CENTER centres the drawable without scaling.
            baseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // CENTER_CROP uses the larger ratio, so the view is filled and the other axis is
            // cropped.
            float scale = Math.max(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE shrinks to fit but never enlarges past the intrinsic size.
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // The remaining types map to ScaleToFit, and FIT_CENTER or any unlisted type centres
            // the fit.
            Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                    : scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
            baseMatrix.setRectToRect(src, dst, fit);
        }
        // A new base always drops the user's zoom and pan.
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        checkMatrixBounds();
    }

    /**
     * Each frame sets an absolute scale along the curve. From 1 to 1.75 at t 0.5, the curve gives
     * 0.5, so the scale is 1.375. Dividing by the current scale makes postScale land on that
     * value.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focalX, focalY, zoomStart, zoomEnd;
        private final long startTime = System.currentTimeMillis();
        private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            if (imageView == null) {
                return;
            }
            // Clamping t to 1 makes the last frame land exactly on zoomEnd and stops the
            // reposting.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            float scale = zoomStart + interpolator.getInterpolation(t) * (zoomEnd - zoomStart);
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                // Reposts through ViewPoster until ZOOM_DURATION has passed.
                ViewPoster.post(imageView, this);
            }
        }
    }

    /**
     * Scroll coordinates are the negated display rect origin, so scrolling right moves the image
     * left. Each frame translates suppMatrix by the change since the previous frame.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(imageView.getContext());
        private int currentX, currentY;

        void cancel() {
            scroller.forceFinished(true);
        }

        void start(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // On an axis where the image fits, min and max equal the start, which pins that axis.
            // An image 2000 wide in a 1000 view with left -300 starts at 300 within the range 0 to
            // 1000.
            int minX = rect.width() > viewWidth ? 0 : startX;
            int minY = rect.height() > viewHeight ? 0 : startY;
            int maxX = rect.width() > viewWidth ? Math.round(rect.width() - viewWidth) : startX;
            int maxY = rect.height() > viewHeight ? Math.round(rect.height() - viewHeight) : startY;
            currentX = startX;
            currentY = startY;
            // The scroller is started unless both start values already equal their maxima.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Stops once cancel forces the scroller to finish or once the scroller ends on its
            // own.
            if (imageView == null || scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Old minus new, so a scroll x that grows by 10 moves the image 10 px left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                // The scroller's min and max keep each frame within the range computed in start,
                // so no bounds check runs here.
                setImageViewMatrix(getDrawMatrix());
                currentX = newX;
                currentY = newY;
                ViewPoster.post(imageView, this);
            }
        }
    }
}
