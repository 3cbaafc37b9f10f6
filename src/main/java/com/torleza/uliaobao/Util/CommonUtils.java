package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Bean.JavaUploadImgBean;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import net.sourceforge.simcpux.Md5Util;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CommonUtils {

	public static Integer convertYuanToFen(String paramString) {
		return new BigDecimal(paramString).multiply(BigDecimal.valueOf(100.0)).setScale(2, 4).intValue();
	}

	public static boolean isSdcardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 将日期格式为 yyyy-MM-dd HH:mm:ss 的字符串转换成时间戳
	 * 
	 * @param date 指定时间 yyyy-MM-dd HH:mm:ss
	 * @return 秒数
	 */
	public static long dateStringToSeconds(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date1 = null;
		try {
			date1 = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date1 != null) {
			System.out.print("Format To times:" + date1.getTime());
		}
		return date1 != null ? (date1.getTime()/1000) : 0;
	}

	/**
	 * 格式化日期 yyyy-MM-dd HH:mm:ss 转换成 Date
	 */
	public static Date timestampToDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = sdf.format(time);
		Date date1 = null;
		try {
			date1 = sdf.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("Format To String(Date):" + s);
		System.out.println("Format To Date:" + date1);
		return date1;
	}

	public static long currentSeconds() {
		long time=System.currentTimeMillis()/1000;
		return time;
	}

	public static String differenceToString(long sendTime, long nowTime) {
		return (sendTime - nowTime) + "";
	}

	/**
	 * 格式化日期 秒转为年月日时分秒
	 *
	 * @param time 秒
	 * @param pattern Pattern.
	 * @return 格式化后的时间字符串
	 */
	public static String formatTimestamp(final String time, String pattern) {
		String timecha = "";
		if (time != null && !time.isEmpty() && !time.equals("null")) {

			if (pattern == null || pattern.isEmpty()) {
				pattern = "yyyy-MM-dd HH:mm:ss";
			}

			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			timecha = sdf.format(new Date(Long.valueOf(time + "000")));
		}
		return timecha;
	}

	public static String longToString(long paramString) {
		return String.valueOf(paramString);
	}

	public static String offsetLongToString(long paramString) {
		return String.valueOf(301L + paramString);
	}

	/**
	 * 将日期格式化为中文月份 (如:27十二月)
	 */
	public static String formatDayWithChineseMonth(Date date) {
		String finalDate;
		if (date.getDate() > 9) finalDate = date.getDate() + "";
		else {
			finalDate="0"+date.getDate();
		}
		switch (date.getMonth()) {
		case 0:
			finalDate += "一月";
			break;
		case 1:
			finalDate += "二月";
			break;
		case 2:
			finalDate += "三月";
			break;
		case 3:
			finalDate += "四月";
			break;
		case 4:
			finalDate += "五月";
			break;
		case 5:
			finalDate += "六月";
			break;
		case 6:
			finalDate += "七月";
			break;
		case 7:
			finalDate += "八月";
			break;
		case 8:
			finalDate += "九月";
			break;
		case 9:
			finalDate += "十月";
			break;
		case 10:
			finalDate += "十一月";
			break;
		case 11:
			finalDate += "十二月";
			break;
		default:
			finalDate = null;
			break;
		}
		return finalDate;
	}

	/**
	 * 格式化日期为数字月份(如:12月27日)
	 */
	public static String formatMonthDayWithDigits(Date date) {
		String s;
		if (date.getDate() > 9) s = date.getDate() + "";
		else {
			s="0"+date.getDate();
		}
		String finalDate;
		switch (date.getMonth()) {
		case 0:
			finalDate = "1月" + s + "日";
			break;
		case 1:
			finalDate = "2月" + s + "日";
			break;
		case 2:
			finalDate = "3月" + s + "日";
			break;
		case 3:
			finalDate = "4月" + s + "日";
			break;
		case 4:
			finalDate = "5月" + s + "日";
			break;
		case 5:
			finalDate = "6月" + s + "日";
			break;
		case 6:
			finalDate = "7月" + s + "日";
			break;
		case 7:
			finalDate = "8月" + s + "日";
			break;
		case 8:
			finalDate = "9月" + s + "日";
			break;
		case 9:
			finalDate = "10月" + s + "日";
			break;
		case 10:
			finalDate = "11月" + s + "日";
			break;
		case 11:
			finalDate = "12月" + s + "日";
			break;

		default:
			finalDate = null;
			break;
		}
		return finalDate;
	}

	/**
	 * 格式化 传入字符串标准的日期为自定义格式日期
	 */
	public static String formatRelativeDate(String paramString1, String paramString2) {
		String formattedDate = "";
		if (paramString1 != null) {
			Date date = null;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(paramString2);
				date = sdf.parse(paramString1);
				Date nowDate = new Date();
				SimpleDateFormat yearformat = new SimpleDateFormat("yyyy");
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date currentYear = new Date(yearformat.parse(yearformat.format(nowDate)).getTime());
				Date currentDay = new Date(dayFormat.parse(dayFormat.format(nowDate)).getTime());
				Date yesterday = new Date(currentDay.getTime() - 86400000);
				if (date != null) {
					SimpleDateFormat format = new SimpleDateFormat("MM:dd");
					long lTime = nowDate.getTime() - date.getTime();
					if (date.before(currentYear)) {// 以前的年份
						String year = new SimpleDateFormat("yyyy年").format(date);
						formattedDate = formatDayWithChineseMonth(date) + "*" + year;
						formattedDate = formattedDate.substring(0, 2);
						formattedDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);
					} else {
						if (lTime < 60000) {
							formattedDate = "今天";
						} else if (lTime < 3600000) {
							formattedDate = "今天";
						} else if (lTime < 86400000 && date.after(currentDay)) {
							formattedDate = "今天";
						} else if (date.after(yesterday) && date.before(currentDay)) {
							formattedDate = "昨天";
						} else {
							formattedDate = formatMonthDayWithDigits(date);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return formattedDate;
	}

	public static String formatDateTimeFromString(String paramString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Long l = new Long(paramString);
		return format.format(new Date(l));
	}

	/**
	 * 抓取应该的bitmap
	 */
	public static Bitmap captureView(View paramView) {
		Bitmap ret = Bitmap.createBitmap(paramView.getWidth(), paramView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		paramView.draw(canvas);

		return ret;
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQrCode(String paramString, int paramInt1, int paramInt2) {
		try {
			if (paramString == null || "".equals(paramString) || paramString.length() < 1) {
				return null;
			}

			Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
			hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hashtable.put(EncodeHintType.MARGIN, 0);
			hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(paramString, BarcodeFormat.QR_CODE, paramInt1, paramInt2, hashtable);
			int[] arrayOfInt = new int[paramInt1 * paramInt2];
			for (int i = 0; i < paramInt2; i++) {
				for (int j = 0; j < paramInt1; j++) {
					if (matrix.get(j, i)) {
						arrayOfInt[(i * paramInt1 + j)] = (0xFF000000 | 0x0);
					} else {
						arrayOfInt[(i * paramInt1 + j)] = (0xFF000000 | 0xFFFFFFFF);
					}
				}
			}
			Bitmap observablesBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
			observablesBitmap.setPixels(arrayOfInt, 0, paramInt1, 0, 0, paramInt1, paramInt2);
			return observablesBitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将datamap集合的第一个元素取出来
	 */
	public static <T, V> Map.Entry<T, V> firstEntry(Map<T, V> paramHashMap) {
		if (paramHashMap != null && !paramHashMap.isEmpty()) {
			return paramHashMap.entrySet().iterator().next();
		}
		return null;
	}

	/**
	 * 统一存值
	 */
	public static void saveIdentity() {
		MyApplication.preferences.edit().putString("identity", MyApplication.userId)
				.commit();
		if (MyApplication.preferences.getString("sAccountName", "")
				.length() > 0) {
			MyApplication.preferences.edit()
					.putString(MyApplication.preferences.getString("sAccountName", ""),
							MyApplication.userId).commit();
		}
	}

	/**
	 * 获取双方的crmid
	 */
	public static void fetchCrmIds(Activity paramActivcity, String paramReceiverUid, final CrmIdsCallback callback) {
		JavaHttpBean localJavaBean = new JavaHttpBean();
		localJavaBean.setUserId(getAccountId());
		localJavaBean.setUrl("http://api.fabric-shop.example/v2/imchat/getCrmId?receiverUid=" + paramReceiverUid);
		NetworkRequest localNetworkRequest = new NetworkRequest(paramActivcity, "nodialog");
		localNetworkRequest.get(localJavaBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String paramAnonymousString, int paramAnonymousInt) {
				try {
					Log.e("123", "聊天双方CRMID==" + paramAnonymousString);
					if (200 == paramAnonymousInt && paramAnonymousString != null) {
						JSONObject localJSONObject = new JSONObject(paramAnonymousString);
						if (localJSONObject.optInt("code") == 0) {
							JSONObject localJSONObject2 = localJSONObject.optJSONObject("data");
							String str1 = localJSONObject2.optString("initiatorCrmId");
							String str2 = localJSONObject2.optString("receiverCrmId");
							callback.onIds(str1, str2);
						}
					}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			}
		});
	}


	/**
	 * 上传文件
	 */
	public static void uploadImage(Activity paramActivity, File paramFile, final UploadCallback callback) {

		final String iAccountID = MyApplication.preferences.getString("iAccountID", "");

		JavaHttpBean2 localJavaBean = new JavaHttpBean2();

		localJavaBean.setUrl("http://fs.fabric-shop.example/put/uploadTmp.xhtml");
		localJavaBean.setUserId(iAccountID);
		localJavaBean.setFile(paramFile);

		NetworkRequest localNetworkRequest = new NetworkRequest(paramActivity);

		localNetworkRequest.uploadFile(localJavaBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String paramAnonymousString, int paramAnonymousInt) {
				try {
					if (200 == paramAnonymousInt && paramAnonymousString != null) {

						JavaBean localJavaBean = new Gson().fromJson(paramAnonymousString,
								JavaBean.class);
						int code = localJavaBean.getCode();
						String message = localJavaBean.getMessage();
						JavaUploadImgBean data = localJavaBean.getData();

						if (code == 0) {
							String full_url = data.getFull_url();
							String path = data.getPath();
							Log.e("123", "上传成功===========" + full_url);
							callback.onUploaded(full_url, path);
						} else {
							ToastUtil.show(paramActivity, message);
						}
					} else {
						ToastUtil.show(paramActivity, "上传图片失败,请重试");
					}
				} catch (Exception localException) {
					localException.printStackTrace();
					ToastUtil.show(paramActivity, "上传图片失败,请重试");
				}
			}
		});
	}

	/**
	 *  上传文件
	 */
	public static void uploadFile(final Activity paramActivity, final File paramFile, final PathCallback callback) {
		
		final String strFileName = paramFile.getName();
		final String strImgType = strFileName.substring(strFileName.lastIndexOf(".") + 1);

		final String iAccountID = MyApplication.preferences.getString("iAccountID", "");

		JavaHttpBean2 localJavaBean = new JavaHttpBean2();
		localJavaBean.setUrl("http://fs.fabric-shop.example/put/uploadTmp.xhtml");
		localJavaBean.setUserId(iAccountID);
		localJavaBean.setFile(paramFile);

		NetworkRequest localNetworkRequest = new NetworkRequest(paramActivity);

		localNetworkRequest.uploadFile(localJavaBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String paramAnonymousString, int paramAnonymousInt) {
				try {
					if (200 == paramAnonymousInt && paramAnonymousString != null) {
						JavaBean localJavaBean = new Gson().fromJson(paramAnonymousString,
								JavaBean.class);
						int code = localJavaBean.getCode();
						String message = localJavaBean.getMessage();
						JavaUploadImgBean data = localJavaBean.getData();
						
						if (code == 0) {
							String path = data.getPath();
							Log.e("123", "上传成功==" + path);
							
							callback.onPathReturned(path);
						} else {
							ToastUtil.show(paramActivity, message);
						}
					} else {
						if ("amr".equals(strImgType)) {
							ToastUtil.show(paramActivity, "上传语音失败,请重试");
						}else{
							ToastUtil.show(paramActivity, "上传图片失败,请重试");
						}
					}
				} catch (Exception localException) {
					localException.printStackTrace();
					if ("amr".equals(strImgType)) {
						ToastUtil.show(paramActivity, "上传语音失败,请重试");
					}else{
						ToastUtil.show(paramActivity, "上传图片失败,请重试");
					}
				}
			}
		});
	}
	
	/**
	 * 回调接口
	 */
	public interface PathCallback {

		void onPathReturned(String path);
	}

	/**
	 * 回调接口
	 */
	public interface UploadCallback {

		void onUploaded(String fulUrl, String path);
	}

	/**
	 * delay回调接口
	 */
	public interface DelayCallback {

		void onDelayed();
	}

	/**
	 * 获取双方crmid回调接口
	 */
	public interface CrmIdsCallback {

		void onIds(String idOne, String idTwo);
	}

	/**
	 * 生成随机数
	 */
	public static String createNonce() {
		byte[] randomBytes = new byte[16];
		new SecureRandom().nextBytes(randomBytes);
		String md5 = Md5Util.digest(randomBytes);
		return md5;
	}

	/**
	 * 获取iAccountID
	 */
	public static String getAccountId() {
		String iAccountID = MyApplication.preferences.getString("iAccountID", "");
		return iAccountID;
	}

	/**
	 * 获取shopId
	 */
	public static String getShopId() {
		String shopId = MyApplication.preferences.getString("user_shopid", "");
		return shopId;
	}

	/**
	 * 获取当前界面宽度
	 */
	public static int getScreenWidth(Activity paramActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		paramActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 登出环信
	 */
	public static void logoutIm() {

		EMClient.getInstance().logout(true,new EMCallBack() {

			@Override
			public void onSuccess() {

				MyApplication.imUserInfoMy = null;
				MyApplication.imUserInfo = null;

				Log.e("环信账户：","环信账户退出成功");
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				Log.e("环信账户：","环信账户退出失败");
			}
		});
	}

	/**
	 * 获取当前界面高度
	 */
	public static int getScreenHeight(Activity paramActivity) {
		DisplayMetrics metrics = new DisplayMetrics();
		paramActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 设置dialog宽度
	 */
	public static void  setDialogWidth(Activity paramActivity, Dialog paramDialog){
		Window window = paramDialog.getWindow();
        
		Display d = paramActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
		window.setAttributes(lp);
	}

	/**
	 * 获取系统公告url
	 */
	public static String getSystemInfoUrl() {

		String url = "";

		if (MyApplication.userId.equals("2")) {
			url = "http://api.fabric-shop.example/v2/version/getSystemInfoCntNew?option=1";
		}else {
			url = "http://api.fabric-shop.example/v2/version/getSystemInfoCntNew?option=2";
		}

		return url;
	}

	/**
	 * 显示环信登录错误信息
	 */
	public static void showLoginError(final Activity paramActivity, String paramString){

		paramActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(paramActivity, "登录聊天服务器失败",
						Toast.LENGTH_SHORT).show();
			}
		});
		Log.e("123", "环信登录错误信息==" + paramString);
	}

	/**
	 * 单位转换
	 */
	public static int dpToPx(Context paramContext, float paramFloat) {
		float density = paramContext.getResources().getDisplayMetrics().density;
		return (int) (paramFloat * density + 0.5f);
	}

	/**
	 * 确认对话框
	 */
	public static void showConfirmDialog(Context paramContext, String paramCancel, String paramSure,
										 final String paramQuit, final boolean paramCanceled, final ConfirmCallback callback) {
		CommonDialog localDialog = new CommonDialog.DialogBuilder(paramContext)
				.setTitle(paramCancel)
				.setPositiveButton(paramSure, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						callback.onResult(dialog, true);
					}
				}).setNegativeButton(paramQuit, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						callback.onResult(dialog, false);
					}
				}).createProtocolDialog();
		adjustDialogWidth((Activity)paramContext,localDialog);
		localDialog.setCanceledOnTouchOutside(paramCanceled);
		localDialog.show();
	}

	public interface ConfirmCallback {

		void onResult(DialogInterface dialogInterface, boolean paramBoolean);
	}

	public static void adjustDialogWidth(Activity paramActivity, Dialog dialog){
		Window window = dialog.getWindow(); // 得到对话框
		Display d = paramActivity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
		window.setAttributes(lp);
	}

	/**
	 * 延迟操作
	 */
	public static void runDelayed(final Context paramContext, final DelayCallback paramDelayCallback, int time) {

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				timer.cancel();
				// 这里可以获取当前的Activity
				((Activity) paramContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// UI操作
						paramDelayCallback.onDelayed();
					}
				});
			}

		}, time);

	}
}
