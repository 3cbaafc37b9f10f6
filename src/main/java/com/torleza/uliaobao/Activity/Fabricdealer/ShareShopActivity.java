/*
 * Lets the user choose an image, title and text, then shares a link to the current shop (id from
 * CommonUtils.getShopId) to WeChat, WeChat Moments or QQ through the Umeng share library. initData
 * asks the server for the full default share info, which fills the horizontal template strip,
 * selects either the saved custom picture or the first template, and shows the title and content.
 * The two "change" rows fetch only a new title or a new content. A camera or gallery pick goes
 * through a crop step in onActivityResult, and the cropped file is uploaded and becomes the
 * selected custom picture. sharePicPath is the one selected-image field that template taps, the
 * custom picture, the upload callback and the share buttons all write or read, while the public
 * static shareTitle and shareContent hold the text until onDestroy clears them.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.TemplateImageAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShareShopDefaultInfoBean;
import com.torleza.uliaobao.Bean.ShareShopPicBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.config.AppConfig;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ShareShopActivity extends BaseActivity {

    private RelativeLayout backLayout;
    /**
     * Share rows. Their listeners report sharePosition "2" for wxLayout, "3" for pyqLayout and "1"
     * for qqLayout to the server.
     */
    private RelativeLayout wxLayout, pyqLayout, qqLayout;
    /**
     * Created by initViews and bound to this activity; dismissed when the activity is destroyed.
     */
    private PopupWindow sharePopup;
    // 标题
    public static String shareTitle = "";
    // 内容
    public static String shareContent = "";
    // 标题
    private TextView titleText;
    private RelativeLayout titleLayout;
    // 内容
    private TextView contentText;
    private RelativeLayout contentLayout;
    private RelativeLayout changeTitleLayout, changeContentLayout;
    // 分享图集合
    private RecyclerView templateList;
    /**
     * Built over the same sharePics list, so changes to that list appear only after
     * notifyDataSetChanged is called.
     */
    private TemplateImageAdapter templateAdapter;
    /**
     * Backing list for the template strip. The isChecked flag on each entry marks the selected
     * template, and selectTemplate("2", pos) leaves at most one entry checked.
     */
    private ArrayList<ShareShopPicBean> sharePics = new ArrayList<>();
    // 自定义图片
    private RelativeLayout picLayout;
    private ImageView customPicView, customPicBg, uploadPicView;
    /**
     * Custom picture URL saved on the server, from the full load. The custom picture's click
     * handler falls back to it when nothing has been uploaded in this session.
     */
    private String sharePicUrl;
    // 接口获取默认分享图，标题，内容
    private String shareDefTitle, shareDefContent = "";
    // 拍照和相册
    private RelativeLayout cameraLayout, changeAlbumLayout, quitLayout;
    /**
     * Stays null until a full load ("1") parses. Code that adds the shop-name prefix to the title
     * checks it first.
     */
    private ShareShopDefaultInfoBean defaultInfo = null;
    // 自定义图片路径
    private String uploadedPicPath = "", sharePicPath = "";
    // 文件名
    private String picFileName = "/shareshop.jpg", shopTitle = "", shopContent = "我在面料街发现了一家不错的店铺，快来看看吧。", shopUrl = "";
    private CommonDialog commonDialog;
    /**
     * Rebuilt by prepareShare just before each share, from either customBitmap or sharePicPath.
     */
    private UMImage umImage;
    // 自定义图片
    private Bitmap customBitmap = null;
    private File tempFile = null;
    /**
     * Set by openCamera before the camera starts, and read again in the camera branch of
     * onActivityResult to crop the captured photo.
     */
    private Uri cameraUri;// 拍照返回的Uri,一般相机都要求要将图片保存在指定的Uri下
    /**
     * Fixed file name, so each new capture overwrites the previous one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Output target of every crop. Case 2 of onActivityResult reads the cropped image back from it
     * through cropUri.
     */
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Null until a crop has been started from the gallery or camera branch. The crop-result branch
     * does nothing while it is null.
     */
    private Uri cropUri;

    @Override
    protected int getLayoutId() {
        return R.layout.share_shop_activity;
    }

    @Override
    protected void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        contentText = (TextView) findViewById(R.id.tv_content);
        changeTitleLayout = (RelativeLayout) findViewById(R.id.rl_change_title);
        changeContentLayout = (RelativeLayout) findViewById(R.id.rl_change_content);

        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        picLayout = (RelativeLayout) findViewById(R.id.rl_pic_zidingyi);
        customPicView = (ImageView) findViewById(R.id.iv_zidingyi);
        customPicBg = (ImageView) findViewById(R.id.iv_zidingyi_bg);
        uploadPicView = (ImageView) findViewById(R.id.iv_upload_pic);
        wxLayout = (RelativeLayout) findViewById(R.id.rl_wx_share);
        pyqLayout = (RelativeLayout) findViewById(R.id.rl_pyq_share);
        qqLayout = (RelativeLayout) findViewById(R.id.rl_qq_share);

        // The popup layout is inflated without a parent. Its camera, album and quit rows are found
        // here and wired in initListeners.
        View view = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        cameraLayout = (RelativeLayout) view.findViewById(R.id.paizhao_rl);
        changeAlbumLayout = (RelativeLayout) view.findViewById(R.id.xiangce_rl);
        quitLayout = (RelativeLayout) view.findViewById(R.id.quit_rl);
        // One popup is created and reused for every upload tap. Its dismiss listener restores the
        // window alpha that showPopup dimmed.
        sharePopup = PopupWindowHelper.create().createPopup(this, view, 1, true);
        sharePopup.setOnDismissListener(new PopupDismissListener());

        templateList = (RecyclerView) findViewById(R.id.lv_template);
        // Horizontal layout, so the templates scroll sideways in one row.
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        templateList.setLayoutManager(manager);
        templateAdapter = new TemplateImageAdapter((Activity) context, sharePics);
        templateList.setAdapter(templateAdapter);
        // Must run last, because it attaches listeners to templateAdapter and to the popup rows
        // created above.
        initListeners();
    }

    private void initListeners() {
        changeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Infotype "2" asks the server for a different title only. The reply updates
                // shareTitle and titleText.
                loadShareInfo("2");
            }
        });
        changeContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Infotype "3" asks for a different content text only.
                loadShareInfo("3");
            }
        });
        templateAdapter.setOnItemClickListener(new TemplateImageAdapter.TemplateClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped template as the only checked one and makes its path the share
                // image.
                selectTemplate("2", position);
            }
        });
        uploadPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });
        customPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prefers a picture uploaded in this session. For example, with uploadedPicPath ""
                // (length 0), sharePicPath falls back to the server's sharePicUrl.
                sharePicPath = uploadedPicPath.length() > 0 ? uploadedPicPath : sharePicUrl;
                // A visible custom background is the marker prepareShare checks to decide that the
                // custom picture is selected. selectTemplate("1") then unchecks every template.
                customPicBg.setVisibility(View.VISIBLE);
                selectTemplate("1", 0);
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prepareShare must come before shareTo because it sets shopUrl, shopTitle,
                // shopContent and umImage. saveShareInfo sends shareTitle and shareContent, which
                // do not carry the shop-name prefix.
                prepareShare();
                saveShareInfo("2");
                // Analytics event names are literals, so renaming them changes the reported data.
                AnalyticsHelper.onEvent(context, "biz_share_wechetF");
                shareTo(SHARE_MEDIA.WEIXIN, shopTitle,
                        shopContent, umImage);
            }
        });

        pyqLayout.setOnClickListener(new View.OnClickListener() {//朋友圈
            @Override
            public void onClick(View view) {
                prepareShare();
                saveShareInfo("3");
                AnalyticsHelper.onEvent(context, "biz_share_wechetFZ");
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, shopTitle,
                        shopContent, umImage);
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareShare();
                saveShareInfo("1");
                AnalyticsHelper.onEvent(context, "biz_share_qq");
                shareTo(SHARE_MEDIA.QQ, shopTitle,
                        shopContent, umImage);
            }
        });

        // Closing the popup also fires PopupDismissListener, which undims the window.
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        changeAlbumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the editor with the current title and type "1". No result is read back
                // here. onResume redraws titleText from the static shareTitle when this screen
                // returns.
                Intent intent = new Intent(context, ShareShopEditActivity.class);
                intent.putExtra("data", shareTitle);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShareShopEditActivity.class);
                intent.putExtra("data", shareContent);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 从相机获取图片
     */
    public void openCamera() {
        // Without mounted external storage, only a toast is shown and the camera is not started.
        if (CommonUtils.isSdcardMounted()) {// 判断sd卡是否挂载
            //用于保存调用相机拍照后所生成的文件
            cameraUri = Uri.fromFile(photoFile);//获取拍照后的原图的Uri,此uri待会会传给剪切出来的图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                cameraUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
            }
            // The 1 passed here pairs with case 1 of onActivityResult, which crops the photo.
            ImageUtil.takePhoto(ShareShopActivity.this, cameraUri, 1);
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            }
        } else {
            Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dims the window even when the popup is null or already showing.
     */
    private void showPopup(View view) {
        if (sharePopup != null && !sharePopup.isShowing()) {
            sharePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpha(0.5f);
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        // The 0 passed here pairs with case 0 of onActivityResult.
        ImageUtil.openAlbum(ShareShopActivity.this, 0);
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * Type "1" selects the custom picture by unchecking every template and leaves sharePicPath to
     * the caller. Any other type checks only index pos. For example, pos 2 in a list of 3 checks
     * the third entry and copies its path into sharePicPath. A pos outside the list unchecks
     * everything and leaves sharePicPath unchanged.
     */
    private void selectTemplate(String type, int pos) {
        if ("1".equals(type)) {// 自定义图片被点击
            for (int i = 0; i < sharePics.size(); i++) {
                sharePics.get(i).setIsChecked(false);
            }
            templateAdapter.notifyDataSetChanged();
        } else {// 图集中的图片被点击
            // Hiding the custom background makes prepareShare use sharePicPath even if
            // customBitmap is set.
            customPicBg.setVisibility(View.INVISIBLE);
            for (int i = 0; i < sharePics.size(); i++) {
                if (i == pos) {
                    sharePics.get(i).setIsChecked(true);
                    sharePicPath = sharePics.get(i).getPath();
                } else {
                    sharePics.get(i).setIsChecked(false);
                }
            }
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // The first load asks for everything, with infoType "1".
        loadShareInfo("1");
    }

    /**
     * 获取分享的数据
     */
    private void loadShareInfo(final String infoType) {
        // The shop id and the infoType make up the request body, and the account id is set on the
        // bean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("infoType", infoType);
        map.put("shareShopId", CommonUtils.getShopId());
        JavaHttpBean requestBean = new JavaHttpBean();
        requestBean.setUserId(CommonUtils.getAccountId());
        requestBean.setUrl("http://api.fabric-market.example/v2/shop/defaultShareInfo");
        requestBean.setRequetboby(map);

        new NetworkRequest((Activity) context).postMap(requestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int errorCode) {
                try {
                    Log.e("123", "获取分享店铺默认信息==" + response);
                    // Checks HTTP status 200 first, then the JSON "code" field read as an int. A
                    // missing code reads as 0 through optInt.
                    if (200 == errorCode && null != response) {
                        JSONObject rebateObject = new JSONObject(response);
                        int success = rebateObject.optInt("code");

                        if (0 == success) {// 成功
                            // Only the full load ("1") is parsed into the bean. Loads "2" and "3"
                            // read the plain "data" string.
                            if ("1".equals(infoType)) {// 获取全部的数据,需要解析

                                // The reply is parsed a second time with Gson, where the bean's
                                // code is compared as the string "0".
                                defaultInfo = new Gson().fromJson(response, ShareShopDefaultInfoBean.class);
                                if ("0".equals(defaultInfo.getCode())) {// 成功
                                    // The template list is replaced only when the reply has at
                                    // least one picture. An empty or missing list keeps the
                                    // current entries.
                                    if (null != defaultInfo.getData().getSharePic() && defaultInfo.getData().getSharePic().size() > 0) {
                                        sharePics.clear();
                                        for (int i = 0; i < defaultInfo.getData().getSharePic().size(); i++) {
                                            ShareShopPicBean bean = new ShareShopPicBean();
                                            bean.setPath(defaultInfo.getData().getSharePic().get(i));
                                            sharePics.add(bean);
                                        }
                                        templateAdapter.notifyDataSetChanged();
                                    }
                                    sharePicUrl = defaultInfo.getData().getSharedefInfo().getPic();
                                    shareDefTitle = defaultInfo.getData().getSharedefInfo().getTitle();
                                    shareDefContent = defaultInfo.getData().getSharedefInfo().getContent();

                                    // The custom URL becomes the default selection, even if it is
                                    // empty.
                                    sharePicPath = sharePicUrl;
                                    // 如果自定义图片有值的话就加载自定义的图片，没有值的话加载模板中的第一张图片
                                    if (null != sharePicUrl && sharePicUrl.length() > 0) {
                                        // With a saved custom URL, the custom picture is shown,
                                        // loaded by Picasso and selected, and all templates are
                                        // unchecked.
                                        picLayout.setVisibility(View.VISIBLE);
                                        customPicBg.setVisibility(View.VISIBLE);
                                        Picasso.with(context).load(sharePicUrl).into(customPicView);
                                        selectTemplate("1", 0);
                                    } else {
                                        picLayout.setVisibility(View.GONE);
                                        // With no custom URL, the first template is selected. If
                                        // the list is empty, nothing is checked and sharePicPath
                                        // keeps the empty or null custom URL.
                                        selectTemplate("2", 0);
                                    }

                                    // 优先显示在自定义情况下的内容
                                    if (null != shareDefTitle && shareDefTitle.length() > 0) {
                                        shareTitle = shareDefTitle;
                                        // The shop name is prefixed with a hyphen. For example,
                                        // shop "Blue" and title "New arrivals" display as
                                        // "Blue-New arrivals".
                                        titleText.setText(defaultInfo.getData().getShopName() + "-" + shareTitle);
                                    } else {
                                        shareTitle = defaultInfo.getData().getShareTitle();
                                        titleText.setText(defaultInfo.getData().getShopName() + "-" + shareTitle);
                                    }
                                    if (null != shareDefContent && shareDefContent.length() > 0) {
                                        shareContent = shareDefContent;
                                        contentText.setText(shareDefContent);
                                    } else {
                                        shareContent = defaultInfo.getData().getShareContent();
                                        contentText.setText(shareContent);
                                    }
                                }
                            } else if ("2".equals(infoType)) {
                                // Takes the new title from the reply's "data" string. optString
                                // returns "" when it is absent.
                                shareTitle = rebateObject.optString("data");
                                // The shop-name prefix is added only after a full load has filled
                                // defaultInfo.
                                if (null != defaultInfo && null != defaultInfo.getData()) {
                                    titleText.setText(defaultInfo.getData().getShopName() + "-" + shareTitle);
                                } else {
                                    titleText.setText(shareTitle);
                                }
                            } else if ("3".equals(infoType)) {
                                shareContent = rebateObject.optString("data");
                                contentText.setText(shareContent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing data object, is only printed. The steps
                    // after the failing one are skipped, so the screen can be left partly updated.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveDefInfo(String type, String defValue) {
        // Posts a type and a value, and the response is ignored. Its only caller passes type "1"
        // with the uploaded picture path.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("defValue", defValue);
        JavaHttpBean requestBean = new JavaHttpBean();
        requestBean.setUserId(CommonUtils.getAccountId());
        requestBean.setUrl("http://api.fabric-market.example/v2/shop/saveShareDefInfo");
        requestBean.setRequetboby(map);
        new NetworkRequest((Activity) context, "nodialog").postMap(requestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int errorCode) {

            }
        });
    }

    /**
     * 保存分享信息
     */
    private void saveShareInfo(String sharePosition) {
        // Records the share before it happens, using the raw shareTitle without the shop-name
        // prefix, the selected sharePicPath and the platform code. The response is ignored, and
        // the post is sent even if shareTo then bails out.
        HashMap<String, Object> map = new HashMap<>();
        map.put("shareTitle", shareTitle);
        map.put("shareContent", shareContent);
        map.put("sharePic", sharePicPath);
        map.put("shopId", CommonUtils.getShopId());
        map.put("sharePosition", sharePosition);
        JavaHttpBean requestBean = new JavaHttpBean();
        requestBean.setUserId(CommonUtils.getAccountId());
        requestBean.setUrl("http://api.fabric-market.example/v2/shop/saveShareInfo");
        requestBean.setRequetboby(map);
        new NetworkRequest((Activity) context, "nodialog").postMap(requestBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int errorCode) {

            }
        });
    }

    /**
     * 准备分享的内容
     */
    private void prepareShare() {
        // The link carries the shop id and the build channel from AppConfig.
        shopUrl = "http://m.fabric-market.example/shop.html?shopId=" + CommonUtils.getShopId() + "&sys_source=android&sys_channel=" + AppConfig.channel;
        // Read from the view, so the shared title includes the shop-name prefix whenever
        // defaultInfo was loaded.
        shopTitle = titleText.getText().toString().trim();
        shopContent = contentText.getText().toString().trim();
        // The cropped bitmap is used only while the custom picture is selected and a crop has
        // produced it. Otherwise the image is loaded from sharePicPath.
        if (customPicBg.getVisibility() == View.VISIBLE) {// 自定义图片 背景
            if (null != customBitmap) {
                umImage = new UMImage(context, customBitmap);
            } else {
                umImage = new UMImage(context, sharePicPath);
            }
        } else {
            umImage = new UMImage(context, sharePicPath);
        }
    }

    /**
     * 友盟分享 四个参数分别是分享平台，标题，内容，图片
     */
    private void shareTo(final SHARE_MEDIA media, String title, String content, UMImage umImage) {
        // Returns silently when the title or content is empty or any argument is null, so no toast
        // or dialog appears.
        if (media != null && umImage != null
                && title != null && !title.isEmpty()
                && content != null && !content.isEmpty()) {
            Log.e("123", "分享的链接==" + shopUrl);

            // Checks that the target app is installed. If not, a dialog names the missing app
            // instead of trying to share.
            if (UMShareAPI.get(context).isInstall((Activity) context, media)) {
                new ShareAction((Activity) context)
                        .setPlatform(media)
                        .withTitle(title)
                        .withText(content)
                        .withMedia(umImage)
                        .withTargetUrl(shopUrl)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                Toast.makeText(context, " 分享成功了", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                Toast.makeText(context, " 分享失败了", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                Toast.makeText(context, " 分享取消了", Toast.LENGTH_SHORT).show();
                            }
                        }).share();
            } else {
                String error = null;
                // The switch has no default, so other platforms leave error null and no dialog is
                // shown.
                switch (media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        error = "您尚未安装微信，请自行安装后重试！";
                        break;
                    case QQ:
                        error = "您尚未安装QQ，请自行安装后重试！";
                        break;
                }
                if (error != null) {
                    showDialog(error);
                }
            }
        }
    }

    protected void showDialog(String message) {
        // Each call replaces the commonDialog field. The OK button dismisses whichever dialog the
        // field holds at that moment.
        commonDialog = new CommonDialog.DialogBuilder(context).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        commonDialog.dismiss();
                    }
                }).create();
        commonDialog.show();
        // Tapping outside the dialog does not close it, so the user must press OK.
        commonDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop
        // does nothing.
        if (resultCode != 0) {// 没有选择图片时不处理
            Uri sourceUri;
            switch (requestCode) {
                case 0:// 调用相册
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);// 裁剪后图片的Uri
                        // The gallery Uri is turned into a file path and back into a Uri before
                        // cropping.
                        String imagePath = ImageUtil.getPathFromUri(ShareShopActivity.this, data.getData());
                        sourceUri = ImageUtil.getUriFromPath(imagePath);//然后自己new Uri并转换成file再new一个Uri交给裁剪的地方。
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On Android 7.0 and later, the source file is re-wrapped through the
                            // FileProvider, for the same reason as in openCamera.
                            sourceUri = FileProvider.getUriForFile(ShareShopActivity.this, "com.torleza.uliaobao.fileprovider", new File(sourceUri.getPath()));
                        }
                        // The trailing 2 pairs with case 2 below. The cropped image is written to
                        // cropFile through cropUri.
                        ImageUtil.cropImage(ShareShopActivity.this, sourceUri, cropUri, 1, 1, 200, 200, 2);
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:// 调用照相机
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // Crops the photo at cameraUri, which openCamera set before the capture.
                        ImageUtil.cropImage(ShareShopActivity.this, cameraUri, cropUri, 1, 1, 200, 200, 2);
                    } else {
                        Toast.makeText(ShareShopActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:// 取得裁剪后的图片
                    if (cropUri != null) {
                        File cropImg = ImageUtil.getFileFromUri(cropUri, context);
                        // The bitmap is read right away, before the upload finishes. prepareShare
                        // uses it only while the custom background is visible.
                        customBitmap = ImageUtil.getBitmapFromUri(cropUri, context);
                        // The callback runs once the upload returns a server path. Only then is
                        // the custom picture shown, selected and stored as sharePicPath.
                        CommonUtils.uploadFile((Activity) context, cropImg, new CommonUtils.PathCallback() {
                            @Override
                            public void onPathReturned(String path) {
                                picLayout.setVisibility(View.VISIBLE);
                                customPicBg.setVisibility(View.VISIBLE);
                                customPicView.setImageBitmap(customBitmap);
                                uploadedPicPath = path;
                                sharePicPath = uploadedPicPath;
                                selectTemplate("1", 0);
                                // Saves the uploaded path on the server as the custom picture, so
                                // the next full load returns it as the sharedefInfo pic.
                                saveDefInfo("1", sharePicPath);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        // The superclass is called after this screen's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Undoes the dimming from showPopup whenever the popup closes, whether through quit, camera,
     * album or outside touch.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window: 0.5f while the popup shows, 1f after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        // Redraws both texts from the public static fields, so values placed there while this
        // screen was away appear on return. This is skipped before the first full load, because
        // defaultInfo is still null.
        if (null != shareTitle && shareTitle.length() > 0 && null != defaultInfo) {
            titleText.setText(defaultInfo.getData().getShopName() + "-" + shareTitle);
        }
        if (null != shareContent && shareContent.length() > 0 && null != defaultInfo) {
            contentText.setText(shareContent);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        // The static title and content outlive this instance. They are cleared here so a later
        // instance does not show stale text before its own load finishes.
        shareTitle = "";
        shareContent = "";
        super.onDestroy();
    }
}
