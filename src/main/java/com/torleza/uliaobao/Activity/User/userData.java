/*
 * Shows and edits the signed-in account's profile. It fills the form from a cached profile bean,
 * or fetches one. It lets the user pick gender or role from one shared bottom popup, and replaces
 * the avatar or background through an album or camera pick, a crop, a reload on a worker thread
 * and an upload whose returned path is kept. Image steps are chained through onActivityResult
 * request codes 0 (album), 1 (camera) and 2 (crop), with imageType, photoFile and imageUri
 * carrying state between them. Saving posts the form as a map and, on success, clears the cached
 * profile and opens a completion screen.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.UserFirstBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.CircleImageView;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Supplies getLayoutId, initViews and initData to BaseActivity; fillUserInfo writes into views
 * looked up in initViews, so those views must be bound before any profile data is applied.
 */
public class userData extends BaseActivity {

    private String userName;
    private String sexText;
    /**
     * Gender code "M" or "F"; set by the gender picker, by fillUserInfo from the server, or
     * derived from the displayed label in submitInfo.
     */
    private String gender;
    private String nickName;
    private String realName;
    private String companyName;
    private String positionName;
    private String address;
    private String memo;
    /**
     * Read once when the instance is built; submitInfo reads the preference again, so a value
     * stored after construction is still used when saving.
     */
    private String accountId = MyApplication.preferences.getString("iAccountID", "");

    //需要请求网络的图片
    private String avatarUrl;
    /**
     * Both URLs are set only by fillUserInfo, and only from non-empty server values; loadImages
     * skips either one that stays null.
     */
    private String backgroundUrl;

    private RelativeLayout backButton;
    private RelativeLayout saveButton;

    private CircleImageView avatarView;
    private ImageView backgroundView;

    private EditText nickNameEdit;
    private TextView sexView;
    private EditText companyEdit;
    private EditText positionEdit;
    private EditText addressEdit;
    private EditText realNameEdit;
    private EditText memoEdit;


    private LayoutInflater inflater;
    private View headPopupView;
    private View sexPopupView;
    private PopupWindow headPopup;
    private PopupWindow sexPopup;

    private TextView takePhotoText;
    private TextView albumText;
    private RelativeLayout albumItem;
    private RelativeLayout cameraItem;
    private RelativeLayout cancelItem;

    private RelativeLayout manItem;
    private RelativeLayout womanItem;
    private TextView womanText;
    private TextView manText;


    //照片操作
    private static final int IMAGE_AVATAR = 1;
    private static final int IMAGE_BACKGROUND = 2;

    /**
     * Set to IMAGE_AVATAR or IMAGE_BACKGROUND by the avatar or background click; every later image
     * step switches on it to choose the file, the crop shape and the target view. It starts at 0,
     * which matches neither case.
     */
    private int imageType;

    /**
     * Static, so one value is shared by every instance of this activity; each step reassigns it
     * from imageType before use.
     */
    private static File photoFile = null;

    /**
     * Holds the decoded crop result for whichever image imageType names, written on the worker
     * thread and read in the handler.
     */
    private Bitmap avatarBitmap = null;

    /**
     * Output URI for the camera and the crop; the crop-result branch proceeds only when it is
     * non-null.
     */
    private Uri imageUri;

    /**
     * Created in handleCropResult; the worker thread sends what 0 when the cropped image loaded
     * and what 1 when loading failed.
     */
    Handler imageHandler;

    /**
     * Server paths returned by the upload callback; both start as empty strings and are sent with
     * every save.
     */
    private String avatarTempPath = "";
    private String backgroundTempPath = "";

    /**
     * Crop parameters set by the avatar or background click: the avatar uses 8:8 (square) at
     * 600x600, the background 8:4 (2:1) at 600x300.
     */
    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public RelativeLayout positionLayout;
    private TextView roleView;
    /**
     * True when the shared popup is showing role choices, false when it shows gender; the two item
     * listeners branch on it.
     */
    private boolean identityMode;

    private RelativeLayout sexLayout;
    private RelativeLayout sexCancelLayout;
    private TextView selectTitle;

    private InputMethodManager inputManager;
    private ImageView messageDot;  //消息红点

