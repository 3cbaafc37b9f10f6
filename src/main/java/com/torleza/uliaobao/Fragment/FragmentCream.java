/*
 * Shows a paged grid of fabric search results for an uploaded image, and lets the user take or
 * pick a new photo, crop it, upload it and search again with it. A photo popup starts the camera
 * (request 1) or the gallery (request 0), and onActivityResult sends either image to a crop
 * activity (request 2). When the crop returns, uploadImage sends the file and stores the returned
 * remote URL in MyApplication.cityName and the local path in MyApplication.channelName, then
 * reloads the categories and calls searchFabrics. searchFabrics, pull-down and pull-up all post to
 * the same search endpoint with imgurl taken from MyApplication.cityName, a 1-based pageNum and an
 * optional classifyId. They share currentPage, totalPages, fabricResults and classifyId, and
 * updateViewVisibility switches between the filter bar, the retry image and the no-result layout.
 */
package com.torleza.uliaobao.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.FabricResultAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Bean.JavaUploadImgBean;
import com.torleza.uliaobao.Bean.SearchClassifyBean;
import com.torleza.uliaobao.Bean.SearchClassifyItemBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultExternalBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.utils.ImageUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 描述: 此项目中的精品面料主页
 */
public class FragmentCream extends Fragment {

    /**
     * totalPages is derived from the server's total count at 20 items per page; currentPage is the
     * 1-based page last requested and drives pull-up paging.
     */
    private   int                          totalPages       = 0, currentPage = 1, initialPage = 1;
    /**
     * The adapter is built around this same list and is handed it again on every dataChange.
     * searchFabrics and pull-down replace its contents, pull-up appends to it, and grid item
     * clicks index into it by position.
     */
    LinkedList<SelectFrabicResultBean>     fabricResults    = new LinkedList<>();
    /**
     * Shared by searchFabrics and both refresh handlers; each one overwrites the URL, user id and
     * body before posting, so no earlier request's values carry over.
     */
    private   JavaHttpBean                 requestBean      = new JavaHttpBean();
    private   RelativeLayout               listContainer, callLayout, publishLayout, nextLayout, titleLayout;
    private   LinearLayout                 typeLayout, telCallLayout, errorLayout;
    private ImageView emptyImage, gotoTopButton, filterArrow;
    /**
     * Static, so it is shared by every instance of this fragment and is reachable from the static
     * showPhotoPopup; initViews replaces it each time the view is built.
     */
    private static PopupWindow                   photoPopup;
    private PopupWindow                          classifyPopup;
    private RelativeLayout                       takePhotoLayout, pickPhotoLayout, quitLayout;
    private TextView                             uploadButton, filterText;
    private FabricResultAdapter                  fabricAdapter;
    private PullToRefreshGridView                refreshGrid;
    private GridView                             gridView;
    private View                                 rootView, popupView, dividerLine;
    private String                               sourceImagePath;
    /**
     * After loadClassifyItems succeeds, index 0 is a synthetic "全部面料" entry carrying the total
     * count, followed by the server's categories; at most one entry is checked at a time.
     */
    private ArrayList<SearchClassifyItemBean>    classifyItems    = new ArrayList<>();
    private FragmentCream.ClassifyAdapter classifyAdapter;
    /**
     * True from initViews until a classification response with status 200 arrives; while it is
     * true, every searchFabrics call also fetches the category list.
     */
    private boolean                              needsClassifyRefresh = true;
    /**
     * An empty string means no category filter, and the classifyId key is then left out of the
     * request. The refresh handlers read this field, while searchFabrics takes its classId
     * argument instead.
     */
    private String classifyId         = "";
    /**
     * Fixed paths in the external storage root, so each new capture or crop overwrites the
     * previous file.
     */
    private File   cameraFile         = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg"), cropFile = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * cameraUri is set just before the camera starts and is reused as the crop source for request
     * 1; cropUri is set before the crop starts and is read back when request 2 returns.
     */
    private Uri    cameraUri, cropUri;
    /**
     * Receives the decoded cropped image when request 2 returns; being public static, it outlives
     * this fragment instance.
     */
    public static Bitmap sharedBitmap;
    private Bitmap croppedBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates here; child views are looked up later in initViews from onActivityCreated,
        // so they are null until then.
        rootView = inflater.inflate(R.layout.fragment_cream_frabic, null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the shared static popup only if it still holds this instance's content view,
        // so tearing down an older instance cannot close a popup that a newer instance created.
        if (photoPopup != null && photoPopup.getContentView() == popupView) {
            photoPopup.dismiss();
            photoPopup = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // initViews must run before setListeners, because the listeners are attached to views it
        // finds, including classifyListView and the popup's children.
        initViews(rootView);
        setListeners();
        // The automatic first search runs only when MyApplication.unreadCount equals 6;
        // onActivityResult sets it to 0.
        if (MyApplication.unreadCount == 6) {
            searchFabrics(MyApplication.cityName, "");
        }
    }

    // 初始化ui控件和弹出菜单
    private void initViews(View rootView) {

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.cream_title);
        callLayout = (RelativeLayout) rootView.findViewById(R.id.cream_serah_fabic);
        publishLayout = (RelativeLayout) rootView.findViewById(R.id.cream_serah_iphone);
        nextLayout = (RelativeLayout) rootView.findViewById(R.id.next_rel);

        View crea = rootView.findViewById(R.id.cream_gr);
        refreshGrid = (PullToRefreshGridView) crea.findViewById(R.id.grid_view);
        // The adapter receives the shared fabricResults list, so changes to that list reach the
        // grid once dataChange is called.
        fabricAdapter = new FabricResultAdapter(getActivity(), fabricResults, true);
        refreshGrid.setAdapter(fabricAdapter);
        // The inner GridView is needed for the scroll listener and setSelection; item clicks and
        // refresh listeners go on the pull-to-refresh wrapper.
        gridView = refreshGrid.getRefreshableView();
        gotoTopButton = (ImageView) rootView.findViewById(R.id.select_cream_gototop);
        emptyImage = (ImageView) rootView.findViewById(R.id.no_findlist_img);
        // 无结果提示
        errorLayout = (LinearLayout) rootView.findViewById(R.id.cream_linearlayout_err);
        errorLayout.setVisibility(View.GONE);
        typeLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_type);
        dividerLine = rootView.findViewById(R.id.view_line);
        filterText = (TextView) rootView.findViewById(R.id.tv_shaixuan);
        filterArrow = (ImageView) rootView.findViewById(R.id.iv_shaixuan);

