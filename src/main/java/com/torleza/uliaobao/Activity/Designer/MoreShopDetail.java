/*
 * Shows one shop's details. On every resume it posts the shop id from the launching intent
 * together with the stored account id, parses the reply with Gson into shopInfo and accountInfo,
 * and binds the shop name, address, avatar, verify and sign rows, contact number and
 * business-scope tags. The click handlers also read those two fields. They open a call dialog only
 * for a logged-in user whose data has loaded for a shop that is not their own, and they send
 * logged-out users to login instead.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.ShowShopFlowLayoutAdpter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AccountInfo;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopBean;
import com.torleza.uliaobao.Bean.ShopDetialJavaBean;
import com.torleza.uliaobao.Bean.ShopInfoBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageView;
import com.torleza.uliaobao.View.CustomView.SingleFlowTagLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreShopDetail extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.zc_shopmore_activity;
    }

    /**
     * Taken from the iShopId extra in initData and read only when loadShopDetail builds the
     * request.
     */
    private String shopId;
    private TextView shopTitleText;
    private RelativeLayout backLayout;
    private TextView shopNameText;
    private TextView introText;
    private TextView addressText;
    private RoundAngleImageView avatarView;
    private TextView shoperNameText;
    private TextView noBusinessText;
    private TextView shoperPhoneText;
    private ImageView phoneIcon;
    private ImageView verifyIcon;
    private TextView shopNameTitleText;
    private RelativeLayout contactLayout;// 联系商家布局
    private RelativeLayout callPhoneLayout;// 打电话信息区域
    /**
     * Holds the raw contact number; bindShopData shows it only when logged in and shows
     * phoneNoLoginLayout otherwise.
     */
    private TextView phoneLoginText;// 登录后显示的电话号码
    private LinearLayout phoneNoLoginLayout;// 打电话没有登录
    private TextView phoneNoLoginText;// 点击去登录
    private RelativeLayout bottomShopMoreLayout; // 底部布局

    // ------------------------------------------------------经营范围-------------------------------
    private SingleFlowTagLayout flowLayout;
    private ShowShopFlowLayoutAdpter flowAdapter;

    // -------------------------------认证和签约布局----------------------------
    private LinearLayout verifySignLayout;
    private RelativeLayout verifyLayout; // 认证
    private RelativeLayout signLayout; // 签约

    // ---------------------------------手机号-------------------------------------
    private String userPrefix;// 用户名前缀
    private String phonePrefix;//电话号码前缀
    private String phoneSegment; // === 电话号码分段组合 ===
    private String phoneTail; // ===电话号码的后缀===
    /**
     * Scratch fields for the grouping loop in showContactDialog; each loop step cuts four
     * characters off phoneRemainder.
     */
    private String phoneRemainder; //电话的剩余部分
    /**
     * Built by showContactDialog from the first three characters followed by hyphen-joined groups
     * of four, e.g. 12345678901 becomes 123-4567-8901; a number of three characters or fewer is
     * used unchanged.
     */
    private String maskedPhone; // 分段格式化后的电话号码
    /**
     * Both are set from every parsed reply, even one that is then rejected, and stay null until
     * the first reply arrives; the click handlers and the dialog read them.
     */
    private ShopInfoBean shopInfo;
    private AccountInfo accountInfo;
    private ArrayList<String> tempList = new ArrayList<>();
    /**
     * Read once at construction and again before each request, so a login done while this screen
     * was paused is sent on the next resume.
     */
    private String accountId = MyApplication.preferences.getString("iAccountID", null);
    private ImageView signIcon;

    @Override
    protected void initViews() {

        shopTitleText = (TextView) findViewById(R.id.shop_title);
        backLayout = (RelativeLayout) findViewById(R.id.black_select_angqing);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        introText = (TextView) findViewById(R.id.intro_tv);
        addressText = (TextView) findViewById(R.id.address_tv);
        avatarView = (RoundAngleImageView) findViewById(R.id.head_img);
        shoperNameText = (TextView) findViewById(R.id.shoper_name);
        noBusinessText = (TextView) findViewById(R.id.no_bu);
        shoperPhoneText = (TextView) findViewById(R.id.shoper_phone);
        phoneIcon = (ImageView) findViewById(R.id.phone_img);
        verifyIcon = (ImageView) findViewById(R.id.s1);
        signIcon = (ImageView) findViewById(R.id.s2);
        shopNameTitleText = (TextView) findViewById(R.id.shop_name_tv);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_rlyt);
        callPhoneLayout = (RelativeLayout) findViewById(R.id.call_phone_rlyt);
        phoneLoginText = (TextView) findViewById(R.id.phone_login_tv);
        phoneNoLoginLayout = (LinearLayout) findViewById(R.id.phone_no_login_llyt);
        phoneNoLoginText = (TextView) findViewById(R.id.phone_no_login_tv);
        bottomShopMoreLayout = (RelativeLayout) findViewById(R.id.bottom_shop_more_rlyt);
        flowLayout = (SingleFlowTagLayout) findViewById(R.id.flowlayout_shop_more);
        verifySignLayout = (LinearLayout) findViewById(R.id.ll_renzheng_qianyue);

        verifyLayout = (RelativeLayout) findViewById(R.id.rl_renzheng);
        signLayout = (RelativeLayout) findViewById(R.id.rl_qianyue);
        // Listeners are attached only after every view they touch has been looked up.
        setClickListeners();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getStringExtra("iShopId");
        }
    }

    private void setClickListeners() {
        verifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreShopDetail.this, UploadPicMethod.class);
                intent.putExtra("verify", "sucre");
                startActivity(intent);
            }
        });
        signLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoreShopDetail.this, UploadPicMethod.class);
                intent.putExtra("sign", "sucre");
                startActivity(intent);
            }
        });
        phoneNoLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLoginIfNeeded();
            }
        });
        // The contact area, call row and phone icon share one rule: a logged-out tap goes to
        // login, and a logged-in tap opens the dialog only when details have loaded, a contact
        // number exists and getIsMine() is 0; otherwise nothing happens.
        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    if (shopInfo != null) {
                        if (shopInfo.getsContactInfo() != null) {
                            if (shopInfo.getIsMine() == 0) {
                                showContactDialog();
                            }
                        }
                    }

                } else {

                    goToLoginIfNeeded();
                }
            }
        });
        callPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    if (shopInfo != null) {
                        if (shopInfo.getsContactInfo() != null) {
                            if (shopInfo.getIsMine() == 0) {
                                showContactDialog();
                            }
                        }
                    }

                } else {
                    goToLoginIfNeeded();
                }
            }
        });
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    if (shopInfo != null) {
                        if (shopInfo.getsContactInfo() != null) {
                            if (shopInfo.getIsMine() == 0) {
                                showContactDialog();
                            }
                        }
                    }

                } else {
                    goToLoginIfNeeded();

                }
            }
        });
        // ----返回----
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * The title is the account's user name plus a colon, or nothing if the name is empty, followed
     * by the grouped number; the positive button logs an analytics event and then dials.
     */
    public void showContactDialog() {
        String name = accountInfo != null ? accountInfo.getsUserName() : null;
        if (!TextUtils.isEmpty(name)) {
            userPrefix = name + ":";
        } else {
            userPrefix = "";
        }

        // Number of hyphen-separated groups that follow the three-character prefix.
        int length;
        //判断是否为空
        try {
            String phoneNumber = shopInfo.getsContactInfo();
            maskedPhone = "";
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 0) {
                if (phoneNumber.length() > 3) {
                    phonePrefix = phoneNumber.substring(0, 3);
                    maskedPhone = phonePrefix; // 把前缀传进去
                    phoneRemainder = phoneNumber.substring(3, phoneNumber.length());
                    ToastUtil.log("mEndPhone", phoneRemainder + "=====" + maskedPhone);

                    // The group count rounds up: a 7-character remainder gives 7/4 + 1 = 2 groups,
                    // and an 8-character one gives exactly 2.
                    if (phoneRemainder.length() % 4 > 0) {
                        // 有余数则多分一段
                        length = phoneRemainder.length() / 4 + 1;
                    } else {
                        // 正好整除
                        length = phoneRemainder.length() / 4;
                    }
                    //每四位分段做拼接
                    for (int i = 0; i < length; i++) {
                        // The last group takes whatever is left, so it holds 1 to 4 characters;
                        // e.g. for 1234567890 the remainder 4567890 gives 4567 and then 890,
                        // producing 123-4567-890.
                        if (i == length - 1) {
                            phoneSegment = phoneRemainder;
                        } else {
                            phoneSegment = phoneRemainder.substring(0, 4);
                            phoneTail = phoneRemainder.substring(4, phoneRemainder.length());
                            phoneRemainder = phoneTail;
                        }
                        maskedPhone = maskedPhone + "-" + phoneSegment;// 用短横线连接各段
                    }

                } else {
                    maskedPhone = phoneNumber;
                }
            }
            CommonDialog dialog = new CommonDialog.DialogBuilder(MoreShopDetail.this).setTitleText(userPrefix + maskedPhone)
                    .setMessage("亲拨打电话时，请说明是面料通用户，价格有优惠，服务有保障")
                    .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            // The event records the caller type and the shop owner's account id.
                            map.put("user_type", "stylist");
                            map.put("user_id（面料商）", shopInfo.getiAccountId());
                            AnalyticsHelper.onEventWithParams(getApplicationContext(), "shop_contact_merchant", map);
                            Intent intent2 = new Intent();
                            // The CALL action places the call directly rather than opening the
                            // dialer, and uses the unformatted stored number.
                            intent2.setAction("android.intent.action.CALL");
                            intent2.setData(Uri.parse("tel:" + shopInfo.getsContactInfo()));
                            startActivity(intent2);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .createTelCall();
            // The width is applied after the dialog is built and before it is shown.
            setDialogWidth(dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置对话框的宽
     *
     * @param dialog
     */
    private void setDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数
        // Example: on a display 1080 pixels wide the dialog gets (int)(1080 * 0.76) = 820 pixels.
        p.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
        window.setAttributes(p);
    }

    private void goToLoginIfNeeded() {
        // Does nothing when the user is already logged in, so callers need not check first.
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are fetched on every resume, so coming back from login redraws the parts that
        // depend on login state.
        getMesage(findViewById(R.id.rl_message));
        loadShopDetail();
    }

    private void loadShopDetail() {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> requestMap = new HashMap<>();
        accountId = MyApplication.preferences.getString("iAccountID", null);
        requestMap.put("iShopId", shopId);
        requestMap.put("iUid", accountId);
        bean.setUrl("http://api.fabric-shop.example/v2/shop/getShopDetail");
        bean.setRequetboby(requestMap);
        new NetworkRequest(MoreShopDetail.this).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int code) {
                try {
                    // Only an HTTP 200 with a non-empty body is parsed; any other response is
                    // dropped without a message.
                    if (code == 200) {
                        if (!s.isEmpty()) {
                            ShopDetialJavaBean shopDetailBean = new Gson().fromJson(s, ShopDetialJavaBean.class);
                            // The body code is compared as text, so only a code of 0 with both
                            // shopInfo and accountInfo present binds the views; anything else
                            // shows the server's message as a toast.
                            String cod = "" + shopDetailBean.getCode();
                            ShopBean shopBean = shopDetailBean.getData();
                            shopInfo = shopBean.getShopInfo();
                            accountInfo = shopBean.getAccountInfo();
                            if ("0".equals(cod) && shopInfo != null && accountInfo != null) {
                                bindShopData();
                            } else {
                                ToastUtil.showToast(MoreShopDetail.this, shopDetailBean.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a missing data section ends here, and the screen stays as
                    // it was.
                    e.printStackTrace();
                }

            }
        });

    }

    // ----------------------------解析商家详情信息---------------------------------
    private void bindShopData() {
        // Runs only after a successful reply with both beans non-null, so their getters are called
        // without further null checks.
        if (shopInfo.getsShopName() != null) {
            shopNameText.setText(shopInfo.getsShopName());
        }

        // 添加联系商家时根据用户登录状态，显示有所不同
        if (ActivityHelper.isLoggedIn()) {

            // Logged-in users see the number directly; others see a prompt that leads to login.
            phoneLoginText.setVisibility(View.VISIBLE);
            phoneNoLoginLayout.setVisibility(View.GONE);
        } else {
            phoneLoginText.setVisibility(View.GONE);
            phoneNoLoginLayout.setVisibility(View.VISIBLE);
        }

        // 设置认证和签约的不同状态
        if ("1".equals(shopInfo.getiVerify()) || "1".equals(shopInfo.getSign())) {
            verifySignLayout.setVisibility(View.VISIBLE);
            if ("1".equals(shopInfo.getiVerify())) {
                verifyLayout.setVisibility(View.VISIBLE);
            } else
                verifyLayout.setVisibility(View.GONE);
            if ("1".equals(shopInfo.getSign())) {
                signLayout.setVisibility(View.VISIBLE);
            } else
                signLayout.setVisibility(View.GONE);
        } else {
            verifySignLayout.setVisibility(View.GONE);
        }

        // A getIsMine() of 1 hides the bottom contact bar, in line with the handlers that never
        // dial one's own shop.
        if (shopInfo.getIsMine() == 1) {
            bottomShopMoreLayout.setVisibility(View.GONE);
        } else {
            bottomShopMoreLayout.setVisibility(View.VISIBLE);
        }

        String contactInfo = shopInfo.getsContactInfo();
        phoneLoginText.setText(contactInfo);
        introText.setText(shopInfo.getsMemo());
        addressText.setText(shopInfo.getsProvince() + shopInfo.getsCity() + shopInfo.getsDistrict() + shopInfo.getsAddress());
        // A non-empty avatar URL is loaded through Picasso with a circular crop and shows the
        // default image until it arrives; with no URL the default image is set directly.
        if (accountInfo.getsAvatar() != null && accountInfo.getsAvatar().length() > 0) {
            Picasso.with(this)
                    .load(accountInfo.getsAvatar())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.moren)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.moren);
        }
        String userName = accountInfo.getsUserName();
        if (userName != null) {
            shopNameTitleText.setText(userName);
        }
        shoperNameText.setText(accountInfo.getsUserName());
        shoperPhoneText.setText("联系方式     " + shopInfo.getsContactInfo());

        String businessScope = shopInfo.getsBusinessScopeChinese();
        // A scope of at least one character is split on single spaces into tags, e.g. "cotton
        // silk" gives two tags.
        if (businessScope != null && businessScope.length() >= 1) {
            noBusinessText.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);//经营范围获取成功显示出来
            // 把经营范围转换成标签数据
            flowAdapter = new ShowShopFlowLayoutAdpter(this, businessScopes);
            flowLayout.setAdapter(flowAdapter);
            String temps = shopInfo.getsBusinessScopeChinese();
            if (businessScopes != null && businessScopes.size() > 0) {
                // Clearing first keeps tags from doubling, because this runs again on every
                // resume.
                businessScopes.clear();
            }
            String[] tempS = temps.split(" ");
            for (int i = 0; i < tempS.length; i++) {
                businessScopes.add(tempS[i]);
            }
            flowAdapter = new ShowShopFlowLayoutAdpter(this, businessScopes);
            flowLayout.setAdapter(flowAdapter);
            flowAdapter.notifyDataSetChanged();
        } else {
            noBusinessText.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.GONE);//经营范围返回为空隐藏布局
        }

    }

    /**
     * Backing list for the tag adapter, refilled in place by bindShopData.
     */
    private ArrayList<String> businessScopes = new ArrayList<>();//经营范围标签数据


    public interface ShopDetailCallback {

    }

    /**
     * Static, so it stays set across instances of this screen until setListener replaces it.
     */
    static ShopDetailCallback sCallback = null;

    public static void setListener(ShopDetailCallback callback) {
        sCallback = callback;
    }

}
