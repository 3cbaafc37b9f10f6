/*
 * Edits one fabric SKU inside a multi-step fabric release flow and saves it into the SKU lists
 * that ReleaseFabricActivity holds in static fields. After onActivityCreated builds views, popups
 * and option lists, the user fills in name, SKU code, style, shipping status and prices, and
 * attaches photos. Each photo passes through the camera or gallery, then a 1:1 crop, then an
 * upload that returns a server path. The next button validates the form and writes two parallel
 * beans: ids and paths into fabricSkuBeans, display text and bitmaps into fabricSkuShowBeans, at
 * the same index. The price-unit, supply-status and simple-card lists are static and shared, and
 * their checked flags drive the adapters.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Designer.OnWheelChangeListener;
import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Adapter.AbstractWheelAdapter;
import com.torleza.uliaobao.Adapter.ListWheelAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricGVAdapter;
import com.torleza.uliaobao.Adapter.UnitFirstAdapter;
import com.torleza.uliaobao.Adapter.UnitSecondAdapter;
import com.torleza.uliaobao.Adapter.UploadPicAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FabricSKUBean;
import com.torleza.uliaobao.Bean.FabricSKUShowBean;
import com.torleza.uliaobao.Bean.UploadPicBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.View.CustomView.AlertDialogBuilder;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.utils.ImageUtil;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Lint is suppressed because the class has a constructor with an argument besides the empty one;
 * only the one-argument constructor supplies the save callback.
 */
@SuppressLint("ValidFragment")
public class FabricTypeFragment extends Fragment {
    private View rootView;
    private MyGridView picGrid;
    private LinearLayout nextLayout;
    private RelativeLayout smallUnitRow,bigUnitRow,fahuoRow,styleRow,jiqiaoRow;
    private LinearLayout fahuoLayout;
    private ImageView fahuoArrow;
    /**
     * Tracks whether the inline shipping-status grid is open; fahuoRow toggles it and
     * hideFahuoList forces it closed before any other row acts.
     */
    private boolean fahuoExpanded = false;
    private MyGridView fahuoGrid;
    private View previewView,pickPopView;
    /**
     * Public and static; this one inflated view backs all four popups made by createPopup and the
     * placeListView inside them, and onDestroy sets it back to null.
     */
    public static View placePopView;
    private TextView smallUnitText, bigUnitText, fahuoText, simpleCardText, styleText;
    private EditText samplePriceEdit, priceEdit;
    private UploadPicAdapter uploadPicAdapter;
    private PopupWindow pickPopup, previewPopup;
    private ListView placeListView;
    private UnitFirstAdapter unitFirstAdapter;
    private UnitSecondAdapter unitSecondAdapter;
    private ReleaseFabricGVAdapter supplyAdapter;
    /**
     * The ids are written to FabricSKUBean for submission, while the matching *Value strings below
     * go to FabricSKUShowBean for display, so each pair must be updated together.
     */
    private int priceUnitId, samplePriceUnitId;
    private String priceUnitValue, samplePriceUnitValue;
    private int screenWidth;
    private ImageView previewImage;
    private PopupWindow bigUnitPopup, smallUnitPopup, fahuoPopup, stylePopup;
    /**
     * Tells the shared option list which field a tap should fill: 1 sample-price unit, 2
     * bulk-price unit, 3 shipping status, 4 simple card.
     */
    private int pickTarget = 0;
    /**
     * Maps each style type name ("色系" or "图案") to its options; styleTypeNames keeps the order
     * shown on the first wheel.
     */
    private HashMap<String, LinkedList<ClassificationBean>> styleOptionsMap = new HashMap<>();
    private LinkedList<String> styleTypeNames = new LinkedList<>();
    /**
     * Holds the current wheel selection in the style dialog; it is copied into styleType,
     * styleValue and styleId only when the dialog's save button is pressed.
     */
    private String pendingTypeName, pendingValueName;
    private int pendingValueId;
    /**
     * styleValueId holds the display string "type-value", for example "色系-X", while styleId holds
     * the numeric id of the chosen option.
     */
    private String styleType = "", styleValue = "", supplyStatusValue, simpleCardValue, styleValueId;
    private int styleId = 0, supplyStatusId;
    private EditText fabricNameEdit, skuCodeEdit;
    public static LinearLayout uploadLayout;
    /**
     * -1 means no choice has been made; the option list maps "是" to 1 and "否" to 0.
     */
    private int simpleCardId = -1;
    private String accountId;
    private ArrayList<String> pathList = new ArrayList<>();
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    /**
     * The "add photo" tile, tag 1, with an empty path; every rebuild of uploadPics appends it as
     * the last entry.
     */
    private UploadPicBean addPicBean = new UploadPicBean();
    /**
     * Backs the photo grid: entries with tag 2 are uploaded photos carrying a server path and
     * bitmap, and the tag 1 entry is the add tile.
     */
    public ArrayList<UploadPicBean> uploadPics = new ArrayList<>();
    /**
     * Static so these option lists and their checked flags are shared across instances; initViews
     * reloads them and onDestroy clears the supply-status flags.
     */
    public static LinkedList<ClassificationBean> priceUnits = new LinkedList<>();
    public static LinkedList<ClassificationBean> supplyStatusList = new LinkedList<>();
    public static ArrayList<String> simpleCardOptions = new ArrayList<>();
    /**
     * 0 means the chosen picture is inserted at picPosition, 1 means it replaces the entry there;
     * -1 means no pick has begun.
     */
    private int picAction = -1;
    private int picPosition = -1;
    /**
     * Fixed paths on external storage, so each capture or crop overwrites the previous file.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri cameraUri;
    private Uri cropUri;
    private Rect displayFrame;
    private RelativeLayout takePhotoRow, albumRow, cancelRow;
    private Bitmap pendingBitmap;
    /**
     * Notified with true after a valid SKU is saved.
     */
    private OnSaveListener resultListener;
    