        listContainer = (RelativeLayout) rootView.findViewById(R.id.cream_list);
        // 联系采购
        telCallLayout = (LinearLayout) rootView.findViewById(R.id.cream_tel_call);
        uploadButton = (TextView) rootView.findViewById(R.id.cream_butt_up);

        popupView = getActivity().getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        // With isHxz false, the popup gets the popwin_fittingtr_anim animation. The returned
        // instance is stored in the static field; the argument passed in is simply replaced.
        photoPopup = createPopup(photoPopup, popupView, false);

        takePhotoLayout = (RelativeLayout) popupView.findViewById(R.id.paizhao_rl);
        pickPhotoLayout = (RelativeLayout) popupView.findViewById(R.id.xiangce_rl);
        quitLayout = (RelativeLayout) popupView.findViewById(R.id.quit_rl);

        View classifyPopupView = getActivity().getLayoutInflater().inflate(R.layout.search_fabric_lv_pop, null);
        // Full-screen category popup. Its PopupDismissListener restores the window alpha and the
        // filter label's colour and arrow when it closes.
        classifyPopup = new PopupWindow(classifyPopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        photoPopup.setOutsideTouchable(true);
        classifyPopup.setFocusable(true);
        classifyPopup.setOnDismissListener(new PopupDismissListener());
        classifyPopup.setAnimationStyle(R.style.popwin_fittingal_anim);

        classifyListView = (ListView) classifyPopupView.findViewById(R.id.lv);
        classifyAdapter = new FragmentCream.ClassifyAdapter();
        classifyListView.setAdapter(classifyAdapter);

        // Reset here so that the first searchFabrics after the view is rebuilt fetches the
        // categories again.
        needsClassifyRefresh = true;
    }

