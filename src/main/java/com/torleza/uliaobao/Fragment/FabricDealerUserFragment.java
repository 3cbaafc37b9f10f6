/*
 * Shows a fabric dealer's personal center. On creation it looks up its views, asks the server for
 * the account's info and wires a click handler to each row. The info callback stores the parsed
 * bean in the shared MyApplication.userFirst and fills the header through showUserInfo. onResume
 * reuses that cached bean when it has a user name, fetches again when it doesn't, and shows the
 * logged-out header when no one is logged in. Most rows check ActivityHelper.isLoggedIn and either
 * open their screen or go to login through requireLogin; the shop-management row first asks the
 * server whether the shop is complete.
 */
package com.torleza.uliaobao.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.DataStatistics.FabricDataStatisticsActivity;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.CompleteShopInfo;
import com.torleza.uliaobao.Activity.Fabricdealer.ShopInfoEditActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Activity.User.userData;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Activity.User.userMyMatching;
import com.torleza.uliaobao.Activity.User.userSet;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.utils.PermissionHelper;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.torleza.uliaobao.twodimcode.ShopTwoDimCode;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class FabricDealerUserFragment extends Fragment {
	private View rootView;
	private ImageView backgroundImage;
	private RecyclableImageView headImage;
	private TextView usernameText;
	private RelativeLayout verifyLayout;
	private RelativeLayout signLayout;
	private RelativeLayout orderLayout;
	private RelativeLayout walletLayout;
	private RelativeLayout contactLayout;
	private RelativeLayout dataStatisticsLayout;
	private RelativeLayout myShopLayout;
	private RelativeLayout myFabricLayout;
	private RelativeLayout demandLayout;
	/**
	 * Avatar and background URLs from the last bean passed to showUserInfo; they are only written
	 * and read there.
	 */
	private String avatarUrl;
	private String backgroundUrl;
	private RelativeLayout settingsLayout;
	private TextView privilegeText;
	private TextView userInfoText;
	private TextView loginPromptText;
	private RelativeLayout myShopManageLayout;
	private LinearLayout personalDataLayout;
	private ImageView arrowImage;
	private RelativeLayout loggedInLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.h_fabricdealer_user_fragment, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// findViews must run first, because setClickListeners and the info callback both use the
		// fields it assigns.
		findViews();
		loadUserInfo();
		setClickListeners();
	}

	private void setClickListeners() {
		verifyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UploadPicMethod.class);
				// The verify and sign rows open the same screen and differ only in which extra key
				// is set.
				intent.putExtra("verify", "sucre");
				getActivity().startActivity(intent);
			}
		});
		signLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UploadPicMethod.class);
				intent.putExtra("sign", "sucre");
				getActivity().startActivity(intent);
			}
		});
		// The login row acts only while logged out; once logged in, clicks on it do nothing.
		rootView.findViewById(R.id.rl_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), LoginFirstActivity.class));
				}
			}
		});
		rootView.findViewById(R.id.rl_change_to_designer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DesignerHomeActivity.class);
				intent.putExtra("tag", "3");
				getActivity().startActivity(intent);
				// The identity is changed and saved before the host activity finishes, after the
				// designer home has been started.
				MyApplication.userId = "1";
				CommonUtils.saveIdentity();
				getActivity().finish();
			}
		});
		/**
		 * 点击进入个人中心，请求个人信息
		 */
		personalDataLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in, a cached bean with a user name opens the profile and a bean
				// without one triggers a refetch. With no cached bean at all the click does
				// nothing.
				if (ActivityHelper.isLoggedIn()) {
					if (MyApplication.userFirst != null) {
						if (MyApplication.userFirst.getsUserName() != null) {
							startActivity(new Intent(getActivity(), userData.class));
						} else {
							loadUserInfo();
						}
					}
				} else {
					requireLogin();
				}
			}
		});

		// 点击个人钱包
		walletLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), MyWalletActivity.class));
				} else {
					requireLogin();
				}
			}
		});

		// 点击个人订单
		orderLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					Intent intent = new Intent(getActivity(), MyTeadeListviewActivity.class);
					intent.putExtra("fabicUser", true);
					intent.putExtra("FabicDel", "2");
					startActivity(intent);
				} else {
					requireLogin();
				}
			}
		});

		// 点击个人店铺
		myShopLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					Intent intent = new Intent(getActivity(), ShopInfoEditActivity.class);
					startActivity(intent);
				} else {
					requireLogin();
				}
			}
		});

		// 点击个人面料库
		myFabricLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), userMyFabric.class));
				} else {
					requireLogin();
				}
			}
		});

		myShopManageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					// The shop row needs a server round trip before it can choose a screen, see
					// openShopPage.
					openShopPage();
				} else {
					requireLogin();
				}
			}
		});

		dataStatisticsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), FabricDataStatisticsActivity.class));
				} else {
					requireLogin();
				}
			}
		});

		// 点击设置
		settingsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), userSet.class));
				} else {
					requireLogin();
				}
			}
		});

		// 点击联系我们
		contactLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No login check here. The positive button uses ACTION_CALL, which dials straight
				// away rather than opening the dialer, so it first asks for the CALL_PHONE
				// permission while that is not granted.
				CommonDialog dialogTel = new CommonDialog.DialogBuilder(getActivity())
						.setMessage("400-555-0100")
						.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// When CALL_PHONE is missing the dialog closes after the request,
								// so the user has to tap the row again once the permission is
								// granted.
								if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
									PermissionHelper.requestPermissions(getActivity(), PermissionHelper.callPermissions);
									dialogInterface.dismiss();
									return;
								}
								Intent intentPhone = new Intent();
								intentPhone.setAction("android.intent.action.CALL");
								intentPhone.setData(Uri.parse("tel:4005550100"));
								startActivity(intentPhone);
								dialogInterface.dismiss();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						})
						.createServiceTel();
				// The width is set before show, so the dialog opens at 76% of the screen width.
				adjustDialogWidth(dialogTel);
				// Taps outside the dialog are ignored, so it closes through its buttons or the
				// back key.
				dialogTel.setCanceledOnTouchOutside(false);
				dialogTel.show();
			}
		});

		// 点击采购需求
		demandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ActivityHelper.isLoggedIn()) {
					startActivity(new Intent(getActivity(), userMyMatching.class));
				} else {
					requireLogin();
				}
			}
		});
	}

	/**
	 * Sets the dialog window to 76% of the display width, truncated to an int: a 1080-pixel
	 * display gives 1080 * 0.76 = 820.8, stored as 820. The dialog keeps its own height.
	 */
	private void adjustDialogWidth(Dialog dialog) {
		Window window = dialog.getWindow();
		Display w = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
		lp.width = (int) (w.getWidth() * 0.76);  // 设置宽度
		window.setAttributes(lp);
	}

	/**
	 * Asks the server whether the current account's shop is complete and picks the next screen
	 * from the JSON reply. Code 0 with data "1" opens ShopTwoDimCode, and code 0 with any other
	 * data opens CompleteShopInfo. A non-zero code shows the server's message, while a non-200
	 * status or any exception shows the network-retry toast.
	 */
	private void openShopPage() {
		JavaHttpBean bean = new JavaHttpBean();
		bean.setUrl("https://api.textile.example/v2/shop/isCompleteShop");
		bean.setUserId(CommonUtils.getAccountId());
		NetworkRequest request = new NetworkRequest(getActivity());
		request.postMap(bean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String strResult, int isSucc) {
				try {
					JSONObject jsonObject = new JSONObject(strResult);
					if (200 == isSucc && strResult != null) {
						if (jsonObject.optInt("code") == 0) {
							if ("1".equals(jsonObject.optString("data"))) {
								Intent intent = new Intent(getActivity(), ShopTwoDimCode.class);
								startActivity(intent);
							} else {
								// The completion form is not started if the host activity is
								// already finishing.
								if (!getActivity().isFinishing())
									startActivity(new Intent(getActivity(), CompleteShopInfo.class));

							}
						} else {
							ToastUtil.showToast(getActivity(), jsonObject.optString("message"));
						}
					} else {
						ToastUtil.showToast(getActivity(), "网络异常请重试");
					}
				} catch (Exception e) {
					ToastUtil.showToast(getActivity(), "网络异常请重试");
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fetches the account's info with no progress dialog, parses its data object with Gson into a
	 * UserFirstBean, stores it as MyApplication.userFirst and refreshes the header. A non-200
	 * reply does nothing. A failure, including a reply with no data object, is caught and only
	 * printed, so the header and the cache stay as they were.
	 */
	private void loadUserInfo() {
		JavaHttpBean bean = new JavaHttpBean();
		bean.setUrl("https://api.textile.example/v2/account/getAccountInfo");
		bean.setUserId(CommonUtils.getAccountId());
		NetworkRequest request = new NetworkRequest(getActivity(), "nodialog");
		request.get(bean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String strResult, int isSucc) {
				try {
					Log.e("123", "面料商个人中心获取个人信息==" + strResult);
					if (200 == isSucc && strResult != null) {
						JSONObject jsObjectdata = new JSONObject(strResult);
						JSONObject dataInfo = jsObjectdata.optJSONObject("data");
						String s = dataInfo.toString();
						Gson gson = new Gson();
						UserFirstBean userFirstBean = gson.fromJson(s, UserFirstBean.class);
						if (MyApplication.userFirst == null) {
							MyApplication.userFirst = new UserFirstBean();
						}
						// Every successful fetch replaces the shared bean, so other readers of
						// MyApplication.userFirst see the latest data.
						MyApplication.userFirst = userFirstBean;
						showUserInfo(userFirstBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 刷新个人中心
	 *
	 * @param userFirstBean 个人信息bean
	 */
	private void showUserInfo(UserFirstBean userFirstBean) {
		// Switches the header to its logged-in look; showLoggedOutState sets these same views
		// back.
		loggedInLayout.setVisibility(View.VISIBLE);
		userInfoText.setText("个人资料");
		loginPromptText.setText("");
		privilegeText.setText("");
		// The verify and sign rows are shown only when the value is exactly "1"; null or any other
		// value hides them.
		if ("1".equals(userFirstBean.getVerify())) {
			verifyLayout.setVisibility(View.VISIBLE);
		} else {
			verifyLayout.setVisibility(View.GONE);
		}
		if ("1".equals(userFirstBean.getSign())) {
			signLayout.setVisibility(View.VISIBLE);
		} else {
			signLayout.setVisibility(View.GONE);
		}
		avatarUrl = userFirstBean.getsAvatar();
		backgroundUrl = userFirstBean.getsBackgroundPath();
		// A null nickname, an empty one and the literal text "null" all show as a blank name.
		if (userFirstBean.getsNickName() == null || userFirstBean.getsNickName().equals("")) {
			usernameText.setText("");
		} else if (userFirstBean.getsNickName().equals("null")) {
			usernameText.setText("");
		} else {
			usernameText.setText(userFirstBean.getsNickName());
		}
		// 设置头像
		if (avatarUrl != null && avatarUrl.length() > 0) {
			// 赋值到头像
			Picasso.with(getActivity())
					.load(avatarUrl)
					.transform(new CircleTransform())
					.placeholder(R.drawable.user_y)
					.into(headImage);
		} else {
			headImage.setImageResource(R.drawable.user_y);
		}
		// With no background URL the image is left unchanged, so a background from an earlier load
		// stays in place.
		if (backgroundUrl != null && backgroundUrl.length() > 0) {
			Picasso.with(getActivity()).load(backgroundUrl).fit().placeholder(R.drawable.default_background).into(backgroundImage);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no cached bean, it fetches when logged in and shows the logged-out header
		// otherwise. A cached bean with a user name is shown as it is, and a cached bean without
		// one is fetched again.
		if (MyApplication.userFirst == null) {
			if (ActivityHelper.isLoggedIn()) {
				loadUserInfo();
			} else {
				showLoggedOutState();
			}
		} else {
			if (MyApplication.userFirst.getsUserName() != null) {
				showUserInfo(MyApplication.userFirst);
			} else {
				loadUserInfo();
			}
		}
	}

	/**
	 * Resets each header view that showUserInfo changes, and puts the avatar and background back
	 * to their default drawables.
	 */
	private void showLoggedOutState() {
		loggedInLayout.setVisibility(View.GONE);
		usernameText.setText("");
		userInfoText.setText("");
		loginPromptText.setText("立即登录");
		privilegeText.setText("登录后可享受更多特权");
		headImage.setImageResource(R.drawable.user_y);
		backgroundImage.setImageResource(R.drawable.default_background);
	}

	/**
	 * Each cast must match the layout's view type: the personal data row is a LinearLayout and the
	 * other rows are RelativeLayouts.
	 */
	private void findViews() {
		loggedInLayout = (RelativeLayout) rootView.findViewById(R.id.rl_login_after);
		verifyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_renzheng);
		signLayout = (RelativeLayout) rootView.findViewById(R.id.rl_qianyue);
		arrowImage = (ImageView) rootView.findViewById(R.id.user_arrow);
		headImage = (RecyclableImageView) rootView.findViewById(R.id.iv_user_headimage);
		backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
		usernameText = (TextView) rootView.findViewById(R.id.tv_username);
		personalDataLayout = (LinearLayout) rootView.findViewById(R.id.rl_personal_data);
		walletLayout = (RelativeLayout) rootView.findViewById(R.id.rl_wallet);
		orderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_dingdan);
		myShopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_shop);
		myFabricLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_fabric);
		settingsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_set);
		contactLayout = (RelativeLayout) rootView.findViewById(R.id.rl_contact);
		demandLayout = (RelativeLayout) rootView.findViewById(R.id.rl_qiugou);
		myShopManageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_myshop);
		dataStatisticsLayout = (RelativeLayout) rootView.findViewById(R.id.user_data_statistics_rlyt);
		loginPromptText = (TextView) rootView.findViewById(R.id.tv_goto_login);
		privilegeText = (TextView) rootView.findViewById(R.id.tv_tequan);
		userInfoText = (TextView) rootView.findViewById(R.id.tv_user_info);
	}

	/**
	 * Checks login again itself, so callers may call it without checking; it does nothing when
	 * already logged in.
	 */
	private void requireLogin() {
		if (!ActivityHelper.isLoggedIn()) {
			ActivityHelper.startActivity(getActivity(), LoginFirstActivity.class);
		}
	}
}
