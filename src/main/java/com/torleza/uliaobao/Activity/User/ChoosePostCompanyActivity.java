/*
 * Lets the user pick an express company from a list or type a name into a popup. initViews binds
 * the list to an adapter over companyList and prepares a focusable popup with an edit box and two
 * buttons, then wires the click handlers. initData reads the "tag" flag and the demand and fabric
 * ids from the intent, then sends CompanyListRequest, whose reply goes to CompanyListCallback.
 * setWindowAlpha changes the whole window's opacity.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.ChooseCompanyAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ExpressCompanyBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.network.CompanyListRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChoosePostCompanyActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private ListView companyListView;
    private TextView manualInputText;
    private View popupView;
    private LayoutInflater inflater;
    private Button positiveButton;
    private Button negativeButton;
    EditText popupEdit;
    PopupWindow popupWindow;
    /**
     * Backing list shared with the adapter created in initViews. It starts empty.
     */
    ArrayList<ExpressCompanyBean> companyList = new ArrayList<>();
    ChooseCompanyAdapter companyAdapter;
    boolean tagFlag = false;
    String demandId;
    String fabricId;
    @Override
    protected int getLayoutId() {
        return R.layout.choose_postcompany2_0;
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new BackClickListener(this));
        companyListView.setOnItemClickListener(new CompanyItemClickListener(this));
        manualInputText.setOnClickListener(new ManualInputClickListener(this));
        negativeButton.setOnClickListener(new CancelClickListener(this));
        positiveButton.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Sets the opacity of the whole window, from 0 (fully transparent) to 1 (opaque).
     */
    public void setWindowAlpha(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = f;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_rl);
        companyListView = (ListView) findViewById(R.id.choose_company_iv);
        manualInputText = (TextView) findViewById(R.id.choose_company_tv);
        companyAdapter = new ChooseCompanyAdapter(this, companyListView, companyList);
        companyListView.setAdapter(companyAdapter);
        inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.pop_set_postcompany_name, null);
        // -2 is WRAP_CONTENT for both sizes. A background drawable plus outside-touchable lets a
        // tap outside dismiss the popup, and INPUT_METHOD_NEEDED lets the keyboard open for its
        // edit box.
        popupWindow = new PopupWindow(popupView, -2, -2, false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupEdit = (EditText) popupView.findViewById(R.id.pop_et);
        positiveButton = (Button) popupView.findViewById(R.id.positiveButton);
        negativeButton = (Button) popupView.findViewById(R.id.negativeButton);
        bindClickListeners();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // getBooleanExtra returns false when "tag" is absent.
        tagFlag = intent.getBooleanExtra("tag", false);
        if (intent != null) {
            demandId = intent.getStringExtra("iDemandID");
            fabricId = intent.getStringExtra("iFabricID");
        }
        CompanyListRequest request = new CompanyListRequest(this);
        request.send(new CompanyListCallback(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
