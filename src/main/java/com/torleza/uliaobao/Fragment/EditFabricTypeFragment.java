/*
 * Provides a form for adding, editing or deleting one style (SKU) of a fabric: prices and their
 * units, supply status, sample-card flag, color series or print style, and a grid of pictures. The
 * host calls resetForAdd, loadSku or openSku to switch the form between a blank entry, an editable
 * existing style and a read-only style that can only be deleted. Each choice list opens in a popup
 * that shares one list view, and pickerTarget decides which field a tap fills. A picture comes
 * from the camera or the album, goes through a crop and an upload, and its server path is then
 * stored in picList. Saving validates the fields, builds a FabricSKUModifyBean and sends a create,
 * update or delete request, and a successful reply is passed to the OnSaveListener given to the
 * constructor.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Adapter.EditFabricSKUStringAdapter;
import com.torleza.uliaobao.Adapter.ListWheelAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricGVAdapter;
import com.torleza.uliaobao.Adapter.UnitFirstAdapter;
import com.torleza.uliaobao.Adapter.UploadPicAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FabricSKUModifyBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.UploadPicBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.AlertDialogBuilder;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.utils.ImageUtil;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * Suppresses the lint check that fragments need a no-argument constructor; the only constructor
 * here takes the save listener.
 */
@SuppressLint("ValidFragment")
public class EditFabricTypeFragment extends Fragment {

    private View rootView;

    /**
     * Static lists shared with the adapters, which read the checked flags to show the current
     * choice. initViews refills them on every creation, and both unit pickers work on the same
     * priceUnitList.
     */
    public static LinkedList<ClassificationBean> priceUnitList = new LinkedList<>();
    public static LinkedList<ClassificationBean> supplyStatusList = new LinkedList<>();
    public static ArrayList<String> simpleCardList = new ArrayList<>();

    private String accountId;

    private Rect screenRect;
    private int screenWidth;

    public static LinearLayout uploadLayout;

    private RelativeLayout rlSmallUnit;
    private RelativeLayout rlBigUnit;
    private RelativeLayout rlSupply;
    private RelativeLayout rlDiaoyang;
    private RelativeLayout rlStyle;
    private RelativeLayout rlTips;

    private ImageView ivFabricTitleArrow;
    private ImageView ivSkuArrow;
    private ImageView ivSmallArrow;
    private ImageView ivBigArrow;
    private ImageView ivSupplyArrow;
    private ImageView ivDiaoyangArrow;
    private ImageView ivStyleArrow;

    private TextView tvSmallUnit;
    private TextView tvBigUnit;
    private TextView tvSupply;
    private TextView tvSimpleCard;
    private TextView tvStyle;

    private EditText etSmallPrice;
    private EditText etBigPrice;

    private PopupWindow smallUnitPopup;
    private PopupWindow bigUnitPopup;
    private PopupWindow supplyPopup;
    private PopupWindow simpleCardPopup;

    private UnitFirstAdapter unitAdapter;
    private EditFabricSKUStringAdapter skuStringAdapter;
    /**
     * The single list layout that all four choice popups wrap. The list view inside it is given
     * whichever adapter the tapped row needs.
     */
    public static View placePopView;
    private ListView placeListView;

    private TextView tvSave;
    private LinearLayout saveLayout;

    private LinearLayout supplyLayout;
    private MyGridView supplyGrid;
    private ReleaseFabricGVAdapter supplyAdapter;

    private EditText etFabricName;
    private EditText etSkuCode;
    private TextView tvFabricName;

    private String selectedSeries;
    private String selectedStyleName;

    private RelativeLayout xiangceRl;
    private RelativeLayout quitRl;

    /**
     * Static flag that openSku sets to true. While it is set, the pickers and the style dialog
     * ignore taps and the save button sends a delete instead.
     */
    public static boolean isDeleteMode = false;
    private Intent broadcastIntent;

    /**
     * The "add picture" slot, tagged 1 with an empty path. In edit modes it is kept as the last
     * entry of picList, so a tap on the last cell means "insert".
     */
    private UploadPicBean addPicBean = new UploadPicBean();
    /**
     * Entries tagged 2 hold the server path of an uploaded picture. Only these entries are sent in
     * the request bean.
     */
    public ArrayList<UploadPicBean> picList = new ArrayList<>();
    private MyGridView picGrid;
    private UploadPicAdapter picAdapter;
    /**
     * The cropped bitmap, held until the upload callback attaches it to the new picture entry.
     */
    private Bitmap pendingBitmap;

	/**
	 * 0 inserts the uploaded picture at picPosition, 1 replaces the entry at picPosition, and -1
	 * means no picture tap has happened yet.
	 */
	private int picAction = -1;

	/**
	 * Fixed files in external storage, one for the camera output and one for the crop output. Each
	 * new capture or crop overwrites them.
	 */
	private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
	private File cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
	private Uri cameraUri;
	private Uri cropUri;

    private View previewView;
    private PopupWindow previewPopup;
    private ImageView previewImage;

    private View pickPopView;
    private PopupWindow pickPopup;
    private RelativeLayout paizhaoRl;
	private int picPosition = -1;

    /**
     * The kind committed from the style dialog. It is one of the two styleMap keys, and it decides
     * whether styleId is sent as the color-series id or the print-style id.
     */
    private String selectedStyleKind;
    private String selectedStyleValue = "";
    private int selectedStyleId;

    /**
     * Ids of the chosen units and supply status, where 0 means nothing is chosen. validateInput
     * rejects a supplyStatusId of 0.
     */
    private int samplePriceUnitId;
    private int priceUnitId;
    private int supplyStatusId;
    private String styleLabel;

    private boolean supplyExpanded = false;

    /**
     * Maps each of the two style kinds to its value list from MyApplication.allClassify.
     * styleKinds gives the order those kinds appear in on the left wheel.
     */
    private HashMap<String, LinkedList<ClassificationBean>> styleMap = new HashMap<>();

    private LinkedList<String> styleKinds = new LinkedList<String>();
    /**
     * Tells the shared list view which field a tap fills: 1 is the sample-price unit, 2 the
     * bulk-price unit, 3 the supply status and 4 the sample card.
     */
    private int pickerTarget = 0;