    private void setDialogWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        // The dialog width is 76% of the screen, truncated to an int; for example, a 1080 px wide
        // display gives 820 (from 820.8).
        p.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76

        window.setAttributes(p);
    }

    // 监听各种list加载、选择
    public void setListeners() {

        // Tapping the retry image searches again with the current image URL and no category
        // filter.
        emptyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchFabrics(MyApplication.cityName, "");
            }
        });

        typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle: if the popup is closed, it opens below the divider and the
                // label turns blue with an up arrow; otherwise it is dismissed, and
                // PopupDismissListener restores the grey label and down arrow.
                if (classifyPopup != null && !classifyPopup.isShowing()) {
                    classifyPopup.showAsDropDown(dividerLine);
                    filterText.setTextColor(getResources().getColor(R.color.blue_theme));
                    filterArrow.setImageResource(R.drawable.arrow_up);
                    classifyAdapter.notifyDataSetChanged();
                } else if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                    classifyAdapter.notifyDataSetChanged();
                }

            }
        });

        classifyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the already-checked category only closes the popup without a new
                // request. Otherwise all checks are cleared, the chosen item is checked, and the
                // label shows "分类筛选" for index 0 or "name(num)" for others before the filtered
                // search runs.
                if (!classifyItems.get(position).isChecked()) {
                    for (int i = 0; i < classifyItems.size(); i++) {

                        classifyItems.get(i).setIsChecked(false);
                    }
                    classifyItems.get(position).setIsChecked(true);
                    if (position == 0) {
                        filterText.setText("分类筛选");

                    } else {
                        filterText.setText(classifyItems.get(position).getName() + "(" + classifyItems.get(position).getNum() + ")");

                    }
                    // Stored so that later pull-down and pull-up requests keep the same category
                    // filter.
                    classifyId = classifyItems.get(position).getId();

                    searchFabrics(MyApplication.cityName, classifyItems.get(position).getId());

                }

                if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                    classifyAdapter.notifyDataSetChanged();
                }

            }

        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the event, then shows the photo popup at the bottom of the root view and
                // dims the window to half opacity.
                AnalyticsHelper.onEvent(getActivity(), "photoBtn");
                showPhotoPopup(rootView, getActivity());
            }
        });

        // 取消弹出层
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        });

        // 拍照
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes its output to cameraFile in external storage, so the capture
                // is only attempted when storage is mounted.
                if (CommonUtils.isSdcardMounted()) {

                    //拍照前生成图片路径
                    cameraUri = Uri.fromFile(cameraFile);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        cameraUri = FileProvider.getUriForFile(getActivity(), "com.torleza.uliaobao.fileprovider", cameraFile);
                    }

                    Intent intent = new Intent();
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // The grant flags let the camera app write to the content URI it is given.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    // Request code 1 is handled by case 1 in onActivityResult, which crops
                    // cameraUri.
                    startActivityForResult(intent, 1);
                    if (photoPopup != null && photoPopup.isShowing()) {
                        photoPopup.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }

            }
        });

        // 从相册选择图片
        pickPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setAction(Intent.ACTION_PICK);
                // Request code 0 is handled by case 0 in onActivityResult, which resolves the
                // picked image to a file path and crops it.
                startActivityForResult(intent, 0);

                if (photoPopup != null && photoPopup.isShowing()) {
                    photoPopup.dismiss();
                }
            }
        });

        // 发布求购
        callLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Logged-in users go through the profile-completeness check before publishing; all
                // other users are sent to the login screen instead.
                if (ActivityHelper.isLoggedIn()) {// 判断是否登录
                    checkProfileAndPublish();
                } else {
                    Intent intent = new Intent(getActivity(), LoginFirstActivity.class);
                    startActivity(intent);
                }

            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once the first visible item index reaches 4; for
                // example, scrolling so that item 4 is at the top shows it, and scrolling back to
                // item 3 hides it.
                if (firstVisibleItem >= 4) {
                    gotoTopButton.setVisibility(View.VISIBLE);
                } else {
                    gotoTopButton.setVisibility(View.GONE);
                }
            }
        });

        // 返回顶部
        gotoTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setSelection(0);
            }
        });

        // 打电话
        publishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirmation dialog whose positive button starts ACTION_CALL, which dials
                // directly and needs the CALL_PHONE permission; the negative button only
                // dismisses.
                CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity())
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:4001234567"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // The width is set before show, and touches outside the dialog do not cancel it,
                // so the user must choose a button.
                setDialogWidth(dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });
        // 打电话
        telCallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same call dialog as the publish layout's, attached to the no-result contact
                // area.
                CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity())
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:4001234567"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }

                        }).create();
                setDialogWidth(dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });

        titleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title and the next layouts both open UploadPicMethod with the extra photo
                // set to "1".
                Intent intent = new Intent(getActivity(), UploadPicMethod.class);
                intent.putExtra("photo", "1");
                startActivity(intent);
            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadPicMethod.class);
                intent.putExtra("photo", "1");
                startActivity(intent);
            }
        });

        // gridView item的点击事件
        refreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), FabricDetails.class);
                // The tapped position is used directly as an index into fabricResults to get the
                // fabric id for the details screen.
                intent.putExtra("iFabricID", fabricResults.get(position).getFabricId());
                startActivity(intent);
            }
        });
        // 下拉刷新，上拉加载
        refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

                // 下拉刷新
                Gson gson = new Gson();
                HashMap<String, Object> map = new HashMap<>();

                String iAccountID = MyApplication.preferences.getString("iAccountID", null);
                String iSessionid = MyApplication.preferences.getString("key", null);

                // Pull-down always restarts from page 1. Unlike searchFabrics, it takes the filter
                // from the classifyId field.
                currentPage = 1;

                map.put("imgurl", MyApplication.cityName);
                map.put("pageNum", currentPage + "");
                map.put("iUid", iAccountID);
                if( classifyId.length() > 0 ){
                    map.put("classifyId", classifyId);
                }
                requestBean.setUrl("http://api.fabricapp.example/v2/search/searchByImg");
                requestBean.setUserId(iAccountID);
                requestBean.setRequetboby(map);

                new NetworkRequest(getActivity()).postMap(requestBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String response, int result) {
                        // Called first so that the refresh indicator stops on every outcome,
                        // including non-200 responses and parse failures.
                        refreshGrid.onRefreshComplete();
                        try {
                            if (result == 200) {
                                if (!response.isEmpty()) {
                                    Gson gson = new Gson();
                                    SelectFrabicResultExternalBean selectFrabicList = gson.fromJson(response, SelectFrabicResultExternalBean.class);
                                    // If the data list is null, the old results stay in place and
                                    // visibility is judged on them.
                                    if (selectFrabicList.getData() != null) {
                                        if (selectFrabicList.getData().size() > 0) {
                                            int count = selectFrabicList.getCount();
                                            // This is a ceiling division: count 45 gives 45 % 20 =
                                            // 5 > 0, so 2 + 1 = 3 pages; count 40 gives exactly 2
                                            // pages.
                                            totalPages = (count % 20 > 0) ? count / 20 + 1 : count / 20; // 计算总页数
                                            // BOTH enables pull-up paging; an empty page leaves
                                            // only pull-down enabled.
                                            refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                                        } else {
                                            refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                        fabricResults.clear();
                                        fabricResults.addAll(selectFrabicList.getData());
                                        fabricAdapter.dataChange(fabricResults);
                                        currentPage = 1;
                                    }
                                    // Exactly one of the three views is shown: results show the
                                    // filter bar, no results show errorLayout, and failures show
                                    // the retry image.
                                    if (fabricResults.size() > 0) {
                                        updateViewVisibility(true, false, false);
                                    } else {
                                        updateViewVisibility(false, false, true);
                                    }
                                    refreshGrid.onRefreshComplete();

                                } else {

                                    updateViewVisibility(false, true, false);
                                }
                            } else {
                               updateViewVisibility(false, true, false);
                            }
                        } catch (Exception e) {
                            updateViewVisibility(false, true, false);
                            e.printStackTrace();
                        }
                    }
                });
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                // 加载下一页
                HashMap<String, Object> map = new HashMap<>();
                String iAccountID = MyApplication.preferences.getString("iAccountID", null);
                // The page is advanced before the request. Non-200 responses, exceptions and empty
                // data each decrement it again; for example, a failed request for page 3 leaves
                // currentPage at 2.
                currentPage++;
                map.put("imgurl", MyApplication.cityName);
                map.put("pageNum", currentPage + "");
                map.put("iUid", iAccountID);

                if( classifyId.length() > 0 ){
                    map.put("classifyId", classifyId);
                }
                requestBean.setUrl("http://api.fabricapp.example/v2/search/searchByImg");

                requestBean.setUserId(iAccountID);
                requestBean.setRequetboby(map);

                new NetworkRequest(getActivity()).postMap(requestBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String response, int result) {

                        refreshGrid.onRefreshComplete();
                        try {

                            if (result == 200) {

                                if (!response.isEmpty()) {

                                    Gson gson = new Gson();
                                    SelectFrabicResultExternalBean selectFrabicList = gson.fromJson(response, SelectFrabicResultExternalBean.class);

                                    // A null data list throws here and lands in the catch block,
                                    // which also decrements the page.
                                    if (selectFrabicList.getData().size() > 0) {
                                        fabricResults.addAll(selectFrabicList.getData());
                                        fabricAdapter.dataChange(fabricResults);
                                        // Once the last page is loaded (for example, currentPage 3
                                        // with totalPages 3), pull-up is turned off.
                                        if (currentPage >= totalPages) {// 说明已经是最后一页
                                            refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }

                                    } else {// 没有更多数据
                                        Toast.makeText(getActivity(), "没有更多内容了", Toast.LENGTH_SHORT).show();
                                        refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        currentPage--;
                                    }

                                }

                            } else {
                                currentPage--;
                                // The retry image replaces the grid only when nothing at all has
                                // been loaded; otherwise the existing items stay visible.
                                if (fabricResults.size() <= 0) {
                                    updateViewVisibility(false, true, false);
                                }
                            }

                        } catch (Exception e) {
                            currentPage--;
                            if (fabricResults.size() <= 0) {
                                updateViewVisibility(false, true, false);
                            }
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server whether the profile is complete, then either opens the publish screen or the
     * profile screen.
     */
    private void checkProfileAndPublish() {

        // A local bean that shadows the field, so this GET does not disturb the shared search
        // request.
        JavaHttpBean requestBean = new JavaHttpBean();
        requestBean.setUserId(CommonUtils.getAccountId());
        requestBean.setUrl("http://api.fabricapp.example/v2/account/checkInfoPrefect");

        new NetworkRequest(getActivity()).get(requestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int result) {

                try {
                    Log.e("123","判断是否完善个人信息=="+response);
                    // Nothing happens on a non-200 status or a null body. Code 0 with data "1"
                    // opens RelaseBuyActivity with sourceImagePath; any other pair opens
                    // UserInfoFinish.
                    if (200==result && response != null ){
                        int code = new JSONObject(response).optInt("code");//判断是否完善个人信息
                        String data = new JSONObject(response).optString("data");//判断是否完善个人信息

                        if (code==0&&"1".equals(data)){
                            MobclickAgent.onEvent(getActivity(),"supply_click_publishfabric");
                            Intent intent = new Intent(getActivity(), RelaseBuyActivity.class);
                            intent.putExtra("CreamFindXQpath", sourceImagePath);
                            intent.putExtra("CreamFindXQflag",true);
                            startActivity(intent);
                        }else{

                            Intent intent = new Intent(getActivity(), UserInfoFinish.class);//完善个人信息
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the categories for an image URL and rebuilds classifyItems, leaving the first entry
     * selected.
     */
    public void loadClassifyItems(String imgUrl) {
        String iAccountID = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("imgurl", imgUrl);

        JavaHttpBean requestBean = new JavaHttpBean();
        requestBean.setUserId(iAccountID);
        requestBean.setUrl("http://api.fabricapp.example/v2/search/getSearchClassify");
        requestBean.setRequetboby(map);

        new NetworkRequest(getActivity()).postMap(requestBean,  new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int result) {
                if (result == 200) {
                    try {
                        // Cleared before parsing, so even an empty or unparsable body stops later
                        // searches from fetching categories again.
                        needsClassifyRefresh = false;
                        if (!response.isEmpty()) {
                            Gson gson = new Gson();

                            SearchClassifyBean mainList = gson.fromJson(response,
                                    SearchClassifyBean.class);

                            classifyItems.clear();

                            // The synthetic first entry takes its count from the response's total
                            // count; no id is set on it here.
                            SearchClassifyItemBean totalItem = new SearchClassifyItemBean();
                            totalItem.setName("全部面料");
                            totalItem.setNum(mainList.getCount() + "");
                            classifyItems.add(totalItem);

                            if (mainList.getData().size() > 0) {
                                classifyItems.addAll(mainList.getData());
                            }
                            // Reloading the categories always drops any current selection and
                            // clears classifyId.
                            resetClassifyFilter();
                            classifyAdapter.notifyDataSetChanged();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Puts the label back to its default text, checks only index 0 and clears the filter id; with
     * an empty list, only the label and the id change.
     */
    public void resetClassifyFilter() {
        filterText.setText("分类筛选");

        for (int i = 0; i < classifyItems.size(); i++) {
            if (i == 0){
                classifyItems.get(i).setIsChecked(true);
            }else{
                classifyItems.get(i).setIsChecked(false);
            }
        }
        classifyId = "";
        classifyAdapter.notifyDataSetChanged();

    }

    // 搜索面料
    public void searchFabrics(String imgUrl, final String classId) {
        // The category request runs alongside the search, so their responses may arrive in either
        // order.
        if (needsClassifyRefresh)
            loadClassifyItems(MyApplication.cityName);
        // MyApplication.channelName holds the local file path set by uploadImage; it is kept so
        // that publishing can pass the image on.
        sourceImagePath = MyApplication.channelName;
        String iAccountID = MyApplication.preferences.getString("iAccountID", null);
        Gson gson = new Gson();
        // A new search always starts at page 1; pull-up continues from here.
        currentPage = 1;

        HashMap<String, Object> map = new HashMap<>();
        map.put("imgurl", MyApplication.cityName);
        map.put("pageNum", currentPage + "");
        map.put("iUid", iAccountID);
        if( classId.length() > 0 ){
            map.put("classifyId", classId);
        }
        requestBean.setUrl("http://api.fabricapp.example/v2/search/searchByImg");
        requestBean.setUserId(iAccountID);
        requestBean.setRequetboby(map);

        new NetworkRequest(getActivity()).postMap(requestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int result) {

                // Results are cleared as soon as any response arrives, so every failure path
                // leaves an empty grid after dataChange.
                fabricResults.clear();
                try {

                    if (result == 200) {

                        if (!response.isEmpty()) {
                            Gson gson = new Gson();

                            SelectFrabicResultExternalBean selectFrabicList = gson.fromJson(response, SelectFrabicResultExternalBean.class);

                            if (selectFrabicList.getData().size() > 0) {
                                fabricResults.addAll(selectFrabicList.getData());

                                if (fabricResults.size() > 0) {
                                    int count = selectFrabicList.getCount();
                                    // Same ceiling division as pull-down, for example count 21
                                    // gives 2 pages. Pull-up is enabled only when there are items,
                                    // and the mode is not changed when the search comes back
                                    // empty.
                                    totalPages = (count % 20 > 0) ? count / 20 + 1 : count / 20; // 计算总页数
                                    refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                            }
                            if (fabricResults.size() > 0) {
                                // Reports to SensorsTracker whether the image search found
                                // anything.
                                SensorsTracker.trackUploadPicFind(getActivity(), true);
                                updateViewVisibility(true, false, false);
                            } else {
                                SensorsTracker.trackUploadPicFind(getActivity(), false);
                                updateViewVisibility(false, false, true);
                            }

                        } else {
                            updateViewVisibility(false, true, false);
                        }
                    } else {
                        ToastUtil.show(getActivity(), "网络异常请重试");
                        updateViewVisibility(false, true, false);
                    }

                    // The adapter refreshes and the grid jumps to the top on every non-exception
                    // path, including the failure branches.
                    fabricAdapter.dataChange(fabricResults);
                    gridView.setSelection(0);

                } catch (Exception e) {

                    ToastUtil.show(getActivity(), "网络异常请重试");
                    fabricAdapter.dataChange(fabricResults);
                    updateViewVisibility(false, true, false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each flag shows or hides one view on its own; every caller in this class passes exactly one
     * flag as true.
     */
    private void updateViewVisibility(boolean showType, boolean showEmpty, boolean showError) {
        if (showType) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
        if (showEmpty) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
        }
        if (showError) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }



    /**
     * The popupWindow argument is replaced at once, so callers must use the return value. The
     * background drawable and focusable setting let outside touches and the back key dismiss the
     * popup.
     */
    protected PopupWindow createPopup(PopupWindow popupWindow, View popView, Boolean isHxz) {
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        if (isHxz) {
            popupWindow.setAnimationStyle(R.style.popwin_fittingal_anim);
        } else {
            popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return popupWindow;
    }

    // 显示photoPop
    public static void showPhotoPopup(View view, Activity activity) {
        if (!photoPopup.isShowing()) {
            photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpha(0.5f, activity);
    }

    // popWindow消失监听方法
    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f, getActivity());
            if (classifyPopup != null && !classifyPopup.isShowing()) {
                filterText.setTextColor(getResources().getColor(R.color.text_unchecked));
                filterArrow.setImageResource(R.drawable.arrow_down_gary);
            }

        }
    }

    // 设置windos窗体的透明度
    public static void setWindowAlpha(float alpha, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    // 反馈回到面料首页后，裁剪图片，并且上传。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop
        // step does nothing further.
        if (resultCode != 0) {
            switch (requestCode) {
                case 0:// 相册
                    if (CommonUtils.isSdcardMounted()) {
                        //裁剪后图片路径
                        cropUri = Uri.fromFile(cropFile);
                    // The gallery result is resolved to a file path and turned back into a file
                    // URI, which on Android N and above is swapped for a FileProvider content URI.
                    Uri uri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(getActivity(), data.getData()));
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                             uri = FileProvider.getUriForFile(getActivity(), "com.torleza.uliaobao.fileprovider", new File(uri.getPath()));
                        }
                        // The crop writes to cropFile, and request code 2 brings the flow back to
                        // case 2.
                        startCrop(uri, cropUri, 2);
                    } else {
                        Toast.makeText(getContext(), "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:// 相机
                    if (CommonUtils.isSdcardMounted()) {
                        //裁剪后图片路径
                        cropUri = Uri.fromFile(cropFile);
                        // Crops the photo the camera wrote through the cameraUri set before
                        // capture.
                        startCrop(cameraUri, cropUri, 2);

                    } else {
                        Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 2:
                    // cropUri stays null if no crop was started by this instance, so the upload is
                    // skipped.
                    if (cropUri != null) {
                        File imgPath = ImageUtil.getFileFromUri(cropUri, getContext());
                        // The cropped file is decoded into the static bitmap and then uploaded,
                        // which starts a new search when the upload succeeds.
                        sharedBitmap = ImageUtil.getBitmapFromUri(cropUri, getContext());
                        uploadImage(imgPath);
                    }
                    break;
            }

        }
        // Reset after every result, including cancelled ones, which disables the automatic search
        // in onActivityCreated.
        MyApplication.unreadCount = 0;
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Feeds classifyItems to the category popup: a checked row gets blue text and a visible tick,
     * and other rows get the normal colour with no tick.
     */
    class ClassifyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifyItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return classifyItems.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The row position doubles as its id.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is never reused.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.search_classify_lv_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            tv.setText(classifyItems.get(position).getName() + "(" + classifyItems.get(position).getNum() + ")");

            if (classifyItems.get(position).isChecked()) {
                tv.setTextColor(getResources().getColor(R.color.blue_theme));
                iv.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(getResources().getColor(R.color.share_text_color));
                iv.setVisibility(View.GONE);
            }

            return view;
        }

    }



    /**
     * Starts the external crop action on srcuri with a 1:1 aspect ratio and 800x800 JPEG output.
     * The image is written to destUri rather than returned in the result intent, and the result
     * arrives in onActivityResult under requsetCode.
     */
    private void startCrop(Uri srcuri, Uri destUri, int requsetCode){
        // 执行裁剪程序的intent 启动裁剪程序
        Intent intent = new Intent("com.android.camera.action.CROP");

        // From Android N on, the crop app needs read access to the source content URI and write
        // access to the output.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.setDataAndType(srcuri, "image/*");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);// 输出地址
        intent.putExtra("return-data", false);// 返回数据（这里设置的是false）
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出的格式
        intent.putExtra("noFaceDetection", true);// 不识别人脸
        startActivityForResult(intent, requsetCode);
    }


    /**
     * Uploads the cropped file; on success, points all later searches at the new remote image and
     * runs a fresh search.
     */
    private void uploadImage( final File imgPath ){
        String iAccountID = MyApplication.preferences.getString("iAccountID", null);

        JavaHttpBean2 loginRequestBean = new JavaHttpBean2();
        loginRequestBean.setUrl("http://fs.fabricapp.example/put/uploadTmp.xhtml");
        loginRequestBean.setUserId(iAccountID);

        loginRequestBean.setFile(imgPath);

        new NetworkRequest(getActivity()).uploadFile(loginRequestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int result) {
                if (200 == result) {
                    try {
                        if (response != null) {
                            Gson gson = new Gson();
                            JavaBean javaBean = gson.fromJson(response, JavaBean.class);

                            int code = javaBean.getCode();
                            String message = javaBean.getMessage();

                            JavaUploadImgBean data = javaBean.getData();

                            // Code 0 means success; any other code shows the server message as a
                            // toast.
                            if (0 == code) {

                                // The remote URL is url_context followed by url. It becomes the
                                // imgurl for every later search, refresh and category request,
                                // while the local path is kept for publishing.
                                MyApplication.cityName = data.getUrl_context() + data.getUrl();
                                MyApplication.channelName = imgPath.getPath();

                                // The categories are reloaded for the new image before searching,
                                // so the category list matches the uploaded picture.
                                loadClassifyItems(MyApplication.cityName);
                                searchFabrics(imgPath.getPath(), "");
                            } else {
                                ToastUtil.show(getActivity(), message);
                            }
                        } else {
                            ToastUtil.show(getActivity(), "上传图片失败,请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "上传图片失败,请重试");
                    }
                }else{
                    ToastUtil.show(getActivity(), "上传图片失败,请重试");
                }
            }
        });
    }
    /**
     * Looked up in initViews from the category popup's layout; its item clicks set the category
     * filter.
     */
    private ListView classifyListView;
}
