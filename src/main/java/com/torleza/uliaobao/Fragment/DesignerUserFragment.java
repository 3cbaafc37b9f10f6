/*
 * Builds the profile tab in three steps: onCreateView inflates the layout, onActivityCreated finds
 * the views and wires each row to a click handler, and onResume redraws the header each time the
 * tab returns. The header has three cases: logged out, logged in with a cached
 * MyApplication.userFirst that has a user name, and logged in without one. The last case starts a
 * fetch, whose parsed result is stored back into userFirst before it is shown. Because userFirst
 * is shared app state, the profile row and later resumes read what the fetch wrote.
 */
package com.torleza.uliaobao.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.ConsigneeInfoManageActivity;
import com.torleza.uliaobao.Activity.Designer.MyCollection;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.userData;
import com.torleza.uliaobao.Activity.User.userMyBuy;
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
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * "Mine" tab of the designer home: profile (logged in or out) and the designer's entries; every entry
 * but contact and role switch asks a logged-out user to log in first.
 */
public class DesignerUserFragment extends Fragment {
    /**
     * Kept from onCreateView because onActivityCreated looks up every view through it, so it must
     * be set before that callback runs.
     */
    private View rootView;
    private ImageView headImage;
    private ImageView backgroundImage;
    private TextView usernameText;
    private TextView loginPromptText;
    private TextView userInfoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h_designer_user_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        headImage = (ImageView) rootView.findViewById(R.id.iv_user_headimage);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
        usernameText = (TextView) rootView.findViewById(R.id.tv_username);
        loginPromptText = (TextView) rootView.findViewById(R.id.tv_goto_login);
        userInfoText = (TextView) rootView.findViewById(R.id.tv_user_info);

        // The login row checks login state at tap time. A logged-out user goes to login, and a
        // logged-in user with cached data opens the profile. A logged-in user whose userFirst is
        // still null gets no response to the tap.
        rootView.findViewById(R.id.rl_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityHelper.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginFirstActivity.class));
                } else if (MyApplication.userFirst != null) {
                    startActivity(new Intent(getActivity(), userData.class));
                }
            }
        });
        // Each Intent is built once here and reused on every tap, so its extras stay as set now.
        // The order list gets DesignerUser true and Designer "1".
        Intent orders = new Intent(getActivity(), MyTeadeListviewActivity.class);
        orders.putExtra("DesignerUser", true);
        orders.putExtra("Designer", "1");
        openOnTap(R.id.rl_dingdan, orders);
        openOnTap(R.id.rl_qiugou, new Intent(getActivity(), userMyBuy.class));
        openOnTap(R.id.rl_collection, new Intent(getActivity(), MyCollection.class));
        // The address screen is opened with chooseAddress set to the text "0", not a boolean.
        Intent addresses = new Intent(getActivity(), ConsigneeInfoManageActivity.class);
        addresses.putExtra("chooseAddress", "0");
        openOnTap(R.id.rl_address, addresses);
        openOnTap(R.id.rl_wallet, new Intent(getActivity(), MyWalletActivity.class));
        openOnTap(R.id.rl_set, new Intent(getActivity(), userSet.class));

        rootView.findViewById(R.id.rl_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });
        rootView.findViewById(R.id.rl_change_to_dealer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the dealer home with tag "2" first. Then it sets MyApplication.userId to
                // "2" and calls CommonUtils.saveIdentity after that assignment. Finally it
                // finishes this activity, so Back does not return to it.
                Intent intent = new Intent(getActivity(), FabricDealerHomeActivity.class);
                intent.putExtra("tag", "2");
                getActivity().startActivity(intent);
                MyApplication.userId = "2";
                CommonUtils.saveIdentity();
                getActivity().finish();
            }
        });
    }

    /**
     * Binds a row so the login check runs on each tap rather than once at binding. A logged-out
     * tap goes to LoginFirstActivity through ActivityHelper instead of the prepared Intent, which
     * stays ready for a later tap.
     */
    private void openOnTap(int id, final Intent intent) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    startActivity(intent);
                } else {
                    ActivityHelper.startActivity(getActivity(), LoginFirstActivity.class);
                }
            }
        });
    }

    /**
     * Shows the service number with a call button and a cancel button; each button dismisses the
     * dialog itself after acting.
     */
    private void showContactDialog() {
        CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity())
                .setMessage("400-555-0100")
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_CALL dials at once instead of opening the dialer, which Android
                        // permits only when the app holds the CALL_PHONE permission.
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4005550100")));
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
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs on every return to the tab, so a login or logout made on another screen is reflected
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A cached user is reused only when it has a user name. A cached user with a null name, or
        // no cached user at all, is fetched again.
        if (!ActivityHelper.isLoggedIn()) {
            showLoggedOut();
        } else if (MyApplication.userFirst != null && MyApplication.userFirst.getsUserName() != null) {
            showUserInfo(MyApplication.userFirst);
        } else {
            loadUserInfo();
        }
    }

    /**
     * Fetches the account for CommonUtils.getAccountId. On status 200 with a body, it parses the
     * JSON "data" object with Gson into MyApplication.userFirst before drawing it. Other statuses
     * are ignored and leave the header as it was.
     */
    private void loadUserInfo() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("https://api.textile.example/v2/account/getAccountInfo");
        bean.setUserId(CommonUtils.getAccountId());
        new NetworkRequest(getActivity(), "nodialog").get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String strResult, int code) {
                try {
                    if (200 == code && strResult != null) {
                        // optJSONObject returns null when "data" is absent or is not an object.
                        // data.toString() then throws, the catch prints the error, and userFirst
                        // keeps its previous value.
                        JSONObject data = new JSONObject(strResult).optJSONObject("data");
                        MyApplication.userFirst = new Gson().fromJson(data.toString(), UserFirstBean.class);
                        showUserInfo(MyApplication.userFirst);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showUserInfo(UserFirstBean user) {
        String nickName = user.getsNickName();
        // A null nickname and the literal text "null" both show as an empty name.
        usernameText.setText(nickName == null || "null".equals(nickName) ? "" : nickName);
        userInfoText.setText("个人资料");
        loginPromptText.setText("");
        // A null or empty avatar falls back to the default head image. Otherwise Picasso loads the
        // avatar cropped by CircleTransform and shows that same default while loading.
        if (user.getsAvatar() != null && user.getsAvatar().length() > 0) {
            Picasso.with(getActivity()).load(user.getsAvatar()).transform(new CircleTransform())
                    .placeholder(R.drawable.user_y).into(headImage);
        } else {
            headImage.setImageResource(R.drawable.user_y);
        }
        // With no background path the view is left untouched, so it keeps the image it last had,
        // such as the default set by showLoggedOut.
        if (user.getsBackgroundPath() != null && user.getsBackgroundPath().length() > 0) {
            Picasso.with(getActivity()).load(user.getsBackgroundPath()).fit()
                    .placeholder(R.drawable.default_background).into(backgroundImage);
        }
    }

    /**
     * Resets all five header views to the logged-out look, including any background that
     * showUserInfo loaded.
     */
    private void showLoggedOut() {
        usernameText.setText("");
        userInfoText.setText("");
        loginPromptText.setText("立即登录");
        headImage.setImageResource(R.drawable.user_y);
        backgroundImage.setImageResource(R.drawable.default_background);
    }
}
