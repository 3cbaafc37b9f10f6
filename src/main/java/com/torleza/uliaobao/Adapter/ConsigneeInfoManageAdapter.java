/*
 * Shows a list of consignee addresses and lets the user mark one as default, delete one after
 * confirming in a bottom popup, or open one for editing. getView binds each row and wires click
 * listeners that store the row's address id in the shared addressId field before acting on it.
 * Set-default and delete both go through deleteConsignee, which posts the operation to the server
 * and reports success to the OperateCallback given to the constructor. Refreshing the rows is left
 * to the caller through setDataChange. When chooseAddress is "1", tapping a row sets it as default
 * and, on success, closes the activity.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.AddConsigneeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.Util.PopupWindowHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConsigneeInfoManageAdapter extends BaseAdapter {

    /**
     * The activity this adapter was built for. It must be an Activity because finish() and
     * getWindow() are called on it.
     */
    private Activity context;
    /**
     * The rows shown by the adapter; setDataChange swaps in a new list after reordering it in
     * place so default addresses come first.
     */
    private List<ConsigneeInfoBean> list;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only holds the row bound last; the click listeners
     * read list.get(position) instead of this field so each acts on its own row.
     */
    private ConsigneeInfoBean bean;
    private CommonDialog dialog;

    /**
     * Id of the row whose control was tapped last. Each listener writes it before use, and the
     * confirm button in showDialog reads it when the user confirms, not when the popup opens.
     */
    private String addressId;
    /**
     * Only the value "1" changes behaviour: row taps then set the default, and a successful
     * set-default finishes the activity. The constructor always overwrites this initial "0".
     */
    private String chooseAddress = "0";
    /**
     * Like context, held per adapter: the callback passed to this adapter receives its results.
     */
    private ConsigneeInfoManageAdapter.OperateCallback callback;

    public ConsigneeInfoManageAdapter(Activity context, List<ConsigneeInfoBean> list, String chooseAddress, ConsigneeInfoManageAdapter.OperateCallback callback) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.chooseAddress = chooseAddress;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ConsigneeViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.h_consigneeinfo_lv_item, null);
            holder = new ConsigneeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ConsigneeViewHolder) view.getTag();
        }

        bean = list.get(position);

        if (bean != null) {

            String name = bean.getsConsignee();
            String phone = bean.getsCellPhone();
            String address = bean.getsProvince() + bean.getsCity() + bean.getsDistrict() + bean.getsAddress();
            String iDefault = bean.getiDefault();
            // A value other than "1" or "0" leaves whatever image this recycled view showed for
            // its previous row.
            if (iDefault.equals("1")){//设为默认按钮
                holder.defaultImage.setImageResource(R.drawable.btn_selected);
            }else if(iDefault.equals("0")){
                holder.defaultImage.setImageResource(R.drawable.btn_select_disable);
            }
            holder.infoLayout.setBackgroundColor(Color.WHITE);
            holder.nameText.setText(name);
            holder.telephoneText.setText(phone);
            holder.addressText.setText(address);
            // Every bound row hides the default label and icon and shows the set-default control,
            // so the default state is visible only through defaultImage.
            holder.defaultText.setVisibility(View.GONE);
            holder.setDefaultLayout.setVisibility(View.VISIBLE);
            holder.defaultIcon.setVisibility(View.GONE);
            holder.deleteIcon.setImageResource(R.drawable.h_consignee_delete);
            holder.editIcon.setImageResource(R.drawable.h_consignee_editor);
        }
        //设为默认按钮
        holder.setDefaultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "2" is the operation code this adapter sends for set-default; listeners are
                // replaced on each bind, so position is the row the recycled view shows now.
                addressId = list.get(position).getiAddressId();
                deleteConsignee("2", addressId);
            }
        });
        //删除收货地址
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressId = list.get(position).getiAddressId();
                // addressId must be stored before the popup opens because the confirm button in
                // showDialog takes no id and reads the field instead.
                showDialog(v);

            }
        });
        //修改收货地址
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressId = list.get(position).getiAddressId();
                String consignee = list.get(position).getsConsignee();
                String telephone = list.get(position).getsCellPhone();
                String province = list.get(position).getsProvince();
                String city = list.get(position).getsCity();
                String district = list.get(position).getsDistrict();
                String address = list.get(position).getsAddress();

                // Pre-fills the edit screen through the extras below; no result comes back to the
                // adapter, so any refresh after editing is up to the caller.
                Intent intent = new Intent(context, AddConsigneeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("addressId", addressId);
                intent.putExtra("consigneeEdit", consignee);
                intent.putExtra("telephoneEdit", telephone);
                intent.putExtra("provinceEdit", province);
                intent.putExtra("cityEdit", city);
                intent.putExtra("districtEdit", district);
                intent.putExtra("addressEdit", address);
                context.startActivity(intent);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain row taps do nothing unless the screen was opened in choose mode ("1").
                if("1".equals(chooseAddress)){
                    addressId = list.get(position).getiAddressId();
                    deleteConsignee("2", addressId);
                }
            }
        });


        return view;
    }

    /**
     * Posts the account id from preferences (an empty string if none is stored), the address id
     * and the operation code. Only an HTTP 200 reply whose JSON has code 0 calls
     * callback.onOperated(true); a non-zero code shows the server's message as a toast, while
     * other statuses, a null body or unparseable JSON do nothing, and the callback is never called
     * with false here.
     */
    public void deleteConsignee(String operate, String addressId) {

        String accountId = MyApplication.preferences.getString("iAccountID", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("iUid", accountId);
        params.put("iAddressId", addressId);
        params.put("operate", operate);

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(accountId);
        javaHttpBean.setUrl("https://api.shop.example/v2/address/operate");
        javaHttpBean.setRequetboby(params);
        NetworkRequest networkRequest = new NetworkRequest(context);
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int i) {
                if (200 == i) {
                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            if (code == 0) {
                                callback.onOperated(true);
                                // Only a set-default in choose mode closes the screen once the
                                // server has accepted it; a delete leaves the activity open.
                                if("2".equals(operate) && "1".equals(chooseAddress)){
                                    context.finish();
                                }
                            } else {
                                String message = jsonObject.optString("message");
                                ToastUtil.showToast(context, message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    public interface OperateCallback {
        void onOperated(boolean b);
    }

    /**
     * Moves each entry whose iDefault is "1" to the front of the given list, changing that list in
     * place, then adopts it and redraws; null is ignored. Removing at i and inserting at 0 shifts
     * earlier items right by one, so the next index still lands on an unchecked item: [a, b*, c]
     * becomes [b*, a, c] at i=1, then c is checked at i=2. With several defaults, the one found
     * last ends up first.
     */
    public void setDataChange(List<ConsigneeInfoBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String iDefault = list.get(i).getiDefault();
                if ("1".equals(iDefault)) {
                    ConsigneeInfoBean newConsigneeInfoBean = new ConsigneeInfoBean();
                    newConsigneeInfoBean = list.get(i);
                    list.remove(i);
                    list.add(0, newConsigneeInfoBean);
                }
            }

            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Opens a confirmation popup at the bottom of the window and dims the activity to half opacity
     * while it shows. Confirming dismisses it and deletes with operation "1" using the addressId
     * field; cancelling only dismisses.
     */
    public void showDialog(View view) {
        View popupShareView = LayoutInflater.from(context).inflate(R.layout.popwinod_delete_addres, null);
        final PopupWindow popupWindow = PopupWindowHelper.create().createPopup(context, popupShareView, 1, true);

        RelativeLayout delete_true = (RelativeLayout) popupShareView.findViewById(R.id.delete_true);
        RelativeLayout delete_dimss = (RelativeLayout) popupShareView.findViewById(R.id.dimss_delete);

        // Set before the popup is shown so that any way it closes, either button included,
        // restores full opacity.
        popupWindow.setOnDismissListener(new ResetAlphaOnDismiss());

        // 显示popupWindow
        if (!popupWindow.isShowing()) {

            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // 给popupWindow外边加上阴影
            backgroundAlpha(0.5f);

        }

        delete_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                deleteConsignee("1", addressId);
            }
        });

        delete_dimss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Looked up once per inflated row and kept in the view's tag, so recycled rows skip the
     * findViewById calls.
     */
    class ConsigneeViewHolder {
        private LinearLayout infoLayout;
        private RelativeLayout setDefaultLayout, deleteLayout, editLayout;
        private TextView nameText, telephoneText, defaultText, addressText, deleteText, editText;
        private ImageView defaultIcon, deleteIcon, editIcon,defaultImage;

        public ConsigneeViewHolder(View view) {

            infoLayout = (LinearLayout) view.findViewById(R.id.ll_consignee_info);
            setDefaultLayout = (RelativeLayout) view.findViewById(R.id.rl_set_default);
            deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_consignee_delete);
            editLayout = (RelativeLayout) view.findViewById(R.id.rl_consignee_edit);

            nameText = (TextView) view.findViewById(R.id.tv_name);
            telephoneText = (TextView) view.findViewById(R.id.tv_telephone);
            defaultText = (TextView) view.findViewById(R.id.tv_default);
            addressText = (TextView) view.findViewById(R.id.tv_address);
            deleteText = (TextView) view.findViewById(R.id.tv_consignee_delete);
            editText = (TextView) view.findViewById(R.id.tv_consignee_edit);

            defaultIcon = (ImageView) view.findViewById(R.id.iv_default);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            editIcon = (ImageView) view.findViewById(R.id.iv_edit);
            defaultImage = (ImageView) view.findViewById(R.id.de_image);
        }
    }

    // 自定义一个PopWindow关闭事件
    class ResetAlphaOnDismiss implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied in showDialog.
            backgroundAlpha(1f);

        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {

        // The alpha applies to the whole activity window, so 0.5 dims everything behind the popup
        // and 1 restores it; context must be the hosting Activity.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