    @Override
    protected int getLayoutId() {
        return R.layout.z_userziliao_activity;
    }

    @Override
    protected void initViews() {

        // Used to hide the soft keyboard before a bottom popup opens over the form.
        inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        backButton = (RelativeLayout) findViewById(R.id.userziliao_fanhui);
        saveButton = (RelativeLayout) findViewById(R.id.user_save);
        avatarView = (CircleImageView) findViewById(R.id.userziliao_headimage);

        nickNameEdit = (EditText) findViewById(R.id.user_name1);
        sexView = (TextView) findViewById(R.id.user_sextv);
        companyEdit = (EditText) findViewById(R.id.user_gongsi);
        positionEdit = (EditText) findViewById(R.id.user_zhiwu);
        addressEdit = (EditText) findViewById(R.id.user_address);
        realNameEdit = (EditText) findViewById(R.id.user_name2);
        memoEdit = (EditText) findViewById(R.id.user_shuoming);

        backgroundView = (ImageView) findViewById(R.id.userdata_back);

        sexLayout = (RelativeLayout) findViewById(R.id.user_sex);

        positionLayout = (RelativeLayout) findViewById(R.id.user_ositionName);
        roleView = (TextView) findViewById(R.id.user_identitytv);

        inflater = LayoutInflater.from(this);
        headPopupView = inflater.inflate(R.layout.z_popwind_head, null);
        takePhotoText = (TextView) headPopupView.findViewById(R.id.back_image);
        albumText = (TextView) headPopupView.findViewById(R.id.back_image2);
        // Together with outside-touchable and focusable, the background drawable lets a touch
        // outside or the back key dismiss the popup.
        headPopup = new PopupWindow(headPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        headPopup.setBackgroundDrawable(new BitmapDrawable());
        headPopup.setOutsideTouchable(true);
        headPopup.setFocusable(true);
        headPopup.setAnimationStyle(R.style.popwin_anim_style);
        // Restores full window alpha however the popup closes, including outside touches that skip
        // the item listeners.
        headPopup.setOnDismissListener(new DismissResetListener());

        albumItem = (RelativeLayout) headPopupView.findViewById(R.id.upload_from_Album_rl);
        cameraItem = (RelativeLayout) headPopupView.findViewById(R.id.upload_from_Camera_rl);
        cancelItem = (RelativeLayout) headPopupView.findViewById(R.id.quit_rl);


        // One popup serves both the gender and the role choice; its two labels and its title are
        // rewritten each time it opens.
        sexPopupView = inflater.inflate(R.layout.z_popwind_sex, null);
        sexPopup = new PopupWindow(sexPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        sexPopup.setBackgroundDrawable(new BitmapDrawable());
        sexPopup.setOutsideTouchable(true);
        sexPopup.setFocusable(true);
        sexPopup.setOnDismissListener(new DismissResetListener());
        sexPopup.setAnimationStyle(R.style.popwin_anim_style);
        manItem = (RelativeLayout) sexPopupView.findViewById(R.id.popwin_man);
        womanItem = (RelativeLayout) sexPopupView.findViewById(R.id.popwin_nv);
        sexCancelLayout = (RelativeLayout) sexPopupView.findViewById(R.id.popwind_sex_black);
        womanText = (TextView) sexPopupView.findViewById(R.id.popnv);
        manText = (TextView) sexPopupView.findViewById(R.id.popman);
        selectTitle = (TextView) sexPopupView.findViewById(R.id.select_tv);

        //消息红点
        messageDot = (ImageView) findViewById(R.id.base_msg_red);
        //展示消息红点
        registerMessageReceiver();

        setListeners();
    }

    private void setListeners() {
        positionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role mode: the "man" item now carries "面料商", which submitInfo maps to "2", and
                // the "woman" item carries "设计师", mapped to "1".
                identityMode = true;

                womanText.setText("设计师");
                manText.setText("面料商");
                selectTitle.setText("选择身份");

                // The guard avoids showing an already open popup a second time and dimming the
                // window again.
                if (!sexPopup.isShowing()) {
                    sexPopup.showAtLocation((View) findViewById(R.id.user_sex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentFocus supplies the window token of whichever view holds focus, so the
                // keyboard closes before the sheet slides up.
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                takePhotoText.setText("拍摄头像");
                albumText.setText("从相册中选择头像");
                if (!headPopup.isShowing()) {
                    headPopup.showAtLocation((View) findViewById(R.id.userziliao_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
                // Avatar crop: aspectX = aspectY = 8 gives a 1:1 box, output 600x600.
                imageType = IMAGE_AVATAR;
                outputX = outputY = 600;
                aspectX = aspectY = 8;
            }
        });

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                takePhotoText.setText("拍摄背景");
                albumText.setText("从相册中选择背景");
                if (!headPopup.isShowing()) {
                    headPopup.showAtLocation((View) findViewById(R.id.userziliao_head), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
                // Background crop: 8:4 reduces to 2:1, matching the 600x300 output.
                imageType = IMAGE_BACKGROUND;
                outputX = 600;
                outputY = 300;
                aspectX = 8;
                aspectY = 4;
            }
        });

        albumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                switch (imageType) {
                    case IMAGE_AVATAR:
                        // photoFile is chosen here because the album branch of onActivityResult
                        // builds its crop output URI from it.
                        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                        break;
                    case IMAGE_BACKGROUND:
                        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                        break;
                }
                // The 0 passed here is the request code that the album branch (case 0) of
                // onActivityResult handles.
                ImageUtil.openAlbum((Activity) context, 0);
                headPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        cameraItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (CommonUtils.isSdcardMounted()) {
                    switch (imageType) {
                        case IMAGE_AVATAR:
                            photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                            break;
                        case IMAGE_BACKGROUND:
                            photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                            break;
                    }
                    imageUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        imageUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
                    // The grant flags let the camera app write the picture into the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // Request code 1 brings the result back to the camera branch, which crops the
                    // same file.
                    startActivityForResult(intent, 1);
                    headPopup.dismiss();
                } else {
                    Toast.makeText(userData.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                identityMode = false;
                womanText.setText("女");
                manText.setText("男");
                selectTitle.setText("选择性别");
                if (!sexPopup.isShowing()) {
                    sexPopup.showAtLocation((View) findViewById(R.id.user_sex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });

        manItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gender mode reads the label from the popup and sets the "M" code; role mode only
                // copies the label into roleView, which submitInfo maps to a number.
                if (!identityMode) {
                    TextView textView = (TextView) sexPopupView.findViewById(R.id.popman);
                    sexText = textView.getText().toString();
                    sexView.setText(sexText);
                    gender = "M";
                } else {
                    roleView.setText((String) manText.getText());

                }
                sexPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        womanItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the man item, with code "F", or the "设计师" role label in role mode.
                if (!identityMode) {
                    TextView textView = (TextView) sexPopupView.findViewById(R.id.popnv);
                    sexText = textView.getText().toString();
                    sexView.setText(sexText);
                    gender = "F";
                } else {
                    roleView.setText((String) womanText.getText());
                }
                sexPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });

        sexCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexPopup.dismiss();
                setWindowAlpha(1.0f);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInfo();
            }
        });
    }

    /**
     * Reads every field fresh from the views, checks the required ones, builds the request map and
     * posts it; only a response with HTTP 200 and JSON code 0 counts as success.
     */
    private void submitInfo() {
        accountId = MyApplication.preferences.getString("iAccountID", "");
        nickName = nickNameEdit.getText().toString();
        realName = realNameEdit.getText().toString();
        sexText = sexView.getText().toString();
        companyName = companyEdit.getText().toString();
        positionName = positionEdit.getText().toString();
        address = addressEdit.getText().toString();
        memo = memoEdit.getText().toString();

        // Nickname, real name, gender, company and position are required; address and memo may be
        // empty.
        if (nickName.equals("") || realName.equals("") || sexText.equals("") || companyName.equals("") || positionName.equals("")) {
            ToastUtil.showToast(this, "请完善信息");
        } else {

            // The displayed label decides the gender code; for any other label, gender keeps its
            // earlier value.
            if (sexText.equals("男"))
                gender = "M";
            else if (sexText.equals("女"))
                gender = "F";

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("iUid", accountId);
            map.put("f_sNickName", nickName);
            map.put("f_sUserName", realName);
            map.put("f_sGender", gender);
            map.put("f_sCompanyName", companyName);
            map.put("f_sPositionName", positionName);
            map.put("f_sAddress", address);
            map.put("f_sMemo", memo);
            // Role text "面料商" is sent as "2", "设计师" as "1", and anything else, such as an unset
            // role, as "".
            map.put("f_iRole", "面料商".equals(roleView.getText().toString()) ? "2" : "设计师".equals(roleView.getText().toString()) ? "1" : "");
            // Unless an upload callback has set them, both temp paths go out as empty strings.
            if (avatarTempPath != null) {
                map.put("avatarTempPath", avatarTempPath);
            }
            if (backgroundTempPath != null) {
                map.put("backGroundTempPath", backgroundTempPath);
            }


            //上传参数

            JavaHttpBean java = new JavaHttpBean();
            java.setUserId(accountId);
            java.setUrl("http://api.fabric.example/v2/account/saveAccount");
            java.setRequetboby(map);

            NetworkRequest request = new NetworkRequest(this);

            request.postMap(java, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String str, int responceCode) {

                    try {
                        // A non-200 status or a null body gives a generic failure toast; a parsed
                        // non-zero code shows the server's "message".
                        if (200 == responceCode && null != str) {
                            JSONObject json = new JSONObject(str);

                            int code = json.optInt("code");

                            if (code == 0) {

                                // Clearing the cached bean makes the next initData call fetch the
                                // profile again through loadUserInfo instead of showing stale
                                // values.
                                MyApplication.userFirst = null; //将个人信息变量清空

                                // commit writes the new nickname synchronously before this screen
                                // finishes.
                                MyApplication.preferences.edit().putString("sNickName", nickName).commit();

                                startActivity(new Intent(userData.this, userSaveFinish.class));
                                finish();
                            } else {
                                String msg = json.optString("message");
                                Toast.makeText(userData.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(userData.this, "网络请求失败,请重试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed, so the user gets no toast in that case.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

        // A cached profile fills the form immediately; otherwise the form stays blank until the
        // network response arrives.
        if (MyApplication.userFirst != null) {
            fillUserInfo(MyApplication.userFirst);
        } else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {

        JavaHttpBean java = new JavaHttpBean();
        java.setUrl("http://api.fabric.example/v2/account/getAccountInfo");
        java.setUserId(CommonUtils.getAccountId());

        NetworkRequest request = new NetworkRequest(this);

        request.get(java, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int responceCode) {

                try {
                    Log.e("123", "个人资料获取个人信息==" + str);
                    if (200 == responceCode && null != str) {

                        //解析
                        JSONObject json = new JSONObject(str);

                        // Only the "data" object is handed to Gson; a missing "data" throws inside
                        // the try, and the form is left unfilled.
                        JSONObject mDate = json.optJSONObject("data");

                        Gson gson = new Gson();
                        UserFirstBean bean = gson.fromJson(mDate.toString(), UserFirstBean.class);

                        if (MyApplication.userFirst == null) {
                            MyApplication.userFirst = new UserFirstBean();
                        }

                        // The freshly parsed bean replaces the cache, so other screens reading
                        // MyApplication.userFirst see it too.
                        MyApplication.userFirst = bean;

                        fillUserInfo(MyApplication.userFirst);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip every branch, but the superclass still receives the call.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Album result: the picked URI is turned into a file path and back, wrapped as a
                // content URI on N and later, then cropped into imageUri, which comes from the
                // photoFile chosen when the album item was tapped.
                case 0:
                    if (CommonUtils.isSdcardMounted()) {
                        imageUri = Uri.fromFile(photoFile);
                        Uri uri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            uri = FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider", new File(uri.getPath()));
                        switch (imageType) {
                            case IMAGE_AVATAR:
                                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                                // The final argument 2 is the request code that the crop-result
                                // branch below handles.
                                ImageUtil.cropImage(this, uri, imageUri, 2);
                                break;
                            case IMAGE_BACKGROUND:
                                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                                ImageUtil.cropImage(this, uri, imageUri, 2, 1, 600, 300, 2);
                                break;
                        }
                    } else
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    break;
                // Camera result: the same file the camera wrote to is rebuilt from imageType and
                // passed to startCrop.
                case 1:
                    if (CommonUtils.isSdcardMounted()) {
                        switch (imageType) {
                            case IMAGE_AVATAR:
                                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                                break;
                            case IMAGE_BACKGROUND:
                                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                                break;
                        }
                        imageUri = Uri.fromFile(photoFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            imageUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
                        startCrop(imageUri);
                    } else
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    break;
                // Crop result: the cropped image is read from photoFile rather than from the
                // returned intent.
                case 2:
                    if (imageUri != null)
                        handleCropResult(data);
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Builds the system crop intent using aspectX, aspectY, outputX and outputY from the last
     * avatar or background click. Because the output URI points at the same file as the camera
     * input, the crop overwrites the captured photo.
     */
    private void startCrop(Uri uri) {
        switch (imageType) {
            case IMAGE_AVATAR:
                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                break;
            case IMAGE_BACKGROUND:
                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                break;
        }
        imageUri = Uri.fromFile(photoFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            imageUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Grant flags are added only on N and later, the only case where a content URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT instead of being
        // returned as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 2 routes the result to handleCropResult.
        startActivityForResult(intent, 2);
    }

    /**
     * The data argument is unused; the cropped image is taken from the file that imageType
     * selects.
     */
    private void handleCropResult(Intent data) {
        if (imageUri != null) {
            switch (imageType) {
                case IMAGE_AVATAR:
                    photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                    break;
                case IMAGE_BACKGROUND:
                    photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                    break;
            }
            // The handler is created during onActivityResult on the main thread, so handleMessage
            // runs there and may touch the views.
            imageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        saveBitmap(avatarBitmap);
                        // The file is re-encoded first, then uploaded; the callback shows the
                        // bitmap in the view that imageType selects and stores the returned path
                        // for submitInfo.
                        CommonUtils.uploadFile(userData.this, photoFile, new CommonUtils.PathCallback() {

                            @Override
                            public void onPathReturned(String path) {
                                switch (imageType) {
                                    case IMAGE_AVATAR:
                                        avatarView.setImageBitmap(avatarBitmap);
                                        avatarTempPath = path;
                                        break;
                                    case IMAGE_BACKGROUND:
                                        backgroundView.setImageBitmap(avatarBitmap);
                                        backgroundTempPath = path;
                                        break;
                                }
                            }
                        });
                    } else if (msg.what == 1) {
                        Toast.makeText(userData.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // Picasso's get() loads synchronously, so it runs on a separate thread and reports
            // back through imageHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        avatarBitmap = Picasso.with(userData.this).load(photoFile).get();
                        Message msg = new Message();
                        msg.what = 0;
                        imageHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // What 1 makes the handler show a load-failure toast instead of uploading.
                        imageHandler.sendEmptyMessage(1);
                    }
                }
            }).start();

            ToastUtil.logDebug("照片路径", photoFile.getAbsolutePath());
            ToastUtil.logDebug("照片是否存在", "" + (avatarBitmap != null));

        }
    }

    /**
     * Rewrites the bitmap as a JPEG at quality 80 into the file that imageType selects, replacing
     * any existing file. It returns that file on success, and null when the bitmap is null,
     * compress returns false or writing throws.
     */
    private File saveBitmap(Bitmap avatarBitmap) {
        if (avatarBitmap != null) {
            switch (imageType) {
                case IMAGE_AVATAR:
                    photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/faceImage2.jpg");
                    break;
                case IMAGE_BACKGROUND:
                    photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/backImage1.jpg");
                    break;
            }
            //判断文件是否已存在，如果已有则删除后再创建一个新文件
            if (!photoFile.exists()) {
                try {
                    photoFile.createNewFile(); //如果不存在，创建文件
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    photoFile.delete();   //如果存在 删掉这个文件
                    photoFile.createNewFile();  //再次创建一个新文件 以备写入数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(photoFile);
                if (avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                    out.flush();
                    out.close();
                    return photoFile;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Also runs after the successful close above; closing a FileOutputStream a second
                // time has no further effect.
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return null;
    }

    private void loadImages() {

        // The avatar is drawn through CircleTransform with a placeholder until the download
        // completes.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            Picasso.with(this).load(avatarUrl).transform(new CircleTransform()).placeholder(R.drawable.user_y).into(avatarView);
        }

        if (backgroundUrl != null && backgroundUrl.length() > 0) {
            // fit() scales the background to the view's measured size.
            Picasso.with(this).load(backgroundUrl).fit().placeholder(R.drawable.default_background).into(backgroundView);
        }
    }

    @Override
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    class DismissResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the message view each time the screen returns to the foreground.
        getMesage(findViewById(R.id.tread_measg));
    }

    /**
     * 展示消息红点
     * */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(imReceiver, filter);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // A missing "result" extra counts as false and hides the dot; the flag is also
                // stored in MyApplication.flagN.
                boolean isNew = intent.getBooleanExtra("result", false);
                if (isNew) {
                    MyApplication.flagN = true;
                    messageDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }

    /**
     * Copies non-null bean fields into the screen's fields, so a null value leaves any earlier
     * value in place, then writes them into the views. Everything runs inside one try, so an
     * exception stops the remaining steps.
     */
    private void fillUserInfo(UserFirstBean bean) {

        try {

            if (bean.getsAvatar() != null && bean.getsAvatar().length() > 0) {
                avatarUrl = bean.getsAvatar();
            }

            if (bean.getsBackgroundPath() != null && bean.getsBackgroundPath().length() > 0) {
                backgroundUrl = bean.getsBackgroundPath();
            }

            if (bean.getsUserName() != null) {
                userName = bean.getsUserName();
            }

            if (bean.getsNickName() != null) {
                realName = bean.getsNickName();
            }

            if (bean.getsGender() != null) {
                gender = bean.getsGender();
            }

            if (bean.getsCompanyName() != null) {
                companyName = bean.getsCompanyName();
            }

            if (bean.getsPositionName() != null) {
                positionName = bean.getsPositionName();
            }

            if (bean.getsAddress() != null) {
                address = bean.getsAddress();
            }

            if (bean.getsMemo() != null) {
                memo = bean.getsMemo();
            }

            //填充数据
            if (gender != null) {
                // Worked example: "M" shows "男", "F" shows "女", and any other or missing code
                // clears the gender text.
                if (gender.equals("M")) {
                    sexView.setText("男");
                } else if (gender.equals("F")) {
                    sexView.setText("女");
                } else {
                    sexView.setText("");
                }
            } else {
                sexView.setText("");
            }

            if (realName == null || realName.equals("")) {
                nickNameEdit.setText("");
            } else {
                // realName holds the bean's nickname here, and it fills the nickname box;
                // setSelection moves the cursor to the end of the text.
                nickNameEdit.setText(realName);
                nickNameEdit.setSelection(realName.length());
            }

            if (memo == null || memo.equals("")) {
                memoEdit.setText("");
            } else {
                // A memo that is the literal text "null" is shown as an empty field.
                if (memo.equals("null")) {
                    memoEdit.setText("");
                } else {
                    memoEdit.setText(memo);
                    memoEdit.setSelection(memo.length());
                }
            }

            if (userName == null || userName.equals("")) {
                realNameEdit.setText("");
            } else {
                realNameEdit.setText(userName);
                realNameEdit.setSelection(userName.length());
            }

            if (companyName == null || companyName.equals("")) {
                companyEdit.setText("");
            } else {
                companyEdit.setText(companyName);
                companyEdit.setSelection(companyName.length());
            }

            if (positionName == null || positionName.equals("")) {
                positionEdit.setText("");
            } else {
                positionEdit.setText(positionName);
                positionEdit.setSelection(positionName.length());
            }

            if (address == null || address.equals("")) {
                addressEdit.setText("");
            } else {
                addressEdit.setText(address);
                addressEdit.setSelection(address.length());
            }

            // The reverse of the mapping in submitInfo: "2" shows "面料商", "1" shows "设计师", and
            // other values leave the role text unchanged.
            if (bean.getiRole().equals("2")) {
                roleView.setText("面料商");
            } else if (bean.getiRole().equals("1")) {
                roleView.setText("设计师");
            }

            //填充图片
            loadImages();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
