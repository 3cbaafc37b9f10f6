/*
 * Static helpers used across the app: money and date conversions, QR-code and view bitmaps,
 * account values read from the shared preferences in MyApplication, asynchronous uploads and
 * lookups through NetworkRequest, Hyphenate IM logout, dialog sizing, and delayed UI work. The
 * network methods return at once and report later through the nested callback interfaces. Each of
 * these callbacks is invoked only on a successful response; on failure the user gets a toast or
 * the error is just logged. Most date helpers use the device's default time zone and locale,
 * because they create SimpleDateFormat or call Date getters without setting either.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

	/**
	 * The result is truncated, not rounded, by intValue after the two-place rounding. For example,
	 * "12.345" becomes 1234.5000, then 1234.50, then 1234, while "0.01999" becomes 1.99900, then
	 * 2.00, then 2. Non-numeric input throws NumberFormatException.
	 */
	public static Integer convertYuanToFen(String yuan) {
		return new BigDecimal(yuan).multiply(BigDecimal.valueOf(100.0)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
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
			// If the text does not match the pattern, the stack trace is printed, date1 stays null
			// and the method returns 0.
			date1 = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (date1 != null) {
			System.out.print("Format To times:" + date1.getTime());
		}
		// getTime is in milliseconds, so dividing by 1000 drops the sub-second part and gives
		// epoch seconds.
		return date1 != null ? (date1.getTime()/1000) : 0;
	}

	/**
	 * 格式化日期 yyyy-MM-dd HH:mm:ss 转换成 Date
	 */
	public static Date timestampToDate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting to whole seconds and then parsing back is what removes the milliseconds, so
		// 1500 ms comes back as a Date at 1000 ms.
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
		return System.currentTimeMillis()/1000;
	}

	public static String differenceToString(long sendTime, long nowTime) {
		// The result is negative when sendTime is earlier than nowTime, for example 100 and 160
		// give "-60".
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
		// Null, empty and the literal text "null" all yield an empty string instead of a formatted
		// date.
		if (time != null && !time.isEmpty() && !time.equals("null")) {

			if (pattern == null || pattern.isEmpty()) {
				pattern = "yyyy-MM-dd HH:mm:ss";
			}

			SimpleDateFormat sdf = new SimpleDateFormat(pattern);

			// Appending "000" turns seconds into milliseconds as text, so "1" becomes 1000 ms.
			// Non-numeric input makes Long.valueOf throw NumberFormatException, which is not
			// caught here.
			timecha = sdf.format(new Date(Long.valueOf(time + "000")));
		}
		return timecha;
	}

	public static String longToString(long value) {
		return String.valueOf(value);
	}

	public static String offsetLongToString(long value) {
		// The input is shifted by 301 before conversion, so 5 becomes "306".
		return String.valueOf(301L + value);
	}

	/**
	 * 将日期格式化为中文月份 (如:27十二月)
	 */
	public static String formatDayWithChineseMonth(Date date) {
		String finalDate;
		// Single-digit days are zero-padded to two characters, so 27 December gives "27十二月" and 5
		// March gives "05三月".
		if (date.getDate() > 9) finalDate = date.getDate() + "";
		else {
			finalDate="0"+date.getDate();
		}
		// getMonth is zero-based, so case 0 is January; the default branch only returns null for
		// values outside 0 to 11.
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
		// The day is padded the same way as in formatDayWithChineseMonth, so 5 December gives
		// "12月05日".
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
	public static String formatRelativeDate(String dateString, String pattern) {
		String formattedDate = "";
		if (dateString != null) {
			Date date = null;
			try {
				// A null pattern or text that does not parse throws here; the catch below swallows
				// it and the method returns an empty string.
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				date = sdf.parse(dateString);
				Date nowDate = new Date();
				SimpleDateFormat yearformat = new SimpleDateFormat("yyyy");
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
				// Formatting to just the year and parsing back gives midnight on 1 January of the
				// current year. The next line does the same per day to get today's midnight.
				Date currentYear = new Date(yearformat.parse(yearformat.format(nowDate)).getTime());
				Date currentDay = new Date(dayFormat.parse(dayFormat.format(nowDate)).getTime());
				// Yesterday's midnight is taken as 24 hours before today's midnight.
				Date yesterday = new Date(currentDay.getTime() - 86400000);
				if (date != null) {
					SimpleDateFormat format = new SimpleDateFormat("MM:dd");
					// This is the age of the date in milliseconds. It is negative for future
					// dates, which therefore fall into the first branch and show as "今天".
					long lTime = nowDate.getTime() - date.getTime();
					if (date.before(currentYear)) {// 以前的年份
						String year = new SimpleDateFormat("yyyy年").format(date);
						formattedDate = formatDayWithChineseMonth(date) + "*" + year;
						formattedDate = formattedDate.substring(0, 2);
						// For earlier years the returned text is the full date, for example
						// 2019-03-05 gives "2019年03月05日".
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

	public static String formatDateTimeFromString(String millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The text must be epoch milliseconds. Non-numeric input throws NumberFormatException to
		// the caller.
		Long l = new Long(millis);
		return format.format(new Date(l));
	}

	/**
	 * 抓取应该的bitmap
	 */
	public static Bitmap captureView(View view) {
		// The view must already be laid out. A width or height of zero makes Bitmap.createBitmap
		// throw IllegalArgumentException.
		Bitmap ret = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(ret);
		view.draw(canvas);

		return ret;
	}

	/**
	 * 生成二维码
	 */
	public static Bitmap createQrCode(String content, int width, int height) {
		try {
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}

			Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
			hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Zero margin makes the code fill the whole bitmap with no quiet zone. Level H is the
			// highest error correction, which makes the symbol denser.
			hashtable.put(EncodeHintType.MARGIN, 0);
			hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			QRCodeWriter writer = new QRCodeWriter();
			// The matrix is requested at exactly width by height, so each cell maps one-to-one
			// onto a pixel below.
			BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
			int[] pixels = new int[width * height];
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					// BitMatrix.get takes x then y, so j is the column and i the row. The pixel
					// array is row-major at index i times width plus j.
					if (matrix.get(j, i)) {
						pixels[(i * width + j)] = Color.BLACK;
					} else {
						pixels[(i * width + j)] = Color.WHITE;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any encoding or bitmap failure ends here and returns null, just like empty content.
		return null;
	}

	/**
	 * 将datamap集合的第一个元素取出来
	 */
	public static <T, V> Map.Entry<T, V> firstEntry(Map<T, V> map) {
		if (map != null && !map.isEmpty()) {
			// Which entry counts as first depends on the map's own iteration order, which is
			// arbitrary for a HashMap.
			return map.entrySet().iterator().next();
		}
		return null;
	}

	/**
	 * 统一存值
	 */
	public static void saveIdentity() {
		// commit writes synchronously on the calling thread.
		MyApplication.preferences.edit().putString("identity", MyApplication.userId)
				.commit();
		// When an account name is stored, the user id is also saved under a key equal to that
		// name.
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
	public static void fetchCrmIds(Activity activity, String receiverUid, final CrmIdsCallback callback) {
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		// The account id comes from preferences via getAccountId, so it is empty if none was
		// saved.
		javaHttpBean.setUserId(getAccountId());
		javaHttpBean.setUrl("http://api.fabric-shop.example/v2/imchat/getCrmId?receiverUid=" + receiverUid);
		NetworkRequest request = new NetworkRequest(activity, "nodialog");
		request.get(javaHttpBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String result, int code) {
				try {
					Log.e("123", "聊天双方CRMID==" + result);
					if (200 == code && result != null) {
						JSONObject json = new JSONObject(result);
						// The callback fires only on HTTP 200 with body code 0. Any other response
						// is silently dropped. A missing "data" object leads to a
						// NullPointerException, which the catch below logs.
						if (json.optInt("code") == 0) {
							JSONObject data = json.optJSONObject("data");
							String initiatorCrmId = data.optString("initiatorCrmId");
							String receiverCrmId = data.optString("receiverCrmId");
							callback.onIds(initiatorCrmId, receiverCrmId);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * 上传文件
	 */
	public static void uploadImage(Activity activity, File file, final UploadCallback callback) {

		// This reads the same preference key as getAccountId.
		final String iAccountID = MyApplication.preferences.getString("iAccountID", "");

		JavaHttpBean2 javaHttpBean = new JavaHttpBean2();

		javaHttpBean.setUrl("http://fs.fabric-shop.example/put/uploadTmp.xhtml");
		javaHttpBean.setUserId(iAccountID);
		javaHttpBean.setFile(file);

		NetworkRequest request = new NetworkRequest(activity);

		request.uploadFile(javaHttpBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String result, int responseCode) {
				try {
					if (200 == responseCode && result != null) {

						JavaBean javaBean = new Gson().fromJson(result,
								JavaBean.class);
						int code = javaBean.getCode();
						String message = javaBean.getMessage();
						JavaUploadImgBean data = javaBean.getData();

						// The server's own message is shown on a nonzero code. Non-200 responses,
						// a null body and parse failures all show the generic retry toast instead.
						if (code == 0) {
							String full_url = data.getFull_url();
							String path = data.getPath();
							Log.e("123", "上传成功===========" + full_url);
							callback.onUploaded(full_url, path);
						} else {
							ToastUtil.show(activity, message);
						}
					} else {
						ToastUtil.show(activity, "上传图片失败,请重试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(activity, "上传图片失败,请重试");
				}
			}
		});
	}

	/**
	 *  上传文件
	 */
	public static void uploadFile(final Activity activity, final File file, final PathCallback callback) {
		
		final String strFileName = file.getName();
		// This takes the text after the last dot. A name without a dot gives lastIndexOf -1 plus
		// 1, which is 0, so the whole name is used. The later check for "amr" is case-sensitive.
		final String strImgType = strFileName.substring(strFileName.lastIndexOf(".") + 1);

		final String iAccountID = MyApplication.preferences.getString("iAccountID", "");

		JavaHttpBean2 javaHttpBean = new JavaHttpBean2();
		javaHttpBean.setUrl("http://fs.fabric-shop.example/put/uploadTmp.xhtml");
		javaHttpBean.setUserId(iAccountID);
		javaHttpBean.setFile(file);

		NetworkRequest request = new NetworkRequest(activity);

		request.uploadFile(javaHttpBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String result, int responseCode) {
				try {
					if (200 == responseCode && result != null) {
						JavaBean javaBean = new Gson().fromJson(result,
								JavaBean.class);
						int code = javaBean.getCode();
						String message = javaBean.getMessage();
						JavaUploadImgBean data = javaBean.getData();
						
						if (code == 0) {
							String path = data.getPath();
							Log.e("123", "上传成功==" + path);
							
							callback.onPathReturned(path);
						} else {
							ToastUtil.show(activity, message);
						}
					} else {
						// Only files ending in "amr" get the voice-upload message; every other
						// extension is reported as an image.
						if ("amr".equals(strImgType)) {
							ToastUtil.show(activity, "上传语音失败,请重试");
						}else{
							ToastUtil.show(activity, "上传图片失败,请重试");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if ("amr".equals(strImgType)) {
						ToastUtil.show(activity, "上传语音失败,请重试");
					}else{
						ToastUtil.show(activity, "上传图片失败,请重试");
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
		// The 16 random bytes are passed through Md5Util.digest, so the output format is whatever
		// that helper returns.
		new SecureRandom().nextBytes(randomBytes);
		return Md5Util.digest(randomBytes);
	}

	/**
	 * 获取iAccountID
	 */
	public static String getAccountId() {
		return MyApplication.preferences.getString("iAccountID", "");
	}

	/**
	 * 获取shopId
	 */
	public static String getShopId() {
		return MyApplication.preferences.getString("user_shopid", "");
	}

	/**
	 * 获取当前界面宽度
	 */
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// This reads the metrics of the activity's default display.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * 登出环信
	 */
	public static void logoutIm() {

		// Logout completes asynchronously. The cached IM user info on MyApplication is cleared
		// only in onSuccess, so it stays set after a failed logout.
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
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/**
	 * 设置dialog宽度
	 */
	public static void  setDialogWidth(Activity activity, Dialog dialog){
		Window window = dialog.getWindow();
        
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		// The dialog is sized to 76% of the display width, truncated, so 1080 px gives 820.
		lp.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
		window.setAttributes(lp);
	}

	/**
	 * 获取系统公告url
	 */
	public static String getSystemInfoUrl() {

		String url = "";

		// A userId of "2" selects option 1; any other value selects option 2. A null userId throws
		// NullPointerException.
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
	public static void showLoginError(final Activity activity, String error){

		// The toast is posted to the UI thread, so this can be called from a background IM
		// callback. The log line below runs on the calling thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "登录聊天服务器失败",
						Toast.LENGTH_SHORT).show();
			}
		});
		Log.e("123", "环信登录错误信息==" + error);
	}

	/**
	 * 单位转换
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 3 dp at density 1.5 gives
		// 4.5 plus 0.5, which is 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 确认对话框
	 */
	public static void showConfirmDialog(Context context, String title, String sureText,
										 final String quitText, final boolean canceledOnTouchOutside, final ConfirmCallback callback) {
		CommonDialog confirmDialog = new CommonDialog.DialogBuilder(context)
				.setTitle(title)
				.setPositiveButton(sureText, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The dialog is passed to the callback together with the choice, so the
						// caller can act on it, for example by dismissing it.
						callback.onResult(dialog, true);
					}
				}).setNegativeButton(quitText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						callback.onResult(dialog, false);
					}
				}).createProtocolDialog();
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException.
		adjustDialogWidth((Activity)context,confirmDialog);
		confirmDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		confirmDialog.show();
	}

	public interface ConfirmCallback {

		void onResult(DialogInterface dialogInterface, boolean confirmed);
	}

	public static void adjustDialogWidth(Activity activity, Dialog dialog){
		Window window = dialog.getWindow(); // 得到对话框
		Display d = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		// Same sizing as setDialogWidth: 76% of the display width, truncated.
		lp.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
		window.setAttributes(lp);
	}

	/**
	 * 延迟操作
	 */
	public static void runDelayed(final Context context, final DelayCallback callback, int time) {

		final Timer timer = new Timer();
		// The time is a delay in milliseconds. The task runs on the Timer's background thread.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// Cancelling the timer after its single run lets its background thread end instead
				// of staying alive idle.
				timer.cancel();
				// 这里可以获取当前的Activity
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// UI操作
						callback.onDelayed();
					}
				});
			}

		}, time);

	}
}
