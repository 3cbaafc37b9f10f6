/*
 * Builds the form screen for requesting a fabric sample. The form takes a quantity, an address, a
 * memo, a unit chosen from a popup list and a touch-driven audio recording. initViews binds every
 * view, builds the unit popup and fills the shared static unit list before creating its adapter,
 * then calls setListeners. setListeners gives each control its own listener object holding this
 * activity, so those listeners work through the package-visible fields declared here. The Handler
 * is created with the instance, before initViews runs, and Umeng session tracking is paired across
 * onPause and onResume.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.Uploader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AskForDemandActivity extends BaseActivity {
    EditText numberEdit;
    ImageView sampleImage;
    TextView recordText;
    EditText addressEdit;
    EditText memoEdit;
    TextView unitText;
    TextView timeText;
    RelativeLayout recordLayout;
    RelativeLayout listenLayout;
    private RelativeLayout listenButtonLayout;
    private RelativeLayout deleteLayout;
    private RelativeLayout unitLayout;
    private TextView commitText;
    SimpleDateFormat dateFormat;
    TextView titleText;
    private ListView unitListView;
    private RelativeLayout dismissLayout;
    private RelativeLayout backLayout;
    private AskForDemandUnitAdapter unitAdapter;
    private View popupView;
    PopupWindow popupWindow;
    /**
     * Static, so every instance of this screen shares one list. initViews clears it before adding
     * its three units, so opening the screen twice still leaves three entries, not six.
     */
    public static ArrayList<String> units = new ArrayList<>();
    Uploader uploader;
    String fabricId;
    String sampleNote;
    String audioPath;
    /**
     * These fields have no access modifier, so classes in this package, including the listeners
     * built in setListeners, can read and change them. They start as not playing and zero seconds.
     */
    boolean playing = false;
    int recordSeconds = 0;
    int maxSeconds = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.t_relase_ask;
    }

    @Override
    protected void initViews() {
        // A single fixed file name under the external storage root, so every instance of this
        // screen points at the same recording path.
        audioPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        audioPath += "/audiorecordtest.amr";
        // The pattern has no separators, so it gives a 14-digit stamp running from the four-digit
        // year down to the seconds.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // This is null when the launching intent carries no "fabricID" extra.
        fabricId = getIntent().getStringExtra("fabricID");
        numberEdit = (EditText) findViewById(R.id.et_num);
        sampleImage = (ImageView) findViewById(R.id.diaoyangshengqing_image1);
        recordText = (TextView) findViewById(R.id.luyintv);
        addressEdit = (EditText) findViewById(R.id.et_address);
        memoEdit = (EditText) findViewById(R.id.et_memo);
        unitText = (TextView) findViewById(R.id.relase_buy_seldanwei);
        timeText = (TextView) findViewById(R.id.user_details_timel);
        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
        recordLayout = (RelativeLayout) findViewById(R.id.relase_buy_luyin_rl);
        listenLayout = (RelativeLayout) findViewById(R.id.relase_diaoyang_shiting_rl);
        listenButtonLayout = (RelativeLayout) findViewById(R.id.shiting);
        deleteLayout = (RelativeLayout) findViewById(R.id.sound_delete);
        unitLayout = (RelativeLayout) findViewById(R.id.relase_buy_seldanwei_RL);
        commitText = (TextView) findViewById(R.id.relase_buy_commit_tv);

        // 创建单位信息PopWindow
        popupView = getLayoutInflater().inflate(R.layout.sel_popwin, null);
        // Full width with wrapped height. The popup is built unfocusable here and made focusable
        // two lines later.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // A non-null background is set so the popup window can handle back-key dismissal on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        unitListView = (ListView) popupView.findViewById(R.id.popwin_lv);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        unitListView = (ListView) popupView.findViewById(R.id.sel_pop_lv);
        titleText = (TextView) popupView.findViewById(R.id.title_tv);
        dismissLayout = (RelativeLayout) popupView.findViewById(R.id.dismiss_rl);
        // Clearing first keeps repeated initViews calls from stacking duplicate units into the
        // static list.
        units.clear();
        units.add("米");
        units.add("千克");
        units.add("码");
        // The adapter is created only after the list holds its three units.
        unitAdapter = new AskForDemandUnitAdapter(this);
        unitListView.setAdapter(unitAdapter);
        // This runs last because the listeners attach to views inside the popup as well as to the
        // main layout, and all of those must already be bound.
        setListeners();
    }


    private void setListeners() {
        dismissLayout.setOnClickListener(new AskForDemandDismissListener(this));
        unitLayout.setOnClickListener(new AskForDemandUnitListener(this));
        commitText.setOnClickListener(new AskForDemandCommitListener(this));
        listenButtonLayout.setOnClickListener(new AskForDemandListenListener(this));
        recordLayout.setOnTouchListener(new AskForDemandRecordTouchListener(this));
        deleteLayout.setOnClickListener(new AskForDemandDeleteListener(this));
        unitListView.setOnItemClickListener(new AskForDemandUnitItemListener(this));
        backLayout.setOnClickListener(new AskForDemandBackListener(this));
    }

    /**
     * As a field initializer, this runs while the activity is constructed, before initViews. It
     * receives this instance.
     */
    public Handler handler = new AskForDemandHandler(this);

    @Override
    protected void initData() {
    }


    /**
     * The Umeng pause call is paired with the resume call below, so the analytics session spans
     * only the time the screen is in front.
     */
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
