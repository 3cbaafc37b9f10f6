/*
 * Collects a fabric listing's attributes (ingredients with percentages, craft, season, style,
 * crowd, origin, weight and width units, logistics, color card and four feel properties) from
 * expandable rows, option grids and popups. initViews fills each option list from
 * MyApplication.allClassify, binds the adapters and builds the popups. setupClickListeners wires
 * the rows and grids; each tap toggles checked flags on ClassificationBean entries and copies the
 * choice into id and display-value fields. The next button runs validateInput, then submitData
 * writes ids into ReleaseFabricActivity.fabricInfoBean and readable values into fabricInfoShowBean
 * before notifying the listener. onDetach clears the check flags left on the shared beans.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Adapter.ReleaseFabricElementAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricGVAdapter;
import com.torleza.uliaobao.Adapter.UnitFirstAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.ColorCardBean;
import com.torleza.uliaobao.Bean.ElementBean;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Form page for the fabric's attributes. The lint check is suppressed because of the listener
 * constructor; a fragment rebuilt through the no-arg constructor has a null selectListener, and
 * the category row and next button call it only when it is set.
 */
@SuppressLint("ValidFragment")
public class FabricInfoFragment extends Fragment {

	/**
	 * Inflated layout; every view lookup in initViews and setupClickListeners goes through it, so
	 * both must run after onCreateView.
	 */
	private View rootView;
	private ScrollView scrollView;
	/**
	 * Used to force the keyboard open for the ingredient percent popup, and by
	 * PopupDismissListener to hide it again when any popup closes.
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * Runs the delayed keyboard request for the percent popup; onDestroyView cancels it, after
	 * which it accepts no new tasks.
	 */
	private Timer timer;
	/**
	 * Set only in setUserVisibleHint, once the activity's category bean reports it is finished;
	 * validateInput refuses the next step while it is false.
	 */
	private boolean categoryChosen;

	public LinkedList<FenLeiLevel1> categoryLevel1List = new LinkedList<>();
	private LinkedList<FenLeiLevel2> categoryLevel2List = new LinkedList<>();
	private LinkedList<FenLeiLevel3> categoryLevel3List = new LinkedList<>();

	/* 数据集 */
	public static int selectedElementCount;
	/**
	 * Static view inflated once in initViews; all eight option popups wrap this same view, and
	 * popupListView and both unit adapters live in it. It is set to null in onDestroyView.
	 */
	public static View placePopView;
	/**
	 * Static ingredient list; each entry's checked flag and percent are the whole ingredient
	 * selection state. It is refilled in initViews and its flags are cleared in onDetach.
	 */
	public static LinkedList<ClassificationBean> ingredientList = new LinkedList<>();
	public static int selectionLimit = 0;
	public static HashMap<String , String> fieldValues = new HashMap<>();
	private LinkedList<ClassificationBean> craftList = new LinkedList<>();
	private LinkedList<ClassificationBean> seasonList = new LinkedList<>();
	private LinkedList<ClassificationBean> styleList = new LinkedList<>();
	private LinkedList<ClassificationBean> personList = new LinkedList<>();
	private LinkedList<ClassificationBean> placeList = new LinkedList<>();
	private LinkedList<ClassificationBean> weightUnitList = new LinkedList<>();
	private LinkedList<ClassificationBean> widthUnitList = new LinkedList<>();
	private LinkedList<ClassificationBean> logisticsList = new LinkedList<>();
	private LinkedList<ClassificationBean> thicknessList = new LinkedList<>();
	private LinkedList<ClassificationBean> elasticityList = new LinkedList<>();
	private LinkedList<ClassificationBean> flexibilityList = new LinkedList<>();
	private LinkedList<ClassificationBean> breathabilityList = new LinkedList<>();
	private LinkedList<ClassificationBean> colorCardList = new LinkedList<>();

	/* 通用数据元素 */
	private String keyword = "";
	/**
	 * Reused scratch buffer for joined display text; every user calls setLength(0) first, so it
	 * carries nothing from one call to the next.
	 */
	private StringBuffer selectedText = new StringBuffer();
	private ReleaseFabricElementAdapter elementAdapter;
	private ReleaseFabricGVAdapter craftAdapter, seasonAdapter, styleAdapter, personAdapter,
								   placeAdapter, logisticsAdapter, colorCardAdapter,
								   thicknessAdapter, elasticityAdapter, flexibilityAdapter,
								   breathabilityAdapter;
	private ArrayList<ClassificationBean> selectedCrafts = new ArrayList<>();
	private ArrayList<ClassificationBean> selectedSeasons = new ArrayList<>();
	private ArrayList<ClassificationBean> selectedStyles = new ArrayList<>();
	private ArrayList<ClassificationBean> selectedPersons = new ArrayList<>();
	/**
	 * Index into ingredientList (list-view position minus one for the header row) of the
	 * ingredient whose percent popup is open; the OK button writes the entered percent to this
	 * entry.
	 */
	private int selectedElementIndex;
	/**
	 * Tells the shared popupListView click handler which list the tapped position indexes: 2 is
	 * the weight unit and 3 is the width unit; 1 and 4 to 8 pick place, logistics, thickness,
	 * elasticity, flexibility and breathability. At 0 no branch matches and a tap only closes the
	 * popups.
	 */
	private int pickMode = 0;

	/**
	 * Parallel id and value lists, rebuilt in selection order after every tap on the matching
	 * grid; submitData sends the ids to fabricInfoBean and the values to fabricInfoShowBean.
	 */
	private ArrayList<Integer> seasonIds = new ArrayList<>();
	private ArrayList<String> seasonValues = new ArrayList<>();
	private ArrayList<Integer> personIds = new ArrayList<>();
	private ArrayList<String> personValues = new ArrayList<>();
	/**
	 * Rebuilt on every submit from the checked ingredients, one entry per ingredient with its id
	 * and percent.
	 */
	private ArrayList<ElementBean> elementBeans = new ArrayList<>();
	/**
	 * Checked ingredient beans gathered on submit for the display bean, in ingredientList order.
	 */
	private ArrayList<ClassificationBean> selectedIngredients = new ArrayList<>();
	private ArrayList<Integer> craftIds = new ArrayList<>();
	private ArrayList<String> craftValues = new ArrayList<>();
	private ArrayList<Integer> styleIds = new ArrayList<>();
	private ArrayList<String> styleValues = new ArrayList<>();
	private String logisticsValue;
	/**
	 * colorCardFlag is "0" for the first color-card entry and "1" for the second; initViews sets
	 * "0" to match the first entry, which it pre-checks. colorCardPrice is sent only with flag
	 * "1".
	 */
	private String colorCardFlag = "", colorCardPrice = "0";
	/**
	 * Display values for the four feel grids; an empty string means the user deselected the
	 * option.
	 */
	private String thicknessValue, elasticityValue, flexibilityValue, breathabilityValue;

	/* 控件 */
	private RelativeLayout fabricRow, elementRow, allElementLayout, craftRow, seasonRow,
						   styleRow, personRow, otherRow, placeRow, grammageUnitRow, breadthUnitRow;
	private LinearLayout elementLayout, craftLayout, styleLayout, nextLayout, otherLayout, placeLayout;
	private MyListView elementListView;
	private TextView categoryText, elementText, moreElementText, craftText, styleText,
					 placeText, grammageText, breadthText;
	private EditText grammageEdit, breadthEdit, describeEdit;
	private MyGridView craftGrid, seasonGrid, styleGrid, personGrid, placeGrid, logisticsGrid,
					   thicknessGrid, elasticityGrid, flexibilityGrid, breathabilityGrid, colorCardGrid;
	private ImageView fabricArrow, elementArrow, craftArrow, styleArrow, otherArrow, placeArrow, moreElementArrow;