    public FabricTypeFragment() {
    }
    
    /**
     * Use this constructor to receive save results.
     */
    public FabricTypeFragment(OnSaveListener listener) {
        resultListener = listener;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout params from a container are not applied to the root.
        rootView = inflater.inflate(R.layout.h_releasefabric_fabrictype_fragment, null);
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // initViews must run first: bindClicks and resetForm both use the views, popups and
        // adapters it creates.
        initViews();
        bindClicks();
        resetForm();
    }
    
    /**
     * 填充某个SKU到 UI
     */
    public void fillFromSku(int position) {
        // Loads the SKU at position from both static lists of ReleaseFabricActivity; the two lists
        // must be index-aligned, and the image lists inside each pair must be the same length.
        uploadPics.clear();
        FabricSKUBean skuBean = ReleaseFabricActivity.fabricSkuBeans.get(position);
        FabricSKUShowBean showBean = ReleaseFabricActivity.fabricSkuShowBeans.get(position);
        
        // 图片
        for (int i = 0; i < skuBean.getImagePaths().size(); i++) {
            UploadPicBean b = new UploadPicBean();
            b.setTag(2);
            b.setPath(skuBean.getImagePaths().get(i));
            b.setBitmap(showBean.getImagePaths().get(i));
            uploadPics.add(b);
        }
        // The add tile goes back at the end, so clicking the last grid cell still means "add".
        addPicBean.setTag(1);
        addPicBean.setPath("");
        uploadPics.add(addPicBean);
        uploadPicAdapter.notifyDataSetChanged();
        
        // 文本编辑框
        fabricNameEdit.setText(showBean.getFabricName());
        fabricNameEdit.clearFocus();
        skuCodeEdit.setText(showBean.getSkuCode());
        skuCodeEdit.clearFocus();
        
        samplePriceEdit.setText(showBean.getSamplePrice());
        smallUnitText.setText(showBean.getSamplePriceUnit());
        samplePriceUnitId = skuBean.getSamplePriceUnit();
        
        priceEdit.setText(showBean.getPrice());
        bigUnitText.setText(showBean.getPriceUnit());
        priceUnitValue = showBean.getPriceUnit();
        samplePriceUnitValue = showBean.getSamplePriceUnit();
        priceUnitId = skuBean.getPriceUnit();
        // Units are matched by display value; only the sample-price unit's row is marked checked,
        // and the unit rows re-mark by id when they are opened.
        for (int i = 0; i < priceUnits.size(); i++) {
            if (samplePriceUnitValue.equals(priceUnits.get(i).getValue())) priceUnits.get(i).setChecked(true);
            else priceUnits.get(i).setChecked(false);
        }
        
        fahuoText.setText(showBean.getSupplyStatus());
        supplyStatusId = skuBean.getSupplyStatus();
        supplyStatusValue = showBean.getSupplyStatus();
        
        simpleCardText.setText(showBean.getSimpleCard());
        simpleCardId = skuBean.getSimpleCard();
        simpleCardValue = showBean.getSimpleCard();
        
        // A colour-series id of 0 marks the SKU as a pattern style, which is the same rule
        // fillSkuBean follows when it zeroes the id it does not use.
        if (skuBean.getColorSeriesId() == 0) {
            styleType = "图案";
            styleId = skuBean.getPringtingStyleId();
            styleValueId = showBean.getPringtingStyleId();
            styleText.setText(showBean.getPringtingStyleId());
        } else {
            styleType = "色系";
            styleId = skuBean.getColorSeriesId();
            styleValueId = showBean.getColorSeriesId();
            styleText.setText(showBean.getColorSeriesId());
        }
        // Takes the text after the first dash, e.g. "图案-X" gives "X"; with no dash indexOf returns
        // -1 and the whole string is kept.
        styleValue = styleValueId.substring(styleValueId.indexOf("-") + 1);
    }
    
