/*
 * Shows the details of one trade order and lets the user call the other party or open related
 * pages. onActivityCreated first looks up the views and reads the user type and order id from
 * MyApplication.orderActivity, then passes three callbacks to new OrderDetailStatusActivity
 * instances and finally attaches the click handlers. The detail callback fills the views and
 * stores the bean, fabric id and large print-image URL in fields. The click handlers only read
 * those fields, so they do nothing until a detail has been delivered. The status and step
 * callbacks later replace only the status text, the reason panel and the step icon.
 */
package com.torleza.uliaobao.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Trade.OrderDetailStatusActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.OrderDetailBean;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CircleImageView;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageView;
import com.torleza.uliaobao.viewpage.ShowBigPictrue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * All view fields are filled by initViews, and the callbacks and click handlers depend on them
 * being non-null.
 */
public class OrderDetailFragment extends Fragment {

	private TextView orderNumberText;
	private TextView statusLabel;
	private TextView statusText;
	private TextView reasonText;
	private TextView couponNameText;
	private TextView couponAmountText;
	private TextView couponUnitText;
	private ImageView statusImage;
	private RelativeLayout statusRelative;
	private TextView logisticsText;
	private TextView personNameText;
	private TextView personPhoneText;
	private TextView personAddressText;
	private CircleImageView headImage;
	private TextView nicknameText;
	private TextView companyNameText;
	private ImageView phoneImage;
	private RoundAngleImageView fabricImage;
	private TextView fabricNameText;
	private TextView colorCardText;
	private TextView emptyText;
	private TextView fabricNoText;
	private TextView goodNumText;
	private TextView priceText;
	private TextView priceUnitText;
	private TextView buyNumText;
	private TextView buyNumUnitText;
	private TextView memoText;
	private TextView totalPriceText;
	private TextView createTimeText;
	private TextView tipText1;
	private TextView tipValueText;
	private TextView timeLengthText;
	private RelativeLayout personRelative;
	private RelativeLayout tipLayout;
	private View rootView;
	/**
	 * Holds "1" or "2" from the order activity; the contact rows and countdown tip only react to
	 * these two values, and other values leave the layout defaults in place.
	 */
	private String userType;
	private String orderId;
	private TextView printText;
	private RoundAngleImageView printImage;
	private RelativeLayout printLayout;
	private RelativeLayout buyerContactLayout;
	private RelativeLayout sellerContactLayout;
	/**
	 * Set by onDetailLoaded and read by the fabric image click, which opens the fabric page only
	 * when this is non-empty.
	 */
	private String fabricId;
	private String snapshotId;
	/**
	 * Stays null until the first detail callback; every contact click handler checks for null
	 * before reading phone numbers from it.
	 */
	private OrderDetailBean orderBean;
	/**
	 * Starts empty so the print-image click does nothing until a detail with a print name supplies
	 * a URL.
	 */
	private String bigPicUrl = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout parameters declared on the root element of the
		// layout are not applied.
		rootView = inflater.inflate(R.layout.zc_order_detail, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// This order matters: the callbacks and listeners use the view fields and userType that
		// initViews assigns, so calling them first would dereference null views.
		initViews();
		bindStatusCallbacks();
		bindListeners();
	}
	