	/* PopupWindow */
	private View elementPopupView;
	private PopupWindow elementPopup;
	private TextView elementPopupLabel, elementCancelButton, elementOkButton;
	private EditText elementInput;
	private PopupWindow grammagePopup, craftPopup, breadthPopup, seasonPopup, stylePopup,
			personPopup, placePopup, logisticsPopup;
	private ListView popupListView;
	private UnitFirstAdapter weightUnitAdapter, widthUnitAdapter;

	/* 状态 */
	private boolean elementExpanded, craftExpanded, styleExpanded, otherExpanded, placeExpanded;
	/**
	 * elementShowAll tracks whether the ingredient list is in its expanded mode (adapter mode 1)
	 * or its short mode (0). pendingColorReset is checked on every popup dismissal; when set, the
	 * dismissal reselects the first color-card entry and clears the flag.
	 */
	private boolean elementShowAll, pendingColorReset;
	/**
	 * Ids of the chosen feel options; 0 means nothing is chosen, and a tap on the already checked
	 * option sets the id back to 0.
	 */
	private int thicknessId, elasticityId, flexibilityId, breathabilityId;
	/**
	 * Default to the first entry of each unit list in initViews and change through the unit popup.
	 */
	private int grammageUnitId, breadthUnitId;
	private String grammageUnitValue, breadthUnitValue;
	/**
	 * Zero means unset, and validateInput rejects zero for both. logisticsId starts at the first
	 * logistics option when that list is not empty.
	 */
	private int placeId, logisticsId;
	private String placeValue;

	/* 传参接口 */
	private FabricSelectListener selectListener;

	/**
	 * Callback to the hosting screen: the category row calls onSelect(true, 1), and the next
	 * button calls onSelect(true, 0) only after a successful submit.
	 */
	public interface FabricSelectListener {
		void onSelect(boolean clickNextBtn, int seletedItemTag);
	}

	public FabricInfoFragment () {

	}

	/**
	 * Stores the host callback; nothing in this class replaces it later.
	 */
	public FabricInfoFragment(FabricSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * Inflates without a parent, so the layout root gets no layout params from the container; view
	 * lookups wait until onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.h_releasefabric_fabricinfo_fragment, null);