    /**
     * 重置表单数据
     */
    public void resetForm() {
        // Clears every field for a new SKU and leaves only the add tile in the photo grid.
        uploadPics.clear();
        addPicBean.setTag(1);
        addPicBean.setPath("");
        uploadPics.add(addPicBean);
        uploadPicAdapter.notifyDataSetChanged();
        
        samplePriceEdit.setText("");
        smallUnitText.setText("");
        samplePriceUnitId = 0;
        
        priceEdit.setText("");
        bigUnitText.setText("");
        
        fabricNameEdit.setText("");
        fabricNameEdit.clearFocus();
        
        // A new SKU starts with the SKU code of the first saved SKU, if there is one.
        if (ReleaseFabricActivity.fabricSkuShowBeans.size() > 0)
            skuCodeEdit.setText(ReleaseFabricActivity.fabricSkuShowBeans.get(0).getSkuCode());
        else
            skuCodeEdit.setText("");
        skuCodeEdit.clearFocus();
        priceUnitId = 0;
        
        fahuoText.setText("");
        supplyStatusId = 0;
        
        simpleCardText.setText("");
        simpleCardId = -1;
        
        styleText.setText("");
        styleType = "";
        styleValue = "";
        styleId = 0;
        // Clears the checked flags and percents on the shared supply-status list so the grid shows
        // nothing selected.
        if (supplyStatusList.size() > 0) {
            for (int i = 0; i < supplyStatusList.size(); i++) {
                supplyStatusList.get(i).setChecked(false);
                supplyStatusList.get(i).setPercent(0);
            }
        }
        
        // Both price units default to the first unit, which is also marked as the only checked
        // row; with an empty list the ids stay 0 and the labels stay empty.
        if (priceUnits.size() > 0) {
            smallUnitText.setText(priceUnits.get(0).getValue());
            bigUnitText.setText(priceUnits.get(0).getValue());
            samplePriceUnitId = priceUnits.get(0).getId();
            samplePriceUnitValue = priceUnits.get(0).getValue();
            priceUnitId = priceUnits.get(0).getId();
            priceUnitValue = priceUnits.get(0).getValue();
            for (int i = 0; i < priceUnits.size(); i++) {
                priceUnits.get(i).setChecked(false);
            }
            priceUnits.get(0).setChecked(true);
        }
    }
    
    private void bindClicks() {
        // 选择样布单位
        smallUnitRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideFahuoList();
                pickTarget = 1;
                for (int i = 0; i < priceUnits.size(); i++) {
                    if (samplePriceUnitId == priceUnits.get(i).getId()) priceUnits.get(i).setChecked(true);
                    else priceUnits.get(i).setChecked(false);
                }
                unitFirstAdapter.setDataChange(priceUnits);
                if (!smallUnitPopup.isShowing()) {
                    smallUnitPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });
        
