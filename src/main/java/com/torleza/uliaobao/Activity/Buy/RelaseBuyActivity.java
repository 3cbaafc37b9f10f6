/*
 * Runs the first step of posting or editing a buy post: the user fills up to four square image
 * slots from the camera or the gallery, then moves on to RelaseBuyActivity2 with the collected
 * image paths. A tap on an empty slot stores its number in selectedSlot and opens a bottom popup.
 * The chosen source returns through onActivityResult, which sends each image through a 600×600
 * crop, reloads the cropped file on a worker thread, saves it again as JPEG and uploads it. The
 * upload callback writes the returned path and bitmap into pathMap and bitmapMap, keyed 0 to 3,
 * and the repacking methods redraw the slots from those maps so filled images start at the first
 * slot. When the intent carries extras and no pre-filled image flag, loadEditData fills the slots
 * from a FrabicBianjiBean and switches to edit mode, and a broadcast receiver finishes the screen
 * when either of two success actions arrives with result true.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ImageLoader;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Nearly every step reads shared mutable fields, above all selectedSlot, tempFile, outputUri and
 * pendingBitmap. A new pick overwrites the previous pick's values, so the picker, crop and upload
 * steps assume one image is in flight at a time.
 */
public class RelaseBuyActivity extends BaseActivity {
    private RelativeLayout backLayout;
    /**
     * Only slot 1 has this tag layout. It is shown whenever slot 1 holds an image and hidden when
     * the slots empty out.
     */
    private RelativeLayout slot1TagLayout;
    private ImageView photoView1;
    /**
     * The visibility of each delete icon doubles as the "slot is filled" flag. The photo click
     * handlers and the commit check both test it for GONE, and INVISIBLE is used to show the next
     * empty slot without counting it as empty.
     */
    private ImageView deleteView1;
    private RelativeLayout slot2Layout;
    private ImageView photoView2;
    private ImageView deleteView2;
    private RelativeLayout slot3Layout;
    private ImageView photoView3;
    private ImageView deleteView3;
    private RelativeLayout slot4Layout;
    private ImageView photoView4;
    private ImageView deleteView4;
    private TextView commitTextView;
    private TextView titleTextView;
    private View popupView;
    private PopupWindow popupWindow;

    private RelativeLayout cameraLayout;
    private RelativeLayout albumLayout;
    private RelativeLayout cancelLayout;

    /**
     * The slot being filled, 1 to 4, set by the photo click handlers. Every later step reads it to
     * pick the temp file name and the target image view. It stays 0 until a slot is tapped, and in
     * that case each switch on it matches no case.
     */
    private int selectedSlot;
    /**
     * The local file for the slot in progress, one fixed name per slot. A new pick into the same
     * slot overwrites the earlier file. It is also the file that uploadImage sends.
     */
    private File tempFile;

    /**
     * The value handed to the next screen as "path1". It first holds the local file path, then the
     * path returned by the upload. In edit mode removeImage sets it to "-1" when the slot is
     * emptied by a delete.
     */
    private String imagePath1;

    private String imagePath2;
    private String imagePath3;
    private String imagePath4;

    /**
     * Sent as "key" on commit. loadEditData switches it to "2".
     */
    private String mode = "1"; // 1代表新上传，2代表编辑上传
    /**
     * Set to 0 when the slot is filled by loading or uploading, and to -1 when it is deleted. On
     * commit in edit mode, "path5" is sent only if editedSlot1 is 1 and this is nonzero. For
     * example, a loaded image that is deleted sends "-1". If the user then uploads a new one, the
     * value is back to 0 and the key is omitted.
     */
    private int slot1Id;
    private int slot2Id;
    private int slot3Id;
    private int slot4Id;

    /**
     * Set by the upload callback and read by its second switch to choose which map entry and image
     * path receive the returned path.
     */
    private int lastUploadedSlot;
    private int lastLoadedSlot;

    private Uri outputUri;
    /**
     * Static reference to the latest instance, set in initViews. It is used for the screen width
     * and as the context for the album picker.
     */
    public static Activity activity;
    Bitmap loadedBitmap;

    /**
     * The bitmap of the image being added. It is decoded directly for a pre-filled image, or
     * loaded by Picasso on a worker thread after a crop, and the upload callback displays it and
     * stores it in bitmapMap.
     */
    private Bitmap pendingBitmap;
    /**
     * The post being edited, read from the "bean" extra. It stays null for a new post and is
     * passed back out as "bean" on commit.
     */
    private FrabicBianjiBean editBean;
    /**
     * One loader per slot. Each listener writes its slot's index in the maps when a bitmap arrives
     * late, or shows the default placeholder when loading yields null.
     */
    private ImageLoader imageLoader1;
    private ImageLoader imageLoader2;
    private ImageLoader imageLoader3;
    private ImageLoader imageLoader4;

    /**
     * Created in handleCropResult on the main thread, so the worker thread's message runs the
     * resize, save and upload back on the main thread.
     */
    Handler imageHandler;
    /**
     * 1 when the slot was filled from the edit bean. It gates whether commit reports that slot's
     * id as "path5" to "path8".
     */
    private int editedSlot1 = 0;
    private int editedSlot2 = 0;
    private int editedSlot3 = 0;
    private int editedSlot4 = 0;
    private String findId;
    /**
     * True when the caller passed the "CreamFindXQflag" extra. It pre-fills slot 1 and keeps
     * loadEditData from treating the extras as an edit.
     */
    private boolean fromCreamFind = false;