		return rootView;
	}

	/**
	 * initViews must run first, because setupClickListeners attaches listeners to the fields that
	 * initViews assigns; swapping the two calls gives null views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initViews();
		setupClickListeners();
	}

	private void setupClickListeners() {
		// The manual row opens the in-app web page screen, with its page address and title passed
		// as the AdUrl and AdTitle extras.
		rootView.findViewById(R.id.rl_zhinan)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
						intent.putExtra("AdUrl", "http://www.shop.example/static/h5/html/manual.html");
						intent.putExtra("AdTitle", "商户手册");
						startActivity(intent);
					}
				});

		/*点击分类箭头*/
		fabricRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				resetExpansion(1, false);
				if (selectListener != null) {
					selectListener.onSelect(true, 1);
				}
			}
		});

		/*点击成分箭头*/
		elementRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditFocus();
				scrollView.scrollTo(0, 0);
				// Tag 2 keeps elementExpanded as it was while every section body is hidden, so the
				// check below toggles the section.
				resetExpansion(2, false);
				if (!elementExpanded) {
					elementExpanded = true;
					elementLayout.setVisibility(View.VISIBLE);
					elementArrow.setImageResource(R.drawable.h_arrow_up);
					allElementLayout.setVisibility(View.VISIBLE);
					elementShowAll = false;
					moreElementText.setVisibility(View.VISIBLE);
					moreElementArrow.setImageResource(R.drawable.h_arrow_down);
					elementAdapter.setDataChange(ingredientList, 0);
				} else {
					elementExpanded = false;
					elementLayout.setVisibility(View.GONE);
					elementArrow.setImageResource(R.drawable.h_arrow_down);
				}
			}
		});

		/*点击成分更多按钮*/
		allElementLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearEditFocus();
				if (elementShowAll) {
					scrollView.scrollTo(0 , 0);
					elementShowAll = false;
					moreElementText.setVisibility(View.VISIBLE);
					moreElementArrow.setImageResource(R.drawable.h_arrow_down);
					elementAdapter.setDataChange(ingredientList, 0);
				} else {
					elementShowAll = true;
					moreElementText.setVisibility(View.GONE);
					moreElementArrow.setImageResource(R.drawable.h_arrow_up);
					elementAdapter.setDataChange(ingredientList, 1);
				}
			}
		});

		/*点击工艺箭头*/
		craftRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetExpansion(3, true);
				if (!craftExpanded) {
					craftExpanded = true;
					craftLayout.setVisibility(View.VISIBLE);
					craftArrow.setImageResource(R.drawable.h_arrow_up);
					craftAdapter.notifyDataSetChanged();
				} else {
					craftExpanded = false;
					craftLayout.setVisibility(View.GONE);
					craftArrow.setImageResource(R.drawable.h_arrow_down);
				}
			}
		});

		/*点击风格箭头*/
		styleRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetExpansion(5, true);
				if (!styleExpanded) {
					styleExpanded = true;
					styleLayout.setVisibility(View.VISIBLE);
					styleArrow.setImageResource(R.drawable.h_arrow_up);
					styleAdapter.notifyDataSetChanged();
				} else {
					styleExpanded = false;
					styleLayout.setVisibility(View.GONE);
					styleArrow.setImageResource(R.drawable.h_arrow_down);
				}
			}
		});

		/*点击产地箭头*/
		placeRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				resetExpansion(7, false);
				if (!placeExpanded) {
					placeExpanded = true;
					placeLayout.setVisibility(View.VISIBLE);
					placeArrow.setImageResource(R.drawable.h_arrow_up);
					placeAdapter.notifyDataSetChanged();
				} else {
					placeExpanded = false;
					placeLayout.setVisibility(View.GONE);
					placeArrow.setImageResource(R.drawable.h_arrow_down);
				}
			}
		});

		// Sets pickMode and swaps the adapter on the shared list before showing, so the
		// popupListView handler reads positions from weightUnitList. The anchor is looked up in
		// the activity, and the window is dimmed to 0.5 until PopupDismissListener restores it to
		// 1.
		grammageUnitRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				resetExpansion(8, false);
				pickMode = 2;
				popupListView.setAdapter(weightUnitAdapter);
				if (!grammagePopup.isShowing()) {
					grammagePopup.showAtLocation((View) getActivity().findViewById(R.id.rl_grammage), Gravity.CENTER, 0, 0);
					setWindowAlpha(0.5f);
				}
			}
		});

		// Same as the weight unit row, but with pickMode 3 and widthUnitList.
		breadthUnitRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				resetExpansion(9, false);
				pickMode = 3;
				popupListView.setAdapter(widthUnitAdapter);
				if (!breadthPopup.isShowing()) {
					breadthPopup.showAtLocation((View) getActivity().findViewById(R.id.rl_breadth), Gravity.CENTER, 0, 0);
					setWindowAlpha(0.5f);
				}
			}
		});

		/*点击其他箭头*/
		otherRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetExpansion(11 , false);
				scrollView.scrollTo(0, scrollView.getScrollY());
				if (!otherExpanded) {
					otherExpanded = true;
					otherLayout.setVisibility(View.VISIBLE);
					otherArrow.setImageResource(R.drawable.h_arrow_up);
				} else {
					otherExpanded = false;
					otherLayout.setVisibility(View.GONE);
					otherArrow.setImageResource(R.drawable.h_arrow_down);
				}
			}
		});

		/*点击成分列表项*/
		elementListView.setOnItemClickListener(new AdapterView.OnItemClickListener ()
		{
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{
				clearEditFocus();
				if (position > 0 && selectedElementCount <= 5)
				{
					selectedElementIndex = position - 1;
					if (!ingredientList.get(position - 1).isChecked() && selectedElementCount < 5)
					{
						ingredientList.get(position - 1).setIsChecked(true);

						if (!elementPopup.isShowing())
						{
							elementPopup.showAtLocation((View) getActivity().findViewById(R.id.rl_grammage), Gravity.CENTER, 0, 0);
							setWindowAlpha(0.5f);
							// The keyboard request waits 300 ms and runs on the timer's thread;
							// flags 2 and 1 are InputMethodManager's SHOW_FORCED and
							// HIDE_IMPLICIT_ONLY.
							timer.schedule(new TimerTask()
							{
								@Override
								public void run ()
								{
									inputMethodManager.showSoftInput(elementInput, 2);
									inputMethodManager.toggleSoftInput(2, 1);
								}
							}, 300L);
						}
						// Clears the last entry and relabels the popup with this ingredient's
						// name, even when the popup was already showing.
						elementInput.setText("");
						elementPopupLabel.setText("输入" + ingredientList.get(position-1).getValue() + "含量(%)");
					}
					else
					{
						ingredientList.get(position-1).setIsChecked(false);
						ingredientList.get(position-1).setPercent(0);
					}

					// Redraws with whichever mode the "more" toggle is in, so the checked state
					// shows without collapsing the list.
					if (elementShowAll)
					{
						elementAdapter.setDataChange(ingredientList, 1);
					}
					else
					{
						elementAdapter.setDataChange(ingredientList, 0);
					}

					updateElementText();
				}
			}
		});

		/*点击取消*/
		elementCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (elementPopup != null && elementPopup.isShowing()) {
					elementPopup.dismiss();
				}
			}
		});

		/*点击确定*/
		elementOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (elementInput.getText().toString().trim().length() > 0 &&
						Integer.parseInt(elementInput.getText().toString().trim()) > 0) {
					int inputPercent = Integer.parseInt(elementInput.getText().toString().trim());
					// Example: A is checked at 60, B at 30 and the new pick C at 0, so the total
					// is 90. Entering 20 gives 110 > 100, so a toast shows and C gets 10. Entering
					// 5 stores 5.
					int percent = calculatePercent(inputPercent);
					ingredientList.get(selectedElementIndex).setPercent(percent);
				} else {
					ingredientList.get(selectedElementIndex).setPercent(0);
					elementPopup.dismiss();
				}

				if (elementShowAll) {
					elementAdapter.setDataChange(ingredientList, 1);
				} else {
					elementAdapter.setDataChange(ingredientList, 0);
				}

				updateElementText();
				if (elementPopup != null && elementPopup.isShowing()) {
					elementPopup.dismiss();
				}
			}
		});

		/*点击下一步*/
		nextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInput()) {
					submitData();
					if (selectListener != null) {
						selectListener.onSelect(true, 0);
					}
				}
			}
		});

		/*点击工艺项*/
		craftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (selectedCrafts.size() <= 3) {
					if (!craftList.get(position).isChecked() && selectedCrafts.size() < 3) {
						selectedCrafts.add(craftList.get(position));
						craftList.get(position).setIsChecked(true);
					} else {
						for (int i = 0; i < selectedCrafts.size(); i++) {
							if (craftList.get(position).getValue().equals(selectedCrafts.get(i).getValue())) {
								selectedCrafts.remove(i);
							}
						}
						craftList.get(position).setIsChecked(false);
					}

					craftAdapter.notifyDataSetChanged();
					selectedText.setLength(0);
					craftIds.clear();
					craftValues.clear();

					for (int i = 0; i < selectedCrafts.size(); i++) {
						if (i == 0) {
							selectedText.append(selectedCrafts.get(0).getValue());
						} else {
							selectedText.append("、" + selectedCrafts.get(i).getValue());
						}
						craftIds.add(selectedCrafts.get(i).getId());
						craftValues.add(selectedCrafts.get(i).getValue());
					}
					craftText.setText(selectedText.toString());
				}

				// After the update, three picks plus a tapped item that is still unchecked means a
				// fourth pick was refused, so the limit toast is shown.
				if (selectedCrafts.size() == 3 && !craftList.get(position).isChecked()) {
					ToastUtil.show(getActivity(), "工艺最多选择3项");
				}
			}
		});

		/*点击季节项*/
		seasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!seasonList.get(position).isChecked()) {
					selectedSeasons.add(seasonList.get(position));
					seasonList.get(position).setIsChecked(true);
				} else {
					for (int i = 0; i < selectedSeasons.size(); i++) {
						if (seasonList.get(position).getValue().equals(selectedSeasons.get(i).getValue())) {
							selectedSeasons.remove(i);
						}
					}
					seasonList.get(position).setIsChecked(false);
				}

				seasonAdapter.notifyDataSetChanged();
				selectedText.setLength(0);
				seasonIds.clear();
				seasonValues.clear();

				for (int i = 0; i < selectedSeasons.size(); i++) {
					if (i == 0) {
						selectedText.append(selectedSeasons.get(0).getValue());
					} else {
						selectedText.append("、" + selectedSeasons.get(i).getValue());
					}
					seasonIds.add(selectedSeasons.get(i).getId());
					seasonValues.add(selectedSeasons.get(i).getValue());
				}
			}
		});

		/*点击风格项*/
		styleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!styleList.get(position).isChecked()) {
					selectedStyles.add(styleList.get(position));
					styleList.get(position).setIsChecked(true);
				} else {
					for (int i = 0; i < selectedStyles.size(); i++) {
						if (styleList.get(position).getValue().equals(selectedStyles.get(i).getValue())) {
							selectedStyles.remove(i);
						}
					}
					styleList.get(position).setIsChecked(false);
				}

				styleAdapter.notifyDataSetChanged();
				selectedText.setLength(0);
				styleIds.clear();
				styleValues.clear();

				for (int i = 0; i < selectedStyles.size(); i++) {
					if (i == 0) {
						selectedText.append(selectedStyles.get(0).getValue());
					} else {
						selectedText.append("、" + selectedStyles.get(i).getValue());
					}
					styleIds.add(selectedStyles.get(i).getId());
					styleValues.add(selectedStyles.get(i).getValue());
				}

				styleText.setText(selectedText.toString());
			}
		});

		/*点击人群项*/
		personGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!personList.get(position).isChecked()) {
					selectedPersons.add(personList.get(position));
					personList.get(position).setIsChecked(true);
				} else {
					for (int i = 0; i < selectedPersons.size(); i++) {
						if (personList.get(position).getValue().equals(selectedPersons.get(i).getValue())) {
							selectedPersons.remove(i);
						}
					}
					personList.get(position).setIsChecked(false);
				}

				personAdapter.notifyDataSetChanged();
				selectedText.setLength(0);
				personIds.clear();
				personValues.clear();

				for (int i = 0; i < selectedPersons.size(); i++) {
					if (i == 0) {
						selectedText.append(selectedPersons.get(0).getValue());
					} else {
						selectedText.append("、" + selectedPersons.get(i).getValue());
					}
					personIds.add(selectedPersons.get(i).getId());
					personValues.add(selectedPersons.get(i).getValue());
				}
			}
		});

		/*点击产地项*/
		placeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!placeList.get(position).isChecked()) {
					selectItem(placeList, position, placeAdapter, true);
					placeText.setText(placeList.get(position).getValue());
					placeId = placeList.get(position).getId();
					placeValue = placeList.get(position).getValue();
				}
			}
		});

		// Always selects the tapped entry, since selectItem gets true. The second entry is
		// recognised by its value and sets flag "1" with a price of "0"; any other entry sets flag
		// "0".
		colorCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(colorCardList, position, colorCardAdapter, true);
				if ("免费送".equals(colorCardList.get(position).getValue())) {
					colorCardFlag = "1";
					colorCardPrice = "0";
				} else {
					colorCardFlag = "0";
				}
			}
		});

		/*点击物流项*/
		logisticsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!logisticsList.get(position).isChecked()) {
					selectItem(logisticsList, position, logisticsAdapter, true);
					logisticsId = logisticsList.get(position).getId();
					logisticsValue = logisticsList.get(position).getValue();
				}
			}
		});

		// The flag passed to selectItem is read before selectItem changes it. A tap on the checked
		// item passes false, which unchecks every entry to match the id just reset to 0; a tap on
		// another item passes true and selects only that item.
		thicknessGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (thicknessList.get(position).isChecked()) {
					thicknessId = 0;
					thicknessValue = "";
				} else {
					thicknessId = thicknessList.get(position).getId();
					thicknessValue = thicknessList.get(position).getValue();
				}
				selectItem(thicknessList, position, thicknessAdapter,
						   !thicknessList.get(position).isChecked());
			}
		});

		// Same toggle-off single select as thickness, for elasticity.
		elasticityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (elasticityList.get(position).isChecked()) {
					elasticityId = 0;
					elasticityValue = "";
				} else {
					elasticityId = elasticityList.get(position).getId();
					elasticityValue = elasticityList.get(position).getValue();
				}
				selectItem(elasticityList, position, elasticityAdapter,
						   !elasticityList.get(position).isChecked());
			}
		});

		// Same toggle-off single select as thickness, for flexibility.
		flexibilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (flexibilityList.get(position).isChecked()) {
					flexibilityId = 0;
					flexibilityValue = "";
				} else {
					flexibilityId = flexibilityList.get(position).getId();
					flexibilityValue = flexibilityList.get(position).getValue();
				}
				selectItem(flexibilityList, position, flexibilityAdapter,
						   !flexibilityList.get(position).isChecked());
			}
		});

		// Same toggle-off single select as thickness, for breathability.
		breathabilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (breathabilityList.get(position).isChecked()) {
					breathabilityId = 0;
					breathabilityValue = "";
				} else {
					breathabilityId = breathabilityList.get(position).getId();
					breathabilityValue = breathabilityList.get(position).getValue();
				}
				selectItem(breathabilityList, position, breathabilityAdapter,
						   !breathabilityList.get(position).isChecked());
			}
		});

		/*点击Popup*/
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (pickMode == 1) {
					placeText.setText(placeList.get(position).getValue());
					placeId = placeList.get(position).getId();
					placeValue = placeList.get(position).getValue();
				} else if (pickMode == 2) {
					for (int i = 0; i < weightUnitList.size(); i++) {
						if (i == position) {
							weightUnitList.get(position).setChecked(true);
						} else {
							weightUnitList.get(i).setChecked(false);
						}
					}
					grammageText.setText(weightUnitList.get(position).getValue());
					grammageUnitId = weightUnitList.get(position).getId();
					grammageUnitValue = weightUnitList.get(position).getValue();
				} else if (pickMode == 3) {
					for (int i = 0; i < widthUnitList.size(); i++) {
						if (i == position) {
							widthUnitList.get(position).setChecked(true);
						} else {
							widthUnitList.get(i).setChecked(false);
						}
					}
					breadthText.setText(widthUnitList.get(position).getValue());
					breadthUnitId = widthUnitList.get(position).getId();
					breadthUnitValue = widthUnitList.get(position).getValue();
				} else if (pickMode == 4) {
					logisticsId = logisticsList.get(position).getId();
					logisticsValue = logisticsList.get(position).getValue();
				} else if (pickMode == 5) {
					thicknessId = thicknessList.get(position).getId();
					thicknessValue = thicknessList.get(position).getValue();
				} else if (pickMode == 6) {
					elasticityId = elasticityList.get(position).getId();
					elasticityValue = elasticityList.get(position).getValue();
				} else if (pickMode == 7) {
					flexibilityId = flexibilityList.get(position).getId();
					flexibilityValue = flexibilityList.get(position).getValue();
				} else if (pickMode == 8) {
					breathabilityId = breathabilityList.get(position).getId();
					breathabilityValue = breathabilityList.get(position).getValue();
				}
				dismissPopups();
			}
		});

		/*描述输入框*/
		describeEdit.addTextChangedListener(new TextWatcher() {
			boolean flag = true;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null && s.length() > 0) {
					describeEdit.setSelection(s.length());
				}

				if (!flag) {
					flag = true;
					return;
				}

				String input = s.toString().trim().replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5_]", "");
				if (flag) {
					flag = false;
					describeEdit.setText(input);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Clears focus from the three form fields before a list or popup action.
	 */
	private void clearEditFocus() {
		grammageEdit.clearFocus();
		breadthEdit.clearFocus();
		describeEdit.clearFocus();
	}

	/**
	 * Single-select helper: with withFlag true only the entry at position ends up checked; with
	 * false every entry is unchecked. Example: position 2, withFlag false on a list of 4 leaves
	 * all 4 unchecked. The adapter is refreshed through setDataChange.
	 */
	private void selectItem(LinkedList<ClassificationBean> dataList, int position,
								  ReleaseFabricGVAdapter adapter, boolean withFlag) {
		for (int i = 0; i < dataList.size(); i++) {
			if (i == position && withFlag) {
				dataList.get(i).setChecked(true);
			} else {
				dataList.get(i).setChecked(false);
			}
		}
		adapter.setDataChange(dataList);
	}

	/**
	 * Closes any of the eight option popups that is showing; the ingredient percent popup is not
	 * among them.
	 */
	private void dismissPopups() {
		if (grammagePopup.isShowing()) {
			grammagePopup.dismiss();
		}
		if (craftPopup.isShowing()) {
			craftPopup.dismiss();
		}
		if (breadthPopup.isShowing()) {
			breadthPopup.dismiss();
		}
		if (seasonPopup.isShowing()) {
			seasonPopup.dismiss();
		}
		if (stylePopup.isShowing()) {
			stylePopup.dismiss();
		}
		if (personPopup.isShowing()) {
			personPopup.dismiss();
		}
		if (placePopup.isShowing()) {
			placePopup.dismiss();
		}
		if (logisticsPopup.isShowing()) {
			logisticsPopup.dismiss();
		}
	}

	/**
	 * Builds all views, popups, option lists and adapters, and sets the starting selections; it
	 * expects MyApplication.allClassify to be loaded, and it must run before any listener fires.
	 */
	private void initViews() {
		timer = new Timer();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
		fabricRow = (RelativeLayout) rootView.findViewById(R.id.rl_fabric);
		elementRow = (RelativeLayout) rootView.findViewById(R.id.rl_element);
		craftRow = (RelativeLayout) rootView.findViewById(R.id.rl_craft);
		seasonRow = (RelativeLayout) rootView.findViewById(R.id.rl_season);
		styleRow = (RelativeLayout) rootView.findViewById(R.id.rl_style);
		personRow = (RelativeLayout) rootView.findViewById(R.id.rl_person);
		placeRow = (RelativeLayout) rootView.findViewById(R.id.rl_place);
		grammageUnitRow = (RelativeLayout) rootView.findViewById(R.id.rl_grammage_unit);
		breadthUnitRow = (RelativeLayout) rootView.findViewById(R.id.rl_breadth_unit);
		otherRow = (RelativeLayout) rootView.findViewById(R.id.rl_other);
		elementLayout = (LinearLayout) rootView.findViewById(R.id.ll_element);
		craftLayout = (LinearLayout) rootView.findViewById(R.id.ll_craft);
		styleLayout = (LinearLayout) rootView.findViewById(R.id.ll_style);
		nextLayout = (LinearLayout) rootView.findViewById(R.id.ll_next);
		otherLayout = (LinearLayout) rootView.findViewById(R.id.ll_other);
		placeLayout = (LinearLayout) rootView.findViewById(R.id.ll_place);
		elementListView = (MyListView) rootView.findViewById(R.id.lv_element);
		allElementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_all_element);
		moreElementText = (TextView) rootView.findViewById(R.id.tv_more_element);
		moreElementArrow = (ImageView) rootView.findViewById(R.id.iv_more_element_xiala);
		craftGrid = (MyGridView) rootView.findViewById(R.id.gv_craft);
		seasonGrid = (MyGridView) rootView.findViewById(R.id.gv_season);
		styleGrid = (MyGridView) rootView.findViewById(R.id.gv_style);
		personGrid = (MyGridView) rootView.findViewById(R.id.gv_person);
		placeGrid = (MyGridView) rootView.findViewById(R.id.gv_place);
		logisticsGrid = (MyGridView) rootView.findViewById(R.id.gv_logistics);
		thicknessGrid = (MyGridView) rootView.findViewById(R.id.gv_thickness);
		elasticityGrid = (MyGridView) rootView.findViewById(R.id.gv_elasticity);
		flexibilityGrid = (MyGridView) rootView.findViewById(R.id.gv_flexiblility);
		breathabilityGrid = (MyGridView) rootView.findViewById(R.id.gv_breathability);
		colorCardGrid = (MyGridView) rootView.findViewById(R.id.gv_card);
		// The header is added before setAdapter is called, as ListView requires on older
		// platforms; it shifts every ingredient row down by one position.
		elementListView.addHeaderView(getActivity().getLayoutInflater().inflate(R.layout.h_element_header, null));
		categoryText = (TextView) rootView.findViewById(R.id.tv_choice_category);
		elementText = (TextView) rootView.findViewById(R.id.tv_choice_element);
		craftText = (TextView) rootView.findViewById(R.id.tv_choice_craft);
		styleText = (TextView) rootView.findViewById(R.id.tv_choice_style);
		placeText = (TextView) rootView.findViewById(R.id.tv_choice_place);
		grammageText = (TextView) rootView.findViewById(R.id.tv_choice_grammage);
		breadthText = (TextView) rootView.findViewById(R.id.tv_choice_breadth);
		grammageEdit = (EditText) rootView.findViewById(R.id.et_choice_grammage);
		breadthEdit = (EditText) rootView.findViewById(R.id.et_choice_breadth);
		describeEdit = (EditText) rootView.findViewById(R.id.et_choice_describe);
		fabricArrow = (ImageView) rootView.findViewById(R.id.iv_fabric_xiala);
		elementArrow = (ImageView) rootView.findViewById(R.id.iv_element_xiala);
		craftArrow = (ImageView) rootView.findViewById(R.id.iv_craft_xiala);
		styleArrow = (ImageView) rootView.findViewById(R.id.iv_style_xiala);
		otherArrow = (ImageView) rootView.findViewById(R.id.iv_other_xiala);
		placeArrow = (ImageView) rootView.findViewById(R.id.iv_place_xiala);
		// One view serves every option popup; createPopup detaches it from any earlier parent each
		// time it wraps it in a new window.
		placePopView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_place_pop, null, false);
		elementPopupView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_element_pop, null, false);
		// Full-screen and focusable, so the percent field can take keyboard input. An empty
		// background is set, which PopupWindow on older platforms needs before it handles back
		// presses and outside touches.
		elementPopup = new PopupWindow(elementPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		elementPopup.setBackgroundDrawable(new BitmapDrawable());
		elementPopup.setOutsideTouchable(false);
		elementPopup.setFocusable(true);
		elementPopup.setAnimationStyle(R.style.popwin_anim_fade);
		elementPopup.setOnDismissListener(new PopupDismissListener());
		elementPopupLabel = (TextView) elementPopupView.findViewById(R.id.tv_element);
		elementCancelButton = (TextView) elementPopupView.findViewById(R.id.tv_cancel);
		elementOkButton = (TextView) elementPopupView.findViewById(R.id.tv_ok);
		elementInput = (EditText) elementPopupView.findViewById(R.id.et_element);
		// Asks for focus on the popup's input field while the popup is built, before it is first
		// shown.
		elementInput.requestFocus();
		// Width is set in dp through setViewWidthDp, which only works when the grid sits in a
		// RelativeLayout.
		setViewWidthDp(thicknessGrid, 200);
		setViewWidthDp(breathabilityGrid, 200);
		setViewWidthDp(elasticityGrid, 200);
		setViewWidthDp(flexibilityGrid, 200);
		setViewWidthDp(seasonGrid, 270);
		setViewWidthDp(personGrid, 270);

		// Each call builds a new window around the same placePopView, so these eight popups share
		// one content view.
		grammagePopup = createPopup(grammagePopup);
		craftPopup = createPopup(craftPopup);
		breadthPopup = createPopup(breadthPopup);
		seasonPopup = createPopup(seasonPopup);
		stylePopup = createPopup(stylePopup);
		personPopup = createPopup(personPopup);
		placePopup = createPopup(placePopup);
		logisticsPopup = createPopup(logisticsPopup);

		popupListView = (ListView) placePopView.findViewById(R.id.lv_pop);

		/*初始化全部数据*/
		ingredientList.clear();
		ingredientList.addAll(MyApplication.allClassify.getIngredient());
		craftList.clear();
		craftList.addAll(MyApplication.allClassify.getFabric_technology());
		seasonList.clear();
		seasonList.addAll(MyApplication.allClassify.getSeason());
		styleList.clear();
		styleList.addAll(MyApplication.allClassify.getClothstyle());
		// Styles and crowds are cleared here, while other lists keep any flags their beans already
		// carry.
		clearCheckAndPercent(styleList);
		personList.clear();
		personList.addAll(MyApplication.allClassify.getSuitable_crowd());
		uncheckAll(personList);
		placeList.clear();
		placeList.addAll(MyApplication.allClassify.getOrigin_place());
		weightUnitList.clear();
		weightUnitList.addAll(MyApplication.allClassify.getWeight_unit());
		widthUnitList.clear();
		widthUnitList.addAll(MyApplication.allClassify.getWidth_unit());
		logisticsList.clear();
		logisticsList.addAll(MyApplication.allClassify.getLogistics_fee());
		thicknessList.clear();
		thicknessList.addAll(MyApplication.allClassify.getThickness());
		elasticityList.clear();
		elasticityList.addAll(MyApplication.allClassify.getElasticity());
		flexibilityList.clear();
		flexibilityList.addAll(MyApplication.allClassify.getFlexibility());
		breathabilityList.clear();
		breathabilityList.addAll(MyApplication.allClassify.getBreathability());
		colorCardList.clear();
		// The color-card options exist only in this fragment: the first entry starts checked with
		// flag "0", and the second is the "1" option.
		ClassificationBean colorCardBean = new ClassificationBean();
		ClassificationBean colorCardFreeBean = new ClassificationBean();
		colorCardBean.setValue("不提供");
		colorCardBean.setChecked(true);
		colorCardFreeBean.setValue("免费送");
		colorCardFlag = "0";
		colorCardList.add(colorCardBean);
		colorCardList.add(colorCardFreeBean);
		// Logistics defaults to the first option, so validateInput passes the logistics rule when
		// at least one option exists.
		if (logisticsList.size() > 0) {
			logisticsList.get(0).setChecked(true);
			logisticsId = logisticsList.get(0).getId();
			logisticsValue = logisticsList.get(0).getValue();
		}

		elementAdapter = new ReleaseFabricElementAdapter(getActivity(), ingredientList, elementListView);
		elementListView.setAdapter(elementAdapter);
		craftAdapter = new ReleaseFabricGVAdapter(getActivity(), craftList);
		craftGrid.setAdapter(craftAdapter);
		seasonAdapter = new ReleaseFabricGVAdapter(getActivity(), seasonList);
		seasonGrid.setAdapter(seasonAdapter);
		styleAdapter = new ReleaseFabricGVAdapter(getActivity(), styleList);
		styleGrid.setAdapter(styleAdapter);
		personAdapter = new ReleaseFabricGVAdapter(getActivity(), personList);
		personGrid.setAdapter(personAdapter);
		weightUnitAdapter = new UnitFirstAdapter(getActivity(), weightUnitList, placePopView);
		widthUnitAdapter = new UnitFirstAdapter(getActivity(), widthUnitList, placePopView);
		placeAdapter = new ReleaseFabricGVAdapter(getActivity(), placeList);
		placeGrid.setAdapter(placeAdapter);
		logisticsAdapter = new ReleaseFabricGVAdapter(getActivity(), logisticsList);
		logisticsGrid.setAdapter(logisticsAdapter);
		colorCardAdapter = new ReleaseFabricGVAdapter(getActivity(), colorCardList);
		colorCardGrid.setAdapter(colorCardAdapter);
		thicknessAdapter = new ReleaseFabricGVAdapter(getActivity(), thicknessList);
		thicknessGrid.setAdapter(thicknessAdapter);
		elasticityAdapter = new ReleaseFabricGVAdapter(getActivity(), elasticityList);
		elasticityGrid.setAdapter(elasticityAdapter);
		flexibilityAdapter = new ReleaseFabricGVAdapter(getActivity(), flexibilityList);
		flexibilityGrid.setAdapter(flexibilityAdapter);
		breathabilityAdapter = new ReleaseFabricGVAdapter(getActivity(), breathabilityList);
		breathabilityGrid.setAdapter(breathabilityAdapter);


		// Both unit lists must be non-empty; the first entry becomes the checked default unit, and
		// its text, id and value are shown and stored.
		weightUnitList.get(0).setChecked(true);
		grammageText.setText(weightUnitList.get(0).getValue());
		grammageUnitId = weightUnitList.get(0).getId();
		grammageUnitValue = weightUnitList.get(0).getValue();

		widthUnitList.get(0).setChecked(true);
		breadthText.setText(widthUnitList.get(0).getValue());
		breadthUnitId = widthUnitList.get(0).getId();
		breadthUnitValue = widthUnitList.get(0).getValue();
	}

	/**
	 * Sets the view width to withDp converted to pixels. If the layout params are not
	 * RelativeLayout params, the cast fails, the exception is only printed and the width stays
	 * unchanged.
	 */
	private void setViewWidthDp(View view, float withDp) {
		try {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			params.width = dpToPx(getActivity(), withDp);
			view.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shared by every popup: it restores the full window alpha and hides the keyboard using the
	 * decor view's window token.
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			setWindowAlpha(1f);
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(
						getActivity().getWindow().peekDecorView().getApplicationWindowToken(), 0);
			}
			try {
				// Reselects the first color-card entry only when the flag is set, then clears the
				// flag; an exception here is printed and does not stop the dismissal.
				if (pendingColorReset) {
					selectItem(colorCardList, 0, colorCardAdapter, true);
					pendingColorReset = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除列表中所有选中状态
	 */
	private void uncheckAll(LinkedList<ClassificationBean> dataList) {
		if (dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				dataList.get(i).setChecked(false);
			}
		}
	}

	/**
	 * Sums the percents of all checked ingredients, including the entry being edited, which holds
	 * 0 for a new pick. The result is the input when it fits under 100, the remaining room 100 -
	 * total when it does not, and 0 when the total is already 100. Example: total 75, input 40
	 * gives 25 with a toast. A total above 100 also gives 0, without a toast.
	 */
	private int calculatePercent(int percent) {
		int currentTotalPercent = 0;
		int finalPercent = 0;
		for (int i = 0; i < ingredientList.size(); i++) {
			if (ingredientList.get(i).isChecked()) {
				currentTotalPercent += ingredientList.get(i).getPercent();
			}
		}

		if (currentTotalPercent == 100) {
			ToastUtil.show(getActivity(), "成分总和不能超过100%");
		} else {
			if (currentTotalPercent < 100) {
				if (currentTotalPercent + percent <= 100) {
					finalPercent = percent;
				} else {
					ToastUtil.show(getActivity(), "成分总和不能超过100%");
					finalPercent = 100 - currentTotalPercent;
				}
			}
		}
		return finalPercent;
	}

	/**
	 * 展开分类条目时关闭其他分类
	 */
	private void resetExpansion(int tag, boolean isLowerLayer) {
		elementShowAll = false;
		allElementLayout.setVisibility(View.GONE);
		moreElementText.setVisibility(View.VISIBLE);
		moreElementArrow.setImageResource(R.drawable.h_arrow_down);

		if (isLowerLayer) {
			if (tag != 3) craftExpanded = false;
			if (tag != 5) styleExpanded = false;
			craftLayout.setVisibility(View.GONE);
			craftArrow.setImageResource(R.drawable.h_arrow_down);
			styleLayout.setVisibility(View.GONE);
			styleArrow.setImageResource(R.drawable.h_arrow_down);
		} else {
			if (tag != 2) elementExpanded = false;
			if (tag != 7) placeExpanded = false;
			if (tag != 11) otherExpanded = false;

			fabricArrow.setImageResource(R.drawable.h_arrow_right);
			elementLayout.setVisibility(View.GONE);
			elementArrow.setImageResource(R.drawable.h_arrow_down);
			craftLayout.setVisibility(View.GONE);
			craftArrow.setImageResource(R.drawable.h_arrow_down);
			styleLayout.setVisibility(View.GONE);
			styleArrow.setImageResource(R.drawable.h_arrow_down);
			otherLayout.setVisibility(View.GONE);
			otherArrow.setImageResource(R.drawable.h_arrow_down);
			placeLayout.setVisibility(View.GONE);
			placeArrow.setImageResource(R.drawable.h_arrow_down);
		}
	}

	/**
	 * 设置阴影的透明度
	 *
	 * @param bgAlpha 透明度
	 */
	public void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Returns true at the first checked ingredient, and false for an empty list.
	 */
	private boolean hasCheckedIngredient() {
		boolean hasChecked = false;
		for (int i = 0; i < ingredientList.size(); i++) {
			if (ingredientList.get(i).isChecked()) {
				hasChecked = true;
				break;
			}
		}
		return hasChecked;
	}

	/**
	 * Builds "name" plus "percent%" for each checked ingredient, or just the name when the percent
	 * is 0, each followed by "、", then drops the last separator. Example: A at 60 and B at 0 give
	 * "A60%、B". If no ingredient is checked the text is cleared.
	 */
	private void updateElementText() {
		selectedText.setLength(0);
		for (int i = 0; i < ingredientList.size(); i++) {
			if (ingredientList.get(i).isChecked()) {
				if (ingredientList.get(i).getPercent() > 0) {
					selectedText.append(ingredientList.get(i).getValue() +
							ingredientList.get(i).getPercent() + "%、");
				} else {
					selectedText.append(ingredientList.get(i).getValue() + "、");
				}
			}
		}

		if (selectedText.length() > 1) {
			elementText.setText(selectedText.substring(0, selectedText.length() - 1));
		} else {
			elementText.setText("");
		}
	}

	/**
	 * Checks the rules in a fixed order and toasts only the first one that fails: category, at
	 * least one ingredient, non-empty and non-zero weight, non-empty and non-zero width, place,
	 * color card, then logistics. The zero checks parse the trimmed text as an int.
	 */
	private boolean validateInput() {
		boolean validate = false;
		if (!categoryChosen) {
			Toast.makeText(getActivity(), "请选择分类", Toast.LENGTH_SHORT).show();
		} else if (!hasCheckedIngredient()) {
			Toast.makeText(getActivity(), "请选择成分", Toast.LENGTH_SHORT).show();
		} else if (grammageEdit.getText().toString().length() <= 0) {
			Toast.makeText(getActivity(), "请输入克重", Toast.LENGTH_SHORT).show();
		} else if (Integer.parseInt(grammageEdit.getText().toString().trim()) == 0) {
			Toast.makeText(getActivity(), "克重不能为0", Toast.LENGTH_SHORT).show();
		} else if (breadthEdit.getText().toString().length() <= 0) {
			Toast.makeText(getActivity(), "请输入幅宽", Toast.LENGTH_SHORT).show();
		} else if (Integer.parseInt(breadthEdit.getText().toString().trim()) == 0) {
			Toast.makeText(getActivity(), "幅宽不能为0", Toast.LENGTH_SHORT).show();
		} else if (placeId == 0) {
			Toast.makeText(getActivity(), "请选择产地", Toast.LENGTH_SHORT).show();
		} else if (colorCardFlag.isEmpty()) {
			Toast.makeText(getActivity(), "请选择色卡", Toast.LENGTH_SHORT).show();
		} else if (logisticsId == 0) {
			Toast.makeText(getActivity(), "请选择物流", Toast.LENGTH_SHORT).show();
		} else {
			validate = true;
		}
		return validate;
	}

	/**
	 * The argument's value is never read; a new window around placePopView is always built and
	 * returned. Removing the parent's views first frees placePopView, since a view can belong to
	 * only one parent.
	 */
	private PopupWindow createPopup(PopupWindow calculatePopup) {
		ViewGroup parent = (ViewGroup) placePopView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		calculatePopup = new PopupWindow(placePopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		calculatePopup.setBackgroundDrawable(new BitmapDrawable());
		calculatePopup.setOutsideTouchable(true);
		calculatePopup.setFocusable(true);
		calculatePopup.setAnimationStyle(R.style.popwin_anim_fade);
		calculatePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		calculatePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		calculatePopup.setOnDismissListener(new PopupDismissListener());
		return calculatePopup;
	}

	/**
	 * Writes ids into fabricInfoBean for submission and readable values into fabricInfoShowBean
	 * for display; it must run after validateInput and after the activity's category bean is
	 * filled. The id and value lists are passed as they are, not rebuilt.
	 */
	private void submitData() {
		/* 提交用的数据 */
		// 描述
		ReleaseFabricActivity.fabricInfoBean.setMemo(describeEdit.getText().toString());
		// 分类Id
		ReleaseFabricActivity.fabricInfoBean.setCategoryId(ReleaseFabricActivity.fabricCategoryBean.getCategoryId());
		ReleaseFabricActivity.fabricInfoBean.setClassificationId(ReleaseFabricActivity.fabricCategoryBean.getClassificationId());
		ReleaseFabricActivity.fabricInfoBean.setSubClassificationId(ReleaseFabricActivity.fabricCategoryBean.getSubClassificationId());
		ReleaseFabricActivity.fabricInfoBean.setFabricWeight(grammageEdit.getText().toString());
		ReleaseFabricActivity.fabricInfoBean.setFabricWeightUnit(grammageUnitId);
		ReleaseFabricActivity.fabricInfoBean.setFabricWidth(breadthEdit.getText().toString());
		ReleaseFabricActivity.fabricInfoBean.setFabricWidthUnit(breadthUnitId);
		ReleaseFabricActivity.fabricInfoBean.setSeasonId(seasonIds);
		ReleaseFabricActivity.fabricInfoBean.setSuitableCrowdId(personIds);
		elementBeans.clear();
		for (int i = 0; i < ingredientList.size(); i++) {
			if (ingredientList.get(i).isChecked()) {
				ElementBean elementBean = new ElementBean();
				elementBean.setId(ingredientList.get(i).getId());
				elementBean.setValue(ingredientList.get(i).getPercent());
				elementBeans.add(elementBean);
			}
		}
		ReleaseFabricActivity.fabricInfoBean.setIngredient(elementBeans);
		// The price object is attached only for flag "1"; any other flag clears it to null.
		if ("1".equals(colorCardFlag)) {
			ColorCardBean bean = new ColorCardBean();
			bean.setPrice(colorCardPrice);
			ReleaseFabricActivity.fabricInfoBean.setIsColorCard(colorCardFlag);
			ReleaseFabricActivity.fabricInfoBean.setColorChartParamVo(bean);
		} else {
			ReleaseFabricActivity.fabricInfoBean.setIsColorCard(colorCardFlag);
			ReleaseFabricActivity.fabricInfoBean.setColorChartParamVo(null);
		}
		ReleaseFabricActivity.fabricInfoBean.setThicknessId(thicknessId);
		ReleaseFabricActivity.fabricInfoBean.setElasticityId(elasticityId);
		ReleaseFabricActivity.fabricInfoBean.setFlexibilityId(flexibilityId);
		ReleaseFabricActivity.fabricInfoBean.setBreathabilityId(breathabilityId);
		ReleaseFabricActivity.fabricInfoBean.setOriginPlaceId(placeId);
		ReleaseFabricActivity.fabricInfoBean.setLogisticsFee(logisticsId);
		ReleaseFabricActivity.fabricInfoBean.setFabricTechnology(craftIds);
		ReleaseFabricActivity.fabricInfoBean.setSuitableStyle(styleIds);

		/* 用于显示的数据 */
		ReleaseFabricActivity.fabricInfoShowBean.setMemo(describeEdit.getText().toString());
		String cat = ReleaseFabricActivity.fabricCategoryBean.getCategory();
		String classification = ReleaseFabricActivity.fabricCategoryBean.getClassification();
		String subClassification = ReleaseFabricActivity.fabricCategoryBean.getSubClassification();
		// 如果分类有"其他"或"其它"名称，则该层分类置空
		if (cat.contains("其他") || cat.contains("其它")) {
			ReleaseFabricActivity.fabricInfoShowBean.setCategoryId("");
		} else {
			if (cat.contains("面料")) {
				String[] catArray = cat.split("面料");
				ReleaseFabricActivity.fabricInfoShowBean.setCategoryId(catArray[0]);
			} else {
				ReleaseFabricActivity.fabricInfoShowBean.setCategoryId(cat);
			}
		}
		// 如果分类有"其他"或"其它"名称，则该层分类置空
		if (classification.contains("其他") || classification.contains("其它")) {
			ReleaseFabricActivity.fabricInfoShowBean.setClassificationId("");
		} else {
			// The middle level uses the same rules as the top level, through stripSuffix; a null
			// sub-level stays null.
			ReleaseFabricActivity.fabricInfoShowBean.setClassificationId(stripSuffix(classification));
		}
		ReleaseFabricActivity.fabricInfoShowBean.setSubClassificationId(subClassification == null ? null : stripSuffix(subClassification));
		// The summary shows the deepest level that has text: the sub-level when it is non-empty,
		// otherwise the middle level.
		if (subClassification != null && subClassification.length() > 0) {
			ReleaseFabricActivity.fabricInfoShowBean.setFenleiShow(subClassification);
		} else {
			ReleaseFabricActivity.fabricInfoShowBean.setFenleiShow(classification);
		}
		ReleaseFabricActivity.fabricInfoShowBean.setFabricWeight(grammageEdit.getText().toString());
		ReleaseFabricActivity.fabricInfoShowBean.setFabricWeightUnit(grammageUnitValue);
		ReleaseFabricActivity.fabricInfoShowBean.setFabricWidth(breadthEdit.getText().toString());
		ReleaseFabricActivity.fabricInfoShowBean.setFabricWidthUnit(breadthUnitValue);
		ReleaseFabricActivity.fabricInfoShowBean.setSeasonId(seasonValues);
		ReleaseFabricActivity.fabricInfoShowBean.setSuitableCrowdId(personValues);

		// Gathers the checked ingredient beans themselves, so the display bean gets each name
		// together with its percent.
		selectedIngredients.clear();
		for (int i = 0; i < ingredientList.size(); i++) {
			if (ingredientList.get(i).isChecked()) {
				selectedIngredients.add(ingredientList.get(i));
			}
		}
		ReleaseFabricActivity.fabricInfoShowBean.setIngredient(selectedIngredients);
		ReleaseFabricActivity.fabricInfoShowBean.setThicknessId(thicknessValue);
		ReleaseFabricActivity.fabricInfoShowBean.setElasticityId(elasticityValue);
		ReleaseFabricActivity.fabricInfoShowBean.setFlexibilityId(flexibilityValue);
		ReleaseFabricActivity.fabricInfoShowBean.setBreathabilityId(breathabilityValue);
		ReleaseFabricActivity.fabricInfoShowBean.setOriginPlaceId(placeValue);
		ReleaseFabricActivity.fabricInfoShowBean.setLogisticsFee(logisticsValue);
		ReleaseFabricActivity.fabricInfoShowBean.setFabricTechnology(craftValues);
		ReleaseFabricActivity.fabricInfoShowBean.setSuitableStyle(styleValues);
	}

	/**
	 * Returns the text before the first "面料", or the text unchanged when it does not contain it;
	 * example: "X面料Y" becomes "X".
	 */
	private String stripSuffix(String text) {
		if (text.contains("面料")) {
			String[] split = text.split("面料");
			return split[0];
		}
		return text;
	}

	/**
	 * Each time the page becomes visible, it reads the activity's category bean; once that bean is
	 * finished it marks the category as chosen and shows "top>middle", adding ">sub" when the
	 * sub-level is non-empty.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			FabricCategoryBean bean = ReleaseFabricActivity.fabricCategoryBean;
			if (bean.isFinish()) {
				categoryChosen = true;
				String category = bean.getCategory() + ">" + bean.getClassification();
				if (bean.getSubClassification() != null && bean.getSubClassification().length() > 0) {
					category += ">" + bean.getSubClassification();
				}
				categoryText.setText(category);
			}
		}
	}

	/**
	 * Each reset helper clears the flags and percents of one list and refreshes its adapter;
	 * onDetach calls them only for non-empty lists.
	 */
	private void resetCraftList() {
		clearCheckAndPercent(craftList);
		craftAdapter.notifyDataSetChanged();
	}

	private void resetSeasonList() {
		clearCheckAndPercent(seasonList);
		seasonAdapter.notifyDataSetChanged();
	}

	private void resetStyleList() {
		clearCheckAndPercent(styleList);
		styleAdapter.notifyDataSetChanged();
	}

	private void resetPersonList() {
		clearCheckAndPercent(personList);
		personAdapter.notifyDataSetChanged();
	}

	/**
	 * Also sets the static ingredient count back to zero, so the next instance starts with room
	 * for five picks.
	 */
	private void resetElementList() {
		clearCheckAndPercent(ingredientList);
		selectedElementCount = 0;
		elementAdapter.notifyDataSetChanged();
	}

	private void resetPlaceList() {
		clearCheckAndPercent(placeList);
		placeAdapter.notifyDataSetChanged();
	}

	/**
	 * Unchecks every entry and zeroes its percent; an empty list is a no-op.
	 */
	private void clearCheckAndPercent(LinkedList<ClassificationBean> dataList) {
		for (int i = 0; i < dataList.size(); i++) {
			dataList.get(i).setChecked(false);
			dataList.get(i).setPercent(0);
		}
	}

	private void resetLogisticsList() {
		clearCheckAndPercent(logisticsList);
		logisticsAdapter.notifyDataSetChanged();
	}

	private void resetColorCardList() {
		clearCheckAndPercent(colorCardList);
		colorCardAdapter.notifyDataSetChanged();
	}

	/**
	 * Also clears both unit lists, whose first entries initViews checks again on the next
	 * creation; this runs without a size check, since an empty list simply does nothing.
	 */
	private void resetSpecLists() {
		clearCheckAndPercent(thicknessList);
		thicknessAdapter.notifyDataSetChanged();
		clearCheckAndPercent(elasticityList);
		elasticityAdapter.notifyDataSetChanged();
		clearCheckAndPercent(flexibilityList);
		flexibilityAdapter.notifyDataSetChanged();
		clearCheckAndPercent(breathabilityList);
		breathabilityAdapter.notifyDataSetChanged();
		clearCheckAndPercent(weightUnitList);
		weightUnitAdapter.notifyDataSetChanged();
		clearCheckAndPercent(widthUnitList);
		widthUnitAdapter.notifyDataSetChanged();
	}

	/**
	 * dp转px
	 */
	private int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Cancels the keyboard timer, dropping any pending request, and releases the static popup
	 * view, which would otherwise keep this view's context alive after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timer != null) {
			timer.cancel();
		}
		placePopView = null;
	}

	/**
	 * Runs every reset so the beans shared with MyApplication.allClassify lose the flags and
	 * percents set on this form before another instance reuses them.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (craftList.size() > 0) {
			resetCraftList();
		}
		if (seasonList.size() > 0) {
			resetSeasonList();
		}
		if (styleList.size() > 0) {
			resetStyleList();
		}
		if (personList.size() > 0) {
			resetPersonList();
		}
		if (ingredientList.size() > 0) {
			resetElementList();
		}
		if (placeList.size() > 0) {
			resetPlaceList();
		}
		if (logisticsList.size() > 0) {
			resetLogisticsList();
		}
		if (colorCardList.size() > 0) {
			resetColorCardList();
		}
		resetSpecLists();
	}
}