	/**
	 * 初始化Views
	 */
	private void initViews() {
		personRelative = (RelativeLayout)rootView.findViewById(R.id.order_detail_personRL);
		buyerContactLayout = (RelativeLayout)rootView.findViewById(R.id.rl_contact_maijia);
		sellerContactLayout = (RelativeLayout)rootView.findViewById(R.id.rl_contact_shangjia);
		// MyApplication.orderActivity must already be set when this fragment's activity is
		// created, since both values are read from it here.
		userType = MyApplication.orderActivity.getOption();
		orderId = MyApplication.orderActivity.getiOrderId();
		// Type "1" hides the consignee block and shows the buyer contact row; type "2" does the
		// reverse; the seller contact row's visibility is never changed here.
		if ("1".equals(userType)) {
			personRelative.setVisibility(View.GONE);
			buyerContactLayout.setVisibility(View.VISIBLE);
		} else if ("2".equals(userType)) {
			buyerContactLayout.setVisibility(View.GONE);
			personRelative.setVisibility(View.VISIBLE);
		}
		statusRelative = (RelativeLayout) rootView.findViewById(R.id.order_detail_statusTV_RL);
		reasonText = (TextView) rootView.findViewById(R.id.order_detail_reason_text);
		statusLabel = (TextView) rootView.findViewById(R.id.order_detail_statusTV);
		statusText = (TextView) rootView.findViewById(R.id.order_detail_status_text);
		statusImage = (ImageView) rootView.findViewById(R.id.order_detail_statusImg);
		orderNumberText = (TextView) rootView.findViewById(R.id.order_detail_number);
		logisticsText = (TextView) rootView.findViewById(R.id.order_detail_wuliutv);
		personNameText = (TextView) rootView.findViewById(R.id.order_detail_personName);
		personPhoneText = (TextView) rootView.findViewById(R.id.order_detail_personPhone);
		personAddressText = (TextView) rootView.findViewById(R.id.order_detail_personAddress);
		headImage = (CircleImageView) rootView.findViewById(R.id.order_detail_headImg);
		nicknameText = (TextView) rootView.findViewById(R.id.order_detail_personNickname);
		companyNameText = (TextView) rootView.findViewById(R.id.order_detail_personCompanyname);
		phoneImage = (ImageView) rootView.findViewById(R.id.order_detail_phoneImg);
		fabricImage = (RoundAngleImageView) rootView.findViewById(R.id.order_detail_fabricImg);
		fabricNameText = (TextView) rootView.findViewById(R.id.order_detail_fabricName);
		colorCardText = (TextView) rootView.findViewById(R.id.tv_order_detail_color_card);
		emptyText = (TextView) rootView.findViewById(R.id.tv_order_detail_empty);
		fabricNoText = (TextView) rootView.findViewById(R.id.order_detail_fabricNo);
		goodNumText = (TextView) rootView.findViewById(R.id.order_detail_huohao);
		priceText = (TextView) rootView.findViewById(R.id.order_detail_fabricPrice);
		priceUnitText = (TextView) rootView.findViewById(R.id.order_detail_fabricUnit);
		buyNumText = (TextView) rootView.findViewById(R.id.order_detail_buyNo);
		buyNumUnitText = (TextView) rootView.findViewById(R.id.order_detail_buyNoUnit);
		memoText = (TextView) rootView.findViewById(R.id.order_detail_mome);
		totalPriceText = (TextView) rootView.findViewById(R.id.order_detail_totalPrice);
		createTimeText = (TextView) rootView.findViewById(R.id.order_detail_time);
		tipLayout = (RelativeLayout) rootView.findViewById(R.id.order_detail_tvRL);
		tipText1 = (TextView) rootView.findViewById(R.id.order_detail_tv1);
		tipValueText = (TextView) rootView.findViewById(R.id.order_detail_tv2);
		timeLengthText = (TextView) rootView.findViewById(R.id.order_detail_timeLen);
		couponAmountText = (TextView) rootView.findViewById(R.id.new_add_youhui_number);
		couponNameText = (TextView) rootView.findViewById(R.id.new_add_youhui_shuoming);
		couponUnitText = (TextView) rootView.findViewById(R.id.new_add_youhuiuint);
		printLayout = (RelativeLayout)rootView.findViewById(R.id.rl_printpop);
		printImage = (RoundAngleImageView)rootView.findViewById(R.id.iv_printpop);
		printText = (TextView)rootView.findViewById(R.id.tv_printpop);
	}
	/**
	 * view监听
	 */
	private void bindListeners() {
		printImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// bigPicUrl can be null when the bean had no big picture, so both null and empty
				// are checked before opening the viewer with a one-element list and the flag
				// "flage" set to false.
				if (bigPicUrl != null && bigPicUrl.length() > 0) {
					ArrayList<String> imgList = new ArrayList<String>();
					imgList.add(bigPicUrl);
					Intent intent = new Intent(getActivity(), ShowBigPictrue.class);
					intent.putExtra("flage", false);
					intent.putExtra("list", imgList);
					startActivity(intent);
				}
			}
		});
		
		buyerContactLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calls the number shown as the consignee phone (sCellPhone), while the seller row
				// and the phone icon below both call sSellCellPhone.
				if (orderBean != null && orderBean.getsCellPhone() != null) {
					showCallDialog(orderBean.getsCellPhone());
				}
			}
		});
		
		sellerContactLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (orderBean != null && orderBean.getsSellCellPhone() != null) {
					showCallDialog(orderBean.getsSellCellPhone());
				}
			}
		});
		
		phoneImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (orderBean != null && orderBean.getsSellCellPhone() != null) {
					showCallDialog(orderBean.getsSellCellPhone());
				}
			}
		});
		
		fabricImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id comes from the last delivered bean and is passed under the key
				// "iFabricID".
				if (fabricId != null && fabricId.length() > 0) {
					Intent intent = new Intent(getActivity(), FabricDetails.class);
					intent.putExtra("iFabricID", fabricId);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * 拨打电话对话框
	 */
	private void showCallDialog(final String phone) {
		// The dialog title is the number itself; "呼叫" (call) dials and then dismisses, while "取消"
		// (cancel) only dismisses.
		CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity()).setTitleText(phone).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callPhone(phone);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).createTelCall();
		
		// The dialog width becomes 76% of the screen width, truncated, so 1080 px gives 820 px.
		// This is applied after createTelCall() and before show().
		setDialogWidth(dialog);
		// Touches outside the dialog are ignored, so it closes only through one of its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 拨打电话
	 */
	private void callPhone(String phone) {
		Intent intent = new Intent();
		// ACTION_CALL starts the call directly instead of opening the dialer, which on Android
		// requires the CALL_PHONE permission.
		intent.setAction(Intent.ACTION_CALL);
		// The number is appended unchanged to the "tel:" scheme, so any spaces or symbols in it go
		// into the URI as they are.
		Uri data = Uri.parse("tel:"+phone);
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * 设置dialog宽度
	 */
	private void setDialogWidth(Dialog dialog) {
		//获取Dialog布局
		Window window = dialog.getWindow();

		//获取屏幕宽、高用
		Display display = getActivity().getWindowManager().getDefaultDisplay();

		//获取对话框当前的参数值
		android.view.WindowManager.LayoutParams lp = window.getAttributes();

		//宽度为屏幕宽度的76%
		lp.width = (int)(display.getWidth() * 0.76);

		//设置Dialog的新宽度
		window.setAttributes(lp);
	}
	
	/**
	 * 状态监听回调
	 */
	private void bindStatusCallbacks() {
		// The detail callback is the only place that stores orderBean, fabricId and bigPicUrl,
		// which the click handlers later read.
		new OrderDetailStatusActivity().setDetailListener(new OrderDetailStatusActivity.OnDetailLoadedListener() {
			@Override
			public void onDetailLoaded(OrderDetailBean bean) {
				orderBean = bean;
				// A cancel memo takes precedence over a return memo, and with neither the plain
				// status label is shown instead of the reason panel; both memos must be non-null,
				// since equals is called on them directly.
				if (!bean.getsReturnOrderMemo().equals("") && bean.getsReturnOrderMemo().length() > 0) {    //取消原因不为空
					statusRelative.setVisibility(View.VISIBLE);
					statusLabel.setVisibility(View.INVISIBLE);
					statusText.setText(bean.getiOrderStatusChinese());
					reasonText.setText("取消理由："+ bean.getsReturnOrderMemo());
				} else if(!bean.getsReturnGoodMemo().equals("") && bean.getsReturnGoodMemo().length() > 0) {
					statusRelative.setVisibility(View.VISIBLE);
					statusLabel.setVisibility(View.INVISIBLE);
					statusText.setText(bean.getiOrderStatusChinese());
					reasonText.setText("退货理由："+ bean.getsReturnGoodMemo());
				} else {
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText(bean.getiOrderStatusChinese());
				}
				// A null coupon name leaves all coupon views untouched, while an empty name hides
				// only the unit and keeps whatever name and amount text were there.
				if (bean.getsCouponsIssueTypeName() != null) {
					if (!bean.getsCouponsIssueTypeName().equals("")) {
						couponNameText.setText(bean.getsCouponsIssueTypeName()+": ");
						couponAmountText.setText(bean.getsCouponsIssueAmount());
						couponUnitText.setVisibility(View.VISIBLE);
					} else {
						couponUnitText.setVisibility(View.GONE);
					}
				}
				
				Log.e("123","订单详情页快印花型=="+bean.getAiPicName());
				// A non-empty print name shows the print row; the thumbnail loads only if a small
				// picture URL exists, and the big URL is stored for the click-to-enlarge handler
				// even if it is null.
				if (bean.getAiPicName() != null && bean.getAiPicName().length() > 0) {
					printLayout.setVisibility(View.VISIBLE);
					printText.setText(bean.getAiPicName());
					Log.e("123","订单详情页快印小图=="+bean.getSmallPic());
					if (bean.getSmallPic() != null && bean.getSmallPic().length() > 0) {
						Picasso.with(getActivity()).load(bean.getSmallPic()).placeholder(R.drawable.t_defult150_150).into(printImage);
					}
					Log.e("123","订单详情页快印大图=="+bean.getBigPic());
					bigPicUrl = bean.getBigPic();
				} else {
					// Hiding the row does not reset bigPicUrl, so a URL from an earlier detail
					// stays in the field.
					printLayout.setVisibility(View.GONE);
				}
				
				orderNumberText.setText("订单编号：" + bean.getsOrderNum());
				personNameText.setText("收货人：" + bean.getsConsignee());
				personPhoneText.setText("联系电话：" + bean.getsCellPhone());
				personAddressText.setText("收货地址：" + bean.getsAddress());
				if (bean.getsAvatar() != null && !bean.getsAvatar().equals("")) {
					Picasso.with(getActivity()).load(bean.getsAvatar()).placeholder(R.drawable.moren).transform(new CircleTransform()).into(headImage);
				}
				nicknameText.setText(bean.getsShopName());
				companyNameText.setText(bean.getsUserName());
				if (bean.getsImgPath1() != null && !bean.getsImgPath1().equals("")) {
					// The URL is rewritten to a smaller variant by replacing every "_400" with
					// "_200", e.g. "a_400.jpg" becomes "a_200.jpg".
					String imagePath = bean.getsImgPath1().replace("_400", "_200");
					Picasso.with(getActivity()).load(imagePath).placeholder(R.drawable.t_defult150_150).into(fabricImage);
				}
				fabricId = bean.getiFabricID();
				snapshotId = bean.getiSnapshootId();
				// Product type "1" uses fixed units "元/件" (yuan per piece) and "件" (piece) and
				// hides the fabric number with INVISIBLE, which keeps its space; any other type
				// takes both units and the number from the bean.
				if ("1".equals(bean.getiProductType())) { //色卡
					colorCardText.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.VISIBLE);
	                fabricNoText.setVisibility(View.INVISIBLE);
	                priceUnitText.setText("元/件");
	                buyNumUnitText.setText("件");
	                ToastUtil.log("ProductType", "tProductType111111="+bean.getiProductType());
				} else { //面料
					colorCardText.setVisibility(View.GONE);
					emptyText.setVisibility(View.GONE);
	                fabricNoText.setVisibility(View.VISIBLE);
	                priceUnitText.setText(bean.getsPriceUnit());
	                buyNumUnitText.setText(bean.getiAmountUnit());
	                fabricNoText.setText("编号：" + bean.getsFabricNum());
				}
				
				fabricNameText.setText(bean.getsTitle());
				// The goods number must be non-null here, since isEmpty is called on it directly;
				// an empty one removes the row.
				if (bean.getsGoodNum().isEmpty()) {
					goodNumText.setVisibility(View.GONE);
				} else {
					goodNumText.setVisibility(View.VISIBLE);
					goodNumText.setText("货号：" + bean.getsGoodNum());
				}
				
				// A null logistics fee, like a null memo below, leaves the text already in the
				// view.
				if (bean.getiLogisticsFee() != null) {
					logisticsText.setText(bean.getiLogisticsFee());
				}
				ToastUtil.log("订单详情Inventory:",bean.getInventory());
				
				priceText.setText(bean.getiPriceFrom());
				try {
					// Decimal amounts are cut to their integer part: "12.50" splits on the literal
					// dot into "12" and "50", and "12" is shown. For "." the split yields an empty
					// array, indexing throws, and the catch leaves the previous text.
					if (bean.getsOrderAmount() != null && bean.getsOrderAmount().contains(".")) {
						String[] amountParts = bean.getsOrderAmount().split("[.]");
						buyNumText.setText(amountParts[0]);
					} else {
						buyNumText.setText(bean.getsOrderAmount());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (bean.getsMemo() != null) {
					memoText.setText(bean.getsMemo());
				}
				totalPriceText.setText(bean.getsTotalFee());
				createTimeText.setText(bean.getdCreateTime());
				// userType must be non-null here; for type "1" the tip counts down to the
				// automatic refund to the buyer for order statuses 1 and 3, and otherwise is made
				// INVISIBLE.
				if (userType.equals("1")) {
					if (bean.getiOrderStatus() == 1 || bean.getiOrderStatus() == 3) {
						tipLayout.setVisibility(View.VISIBLE);
						tipText1.setText("距离自动退款给买家还有");
						timeLengthText.setText(bean.getiTime());
						tipValueText.setText(bean.getsUnit());
					} else {
						tipLayout.setVisibility(View.INVISIBLE);
					}
				}
				// For type "2" the tip counts down to automatic receipt confirmation only for
				// status 2, and otherwise is set to GONE, which removes its space rather than
				// keeping it.
				if (userType.equals("2")) {
					if (bean.getiOrderStatus() == 2) {
						tipLayout.setVisibility(View.VISIBLE);
						tipText1.setText("距离自动确认收货还有");
						timeLengthText.setText(bean.getiTime());
						tipValueText.setText(bean.getsUnit());
					} else {
						tipLayout.setVisibility(View.GONE);
					}
				}
			}
			
		});
		
		// Codes 3 and 5 show the reason panel with the passed reason, while codes 1, 2, 4, 6, 7
		// and 10 show the plain label; any other code changes nothing.
		new OrderDetailStatusActivity().setStatusListener(new OrderDetailStatusActivity.OnStatusChangedListener() {
			@Override
			public void onStatusChanged(int status, String reason) {
				switch (status) {
				case 1:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					// Status 1 reads "未处理" (unprocessed) for user type "1" and "已付款" (paid) for
					// every other type.
					if (userType.equals("1")) {
						statusLabel.setText("未处理");
					} else {
						statusLabel.setText("已付款");
					}
					break;
				case 2:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText("已发货");
					break;
				case 3:
					statusRelative.setVisibility(View.VISIBLE);
					statusLabel.setVisibility(View.INVISIBLE);
					statusText.setText("退货中");
					reasonText.setText("退货理由：" + reason);
					break;
				case 4:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText("冻结中");
					break;
				case 5:
					statusRelative.setVisibility(View.VISIBLE);
					statusLabel.setVisibility(View.INVISIBLE);
					statusText.setText("已取消");
					reasonText.setText("取消理由：" + reason);
					break;
				case 6:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText("已关闭");
					break;
				case 7:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText("已完成");
					break;
				case 10:
					statusRelative.setVisibility(View.GONE);
					statusLabel.setVisibility(View.VISIBLE);
					statusLabel.setText("待支付");
					break;
				default:
					break;
				}
			}
		});
		
		// Each step maps to one icon; steps 8, 9 and 10 reuse the icons of 6, 7 and 1, and unknown
		// steps keep the current image.
		new OrderDetailStatusActivity().setStepListener(new OrderDetailStatusActivity.OnStepChangedListener() {
			
			@Override
			public void onStepChanged(int step) {
				switch (step) {
				case 1:
					statusImage.setImageResource(R.drawable.h_wait);
					break;
				case 2:
					statusImage.setImageResource(R.drawable.h_send);
					break;
				case 3:
					statusImage.setImageResource(R.drawable.h_goback);
					break;
				case 4:
					statusImage.setImageResource(R.drawable.h_dj);
					break;
				case 5:
					statusImage.setImageResource(R.drawable.h_remove);
					break;
				case 6:
					statusImage.setImageResource(R.drawable.h_closed);
					break;
				case 7:
					statusImage.setImageResource(R.drawable.h_finish);
					break;
				case 8:
					statusImage.setImageResource(R.drawable.h_closed);
					break;
				case 9:
					statusImage.setImageResource(R.drawable.h_finish);
					break;
				case 10:
					statusImage.setImageResource(R.drawable.h_wait);
					break;
				default:
					break;
				}
			}
		});
	}
}
