/*
 * Lists the user's bound bank cards, one row per WalletBankBean showing the bank name and the last
 * four card digits, and drives unbinding a card. Tapping a row's button stores that card's id in
 * the bankCard field and opens a confirmation dialog. Confirming calls removeData, which posts the
 * id with the account id from MyApplication preferences through NetworkRequest. A success code
 * reaches the BankUnbindCallback passed to the constructor. The dialog is built on
 * WalletBankActivity.instance, and the constructor casts its context to Activity, so the adapter
 * needs an Activity context.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Wallet.WalletBankActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.WalletBankBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletBankAdapter extends BaseAdapter {
    /**
     * context, callback and activity belong to each adapter instance and hold the values passed to
     * its constructor.
     */
    private Context context;
    LayoutInflater inflater;
    ArrayList<WalletBankBean> list;
    /**
     * Scratch reference to the bean being bound, reassigned on each getView call.
     */
    private WalletBankBean bean;
    /**
     * Card id from the most recent button tap. removeData sends whichever id was stored last, so
     * the tap must precede the dialog's confirmation.
     */
    private String  bankCard;
    private BankUnbindCallback callback;
    private Activity activity;
    /**
     * The confirmation dialog from the latest showDialog call, replaced on each call.
     */
    private CommonDialog dialog;

    /**
     * Receives true after the server accepts an unbind. Failures only show a toast and never call
     * it.
     */
    public interface BankUnbindCallback {
        void onResult(boolean b);
    }
    public WalletBankAdapter(Context context, ArrayList<WalletBankBean> list, BankUnbindCallback bankUnbindCallback) {

        this.context = context;
        // This cast throws ClassCastException when the context is not an Activity.
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.callback = bankUnbindCallback;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<WalletBankBean>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is local here, so each getView call works only with the views of its own row.
        BankViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_bank_manage_item, null);
            viewHolder = new BankViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankViewHolder) convertView.getTag();
        }

        bean = list.get(position);
        // A null or empty bank name clears the text, so a recycled row does not keep the previous
        // card's name.
        if (bean.getiBankAccountChinese() != null
                && !bean.getiBankAccountChinese().equals("")) {
            viewHolder.name.setText(bean.getiBankAccountChinese());
        } else {
            viewHolder.name.setText("");
        }
        if (bean.getiBankCardNo() != null
                && !bean.getiBankCardNo().equals("")) {
            // Shows only the last four characters, so 1234567890 gives 7890. Numbers of four
            // characters or fewer are shown whole, and an empty number clears the view.
            if (bean.getiBankCardNo().length() > 4) {
                String bankNo = bean.getiBankCardNo().substring(bean.getiBankCardNo().length() - 4, bean.getiBankCardNo().length());
                viewHolder.cardNum.setText(bankNo);
            } else {
                String bankNo = bean.getiBankCardNo();
                viewHolder.cardNum.setText(bankNo);
            }
        } else {
            viewHolder.cardNum.setText("");
        }

        // A new listener replaces the one from the row this view showed before, so the tap refers
        // to the current position's card.
        viewHolder.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankCard = list.get(position).getiBankCardId();
                // The dialog is skipped when the static WalletBankActivity.instance is finishing,
                // because the dialog is attached to that activity.
                if(!WalletBankActivity.instance.isFinishing()) {
                    showDialog();
                }
            }
        });
        return convertView;
    }

    class BankViewHolder {
        private TextView name, cardNum, bindButton;

        public BankViewHolder(View v) {
            name = (TextView) v.findViewById(R.id.bank_manage_name);
            cardNum = (TextView) v.findViewById(R.id.bank_manage_num);
            bindButton = (TextView) v.findViewById(R.id.bank_manage_bd);
        }
    }

    /**
     * 解除绑定
     */
    public void removeData() {
        // Account id from preferences, null when the key is absent. It is sent both in the body as
        // iUid and as the request's user id.
        String accountId = MyApplication.preferences.getString(
                "iAccountID", null);

        // The body holds the user id, an iBind flag of "1" and the card id stored by the last
        // button tap.
        HashMap<String, Object> map = new HashMap<>();
        map.put("iUid", accountId);
        map.put("iBind", "1");
        map.put("iBankCardId", bankCard);
        JavaHttpBean sks = new JavaHttpBean();
        sks.setUserId(accountId);
        sks.setUrl("https://api.shop.example/v2/bankCard/operate");

        sks.setRequetboby(map);
        NetworkRequest networkRequest = new NetworkRequest(activity);
        networkRequest.postMap(sks, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String backMessage, int s) {
                try {
                    // Only an HTTP 200 with a non-null body is parsed. A JSON code of 0 calls
                    // callback.onResult(true), and any other code shows the server's message
                    // field, so {"code":3,"message":"x"} shows x. A parse failure or missing field
                    // falls to the network-failure toast.
                    if (200 == s && backMessage != null) {
                        JSONObject jsonObject = new JSONObject(backMessage);
                        String statusCode = "" + jsonObject.getInt("code");
                        if ("0".equals(statusCode)) {
                            callback.onResult(true);
                        } else {
                            Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "网络连接失败！", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Touching outside does not close the dialog, so only the two buttons close it. Only the
     * positive button calls removeData, after dismissing.
     */
    protected void showDialog() {
        dialog = new CommonDialog.DialogBuilder(WalletBankActivity.instance)
                .setMessage("您确认要解除绑定吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeData();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setDataChange(ArrayList<WalletBankBean> list) {
        // Unlike the other setters here, a redraw is requested even for a null list, which keeps
        // the old list.
        if (list != null) {
            this.list = list;
        }
        notifyDataSetChanged();
    }
}