    /**
     * Scratch lists rebuilt from the maps by each repacking method. Entry i of paths belongs to
     * entry i of bitmaps.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Keyed 0 to 3, one less than the slot number. A null bitmap marks an empty slot, and the
     * repacking methods skip those keys, so their paths ("-1" after a delete) are dropped too.
     */
    private Map<Integer, String> pathMap = new HashMap<>();
    private Map<Integer, Bitmap> bitmapMap = new HashMap<>();
    /**
     * Selects "-1" rather than null for emptied trailing paths in removeImage.
     */
    private boolean isEditMode = false;
    private boolean isActive = true;
    private boolean isEditBuy = false;
    private int imageSize = 0;
    private int placeholderSize = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.t_relase_buy1;
    }

    @Override
    protected void initViews() {
        // Must be assigned before the next line, which measures the screen through this static
        // field.
        activity = this;
        // Each square slot is half the screen width after a 15 dp gap. For example, at 1080 px
        // wide and density 3, dpToPx(15) = 45, so the side is (1080 - 45) / 2 = 517 px.
        imageSize = (CommonUtils.getScreenWidth(RelaseBuyActivity.activity) - dpToPx(15)) / 2;
        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
        slot1TagLayout = (RelativeLayout) findViewById(R.id.relase_buy_tag_rl1);
        photoView1 = (ImageView) findViewById(R.id.relase_buy_iv1);
        deleteView1 = (ImageView) findViewById(R.id.relase_buy_del_iv1);
        slot2Layout = (RelativeLayout) findViewById(R.id.relase_buy_rl2);
        photoView2 = (ImageView) findViewById(R.id.relase_buy_iv2);
        deleteView2 = (ImageView) findViewById(R.id.relase_buy_del_iv2);
        slot3Layout = (RelativeLayout) findViewById(R.id.relase_buy_rl3);
        photoView3 = (ImageView) findViewById(R.id.relase_buy_iv3);
        deleteView3 = (ImageView) findViewById(R.id.relase_buy_del_iv3);
        slot4Layout = (RelativeLayout) findViewById(R.id.relase_buy_rl4);
        photoView4 = (ImageView) findViewById(R.id.relase_buy_iv4);
        deleteView4 = (ImageView) findViewById(R.id.relase_buy_del_iv4);
        commitTextView = (TextView) findViewById(R.id.relase_buy_commit_tv);
        titleTextView = (TextView) findViewById(R.id.title_tv);

        // 底部弹出照片popupWindow
        popupView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that touches outside the popup can dismiss it, together
        // with the outside-touchable and focusable flags below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener());// 设置监听
        popupWindow.setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        popupWindow.setFocusable(true);// 获得焦点
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        cameraLayout = (RelativeLayout) popupView.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) popupView.findViewById(R.id.xiangce_rl);
        cancelLayout = (RelativeLayout) popupView.findViewById(R.id.quit_rl);
        // The cast assumes each photo view sits directly in a RelativeLayout. Every slot is
        // resized to the same imageSize square.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) photoView1.getLayoutParams();
        params1.width = imageSize;
        params1.height = imageSize;
        photoView1.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) photoView2.getLayoutParams();
        params2.width = imageSize;
        params2.height = imageSize;
        photoView2.setLayoutParams(params2);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) photoView3.getLayoutParams();
        params3.width = imageSize;
        params3.height = imageSize;
        photoView3.setLayoutParams(params3);
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) photoView4.getLayoutParams();
        params4.width = imageSize;
        params4.height = imageSize;
        photoView4.setLayoutParams(params4);


        setListeners();
        // The receiver registered here is unregistered in onDestroy, so the two must stay paired.
        registerFinishReceiver();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 15 dp at
     * density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @SuppressWarnings("deprecation")
    private void setListeners() {
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RelaseBuyActivity.this.finish();
            }
        });

        // Commit only proceeds when slot 1 has an image. A delete icon counts as "filled" unless
        // it is GONE, so an INVISIBLE one, used to reveal an empty next slot, still passes the
        // first check.
        commitTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteView1.getVisibility() == View.GONE && deleteView2.getVisibility() == View.GONE && deleteView3.getVisibility() == View.GONE && deleteView4.getVisibility() == View.GONE) {
                    Toast.makeText(RelaseBuyActivity.this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                } else if (deleteView1.getVisibility() == View.GONE) {
                    Toast.makeText(RelaseBuyActivity.this, "请上传一张封面图片", Toast.LENGTH_SHORT).show();
                } else {
                    // The four paths may be null, local file paths, returned upload paths or "-1",
                    // depending on which steps ran for each slot.
                    Intent intent = new Intent(RelaseBuyActivity.this, RelaseBuyActivity2.class);
                    Bundle b = new Bundle();
                    b.putString("path1", imagePath1);
                    b.putString("path2", imagePath2);
                    b.putString("path3", imagePath3);
                    b.putString("path4", imagePath4);
                    b.putString("key", mode);

                    // Only in edit mode: the id of each slot that came from the bean is sent under
                    // "path5" to "path8", and only when it is nonzero, which after loadEditData
                    // means the slot was deleted and not yet refilled.
                    if (editBean != null) {
                        if (editedSlot1 == 1) {
                            if (slot1Id != 0) {
                                b.putString("path5", slot1Id + "");
                                ToastUtil.log("path5", slot1Id + "");
                            }

                        }
                        if (editedSlot2 == 1) {
                            if (slot2Id != 0) {
                                b.putString("path6", slot2Id + "");
                                ToastUtil.log("path6", slot2Id + "");
                            }

                        }
                        if (editedSlot3 == 1) {
                            if (slot3Id != 0) {
                                b.putString("path7", slot3Id + "");
                                ToastUtil.log("path7", slot3Id + "");
                            }

                        }
                        if (editedSlot4 == 1) {
                            if (slot4Id != 0) {
                                b.putString("path8", slot4Id + "");
                                ToastUtil.log("path8", slot4Id + "");
                            }

                        }
                    }
                    b.putSerializable("bean", editBean);
                    b.putString("findid", findId);
                    b.putBoolean("isEditBuy", isEditBuy);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        });

        // A filled slot must be deleted before it can be refilled. The slot number is recorded
        // only when the popup actually opens, so a tap while it is showing changes nothing.
        photoView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteView1.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(RelaseBuyActivity.this, "请先删除该照片");
                } else {
                    if (!popupWindow.isShowing()) {
                        // Dims the activity window behind the popup. PopupDismissListener, cancel
                        // and both source buttons restore it to 1.
                        setWindowAlpha(0.5f);
                        popupWindow.showAtLocation((View) findViewById(R.id.main_Rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置布局在popupWindow中显示的位置
                        selectedSlot = 1;
                    }
                }
            }
        });

        photoView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteView2.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(RelaseBuyActivity.this, "请先删除该照片");
                } else {
                    if (!popupWindow.isShowing()) {
                        setWindowAlpha(0.5f);
                        popupWindow.showAtLocation((View) findViewById(R.id.main_Rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置布局在popupWindow中显示的位置
                        selectedSlot = 2;
                    }
                }
            }
        });

        photoView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteView3.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(RelaseBuyActivity.this, "请先删除该照片");
                } else {
                    if (!popupWindow.isShowing()) {
                        setWindowAlpha(0.5f);
                        popupWindow.showAtLocation((View) findViewById(R.id.main_Rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置布局在popupWindow中显示的位置
                        selectedSlot = 3;
                    }
                }
            }
        });

        photoView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteView4.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(RelaseBuyActivity.this, "请先删除该照片");
                } else {
                    if (!popupWindow.isShowing()) {
                        setWindowAlpha(0.5f);
                        popupWindow.showAtLocation((View) findViewById(R.id.main_Rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置布局在popupWindow中显示的位置
                        selectedSlot = 4;
                    }
                }
            }
        });

        // Empties slot 1 and nulls map key 0 so that removeImage drops it and shifts the remaining
        // images forward. slot1Id = -1 is what commit later reports as "path5".
        deleteView1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView1.setImageResource(R.drawable.t_add);
                imagePath1 = null;
                deleteView1.setVisibility(View.GONE);
                slot1TagLayout.setVisibility(View.GONE);
                slot1Id = -1;
                bitmapMap.put(0, null);
                pathMap.put(0, "-1");
                removeImage();
            }
        });

        // Same as slot 1 but for key 1. The tag layout is left alone here because removeImage
        // redraws it from the remaining count.
        deleteView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView2.setImageResource(R.drawable.t_add);
                imagePath2 = null;
                deleteView2.setVisibility(View.GONE);
                slot2Id = -1;
                bitmapMap.put(1, null);
                pathMap.put(1, "-1");
                removeImage();
            }
        });

        deleteView3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePath3 = null;
                photoView3.setImageResource(R.drawable.t_add);
                deleteView3.setVisibility(View.GONE);
                slot3Id = -1;
                bitmapMap.put(2, null);
                pathMap.put(2, "-1");
                removeImage();
            }
        });

        deleteView4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePath4 = null;
                photoView4.setImageResource(R.drawable.t_add);
                deleteView4.setVisibility(View.GONE);
                slot4Id = -1;
                bitmapMap.put(3, null);
                pathMap.put(3, "-1");
                removeImage();
            }
        });
    }


    @Override
    protected void initData() {
        titleTextView.setText("发布求购");
        // A pre-filled image skips the picker. Its file is decoded for display and uploaded
        // straight away as slot 1.
        fromCreamFind = getIntent().getBooleanExtra("CreamFindXQflag", false);
        if (fromCreamFind) {
            if (getIntent().getStringExtra("CreamFindXQpath") != null && getIntent().getStringExtra("CreamFindXQpath").length() > 0) {
                //实例化Bitmap.
                pendingBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("CreamFindXQpath"));
                // uploadImage sends tempFile, so it must point at the pre-filled file before the
                // call below.
                tempFile = new File(getIntent().getStringExtra("CreamFindXQpath"));
                if (photoView1 != null) {
                    photoView1.setImageBitmap(pendingBitmap);
                    deleteView1.setVisibility(View.VISIBLE);
                    slot2Layout.setVisibility(View.VISIBLE);
                    // Reveals slot 2 as the next empty slot while keeping its delete icon hidden
                    // but not GONE.
                    deleteView2.setVisibility(View.INVISIBLE);
                }
            }
            uploadImage("Img", getIntent().getStringExtra("CreamFindXQpath"));
            // selectedSlot is still 0 here, so the upload callback's first switch matches nothing.
            // Its second switch files the result under slot 1 through this value, provided the
            // callback runs after this line.
            lastUploadedSlot = 1;
        }

        // Camera path: the photo is written straight to the slot's file, and request code 1 sends
        // it to cropImage in onActivityResult.
        cameraLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplicationContext(), "photoBtn"/* 事件名 */);
                setWindowAlpha(1f);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (CommonUtils.isSdcardMounted()) {
                    switch (selectedSlot) {
                        case 1:
                            // One fixed file per slot, so a new photo for a slot replaces the
                            // previous one. An unexpected selectedSlot keeps the previous
                            // tempFile.
                            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                            break;
                        case 2:
                            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                            break;
                        case 3:
                            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                            break;
                        case 4:
                            tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                            break;
                        default:
                            break;
                    }
                    outputUri = Uri.fromFile(tempFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", tempFile);
                    }

                    // Lets the camera app read and write the content URI passed as the output.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                    startActivityForResult(intent, 1);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(RelaseBuyActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                setWindowAlpha(1f);
            }
        });

        // Gallery path: request code 0 returns a picked image that onActivityResult crops into the
        // slot's file.
        albumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplicationContext(), "photoBtn"/* 事件名 */);
                setWindowAlpha(1f);
                switch (selectedSlot) {
                    case 1:
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                        break;
                    case 2:
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                        break;
                    case 3:
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                        break;
                    case 4:
                        tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                        break;
                    default:
                        break;
                }

                ImageUtil.openAlbum(activity, 0);


                popupWindow.dismiss();
            }
        });

        // Runs after the popup buttons are wired, so edit mode starts with working pickers.
        loadEditData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled step is ignored, so the slot keeps its previous state.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    if (CommonUtils.isSdcardMounted()) {
                        // The crop output is the slot file. The picked gallery image is only read,
                        // as the crop input.
                        outputUri = Uri.fromFile(tempFile);
                        // Turns the picked content URI into a file path and back into a URI. From
                        // API 24 it is wrapped by the FileProvider so the crop activity may read
                        // it.
                        String path = ImageUtil.getPathFromUri(this, data.getData());
                        Uri photoUri = ImageUtil.getUriFromPath(path);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider",
                                    new File(photoUri.getPath()));
                        }
                        // Request code 2 brings the crop result back to the case below.
                        ImageUtil.cropImage(this, photoUri, outputUri, 2);
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 1:

                    if (CommonUtils.isSdcardMounted()) {
                        // The slot file is rebuilt from selectedSlot. The default branch falls
                        // back to the fourth slot's file.
                        switch (selectedSlot) {
                            case 1:
                                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                                break;
                            case 2:
                                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                                break;
                            case 3:
                                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                                break;
                            case 4:
                                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                                break;
                            default:
                                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                                break;
                        }
                        outputUri = Uri.fromFile(tempFile);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            outputUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", tempFile);
                        }
                        // For a camera photo, the crop reads and writes the same file.
                        cropImage(outputUri);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:

                    // outputUri is non-null only if a camera or gallery step set it earlier.
                    if (outputUri != null) {
                        handleCropResult(data);
                    }
                    break;

                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Recomputes outputUri from selectedSlot, so the crop always writes to the current slot's file
     * whatever URI it reads from.
     */
    private void cropImage(Uri uri) {
        switch (selectedSlot) {
            case 1:
                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                break;
            case 2:
                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                break;
            case 3:
                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                break;
            case 4:
                tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                break;
            default:
                break;
        }
        outputUri = Uri.fromFile(tempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", tempFile);
        }

        // Uses the platform crop intent. aspectX and aspectY of 8 ask for a square, outputX and
        // outputY for 600×600, and return-data false makes the crop app write to "output" instead
        // of returning a bitmap in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 8);
        intent.putExtra("aspectY", 8);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("output", outputUri);
        startActivityForResult(intent, 2);
    }

    @SuppressWarnings("deprecation")
    private void handleCropResult(Intent data) {

        // Points tempFile at the cropped slot file. The worker thread below loads it, and the
        // upload later sends it.
        if (outputUri != null) {
            switch (selectedSlot) {
                case 1:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                    break;
                case 2:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                    break;
                case 3:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                    break;
                case 4:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                    break;
                default:
                    break;
            }
            // The worker thread sends what = 0 when loading succeeds. This handler scales, saves
            // and uploads on the main thread.
            imageHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        //对图片尺寸进行处理
                        if (pendingBitmap.getWidth() < 600) {
                            float widthScale = (float) 600
                                    / (float) pendingBitmap.getWidth();
                            float heightScale = (float) 600
                                    / (float) pendingBitmap.getHeight();

                            Matrix m = new Matrix();
                            m.postScale(widthScale, heightScale);

                            pendingBitmap = Bitmap.createBitmap(pendingBitmap,
                                    0, 0, pendingBitmap.getWidth(),
                                    pendingBitmap.getHeight(), m, true);
                        }
                        // Overwrites the slot file with the processed bitmap before the upload
                        // sends that file.
                        saveBitmapToFile(pendingBitmap);
                        switch (selectedSlot) {
                            case 1:
                                //上传图片
                                uploadImage("Img", imagePath1);
                                break;

                            case 2:
                                uploadImage("Img", imagePath2);
                                break;

                            case 3:
                                uploadImage("Img", imagePath3);
                                break;

                            case 4:
                                uploadImage("Img", imagePath4);
                                break;
                        }
                    }
                }
            };

            // Picasso's blocking get() cannot run on the main thread, so loading runs here. On
            // IOException no message is sent and the slot stays as it was.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        pendingBitmap = Picasso.with(RelaseBuyActivity.this)
                                .load(tempFile)
                                .placeholder(R.drawable.t_add)
                                .resize(600, 600)
                                .get();
                        Message msg = new Message();
                        msg.what = 0;
                        imageHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();


        }
    }

    /**
     * Returns the slot file after writing bm as JPEG, or null when bm is null or compression
     * fails. An existing file is deleted and recreated first so that old bytes cannot remain.
     */
    private File saveBitmapToFile(Bitmap bm) {
        if (bm != null) {
            switch (selectedSlot) {
                case 1:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frist.jpg");
                    break;
                case 2:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/second.jpg");
                    break;
                case 3:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/thread.jpg");
                    break;
                case 4:
                    tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/frous.jpg");
                    break;
                default:
                    break;
            }
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    tempFile.delete();
                    tempFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(tempFile);
                // Quality 80 on a 0 to 100 scale.
                boolean sucess = bm.compress(Bitmap.CompressFormat.JPEG, 80, out);// 80指保存的质量,取值范围为0~100,0表示尽量压缩图片大小,100表示不压缩
                if (sucess == true) {
                    out.flush();
                    out.close();
                    return tempFile;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // After a successful write the stream was already closed, and closing it again
                // here has no effect.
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

    /**
     * Any extras without the pre-filled flag are treated as an edit, and "bean" is then read
     * without a null check. Each slot with a non-empty bean path is filled either from
     * loadBitmap's immediate result or later through its loader's listener.
     */
    private void loadEditData() {
        Bundle b = getIntent().getExtras();
        if (b != null && !fromCreamFind) {
            isEditMode = true;
            mode = "2";
            editBean = (FrabicBianjiBean) b.getSerializable("bean");
            findId = b.getString("findid");
            isEditBuy = b.getBoolean("isEditBuy", false);
            imageLoader1 = new ImageLoader(getContext(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String path, Bitmap bitmap) {
                    if (photoView1 != null) {
                        if (bitmap != null) {
                            bitmapMap.put(0, bitmap);
                            pathMap.put(0, editBean.getsImgPath1());
                            Log.e("求购编辑——2",bitmap+"——"+editBean.getsImgPath1());
                            refreshImageViews();
                        } else {
                            photoView1.setImageResource(R.drawable.t_defult130_130);
                        }

                    }

                }


            });
            imageLoader2 = new ImageLoader(getContext(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String path, Bitmap bitmap) {
                    if (photoView2 != null) {
                        if (bitmap != null) {
                            bitmapMap.put(1, bitmap);
                            pathMap.put(1, editBean.getsImgPath2());
                            refreshImageViews();
                        } else {
                            photoView2.setImageResource(R.drawable.t_defult130_130);
                        }

                    }

                }
            });
            imageLoader3 = new ImageLoader(getContext(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String path, Bitmap bitmap) {
                    // Checks photoView2 and photoView3 before filling map key 2.
                    if (photoView2 != null) {
                        if (photoView3 != null) {
                            if (bitmap != null) {
                                bitmapMap.put(2, bitmap);
                                pathMap.put(2, editBean.getsImgPath3());
                                refreshImageViews();
                            } else {
                                photoView3.setImageResource(R.drawable.t_defult130_130);
                            }

                        }

                    }

                }
            });
            imageLoader4 = new ImageLoader(getContext(), new ImageLoader.ImageLoadListener() {
                @Override
                public void onImageLoaded(String path, Bitmap bitmap) {
                    if (photoView4 != null) {
                        if (bitmap != null) {
                            bitmapMap.put(3, bitmap);
                            pathMap.put(3, editBean.getsImgPath4());
                            refreshImageViews();
                        } else {
                            photoView4.setImageResource(R.drawable.t_defult130_130);
                        }
                    }

                }
            });
            titleTextView.setText("求购编辑");
            editBean = (FrabicBianjiBean) b.getSerializable("bean");
            // Before any image loads, each non-empty bean path marks its slot as filled and
            // reveals the next slot with a hidden but not GONE delete icon.
            if (!editBean.getsImgPath1().equals("") && editBean.getsImgPath1().length() > 0) {
                deleteView1.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                deleteView2.setVisibility(View.INVISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                slot1TagLayout.setVisibility(View.VISIBLE);
            }
            if (!editBean.getsImgPath2().equals("") && editBean.getsImgPath2().length() > 0) {
                deleteView2.setVisibility(View.VISIBLE);
                photoView2.setVisibility(View.VISIBLE);
                slot2Layout.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                deleteView3.setVisibility(View.INVISIBLE);
                photoView3.setVisibility(View.VISIBLE);
            }
            if (!editBean.getsImgPath3().equals("") && editBean.getsImgPath3().length() > 0) {
                deleteView3.setVisibility(View.VISIBLE);
                photoView3.setVisibility(View.VISIBLE);
                slot3Layout.setVisibility(View.VISIBLE);
                slot4Layout.setVisibility(View.VISIBLE);
                deleteView4.setVisibility(View.INVISIBLE);
                photoView4.setVisibility(View.VISIBLE);
            }
            if (!editBean.getsImgPath4().equals("") && editBean.getsImgPath4().length() > 0) {
                slot4Layout.setVisibility(View.VISIBLE);
                deleteView4.setVisibility(View.VISIBLE);
                photoView4.setVisibility(View.VISIBLE);
            }

            // A non-null result is placed into the maps and drawn at once. Otherwise the add icon
            // shows here until the loader's listener delivers a bitmap.
            if (!editBean.getsImgPath1().equals("")) {
                String path1 = editBean.getsImgPath1();

                loadedBitmap = imageLoader1.loadBitmap(path1, 600, 600);

                // 0 plus editedSlot1 = 1 means commit sends "path5" only once this slot is
                // deleted.
                slot1Id = 0;
                lastLoadedSlot = 1;
                editedSlot1 = 1;
                ToastUtil.log("image1", editBean.getsImgPath1());
                if (loadedBitmap != null) {
                    deleteView1.setVisibility(View.VISIBLE);
                    slot2Layout.setVisibility(View.VISIBLE);
                    slot1TagLayout.setVisibility(View.VISIBLE);
                    bitmapMap.put(0, loadedBitmap);
                    pathMap.put(0, editBean.getsImgPath1());
                    refreshImageViews();
                } else {
                    photoView1.setImageResource(R.drawable.t_add);
                }
            }
            if (!editBean.getsImgPath2().equals("")) {
                slot2Layout.setVisibility(View.VISIBLE);
                String path2 = editBean.getsImgPath2();

                loadedBitmap = imageLoader2.loadBitmap(path2, 600, 600);

                slot2Id = 0;
                lastLoadedSlot = 2;
                editedSlot2 = 1;
                ToastUtil.log("image2", editBean.getsImgPath2());
                if (loadedBitmap != null) {
                    slot3Layout.setVisibility(View.VISIBLE);
                    slot2Layout.setVisibility(View.VISIBLE);
                    deleteView2.setVisibility(View.VISIBLE);
                    bitmapMap.put(1, loadedBitmap);
                    pathMap.put(1, editBean.getsImgPath2());
                    refreshImageViews();
                } else {
                    photoView2.setImageResource(R.drawable.t_add);
                }
            }
            if (!editBean.getsImgPath3().equals("")) {
                slot3Layout.setVisibility(View.VISIBLE);
                String path3 = editBean.getsImgPath3();

                loadedBitmap = imageLoader3.loadBitmap(path3, 600, 600);

                slot3Id = 0;
                lastLoadedSlot = 3;
                editedSlot3 = 1;
                ToastUtil.log("iamge3", editBean.getsImgPath3());
                if (loadedBitmap != null) {
                    slot4Layout.setVisibility(View.VISIBLE);
                    slot3Layout.setVisibility(View.VISIBLE);
                    deleteView3.setVisibility(View.VISIBLE);
                    bitmapMap.put(2, loadedBitmap);
                    pathMap.put(2, editBean.getsImgPath3());
                    refreshImageViews();
                } else {
                    photoView3.setImageResource(R.drawable.t_add);
                }

            }
            // Slot 4 has no next slot to reveal.
            if (!editBean.getsImgPath4().equals("")) {
                slot4Layout.setVisibility(View.VISIBLE);
                String path4 = editBean.getsImgPath4();

                loadedBitmap = imageLoader4.loadBitmap(path4, 600, 600);

                slot4Id = 0;
                lastLoadedSlot = 4;
                editedSlot4 = 1;
                if (loadedBitmap != null) {
                    slot4Layout.setVisibility(View.VISIBLE);
                    deleteView4.setVisibility(View.VISIBLE);
                    bitmapMap.put(3, loadedBitmap);
                    pathMap.put(3, editBean.getsImgPath4());
                    refreshImageViews();
                } else {
                    photoView4.setImageResource(R.drawable.t_add);
                }
            }

        }
    }

    /**
     * Uploads tempFile and, in the callback, shows pendingBitmap in the selected slot and reveals
     * the next one. It then stores the returned path and the bitmap under lastUploadedSlot's map
     * key and repacks. The key argument is not read, and path1 only appears in the log line.
     */
    private void uploadImage(final String key, String path1) {
        Log.e("123", "求购上传图片地址==" + path1);
        CommonUtils.uploadFile(this, tempFile, new CommonUtils.PathCallback() {
            @Override
            public void onPathReturned(String path) {
                switch (selectedSlot) {
                    case 1:
                        photoView1.setImageBitmap(pendingBitmap);
                        // The local path set here is overwritten by the returned path in the
                        // second switch when lastUploadedSlot matches.
                        imagePath1 = tempFile.getPath();
                        deleteView1.setVisibility(View.VISIBLE);
                        slot2Layout.setVisibility(View.VISIBLE);
                        slot1TagLayout.setVisibility(View.VISIBLE);
                        slot1Id = 0;
                        lastUploadedSlot = 1;
                        break;

                    case 2:
                        photoView2.setImageBitmap(pendingBitmap);
                        imagePath2 = tempFile.getPath();
                        deleteView2.setVisibility(View.VISIBLE);
                        slot3Layout.setVisibility(View.VISIBLE);
                        lastUploadedSlot = 2;
                        slot2Id = 0;
                        break;

                    case 3:
                        photoView3.setImageBitmap(pendingBitmap);
                        imagePath3 = tempFile.getPath();
                        slot4Layout.setVisibility(View.VISIBLE);
                        deleteView3.setVisibility(View.VISIBLE);
                        lastUploadedSlot = 3;
                        slot3Id = 0;
                        break;

                    case 4:
                        photoView4.setImageBitmap(pendingBitmap);
                        imagePath4 = tempFile.getPath();
                        deleteView4.setVisibility(View.VISIBLE);
                        lastUploadedSlot = 4;
                        slot4Id = 0;
                        break;
                }

                // The first switch has already set lastUploadedSlot to selectedSlot for slots 1 to
                // 4. The value set elsewhere matters only when selectedSlot is outside that range,
                // as in the pre-filled case.
                switch (lastUploadedSlot) {
                    case 1:
                        imagePath1 = path;
                        pathMap.put(0, path);
                        bitmapMap.put(0, pendingBitmap);
                        break;

                    case 2:
                        imagePath2 = path;
                        pathMap.put(1, path);
                        bitmapMap.put(1, pendingBitmap);
                        break;

                    case 3:
                        imagePath3 = path;
                        pathMap.put(2, path);
                        bitmapMap.put(2, pendingBitmap);
                        break;

                    case 4:
                        imagePath4 = path;
                        pathMap.put(3, path);
                        bitmapMap.put(3, pendingBitmap);
                        break;
                }
                // Repacks so the images fill the first slots in map-key order.
                updateImageSelection();

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    @Override
    public void setWindowAlpha(float bgAlpha) {
        // Sets the alpha of the activity's own window. 0.5 dims it while the popup is open, and 1
        // restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * popupWindow关闭时恢复背景透明度
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Called on every resume, with the view found by R.id.rl_message.
        getMesage(findViewById(R.id.rl_message));
    }

    /**
     * Listens for two actions with the same handling. Called once from initViews, and each call
     * registers the same receiver again.
     */
    public void registerFinishReceiver() {
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ReleaseBuySuccess");
        intentFilter.addAction("ReleaseBuySuccess_ConfirmOrder");
        registerReceiver(successReceiver, intentFilter);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class teardown, which matches the single registration in
        // initViews.
        unregisterReceiver(successReceiver);
        super.onDestroy();
        isActive = false;
    }

    /**
     * Each action finishes the screen only when its "result" extra is true, and the isFinishing
     * check avoids a second finish.
     */
    private BroadcastReceiver successReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ReleaseBuySuccess".equals(action)) {
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    if (!isFinishing()) {
                        finish();
                    }
                }
            } else if ("ReleaseBuySuccess_ConfirmOrder".equals(action)) {
                boolean result = intent.getBooleanExtra("result", false);
                if (result) {
                    if (!isFinishing()) {
                        finish();
                    }
                }

            }
        }
    };

    /**
     * Collects the non-null map entries in key order and draws them into the first slots, so a gap
     * is closed on screen. For example, keys {0: A, 2: C} give [A, C], so views 1 and 2 show A and
     * C, and imagePath1 and imagePath2 get their paths. The maps themselves are not renumbered,
     * delete icons are not changed, and with zero entries nothing is touched.
     */
    public void updateImageSelection() {
        bitmaps.clear();
        paths.clear();
        for (int i = 0; i < 4; i++) {
            if (bitmapMap.get(i) != null) {
                bitmaps.add(bitmapMap.get(i));
                paths.add(pathMap.get(i));
            }
        }
        if (bitmaps.size() == 1) {
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);


            photoView1.setImageBitmap(bitmaps.get(0));

            imagePath1 = paths.get(0);
        } else if (bitmaps.size() == 2) {
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.GONE);


            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));

            imagePath1 = paths.get(0);
            imagePath2 = paths.get(1);
        } else if (bitmaps.size() == 3) {
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);


            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageBitmap(bitmaps.get(2));

            imagePath1 = paths.get(0);
            imagePath2 = paths.get(1);
            imagePath3 = paths.get(2);
        } else if (bitmaps.size() == 4) {
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);


            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageBitmap(bitmaps.get(2));
            photoView4.setImageBitmap(bitmaps.get(3));

            imagePath1 = paths.get(0);
            imagePath2 = paths.get(1);
            imagePath3 = paths.get(2);
            imagePath4 = paths.get(3);
        }

    }

    /**
     * Packs the non-null entries and writes them back under keys 0 to n-1. For example, deleting
     * slot 2 from {0: A, 1: B, 2: C} nulls key 1, the pack gives [A, C], and the maps become {0:
     * A, 1: C}. The views, delete icons and paths are then redrawn for 0 to 3 images. With four
     * entries no branch matches and the views stay as they are.
     */
    public void removeImage() {
        Log.e("求购编辑删除——1","求购编辑删除——1");
        bitmaps.clear();
        paths.clear();
        for (int i = 0; i < 4; i++) {
            if (bitmapMap.get(i) != null) {
                bitmaps.add(bitmapMap.get(i));
                paths.add(pathMap.get(i));
            }
        }
        // 删除后将剩余图片前移重新编号
        bitmapMap.clear();
        pathMap.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmapMap.put(i, bitmaps.get(i));
            pathMap.put(i, paths.get(i));
        }

        Log.i("删除", bitmaps.size() + "");
        // With no images left, only slot 1 stays visible, showing the add icon.
        if (bitmaps.size() == 0) {
            photoView1.setImageResource(R.drawable.t_add);
            photoView2.setImageResource(R.drawable.t_add);
            photoView3.setImageResource(R.drawable.t_add);
            photoView4.setImageResource(R.drawable.t_add);


            slot1TagLayout.setVisibility(View.GONE);
            deleteView1.setVisibility(View.GONE);
            deleteView2.setVisibility(View.GONE);
            deleteView3.setVisibility(View.GONE);
            deleteView4.setVisibility(View.GONE);

            slot2Layout.setVisibility(View.GONE);
            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);

        } else if (bitmaps.size() == 1) {

            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageResource(R.drawable.t_add);
            photoView3.setImageResource(R.drawable.t_add);
            photoView4.setImageResource(R.drawable.t_add);

            slot1TagLayout.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.GONE);
            deleteView3.setVisibility(View.GONE);
            deleteView4.setVisibility(View.GONE);

            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);
            // In edit mode the emptied trailing slots are sent as "-1" rather than null.
            if (isEditMode) {
                imagePath1 = paths.get(0);
                imagePath2 = "-1";
                imagePath3 = "-1";
                imagePath4 = "-1";

            } else {
                imagePath1 = paths.get(0);
                imagePath2 = null;
                imagePath3 = null;
                imagePath4 = null;
            }

        } else if (bitmaps.size() == 2) {

            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageResource(R.drawable.t_add);
            photoView4.setImageResource(R.drawable.t_add);

            slot1TagLayout.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.GONE);
            deleteView4.setVisibility(View.GONE);

            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.GONE);
            if (isEditMode) {
                imagePath1 = paths.get(0);
                imagePath2 = paths.get(1);
                imagePath3 = "-1";
                imagePath4 = "-1";

            } else {
                imagePath1 = paths.get(0);
                imagePath2 = paths.get(1);
                imagePath3 = null;
                imagePath4 = null;
            }

        } else if (bitmaps.size() == 3) {

            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageBitmap(bitmaps.get(2));
            photoView4.setImageResource(R.drawable.t_add);

            slot1TagLayout.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.VISIBLE);
            deleteView4.setVisibility(View.GONE);

            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);

            if (isEditMode) {
                imagePath1 = paths.get(0);
                imagePath2 = paths.get(1);
                imagePath3 = paths.get(2);
                imagePath4 = "-1";

            } else {
                imagePath1 = paths.get(0);
                imagePath2 = paths.get(1);
                imagePath3 = paths.get(2);
                imagePath4 = null;
            }
        }

    }

    /**
     * Same packing as updateImageSelection, plus delete-button visibility, but the imagePathN fields are
     * left untouched. With zero bitmaps the views are not changed.
     */
    public void refreshImageViews() {
        bitmaps.clear();
        for (int i = 0; i < 4; i++) {
            if (bitmapMap.get(i) != null) {
                bitmaps.add(bitmapMap.get(i));
            }
        }
        // slot1TagLayout and the imagePathN fields are not touched here. Each size resets the
        // views past the last image to the add icon and shows the next empty slot's layout, except
        // at four, where every slot is filled.
        if (bitmaps.size() == 1) {
            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageResource(R.drawable.t_add);
            photoView3.setImageResource(R.drawable.t_add);
            photoView4.setImageResource(R.drawable.t_add);
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.GONE);
            slot4Layout.setVisibility(View.GONE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.GONE);
            deleteView3.setVisibility(View.GONE);
            deleteView4.setVisibility(View.GONE);
        }
        if (bitmaps.size() == 2) {
            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageResource(R.drawable.t_add);
            photoView4.setImageResource(R.drawable.t_add);
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.GONE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.GONE);
            deleteView4.setVisibility(View.GONE);
        }

        if (bitmaps.size() == 3) {
            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageBitmap(bitmaps.get(2));
            photoView4.setImageResource(R.drawable.t_add);
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.VISIBLE);
            deleteView4.setVisibility(View.GONE);
        }
        if (bitmaps.size() == 4) {
            photoView1.setImageBitmap(bitmaps.get(0));
            photoView2.setImageBitmap(bitmaps.get(1));
            photoView3.setImageBitmap(bitmaps.get(2));
            photoView4.setImageBitmap(bitmaps.get(3));
            slot2Layout.setVisibility(View.VISIBLE);
            slot3Layout.setVisibility(View.VISIBLE);
            slot4Layout.setVisibility(View.VISIBLE);
            deleteView1.setVisibility(View.VISIBLE);
            deleteView2.setVisibility(View.VISIBLE);
            deleteView3.setVisibility(View.VISIBLE);
            deleteView4.setVisibility(View.VISIBLE);
        }

    }

}
