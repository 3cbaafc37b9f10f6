/*
 * Lets the user choose a shop signage background, either from the templates carried in
 * ShopDetailBean or from a photo taken with the camera or picked from the album, cropped to 5:2.
 * The choice is tracked in shared fields: defFlag is 1 for a template at selectPos and 2 for an
 * uploaded image, which sets selectPos to -2 and configId to -1. initViews reads the intent
 * extras, marks the default template and creates the adapter. setListeners needs both that adapter
 * and the popup built in initPhotoPopup. The photo path runs as follows: album (request 0) or
 * camera (request 1), then crop (request 2), then upload and preview. Submit sends the choice as a
 * broadcast whose action is this class's name, then finishes.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Adapter.TemplateAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ShopDetailBean;
import com.torleza.uliaobao.Bean.SignageTemplatesBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.LinkedList;

public class ShopBackgroudImgActivity extends BaseActivity {

    private int outputWidth;
    private int outputHeight;
    private int aspectX;
    private int aspectY;

    private PopupWindow popupWindow;
    private TextView backImage, backImage2;
    private RecyclerView imgRecycler;
    private ImageView backgroundImage, takePhoneImage, redDot;
    private RelativeLayout albumLayout, cameraLayout, quitLayout, blackLayout;
    private RelativeLayout baseMessageLayout2, messageLayout9, shopTopLayout;
    private TextView submitText, imgTitle, shopText;
    private LayoutInflater inflater;
    private View popupHead;
    private Uri photoUri, cropUri;
    private Bitmap bitmap = null;
    private TemplateAdapter templateAdapter;
    private LinkedList<SignageTemplatesBean> templates;
    /**
     * configValue and configId come from the chosen template; configValue is its image URL, which
     * is loaded into the preview.
     */
    private String configValue, selectUrl, signagePic,tempPath;
    /**
     * defFlag 1 means a template was chosen and 2 means an image was uploaded; any other value
     * shows the default image. imgType -1 hides the title in initViews.
     */
    private int defFlag, configId, imgType, selectPos;
    private Intent intent;
    private String imagePath = "";
    private ShopDetailBean shopDetail;
    /**
     * Fixed files in external storage. The camera writes photoFile and the crop writes cropFile,
     * and each use overwrites the previous one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private static File cachedFile = null;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_backgroud_img_activity;
    }

    @Override
    protected void initViews() {
        shopText = (TextView) findViewById(R.id.shop_text);
        blackLayout = (RelativeLayout) findViewById(R.id.black_shop_img_rlyt);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        baseMessageLayout2 = (RelativeLayout) findViewById(R.id.base_message_rel);
        messageLayout9 = (RelativeLayout) findViewById(R.id.message);
        shopTopLayout = (RelativeLayout) findViewById(R.id.shop_top);
        backgroundImage = (ImageView) findViewById(R.id.background_iv);
        imgRecycler = (RecyclerView) findViewById(R.id.select_img_recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRecycler.setLayoutManager(layoutManager);
        submitText = (TextView) findViewById(R.id.submit_tv);
        takePhoneImage = (ImageView) findViewById(R.id.take_phone_iv);
        imgTitle = (TextView) findViewById(R.id.img_title_tv);
        intent = getIntent();
        // Everything below, including creating templateAdapter, happens only when an intent is
        // present.
        if (null != intent) {
            signagePic = intent.getStringExtra("sSignagePic");
            // selectPos is -1 when the extra is absent; after an upload it becomes -2.
            selectPos = intent.getIntExtra("selectPos", -1);
            selectUrl = intent.getStringExtra("selectUrl");
            defFlag = intent.getIntExtra("defFlage", 0);
            imgType = intent.getIntExtra("imgType", 0);
            shopDetail = (ShopDetailBean) intent.getSerializableExtra("ShopDetailBean");
            String defImgUrl = intent.getStringExtra("defImgUrl");
            // When the current signage URL equals the default image URL, the title is hidden.
            // Otherwise it is shown for imgType >= 0 and hidden for -1. Other negative values
            // leave the layout's visibility unchanged.
            if(!TextUtils.isEmpty(defImgUrl) && !TextUtils.isEmpty(signagePic)&&TextUtils.equals(signagePic,defImgUrl)){
                ToastUtil.logMessage("1111111","11111111======");
                imgTitle.setVisibility(View.GONE);
            }else{
                if (imgType >= 0) {
                    imgTitle.setVisibility(View.VISIBLE);
                }else if(imgType==-1){
                    imgTitle.setVisibility(View.GONE);
                }
            }
            // Without a ShopDetailBean, templates stays null, and every loop below is skipped by
            // its null check.
            if (shopDetail != null) {
                templates = shopDetail.getSignageTemplates();
                String shopName = shopDetail.getsShopName();
                if (shopName != null) {
                    imgTitle.setText(shopName);
                }
            }
            if (signagePic != null) {
                Picasso.with(getContext()).load(signagePic).fit().placeholder(R.drawable.t_defult150_150).into(backgroundImage);
            } else {
                backgroundImage.setImageResource(R.drawable.t_defult150_150);
            }
            // Template mode marks only the template at selectPos as default, and only when
            // selectPos is in range. For example, selectPos 2 with four templates gives isDef
            // 0,0,1,0, and configValue and configId are taken from item 2.
            if (defFlag == 1) {
                if (templates != null && templates.size() > 0 && selectPos < templates.size() && selectPos >= 0) {
                    configValue = templates.get(selectPos).getConfigValue();
                    configId = templates.get(selectPos).getConfigId();
                    for (int j = 0; j < templates.size(); j++) {
                        if (j == selectPos) {
                            templates.get(j).setIsDef(1);
                        } else {
                            templates.get(j).setIsDef(0);
                        }
                    }
                }
            } else if (defFlag == 2) {
                // Upload mode: when selectPos is negative, no template is marked as default.
                if (templates != null && templates.size() > 0 && selectPos < 0) {
                    for (int j = 0; j < templates.size(); j++) {
                        templates.get(j).setIsDef(0);
                    }
                }
            } else {
                // Any other flag replaces the image loaded above with the default drawable. It
                // clears the template marks only when selectPos is in range.
                backgroundImage.setImageResource(R.drawable.t_defult150_150);
                if (templates != null && templates.size() > 0 && selectPos < templates.size() && selectPos >= 0) {
                    for (int j = 0; j < templates.size(); j++) {
                        templates.get(j).setIsDef(0);
                    }
                }
                ToastUtil.logMessage("mDefFlage", "00000000");
            }
            // The adapter gets the same list object, so setIsDef changes made here or in the click
            // listener appear after notifyDataSetChanged.
            templateAdapter = new TemplateAdapter(this, templates, selectPos);
            imgRecycler.setAdapter(templateAdapter);
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // The popup must be built first, because setListeners attaches handlers to its album,
        // camera and quit rows.
        initPhotoPopup();
        setListeners();
    }

    private void initPhotoPopup() {
        inflater = LayoutInflater.from(this);
        popupHead = inflater.inflate(R.layout.z_popwind_head, null);
        backImage = (TextView) popupHead.findViewById(R.id.back_image);
        backImage2 = (TextView) popupHead.findViewById(R.id.back_image2);
        popupWindow = new PopupWindow(popupHead, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setOnDismissListener(new BaseActivity.BackgroundRestorer());
        albumLayout = (RelativeLayout) popupHead.findViewById(R.id.upload_from_Album_rl);
        cameraLayout = (RelativeLayout) popupHead.findViewById(R.id.upload_from_Camera_rl);
        quitLayout = (RelativeLayout) popupHead.findViewById(R.id.quit_rl);
    }

    /**
     * Uses templateAdapter, which initViews creates only when the activity has an intent.
     */
    private void setListeners() {
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takePhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });
        /*****
         * 模版点击事件
         * */
        templateAdapter.setOnItemClickListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Picking a template switches to template mode (defFlag 1, imgType 1) and previews
                // configValue. configId is still updated when configValue is null.
                imgTitle.setVisibility(View.VISIBLE);
                defFlag = 1;
                selectPos = position;
                imgType = 1;
                // position is used as an index without a range check, so adapter positions must
                // match the templates list one-to-one.
                if (templates != null && templates.size() > 0) {
                    configValue = templates.get(position).getConfigValue();
                    configId = templates.get(position).getConfigId();
                    if (configValue != null) {
                        Picasso.with(getContext()).load(configValue).fit().placeholder(R.drawable.t_defult150_150).into(backgroundImage);
                    }
                    for (int k = 0; k < templates.size(); k++) {
                        if (k == position) {
                            templates.get(k).setIsDef(1);
                        } else {
                            templates.get(k).setIsDef(0);
                        }
                    }
                }
                templateAdapter.notifyDataSetChanged();
            }
        });
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result travels as a broadcast with this class name as the action, not
                // through setResult. imagePath stays empty and tempPath null unless an upload
                // finished.
                intent = new Intent("com.torleza.uliaobao.Activity.Fabricdealer.ShopBackgroudImgActivity");
                intent.putExtra("shopImgFlag", true);
                intent.putExtra("imgPath", imagePath);
                intent.putExtra("tempPath", tempPath);
                intent.putExtra("backPos", selectPos);
                intent.putExtra("defFlage", defFlag);
                intent.putExtra("imgType", imgType);
                intent.putExtra("configId", configId);
                sendBroadcast(intent);
                finish();
            }
        });

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is matched by the album case in onActivityResult.
                ImageUtil.openAlbum((Activity) ShopBackgroudImgActivity.this.context, 0);
                ShopBackgroudImgActivity.this.popupWindow.dismiss();
                ShopBackgroudImgActivity.this.setWindowAlpha(1.0f);
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Alpha is restored first, so the window stops being dimmed even when no storage
                // is mounted.
                ShopBackgroudImgActivity.this.setWindowAlpha(1.0f);
                if (CommonUtils.isSdcardMounted()) {
                    ShopBackgroudImgActivity.this.photoUri = Uri.fromFile(ShopBackgroudImgActivity.this.photoFile);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        photoUri=FileProvider.getUriForFile(ShopBackgroudImgActivity.this.context,"com.torleza.uliaobao.fileprovider",photoFile);                    }
                    ImageUtil.takePhoto((Activity) ShopBackgroudImgActivity.this.context, photoUri, 1);
                    ShopBackgroudImgActivity.this.popupWindow.dismiss();
                } else {
                    Toast.makeText(ShopBackgroudImgActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });
        quitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopBackgroudImgActivity.this.popupWindow.dismiss();
                ShopBackgroudImgActivity.this.setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Shows the popup and dims the window to half alpha only if the popup is not already showing.
     */
    private void showPopup(View view) {
        backImage.setText("拍照");
        backImage2.setText("从手机相册选择");
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            setWindowAlpha(0.5f);
        }
        // These crop values are assigned on every call, even when the popup was already open.
        outputWidth = 545;
        outputHeight = 218;
        aspectX = 5;
        aspectY = 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        View shopImgView = findViewById(R.id.shopImg_message);
        getMesage(shopImgView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED, so only a non-cancelled result is handled.
        if (resultCode != 0) {
            switch (requestCode) {
                case 0:        //相册
                    if (CommonUtils.isSdcardMounted()) {
                        // The album result is turned from its content Uri into a file path and
                        // back into a Uri, wrapped with FileProvider on API 24+, then cropped to
                        // 5:2 at 500x200 under request code 2.
                        cropUri = Uri.fromFile(this.cropFile);
                        Uri uri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(this, data.getData()));
                        Uri u = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(uri.getPath());
                            u = FileProvider.getUriForFile(ShopBackgroudImgActivity.this, "com.torleza.uliaobao.fileprovider", file);
                        }else{
                            u = uri;
                        }
                        ImageUtil.cropImage(this, u, this.cropUri, 5, 2, 500, 200, 2);
                        break;
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                        break;
                    }
                case 1:        //拍照
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // Crops the photo the camera wrote to photoUri, using the same 5:2,
                        // 500x200 settings.
                        ImageUtil.cropImage(this, photoUri, cropUri, 5, 2, 500, 200, 2);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:         //剪切结果
                    // cropUri is set only in the album or camera case above, so a null value means
                    // this instance started no crop.
                    if (cropUri != null) {
                        uploadImage(ImageUtil.getFileFromUri(cropUri, context));
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the cropped file. The callback returns a full URL, used for the preview and the
     * broadcast, and a path sent as tempPath.
     */
    private void uploadImage(final File file) {
        CommonUtils.uploadImage(this, file, new CommonUtils.UploadCallback() {
            @Override
            public void onUploaded(String fullPaht, String path) {
                if (fullPaht != null) {
                    imagePath = fullPaht;
                    tempPath = path;
                    Picasso.with(ShopBackgroudImgActivity.this).load(imagePath).placeholder(R.drawable.t_defult105_105).into(backgroundImage);
                    // A successful upload switches to upload mode. selectPos -2 and configId -1
                    // mean no template is chosen, and imgType -1 is the value that hides the title
                    // in initViews.
                    defFlag = 2;
                    selectPos = -2;
                    configId = -1;
                    resetTemplateDefaults();
                    imgType = -1;
                }
            }
        });
    }

    /**
     * Clears every template's default mark and refreshes the adapter; it does nothing when either
     * is missing.
     */
    private void resetTemplateDefaults() {
        if (templates != null && templates.size() > 0) {
            for (int i = 0; i < templates.size(); i++) {
                templates.get(i).setIsDef(0);
            }
        }
        if (null != templateAdapter) {
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


}
