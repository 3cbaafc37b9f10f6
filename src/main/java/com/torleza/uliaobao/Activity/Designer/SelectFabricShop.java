/*
 * Search entry page that switches between a fabric mode and a shop mode and turns the user's
 * choice into a query for SelectActivity. A query can come from typed text, a suggestion, a hot
 * word, a shop category, a history row, or a cropped photo. Each path writes the query into static
 * fields on MyApplication (searchType, searchContent, searchHandled and sometimes imageSearchFlag
 * or fromHistory), starts SelectActivity, and usually finishes this page. Shop and fabric
 * histories live in the "history" preferences as comma-joined strings: onResume loads them newest
 * first and onPause writes them back. Photo search runs as camera or album, then crop, then
 * search, through request codes 1, 0 and 2 in onActivityResult.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.BusinessSelAdapter;
import com.torleza.uliaobao.Adapter.TagAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.FlowTagLayout;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.View.CustomView.OnFlowItemClickListener;
import com.torleza.uliaobao.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 面料、店铺 搜索关联
 */
public class SelectFabricShop extends BaseActivity {

    /**
     * Filled by loadCategories from the app-wide dictionary. BusinessSelAdapter and the grid click
     * handler read this same list by position, so its order is the order of the grid cells.
     */
    public LinkedList<FenLeiLevel2> categories = new LinkedList<>();
    /**
     * type comes from the launch intent, and 3 opens the page in shop mode. mode is the tab now
     * shown: 1 for fabric and 2 for shop. The tabs change mode, and the text watcher, search
     * action, history click and clear button all read it.
     */
    private int type, mode;
    private TextView titleView, hotWordsTitle;
    private EditText searchEdit;
    private RelativeLayout historyLayout, shopTab, fabricTab, cancelLayout;
    private MyListView listView;
    private ImageView photoSelectView, clearSelectView, clearSearchButton;
    private PopupWindow categoryPopup, photoPopup;
    private BusinessSelAdapter businessAdapter;
    /**
     * While the page is shown, both lists are newest first, as onResume builds them. The search
     * action rewrites them to oldest first just before the page finishes.
     */
    private ArrayList<String> shopHistory = new ArrayList<>();
    private ArrayList<String> fabricHistory = new ArrayList<>();
    /**
     * Filled by loadHotWords. The tag click indexes it by position, so it must match what the tag
     * adapter was given.
     */
    private ArrayList<String> hotWords = new ArrayList<>();
    private TagAdapter tagAdapter;
    private MyGridView shopGridView;
    private FlowTagLayout tagLayout;
    private boolean isHomePage = false;
    private HistoryAdapter2 shopHistoryAdapter, fabricHistoryAdapter;
    /**
     * Starts false, so onPause reverses the lists before saving. The search action sets it to true
     * once it has already put both lists into storage order.
     */
    private boolean historySaved = false;
    private ListView associateListView;
    private View viewLine;
    private boolean associateEnabled = true;
    /**
     * Replaced as a whole on each successful suggestion reply. AssociateAdapter2 and the
     * suggestion click read it by the same positions.
     */
    private ArrayList<String> associateWords = new ArrayList<>();
    private AssociateAdapter2 associateAdapter;
    /**
     * Fixed file names at the root of external storage. Every capture and every crop overwrites
     * the same two files.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private RelativeLayout takePhotoLayout, albumLayout, quitLayout;
    /**
     * Kept in a field because the camera result only reports a result code. The case for request
     * code 1 needs this URI to start the crop.
     */
    private Uri photoUri;
    /**
     * Set just before a crop starts and read again when the crop result (request code 2) arrives.
     */
    private Uri cropUri;
    /**
     * Both point at the "history" preferences file, with keys "shop" and "fabric". One editor is
     * reused for every save.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.select_fabric_shop;
    }

    @Override
    protected void initViews() {
        // Opened first because onResume and saveHistoryList use these fields directly.
        preferences = getSharedPreferences("history", Context.MODE_PRIVATE);
        editor = preferences.edit();
        cancelLayout = (RelativeLayout) findViewById(R.id.cancle_rl);
        titleView = (TextView) findViewById(R.id.sTitle);
        searchEdit = (EditText) findViewById(R.id.select_edit);
        photoSelectView = (ImageView) findViewById(R.id.photo_select);
        hotWordsTitle = (TextView) findViewById(R.id.tv);
        shopGridView = (MyGridView) findViewById(R.id.slectshop_gv);
        tagLayout = (FlowTagLayout) findViewById(R.id.flow_tag_layout);
        tagLayout.setTagCheckedMode(0);
        clearSelectView = (ImageView) findViewById(R.id.clear_select);
        clearSearchButton = (ImageView) findViewById(R.id.del_img);
        listView = (MyListView) findViewById(R.id.list_view);
        historyLayout = (RelativeLayout) findViewById(R.id.rl);
        viewLine = findViewById(R.id.view_line);
        associateListView = (ListView) findViewById(R.id.lv);
        LayoutInflater inflater = getLayoutInflater();
        // Content of the mode-switch dropdown. Its two rows, found below, act as the fabric and
        // shop tabs.
        View view = inflater.from(this).inflate(R.layout.switch_fabric_shop_pop, null);
        inflater = getLayoutInflater();
        inflater.from(this).inflate(R.layout.search_fabric_lv_pop, null);
        fabricTab = (RelativeLayout) view.findViewById(R.id.fabirc);
        shopTab = (RelativeLayout) view.findViewById(R.id.shop);
        // Built non-focusable and made focusable just after. The empty background together with
        // outside-touchable makes a tap outside the dropdown close it.
        categoryPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setFocusable(true);
        categoryPopup.setAnimationStyle(R.style.popwin_fittingal_anim);
        //弹出相册或照相的选择框
        View itemView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        // Full-width popup with the popwin_fittingtr_anim animation, since false is passed. Its
        // dismiss listener returns the window to full opacity after the dimming applied when it
        // opens.
        photoPopup = createPopupWindow(photoPopup, itemView, false);
        takePhotoLayout = (RelativeLayout) itemView.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) itemView.findViewById(R.id.xiangce_rl);
        quitLayout = (RelativeLayout) itemView.findViewById(R.id.quit_rl);
        associateListView = (ListView) findViewById(R.id.lv);
        // Attached before any listener is set, so the first reply from loadAssociateWords already
        // has an adapter to refresh.
        associateAdapter = new AssociateAdapter2();
        associateListView.setAdapter(associateAdapter);
        // Both loads fill lists that initData and the tab handlers later pass to adapters. Hot
        // words arrive asynchronously and are pushed again when the reply lands.
        loadHotWords();
        loadCategories();
        initListeners();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // type 3 selects the shop layout below, and any other value selects fabric.
        isHomePage = intent.getBooleanExtra("isHomePage", false);
        type = intent.getIntExtra("type", 0);
        String selectText = getIntent().getStringExtra("selecttext");
        if (type == 3) {
            mode = 2;
            titleView.setText("店铺");
            // When the incoming text equals the placeholder string, it is shown only as a hint.
            // Otherwise it fills the box with the cursor at the end. A missing extra is null,
            // which fails the check, and setText(null) leaves the box empty.
            if ("请输入店铺名称".equals(selectText)) {
                searchEdit.setHint(selectText);
            } else {
                searchEdit.setText(selectText);
                searchEdit.setSelection(searchEdit.getText().toString().length());
            }
            photoSelectView.setVisibility(View.GONE);
            hotWordsTitle.setText("主营业务");
            shopGridView.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            // Shows the history header only when this mode's list has entries. onResume checks
            // this again once it has read the lists from preferences.
            if (shopHistory.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
            // The grid adapter shares the categories list itself, so category flags changed later
            // are seen by the adapter.
            businessAdapter = new BusinessSelAdapter(categories, this);
            shopGridView.setAdapter(businessAdapter);
            businessAdapter.dateChanged(categories);
            shopHistoryAdapter = new HistoryAdapter2(2);
            listView.setAdapter(shopHistoryAdapter);
            shopHistoryAdapter.notifyDataSetChanged();
        } else {
            mode = 1;
            titleView.setText("面料");
            if ("请输入面料名称".equals(selectText)) {
                searchEdit.setHint(selectText);
            } else {
                searchEdit.setText(selectText);
                searchEdit.setSelection(searchEdit.getText().toString().length());
            }
            photoSelectView.setVisibility(View.VISIBLE);
            hotWordsTitle.setText("热词推荐");
            shopGridView.setVisibility(View.GONE);
            tagLayout.setVisibility(View.VISIBLE);
            if (fabricHistory.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
            tagAdapter = new TagAdapter(this, false);
            tagLayout.setAdapter(tagAdapter);
            // Copies whatever hot words have arrived so far, which may be none. loadHotWords
            // refreshes the tag adapter when its reply comes back.
            tagAdapter.onlyAddAll(hotWords);
            fabricHistoryAdapter = new HistoryAdapter2(1);
            listView.setAdapter(fabricHistoryAdapter);
            fabricHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取联想词的方法
     *
     * @param str 输入的内容
     */
    private void loadAssociateWords(String str) {
        // Posts the keyword with a fixed size of "10" and no progress dialog. The account id is
        // read from app-wide preferences, with "" when absent.
        String currentUserId = MyApplication.preferences.getString("iAccountID", "");
        HashMap map = new HashMap();
        map.put("keyword", str);
        map.put("size", "10");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(currentUserId);
        bean.setUrl("http://api.fabric-search.example/v2/search/getAssociateWord");
        bean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(this, "noDialog");
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int status) {
                try {
                    // The data array is read before the code is checked. A reply without it throws
                    // into the catch, and the previous suggestions stay as they were.
                    if (200 == status && null != response) {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = jsonObject.getJSONArray("data");
                        //获取返回码
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // Old suggestions are dropped only on code 0. The list is then shown
                            // only if the reply held at least one word.
                            associateWords.clear();
                            for (int i = 0; i < array.length(); i++) {
                                associateWords.add((String) array.get(i));

                            }
                            Log.e("123", "联想词长度==" + associateWords.size());
                            if (associateWords.size() > 0) {
                                associateListView.setVisibility(View.VISIBLE);
                            } else {
                                associateListView.setVisibility(View.GONE);
                            }
                            associateAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListeners() {
        // Tapping a suggestion runs a fabric text search (type 2, text flag "0") for that word.
        associateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetFilter();
                Intent intent = new Intent(SelectFabricShop.this, SelectActivity.class);
                startActivity(intent);
                MyApplication.imageSearchFlag = "0";
                MyApplication.searchType = 2;
                MyApplication.searchContent = associateWords.get(position);
                MyApplication.searchHandled = false;
                finish();
            }
        });
        // Emptying the box runs the text watcher again. With no text, the watcher hides both the
        // clear button and the suggestion list.
        clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shop mode with text shows the clear button and requests nothing. Fabric mode
                // never shows it. For example, "ab " in fabric mode requests suggestions for "ab",
                // while "   " trims to empty and hides the list.
                if (mode == 2 && s != null && s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    if (associateEnabled && s != null && s.toString().trim().length() > 0) {
                        Log.e("123", "输入的内容==" + s.toString().trim());
                        String string = s.toString().trim();
                        Log.e("123", "联想字==" + string);
                        loadAssociateWords(string);
                    } else {
                        associateListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the mode dropdown under the title, shifted 20 px left and 5 px down,
                // unless it is already open.
                if (!categoryPopup.isShowing()) {
                    categoryPopup.showAsDropDown(v, -20, 5);
                }
            }
        });

        fabricTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the fabric layout the same way initData does, with new adapters over
                // the same lists. The hint is reset, but any typed text stays.
                mode = 1;
                titleView.setText("面料");
                searchEdit.setHint("请输入面料名称");
                photoSelectView.setVisibility(View.VISIBLE);
                hotWordsTitle.setText("热词推荐");
                shopGridView.setVisibility(View.GONE);
                tagLayout.setVisibility(View.VISIBLE);
                if (fabricHistory.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
                tagAdapter = new TagAdapter(SelectFabricShop.this, false);
                tagLayout.setAdapter(tagAdapter);
                tagAdapter.onlyAddAll(hotWords);
                fabricHistoryAdapter = new HistoryAdapter2(1);
                listView.setAdapter(fabricHistoryAdapter);
                fabricHistoryAdapter.notifyDataSetChanged();
                categoryPopup.dismiss();
            }
        });

        shopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the shop layout the same way initData does for type 3. The category
                // grid gets a new adapter over the shared categories list.
                mode = 2;
                titleView.setText("店铺");
                searchEdit.setHint("请输入店铺名称");
                photoSelectView.setVisibility(View.GONE);
                hotWordsTitle.setText("主营业务");
                shopGridView.setVisibility(View.VISIBLE);
                tagLayout.setVisibility(View.GONE);
                if (shopHistory.size() > 0) {
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    historyLayout.setVisibility(View.GONE);
                }
                businessAdapter = new BusinessSelAdapter(categories, SelectFabricShop.this);
                shopGridView.setAdapter(businessAdapter);
                businessAdapter.dateChanged(categories);
                shopHistoryAdapter = new HistoryAdapter2(2);
                listView.setAdapter(shopHistoryAdapter);
                shopHistoryAdapter.notifyDataSetChanged();
                categoryPopup.dismiss();
            }
        });

        // Any editor action, such as the keyboard's search or enter key, runs the search for the
        // trimmed text and always consumes the event.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                resetFilter();
                String searchText = searchEdit.getText().toString().trim();
                Intent intent = new Intent(SelectFabricShop.this, SelectActivity.class);
                // Marks the lists as already in storage order (oldest first), so saveHistoryList
                // skips its own reversal and writes them as they stand.
                historySaved = true;
                // Reverses the list of the other mode, turning it from newest first into the
                // oldest-first order that saveHistoryList will now write as it stands.
                Collections.reverse(mode == 1 ? shopHistory : fabricHistory);
                if (mode == 1) {
                    boolean hasEquals = false;
                    // Drops a stored copy of the same text, so a repeated search moves to the
                    // newest slot instead of appearing twice.
                    for (int i = 0; i < fabricHistory.size(); i++) {
                        if (searchText.equals(fabricHistory.get(i))) {
                            fabricHistory.remove(i);
                            hasEquals = true;
                        }
                    }
                    // Drops index 2, the oldest of a newest-first list, when a new non-empty term
                    // would add a fourth entry. For example, [c,b,a] plus "d" becomes [c,b].
                    if (fabricHistory.size() >= 3 && !"".equals(searchText) && !hasEquals) {
                        fabricHistory.remove(2);
                    }
                    // Reverses into oldest first and appends the new term last. Tracing [c,b] with
                    // "d" gives [b,c,d], stored as "b,c,d", which onResume reads back as [d,c,b].
                    // A repeated "b" on [c,b,a] ends as [a,c,b].
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(fabricHistory);
                    fabricHistory.clear();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            fabricHistory.add(arrayList.get(arrayList.size() - i - 1));
                        }
                    }
                    if (searchText != null && searchText.length() > 0) {
                        fabricHistory.add(searchText);
                    }
                    fabricHistoryAdapter.notifyDataSetChanged();
                    // Typed fabric search: type 2 with the text flag "0". Empty text is still
                    // searched but is not added to the history.
                    MyApplication.imageSearchFlag = "0";
                    MyApplication.searchType = 2;
                    MyApplication.searchContent = searchText;
                    MyApplication.searchHandled = false;
                    startActivity(intent);
                } else {
                    // Same history steps for shop names. The typed shop search uses type 5 and
                    // leaves imageSearchFlag untouched.
                    boolean hasEquals = false;
                    for (int i = 0; i < shopHistory.size(); i++) {
                        if (searchText.equals(shopHistory.get(i))) {
                            shopHistory.remove(i);
                            hasEquals = true;
                        }
                    }
                    if (shopHistory.size() >= 3 && !"".equals(searchText) && !hasEquals) {
                        shopHistory.remove(2);
                    }
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.addAll(shopHistory);
                    shopHistory.clear();
                    if (arrayList != null && arrayList.size() > 0) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            shopHistory.add(arrayList.get(arrayList.size() - i - 1));
                        }
                    }
                    if (searchText != null && searchText.length() > 0) {
                        shopHistory.add(searchText);
                    }
                    shopHistoryAdapter.notifyDataSetChanged();
                    MyApplication.searchType = 5;
                    MyApplication.searchContent = searchText;
                    MyApplication.searchHandled = false;
                    startActivity(intent);
                }
                // The page closes after either search. onPause then saves both lists in the order
                // prepared above.
                finish();
                return true;
            }
        });
        shopGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Marks the tapped category as checked and searches by its id as text with type 3,
                // for example "12".
                categories.get(position).setIsChecked(true);
                Intent intent = new Intent(SelectFabricShop.this, SelectActivity.class);
                MyApplication.searchType = 3;
                MyApplication.searchContent = categories.get(position).getId() + "";
                MyApplication.searchHandled = false;
                startActivity(intent);
                finish();
            }
        });
        tagLayout.setTagCheckedMode(0);
        tagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                resetFilter();
                Intent intent = new Intent(SelectFabricShop.this, SelectActivity.class);
                startActivity(intent);
                MyApplication.searchType = 2;
                MyApplication.searchContent = hotWords.get(position);
                MyApplication.searchHandled = false;
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History rows are searched with fromHistory set to true: type 2 for fabric and
                // type 4 for shop. The position indexes the newest-first list the adapter shows.
                resetFilter();
                Intent intent = new Intent(SelectFabricShop.this, SelectActivity.class);
                MyApplication.fromHistory = true;
                if (mode == 1) {
                    String searchText = fabricHistory.get(position);
                    MyApplication.searchType = 2;
                    MyApplication.searchContent = searchText;
                    MyApplication.searchHandled = false;
                    startActivity(intent);
                } else {
                    String searchText = shopHistory.get(position);
                    MyApplication.searchType = 4;
                    MyApplication.searchContent = searchText;
                    MyApplication.searchHandled = false;
                    startActivity(intent);
                }
                finish();
            }
        });
        // Clears only the history of the current mode. Preferences follow in onPause.
        clearSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    fabricHistory.clear();
                    fabricHistoryAdapter.notifyDataSetChanged();
                } else {
                    shopHistory.clear();
                    shopHistoryAdapter.notifyDataSetChanged();
                }
                historyLayout.setVisibility(View.GONE);
            }
        });

        //照相
        photoSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before opening the photo chooser at the bottom, then
                // dims the page to half opacity until the popup is dismissed.
                final View v1 = getWindow().peekDecorView();
                if (null != v1) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v1.getWindowToken(), 0); //强制隐藏键盘
                }
                if (!photoPopup.isShowing()) {//在底部显示的选择框
                    photoPopup.showAtLocation(v1, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });
        //取消
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        });
        //相机
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a file URI on older systems. From Android N on, the same file is shared
                // through the app's FileProvider authority, because file URIs cannot be handed to
                // the camera app there. Request code 1 brings the result back to onActivityResult.
                if (CommonUtils.isSdcardMounted()) {
                    photoUri = Uri.fromFile(photoFile);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
                    }
                    ImageUtil.takePhoto((Activity) context, photoUri, 1);
                    if (photoPopup != null && photoPopup.isShowing()) {
                        photoPopup.dismiss();
                    }
                } else {
                    Toast.makeText(SelectFabricShop.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });
        //相册选择
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the gallery with request code 0, whose result is then sent to cropping.
                ImageUtil.openAlbum((Activity) context, 0);
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        });


    }

    /**
     * Restores the filter selections through a FilterPopupView built on SelectActivity.instance
     * before each text search. Any exception is printed and ignored, so navigation still goes
     * ahead.
     */
    private void resetFilter() {
        try {
            FilterPopupView fp = new FilterPopupView(SelectActivity.instance, false);
            fp.restoreSelections();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has saved both lists; onResume rebuilds them from preferences.
        shopHistory.clear();
        fabricHistory.clear();
    }


    /**
     * 加载热词
     */
    private void loadHotWords() {
        // Fetches the hot words for the fabric tab, using the default NetworkRequest constructor
        // rather than the "noDialog" one used for suggestions.
        String currentUserId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(currentUserId);
        bean.setUrl("http://api.fabric-search.example/v2/search/getKeyWord");
        NetworkRequest request = new NetworkRequest(this);
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int statusCode) {
                if (200 == statusCode && null != response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray array = jsonObject.getJSONArray("data");
                        int code = jsonObject.getInt("code"); // 获取返回码
                        if (code == 0) { // 请求成功
                            // Each array element is an object whose sContent string becomes one
                            // tag. The list is replaced only when the reply's code is 0.
                            hotWords.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                hotWords.add(object.getString("sContent"));
                            }
                            // hotWords is filled before either adapter is touched. So if these
                            // calls fail, for example when the fabric adapters have not been built
                            // yet, the fabric tab still shows the words when it is opened later.
                            tagAdapter.onlyAddAll(hotWords);
                            fabricHistoryAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadCategories() {
        // Uses the dictionary only once it has loaded, and clears every checked flag so no
        // category starts out selected.
        if (MyApplication.dataDictLoaded) {
            categories.addAll(MyApplication.allClassify.getCategory());
            for (int i = 0; i < categories.size(); i++) {
                categories.get(i).setIsChecked(false);
            }
        } else {
            // Otherwise starts loading the dictionary and shows a toast. categories stays empty,
            // so the shop grid has no cells on this visit.
            AppStartActivity.loadDataDictionary(this);
            Toast.makeText(this, "网络异常请重试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onPause() {
        // Saves both lists every time the page leaves the foreground, including the finish after a
        // search.
        super.onPause();
        saveHistoryList("shop", shopHistory);
        saveHistoryList("fabric", fabricHistory);
    }

    // When no search ran, the lists are still newest first. They are reversed here so that
    // storage always holds oldest first, the order onResume expects. An empty list removes the
    // key, so onResume reads "" and shows no history.
    private void saveHistoryList(String key, ArrayList<String> list) {
        // Works on a copy, so reversing it for storage leaves the live list in the newest-first
        // order the adapters show.
        ArrayList<String> stored = new ArrayList<>(list);
        if (!historySaved) {
            Collections.reverse(stored);
        }
        if (stored.size() > 0) {
            editor.putString(key, TextUtils.join(",", stored)).commit();
        } else {
            editor.remove(key).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads both strings, splits them on commas, and adds the parts back to front, so storage
        // order "b,c,d" becomes the in-memory list [d,c,b].
        String shopString = preferences.getString("shop", "");
        String fabricString = preferences.getString("fabric", "");
        shopHistory.clear();
        fabricHistory.clear();
        if (shopString != null && shopString.length() > 0) {
            String[] s = shopString.split("[,]");
            for (int i = 0; i < s.length; i++) {
                shopHistory.add(s[s.length - i - 1]);
            }
        }
        if (fabricString != null && fabricString.length() > 0) {
            String[] s = fabricString.split("[,]");
            for (int i = 0; i < s.length; i++) {
                fabricHistory.add(s[s.length - i - 1]);
            }
        }
        // Chooses which list decides the header by the launch type, not by the current mode.
        if (type == 3) {
            if (shopHistory.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            if (fabricHistory.size() > 0) {
                historyLayout.setVisibility(View.VISIBLE);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one history list over the live fields: type 1 reads fabricHistory and any other value
     * reads shopHistory.
     */
    class HistoryAdapter2 extends BaseAdapter {
        private int type;

        public HistoryAdapter2(int type) {
            this.type = type;
        }

        @Override
        public int getCount() {
            return type == 1 ? fabricHistory.size() : shopHistory.size();
        }

        @Override
        public Object getItem(int arg0) {
            return type == 1 ? fabricHistory.get(arg0) : shopHistory.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View arg1, ViewGroup arg2) {
            // Inflates a fresh row on each call instead of reusing the recycled view, then binds
            // the text at this position.
            arg1 = LayoutInflater.from(SelectFabricShop.this).inflate(R.layout.select_history_item, null);
            TextView historyText = (TextView) arg1.findViewById(R.id.history_tv);
            final ImageView deleteImage = (ImageView) arg1.findViewById(R.id.delete_img);
            if (type == 1) {
                historyText.setText(fabricHistory.get(position));
            } else {
                historyText.setText(shopHistory.get(position));
            }
            deleteImage.setTag(position);
            // Deletes from the in-memory list only; preferences are updated in onPause. The
            // history header hides once the list is empty.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set to this same position when the row is bound, so the check
                    // matches for clicks on the row as last bound.
                    if ((Integer) deleteImage.getTag() == position) {
                        if (type == 1) {
                            fabricHistory.remove(position);
                            if (fabricHistory.size() == 0) {
                                historyLayout.setVisibility(View.GONE);
                            }
                        } else {
                            shopHistory.remove(position);
                            if (shopHistory.size() == 0) {
                                historyLayout.setVisibility(View.GONE);
                            }
                        }
                        HistoryAdapter2.this.notifyDataSetChanged();
                    }
                }
            });
            return arg1;
        }
    }

    /**
     * Lists the current associateWords, one text row per word, with a fresh view inflated for each
     * row.
     */
    class AssociateAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return associateWords.size();
        }

        @Override
        public Object getItem(int position) {
            return associateWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(SelectFabricShop.this).inflate(R.layout.search_fabric_associate_lv_item, null);
            ((TextView) convertView.findViewById(R.id.content_tv)).setText(associateWords.get(position));
            return convertView;
        }
    }

    /**
     * 初始化弹窗
     */
    protected PopupWindow createPopupWindow(PopupWindow popup_window, View popup_view_layout, Boolean isRightTop) {
        // The popup_window argument is not read; a new window is always built, full width and
        // wrap-content height. isRightTop picks popwin_fittingal_anim when true and
        // popwin_fittingtr_anim when false.
        PopupWindow window = new PopupWindow(popup_view_layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // 设置允许在外点击消失
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(new DismissListener());
        if (isRightTop) {
            window.setAnimationStyle(R.style.popwin_fittingal_anim);
        } else {
            window.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return window;
    }

    /**
     * PopupWindow消失监听
     */
    class DismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // 改变backgroundAlpha;
            setWindowAlpha(1f);
        }
    }

    /*
     * 设置当前页面透明度
     */
    @Override
    public void setWindowAlpha(float f) {
        // Changes the alpha of the whole activity window, where 0.5 dims it while the photo
        // chooser is open and 1 restores it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled camera, album or crop does
        // nothing. Request codes 0 and 1 lead to a crop, and request code 2 leads to the search.
        if (resultCode != 0) { // 返回成功
            switch (requestCode) {
                case 0:
                    // Resolves the picked image to a file path and back to a URI, wraps it through
                    // FileProvider from Android N on, and crops it into cropFile.
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        Uri uri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(this, data.getData()));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider", new File(uri.getPath()));
                        }
                        ImageUtil.cropImage(this, uri, cropUri, 2);
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // Crops the photo the camera wrote to photoUri into cropFile, and the
                        // result returns with request code 2.
                        ImageUtil.cropImage(this, photoUri, cropUri, 2);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 2:
                    // Image search: type 6 with flag "1", and the content is the cropped file's
                    // path. Unlike the text paths, this one starts SelectActivity without
                    // finishing this page.
                    if (cropUri != null) {
                        File file = ImageUtil.getFileFromUri(cropUri, context);
                        Intent intent = new Intent(this, SelectActivity.class);
                        MyApplication.imageSearchFlag = "1";
                        MyApplication.searchType = 6;
                        MyApplication.searchContent = file.getPath();
                        MyApplication.searchHandled = false;
                        startActivity(intent);
                    }
                    break;
            }
        }
        // Passed on to the base class for every request code, including cancelled results.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