        // The bulk-price row opens the same list as the sample row; pickTarget = 2 makes the
        // list's click handler write the bulk-price fields instead.
        bigUnitRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideFahuoList();
                pickTarget = 2;
                for (int i = 0; i < priceUnits.size(); i++) {
                    if (priceUnitId == priceUnits.get(i).getId()) priceUnits.get(i).setChecked(true);
                    else priceUnits.get(i).setChecked(false);
                }
                unitFirstAdapter.setDataChange(priceUnits);
                if (!smallUnitPopup.isShowing()) {
                    smallUnitPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                    setWindowAlpha(0.5f);
                }
            }
        });
        
        // Toggles the inline grid and its arrow icon; the adapter is refreshed on opening so it
        // shows checked flags that were set elsewhere.
        fahuoRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (fahuoExpanded) {
                    fahuoExpanded = false;
                    fahuoLayout.setVisibility(View.GONE);
                    fahuoArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    fahuoExpanded = true;
                    fahuoLayout.setVisibility(View.VISIBLE);
                    fahuoArrow.setImageResource(R.drawable.h_arrow_up);
                    supplyAdapter.notifyDataSetChanged();
                }
            }
        });
        
        // Tapping an already-checked status does nothing, so once a status is chosen it can be
        // changed but not cleared.
        fahuoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!supplyStatusList.get(position).isChecked()) {
                    selectSingle(supplyStatusList, position, supplyAdapter, true);
                    fahuoText.setText(supplyStatusList.get(position).getValue());
                    supplyStatusId = supplyStatusList.get(position).getId();
                    supplyStatusValue = supplyStatusList.get(position).getValue();
                }
            }
        });
        
        // buildStylePicker seeds the pending values with the first option, so saving without
        // moving a wheel commits that option; cancel leaves the previous style unchanged.
        styleRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideFahuoList();
                View pickerView = buildStylePicker();
                AlertDialogBuilder dlg = new AlertDialogBuilder(getActivity()).create().setTitle("选择款式")
                        .setCustomView(pickerView).setNegativeButton("取消", new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                // 无操作
                            }
                        });
                dlg.setPositiveButton("保存", new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        styleType = pendingTypeName;
                        styleValue = pendingValueName;
                        styleId = pendingValueId;
                        styleValueId = styleType + "-" + styleValue;
                        styleText.setText(styleType + "-" + styleValue);
                    }
                });
                dlg.show();
                // Called after show, so the dialog closes only through its two buttons.
                dlg.setCancelable(false);
            }
        });
        
        jiqiaoRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideFahuoList();
                Intent i = new Intent(getActivity(), UploadPicMethod.class);
                startActivity(i);
            }
        });
        
        // 弹窗选项列表点击
        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pickTarget == 1) {
                    for (int i = 0; i < priceUnits.size(); i++) {
                        if (i == position) priceUnits.get(position).setChecked(true);
                        else priceUnits.get(i).setChecked(false);
                    }
                    smallUnitText.setText(priceUnits.get(position).getValue());
                    samplePriceUnitId = priceUnits.get(position).getId();
                    samplePriceUnitValue = priceUnits.get(position).getValue();
                } else if (pickTarget == 2) {
                    for (int i = 0; i < priceUnits.size(); i++) {
                        if (i == position) priceUnits.get(position).setChecked(true);
                        else priceUnits.get(i).setChecked(false);
                    }
                    bigUnitText.setText(priceUnits.get(position).getValue());
                    priceUnitId = priceUnits.get(position).getId();
                    priceUnitValue = priceUnits.get(position).getValue();
                } else if (pickTarget == 3) {
                    fahuoText.setText(supplyStatusList.get(position).getValue());
                    supplyStatusId = supplyStatusList.get(position).getId();
                    supplyStatusValue = supplyStatusList.get(position).getValue();
                } else if (pickTarget == 4) {
                    simpleCardText.setText(simpleCardOptions.get(position));
                    // Maps the label to the stored id: "是" gives 1, "否" gives 0, and anything else
                    // resets to -1 with an empty value.
                    if (simpleCardOptions.get(position).equals("是")) {
                        simpleCardId = 1;
                        simpleCardValue = "是";
                    } else if (simpleCardOptions.get(position).equals("否")) {
                        simpleCardId = 0;
                        simpleCardValue = "否";
                    } else {
                        simpleCardId = -1;
                        simpleCardValue = "";
                    }
                }
                dismissPopups();
            }
        });
        
        // selectedFabricId -1 means a new SKU, which is appended; any other value means the SKU at
        // that index is edited and replaced.
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideFahuoList();
                if (validateInput()) {
                    // Fresh beans are filled on every save, so saved SKUs never share a bean
                    // instance with each other.
                    FabricSKUBean skuBean = new FabricSKUBean();
                    FabricSKUShowBean showBean = new FabricSKUShowBean();
                    int idx = ReleaseFabricActivity.selectedFabricId;
                    if (idx == -1) {
                        ReleaseFabricActivity.fabricSkuBeans.add(fillSkuBean(skuBean));
                        ReleaseFabricActivity.fabricInfoBean.setProductFabricSKUs(ReleaseFabricActivity.fabricSkuBeans);
                        // Both lists grow or change at the same index in the same step, which
                        // keeps ids and display data aligned for fillFromSku.
                        ReleaseFabricActivity.fabricSkuShowBeans.add(fillSkuShowBean(showBean));
                        ReleaseFabricActivity.fabricInfoShowBean.setProductFabricSKUs(ReleaseFabricActivity.fabricSkuShowBeans);
                    } else {
                        ReleaseFabricActivity.fabricSkuBeans.set(idx, fillSkuBean(skuBean));
                        ReleaseFabricActivity.fabricInfoBean.setProductFabricSKUs(ReleaseFabricActivity.fabricSkuBeans);
                        ReleaseFabricActivity.fabricSkuShowBeans.set(idx, fillSkuShowBean(showBean));
                        ReleaseFabricActivity.fabricInfoShowBean.setProductFabricSKUs(ReleaseFabricActivity.fabricSkuShowBeans);
                    }
                    // resultListener is set only by the one-argument constructor, so it is null
                    // when the system recreates the fragment through the no-arg constructor.
                    if (resultListener != null) resultListener.onSaveResult(true);
                }
            }
        });
        
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tag 2 cell opens a full-screen preview of its bitmap, and the tag 1 add tile
                // opens the camera/gallery sheet; a tap is ignored while the matching popup is
                // already showing.
                if (uploadPics.get(position).getTag() == 2 && !previewPopup.isShowing()) {
                    previewPopup.showAtLocation((View) getActivity().findViewById(R.id.gv_upload),
                            Gravity.CENTER, 0, 0);
                    if (uploadPics.get(position).getBitmap() != null)
                        previewImage.setImageBitmap(uploadPics.get(position).getBitmap());
                } else if (uploadPics.get(position).getTag() == 1 && !pickPopup.isShowing()) {
                    setWindowAlpha(0.5f);
                    pickPopup.showAtLocation((View) getActivity().findViewById(R.id.gv_upload),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // The add tile is always last, so a click there inserts the new photo in its
                    // place and pushes the tile right: [p1, add] clicked at 1 becomes [p1, new,
                    // add].
                    if (position == uploadPics.size() - 1) {
                        picAction = 0;
                        picPosition = position;
                        Log.e("123", "加picPosition==" + picPosition);
                    } else {
                        picAction = 1;
                        picPosition = position;
                        Log.e("123", "改picPosition==" + picPosition);
                    }
                }
            }
        });
        
        // Tapping the enlarged image closes the preview; its dismiss listener restores the window
        // alpha.
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (previewPopup != null && previewPopup.isShowing()) previewPopup.dismiss();
            }
        });
        
        // The sheet is closed before the camera starts; its dismiss listener resets the dimming.
        takePhotoRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (pickPopup.isShowing()) pickPopup.dismiss();
                takePhoto();
            }
        });
        
        albumRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (pickPopup.isShowing()) pickPopup.dismiss();
                pickFromAlbum();
            }
        });
        
        cancelRow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (pickPopup.isShowing()) pickPopup.dismiss();
                // The dismiss listener also restores alpha; this call sets it again, to the same
                // value.
                setWindowAlpha(1.0f);
            }
        });
        
        // Strips disallowed characters from the fabric name as it is typed and keeps the cursor at
        // the end.
        fabricNameEdit.addTextChangedListener(new TextWatcher() {
            boolean bl = true;
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0)
                    fabricNameEdit.setSelection(s.length());
                // setText below fires this callback again; bl is false only for that nested call,
                // which resets the flag and returns so the filter does not loop.
                if (!bl) {
                    bl = true;
                    return;
                }
                String changeAfter = s.toString().trim().replaceAll("[^a-zA-Z0-9\u4e00-\u9fa5_]", "");
                if (bl) {
                    bl = false;
                }
                fabricNameEdit.setText(changeAfter);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }
    
    /**
     * Checks only the item at position when checked is true; passing false clears every item. Then
     * it refreshes the adapter.
     */
    private void selectSingle(LinkedList<ClassificationBean> list, int position,
                              ReleaseFabricGVAdapter adapter, boolean checked) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position && checked) list.get(i).setChecked(true);
            else list.get(i).setChecked(false);
        }
        adapter.setDataChange(list);
    }
    
    /**
     * Every row click except the shipping row calls this first, so the inline grid never stays
     * open behind another picker.
     */
    private void hideFahuoList() {
        fahuoLayout.setVisibility(View.GONE);
        fahuoExpanded = false;
        fahuoArrow.setImageResource(R.drawable.h_arrow_down);
    }
    
    /**
     * Finds views, builds the three kinds of popup, loads the option lists from
     * MyApplication.allClassify and attaches adapters; the screen width must be known before the
     * photo adapter is built.
     */
    private void initViews() {
        computeScreenWidth();
        accountId = MyApplication.preferences.getString("iAccountID", null);
        
        nextLayout = (LinearLayout) rootView.findViewById(R.id.ll_next);
        uploadLayout = (LinearLayout) rootView.findViewById(R.id.ll_upload);
        smallUnitRow = (RelativeLayout) rootView.findViewById(R.id.rl_small_unit);
        bigUnitRow = (RelativeLayout) rootView.findViewById(R.id.rl_big_unit);
        fahuoRow = (RelativeLayout) rootView.findViewById(R.id.rl_fahuo);
        styleRow = (RelativeLayout) rootView.findViewById(R.id.rl_yangshi);
        jiqiaoRow = (RelativeLayout) rootView.findViewById(R.id.rl_jiqiao);
        
        fahuoLayout = (LinearLayout) rootView.findViewById(R.id.ll_fahuo);
        fahuoGrid = (MyGridView) rootView.findViewById(R.id.gv_fahuo);
        fahuoArrow = (ImageView) rootView.findViewById(R.id.iv_fahuo_xiala);
        
        smallUnitText = (TextView) rootView.findViewById(R.id.tv_choice_small);
        bigUnitText = (TextView) rootView.findViewById(R.id.tv_choice_big);
        fahuoText = (TextView) rootView.findViewById(R.id.tv_choice_fahuo);
        simpleCardText = (TextView) rootView.findViewById(R.id.tv_choice_diaoyang);
        styleText = (TextView) rootView.findViewById(R.id.tv_choice_yangshi);
        
        fabricNameEdit = (EditText) rootView.findViewById(R.id.et_choice_fabric_name);
        skuCodeEdit = (EditText) rootView.findViewById(R.id.et_choice_skucode);
        samplePriceEdit = (EditText) rootView.findViewById(R.id.et_choice_small);
        priceEdit = (EditText) rootView.findViewById(R.id.et_choice_big);
        // Both price fields get the same number rules: below 10000, at most two decimals, no
        // redundant leading zero.
        limitDecimalInput(samplePriceEdit);
        limitDecimalInput(priceEdit);
        
        picGrid = (MyGridView) rootView.findViewById(R.id.gv_upload);
        
        previewView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_preview_pop, null);
        previewImage = (ImageView) previewView.findViewById(R.id.iv_preview);
        // A full-screen preview popup; the background drawable is set with outside touch so taps
        // outside can close it.
        previewPopup = new PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        previewPopup.setAnimationStyle(R.style.popwin_anim_fade);
        previewPopup.setBackgroundDrawable(new BitmapDrawable());
        previewPopup.setOnDismissListener(new WindowAlphaResetListener());
        previewPopup.setOutsideTouchable(true);
        previewPopup.setFocusable(true);
        
        pickPopView = getActivity().getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        takePhotoRow = (RelativeLayout) pickPopView.findViewById(R.id.paizhao_rl);
        albumRow = (RelativeLayout) pickPopView.findViewById(R.id.xiangce_rl);
        cancelRow = (RelativeLayout) pickPopView.findViewById(R.id.quit_rl);
        pickPopup = new PopupWindow(pickPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pickPopup.setBackgroundDrawable(new BitmapDrawable());
        pickPopup.setOnDismissListener(new WindowAlphaResetListener());
        pickPopup.setOutsideTouchable(true);
        pickPopup.setFocusable(true);
        pickPopup.setAnimationStyle(R.style.popwin_anim_style);
        
        placePopView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_place_pop, null);
        // Each call builds a new popup around the same placePopView, so all four show the same
        // list.
        smallUnitPopup = createPopup(smallUnitPopup);
        bigUnitPopup = createPopup(bigUnitPopup);
        fahuoPopup = createPopup(fahuoPopup);
        stylePopup = createPopup(stylePopup);
        
        placeListView = (ListView) placePopView.findViewById(R.id.lv_pop);
        
        // Requires at least one price unit from allClassify, since get(0) throws on an empty list;
        // the first unit starts checked.
        priceUnits.clear();
        priceUnits.addAll(MyApplication.allClassify.getPrice_unit());
        priceUnits.get(0).setChecked(true);
        supplyStatusList.clear();
        supplyStatusList.addAll(MyApplication.allClassify.getSupply_status());
        simpleCardOptions.clear();
        simpleCardOptions.add("是");
        simpleCardOptions.add("否");
        styleOptionsMap.clear();
        styleTypeNames.clear();
        styleTypeNames.add("色系");
        styleTypeNames.add("图案");
        // The order of styleTypeNames sets the first wheel's order, and each name must be a key in
        // this map.
        styleOptionsMap.put("色系", MyApplication.allClassify.getColor_series());
        styleOptionsMap.put("图案", MyApplication.allClassify.getPrintstyle());
        
        // The grid starts with only the add tile.
        uploadPics.clear();
        addPicBean.setTag(1);
        addPicBean.setPath("");
        uploadPics.add(addPicBean);
        
        unitFirstAdapter = new UnitFirstAdapter(getActivity(), priceUnits, placePopView);
        placeListView.setAdapter(unitFirstAdapter);
        supplyAdapter = new ReleaseFabricGVAdapter(getActivity(), supplyStatusList);
        fahuoGrid.setAdapter(supplyAdapter);
        unitSecondAdapter = new UnitSecondAdapter(getActivity(), simpleCardOptions, "diaoyang");
        uploadPicAdapter = new UploadPicAdapter(getActivity(), uploadPics, screenWidth);
        picGrid.setAdapter(uploadPicAdapter);
    }
    
    /**
     * 拍照
     */
    public void takePhoto() {
        try {
            if (CommonUtils.isSdcardMounted()) {
                cameraUri = Uri.fromFile(photoFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraUri = FileProvider.getUriForFile(getActivity(),
                            "com.torleza.uliaobao.fileprovider", photoFile);
                }
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                // Request code 1 is handled in onActivityResult as a camera result, which is then
                // sent to cropping.
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void pickFromAlbum() {
        try {
            Intent intent = new Intent();
            intent.setType("image");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setAction(Intent.ACTION_PICK);
            // Request code 0 is handled in onActivityResult as a gallery result.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Uploads the cropped file; the callback then inserts or replaces the grid entry with the
     * returned server path and pendingBitmap. A null or empty path adds nothing.
     */
    private void processPickedImage(File file) {
        CommonUtils.uploadFile(getActivity(), file, new CommonUtils.PathCallback() {
            @Override public void onPathReturned(final String path) {
                if (path != null && path.length() > 0) {
                    UploadPicBean upbean = new UploadPicBean();
                    upbean.setTag(2);
                    upbean.setBitmap(pendingBitmap);
                    upbean.setPath(path);
                    // Insert at the add tile's index, which moves the tile one place right.
                    if (picAction == 0) {  // 添加新照片
                        uploadPics.add(picPosition, upbean);
                    } else if (picAction == 1) {  // 替换已有照片
                        uploadPics.set(picPosition, upbean);
                    }
                    uploadPicAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        getActivity();
        // A resultCode of 0 is Activity.RESULT_CANCELED, so cancelled picks, captures and crops
        // are skipped while the forwarding below still runs.
        if (resultCode != 0) {
            switch (requestCode) {
                // Resolves the picked content URI to a file path, turns it back into a URI (a
                // FileProvider URI on API 24+), and crops it into cropFile under request code 2.
                case 0:  // 相册
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        String url = ImageUtil.getPathFromUri(getActivity(), intent.getData());
                        Uri mOriginalUri = ImageUtil.getUriFromPath(url);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mOriginalUri = FileProvider.getUriForFile(getActivity(),
                                    "com.torleza.uliaobao.fileprovider", new File(mOriginalUri.getPath()));
                        }
                        startCrop(mOriginalUri, cropUri, 2);
                    } else {
                        Toast.makeText(getContext(), "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                    
                case 1:  // 拍照
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        // The camera wrote to cameraUri, so cropping reads from that URI.
                        startCrop(cameraUri, cropUri, 2);
                    } else {
                        Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    
                // Reads the cropped file both as a File to upload and as a bitmap for the grid
                // preview; the bitmap is parked in pendingBitmap until the upload callback runs.
                case 2:  // 裁剪完成
                    if (cropUri != null) {
                        File uploadFile = ImageUtil.getFileFromUri(cropUri, getContext());
                        pendingBitmap = ImageUtil.getBitmapFromUri(cropUri, getContext());
                        processPickedImage(uploadFile);
                    }
                    break;
            }
        }
        // Every result is also passed to the Umeng share API, then to the base class.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    /**
     * Requests a square crop scaled to 800x800, written as JPEG to outputUri; return-data false
     * means the image comes back through the file, not the result intent.
     */
    public void startCrop(Uri uri, Uri outputUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
    
    /**
     * Closes whichever of the four list popups is open; all of them share one view, so at most one
     * is expected to be showing.
     */
    private void dismissPopups() {
        if (smallUnitPopup.isShowing()) smallUnitPopup.dismiss();
        if (bigUnitPopup.isShowing()) bigUnitPopup.dismiss();
        if (fahuoPopup.isShowing()) fahuoPopup.dismiss();
        if (stylePopup.isShowing()) stylePopup.dismiss();
    }
    
    /**
     * The argument value is ignored and replaced by a new popup; callers must store the return
     * value.
     */
    private PopupWindow createPopup(PopupWindow popupWindow) {
        popupWindow = new PopupWindow(placePopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_fade);
        // Lets the popup take keyboard input and resize for the soft keyboard.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new WindowAlphaResetListener());
        return popupWindow;
    }
    
    /**
     * Attached to every popup so that dismissing one, by any path, undoes the 0.5 dimming applied
     * when it was shown.
     */
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }
    
    /**
     * Changes the alpha of the whole activity window: 0.5 dims the screen behind a popup, and 1.0
     * restores it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }
    
    /**
     * The width is cached in MyApplication.defaultWidth, where 0 means not yet measured; otherwise
     * it is read from the visible frame of the decor view.
     */
    private void computeScreenWidth() {
        if (MyApplication.defaultWidth != 0) {
            screenWidth = MyApplication.defaultWidth;
        } else {
            displayFrame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
            screenWidth = displayFrame.width();
            MyApplication.defaultWidth = displayFrame.width();
        }
    }
    
    // ========== 款式选择器（两级滚轮）==========
    private View buildStylePicker() {
        // A two-wheel picker: the first wheel lists style types and the second lists the options
        // of the selected type.
        View pickerView = LayoutInflater.from(getActivity()).inflate(R.layout.pinlei_two_layout, null);
        WheelView wheelCity = (WheelView) pickerView.findViewById(R.id.wheelcity_country);
        wheelCity.setVisibleItems(3);
        PrimaryWheelAdapter primaryAdapter = new PrimaryWheelAdapter(getActivity());
        wheelCity.setViewAdapter(primaryAdapter);
        LinkedList<ClassificationBean> secondaryList = new LinkedList<>();
        final WheelView wheelSecondary = (WheelView) pickerView.findViewById(R.id.wheelcity_city);
        wheelSecondary.setVisibleItems(0);
        wheelCity.setCurrentItem(0);
        // Fills the second wheel with the first type's options and moves it to item 0.
        refreshStyleWheel(wheelSecondary, secondaryList, 0);
        // Seeds the pending values with the first option of the first type, matching the wheels'
        // starting position.
        pendingTypeName = styleTypeNames.get(0);
        pendingValueName = styleOptionsMap.get(styleTypeNames.get(0)).get(0).getValue();
        pendingValueId = styleOptionsMap.get(styleTypeNames.get(0)).get(0).getId();
        
        // Changing the type reloads the second wheel at item 0, so the pending value is reset to
        // that type's first option.
        wheelCity.addChangingListener(new OnWheelChangeListener() {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
                refreshStyleWheel(wheelSecondary, secondaryList, newValue);
                pendingTypeName = styleTypeNames.get(newValue);
                pendingValueName = styleOptionsMap.get(styleTypeNames.get(newValue)).get(0).getValue();
                pendingValueId = styleOptionsMap.get(styleTypeNames.get(newValue)).get(0).getId();
            }
        });
        // Reads the type from the first wheel's current item and the option from newValue.
        wheelSecondary.addChangingListener(new OnWheelChangeListener() {
            @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pendingTypeName = styleTypeNames.get(wheelCity.getCurrentItem());
                pendingValueName = styleOptionsMap.get(styleTypeNames.get(wheelCity.getCurrentItem())).get(newValue).getValue();
                pendingValueId = styleOptionsMap.get(styleTypeNames.get(wheelCity.getCurrentItem())).get(newValue).getId();
            }
        });
        return pickerView;
    }
    
    private void refreshStyleWheel(WheelView wheelSecondary, LinkedList<ClassificationBean> tempCity, int typeIndex) {
        // A new adapter is built on each call, and the second wheel returns to its first item.
        ListWheelAdapter listAdapter = new ListWheelAdapter<>(getActivity(), styleOptionsMap.get(styleTypeNames.get(typeIndex)));
        listAdapter.setTextSize(15);
        wheelSecondary.setViewAdapter(listAdapter);
        wheelSecondary.setCurrentItem(0);
    }
    
    /**
     * Supplies the type names from styleTypeNames to the first wheel, using the wheelcity_country
     * layout and its text view.
     */
    private class PrimaryWheelAdapter extends AbstractWheelAdapter {
        protected PrimaryWheelAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }
        @Override public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }
        @Override public int getItemsCount() {
            return styleTypeNames.size();
        }
        @Override protected CharSequence getItemText(int index) {
            return styleTypeNames.get(index);
        }
    }
    
    /**
     * Checks the rules in order and shows a toast for the first one that fails; it returns true
     * only when all pass.
     */
    private boolean validateInput() {
        String skucode = skuCodeEdit.getText().toString().trim();
        String smallPrice = samplePriceEdit.getText().toString().trim();
        String bigPrice = priceEdit.getText().toString().trim();
        // The count includes the add tile, so three photos plus the tile (size 4) is the minimum
        // that passes.
        if (uploadPics.size() <= 3) {
            Toast.makeText(getActivity(), "请至少上传3张面料图", Toast.LENGTH_SHORT).show();
        } else if (skucode.length() <= 0) {
            Toast.makeText(getActivity(), "请输入面料货号", Toast.LENGTH_SHORT).show();
        } else if (styleId == 0) {
            Toast.makeText(getActivity(), "请选择色系/图案", Toast.LENGTH_SHORT).show();
        } else if (supplyStatusId == 0) {
            Toast.makeText(getActivity(), "请选择发货时间", Toast.LENGTH_SHORT).show();
        } else if (smallPrice.length() <= 0 || !(Float.parseFloat(smallPrice) > 0)) {
            Toast.makeText(getActivity(), "请输入样布价", Toast.LENGTH_SHORT).show();
        } else if (bigPrice.length() <= 0 || !(Float.parseFloat(bigPrice) > 0)) {
            Toast.makeText(getActivity(), "请输入大货价", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }
    
    /**
     * 填充 FabricSKUBean
     */
    private FabricSKUBean fillSkuBean(FabricSKUBean skuBean) {
        skuBean.setFabricName(fabricNameEdit.getText().toString().trim());
        skuBean.setSkuCode(skuCodeEdit.getText().toString().trim());
        skuBean.setDeviceNum(MyApplication.appInfo.getDeviceId());
        skuBean.setSamplePrice(samplePriceEdit.getText().toString());
        skuBean.setSamplePriceUnit(samplePriceUnitId);
        skuBean.setPrice(priceEdit.getText().toString());
        skuBean.setPriceUnit(priceUnitId);
        // Only one of the two style ids is set and the other is zeroed; fillFromSku relies on a
        // zero colour-series id to read the SKU back as a pattern.
        if (styleType != null && styleType.length() > 0) {
            if (styleType.equals("色系")) {
                skuBean.setColorSeriesId(styleId);
                skuBean.setPringtingStyleId(0);
            } else if (styleType.equals("图案")) {
                skuBean.setColorSeriesId(0);
                skuBean.setPringtingStyleId(styleId);
            } else {
                Toast.makeText(getActivity(), "请选择款式", Toast.LENGTH_SHORT).show();
            }
        }
        skuBean.setSupplyStatus(supplyStatusId);
        skuBean.setSimpleCard(simpleCardId);
        skuBean.getImagePaths().clear();
        for (int i = 0; i < uploadPics.size(); i++) {
            if (uploadPics.get(i).getTag() == 2) {
                skuBean.getImagePaths().add(uploadPics.get(i).getPath());
            }
        }
        return skuBean;
    }
    
    /**
     * 填充 FabricSKUShowBean（用于UI展示）
     */
    private FabricSKUShowBean fillSkuShowBean(FabricSKUShowBean showBean) {
        showBean.setFabricName(fabricNameEdit.getText().toString().trim());
        showBean.setSkuCode(skuCodeEdit.getText().toString().trim());
        showBean.setSamplePrice(samplePriceEdit.getText().toString());
        showBean.setSamplePriceUnit(samplePriceUnitValue);
        showBean.setPrice(priceEdit.getText().toString());
        showBean.setPriceUnit(priceUnitValue);
        if (styleType != null && styleType.length() > 0) {
            if (styleType.equals("色系")) {
                showBean.setColor(styleValue);
                showBean.setColorSeriesId(styleValueId);
            } else if (styleType.equals("图案")) {
                // Pattern values containing "其他" or "其它" get an empty colour, while the pattern
                // display string is still stored.
                if (styleValue.contains("其他") || styleValue.contains("其它")) {
                    showBean.setColor("");
                    showBean.setPringtingStyleId(styleValueId);
                } else {
                    showBean.setColor(styleValue);
                    showBean.setPringtingStyleId(styleValueId);
                }
            } else {
                Toast.makeText(getActivity(), "请选择款式", Toast.LENGTH_SHORT).show();
            }
        }
        showBean.setSupplyStatus(supplyStatusValue);
        showBean.setSimpleCard(simpleCardValue);
        showBean.getImagePaths().clear();
        for (int i = 0; i < uploadPics.size(); i++) {
            if (uploadPics.get(i).getTag() == 2) {
                showBean.getImagePaths().add(uploadPics.get(i).getBitmap());
            }
        }
        return showBean;
    }
    
    /** 限制输入小数点 */
    private void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String temp = s.toString().trim();
                    // Drops the last character when the value reaches 10000 or more: typing
                    // "12345" leaves "1234".
                    if (temp.length() > 0 && !temp.startsWith(".") && !(Float.valueOf(temp) < 10000)) {
                        temp = temp.substring(0, temp.length() - 1);
                        editText.setText(temp);
                        editText.setSelection(temp.length());
                    }
                    // Truncates to two decimal places: "3.145" becomes "3.14".
                    if (s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0." with the cursor after it.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }
                    // A leading zero not followed by "." keeps only the zero: "05" becomes "0".
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                            && !s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                    if (s.toString().startsWith(".")) {
                        editText.setText("0" + s);
                        editText.setSelection(2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 67 is KeyEvent.KEYCODE_DEL, so a hardware delete key event clears the whole
                // field; returning false lets the normal handling run as well.
                if (keyCode == 67) editText.setText("");
                return false;
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleaseFabricActivity.categoryBackEnabled = true;
        ReleaseFabricActivity.currentStep = 0;
        ReleaseFabricActivity.selectedFabricId = -1;
        ReleaseFabricActivity.fabricSkuBeans.clear();
        ReleaseFabricActivity.fabricSkuShowBeans.clear();
        for (int i = 0; i < supplyStatusList.size(); i++) {
            supplyStatusList.get(i).setChecked(false);
            supplyStatusList.get(i).setPercent(0);
        }
        supplyAdapter.notifyDataSetChanged();
        // Drops the static view references on destroy.
        placePopView = null;
        uploadLayout = null;
    }

    /**
     * Receives the outcome of the next button; it is called only after a valid save, with true.
     */
    public interface OnSaveListener {
        void onSaveResult(boolean success);
    }
}
