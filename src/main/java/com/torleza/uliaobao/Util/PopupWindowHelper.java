/*
 * Builds full-width, wrap-height PopupWindows with a chosen animation, and dims or restores the
 * host Activity's window. createPopup stores the context that setBackgroundAlpha later casts to
 * Activity. It also attaches a dismiss listener that restores full opacity, so callers only need
 * to dim after showing.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.torleza.uliaobao.R;

/**
 * 新建弹窗的辅助类
 */
public class PopupWindowHelper {
	/**
	 * Replaced on every createPopup call; setBackgroundAlpha acts on the Activity from the most
	 * recent call and fails with a null context before the first one.
	 */
	private Context context;

	private PopupWindowHelper(){}

	public static PopupWindowHelper create(){
		return new PopupWindowHelper();
	}

	/**
	 *  新建一个PopupWindow弹窗
	 * @param context 上下文对象
	 * @param popView 设置弹窗View
	 * @param popStyle 设置动画类型:1(从底部弹起)/2(渐入渐出)/3(从上面弹下来)/4(从左边进入)/5(从右边进入)
	 * @param isShadow 是否设置阴影
	 * @return 返回新建的PopupWindow对象
	 */
	public PopupWindow createPopup(final Context context, View popView, int popStyle, boolean isShadow){
		this.context = context;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		PopupWindow popupWindow = new PopupWindow(popView, -1, -2, false);
		if (isShadow) {
			popupWindow.setFocusable(isShadow);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(isShadow);//点击外部取消弹窗
		}
		// Runs after the branch, so outside touch ends up disabled for every popup whatever
		// isShadow is.
		popupWindow.setOutsideTouchable(false);
		this.applyAnimation(popStyle, popupWindow);//设置窗体弹上去的方式
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//PopupWindow关闭时恢复背景
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//延时后恢复不透明度
				UiUtil.callbackAfterDelay(context, new UiUtil.OnSuccessCallback() {
					@Override
					public void isssucess() {
						setBackgroundAlpha(1.0f);

					}
				}, 10);

			}
		});

		return popupWindow;
	}

	//设置PopupWindow的样式
	private void applyAnimation(int popStyle, PopupWindow popupWindow) {
		// Values other than 1 to 5 leave the popup's default animation.
		switch (popStyle){
			case 1://从底部向上弹起
				popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
				break;
			case 2://渐入渐出
				popupWindow.setAnimationStyle(R.style.popwin_anim_fade);
				break;
			case 4://向右滑动
				popupWindow.setAnimationStyle(R.style.popwin_anim_left_to_right);
				break;
			case 3://向下滑动
				popupWindow.setAnimationStyle(R.style.popwin_anim_topToBottow);
				break;
            case 5://向左滑动
				popupWindow.setAnimationStyle(R.style.popwin_anim_right_to_left);
				break;
		}
	}

	/**
	 * 设置窗体背景透明度
	 *
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// alpha applies to the whole Activity window; e.g. 0.5 shows it at half opacity behind the
		// popup.
		WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity)context).getWindow().setAttributes(lp);
	}

}
