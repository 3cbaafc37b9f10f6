/*
 * Sends analytics events through the shared SensorsDataAPI instance. Each track method builds a
 * JSONObject of properties, including plateformType "Android", and calls track with a fixed event
 * name. Every method catches Exception. A bad argument, such as a non-numeric id or a null string
 * where text is read, only prints a stack trace, and the event is not sent.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.util.Log;

import com.torleza.uliaobao.Application.MyApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsTracker {

	public static void login2(Context context, String userId) {
		// Passes userId to the SDK's login call; any exception is printed and swallowed like in
		// the other methods.
		try {
			//登录
			SensorsDataAPI.sharedInstance(context).login(userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//搜索框搜索事件track
	public static void trackSearch(Context context, int result, String search, String type, boolean isHistory, boolean isRecommendWords) {
		try {
			Log.e("搜_索_关键字", search +"||"+ type+"||");
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			properties.put("key_word", search);//搜索关键字
			properties.put("search_type", type);//搜索类型
			// Only whether the count is positive is sent: e.g. 3 hits gives true, while 0 or a
			// negative count gives false.
			if(result > 0){
				properties.put("result", true); //是否有结果（有，无）
			}else {
				properties.put("result", false);
			}
			properties.put("is_history", isHistory); //是否历史某一条关键字
			properties.put("is_recommend_words", isRecommendWords); //是否为推荐关键字
			SensorsDataAPI.sharedInstance(context).track("search_event", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//banner点击事件
	public static void trackBannerClick(Context context, String buttonName, int banner_id, String FromToClass) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			properties.put("buttonName", buttonName);//按钮名称
			properties.put("banner_id", banner_id);//bannerId
			// banner_position is set only for these two class names; any other FromToClass,
			// including null, omits the key.
			if("Activity.Designer.DesignerHomeActivity".equals(FromToClass)){
				properties.put("banner_position", "設計師");
			}else if("Activity.Fabricdealer.FabricDealerHomeActivity".equals(FromToClass)){
				properties.put("banner_position", "商家");
			}
			SensorsDataAPI.sharedInstance(context).track("banner_click", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//	面料详情页
	public static void trackFabricDetail(Context context, String nOnline_time, String where, String fabricTitle, String category, String subCategory, String fabricNumber, String merchantId) {
		try {
			Log.e("面料详情页-神策", "面料详情页-神策");
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			// nOnline_time must parse as a long; e.g. "1024" gives 1024, while "" or null throws
			// and the catch drops the whole event.
			properties.put("productId", Long.parseLong(nOnline_time));
			properties.put("productName", fabricTitle);
			properties.put("categoryName", category);
			properties.put("subCategoryName", subCategory);
			// online_time comes from where and is added only when it has non-blank text; a null
			// where throws and drops the event.
			if(where.trim().length() > 0){
				properties.put("online_time", where);
			}
			properties.put("fabricNumber", fabricNumber);
			properties.put("supplierId", merchantId);
			SensorsDataAPI.sharedInstance(context).track("fabric_detail", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//面料分享
	public static void trackShareFabric(Context context, String shareWay, String mSkuId, String txtfabricTitle, String txtOnLineTime, String txtCategoryName, String txtSubCategoryName, String merchantId) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			// Same rule as in trackFabricDetail: a non-numeric or null mSkuId drops the event.
			properties.put("productId", Long.parseLong(mSkuId));
			properties.put("productName", txtfabricTitle);
			properties.put("shareWay", shareWay);
			properties.put("putawayTime", txtOnLineTime);
			properties.put("categoryName", txtCategoryName);
			properties.put("subCategoryName", txtSubCategoryName);
			properties.put("merchantId", merchantId);
			Log.e("123","merchantId=="+merchantId);
			SensorsDataAPI.sharedInstance(context).track("shareFabric", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//发起在线聊天统计
	public static void trackOnlineChat(Context context, String imUserId, String accountId) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			properties.put("imUserId", imUserId);
			properties.put("accountId", accountId);
			SensorsDataAPI.sharedInstance(context).track("onlineChat", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//统计传图搜索面料的结果
	public static void trackUploadPicFind(Context context, boolean result) {
		try {
			JSONObject properties = new JSONObject();
			properties.put("plateformType", "Android");
			// isWindow is always false from this method; only isResult varies with the argument.
			properties.put("isWindow", false);
			properties.put("isResult", result);//是否成功返回搜索结果
			SensorsDataAPI.sharedInstance(context).track("uploadPicFindFabric", properties);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
