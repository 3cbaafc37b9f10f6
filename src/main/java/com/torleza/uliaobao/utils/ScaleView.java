/*
 * An ImageView that hands zooming, tapping and click handling to a ZoomAttacher bound to it. The
 * ImageView itself always draws with the MATRIX scale type. The requested scale type and all scale
 * limits live in the attacher, which is refreshed whenever a new image is set. The attacher is
 * created only after the superclass constructor returns, so overrides that the superclass may call
 * during construction check it for null.
 */
package com.torleza.uliaobao.utils;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用于图片放大缩小的view
 */

public class ScaleView extends ImageView {
	
	private final ZoomAttacher mAttacher;
	private ScaleType mPendingScaleType;

	public ScaleView(Context context) {
		this(context, null);
		// Only code that builds the view with a bare Context gets zoom turned off; the XML
		// constructors keep the attacher's own default.
		setZoomable(false);
	}

	public ScaleView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls the superclass directly, because the override below would send the type to the
		// attacher instead of the ImageView.
		super.setScaleType(ScaleType.MATRIX);
		mAttacher = new ZoomAttacher(this);

		// A scale type requested by the superclass constructor was parked in mPendingScaleType
		// because mAttacher was still null at that point; it is replayed here.
		if (null != mPendingScaleType) {
			setScaleType(mPendingScaleType);
			mPendingScaleType = null;
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mAttacher.setOnClickListener(l);
	}
	
	/**
	 * 是否可以缩放
	 */
	public boolean canZoom() {
		return mAttacher.canZoom();
	}

	public RectF getDisplayRect() {
		return mAttacher.getDisplayRect();
	}

	public float getMinScale() {
		return mAttacher.getMinScale();
	}

	public float getMidScale() {
		return mAttacher.getMidScale();
	}

	public float getMaxScale() {
		return mAttacher.getMaxScale();
	}

	public float getScale() {
		return mAttacher.getScale();
	}

	@Override
	public ScaleType getScaleType() {
		// Reports the attacher's scale type, not the MATRIX type the ImageView really uses.
		return mAttacher.getScaleType();
	}

	public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
		mAttacher.setAllowParentInterceptOnEdge(allowParentIntercept);
	}

	public void setMinScale(float minScale) {
		mAttacher.setMinScale(minScale);
	}

	public void setMidScale(float midScale) {
		mAttacher.setMidScale(midScale);
	}

	public void setMaxScale(float maxScale) {
		mAttacher.setMaxScale(maxScale);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		if (null != mAttacher) {
			// Update attacher!
			mAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (null != mAttacher) {
			// Update attacher!
			mAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (null != mAttacher) {
			// update attacher!
			mAttacher.update();
		}
	}

	/**
	 * 设置Matrix变化的监听
	 */
	public void setOnMatrixChangeListener(
			ZoomAttacher.MatrixChangeListener l) {
		mAttacher.setOnMatrixChangeListener(l);
	}

	/**
	 * 设置是否可以进行图片的缩放
	 */
	public void setZoomable(boolean zoomable) {
		mAttacher.setZoomable(zoomable);
	}
	
	/**
	 * 设置缩放到指定的缩放值
	 * @param scale 缩放值
	 */
	public void zoomTo(float scale, float focalX, float focalY) {
		mAttacher.zoomTo(scale, focalX, focalY);
	}
	
	/**
	 * 另外点击控件事件监听接口
	 */
	public void setOnScaleTapListener(
			ZoomAttacher.ScaleTapListener l) {
		mAttacher.setOnScaleTapListener(l);
	}
	
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		mAttacher.setOnLongClickListener(l);
	}

	
	public void setOnViewTapListener(
			ZoomAttacher.ViewTapListener l) {
		mAttacher.setOnViewTapListener(l);
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (null != mAttacher) {
			mAttacher.setScaleType(scaleType);
		} else {
			mPendingScaleType = scaleType;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The attacher is cleaned up before the drawable is cleared, and clearing the drawable
		// still calls update on that attacher.
		mAttacher.cleanup();
		super.onDetachedFromWindow();
		setImageDrawable(null);
	}
}