    /**
     * styleId 0 means no style is chosen. styleIdText is the sample-card value sent to the server:
     * "1" or "0" from the picker, "" for any other entry, and "-1" after resetForAdd.
     */
    private int styleId = 0;
    private String styleIdText = "-1";
    private ArrayList<String> tempStringList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.h_edit_fabrictype_fragment, null);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // initViews must run first, because the listeners and resetForAdd use the views, popups
        // and adapters that it creates.
        super.onActivityCreated(savedInstanceState);

        initViews();

        setupListeners();

        resetForAdd();

    }

    /**
     * Clears the form for a new style. It pre-fills the SKU code from the first entry of
     * EditFabricFragment.styleList, or leaves it empty when that list is empty, and sets both
     * price units to the first price unit.
     */
    public void resetForAdd() {
		// Passing true also clears every supply-status check, so the grid shows no selection when
		// it is next opened.
		collapseSupplyPanel(true);

        isDeleteMode = false;
        
		etFabricName.setVisibility(ViewGroup.VISIBLE);
		tvFabricName.setVisibility(ViewGroup.GONE);
		etSmallPrice.setEnabled(true);
		etBigPrice.setEnabled(true);
		etFabricName.setEnabled(true);
		etSkuCode.setEnabled(true);

        showArrows();

		tvSave.setText("保存");

        // After the clear, only the add slot remains, so the grid shows one empty cell.
        picList.clear();
        addPicBean.setTag(1);
        addPicBean.setPath("");
        picList.add(addPicBean);
        picAdapter.notifyDataSetChanged();

		etFabricName.setText("");
        if (EditFabricFragment.styleList.size() > 0)
            etSkuCode.setText(EditFabricFragment.styleList.get(0).getSkuCode());
        else
            etSkuCode.setText("");
        etSmallPrice.setText("");
		tvSmallUnit.setText("");
		samplePriceUnitId = 0;

        etBigPrice.setText("");
		tvBigUnit.setText("");
		priceUnitId = 0;

        tvSupply.setText("");
		supplyStatusId = 0;
        tvSimpleCard.setText("");
        styleIdText = "-1";
        tvStyle.setText("");
        selectedStyleKind = "";
        selectedStyleValue = "";
        styleId = 0;

        // Example: if the first unit has id 5, then samplePriceUnitId and priceUnitId both become
        // 5, and only that unit is marked checked.
        if (priceUnitList.size() > 0) {
            tvSmallUnit.setText(priceUnitList.get(0).getValue());
            tvBigUnit.setText(priceUnitList.get(0).getValue());
            samplePriceUnitId = priceUnitList.get(0).getId();
            priceUnitId = priceUnitList.get(0).getId();
            for (int i = 0; i < priceUnitList.size(); i++) {
                priceUnitList.get(i).setChecked(false);
            }
            priceUnitList.get(0).setChecked(true);
        }

	}

	/**
	 * Fills the form from the style at position and then locks it for deletion. loadSku sets
	 * isDeleteMode to false, so the flag has to be set after loadSku returns.
	 */
	public void openSku(int position, boolean isDelete) {

		loadSku(position);

        isDeleteMode = isDelete;
        
		etFabricName.setVisibility(ViewGroup.GONE);
		tvFabricName.setVisibility(ViewGroup.VISIBLE);

        setDeleteState();

	}
	
	/**
	 * Turns the form read-only. It removes the trailing add slot, disables the text fields, hides
	 * every arrow and relabels the button with the delete text.
	 */
	private void setDeleteState() {

		tvSave.setText("删除");

        // When picList holds only the add slot, nothing is removed, so that slot stays visible.
        if (picList.size() > 1)
            picList.remove(picList.size() - 1);
        
        picAdapter.setDataChange(picList, isDeleteMode);

		etSmallPrice.setEnabled(false);
		etBigPrice.setEnabled(false);
		etFabricName.setEnabled(false);
		etSkuCode.setEnabled(false);

        ivFabricTitleArrow.setVisibility(View.GONE);
        ivSkuArrow.setVisibility(View.GONE);
        ivSmallArrow.setVisibility(View.GONE);
        ivBigArrow.setVisibility(View.GONE);
        ivSupplyArrow.setVisibility(View.GONE);
        ivDiaoyangArrow.setVisibility(View.GONE);
        ivStyleArrow.setVisibility(View.GONE);
				
	}

    /**
     * Fills the form from EditFabricFragment.styleList at position, which must be a valid index.
     * The form stays editable and the button keeps the save label.
     */
    public void loadSku(int position) {
		collapseSupplyPanel(true);

    	isDeleteMode = false;

		etFabricName.setVisibility(ViewGroup.VISIBLE);
		tvFabricName.setVisibility(ViewGroup.GONE);
		etSmallPrice.setEnabled(true);
		etBigPrice.setEnabled(true);
		etFabricName.setEnabled(true);
		etSkuCode.setEnabled(true);

        showArrows();

		tvSave.setText("保存");

        picList.clear();

        // Existing pictures are added with tag 2, so they show as uploaded and are sent again when
        // the form is saved.
        for (int i = 0; i < EditFabricFragment.styleList.get(position).getImagePaths().size(); i++) {
            UploadPicBean picBean = new UploadPicBean();
            picBean.setTag(2);
            picBean.setPath(EditFabricFragment.styleList.get(position).getImagePaths().get(i));
            picList.add(picBean);
        }

        // The shared add slot is reset, including any bitmap or file it held before, and is then
        // appended as the last entry.
        addPicBean.setTag(1);
        addPicBean.setPath("");
        addPicBean.setBitmap(null);
        addPicBean.setFile(null);
        picList.add(addPicBean);

        picAdapter.setDataChange(picList, isDeleteMode);

		etFabricName.setText(EditFabricFragment.styleList.get(position).getFabricTitle());
		etSkuCode.setText(EditFabricFragment.styleList.get(position).getSkuCode());
		tvFabricName.setText(EditFabricFragment.styleList.get(position).getFabricTitle());
		
		etSmallPrice.setText(EditFabricFragment.styleList.get(position).getSamplePrice());
		tvSmallUnit.setText(EditFabricFragment.styleList.get(position).getSamplePriceUnitName());
		samplePriceUnitId = EditFabricFragment.styleList.get(position).getSamplePriceUnit();
		// Marks the matching sample unit as checked. The bulk unit's check is set when its picker
		// opens.
		selectSupplyItem(priceUnitList, samplePriceUnitId);

        etBigPrice.setText(EditFabricFragment.styleList.get(position).getPrice());
        tvBigUnit.setText(EditFabricFragment.styleList.get(position).getPriceUnitName());
        priceUnitId = EditFabricFragment.styleList.get(position).getPriceUnit();

        tvSupply.setText(EditFabricFragment.styleList.get(position).getSupplyStatusName());
        supplyStatusId = EditFabricFragment.styleList.get(position).getSupplyStatus();
		
		selectSupplyItem(supplyStatusList, supplyStatusId);

        styleIdText = EditFabricFragment.styleList.get(position).getSimpleCard();

		// A stored value of "1" shows the first yes/no label. Any other value shows the second
		// label.
		if (styleIdText.equals("1"))
			tvSimpleCard.setText("是");
        else
            tvSimpleCard.setText("否");

        // A color-series id of 0 means the style is a print pattern. For example, color series 0
        // with print style 12 sets the kind to the pattern key and styleId to 12. Otherwise the
        // color-series id is used.
        if (EditFabricFragment.styleList.get(position).getColorSeriesId() == 0) {
            selectedStyleKind = "图案";
            styleId = EditFabricFragment.styleList.get(position).getPringtingStyleId();
            tvStyle.setText(selectedStyleKind + "-" + EditFabricFragment.styleList.get(position).getPringtingStyleName());
        } else {
            selectedStyleKind = "色系";
            styleId = EditFabricFragment.styleList.get(position).getColorSeriesId();
            tvStyle.setText(selectedStyleKind + "-" + EditFabricFragment.styleList.get(position).getColorSeriesName());
        }
		
	}

	/**
	 * Checks only the entry whose id equals the given id and unchecks the rest. If no id matches,
	 * every entry ends up unchecked.
	 */
	private void selectSupplyItem(LinkedList<ClassificationBean> linkedList, int supplyStatusId) {
		if (linkedList.size() > 0) {

			for (int i = 0; i < linkedList.size(); i++) {

				if (supplyStatusId == linkedList.get(i).getId())
					linkedList.get(i).setChecked(true);
				else
					linkedList.get(i).setChecked(false);

			}

		}
	}

    /**
     * The title and SKU arrows are made INVISIBLE so they still take up space, while the delete
     * state makes them GONE. The other arrows are shown.
     */
    private void showArrows() {
        ivFabricTitleArrow.setVisibility(View.INVISIBLE);
        ivSkuArrow.setVisibility(View.INVISIBLE);
        ivSmallArrow.setVisibility(View.VISIBLE);
        ivBigArrow.setVisibility(View.VISIBLE);
        ivSupplyArrow.setVisibility(View.VISIBLE);
        ivDiaoyangArrow.setVisibility(View.VISIBLE);
        ivStyleArrow.setVisibility(View.VISIBLE);
    }

	private void setupListeners() {

        rlSmallUnit.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                // In delete mode the tap is ignored, so the read-only form cannot change.
                if (!isDeleteMode) {

                    collapseSupplyPanel(false);

                    // The shared list view gets the unit adapter, and pickerTarget 1 sends the
                    // next list tap to the sample-price fields.
                    pickerTarget = 1;

                    placeListView.setAdapter(unitAdapter);

					// The checks are set again from the current sample unit, because the bulk-unit
					// picker marks the same priceUnitList.
					for (int i = 0; i < priceUnitList.size(); i++) {
						if (samplePriceUnitId == priceUnitList.get(i).getId())
							priceUnitList.get(i).setChecked(true);
						else
							priceUnitList.get(i).setChecked(false);
					}

					unitAdapter.setDataChange(priceUnitList);

					// Dims the activity window to half opacity. PopupDismissListener sets it back
					// to 1 when the popup closes.
					if (!smallUnitPopup.isShowing()) {
                        smallUnitPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        setWindowAlpha(0.5f);
                    }

                }

            }

        });

        // Works like the sample-unit row but uses target 2 and priceUnitId. The list is shown in
        // smallUnitPopup, which wraps the same placePopView as the other choice popups.
        rlBigUnit.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                if (!isDeleteMode) {

                    collapseSupplyPanel(false);

                    pickerTarget = 2;

                    placeListView.setAdapter(unitAdapter);

					for (int i = 0; i < priceUnitList.size(); i++) {
						if (priceUnitId == priceUnitList.get(i).getId())
							priceUnitList.get(i).setChecked(true);
						else
							priceUnitList.get(i).setChecked(false);
					}

                    unitAdapter.setDataChange(priceUnitList);
                    
                    if (!smallUnitPopup.isShowing()) {
                        smallUnitPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        setWindowAlpha(0.5f);
                    }

                }

            }

        });

        rlSupply.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                if (!isDeleteMode) {

                    // Supply status does not use a popup. The row opens or closes the inline grid
                    // and flips the arrow image to match.
                    if (supplyExpanded) {

                        supplyExpanded = false;
                        supplyLayout.setVisibility(ViewGroup.GONE);
                        ivSupplyArrow.setImageResource(R.drawable.h_arrow_down);

                    } else {

                        supplyExpanded = true;
                        supplyLayout.setVisibility(ViewGroup.VISIBLE);
                        ivSupplyArrow.setImageResource(R.drawable.h_arrow_up);

                        supplyAdapter.notifyDataSetChanged();

                    }

                }

			}

		});

        supplyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapping an entry that is already checked returns early, so a second tap does not
				// clear the choice.
				if (supplyStatusList.get(position).isChecked())
					return;

                // Checks only the tapped position and refreshes the grid, then copies that entry's
                // label and id into the form.
                selectSupplyItem(supplyStatusList, position, supplyAdapter, true);

                tvSupply.setText(supplyStatusList.get(position).getValue());

				supplyStatusId = supplyStatusList.get(position).getId();

			}

		});

        rlDiaoyang.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                if (!isDeleteMode) {

                    collapseSupplyPanel(false);

                    // Target 4 with the string adapter turns the shared list into the two-entry
                    // sample-card choice.
                    pickerTarget = 4;

                    placeListView.setAdapter(skuStringAdapter);

                    if (!simpleCardPopup.isShowing()) {
                        simpleCardPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
                        setWindowAlpha(0.5f);
                    }

                }

            }

        });

        rlStyle.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                if (!isDeleteMode) {
                    
                    collapseSupplyPanel(false);

                    // The wheel picker writes to selectedSeries, selectedStyleName and
                    // selectedStyleId as it scrolls. Those values are copied to the form only when
                    // the dialog's save button is pressed, so cancelling keeps the earlier style.
                    View inflate = buildUnitPicker();

                    AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
                    AlertDialogBuilder builder1 = builder.create()
                            .setTitle("选择款式").setCustomView(inflate)
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                    builder1.setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            selectedStyleKind = selectedSeries;
                            selectedStyleValue = selectedStyleName;
                            styleId = selectedStyleId;
                            styleLabel = selectedStyleKind + "-" + selectedStyleValue;
                            tvStyle.setText(selectedStyleKind + "-" + selectedStyleValue);

                        }
                    });

                    builder1.show();
                    // Set after show, so the dialog closes only through one of its two buttons.
                    builder1.setCancelable(false);

                }
                
            }

        });

        rlTips.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                // Collapses the supply grid and then starts the UploadPicMethod activity. Unlike
                // the other rows, this one also works in delete mode.
                collapseSupplyPanel(false);

                Intent intent = new Intent(getActivity(), UploadPicMethod.class);
                startActivity(intent);

            }

        });

        placeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Routes the tapped position to the field named by pickerTarget, then closes every
                // choice popup.
                if (pickerTarget == 1) {

					tvSmallUnit.setText(priceUnitList.get(position).getValue());
					samplePriceUnitId = priceUnitList.get(position).getId();

                } else if (2 == pickerTarget) {

					tvBigUnit.setText(priceUnitList.get(position).getValue());
					priceUnitId = priceUnitList.get(position).getId();

                } else if (pickerTarget == 3) {

					tvSupply.setText(supplyStatusList.get(position).getValue());
					supplyStatusId = supplyStatusList.get(position).getId();

                } else if (pickerTarget == 4) {
					tvSimpleCard.setText(simpleCardList.get(position));

					// The two fixed entries map to "1" and "0". Any other entry maps to "".
					if (simpleCardList.get(position).equals("是"))
						styleIdText = "1";
					else if (simpleCardList.get(position).equals("否"))
						styleIdText = "0";
					else
						styleIdText = "";

				}

                dismissPopups();

            }

        });

        saveLayout.setOnClickListener(new View.OnClickListener() {

			@Override
            public void onClick(View v) {

                collapseSupplyPanel(false);

				// Reads the target style from EditFabricActivity.fabricType on every press. -2
				// means create, and any other value is used as an index into
				// EditFabricFragment.styleList by the update and delete paths.
				selectedSkuIndex = EditFabricActivity.fabricType;

                if (isDeleteMode) {
                    // When this is the only style left, the dialog warns that the fabric itself
                    // will be deleted with it.
                    if (EditFabricFragment.styleList.size() == 1)
                        showDeleteFabricDialog();
                    else
                        showDeleteSkuDialog();
                } else {
                    if (validateInput()) {
                        FabricSKUModifyBean bean = new FabricSKUModifyBean();
                        // -2 marks a style that does not exist yet
                        if (selectedSkuIndex == -2) {
                            bean = buildCreateBean(bean);
                            createSku(bean);
                        } else {
                            bean = buildUpdateBean(bean);
                            updateSku(bean);
                        }
                    }
                }

            }

        });

        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // A cell with a bitmap or a non-empty path opens the full-screen preview. A cell
                // with neither, such as the add slot, opens the camera/album chooser.
                if (picList.get(position).getBitmap() != null || (picList.get(position).getPath() != null && picList.get(position).getPath().length() > 0)) {
                    previewPopup.showAtLocation((View) getActivity().findViewById(R.id.gv_upload), Gravity.CENTER, 0, 0);
                    if (picList.get(position).getBitmap() != null) {

                        previewImage.setImageBitmap(picList.get(position).getBitmap());

                    } else if (picList.get(position).getPath().length() > 0) {

                        // Only remote pictures loaded by loadSku have a path but no bitmap, so
                        // Picasso fetches them and shows a placeholder while loading.
                        Picasso.with(getActivity()).load(picList.get(position).getPath()).placeholder(R.drawable.t_defult105_105).into(previewImage);
                    }
                } else {
                    if (!pickPopup.isShowing()) {
                        setWindowAlpha(0.5f);
                        pickPopup.showAtLocation((View) getActivity().findViewById(R.id.iv_pic1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        // Example: with three pictures plus the add slot, tapping index 3 inserts
                        // the new picture at 3 and pushes the slot to 4. Tapping an earlier empty
                        // cell replaces that entry instead.
                        if (position == picList.size() - 1) {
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

            }

        });

        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the preview image closes the preview. The popup's dismiss listener then
                // restores the window alpha.
                if (previewPopup != null && previewPopup.isShowing()) {
                    previewPopup.dismiss();
                }
            }
        });

        paizhaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser is closed before the camera starts. Its dismiss listener also sets
                // the alpha back to 1.
                if (pickPopup.isShowing()) {
                    pickPopup.dismiss();
                }
                openCamera();
            }
        });

        xiangceRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickPopup.isShowing()) {
                    pickPopup.dismiss();
                }
                openAlbum();
            }
        });

        quitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickPopup.isShowing()) {
                    pickPopup.dismiss();
                }
                // dismiss already triggers PopupDismissListener, so this second restore only
                // matters if the chooser was not showing.
                setWindowAlpha(1.0f);
            }
        });

        // keeps only letters, digits, CJK characters and underscores in the fabric name
        etFabricName.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry: setText calls onTextChanged again, and because the flag is
            // false at that point, the nested call resets it to true and returns without filtering
            // a second time.
            boolean  isChanged = true;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end, because replacing the text would otherwise leave it
                // at the start.
                if (s != null && s.length() > 0) {
                    etFabricName.setSelection(s.length());
                }
                if (!isChanged) {
                    isChanged = true;
                    return;
                }
                String input = s.toString();
                // Example: "ab c!" becomes "abc".
                String noSpecial = input.trim().replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5_]", "");

                if (isChanged) {
                    isChanged = false;
                    etFabricName.setText(noSpecial);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Closes the inline supply grid and points its arrow down. Passing true also unchecks every
     * supply status, which the reset and load paths rely on before they mark a new one.
     */
    private void collapseSupplyPanel(boolean resetChecks) {
        supplyLayout.setVisibility(ViewGroup.GONE);
        supplyExpanded = false;
        ivSupplyArrow.setImageResource(R.drawable.h_arrow_down);

        if (resetChecks) {
            if (supplyStatusList.size() > 0) {
                for (int i = 0; i < supplyStatusList.size(); i++) {
                    supplyStatusList.get(i).setChecked(false);
                }
            }
        }
    }

    /**
     * Selects by position instead of by id. Passing false for ischecked clears every check. The
     * adapter is then given the list to redraw.
     */
    private void selectSupplyItem(LinkedList<ClassificationBean> linkedList, int position, ReleaseFabricGVAdapter adapter, boolean ischecked) {

        for (int i = 0; i < linkedList.size(); i++) {

            if (i == position && ischecked)
                linkedList.get(i).setChecked(true);
            else
                linkedList.get(i).setChecked(false);

        }

        adapter.setDataChange(linkedList);

    }

    private void initViews() {

        initScreenWidth();

        // Read once here. The network calls read the same preference again on every request.
        accountId = MyApplication.preferences.getString("iAccountID", null);

        saveLayout = (LinearLayout) rootView.findViewById(R.id.ll_save);
		tvSave = (TextView) rootView.findViewById(R.id.tv_save);

        uploadLayout = (LinearLayout) rootView.findViewById(R.id.ll_upload);

        rlSmallUnit = (RelativeLayout) rootView.findViewById(R.id.rl_small_unit);
        rlBigUnit = (RelativeLayout) rootView.findViewById(R.id.rl_big_unit);

        rlSupply = (RelativeLayout) rootView.findViewById(R.id.rl_fahuo);
        rlDiaoyang = (RelativeLayout) rootView.findViewById(R.id.rl_diaoyang);
        rlStyle = (RelativeLayout) rootView.findViewById(R.id.rl_yangshi);
        rlTips = (RelativeLayout) rootView.findViewById(R.id.rl_jiqiao);

        ivFabricTitleArrow = (ImageView) rootView.findViewById(R.id.iv_fabirctitle_xiala);
        ivSkuArrow = (ImageView) rootView.findViewById(R.id.iv_skucode_xiala);
        ivSmallArrow = (ImageView) rootView.findViewById(R.id.iv_small_xiala);
        ivBigArrow = (ImageView) rootView.findViewById(R.id.iv_big_xiala);
        ivSupplyArrow = (ImageView) rootView.findViewById(R.id.iv_fahuo_xiala);
        ivDiaoyangArrow = (ImageView) rootView.findViewById(R.id.iv_diaoyang_xiala);
        ivStyleArrow = (ImageView) rootView.findViewById(R.id.iv_yangshi_xiala);

        tvSmallUnit = (TextView) rootView.findViewById(R.id.tv_choice_small);
        tvBigUnit = (TextView) rootView.findViewById(R.id.tv_choice_big);
        tvSupply = (TextView) rootView.findViewById(R.id.tv_choice_fahuo);
        tvSimpleCard = (TextView) rootView.findViewById(R.id.tv_choice_diaoyang);
        tvStyle = (TextView) rootView.findViewById(R.id.tv_choice_yangshi);
        etFabricName = (EditText) rootView.findViewById(R.id.et_choice_fabric_name);
        etSkuCode = (EditText) rootView.findViewById(R.id.et_choice_skucode);
        tvFabricName = (TextView) rootView.findViewById(R.id.tv_choice_fabric_name);
        etSmallPrice = (EditText) rootView.findViewById(R.id.et_choice_small);
        etBigPrice = (EditText) rootView.findViewById(R.id.et_choice_big);

        // Both price fields share the same input rules for range, decimals and leading zeros.
        limitDecimal(etSmallPrice);
        limitDecimal(etBigPrice);

        supplyLayout = (LinearLayout) rootView.findViewById(R.id.ll_fahuo);
        supplyGrid = (MyGridView) rootView.findViewById(R.id.gv_fahuo);

        picGrid = (MyGridView) rootView.findViewById(R.id.gv_upload);

        LayoutInflater PreviewInflater = getActivity().getLayoutInflater();
        previewView = PreviewInflater.inflate(R.layout.h_release_fabric_preview_pop, null);
        previewImage = (ImageView) previewView.findViewById(R.id.iv_preview);
        // The preview popup fills the screen, so a tap anywhere on its image closes it.
        previewPopup = new PopupWindow(previewView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        previewPopup.setAnimationStyle(R.style.popwin_anim_fade);
        previewPopup.setBackgroundDrawable(new BitmapDrawable());
        previewPopup.setOnDismissListener(new PopupDismissListener());
        previewPopup.setOutsideTouchable(true);
        previewPopup.setFocusable(true);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        pickPopView = layoutInflater.inflate(R.layout.t_relase_buy_pop, null);
        paizhaoRl = (RelativeLayout) pickPopView.findViewById(R.id.paizhao_rl);
        xiangceRl = (RelativeLayout) pickPopView.findViewById(R.id.xiangce_rl);
        quitRl = (RelativeLayout) pickPopView.findViewById(R.id.quit_rl);
        pickPopup = new PopupWindow(pickPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        pickPopup.setBackgroundDrawable(new BitmapDrawable());
        pickPopup.setOnDismissListener(new PopupDismissListener());
        pickPopup.setOutsideTouchable(true);
        pickPopup.setFocusable(true);
        pickPopup.setAnimationStyle(R.style.popwin_anim_style);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        placePopView = inflater.inflate(R.layout.h_release_fabric_place_pop, null);
        // createPopup ignores the value passed in and returns a new popup. The result is four
        // popups that all wrap placePopView.
        smallUnitPopup = createPopup(smallUnitPopup);
        bigUnitPopup = createPopup(bigUnitPopup);
        supplyPopup = createPopup(supplyPopup);
        simpleCardPopup = createPopup(simpleCardPopup);

		placeListView = (ListView) placePopView.findViewById(R.id.lv_pop);

        // The shared lists are rebuilt from MyApplication.allClassify each time the fragment is
        // created, so old checked flags are dropped.
        priceUnitList.clear();
        priceUnitList.addAll(MyApplication.allClassify.getPrice_unit());

        supplyStatusList.clear();
        supplyStatusList.addAll(MyApplication.allClassify.getSupply_status());
        simpleCardList.clear();
        simpleCardList.add("是");
        simpleCardList.add("否");

        // The order of styleKinds sets the left wheel's order, and each kind must also be a key of
        // styleMap for the wheel code to find its values.
        styleMap.clear();
        styleKinds.clear();
        styleKinds.add("色系");
        styleKinds.add("图案");
        styleMap.put("色系", MyApplication.allClassify.getColor_series());
        styleMap.put("图案", MyApplication.allClassify.getPrintstyle());
        
        // The grid starts with just the add slot, so the first tap on it opens the chooser.
        picList.clear();
        addPicBean.setTag(1);
        addPicBean.setPath("");
        picList.add(addPicBean);

        unitAdapter = new UnitFirstAdapter(getActivity(), priceUnitList, placePopView);
		supplyAdapter = new ReleaseFabricGVAdapter(getActivity(), supplyStatusList);
		supplyGrid.setAdapter(supplyAdapter);

		skuStringAdapter = new EditFabricSKUStringAdapter(getActivity(), simpleCardList, "diaoyang");

        picAdapter = new UploadPicAdapter(getActivity(), picList, screenWidth);
        picGrid.setAdapter(picAdapter);

    }

    /**
     * Holds the last target read on save. Until the first save it is -5, which matches neither the
     * create marker nor a list index.
     */
    int selectedSkuIndex = -5;

    /**
     * Checks fields in a fixed order and shows a message for the first one that fails, returning
     * true only when all of them pass. The add slot counts toward picList, so three pictures plus
     * the slot give a size of 4, which passes the picture check.
     */
    private boolean validateInput() {
        boolean conform = false;
        String styleName = etSkuCode.getText().toString().trim();
        String samplePrice = etSmallPrice.getText().toString().trim();
        String price = etBigPrice.getText().toString().trim();

        if (picList.size() <= 3) {
            Toast.makeText(getActivity(), "请至少上传3张面料图", Toast.LENGTH_SHORT).show();
        } else if (styleName.length() <= 0) {
            Toast.makeText(getActivity(), "请输入面料货号", Toast.LENGTH_SHORT).show();
        } else if (styleId == 0) {
            Toast.makeText(getActivity(), "请选择色系/图案", Toast.LENGTH_SHORT).show();
        } else if (supplyStatusId == 0) {
            Toast.makeText(getActivity(), "请选择发货时间", Toast.LENGTH_SHORT).show();
        } else if (!(samplePrice.length() > 0 && Float.parseFloat(samplePrice) > 0)) {
            Toast.makeText(getActivity(), "请输入样布价", Toast.LENGTH_SHORT).show();
        } else if (!(price.length() > 0 && Float.parseFloat(price) > 0)) {
            Toast.makeText(getActivity(), "请输入大货价", Toast.LENGTH_SHORT).show();
        } else {
            conform = true;
        }
        return conform;
    }

    /**
     * Sends the new style with a POST through NetworkRequest.postBean. The callback shows the
     * result message and calls fragmentListener.onSaved(true) only when the reply succeeds.
     */
    private void createSku(FabricSKUModifyBean bean) {

        String iUid = MyApplication.preferences.getString("iAccountID", "");

        JavaHttpBean sendBean = new JavaHttpBean();
        sendBean.setUrl("https://api.fabricapp.example/v2/fabric/sku/create");
        sendBean.setUserId(iUid);
        sendBean.setRequetJson(bean);

        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.postBean(sendBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String response, int requestCode) {

                try {
                    // Success needs HTTP 200, a non-empty body and a JSON "code" of 0. Any other
                    // reply, including a body that is not JSON, shows the failure message.
                    if (200 == requestCode && !response.isEmpty()) {
                        JSONObject car = new JSONObject(response);
                        int code = car.getInt("code");
                        if (code == 0) {
                            Toast.makeText(getActivity(), "保存面料款式成功", Toast.LENGTH_SHORT).show();
                            fragmentListener.onSaved(true);
                        } else {
                            Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Works like createSku but sends a PUT with the bean that carries the existing SKU id.
     */
    private void updateSku(FabricSKUModifyBean bean) {

        String iUid = MyApplication.preferences.getString("iAccountID", "");

        JavaHttpBean sendBean = new JavaHttpBean();
        sendBean.setUrl("https://api.fabricapp.example/v2/fabric/sku/update");
        sendBean.setUserId(iUid);
        sendBean.setRequetJson(bean);

        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.put(sendBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String response, int requestCode) {

                try {
                    if (200 == requestCode && !response.isEmpty()) {
                        JSONObject car = new JSONObject(response);
                        int code = car.getInt("code");
                        if (code == 0) {
                            Toast.makeText(getActivity(), "保存面料款式成功", Toast.LENGTH_SHORT).show();
                            fragmentListener.onSaved(true);
                        } else {
                            Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "保存面料款式失败", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * Deletes the style at selectedSkuIndex by putting its SKU id in the query string. When the
     * reply code is 0, it notifies the listener and broadcasts an intent with deleteSuccess set to
     * true. Exceptions are only printed.
     */
    private void deleteSku() {

        String iUid = MyApplication.preferences.getString("iAccountID", "");

        JavaHttpBean sendBean = new JavaHttpBean();
        sendBean.setUrl("https://api.fabricapp.example/v2/fabric/sku/delete?id=" + EditFabricFragment.styleList.get(selectedSkuIndex).getSkuId());
        sendBean.setUserId(iUid);

        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.delete(sendBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String response, int requestCode) {

                try {
                    if (200 == requestCode && !response.isEmpty()) {
                        JSONObject car = new JSONObject(response);
                        int code = car.getInt("code");
                        if (code == 0) {
                            Toast.makeText(getActivity(), "删除面料款式成功", Toast.LENGTH_SHORT).show();
                            fragmentListener.onSaved(true);
                            broadcastIntent = new Intent("com.torleza.uliaobao.Fragment.EditFabricTypeFragment");
                            broadcastIntent.putExtra("deleteSuccess", true);
                            getActivity().sendBroadcast(broadcastIntent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "删除面料款式失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Sends the same delete request as deleteSku but is used when this is the last style. On
     * success it skips the listener, broadcasts deleteSuccess and closes the host activity unless
     * that activity is already finishing.
     */
    private void deleteFabricWithSku() {

        String iUid = MyApplication.preferences.getString("iAccountID", "");

        JavaHttpBean sendBean = new JavaHttpBean();
        sendBean.setUrl("https://api.fabricapp.example/v2/fabric/sku/delete?id=" + EditFabricFragment.styleList.get(selectedSkuIndex).getSkuId());
        sendBean.setUserId(iUid);

        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.delete(sendBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String response, int requestCode) {

                try {
                    if (200 == requestCode && !response.isEmpty()) {
                        JSONObject car = new JSONObject(response);
                        int code = car.getInt("code");
                        if (code == 0) {
                            Toast.makeText(getActivity(), "删除面料款式成功", Toast.LENGTH_SHORT).show();
                            if (EditFabricActivity.activity.isFinishing())
                                return;
                            broadcastIntent = new Intent("com.torleza.uliaobao.Fragment.EditFabricTypeFragment");
                            broadcastIntent.putExtra("deleteSuccess", true);
                            getActivity().sendBroadcast(broadcastIntent);
                            EditFabricActivity.activity.finish();
                        }
                    } else {
                        Toast.makeText(getActivity(), "删除面料款式失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Copies the form into the bean for an update, taking the SKU id from the selected style. The
     * two style ids are exclusive: for example, the pattern kind with styleId 7 sends color series
     * 0 and print style 7. Only tag-2 picture paths are sent, so the add slot is left out.
     */
    private FabricSKUModifyBean buildUpdateBean(FabricSKUModifyBean bean) {
        bean.setFabricName(etFabricName.getText().toString().trim());
        bean.setSkuCode(etSkuCode.getText().toString().trim());
        bean.setDeviceNum(MyApplication.appInfo.getDeviceId());
        bean.setiUid(EditFabricActivity.accountId);
        bean.setFabricId(EditFabricActivity.spuId);
        bean.setSkuId(EditFabricFragment.styleList.get(selectedSkuIndex).getSkuId() + "");
        bean.setSamplePrice(etSmallPrice.getText().toString());
        bean.setSamplePriceUnit(samplePriceUnitId);
        bean.setPrice(etBigPrice.getText().toString());
        bean.setPriceUnit(priceUnitId);
        bean.setSupplyStatus(supplyStatusId);
        // An empty kind leaves both style ids at whatever the bean already holds. A kind other
        // than the two keys only shows a message and still returns the bean.
        if (selectedStyleKind != null && selectedStyleKind.length() > 0) {
            if (selectedStyleKind.equals("色系")) {
                bean.setColorSeriesId(styleId);
                bean.setPringtingStyleId(0);
            } else if (selectedStyleKind.equals("图案")) {
                bean.setColorSeriesId(0);
                bean.setPringtingStyleId(styleId);
            } else {
                Toast.makeText(getActivity(), "请选择款式", Toast.LENGTH_SHORT).show();
            }
        }
        bean.setSimpleCard(styleIdText);
        bean.getImagePaths().clear();
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getTag() == 2) {
                bean.getImagePaths().add(picList.get(i).getPath());
            }
        }

        return bean;
    }

    /**
     * Matches buildUpdateBean except that the SKU id is empty, because the style does not exist on
     * the server yet.
     */
    private FabricSKUModifyBean buildCreateBean(FabricSKUModifyBean bean) {
        bean.setFabricName(etFabricName.getText().toString().trim());
        bean.setSkuCode(etSkuCode.getText().toString().trim());
        bean.setDeviceNum(MyApplication.appInfo.getDeviceId());
        bean.setiUid(EditFabricActivity.accountId);
        bean.setFabricId(EditFabricActivity.spuId);
        bean.setSkuId("");
        bean.setSamplePrice(etSmallPrice.getText().toString());
        bean.setSamplePriceUnit(samplePriceUnitId);
        bean.setPrice(etBigPrice.getText().toString());
        bean.setPriceUnit(priceUnitId);
        bean.setSupplyStatus(supplyStatusId);
        if (selectedStyleKind != null && selectedStyleKind.length() > 0) {
            if (selectedStyleKind.equals("色系")) {
                bean.setColorSeriesId(styleId);
                bean.setPringtingStyleId(0);
            } else if (selectedStyleKind.equals("图案")) {
                bean.setColorSeriesId(0);
                bean.setPringtingStyleId(styleId);
            } else {
                Toast.makeText(getActivity(), "请选择款式", Toast.LENGTH_SHORT).show();
            }
        }
        bean.setSimpleCard(styleIdText);
        bean.getImagePaths().clear();
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getTag() == 2) {
                bean.getImagePaths().add(picList.get(i).getPath());
            }
        }

        return bean;
    }

	/**
	 * Takes a photo into photoFile with request code 1. From Android N onward the file is shared
	 * as a FileProvider content URI with read and write grants, because exposing a plain file URI
	 * to another app throws an exception there.
	 */
	public void openCamera() {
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
			intent.setAction("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			this.startActivityForResult(intent, 1);
		} else
			Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
					.show();
	}

	/**
	 * Opens the image picker with request code 0. Its result is sent on to the crop step.
	 */
	public void openAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");// 设置文件类型为图片
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, 0);
	}
	/**
	 * Uploads the cropped file and, once a non-empty path comes back, builds a tag-2 entry with
	 * pendingBitmap. That entry is inserted or replaced at picPosition according to picAction. A
	 * null or empty path leaves picList unchanged.
	 */
	private void uploadPic(File file) {
		CommonUtils.uploadFile(getActivity(), file, new CommonUtils.PathCallback() {
			@Override
			public void onPathReturned(String path) {
				if (path != null && path.length() > 0) {
					UploadPicBean tempAddPicBean = new UploadPicBean();
					tempAddPicBean.setTag(2);
					tempAddPicBean.setBitmap(pendingBitmap);
					tempAddPicBean.setPath(path);
					if (picAction == 0)
						picList.add(picPosition, tempAddPicBean);
					else if (picAction == 1)
						picList.set(picPosition, tempAddPicBean);
					picAdapter.notifyDataSetChanged();
				}
			}
		});
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips the picture flow. Either way, the result is still passed to
        // UMShareAPI and to super.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
			// Album result: the picked URI is turned into a file path and back into a file URI,
			// then wrapped with FileProvider on Android N and later before it is cropped.
			case 0:
				if (CommonUtils.isSdcardMounted()) {
					cropUri = Uri.fromFile(cropFile);
					Uri fileUri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(getActivity(), data.getData()));
					Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.torleza.uliaobao.fileprovider", new File(fileUri.getPath())) : fileUri;
					startCrop(uri, cropUri, 2);// 缩放图片
				} else
					Toast.makeText(getContext(), "设备没有SD卡！", Toast.LENGTH_LONG).show();
				break;
			// Camera result: the photo is read from cameraUri, which openCamera set, because the
			// capture returns no data.
			case 1:
				if (CommonUtils.isSdcardMounted()) {
					cropUri = Uri.fromFile(cropFile);
					startCrop(cameraUri, cropUri, 2);// 缩放图片
				} else
					Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				// The crop writes its output to cropUri instead of returning it, so the file and
				// bitmap are read from cropUri.
				if (cropUri != null) {
					// Both the file and the bitmap come from the same crop output, so the bitmap
					// shown in the grid matches the picture that is uploaded.
					File file = ImageUtil.getFileFromUri(cropUri, getContext());
					pendingBitmap = ImageUtil.getBitmapFromUri(cropUri, getContext());
					uploadPic(file);
				}
				break;
            }
        }
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 800 by 800, saved as JPEG into cropUri with
     * return-data off. The given request code (2 here) brings the result back to onActivityResult.
     */
    public void startCrop(Uri uri, Uri cropUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
		intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
    }

    /* 销毁弹出框 */
    private void dismissPopups() {

        // Closes whichever of the four choice popups is showing. Each one's dismiss listener then
        // restores the window alpha.
        if (smallUnitPopup.isShowing())
            smallUnitPopup.dismiss();

        if (bigUnitPopup.isShowing())
            bigUnitPopup.dismiss();

        if (supplyPopup.isShowing())
            supplyPopup.dismiss();

        if (simpleCardPopup.isShowing())
            simpleCardPopup.dismiss();

    }

    /**
     * Builds a choice popup around placePopView. It is focusable and closes on outside touches,
     * and the resize soft-input mode makes the window adjust when a keyboard appears.
     */
    private PopupWindow createPopup(PopupWindow popup) {

        popup = new PopupWindow(placePopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popwin_anim_fade);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popup.setOnDismissListener(new PopupDismissListener());

        return popup;

    }

    /**
     * Changes the opacity of the whole activity window: 0.5 dims it behind a popup and 1 restores
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * Shared by every popup, so closing any of them, by tap, back key or outside touch, brings the
     * window back to full opacity.
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			setWindowAlpha(1);
		}

    }

    /**
     * Measures the visible width once and caches it in MyApplication.defaultWidth, where 0 means
     * not measured yet. Later fragments reuse the cached value, which the picture adapter uses to
     * size its cells.
     */
    private void initScreenWidth() {
        if (MyApplication.defaultWidth != 0)
            screenWidth = MyApplication.defaultWidth;
        else {
            screenRect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(screenRect);
            screenWidth = screenRect.width();
            MyApplication.defaultWidth = screenWidth;
        }

    }

    /**
     * Left-wheel adapter that lists styleKinds, so its item count and labels follow that list.
     */
    private class CountryWheelAdapter extends com.torleza.uliaobao.Adapter.AbstractWheelAdapter {

        protected CountryWheelAdapter(Context context) {
            super(context, R.layout.wheelcity_country_layout, 0);
            setItemTextResource(R.id.wheelcity_country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return styleKinds.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return styleKinds.get(index);
        }

    }

    /**
     * Builds the two-wheel style picker. The left wheel shows the kinds and the right wheel shows
     * the values of the chosen kind. The selection starts at the first value of the first kind.
     */
    private View buildUnitPicker() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View inflate = inflater.inflate(R.layout.pinlei_two_layout, null);
        final WheelView mCountry = (WheelView) inflate.findViewById(R.id.wheelcity_country);
        mCountry.setVisibleItems(3);
        mCountry.setViewAdapter(new CountryWheelAdapter(getActivity()));

        final LinkedList<ClassificationBean> list = new LinkedList<>();
        final WheelView mCity = (WheelView) inflate.findViewById(R.id.wheelcity_city);
        mCity.setVisibleItems(0);
        mCountry.setCurrentItem(0);

        bindWheelAdapter(mCity, list, 0);

        // If the map or the first list is missing or empty, the exception is printed and the
        // earlier selection is kept.
        try {
            selectedSeries = styleKinds.get(0);
            selectedStyleName = styleMap.get(styleKinds.get(0)).get(0).getValue();
            selectedStyleId = styleMap.get(styleKinds.get(0)).get(0).getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCountry.addChangingListener(new OnWheelChangeListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changing the kind rebinds the right wheel at index 0 and selects that kind's
                // first value. Without this, the stored name and id would belong to the previous
                // kind.
                bindWheelAdapter(mCity, list, newValue);
                selectedSeries = styleKinds.get(newValue);
                selectedStyleName = styleMap.get(styleKinds.get(newValue)).get(0).getValue();
                selectedStyleId = styleMap.get(styleKinds.get(newValue)).get(0).getId();
            }
        });
        mCity.addChangingListener(new OnWheelChangeListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The kind comes from the left wheel's current item, so the right wheel's index is
                // read against that kind's value list.
                selectedSeries = styleKinds.get(mCountry.getCurrentItem());
                selectedStyleName = styleMap.get(styleKinds.get(mCountry.getCurrentItem())).get(newValue).getValue();
                selectedStyleId = styleMap.get(styleKinds.get(mCountry.getCurrentItem())).get(newValue).getId();
            }
        });

        return inflate;

    }

    /**
     * Builds a fresh adapter over the value list of the kind at index and moves the wheel back to
     * item 0.
     */
    private void bindWheelAdapter(WheelView mCity, LinkedList<ClassificationBean> list, int index) {
        ListWheelAdapter listWheelAdapter = new ListWheelAdapter(getActivity(), styleMap.get(styleKinds.get(index)));
        listWheelAdapter.setTextSize(15);
        mCity.setViewAdapter(listWheelAdapter);
        mCity.setCurrentItem(0);
    }

    /**
     * Keeps a price field under 10000, with at most two decimals and no leading zero before
     * another digit. Each setText runs the watcher again, so a fix can trigger another check, and
     * parse or index errors are caught and printed.
     */
    private void limitDecimal(final EditText editText) {

        /* 限制输入框只能输入两位小数点 */
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // A value of 10000 or more loses its last character. For example, "10000"
                    // becomes "1000". Text that does not parse as a number lands in the catch.
                    if (s.toString().trim().length() > 0 && !s.toString().trim().startsWith(".") && !(Float.valueOf(s.toString().trim()) < 10000)) {
                        String substring = s.toString().trim().substring(0, s.toString().trim().length() - 1);
                        editText.setText(substring);
                        editText.setSelection(substring.length());
                    }
                    // Cuts anything past two decimals. For example, "3.456" has 3 digits after the
                    // point, so it becomes "3.45".
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                    // A lone "." becomes "0." with the cursor placed after the point.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }

                    // A leading zero followed by anything but a point is cut back to "0". For
                    // example, "05" becomes "0".
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        /* 监听删除键清空 */
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key clears the whole field. Returning false lets the key event carry
                // on to its default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL)
                    editText.setText("");
                return false;
            }
        });

    }

    /**
     * Asks for confirmation before deleteSku. Touches outside the dialog do not close it.
     */
    private void showDeleteSkuDialog() {

        CommonDialog commonDialog = new CommonDialog.DialogBuilder(getActivity())
                .setMessage("确认删除此面料款式？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteSku();

                        dialog.dismiss();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();

    }

    /**
     * Shown when the style being deleted is the last one. Confirming runs deleteFabricWithSku,
     * which also closes the host activity on success.
     */
    private void showDeleteFabricDialog() {
        CommonDialog commonDialog = new CommonDialog.DialogBuilder(getActivity())
                .setMessage("删除后面料信息将一同删除，确认吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteFabricWithSku();

                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * Called with true after a successful create, update or single-style delete.
     */
    public interface OnSaveListener {
        public void onSaved(boolean saved);
    }

    OnSaveListener fragmentListener;

    /**
     * Stores the listener that the save and delete callbacks report to. This is the class's only
     * constructor.
     */
    public EditFabricTypeFragment(OnSaveListener listener) {
        fragmentListener = listener;
    }

}
