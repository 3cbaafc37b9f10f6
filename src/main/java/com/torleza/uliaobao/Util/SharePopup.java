/*
 * Shows a bottom share sheet over a dimmed Activity and shares a title, text, image and link to
 * the WEIXIN, WEIXIN_CIRCLE or QQ targets through the Umeng ShareAction API. showShare and
 * showFabricShare store the content in fields, show the popup and rebind the sheet's buttons. The
 * fabric variant also records a shareFabric tracking event before each share. share2 checks the
 * content and whether the target app is installed, then either shares or shows a prompt through
 * showAlert.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torleza.uliaobao.Bean.ShareFabricInfo;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharePopup {

	private Context context;
	private PopupWindow popupWindow;
	private View popupView;
	private PopupWindowHelper popupHelper;
	private String shareTitle = "";
	private String shareText = "织云坊，专业的面料交易平台！全面助力服装设计师！海量面料,最新趋势, 快速反应,现货直达!";
	private String shareUrl = "";
	Dialog dialog;
	UMImage shareImage;


	/**
	 * context must be an Activity, since share2 and the helper's setBackgroundAlpha both cast it;
	 * the popup is built once here with style 1 and isShadow true, then reused by every show call.
	 */
	public SharePopup(Context context) {
		this.context = context;

		popupView = LayoutInflater.from(context).inflate(R.layout.z_pop_fitting_fenxiang, null);
		this.popupHelper = PopupWindowHelper.create();
		popupWindow = popupHelper.createPopup(context, popupView, 1, true);
	}

	/**
	 * 显示分享窗口
	 *
	 * @param fatherView
	 *@param shareUrl
	 * @param shareText
	 * @param shareTitle
	 */
	public void showShare(View fatherView, String shareUrl, String shareImageUrl, String shareText, String shareTitle) {
		// The click listeners read these fields when a button is tapped, so the most recent show
		// call's content is what gets shared; shareUrl is read by share2 directly from its field.
		this.shareText = shareText;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		popupWindow.showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
		// Dims the window to half opacity; the helper's dismiss listener restores it to 1.0.
		popupHelper.setBackgroundAlpha(0.5f);
		// A null or empty image URL falls back to the bundled logo drawable.
		if (shareImageUrl != null && shareImageUrl.length() > 0) {
			shareImage = new UMImage(context, shareImageUrl);
		} else {
			shareImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.uliaobao_logo));
		}
		// setOnClickListener replaces earlier listeners, so after this call the buttons no longer
		// send the tracking events bound by showFabricShare.
		bindShareClicks(popupView);
	}


	/**
	 * 显示面料分享窗口
	 *
	 * @param fatherView
	 */
	public void showFabricShare(View fatherView, String shareUrl, String shareImageUrl, String shareText, String shareTitle, ShareFabricInfo info) {
		this.shareText = shareText;
		this.shareTitle = shareTitle;
		this.shareUrl = shareUrl;
		popupWindow.showAtLocation(fatherView, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
		popupHelper.setBackgroundAlpha(0.5f);
		if (shareImageUrl != null && shareImageUrl.length() > 0) {
			shareImage = new UMImage(context, shareImageUrl);
		} else {
			shareImage = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.uliaobao_logo));
		}
		bindFabricClicks(popupView, info);
	}

	/**
	 * 面料选择分享后动作
	 *
	 * @param popupView
	 */
	private void bindFabricClicks(View popupView, ShareFabricInfo info) {
		// Tracking runs before share2, so the event is recorded even when the app is missing, the
		// content is empty or the share later fails.
		popupView.findViewById(R.id.fitting_relfx1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SensorsTracker.trackShareFabric(context, "微信", info.getmSkuId(), info.getTxtfabricTitle(),
						info.getTxtOnLineTime(), info.getTxtCategoryName(), info.getTxtSubCategoryName(),
						info.getMerchantId());// 神策分享统计

				share2(SHARE_MEDIA.WEIXIN, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});
		popupView.findViewById(R.id.fitting_relfx2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SensorsTracker.trackShareFabric(context, "微信朋友圈", info.getmSkuId(), info.getTxtfabricTitle(),
						info.getTxtOnLineTime(), info.getTxtCategoryName(), info.getTxtSubCategoryName(),
						info.getMerchantId());// 神策分享统计

				share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});
		popupView.findViewById(R.id.fitting_relfx3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SensorsTracker.trackShareFabric(context, "QQ", info.getmSkuId(), info.getTxtfabricTitle(),
						info.getTxtOnLineTime(), info.getTxtCategoryName(), info.getTxtSubCategoryName(),
						info.getMerchantId());// 神策分享统计

				share2(SHARE_MEDIA.QQ, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});

		popupView.findViewById(R.id.fitting_popfx_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * 分享后动作
	 *
	 * @param popupView
	 */
	private void bindShareClicks(View popupView) {
		popupView.findViewById(R.id.fitting_relfx1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				share2(SHARE_MEDIA.WEIXIN, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});
		popupView.findViewById(R.id.fitting_relfx2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				share2(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});
		popupView.findViewById(R.id.fitting_relfx3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				share2(SHARE_MEDIA.QQ, shareTitle, shareText, shareImage);
				popupWindow.dismiss();
			}
		});

		popupView.findViewById(R.id.fitting_popfx_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void share2(SHARE_MEDIA shareMedia, String shareTitle, String shareText, UMImage shareImage) {
		// The parameters shadow the fields; a null target or image, or a null or empty title or
		// text, ends with a failure toast and no share.
		if (shareMedia == null || shareImage == null || shareTitle == null || shareTitle.isEmpty() || shareText == null || shareText.isEmpty()) {
			Toast.makeText(context, " 分享失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// isInstall checks the target's app on the device; the builder then sends title, text,
		// image and the stored shareUrl, and the callback only shows a toast for each outcome.
		if(UMShareAPI.get(context).isInstall((Activity)context,shareMedia)){
			new ShareAction((Activity) context).setPlatform(shareMedia)
					.withTitle(shareTitle)
					.withText(shareText)
					.withMedia(shareImage)
					.withTargetUrl(shareUrl)
					.setCallback(new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA share_media) {
					Toast.makeText(context, " 分享成功了", Toast.LENGTH_SHORT).show();
					ToastUtil.log("share=","分享成功了");
				}

				@Override
				public void onError(SHARE_MEDIA share_media, Throwable throwable) {
					Toast.makeText(context, " 分享失败了", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel(SHARE_MEDIA share_media) {
					Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
				}
			}).share();
		}else{
			String msg = null;
			// Only the three bound targets have a prompt; any other target leaves msg null and
			// nothing is shown.
			switch (shareMedia){
				case WEIXIN:
				case WEIXIN_CIRCLE:
					msg = "您尚未安装微信，请自行安装后重试！";
					break;
				case QQ:
					msg = "您尚未安装QQ，请自行安装后重试！";
					break;
			}
			if (msg != null){
				showAlert(msg);
			}
		}
	}

	protected void showAlert(String msg){
		// The button listener reads the dialog field when clicked, so it dismisses the most
		// recently created dialog.
		dialog = new CommonDialog.DialogBuilder(context).setMessage(msg)
				.setNegativeButton("确定",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						dialog.dismiss();
					}
				}
		).create();
		dialog.show();
		// Applied after show(), so tapping outside the dialog does not close it.
		dialog.setCanceledOnTouchOutside(false);
	}

}
