/*
 * Collects a fabric purchase request (name, category, quantity, unit, memo, optional voice note
 * and up to four images) and sends it on, either as a new request or as an edit of an existing
 * one. initViews binds the widgets, the unit popup and a broadcast receiver; initData fetches the
 * default address, pre-fills from intent extras and starts a one-second tick thread that times
 * voice recordings. The submit button routes through shared fields (serviceType, addressId,
 * isEditMode, findId, consignee). Depending on them, the flow posts the request, fetches service
 * fabric info, and then either creates an order and opens the payment screen or opens the order
 * confirmation screen with a filled ReleaseBuyBean.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.ConfirmOrderActivity;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.User.DesignerH5Acitivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.BuyServiceFabricBean;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ReleaseBuyBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.AudioHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class RelaseBuyActivity2 extends BaseActivity {

	private RelativeLayout backLayout;
	private RelativeLayout deleteButton;
	private RelativeLayout playButton;
	private RelativeLayout recordLayout;
	private RelativeLayout playbackLayout;
	private ImageView recordIcon;
	private LinearLayout helpFindLayout;
	private TextView commitTv;
	private TextView recordHintTv;
	private RelativeLayout unitSelectRl;
	private View popupView;
	private LayoutInflater inflater;
	private PopupWindow unitPopup;
	private RelativeLayout popupMiLayout;
	private RelativeLayout popupMaLayout;
	private RelativeLayout popupKeLayout;
	private RelativeLayout popupBlackLayout;
	private TextView popMiTv;
	private TextView popMaTv;
	private TextView popQianvTv;
	private EditText nameEt;
	private EditText countEt;
	private TextView unitTv;
	private EditText memoEt;
	private TextView durationTv;
	private TextView titleTv;
	private AudioHelper audioHelper;
	private ImageView msgRedDot;

	private String findTitle; // 求购名称
	private String findNumber; // 求购数量
	private String findUnit; // 求购单位名称
	private String memo; // 求购备注
	private String findId; // 求购ID
	private String addressId;
	private String memoSummary;

	private FrabicBianjiBean editBean;
	private ReleaseBuyBean buyBean;
	private RelativeLayout categoryRl;
	private TextView categoryTv;

	/**
	 * Target file for the current recording; starts as a fixed name under external storage and is
	 * replaced by a timestamped name each time the recording is deleted.
	 */
	String audioFilePath;

	private String entryKey; // 记录页面进入

	SimpleDateFormat dateFormat;

	/**
	 * Set asynchronously by the upload callback, so it stays null until the upload returns, when
	 * the network was down, or after a delete.
	 */
	private String uploadedAudio; // 上传成功后的音频url
	/**
	 * Together with hasRemoteAudio this decides whether submit sends "-1" for the audio field (see
	 * submitFindRequest).
	 */
	private boolean audioDeleted = false;
	/**
	 * True only when the edit bean arrived with a non-empty remote audio path.
	 */
	private boolean hasRemoteAudio = false;

	/**
	 * Written only by the timer thread and read on the UI thread when touches arrive; volatile
	 * lets the UI thread see the latest count.
	 */
	volatile int elapsedSeconds = 0; // 计算录音开始到结束的时间
	private Thread timerThread; // 计时线程
	/**
	 * Recording length is recordEndTick minus recordStartTick, in whole ticks; e.g. press at tick
	 * 12, release at tick 17 gives 5. A press and release inside one tick gives 0, which submit
	 * sends as an empty length.
	 */
	private int recordStartTick = 0; // 开始录音
	private int recordEndTick = 0; // 停止录音
	private String classifyId = ""; // 分类ID
	private boolean canSubmit = false; // 提交求购按钮是否可点
	private String categoryName = ""; // 分类名称
	private RelativeLayout terraceServiceRl; // 平台服务
	private RelativeLayout helpFindServiceRl; // 帮我找料服务
	private ImageView checkIcon1;
	private ImageView checkIcon2;
	/**
	 * Besides the check icons, this drives commit routing, the price reset on commit and the
	 * serverType query parameter in requestServiceInfo.
	 */
	private String serviceType = "1"; // 服务类型，1为平台服务，2为帮我找料
	/**
	 * Never reassigned in this class, so the isCheck extra sent to the payment screen is "0".
	 */
	private String totalPrice = "0"; // 传给下单页的isCheck值
	/**
	 * Holds the price, not a person: reset on every commit to "100" for service type "2" or "10"
	 * otherwise, then overwritten by the server's sample price when one is returned.
	 */
	private String consignee = "10"; // 服务价格
	private String fabricTitle = "";   // 面料名称
	/**
	 * Receiver name from the default address; forwarded to the payment screen.
	 */
	private String consigneeValue = "";   // 收货人
	private boolean isEditMode = false;   // 是否进入的是修改模式

	/**
	 * Cleared and refilled with the single service fabric image before an order is created.
	 */
	private ArrayList<String> fabricImages = new ArrayList<>();   // 面料图片地址

	// 四个图片路径
	private String imagePath1;
	private String imagePath2;
	private String imagePath3;
	private String imagePath4;
	// 四个图片的服务器地址
	private String serverImagePath1;
	/**
	 * Server image paths are filled only for entry key "2"; at submit each is used only when the
	 * matching local path is null.
	 */
	private String serverImagePath2;
	private String serverImagePath3;
	private String serverImagePath4;

	@Override
	protected int getLayoutId() {
		// Layout resource that all findViewById calls below resolve against.
		return R.layout.t_relase_buy2;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initViews() {
		// Produces a 14-digit timestamp used to give each new recording a distinct file name after
		// a delete.
		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The first recording always goes to this fixed file name under external storage.
		audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		audioFilePath += "/audiorecordtest1.amr";
		backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
		deleteButton = (RelativeLayout) findViewById(R.id.sound_delete2);
		playButton = (RelativeLayout) findViewById(R.id.shiting2);
		recordIcon = (ImageView) findViewById(R.id.diaoyangshengqing2_image1);
		recordLayout = (RelativeLayout) findViewById(R.id.relase_buy2_luyin_rl);
		playbackLayout = (RelativeLayout) findViewById(R.id.relase_diaoyang_shiting_rl2);
		commitTv = (TextView) findViewById(R.id.relase_buy_commit_tv);
		unitSelectRl = (RelativeLayout) findViewById(R.id.relase_buy_seldanwei_rl);
		nameEt = (EditText) findViewById(R.id.relase_buy_name_et);
		countEt = (EditText) findViewById(R.id.relase_buy_count_et);
		memoEt = (EditText) findViewById(R.id.relase_buy_msoe_et);
		unitTv = (TextView) findViewById(R.id.relase_buy_seldanwei_tv);
		recordHintTv = (TextView) findViewById(R.id.luyintv2);
		durationTv = (TextView) findViewById(R.id.user_details_timel2);
		titleTv = (TextView) findViewById(R.id.title_tv);
		categoryRl = (RelativeLayout) findViewById(R.id.rl_category);
		categoryTv = (TextView) findViewById(R.id.tv_category_choice);
		helpFindLayout = (LinearLayout) findViewById(R.id.ll_help_find);
		terraceServiceRl = (RelativeLayout) findViewById(R.id.rl_terrace_service);
		helpFindServiceRl = (RelativeLayout) findViewById(R.id.rl_help_find_service);
		checkIcon1 = (ImageView) findViewById(R.id.iv_check1);
		checkIcon2 = (ImageView) findViewById(R.id.iv_check2);

		// 初始化单位选择popupwindow
		inflater = LayoutInflater.from(this);
		// The unit popup is inflated once here and reused on every show; its row views are looked
		// up from popupView, not from the activity layout.
		popupView = inflater.inflate(R.layout.z_popwind_danwei, null);
		unitPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// A background drawable is set so the outside-touch setting can dismiss the popup on
		// platform versions that require one.
		unitPopup.setBackgroundDrawable(new BitmapDrawable());
		unitPopup.setOutsideTouchable(true);
		unitPopup.setFocusable(true);
		unitPopup.setAnimationStyle(R.style.popwin_anim_style);
		unitPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		unitPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The dismiss listener restores full window alpha, undoing the 0.5 dimming applied when
		// the popup is shown.
		unitPopup.setOnDismissListener(new PopupDismissListener());

		popupMiLayout = (RelativeLayout) popupView.findViewById(R.id.popwin_danwei_mi);
		popupMaLayout = (RelativeLayout) popupView.findViewById(R.id.popwin_ma);
		popupKeLayout = (RelativeLayout) popupView.findViewById(R.id.popwin_ke);
		popupBlackLayout = (RelativeLayout) popupView.findViewById(R.id.popwind_danwei_black);
		popMiTv = (TextView) popupView.findViewById(R.id.popmi);
		popMaTv = (TextView) popupView.findViewById(R.id.popma);
		popQianvTv = (TextView) popupView.findViewById(R.id.popqianv);

		// 设置Edittext输入监听
		addTextWatcher(nameEt);
		addTextWatcher(countEt);
		// 未读消息红点图标
		msgRedDot = (ImageView) findViewById(R.id.base_msg_red);

		// Must run after every view and popup row above is looked up, because the listeners use
		// those fields.
		bindListeners();
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerActionReceiver();
	}

	/**
	 * Attaches a watcher whose only job is to re-evaluate the submit button after each edit.
	 */
	private void addTextWatcher(EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
		});
	}

	/**
	 * Enables submit only when name, category label and count are all non-blank after trimming;
	 * unit and memo are not required. E.g. name "Silk", category set, count "  " trims to empty
	 * and leaves the button gray with canSubmit false.
	 */
	private void updateSubmitButton() {
		String findTitle = nameEt.getText().toString().trim();
		String category = categoryTv.getText().toString().trim();
		String findNumberNum = countEt.getText().toString().trim();
		if (findTitle != null && findTitle.length() > 0 && category != null && category.length() > 0 && findNumberNum != null && findNumberNum.length() > 0) {
			canSubmit = true;
			commitTv.setTextColor(getResources().getColor(R.color.white));
			commitTv.setBackgroundResource(R.drawable.h_btn_red_radius2_shape);
		} else {
			canSubmit = false;
			commitTv.setTextColor(getResources().getColor(R.color.text_checked));
			commitTv.setBackgroundResource(R.drawable.h_btn_gray_radius2_shape);
		}
	}

	@Override
	protected void initData() {
		// 默认获取地址信息
		loadDefaultAddress();

		// Resets the record area to its idle look before readIntentExtras may hide it for an entry
		// that already has audio.
		recordLayout.setBackgroundResource(R.drawable.t_corner_gray_bg3);
		recordLayout.setVisibility(View.VISIBLE);
		recordHintTv.setText("录制语音说明");
		// 读取intent数据来判断是否来自编辑信息入口
		readIntentExtras();

		// 计时线程（录音需要）
		timerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Counts seconds from initData onward; touch handlers subtract two samples of this
				// counter, so the absolute value is irrelevant. Interrupting the thread
				// (onDestroy) makes sleep throw and the loop return.
				while (true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
					elapsedSeconds++;
				}
			}
		});
		timerThread.start();
	}

	private void bindListeners() {
		// Opens an in-app H5 page describing the paid help service, passing its URL and title as
		// extras.
		findViewById(R.id.iv_see_help_find).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RelaseBuyActivity2.this, DesignerH5Acitivity.class);
				intent.putExtra("AdUrl", "http://m.fabric-app.example/simpleH5/chargeProcess.html");
				intent.putExtra("AdTitle", "找料帮服务");
				startActivity(intent);
			}
		});

		// 平台免费服务
		terraceServiceRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the free platform service; the two handlers keep exactly one check icon
				// selected.
				serviceType = "1";
				checkIcon1.setImageResource(R.drawable.icon_pitch_on);
				checkIcon2.setImageResource(R.drawable.ischeck);
			}
		});
		// 帮我找料付费服务
		helpFindServiceRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				serviceType = "2";
				checkIcon1.setImageResource(R.drawable.ischeck);
				checkIcon2.setImageResource(R.drawable.icon_pitch_on);
			}
		});
		// 分类目录选择
		categoryRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 0 here must match the case handled in onActivityResult; the current
				// label is passed so the chooser can show it.
				Intent intent = new Intent(RelaseBuyActivity2.this, BuyChoiceCategory.class);
				if (categoryTv.getText().toString().trim() != null) {
					intent.putExtra("categoryName", categoryTv.getText().toString().trim());
				}
				startActivityForResult(intent, 0);
			}
		});

		commitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashMap = new HashMap<>();
				// Analytics event is sent on every tap, even when the form is incomplete.
				hashMap.put("user_type", "stylist");
				AnalyticsHelper.onEventWithParams(RelaseBuyActivity2.this.getApplicationContext(), "seek_fabric_submit", hashMap);

				// Price is reset before any network call so a value left over from an earlier
				// attempt does not carry across a service-type change.
				if("2".equals(serviceType)){
					consignee = "100";
				}else{
					consignee = "10";
				}

				// Focus is restored only in submitFindRequest's non-success branches.
				commitTv.setFocusable(false);
				findTitle = nameEt.getText().toString().trim();
				findNumber = countEt.getText().toString().trim();
				findUnit = unitTv.getText().toString();
				memo = memoEt.getText().toString();
				// Joined summary used as the order memo; e.g. name "Silk", category "Woven", count
				// "20", unit "m", memo "red" gives "Silk,Woven,20m,red".
				memoSummary = findTitle + "," + categoryName + "," + findNumber + findUnit + "," + memo;
				if (canSubmit) {
					// Quantity values equal to zero such as "0" or "0.00" are rejected before any
					// request.
					if (!TextUtils.isEmpty(findNumber) && Double.parseDouble(findNumber)==0) {
						Toast.makeText(RelaseBuyActivity2.this, "求购数量不能为0", Toast.LENGTH_SHORT).show();
					} else if(!isEditMode && (addressId == null || addressId.length()<=0 || !"1".equals(serviceType))){
						requestServiceInfo();
					} else{
						submitFindRequest();
					}
				}
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		unitSelectRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the popup only if it is not already up, anchored to the bottom of the
				// window, and dims the window to half alpha.
				if (!unitPopup.isShowing()) {
					unitPopup.showAtLocation((View) findViewById(R.id.relase_buy_seldanwei_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					setWindowAlpha(0.5f);
				}
			}
		});
		popupBlackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unitPopup.dismiss();
			}
		});
		popupMiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each unit row copies its own label into unitTv; the dismiss listener then
				// restores alpha.
				unitTv.setText(popMiTv.getText().toString());
				unitPopup.dismiss();
			}
		});
		popupMaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unitTv.setText(popMaTv.getText().toString());
				unitPopup.dismiss();
			}
		});
		popupKeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unitTv.setText(popQianvTv.getText().toString());
				unitPopup.dismiss();
			}
		});

		// Press-and-hold recording: down starts recording, up stops it, shows the playback row and
		// uploads the file, cancel stops it and restores the idle look.
		recordLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// Samples the timer tick so the length can be computed on release.
							recordStartTick = elapsedSeconds;
							recordLayout.setBackgroundResource(R.drawable.t_corner_ask_yellow_bg);
							recordHintTv.setText("正在录音中......");
							recordIcon.setImageResource(R.drawable.t_yiluyin);
							recordHintTv.setTextColor(Color.parseColor("#ffffff"));
							// A new helper is created for every press so each recording starts
							// from a fresh recorder.
							audioHelper = new AudioHelper();
							audioHelper.toggleRecording(audioFilePath);
							break;

						case MotionEvent.ACTION_UP:
							recordEndTick = elapsedSeconds;
							recordLayout.setVisibility(View.GONE);
							playbackLayout.setVisibility(View.VISIBLE);
							// Guards against a release arriving without a preceding down having
							// created a helper.
							if (audioHelper == null) {
								audioHelper = new AudioHelper();
							}
							audioHelper.stopRecording();
							durationTv.setText((recordEndTick - recordStartTick) + "\"");

							// Without a network the upload is skipped, so uploadedAudio stays null
							// and submit sends no new audio.
							if (!isNetworkAvailable(RelaseBuyActivity2.this)) {
								Toast.makeText(RelaseBuyActivity2.this, "请确认网络是否已开启，然后重试", Toast.LENGTH_SHORT).show();
							} else {
								CommonUtils.uploadFile(RelaseBuyActivity2.this, new File(audioFilePath),
										new CommonUtils.PathCallback() {
											@Override
											public void onPathReturned(String url) {
												// Runs when the upload finishes; submit sends
												// whatever value is here at that moment.
												uploadedAudio = url;
											}
										});
							}
							break;

						case MotionEvent.ACTION_CANCEL:
							audioHelper.stopRecording();
							recordLayout.setBackgroundResource(R.drawable.t_corner_gray_bg3);
							recordLayout.setVisibility(View.VISIBLE);
							recordIcon.setImageResource(R.drawable.z_user_luying);
							recordHintTv.setTextColor(getResources().getColor(R.color.text_checked));
							recordHintTv.setText("录制语音说明");
							break;
						default:
							break;
					}
				} catch (IllegalStateException illegal) {
					illegal.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Returning true consumes the gesture so this listener keeps receiving the
				// matching up or cancel events.
				return true;
			}
		});

		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When the edit bean has a remote audio path and no new upload exists, the remote
				// URL is streamed; in every other case the local file at audioFilePath is played.
				if (editBean != null && editBean.getsAudioPath() != null && !editBean.getsAudioPath().equals("")) {
					if (uploadedAudio == null) {
						audioHelper = new AudioHelper();
						audioHelper.playUrl(editBean.getsAudioPath());
					} else {
						if (audioHelper == null) {
							// The playback row is made non-clickable only when a helper is created
							// for playback.
							playbackLayout.setClickable(false);
							audioHelper = new AudioHelper();
						}
						audioHelper.playFile(audioFilePath);
					}
				} else {
					if (audioHelper == null) {
						playbackLayout.setClickable(false);
						audioHelper = new AudioHelper();
					}
					audioHelper.playFile(audioFilePath);
				}
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete removes the local file, moves to a fresh timestamped path so the next
				// recording does not reuse it, and restores the record area.
				File file = new File(audioFilePath);
				if (file != null) {
					try {
						file.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					audioFilePath = null;
					audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dateFormat.format(new Date()) + ".amr";
					recordLayout.setVisibility(View.VISIBLE);
					recordHintTv.setText("录制语音说明");
					recordIcon.setImageResource(R.drawable.t_weiluyin);
					recordHintTv.setTextColor(Color.parseColor("#999999"));
					recordLayout.setBackgroundResource(R.drawable.t_corner_gray_bg3);
					playbackLayout.setVisibility(View.GONE);
					durationTv.setText("0");
					// Marking the delete and clearing the upload makes submit send "-1" when the
					// request had remote audio, or null otherwise.
					audioDeleted = true;
					uploadedAudio = null;
				}
			}
		});
	}

	// 提交求布信息
	private void submitFindRequest() {
		// Builds the submitFind body from fields captured at commit time, so it must be called
		// after the commit handler assigns them.
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("findTitle", findTitle); // 求购名称
		hashMap.put("findNumber", findNumber); // 求购数量
		hashMap.put("findUnit", findUnit); // 求购单位
		// A blank memo is sent as a single space rather than an empty value.
		if (memo != null && !memo.equals("")) {
			hashMap.put("memo", memo); // 备注
		} else {
			hashMap.put("memo", " ");
		}

		// Each image slot prefers the local path from the intent and falls back to the server
		// path, which may be null.
		if (imagePath1 != null) {
			hashMap.put("imgPath1", imagePath1);
		} else {
			hashMap.put("imgPath1", serverImagePath1);
		}
		if (imagePath2 != null) {
			hashMap.put("imgPath2", imagePath2);
		} else {
			hashMap.put("imgPath2", serverImagePath2);
		}
		if (imagePath3 != null) {
			hashMap.put("imgPath3", imagePath3);
		} else {
			hashMap.put("imgPath3", serverImagePath3);
		}
		if (imagePath4 != null) {
			hashMap.put("imgPath4", imagePath4);
		} else {
			hashMap.put("imgPath4", serverImagePath4);
		}
		// Example: an edited request with remote audio that the user deleted and did not re-record
		// sends "-1"; any other case sends the current uploadedAudio, possibly null.
		if (audioDeleted && uploadedAudio == null) {
			if (hasRemoteAudio) {
				hashMap.put("audio", "-1");
			} else {
				hashMap.put("audio", uploadedAudio);
			}
		} else {
			hashMap.put("audio", uploadedAudio); // 语音
		}
		// A zero-tick recording, or no recording at all, sends an empty length string.
		if ((recordEndTick - recordStartTick) == 0) {
			hashMap.put("AudioTimeLength", "");
		} else {
			hashMap.put("AudioTimeLength", (recordEndTick - recordStartTick) + "");
		}

		// findId comes from the intent when editing, or from a previous successful submitFind
		// response.
		if (findId != null) {
			hashMap.put("findID", findId);
		}
		if (classifyId != null) {
			hashMap.put("classifyId", classifyId); // 分类ID
		}
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		javaHttpBean.setUserId(CommonUtils.getAccountId());
		javaHttpBean.setUrl("http://api.fabric-app.example/v2/inquiry/submitFind");
		javaHttpBean.setRequetboby(hashMap);
		NetworkRequest networkRequest = new NetworkRequest(this);
		// On code 0 edit mode opens the finish page, closes this screen and broadcasts success; a
		// new request stores the returned findID and continues to requestServiceInfo. Non-200
		// status, null body or non-zero code restore focus on the submit button.
		networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String response, int statusCode) {
				try {
					Log.e("123", "发布求购信息==" + response);
					if (200 == statusCode) {
						if (response != null) {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getInt("code") == 0) {
								// 编辑模式直接进入完成页
								if(isEditMode){
									startActivity(new Intent(RelaseBuyActivity2.this, BuyFinishActivity.class));
									finish();
									Intent intent8 = new Intent("ReleaseBuySuccess");
									intent8.putExtra("result", true);
									sendBroadcast(intent8);
								}else{
									JSONObject jsonObject2 = jsonObject.optJSONObject("data");
									// Stored so the order created in requestServiceInfo carries it
									// as tagId.
									findId = jsonObject2.optString("findID");
									// 获取面料与门店信息，跳转
									requestServiceInfo();
								}


							} else {
								commitTv.setFocusable(true);
							}
						} else {
							commitTv.setFocusable(true);
						}
					} else {
						commitTv.setFocusable(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 填充buyBean
	private void fillBuyBean() {
		// Mirrors the submitFind body into a bean for the confirm screen, with two differences: an
		// empty memo stays empty, and the unit is re-read from unitTv.
		buyBean = new ReleaseBuyBean();
		findUnit = unitTv.getText().toString();
		buyBean.setFindTitle(findTitle);
		buyBean.setFindNumber(findNumber);
		buyBean.setFindUnit(findUnit);
		if (memo != null && !memo.equals("")) {
			buyBean.setMemo(memo); // 备注
		} else {
			buyBean.setMemo(""); // 备注
		}
		if (imagePath1 != null) {
			buyBean.setImgPath1(imagePath1);
		} else {
			buyBean.setImgPath1(serverImagePath1);
		}
		if (imagePath2 != null) {
			buyBean.setImgPath2(imagePath2);
		} else {
			buyBean.setImgPath2(serverImagePath2);
		}
		if (imagePath3 != null) {
			buyBean.setImgPath3(imagePath3);
		} else {
			buyBean.setImgPath3(serverImagePath3);
		}
		if (imagePath4 != null) {
			buyBean.setImgPath4(imagePath4);
		} else {
			buyBean.setImgPath4(serverImagePath4);
		}
		if (audioDeleted && uploadedAudio == null) {
			if (hasRemoteAudio) {
				buyBean.setAudio("-1");
			} else {
				buyBean.setAudio(uploadedAudio);
			}
		} else {
			buyBean.setAudio(uploadedAudio); // 语音
		}
		if ((recordEndTick - recordStartTick) == 0) {
			buyBean.setAudioTimeLength("");
		} else {
			buyBean.setAudioTimeLength((recordEndTick - recordStartTick) + "");
		}
		if (findId != null) {
			buyBean.setFindID(findId);
		}
		if (classifyId != null) {
			buyBean.setClassifyId(classifyId); // 分类ID
		}
	}


	// 获取买料服务的面料信息和门店信息
	private void requestServiceInfo(){
		// Maps service type to the server's type parameter: "2" queries type "0", anything else
		// queries type "2".
		Log.e("123", "获取面料信息前totalPrice==" + consignee);
		String servePice = "";
		if("2".equals(serviceType)){
			servePice = "0";
		}else{
			servePice = "2";
		}
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		javaHttpBean.setUserId(CommonUtils.getAccountId());
		javaHttpBean.setUrl("http://api.fabric-app.example/v2/inquiry/getFindServerInfo?serverType=" + servePice);
		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.get(javaHttpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String response, int statusCode) {
				try {
					Log.e("123", "获取求购服务的店铺和面料==" + response);
					if (200 == statusCode) {
						if (response != null) {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getInt("code") == 0) {
								JSONObject dataObject = jsonObject.optJSONObject("data");
								// Parses the data object into the service fabric bean; a missing
								// data object throws and is caught below.
								BuyServiceFabricBean serviceFabricBean = new Gson().fromJson(dataObject.toString(), BuyServiceFabricBean.class);
								fabricTitle = serviceFabricBean.getFabricTitle();
								// A non-empty sample price from the server replaces the price
								// chosen at commit.
								if(serviceFabricBean.getSamplePrice()!=null && serviceFabricBean.getSamplePrice().length()>0){
									consignee = serviceFabricBean.getSamplePrice();
								}
								Log.e("123","获取面料信息后totalPrice==" + consignee);

								// With an address and the platform service, an order is created
								// right away; otherwise the confirm screen takes over with the
								// filled buyBean.
								if (addressId != null && addressId.length() > 0 && "1".equals(serviceType)) {
									// 根据图片路径存储想要请求的图片
									fabricImages.clear();
									fabricImages.add(serviceFabricBean.getImagePath());
									// 请求下单接口
									HashMap<String, Object> hashMap = new HashMap();
									hashMap.put("fabricId", serviceFabricBean.getSkuId());
									hashMap.put("skuId", serviceFabricBean.getSkuId());
									hashMap.put("orderAmount", "1");
									hashMap.put("addressId", addressId);
									hashMap.put("memo", memoSummary);
									hashMap.put("carId", "0");
									hashMap.put("source", "android");
									hashMap.put("totalFee", consignee);
									hashMap.put("totalAmount", consignee);
									hashMap.put("payAmount", consignee);
									hashMap.put("tagId", findId);
									hashMap.put("iCouponsIssueId", "0");
									hashMap.put("productType", "0");

									JavaHttpBean javaHttpBean = new JavaHttpBean();
									javaHttpBean.setUserId(CommonUtils.getAccountId());
									javaHttpBean.setUrl("http://api.fabric-app.example/v2/order/createOrder");
									javaHttpBean.setRequetboby(hashMap);
									NetworkRequest networkRequest = new NetworkRequest(RelaseBuyActivity2.this);
									networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
										@Override
										public void isSuccess(String response, int statusCode) {
											try {
												// Only a 200 status with a non-empty body is parsed;
												// other responses are ignored.
												if (200 == statusCode && !response.isEmpty()) {
													JSONObject jsonObject = new JSONObject(response);
													if (jsonObject.getInt("code") == 0) {
														JSONObject dataObject = jsonObject.getJSONObject("data");
														String ordernum = dataObject.getString("sOrderNum");//返回的订单号
														// The returned order number drives the jump to the
														// payment screen.
														jumpToBuyFabric(ordernum);   // 根据返回的订单号跳转
													} else {
														// A non-zero code shows the server's message as a
														// toast.
														String message = jsonObject.optString("message");
														ToastUtil.show(RelaseBuyActivity2.this, message);
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
								}else{
									// Filled immediately before the intent so the bean carries the
									// latest field values.
									fillBuyBean();
									Intent intent = new Intent(RelaseBuyActivity2.this, ConfirmOrderActivity.class);
									intent.putExtra("fabricTitle", serviceFabricBean.getFabricTitle());   // 面料名称
									intent.putExtra("logisticsFee", serviceFabricBean.getLogisticsFeeName());   // 费用
									intent.putExtra("imagePath", serviceFabricBean.getImagePath());   // 面料图片
									intent.putExtra("totalPrice", consignee);   // 面料价钱
									intent.putExtra("orderAmount", "1");      // 购买数量
									intent.putExtra("isCheck", "0");
									// Keeps the part after the slash when the unit name contains
									// one; e.g. "yuan/m" gives "m", while "m" is passed through as
									// is.
									intent.putExtra("unit", serviceFabricBean.getSamplePriceUnitName().contains("/") ? serviceFabricBean.getSamplePriceUnitName().split("[/]")[1] : serviceFabricBean.getSamplePriceUnitName());      // 单位
									intent.putExtra("productId", serviceFabricBean.getSkuId());      // 商品ID
									intent.putExtra("skuId", serviceFabricBean.getSkuId());
									intent.putExtra("memo", memoSummary);      // 买料备注信息
									intent.putExtra("findId", findId);      // 买料findId
									intent.putExtra("buyBean", buyBean);      // 求购信息
									intent.putExtra("isBuyService", true);      // 买料订单标志
									startActivity(intent);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 根据返回的订单号跳转
	private void jumpToBuyFabric(String ordernum) {
		// Passes receiver name, order number, price, isCheck "0", fabric title and image list to
		// the payment screen, then broadcasts success and closes this screen.
		Intent intent = new Intent(this, BuyFabricActivity.class);
		intent.putExtra("consignee", consigneeValue);
		intent.putExtra("orderNum", ordernum);
		intent.putExtra("total_price", consignee);
		intent.putExtra("isCheck", totalPrice);
		intent.putExtra("title", fabricTitle);
		intent.putExtra("isTag", true);
		intent.putStringArrayListExtra("listFabric", fabricImages);
		startActivity(intent);
		Intent intent8 = new Intent("ReleaseBuySuccess");
		intent8.putExtra("result", true);
		sendBroadcast(intent8);
		finish();
	}

	// 获取设计师默认地址
	private void loadDefaultAddress() {

		// Loads the default address without a progress dialog. The request is asynchronous, so a
		// commit made before it returns sees a null addressId and takes the direct service-info
		// path.
		String accountId = CommonUtils.getAccountId();
		HashMap<String, Object> params = new HashMap<>();
		params.put("iUid", accountId);
		params.put("default", "1");

		JavaHttpBean javaHttpBean = new JavaHttpBean();
		javaHttpBean.setUserId(accountId);
		javaHttpBean.setUrl("http://api.fabric-app.example/v2/address/getList");
		javaHttpBean.setRequetboby(params);
		NetworkRequest networkRequest = new NetworkRequest(this, "nodialog");
		networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String response, int statusCode) {
				if (200 == statusCode) {
					if (response != null) {
						try {
							JSONObject object = new JSONObject(response);
							int code = object.optInt("code");
							String dataResult = object.optString("data");
							if (code == 0) {
								// Only a non-empty data string is parsed; otherwise addressId and
								// consigneeValue keep their previous values.
								if (dataResult != null && dataResult.length() > 0) {
									ConsigneeInfoBean bean = new Gson().fromJson(dataResult, ConsigneeInfoBean.class);
									addressId = bean.getiAddressId();
									consigneeValue = bean.getsConsignee();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	// 设置屏幕的背景透明度   0.0-1.0
	@Override
	public void setWindowAlpha(float alpha) {
		// Changes the whole window's alpha; used at 0.5 while the unit popup is open and 1.0 after
		// it closes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}


	/**
	 * Restores full window alpha however the popup is dismissed, whether by a unit row, the dark
	 * area or an outside touch.
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; for request code 0 both the category name and the
		// classify id must be present, or the current selection stays.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 0: {
					if (data != null && data.getStringExtra("categoryName") != null && data.getStringExtra("classifyId") != null) {
						categoryName = data.getStringExtra("categoryName");
						classifyId = data.getStringExtra("classifyId");
						categoryTv.setText(categoryName);
						// Needed because category changes do not pass through the text watchers.
						updateSubmitButton();
					}
					break;
				}
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads launch extras: path1–path4 are local images, and key "2" also pulls server images from
	 * path5–path8, skipping values of "0". Other keys hide the playback row. isEditBuy hides the
	 * help-service block, and a "bean" extra pre-fills the form.
	 */
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		try {
			if (extras != null) {
				imagePath1 = extras.getString("path1");
				imagePath2 = extras.getString("path2");
				imagePath3 = extras.getString("path3");
				imagePath4 = extras.getString("path4");
				entryKey = extras.getString("key");
				if (entryKey != null && entryKey.equals("2")) {
					if (extras.getString("path5") != null && !extras.getString("path5").equals("0")) {
						serverImagePath1 = extras.getString("path5");
					}
					if (extras.getString("path6") != null && !extras.getString("path6").equals("0")) {
						serverImagePath2 = extras.getString("path6");
					}
					if (extras.getString("path7") != null && !extras.getString("path7").equals("0")) {
						serverImagePath3 = extras.getString("path7");
					}
					if (extras.getString("path8") != null && !extras.getString("path8").equals("0")) {
						serverImagePath4 = extras.getString("path8");
					}
				} else {
					playbackLayout.setVisibility(View.GONE);
				}
				findId = extras.getString("findid");
				// Edit mode also changes commit routing and the submitFind success branch, not
				// just the layout.
				isEditMode = extras.getBoolean("isEditBuy", false);
				if(isEditMode){  // 编辑求购时不显示找料帮服务布局
					helpFindLayout.setVisibility(View.GONE);
				}else {
					helpFindLayout.setVisibility(View.VISIBLE);
				}
				// setText on the watched fields also fires their watchers; the category is
				// restored only in edit mode.
				if (extras.getSerializable("bean") != null) {
					titleTv.setText("求购编辑");
					editBean = (FrabicBianjiBean) extras.getSerializable("bean");
					nameEt.setText(editBean.getsFindTitle());
					countEt.setText(editBean.getfFindNum());
					unitTv.setText(editBean.getsFindUnit());
					memoEt.setText(editBean.getsMemo());
					if(isEditMode){   // 编辑求购时回显分类目录
						classifyId = editBean.getClassifyId();
						categoryName = editBean.getClassifyName();
						categoryTv.setText(categoryName);
					}
					// An existing remote recording shows the playback row with the stored length
					// and marks hasRemoteAudio for the delete rule.
					if (editBean.getsAudioPath() != null && !editBean.getsAudioPath().equals("")) {
						recordLayout.setVisibility(View.GONE);
						playbackLayout.setVisibility(View.VISIBLE);
						durationTv.setText(editBean.getiAudioTimeLength());
						hasRemoteAudio = true;
					} else {
						recordLayout.setVisibility(View.VISIBLE);
						playbackLayout.setVisibility(View.GONE);
					}
				}
			}
			// Final recompute after the category may have been set, which the watchers do not
			// cover.
			updateSubmitButton();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isNetworkAvailable(Context context) {
		// Returns true only when a context exists and there is an active network reported as
		// available.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any playback still running is stopped whenever the screen resumes.
		if (audioHelper != null)
			audioHelper.stopPlaying();
		MobclickAgent.onResume(this);
		getMesage(findViewById(R.id.rl_message));

	}

	/**
	 * "IM_message" toggles the unread red dot and the shared flag from the result extra;
	 * "ReleaseBuySuccess_ConfirmOrder" with a true result closes this screen unless it is already
	 * finishing.
	 */
	private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("IM_message".equals(action)) {
				if (intent.getBooleanExtra("result", false)) {
					MyApplication.flagN = true;
					msgRedDot.setVisibility(View.VISIBLE);
				} else {
					MyApplication.flagN = false;
					msgRedDot.setVisibility(View.GONE);
				}
			} else if ("ReleaseBuySuccess_ConfirmOrder".equals(action)){
				if (intent.getBooleanExtra("result", false)) {
					if (!RelaseBuyActivity2.this.isFinishing()) {
						RelaseBuyActivity2.this.finish();
					}
				}
			}
		}
	};

	/**
	 * Listens for exactly the two actions handled in statusReceiver.
	 */
	public void registerActionReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("IM_message");
		myIntentFilter.addAction("ReleaseBuySuccess_ConfirmOrder");
		// 注册广播
		this.registerReceiver(statusReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver paired with registerActionReceiver and interrupts the timer so
		// its loop ends.
		this.unregisterReceiver(statusReceiver);
		if (timerThread != null) {
			timerThread.interrupt();
		}
		super.onDestroy();
	}
}
