/*
 * Edits the attributes of an existing fabric listing: category, ingredients with percentages,
 * craft, season, style, target crowd, weight and width with units, origin, logistics, colour card,
 * texture attributes and a free-text memo. onActivityCreated fixes the call order: initViews fills
 * the lookup lists from MyApplication.allClassify and builds adapters and popups, setListeners
 * wires the clicks, and loadFabricData checks the entries that match
 * EditFabricFragment.fabricDetail. Click handlers keep the checked flags, the selected lists and
 * the id fields in step. On save, isInputValid, fillModifyBean and submitUpdate run in turn, and
 * success is reported through OnStepChangeListener. The static ingredientList and
 * checkedIngredientCount are shared with other classes, and onDetach clears their selections.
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
import android.util.Log;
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

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Adapter.EditFabricElementAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricFabricInfoAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricGVAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricSecondInfoAdapter;
import com.torleza.uliaobao.Adapter.ReleaseFabricThirdInfoAdapter;
import com.torleza.uliaobao.Adapter.UnitFirstAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.ColorCardBean;
import com.torleza.uliaobao.Bean.ElementBean;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FabricSPUModifyBean;
import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.MyFlowTagLayout;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * ValidFragment lint is suppressed because of the constructor that takes a listener. When the
 * framework re-creates the fragment it uses the empty constructor, and that constructor does not
 * set listener.
 */
@SuppressLint("ValidFragment")
public class EditFabricInfoFragment extends Fragment {
    /**
     * Shared, static ingredient catalogue. Each entry carries its own checked flag and percent, so
     * the element list, the percentage popup, the summary text and fillModifyBean all read and
     * write the same objects. initViews replaces its contents, and resetElementSelection clears
     * the flags and percents.
     */
    public static LinkedList<ClassificationBean> ingredientList = new LinkedList<>();
    /**
     * Number of ingredients counted as chosen. In this class it is set to the loaded fabric's
     * ingredient count and reset to zero by resetElementSelection. The element list click handler
     * reads it to refuse new picks once the limit is reached.
     */
    public static int checkedIngredientCount;
    /**
     * A single inflated view holding popList. createPopup uses it as the content of every list
     * popup, and the unit adapters receive it, so every one of those popups shows the same list
     * with whichever adapter was last set.
     */
    public static View placePopView;
    private View rootView;
    private TextView deleteText;
    private TextView editText;
    private ScrollView scrollView;
    private RelativeLayout fabricLayout, elementLayout, craftLayout, styleLayout, placeLayout, grammageUnitLayout,
            breadthUnitLayout, otherLayout;
    private LinearLayout elementContainer, craftContainer, styleContainer, nextLayout, otherContainer, placeContainer, saveLayout;
    private ImageView fabricArrow, elementArrow, craftArrow, styleArrow, otherArrow, placeArrow, grammageArrow, breadthArrow;
    private MyFlowTagLayout fabricFirstFlow, fabricSecondFlow, fabricThirdFlow;
    private MyListView elementList;
    private TextView moreElementText;
    private RelativeLayout allElementLayout;
    private ImageView moreElementArrow;
    private MyGridView craftGrid;
    private MyGridView seasonGrid;
    private MyGridView styleGrid;
    private MyGridView personGrid;
    private MyGridView placeGrid;
    private MyGridView logisticsGrid;
    private MyGridView thicknessGrid;
    private MyGridView elasticityGrid;
    private MyGridView flexibilityGrid;
    private MyGridView breathabilityGrid;
    private MyGridView colorCardGrid;
    private ListView popList;
    private TextView categoryText;
    private TextView elementText;
    private TextView craftText;
    private TextView styleText;
    private TextView placeText;
    private TextView grammageText;
    private TextView breadthText;
    public ReleaseFabricFabricInfoAdapter fabricInfoAdapter;
    public ReleaseFabricSecondInfoAdapter secondInfoAdapter;
    public ReleaseFabricThirdInfoAdapter thirdInfoAdapter;
    private EditFabricElementAdapter elementAdapter;
    /**
     * One buffer reused for every joined summary (ingredients, craft, season, style, crowd). Each
     * use starts with setLength(0), so no text carries over from one summary to the next.
     */
    private StringBuffer textBuilder = new StringBuffer();
    private ReleaseFabricGVAdapter craftAdapter, seasonAdapter, styleAdapter, personAdapter, placeAdapter, logisticsAdapter, colorCardAdapter,
            thicknessAdapter, elasticityAdapter, flexibilityAdapter, breathabilityAdapter;
    private UnitFirstAdapter grammageUnitAdapter, breadthUnitAdapter;
    private PopupWindow grammageUnitPopup, seasonPopup, breadthUnitPopup, placePopup, thicknessPopup, elasticityPopup, flexibilityPopup,
            breathabilityPopup, elementPopup;
    private InputMethodManager inputMethodManager;
    /**
     * Replaced by EditFabricFragment.fabricDetail at the start of loadFabricData; this initial
     * instance only covers the time before that.
     */
    private MyFabricListBean fabricInfo = new MyFabricListBean();
    /**
     * categoryChosen gates saving in isInputValid. The expanded flags record which collapsible
     * section is open. Header clicks toggle them, and switchSection and resetLayouts clear them.
     */
    private boolean categoryChosen, elementExpanded, moreElementExpanded, craftExpanded, styleExpanded, editMode, pickerMode = false;
    /**
     * otherExpanded starts true because resetLayouts shows the "other" container open with an up
     * arrow; the flag has to match so the first header tap collapses it.
     */
    private boolean placeExpanded = false, otherExpanded = true;
    private EditText grammageEdit, breadthEdit, describeEdit;
    /**
     * Level 1 of the category tree. loadFabricData reassigns level2List and level3List to the
     * children of the checked parent, which is why their adapters get setDataChange rather than a
     * plain notify.
     */
    public LinkedList<FenLeiLevel1> level1List = new LinkedList<>();
    private LinkedList<FenLeiLevel2> level2List = new LinkedList<>();
    private LinkedList<FenLeiLevel3> level3List = new LinkedList<>();
    private LinkedList<ClassificationBean> craftList = new LinkedList<>();
    private LinkedList<ClassificationBean> seasonList = new LinkedList<>();
    private LinkedList<ClassificationBean> styleList = new LinkedList<>();
    private LinkedList<ClassificationBean> crowdList = new LinkedList<>();
    private LinkedList<ClassificationBean> placeList = new LinkedList<>();
    private LinkedList<ClassificationBean> grammageUnitList = new LinkedList<>();
    private LinkedList<ClassificationBean> breadthUnitList = new LinkedList<>();
    private LinkedList<ClassificationBean> logisticsList = new LinkedList<>();
    private LinkedList<ClassificationBean> thicknessList = new LinkedList<>();
    private LinkedList<ClassificationBean> elasticityList = new LinkedList<>();
    private LinkedList<ClassificationBean> flexibilityList = new LinkedList<>();
    private LinkedList<ClassificationBean> breathabilityList = new LinkedList<>();
    private LinkedList<ClassificationBean> colorCardList = new LinkedList<>();

    /**
     * Selections in click order, holding a name for the summary text and an id for the request
     * lists. Removal matches by id, because loadFabricData fills these lists with new beans rather
     * than the grid's own entries.
     */
    private ArrayList<ClassificationBean> craftSelected = new ArrayList<>();
    private ArrayList<ClassificationBean> seasonSelected = new ArrayList<>();
    private ArrayList<ClassificationBean> styleSelected = new ArrayList<>();
    private ArrayList<ClassificationBean> crowdSelected = new ArrayList<>();
    /**
     * Only subClassificationName starts as "". The other two stay null until loadFabricData copies
     * them from the fabric.
     */
    private String categoryName, classificationName, subClassificationName = "";
    /**
     * Ids sent to the server. Zero means nothing chosen: isInputValid rejects a zero originPlaceId
     * or logisticsFee, and the attribute grids write zero when their item is deselected.
     * pickerModeValue tells the shared popList handler which field a pick belongs to.
     */
    private int pickerModeValue = 0, breathabilityId, classificationId, subClassificationId, categoryId, grammageUnitId, breadthUnitId,
            thicknessId, elasticityId,
            flexibilityId, originPlaceId, logisticsFee;
    private String fabricWidth, fabricWeight;
    /**
     * Request body. fillModifyBean overwrites every field it sends before each submitUpdate, so
     * the same instance is reused across saves.
     */
    FabricSPUModifyBean fabricModifyBean = new FabricSPUModifyBean();
    /**
     * Id lists for the request. Each grid click handler clears and rebuilds its list from the
     * matching selected list, so the order follows the order of selection.
     */
    private ArrayList<Integer> seasonIds = new ArrayList<>();
    private ArrayList<Integer> suitableCrowdIds = new ArrayList<>();
    private ArrayList<ElementBean> elementBeans = new ArrayList<>();
    private ArrayList<Integer> technologyIds = new ArrayList<>();
    private ArrayList<Integer> suitableStyleIds = new ArrayList<>();
    /**
     * "" means no colour-card choice yet, and isInputValid refuses to save in that state. "1" is
     * set for the option labelled 免费送 (index 1), and "0" for the other option.
     */
    private String colorCardFlag = "";
    private ColorCardBean colorCardBean = new ColorCardBean();
    /**
     * colorCardPrice is set to "0" wherever the flag becomes "1". colorChartId keeps the loaded
     * fabric's chart id so fillModifyBean can send it back.
     */
    private String colorCardPrice = "0", colorChartId = "";
    /**
     * When true, the next popup dismissal selects the first colour-card option and lowers the flag
     * again.
     */
    private boolean colorCardChanged = false;
    private View elementPopView;
    private TextView elementPromptText, cancelText, okText;
    private EditText elementEdit;
    /**
     * Row of ingredientList that the percentage popup is editing. The list click sets it, and
     * okText writes the clamped percent into that row.
     */
    private int selectedElementIndex;
    /**
     * Runs the delayed keyboard request for the ingredient popup. It is created in initViews and
     * cancelled in onDestroyView.
     */
    private Timer timer;

    EditFabricInfoFragment.OnStepChangeListener listener;

    //定义回调接口
    public interface OnStepChangeListener {
        /**
         * Called with (true, 1) when the category header is tapped and with (true, 0) after the
         * server accepts an update.
         */
        public void onStepChanged(boolean isClickNext, int state);
    }

    /**
     * Leaves listener unset; only the other constructor assigns it.
     */
    public EditFabricInfoFragment() {
    }

    public EditFabricInfoFragment(EditFabricInfoFragment.OnStepChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout parameters from the XML are not resolved
        // against container.
        rootView = inflater.inflate(R.layout.h_edit_fabricinfo_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setListeners();
        loadFabricData();
    }

    /**
     * Shows the fabric from EditFabricFragment.fabricDetail. It first collapses every section,
     * then marks the catalogue entries whose ids match the fabric and rebuilds the id lists,
     * selected lists and summary texts. Finally it refreshes the adapters. With a null
     * fabricDetail only the layout reset happens. Checks are added but never removed here, so
     * flags left from an earlier load stay set unless saveSelections ran.
     */
    public void loadFabricData() {
        resetLayouts();

        //得到上一页传过来的数据
        fabricInfo = EditFabricFragment.fabricDetail;
        if (fabricInfo != null) {

            categoryId = fabricInfo.getCategoryId();
            // Marks the matching level-1 category and adopts its children as level2List. With no
            // match, level2List keeps its previous contents. The loop has no break, so with
            // duplicate ids the last match wins.
            for (int i = 0; i < level1List.size(); i++) {
                if (level1List.get(i).getId() == categoryId) {
                    level1List.get(i).setIsChecked(true);//选中一级分类
                    level2List = level1List.get(i).getChildren();
                }
            }

            classificationId = fabricInfo.getClassificationId();
            for (int i = 0; i < level2List.size(); i++) {
                if (level2List.get(i).getId() == classificationId) {
                    level2List.get(i).setIsChecked(true);//选中二级分类
                    level3List = level2List.get(i).getChildren();
                }
            }

            // Zero means the fabric has only two category levels, and no level-3 entry is checked.
            subClassificationId = fabricInfo.getSubClassificationId();

            if (subClassificationId != 0) {
                for (int i = 0; i < level3List.size(); i++) {
                    if (level3List.get(i).getId() == subClassificationId) {
                        level3List.get(i).setIsChecked(true);//选中三级分类
                    }
                }
            } else {
                subClassificationId = 0;
            }

            //回显克重
            fabricWeight = "" + fabricInfo.getFabricWeight();
            //克重单位回显
            grammageUnitId = fabricInfo.getFabricWeightUnit();
            // checkItem only sets the matching entries and leaves the others unchanged.
            checkItem(grammageUnitList, grammageUnitId);
            //回显布宽
            fabricWidth = "" + fabricInfo.getFabricWidth();

            //回显季节Id
            seasonIds.clear();
            // The four id lists are rebuilt from the fabric so that a save made without touching
            // these grids still sends the stored values.
            for (int i = 0; i < fabricInfo.getSeasons().size(); i++) {
                seasonIds.add(fabricInfo.getSeasons().get(i).getId());
            }
            //回显适合人群
            suitableCrowdIds.clear();
            for (int i = 0; i < fabricInfo.getSuitableCrowds().size(); i++) {
                suitableCrowdIds.add(fabricInfo.getSuitableCrowds().get(i).getId());
            }
            //回显面料工艺
            technologyIds.clear();
            for (int i = 0; i < fabricInfo.getFabricTechnologies().size(); i++) {
                technologyIds.add(fabricInfo.getFabricTechnologies().get(i).getId());
            }
            //回显适合风格
            suitableStyleIds.clear();
            for (int i = 0; i < fabricInfo.getSuitableStyles().size(); i++) {
                suitableStyleIds.add(fabricInfo.getSuitableStyles().get(i).getId());
            }
            //回显成分
            elementBeans.clear();
            // Counts every ingredient on the fabric, including ones that have no match in
            // ingredientList.
            checkedIngredientCount = 0;
            for (int i = 0; i < fabricInfo.getIngredients().size(); i++) {
                ElementBean elementBean = new ElementBean();
                elementBean.setId(fabricInfo.getIngredients().get(i).getId());
                elementBean.setValue(fabricInfo.getIngredients().get(i).getValue());
                elementBeans.add(elementBean);
                checkedIngredientCount++;
                // Copies the fabric's name and percent onto the matching catalogue entry. This
                // lets the summary text, the element adapter and fillModifyBean see the stored
                // percentage without the user entering it again.
                for (int j = 0; j < ingredientList.size(); j++) {
                    if (fabricInfo.getIngredients().get(i).getId() == ingredientList.get(j).getId()) {
                        ingredientList.get(j).setIsChecked(true);
                        ingredientList.get(j).setId(fabricInfo.getIngredients().get(i).getId());
                        ingredientList.get(j).setValue(fabricInfo.getIngredients().get(i).getName());
                        ingredientList.get(j).setPercent(fabricInfo.getIngredients().get(i).getValue());
                    }
                }
            }
            // Builds "name+percent%、" for each checked row, or just "name、" when the percent is
            // zero. For example, rows (A, 60) and (B, 0) give "A60%、B、", and the last character is
            // dropped to leave "A60%、B".
            textBuilder.setLength(0);
            for (int i = 0; i < ingredientList.size(); i++) {
                if (ingredientList.get(i).isChecked()) {
                    if (ingredientList.get(i).getPercent() > 0) {
                        textBuilder.append(ingredientList.get(i).getValue() + ingredientList.get(i).getPercent() + "%、");
                    } else {
                        textBuilder.append(ingredientList.get(i).getValue() + "、");
                    }
                }
            }
            // A single checked row already produces at least two characters, so length > 1 means
            // some row was checked. Otherwise the text falls back to the fabric's own ingredient
            // data.
            if (textBuilder.length() > 1)
                elementText.setText(textBuilder.substring(0, textBuilder.length() - 1));
            else {
                //列表中没有选中的成分时，直接按面料数据拼接
                textBuilder.setLength(0);
                // In the fallback the separator goes before every item after the first, so no
                // trailing character needs trimming. For example, (A, 0) and (B, 30) give
                // "A、B30%".
                if (fabricInfo.getIngredients().size() > 0) {
                    for (int i = 0; i < fabricInfo.getIngredients().size(); i++) {
                        if (i == 0) {
                            if (fabricInfo.getIngredients().get(i).getValue() > 0) {
                                textBuilder.append(fabricInfo.getIngredients().get(i).getName() + fabricInfo.getIngredients().get(i)
                                        .getValue() + "%");
                            } else {
                                textBuilder.append(fabricInfo.getIngredients().get(i).getName());
                            }
                        } else {
                            if (fabricInfo.getIngredients().get(i).getValue() > 0)
                                textBuilder.append("、" + fabricInfo.getIngredients().get(i).getName() + fabricInfo.getIngredients().get(i).getValue() + "%");
                            else
                                textBuilder.append("、" + fabricInfo.getIngredients().get(i).getName());

                        }
                    }
                    elementText.setText(textBuilder.toString());
                } else {
                    elementText.setText("");
                }
            }

            // The colour-card grid relies on the order set up in initViews: index 1 is the option
            // that sets the flag to "1", and index 0 is the other option. selectItem unchecks the
            // remaining entry and refreshes the grid.
            if ("1".equals(fabricInfo.getIsColorCard())) {
                colorCardFlag = "1";
                colorCardPrice = "0";
                selectItem(colorCardList, 1, colorCardAdapter, true);
                if (fabricInfo.getColorChartVo().getColorChartId() != null)
                    colorChartId = fabricInfo.getColorChartVo().getColorChartId();
            } else {
                colorCardFlag = "0";
                selectItem(colorCardList, 0, colorCardAdapter, true);
            }

            //回显产地
            originPlaceId = fabricInfo.getOriginPlaceId();
            checkItem(placeList, originPlaceId);
            //回显物流费用
            logisticsFee = fabricInfo.getLogisticsFee();
            checkItem(logisticsList, logisticsFee);

            //回显面料参数
            thicknessId = fabricInfo.getThicknessId();
            checkItem(thicknessList, thicknessId);
            elasticityId = fabricInfo.getElasticityId();
            checkItem(elasticityList, elasticityId);
            flexibilityId = fabricInfo.getFlexibilityId();
            checkItem(flexibilityList, flexibilityId);
            breathabilityId = fabricInfo.getBreathabilityId();
            checkItem(breathabilityList, breathabilityId);

            //回显分类
            categoryName = fabricInfo.getCategoryName();
            classificationName = fabricInfo.getClassificationName();
            subClassificationName = fabricInfo.getSubClassificationName();
            // The loaded fabric already has a category, so saving is allowed without opening the
            // category section. The levels are joined with "-" here, while setUserVisibleHint
            // joins them with ">".
            categoryChosen = true;
            if (subClassificationName != null && subClassificationName.length() > 0)
                categoryText.setText(categoryName + "-" + classificationName + "-" + subClassificationName);
            else
                categoryText.setText(categoryName + "-" + classificationName);

            //回显面料工艺
            craftSelected.clear();
            for (int i = 0; i < fabricInfo.getFabricTechnologies().size(); i++) {
                ClassificationBean classificationBean = new ClassificationBean();
                classificationBean.setId(fabricInfo.getFabricTechnologies().get(i).getId());
                classificationBean.setValue(fabricInfo.getFabricTechnologies().get(i).getName());
                craftSelected.add(classificationBean);
                for (int j = 0; j < craftList.size(); j++) {
                    if (fabricInfo.getFabricTechnologies().get(i).getId() == craftList.get(j).getId()) {
                        craftList.get(j).setIsChecked(true);
                    }
                }
            }
            textBuilder.setLength(0);
            for (int i = 0; i < craftSelected.size(); i++) {
                if (i == 0)
                    textBuilder.append(craftSelected.get(0).getValue());
                else
                    textBuilder.append("、" + craftSelected.get(i).getValue());
            }
            craftText.setText(textBuilder.toString());

            // The season summary is built in textBuilder here, and the style block below resets
            // the buffer before anything reads it.
            seasonSelected.clear();
            for (int i = 0; i < fabricInfo.getSeasons().size(); i++) {
                ClassificationBean classificationBean = new ClassificationBean();
                classificationBean.setId(fabricInfo.getSeasons().get(i).getId());
                classificationBean.setValue(fabricInfo.getSeasons().get(i).getName());
                seasonSelected.add(classificationBean);
                for (int j = 0; j < seasonList.size(); j++) {
                    if (fabricInfo.getSeasons().get(i).getId() == seasonList.get(j).getId()) {
                        seasonList.get(j).setIsChecked(true);
                    }
                }
            }
            textBuilder.setLength(0);
            for (int i = 0; i < seasonSelected.size(); i++) {
                if (i == 0)
                    textBuilder.append(seasonSelected.get(0).getValue());
                else
                    textBuilder.append("、" + seasonSelected.get(i).getValue());
            }

            styleSelected.clear();
            for (int i = 0; i < fabricInfo.getSuitableStyles().size(); i++) {
                ClassificationBean classificationBean = new ClassificationBean();
                classificationBean.setId(fabricInfo.getSuitableStyles().get(i).getId());
                classificationBean.setValue(fabricInfo.getSuitableStyles().get(i).getName());
                styleSelected.add(classificationBean);
                for (int j = 0; j < styleList.size(); j++) {
                    if (fabricInfo.getSuitableStyles().get(i).getId() == styleList.get(j).getId()) {
                        styleList.get(j).setIsChecked(true);
                    }
                }
            }
            textBuilder.setLength(0);
            for (int i = 0; i < styleSelected.size(); i++) {
                if (i == 0)
                    textBuilder.append(styleSelected.get(0).getValue());
                else
                    textBuilder.append("、" + styleSelected.get(i).getValue());
            }
            styleText.setText(textBuilder.toString());

            // Crowd selections are rebuilt the same way. The joined crowd text stays in
            // textBuilder until the next use of the buffer.
            crowdSelected.clear();
            for (int i = 0; i < fabricInfo.getSuitableCrowds().size(); i++) {
                ClassificationBean classificationBean = new ClassificationBean();
                classificationBean.setId(fabricInfo.getSuitableCrowds().get(i).getId());
                classificationBean.setValue(fabricInfo.getSuitableCrowds().get(i).getName());
                crowdSelected.add(classificationBean);
                for (int j = 0; j < crowdList.size(); j++) {
                    if (fabricInfo.getSuitableCrowds().get(i).getId() == crowdList.get(j).getId()) {
                        crowdList.get(j).setIsChecked(true);
                    }
                }
            }
            textBuilder.setLength(0);
            for (int i = 0; i < crowdSelected.size(); i++) {
                if (i == 0)
                    textBuilder.append(crowdSelected.get(0).getValue());
                else
                    textBuilder.append("、" + crowdSelected.get(i).getValue());
            }

            breadthUnitId = fabricInfo.getFabricWidthUnit();
            checkItem(breadthUnitList, breadthUnitId);
            // The origin label comes from the fabric's stored name, not from placeList.
            placeText.setText(fabricInfo.getOriginPlaceName());

            // Chooses between the stored memo and the hint. Any setText on describeEdit passes
            // through the TextWatcher added in setListeners, so the shown memo is stripped of
            // characters outside letters, digits, CJK ideographs and underscore.
            if (!fabricInfo.getMemo().isEmpty())
                describeEdit.setText(fabricInfo.getMemo());
            else
                describeEdit.setHint(getResources().getString(R.string.describe_hint));

            // Number fields are shown through string concatenation, so the text is the plain Java
            // string form of the stored value.
            grammageEdit.setText("" + fabricInfo.getFabricWeight());
            grammageText.setText(fabricInfo.getFabricWeightUnitName());
            breadthEdit.setText("" + fabricInfo.getFabricWidth());
            breadthText.setText(fabricInfo.getFabricWidthUnitName());
            // Sets the memo text again unconditionally. With an empty memo the field stays empty,
            // so the hint chosen above is what shows.
            describeEdit.setText(fabricInfo.getMemo());
            // The three category adapters receive the current list objects, because level2List and
            // level3List may now refer to different lists from the ones given to the constructors.
            fabricInfoAdapter.setDataChange(level1List);
            secondInfoAdapter.setDataChange(level2List);
            thirdInfoAdapter.setDataChange(level3List);
            elementAdapter.notifyDataSetChanged();
            craftAdapter.notifyDataSetChanged();
            seasonAdapter.notifyDataSetChanged();
            styleAdapter.notifyDataSetChanged();
            personAdapter.notifyDataSetChanged();
            logisticsAdapter.notifyDataSetChanged();
            thicknessAdapter.notifyDataSetChanged();
            elasticityAdapter.notifyDataSetChanged();
            flexibilityAdapter.notifyDataSetChanged();
            breathabilityAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 选中id与checkId相同的项
     */
    private void checkItem(LinkedList<ClassificationBean> adapterList, int checkId) {
        if (adapterList.size() > 0) {
            for (int i = 0; i < adapterList.size(); i++) {
                if (checkId == adapterList.get(i).getId()) {
                    adapterList.get(i).setChecked(true);
                }
            }
        }
    }

    /**
     * Wires every click and text handler. It needs the views and popups created by initViews, so
     * it has to run after that method.
     */
    private void setListeners() {

        //我的面料-点击避坑指南
        rootView.findViewById(R.id.rl_zhinan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app web page activity with the manual's address and title passed as
                // extras.
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabricshop.example/static/h5/html/manual.html");
                intent.putExtra("AdTitle", "商户手册");
                startActivity(intent);
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterEditMode();
            }
        });

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        fabricLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category header scrolls to the top, collapses the other sections and reports
                // step 1 to the host.
                scrollView.scrollTo(0, 0);
                switchSection(1, false);
                listener.onStepChanged(true, 1);
            }
        });

        // switchSection(2, …) hides elementContainer but keeps elementExpanded, so the toggle
        // below decides from the state before the tap. Expanding shows allElementLayout again,
        // which switchSection has just hidden, and resets the list to mode 0, the mode used while
        // the "more" part is collapsed.
        elementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditFocus();
                scrollView.scrollTo(0, 0);
                switchSection(2, false);
                if (elementExpanded) {
                    elementExpanded = false;
                    elementContainer.setVisibility(View.GONE);
                    elementArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    elementExpanded = true;
                    elementContainer.setVisibility(View.VISIBLE);
                    elementArrow.setImageResource(R.drawable.h_arrow_up);
                    allElementLayout.setVisibility(View.VISIBLE);
                    moreElementExpanded = false;
                    moreElementText.setVisibility(View.VISIBLE);
                    moreElementArrow.setImageResource(R.drawable.h_arrow_down);
                    elementAdapter.setDataChange(ingredientList, 0);
                }
            }
        });

        // Switches the element adapter between mode 0 (more collapsed) and mode 1 (more expanded)
        // and keeps moreElementExpanded, the label and the arrow in step. Collapsing also scrolls
        // back to the top.
        allElementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditFocus();
                if (moreElementExpanded) {
                    scrollView.scrollTo(0, 0);
                    moreElementExpanded = false;
                    moreElementText.setVisibility(View.VISIBLE);
                    moreElementArrow.setImageResource(R.drawable.h_arrow_down);
                    elementAdapter.setDataChange(ingredientList, 0);
                } else {
                    moreElementExpanded = true;
                    moreElementText.setVisibility(View.GONE);
                    moreElementArrow.setImageResource(R.drawable.h_arrow_up);
                    elementAdapter.setDataChange(ingredientList, 1);
                }
            }
        });

        // Tapping an unchecked row while fewer than five are counted checks it and opens the
        // percentage popup with an empty input and a prompt naming the ingredient. Any other tap
        // unchecks the row and zeroes its percent. For example, with the count at 5, tapping an
        // unchecked row takes the else branch: the row stays unchecked and its percent becomes 0.
        elementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                clearEditFocus();

                //最多选择5项之后，禁止单击事件
                if (checkedIngredientCount > 5)
                    return;
                selectedElementIndex = position;
                if (!ingredientList.get(position).isChecked() && checkedIngredientCount < 5) {
                    ingredientList.get(position).setIsChecked(true);
                    if (!elementPopup.isShowing()) {
                        // The activity's rl_grammage view only supplies the window token;
                        // Gravity.CENTER with zero offsets centres the popup in the window.
                        elementPopup.showAtLocation((View) getActivity().findViewById(R.id.rl_grammage),
                                Gravity.CENTER, 0, 0);
                        // Dims the activity to half opacity. PopupDismissListener restores full
                        // opacity when the popup closes.
                        setWindowAlpha(.5f);
                        //延时弹出软键盘
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                inputMethodManager.showSoftInput(elementEdit, 2);
                                inputMethodManager.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 300);
                    }
                    elementEdit.setText("");
                    elementPromptText.setText("输入" + ingredientList.get(position).getValue() + "含量(%)");
                } else {
                    ingredientList.get(position).setIsChecked(false);
                    ingredientList.get(position).setPercent(0);
                }
                // The adapter is refreshed in the mode that matches the current "more" state, so
                // the list keeps its collapsed or expanded form after the tap.
                if (moreElementExpanded)
                    elementAdapter.setDataChange(ingredientList, 1);
                else
                    elementAdapter.setDataChange(ingredientList, 0);
                updateIngredientText();

            }
        });

        // Cancelling only closes the popup. The row stays checked with the percent it already had,
        // and the summary keeps showing it.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (elementPopup != null && elementPopup.isShowing()) {
                    elementPopup.dismiss();
                }
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A positive number is passed through clampPercent, so the stored percent is what
                // still fits under 100. An empty or zero entry stores 0, which keeps the row
                // checked but shows only its name in the summary.
                if (elementEdit.getText().toString().trim().length() > 0 && Integer.parseInt(elementEdit.getText().toString().trim()) > 0) {

                    int temp = Integer.parseInt(elementEdit.getText().toString().trim());
                    // For example, if the checked rows already total 70 and the user types 50,
                    // clampPercent shows the over-100 toast and returns 30.
                    int total = clampPercent(temp);
                    ingredientList.get(selectedElementIndex).setPercent(total);
                } else {
                    ingredientList.get(selectedElementIndex).setPercent(0);
                    elementPopup.dismiss();
                }

                if (moreElementExpanded)
                    elementAdapter.setDataChange(ingredientList, 1);
                else
                    elementAdapter.setDataChange(ingredientList, 0);
                updateIngredientText();
                if (elementPopup != null && elementPopup.isShowing()) {
                    elementPopup.dismiss();
                }
            }
        });

        // switchSection(3, true) hides both the craft and style containers but keeps
        // craftExpanded, so this toggle reopens or closes craft based on its state before the tap.
        craftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSection(3, true);
                if (craftExpanded) {
                    craftExpanded = false;
                    craftContainer.setVisibility(View.GONE);
                    craftArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    craftExpanded = true;
                    craftContainer.setVisibility(View.VISIBLE);
                    craftArrow.setImageResource(R.drawable.h_arrow_up);
                    craftAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same pattern as craft, with 5 as the section code that keeps styleExpanded.
        styleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSection(5, true);
                if (styleExpanded) {
                    styleExpanded = false;
                    styleContainer.setVisibility(View.GONE);
                    styleArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    styleExpanded = true;
                    styleContainer.setVisibility(View.VISIBLE);
                    styleArrow.setImageResource(R.drawable.h_arrow_up);
                    styleAdapter.notifyDataSetChanged();
                }
            }
        });

        // Uses the non-attribute branch of switchSection, which collapses every other section and
        // keeps placeExpanded for this toggle.
        placeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSection(7, false);
                if (placeExpanded) {
                    placeExpanded = false;
                    placeContainer.setVisibility(View.GONE);
                    placeArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    placeExpanded = true;
                    placeContainer.setVisibility(View.VISIBLE);
                    placeArrow.setImageResource(R.drawable.h_arrow_up);
                    placeAdapter.notifyDataSetChanged();
                }
            }
        });

        // Sets pickerModeValue to 2 so that popList clicks update the weight unit. Because every
        // list popup shares placePopView, swapping popList's adapter is what turns the shared list
        // into the unit picker.
        grammageUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.scrollTo(0, 0);
                switchSection(8, false);
                pickerModeValue = 2;
                popList.setAdapter(grammageUnitAdapter);
                if (!grammageUnitPopup.isShowing()) {
                    grammageUnitPopup.showAtLocation((View) getActivity().findViewById(R.id.rl_grammage),
                            Gravity.CENTER, 0, 0);
                    setWindowAlpha(.5f);
                }
            }
        });

        // Same as the weight unit, with mode 3 and the width-unit adapter.
        breadthUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.scrollTo(0, 0);
                switchSection(9, false);
                pickerModeValue = 3;
                popList.setAdapter(breadthUnitAdapter);
                if (!breadthUnitPopup.isShowing()) {
                    breadthUnitPopup.showAtLocation((View) getActivity().findViewById(R.id.rl_breadth), Gravity
                            .CENTER, 0, 0);
                    setWindowAlpha(.5f);
                }
            }
        });

        // scrollTo with the current Y keeps the vertical position and resets only the horizontal
        // offset. The toggle then opens or closes the "other" container.
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchSection(11, false);
                scrollView.scrollTo(0, scrollView.getScrollY());
                if (otherExpanded) {
                    otherExpanded = false;
                    otherContainer.setVisibility(View.GONE);
                    otherArrow.setImageResource(R.drawable.h_arrow_down);
                } else {
                    otherExpanded = true;
                    otherContainer.setVisibility(View.VISIBLE);
                    otherArrow.setImageResource(R.drawable.h_arrow_up);
                }
            }
        });

        // Validation comes first. fillModifyBean must run before submitUpdate because the request
        // sends the bean as it stands.
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isInputValid()) {
                    return;
                } else {
                    fillModifyBean();
                    submitUpdate();
                }
            }
        });

        // Allows at most three techniques. With three selected, tapping an unchecked item takes
        // the else branch: nothing is removed, the item stays unchecked, and the toast fires
        // because the size is 3 and the item is unchecked. Tapping a checked item removes it by
        // id. The summary text and technologyIds are then rebuilt in selection order.
        craftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (craftSelected.size() > 3)
                    return;
                if (!craftList.get(position).isChecked() && craftSelected.size() < 3) {
                    craftSelected.add(craftList.get(position));
                    craftList.get(position).setIsChecked(true);
                } else {
                    for (int i = 0; i < craftSelected.size(); i++) {
                        if (craftList.get(position).getId() == craftSelected.get(i).getId()) {
                            craftSelected.remove(i);
                        }
                    }
                    craftList.get(position).setIsChecked(false);
                }
                craftAdapter.notifyDataSetChanged();
                textBuilder.setLength(0);
                technologyIds.clear();
                for (int i = 0; i < craftSelected.size(); i++) {
                    if (i == 0)
                        textBuilder.append(craftSelected.get(0).getValue());
                    else
                        textBuilder.append("、" + craftSelected.get(i).getValue());
                    technologyIds.add(craftSelected.get(i).getId());
                }
                craftText.setText(textBuilder.toString());
                if (craftSelected.size() == 3 && !craftList.get(position).isChecked()) {
                    ToastUtil.show(getActivity(), "工艺最多选择3项");
                }
            }
        });

        // Season has no selection limit. Each tap toggles the item and rebuilds seasonIds; the
        // joined names go into textBuilder, but no view is set from them here.
        seasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!seasonList.get(position).isChecked()) {
                    seasonSelected.add(seasonList.get(position));
                    seasonList.get(position).setIsChecked(true);
                } else {
                    for (int i = 0; i < seasonSelected.size(); i++) {
                        if (seasonList.get(position).getId() == seasonSelected.get(i).getId()) {
                            seasonSelected.remove(i);
                        }
                    }
                    seasonList.get(position).setIsChecked(false);
                }
                seasonAdapter.notifyDataSetChanged();
                textBuilder.setLength(0);
                seasonIds.clear();
                for (int i = 0; i < seasonSelected.size(); i++) {
                    if (i == 0)
                        textBuilder.append(seasonSelected.get(0).getValue());
                    else
                        textBuilder.append("、" + seasonSelected.get(i).getValue());
                    seasonIds.add(seasonSelected.get(i).getId());
                }
            }
        });

        // Same toggle-and-rebuild pattern as season, and the joined names are also written to
        // styleText.
        styleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!styleList.get(position).isChecked()) {
                    styleSelected.add(styleList.get(position));
                    styleList.get(position).setIsChecked(true);
                } else {
                    for (int i = 0; i < styleSelected.size(); i++) {
                        if (styleList.get(position).getId() == styleSelected.get(i).getId()) {
                            styleSelected.remove(i);
                        }
                    }
                    styleList.get(position).setIsChecked(false);
                }
                styleAdapter.notifyDataSetChanged();
                textBuilder.setLength(0);
                suitableStyleIds.clear();
                for (int i = 0; i < styleSelected.size(); i++) {
                    if (i == 0)
                        textBuilder.append(styleSelected.get(0).getValue());
                    else
                        textBuilder.append("、" + styleSelected.get(i).getValue());
                    suitableStyleIds.add(styleSelected.get(i).getId());
                }
                styleText.setText(textBuilder.toString());
            }
        });

        // Same pattern for the target crowd list; the rebuilt ids go to suitableCrowdIds.
        personGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!crowdList.get(position).isChecked()) {
                    crowdSelected.add(crowdList.get(position));
                    crowdList.get(position).setIsChecked(true);
                } else {
                    for (int i = 0; i < crowdSelected.size(); i++) {
                        if (crowdList.get(position).getId() == crowdSelected.get(i).getId()) {
                            crowdSelected.remove(i);
                        }
                    }
                    crowdList.get(position).setIsChecked(false);
                }
                personAdapter.notifyDataSetChanged();
                textBuilder.setLength(0);
                suitableCrowdIds.clear();
                for (int i = 0; i < crowdSelected.size(); i++) {
                    if (i == 0)
                        textBuilder.append(crowdSelected.get(0).getValue());
                    else
                        textBuilder.append("、" + crowdSelected.get(i).getValue());
                    suitableCrowdIds.add(crowdSelected.get(i).getId());
                }
            }
        });

        // Single choice with no deselect: tapping the checked place does nothing, so once a place
        // is picked originPlaceId stays non-zero.
        placeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!placeList.get(position).isChecked()) {
                    selectItem(placeList, position, placeAdapter, true);
                    placeText.setText(placeList.get(position).getValue());
                    originPlaceId = placeList.get(position).getId();
                }
            }
        });

        // selectItem always checks the tapped option. The flag is set by comparing the option's
        // label with the literal assigned in initViews, so changing that label there also changes
        // this outcome.
        colorCardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectItem(colorCardList, position, colorCardAdapter, true);
                if ("免费送".equals(colorCardList.get(position).getValue())) {
                    colorCardFlag = "1";
                    colorCardPrice = "0";
                } else {
                    colorCardFlag = "0";
                }
            }
        });

        // Single choice that cannot be cleared, like place. The option's id becomes logisticsFee.
        logisticsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (!logisticsList.get(position).isChecked()) {
                    selectItem(logisticsList, position, logisticsAdapter, true);
                    logisticsFee = logisticsList.get(position).getId();
                }
            }
        });

        // The checked state is read before selectItem changes it. Tapping the checked item stores
        // 0 and, with false passed to selectItem, unchecks every entry. Tapping another item
        // stores its id and makes it the only checked one.
        thicknessGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (thicknessList.get(position).isChecked()) {
                    thicknessId = 0;
                } else {
                    thicknessId = thicknessList.get(position).getId();
                }
                selectItem(thicknessList, position, thicknessAdapter, !thicknessList.get(position).isChecked());
            }
        });

        // Toggle-off single choice, identical to thickness.
        elasticityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (elasticityList.get(position).isChecked()) {
                    elasticityId = 0;
                } else {
                    elasticityId = elasticityList.get(position).getId();
                }
                selectItem(elasticityList, position, elasticityAdapter, !elasticityList.get(position).isChecked());
            }
        });

        // Toggle-off single choice, identical to thickness.
        flexibilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (flexibilityList.get(position).isChecked()) {
                    flexibilityId = 0;
                } else {
                    flexibilityId = flexibilityList.get(position).getId();
                }
                selectItem(flexibilityList, position, flexibilityAdapter, !flexibilityList.get(position).isChecked());
            }
        });

        // Toggle-off single choice, identical to thickness.
        breathabilityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (breathabilityList.get(position).isChecked()) {
                    breathabilityId = 0;
                } else {
                    breathabilityId = breathabilityList.get(position).getId();
                }
                selectItem(breathabilityList, position, breathabilityAdapter, !breathabilityList.get(position).isChecked());
            }
        });

        //pickerModeValue：1产地 2克重单位 3幅宽单位 4物流 5厚度 6弹性 7柔软度 8透气性
        popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Routes a pick in the shared popup list to the field chosen by pickerModeValue. Modes
            // 2 and 3 also mark the picked unit as the only checked one and update its label.
            // dismissPopups then closes whichever list popup is showing.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (pickerModeValue == 1) {
                    placeText.setText(placeList.get(position).getValue());
                    originPlaceId = placeList.get(position).getId();
                } else if (pickerModeValue == 2) {
                    for (int i = 0; i < grammageUnitList.size(); i++) {
                        if (i == position)
                            grammageUnitList.get(position).setChecked(true);
                        else
                            grammageUnitList.get(i).setChecked(false);
                    }
                    grammageText.setText(grammageUnitList.get(position).getValue());
                    grammageUnitId = grammageUnitList.get(position).getId();
                } else if (pickerModeValue == 3) {
                    for (int i = 0; i < breadthUnitList.size(); i++) {
                        if (i == position)
                            breadthUnitList.get(position).setChecked(true);
                        else
                            breadthUnitList.get(i).setChecked(false);
                    }
                    breadthText.setText(breadthUnitList.get(position).getValue());
                    breadthUnitId = breadthUnitList.get(position).getId();
                } else if (pickerModeValue == 4) {
                    logisticsFee = logisticsList.get(position).getId();
                } else if (pickerModeValue == 5) {
                    thicknessId = thicknessList.get(position).getId();
                } else if (pickerModeValue == 6) {
                    elasticityId = elasticityList.get(position).getId();
                } else if (pickerModeValue == 7) {
                    flexibilityId = flexibilityList.get(position).getId();
                } else if (pickerModeValue == 8) {
                    breathabilityId = breathabilityList.get(position).getId();
                }
                dismissPopups();
            }
        });

        //输入框监听事件
        describeEdit.addTextChangedListener(new TextWatcher() {
            boolean isChange = true;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor is moved to the end on every change, so edits made in the middle of
                // the text leave the cursor at the end.
                if (s != null && s.length() > 0) {
                    describeEdit.setSelection(s.length());
                }
                if (!isChange) {//判断是正在输入还是被赋值的，如果是被赋值的，跳过
                    isChange = true;
                    return;
                }
                //过滤非法字符
                String s1 = s.toString().trim().replaceAll("[^a-zA-Z0-9\u4E00-\u9FA5_]", "");
                if (isChange) {//判断是正在输入还是被赋值的，如果是被赋值的，跳过
                    isChange = false;
                    describeEdit.setText(s1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Removes focus from the three inputs before an ingredient action, so none of them keeps focus
     * while the list or popup is in use.
     */
    private void clearEditFocus() {
        grammageEdit.clearFocus();
        breadthEdit.clearFocus();
        describeEdit.clearFocus();
    }

    /**
     * Radio-style selection. With isChecked true, only position ends up checked; with false, every
     * entry is unchecked. For example, a two-item list with position 1 and true becomes [false,
     * true]. The adapter then receives the same list through setDataChange.
     */
    private void selectItem(LinkedList<ClassificationBean> linkedList, int position, ReleaseFabricGVAdapter adapter, boolean isChecked) {
        for (int i = 0; i < linkedList.size(); i++) {
            if (i == position && isChecked)
                linkedList.get(i).setChecked(true);
            else
                linkedList.get(i).setChecked(false);
        }
        adapter.setDataChange(linkedList);
    }

    /**
     * Returns the percent allowed for a new entry. It sums the percents of all checked rows,
     * including the row being edited. A total of exactly 100 gives a toast and 0. Below 100, temp
     * is returned if it fits, otherwise 100 minus the total, with a toast. For example, a total of
     * 40 with temp 70 returns 60. A total above 100 returns 0 without a toast.
     */
    private int clampPercent(int temp) {
        int percent = 0;
        int total = 0;
        for (int i = 0; i < ingredientList.size(); i++) {
            if (ingredientList.get(i).isChecked()) {
                total += ingredientList.get(i).getPercent();
            }

        }
        //判断所有成分含量的总和是否超过100
        if (total == 100) {
            //成分总和不能超过100%
            ToastUtil.show(getActivity(), "成分总和不能超过100%");
        } else if (total < 100) {
            if (total + temp <= 100) {
                percent = temp;
            } else {
                //成分总和不能超过100%
                ToastUtil.show(getActivity(), "成分总和不能超过100%");
                percent = 100 - total;
            }
        }
        return percent;
    }

    /**
     * Sends fabricModifyBean with a PUT through NetworkRequest, using the account id from
     * preferences, or "" if none is stored. Only HTTP 200 with a JSON "code" of 0 reports step 0
     * to the listener. Other responses do nothing visible, and parse errors are only printed.
     */
    private void submitUpdate() {
        String iUid = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(iUid);
        javaHttpBean.setUrl("http://api.fabricshop.example/v2/fabric/update");
        javaHttpBean.setRequetJson(fabricModifyBean);
        new NetworkRequest(getActivity()).put(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String dataStr, int statusCode) {
                try {
                    Log.e("123", "修改面料SPUstr==" + dataStr);
                    if (200 == statusCode && dataStr != null) {
                        JSONObject json = new JSONObject(dataStr);
                        if (0 == json.optInt("code")) {
                            listener.onStepChanged(true, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies every field into fabricModifyBean. Weight and width are sent as the raw text from
     * their fields. The ingredient list is rebuilt from the checked catalogue rows with their
     * current percents, so unchecked rows and their stale percents are left out.
     */
    private void fillModifyBean() {
        fabricModifyBean.setiUid(EditFabricActivity.accountId);
        fabricModifyBean.setFabricId(EditFabricActivity.spuId);
        fabricModifyBean.setCategoryId(categoryId);
        fabricModifyBean.setClassificationId(classificationId);
        fabricModifyBean.setSubClassificationId(subClassificationId);

        fabricModifyBean.setFabricWeight(grammageEdit.getText().toString());
        fabricModifyBean.setFabricWeightUnit(grammageUnitId);
        fabricModifyBean.setFabricWidth(breadthEdit.getText().toString());
        fabricModifyBean.setFabricWidthUnit(breadthUnitId);
        fabricModifyBean.setSeasonId(seasonIds);
        fabricModifyBean.setSuitableCrowdId(suitableCrowdIds);
        fabricModifyBean.setSuitableStyle(suitableStyleIds);
        fabricModifyBean.setFabricTechnology(technologyIds);
        fabricModifyBean.setThicknessId(thicknessId);
        fabricModifyBean.setElasticityId(elasticityId);
        fabricModifyBean.setFlexibilityId(flexibilityId);
        fabricModifyBean.setBreathabilityId(breathabilityId);
        fabricModifyBean.setOriginPlaceId(originPlaceId);
        fabricModifyBean.setLogisticsFee(logisticsFee);
        fabricModifyBean.setMemo(describeEdit.getText().toString());

        elementBeans.clear();
        for (int i = 0; i < ingredientList.size(); i++) {
            if (ingredientList.get(i).isChecked()) {
                ElementBean elementBean = new ElementBean();
                elementBean.setId(ingredientList.get(i).getId());
                elementBean.setValue(ingredientList.get(i).getPercent());
                elementBeans.add(elementBean);
            }
        }
        fabricModifyBean.setIngredient(elementBeans);

        // For flag "1" a new ColorCardBean carries the price and chart id. This local variable
        // hides the colorCardBean field. Otherwise the chart parameters are set to null and only
        // the flag is sent.
        if ("1".equals(colorCardFlag)) {
            ColorCardBean colorCardBean = new ColorCardBean();
            colorCardBean.setPrice(colorCardPrice);
            colorCardBean.setColorChartId(colorChartId);
            fabricModifyBean.setIsColorCard(colorCardFlag);
            fabricModifyBean.setColorChartParamVo(colorCardBean);
        } else {
            fabricModifyBean.setIsColorCard(colorCardFlag);
            fabricModifyBean.setColorChartParamVo(null);
        }

    }

    /**
     * Checks the fields in a fixed order and shows the message for the first one that fails:
     * category, ingredients, weight present, weight non-zero, width present, width non-zero,
     * origin, colour card, logistics. For example, a weight of "0" passes the presence check and
     * stops at the non-zero check.
     */
    private boolean isInputValid() {
        if (!categoryChosen) {
            Toast.makeText(getActivity(), "请选择分类", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!hasCheckedIngredient()) {
            Toast.makeText(getActivity(), "请选择成分", Toast.LENGTH_SHORT).show();
            return false;
        } else if (grammageEdit.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "请输入克重", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(grammageEdit.getText().toString().trim()) == 0) {
            Toast.makeText(getActivity(), "克重不能为0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (breadthEdit.getText().toString().length() <= 0) {
            Toast.makeText(getActivity(), "请输入幅宽", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Integer.parseInt(breadthEdit.getText().toString().trim()) == 0) {
            Toast.makeText(getActivity(), "幅宽不能为0", Toast.LENGTH_SHORT).show();
            return false;
        } else if (originPlaceId == 0) {
            Toast.makeText(getActivity(), "请选择产地", Toast.LENGTH_SHORT).show();
            return false;
        } else if (colorCardFlag.isEmpty()) {
            Toast.makeText(getActivity(), "请选择色卡", Toast.LENGTH_SHORT).show();
            return false;
        } else if (logisticsFee == 0) {
            Toast.makeText(getActivity(), "请选择物流", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * True as soon as one catalogue row is checked. A checked row with a zero percent still
     * counts.
     */
    private boolean hasCheckedIngredient() {
        boolean isChecked = false;
        for (int i = 0; i < ingredientList.size(); i++) {
            if (ingredientList.get(i).isChecked()) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding half up through
     * truncation. For example, 200 dp at density 2.0 gives 400.5, which becomes 400.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Turns the screen from view to edit mode: enables the three inputs, replaces the next button
     * with the save button, and shows the arrows on the editable sections.
     */
    private void enterEditMode() {

        grammageEdit.setEnabled(true);
        breadthEdit.setEnabled(true);

        describeEdit.setEnabled(true);
        describeEdit.setHint("请输入商品的详细描述");
        editMode = true;
        nextLayout.setVisibility(View.GONE);
        saveLayout.setVisibility(View.VISIBLE);

        fabricArrow.setVisibility(View.VISIBLE);
        elementArrow.setVisibility(View.VISIBLE);
        craftArrow.setVisibility(View.VISIBLE);
        styleArrow.setVisibility(View.VISIBLE);
        placeArrow.setVisibility(View.VISIBLE);
        grammageArrow.setVisibility(View.VISIBLE);
        breadthArrow.setVisibility(View.VISIBLE);

    }

    /**
     * Creates the timer, the input method manager, the view references and the popups. It then
     * refills every lookup list from MyApplication.allClassify and binds one adapter per list.
     * Each list is cleared before addAll, so running this again does not duplicate entries. addAll
     * copies references, so the checked flags are set on the very objects the allClassify getters
     * returned.
     */
    private void initViews() {
        timer = new Timer();
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
        editText = (TextView) rootView.findViewById(R.id.tv_edit);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        fabricLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fabric);
        elementLayout = (RelativeLayout) rootView.findViewById(R.id.rl_element);
        craftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_craft);
        styleLayout = (RelativeLayout) rootView.findViewById(R.id.rl_style);
        placeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_place);
        grammageUnitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_grammage_unit);
        breadthUnitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_breadth_unit);
        otherLayout = (RelativeLayout) rootView.findViewById(R.id.rl_other);
        elementContainer = (LinearLayout) rootView.findViewById(R.id.ll_element);
        craftContainer = (LinearLayout) rootView.findViewById(R.id.ll_craft);
        styleContainer = (LinearLayout) rootView.findViewById(R.id.ll_style);
        saveLayout = (LinearLayout) rootView.findViewById(R.id.ll_save);
        nextLayout = (LinearLayout) rootView.findViewById(R.id.ll_next);
        otherContainer = (LinearLayout) rootView.findViewById(R.id.ll_other);
        placeContainer = (LinearLayout) rootView.findViewById(R.id.ll_place);
        fabricArrow = (ImageView) rootView.findViewById(R.id.iv_fabric_xiala);
        elementArrow = (ImageView) rootView.findViewById(R.id.iv_element_xiala);
        craftArrow = (ImageView) rootView.findViewById(R.id.iv_craft_xiala);
        styleArrow = (ImageView) rootView.findViewById(R.id.iv_style_xiala);
        otherArrow = (ImageView) rootView.findViewById(R.id.iv_other_xiala);
        placeArrow = (ImageView) rootView.findViewById(R.id.iv_place_xiala);
        grammageArrow = (ImageView) rootView.findViewById(R.id.iv_grammage_xiala);
        breadthArrow = (ImageView) rootView.findViewById(R.id.iv_breadth_xiala);
        fabricFirstFlow = (MyFlowTagLayout) rootView.findViewById(R.id.flow_fabric_first);
        fabricSecondFlow = (MyFlowTagLayout) rootView.findViewById(R.id.flow_fabric_second);
        fabricThirdFlow = (MyFlowTagLayout) rootView.findViewById(R.id.flow_fabric_third);
        elementList = (MyListView) rootView.findViewById(R.id.lv_element);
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

        placePopView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_place_pop, null);
        elementPopView = getActivity().getLayoutInflater().inflate(R.layout.h_release_fabric_element_pop, null, false);
        // Full-screen, focusable window for the percentage input, so elementEdit can receive
        // typing. Outside touches do not dismiss it, so it closes through the cancel or OK buttons
        // or its own dismiss.
        elementPopup = new PopupWindow(elementPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.MATCH_PARENT, false);
        elementPopup.setBackgroundDrawable(new BitmapDrawable());
        elementPopup.setOutsideTouchable(false);
        elementPopup.setFocusable(true);
        elementPopup.setAnimationStyle(R.style.popwin_anim_fade);
        elementPopup.setOnDismissListener(new PopupDismissListener());
        elementPromptText = (TextView) elementPopView.findViewById(R.id.tv_element);
        cancelText = (TextView) elementPopView.findViewById(R.id.tv_cancel);
        okText = (TextView) elementPopView.findViewById(R.id.tv_ok);
        elementEdit = (EditText) elementPopView.findViewById(R.id.et_element);

        //修改宽度
        setViewWidthDp(thicknessGrid, 200f);
        setViewWidthDp(breathabilityGrid, 200f);
        setViewWidthDp(elasticityGrid, 200f);
        setViewWidthDp(flexibilityGrid, 200f);
        setViewWidthDp(seasonGrid, 270f);
        setViewWidthDp(personGrid, 270f);

        // createPopup ignores its argument and returns a new window, so the result must be
        // assigned back. Every one of these windows wraps placePopView, so only one of them can be
        // on screen at a time.
        grammageUnitPopup = createPopup(grammageUnitPopup);
        seasonPopup = createPopup(seasonPopup);
        breadthUnitPopup = createPopup(breadthUnitPopup);
        placePopup = createPopup(placePopup);
        thicknessPopup = createPopup(thicknessPopup);
        elasticityPopup = createPopup(elasticityPopup);
        flexibilityPopup = createPopup(flexibilityPopup);
        breathabilityPopup = createPopup(breathabilityPopup);
        popList = (ListView) placePopView.findViewById(R.id.lv_pop);
        level1List.clear();
        level1List.addAll(MyApplication.allClassify.getClassification());
        ingredientList.clear();
        ingredientList.addAll(MyApplication.allClassify.getIngredient());
        craftList.clear();
        craftList.addAll(MyApplication.allClassify.getFabric_technology());
        seasonList.clear();
        seasonList.addAll(MyApplication.allClassify.getSeason());
        styleList.clear();
        styleList.addAll(MyApplication.allClassify.getClothstyle());
        crowdList.clear();
        crowdList.addAll(MyApplication.allClassify.getSuitable_crowd());
        placeList.clear();
        placeList.addAll(MyApplication.allClassify.getOrigin_place());
        grammageUnitList.clear();
        grammageUnitList.addAll(MyApplication.allClassify.getWeight_unit());
        breadthUnitList.clear();
        breadthUnitList.addAll(MyApplication.allClassify.getWidth_unit());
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

        // The colour-card choices are built locally rather than taken from allClassify. Index 0
        // and index 1 are the positions that loadFabricData and PopupDismissListener select by
        // number.
        colorCardList.clear();
        ClassificationBean colorCardBean = new ClassificationBean();
        ClassificationBean colorCardFreeBean = new ClassificationBean();
        colorCardBean.setValue("不提供");
        colorCardFreeBean.setValue("免费送");
        colorCardList.add(colorCardBean);
        colorCardList.add(colorCardFreeBean);

        // The three category adapters get the current level lists. loadFabricData later passes
        // them replacement lists through setDataChange.
        fabricInfoAdapter = new ReleaseFabricFabricInfoAdapter(getActivity(), level1List);
        fabricFirstFlow.setAdapter(fabricInfoAdapter);
        secondInfoAdapter = new ReleaseFabricSecondInfoAdapter(getActivity(), level2List);
        fabricSecondFlow.setAdapter(secondInfoAdapter);
        thirdInfoAdapter = new ReleaseFabricThirdInfoAdapter(getActivity(), level3List);
        fabricThirdFlow.setAdapter(thirdInfoAdapter);
        elementAdapter = new EditFabricElementAdapter(getActivity(), ingredientList, elementList);
        elementList.setAdapter(elementAdapter);
        craftAdapter = new ReleaseFabricGVAdapter(getActivity(), craftList);
        craftGrid.setAdapter(craftAdapter);
        seasonAdapter = new ReleaseFabricGVAdapter(getActivity(), seasonList);
        seasonGrid.setAdapter(seasonAdapter);
        styleAdapter = new ReleaseFabricGVAdapter(getActivity(), styleList);
        styleGrid.setAdapter(styleAdapter);
        personAdapter = new ReleaseFabricGVAdapter(getActivity(), crowdList);
        personGrid.setAdapter(personAdapter);
        // The unit adapters are not attached here. The unit header clicks put them onto popList
        // when their popup opens.
        grammageUnitAdapter = new UnitFirstAdapter(getActivity(), grammageUnitList, placePopView);
        breadthUnitAdapter = new UnitFirstAdapter(getActivity(), breadthUnitList, placePopView);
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

    }

    /**
     * Sets the view's width in dp; any failure, such as a parent layout of another type, is caught
     * and printed.
     */
    private void setViewWidthDp(View view, float width) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = dpToPx(getActivity(), width);
            view.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes every collapsible section except "other", which opens, and clears categoryChosen.
     * loadFabricData sets categoryChosen back to true once a fabric is present.
     */
    private void resetLayouts() {
        categoryChosen = false;
        elementExpanded = false;
        craftExpanded = false;
        styleExpanded = false;
        otherExpanded = true;

        placeExpanded = false;
        fabricFirstFlow.setVisibility(View.GONE);
        fabricSecondFlow.setVisibility(View.GONE);
        fabricThirdFlow.setVisibility(View.GONE);
        fabricArrow.setImageResource(R.drawable.h_arrow_right);
        elementContainer.setVisibility(View.GONE);
        elementArrow.setImageResource(R.drawable.h_arrow_down);
        craftContainer.setVisibility(View.GONE);
        craftArrow.setImageResource(R.drawable.h_arrow_down);
        styleContainer.setVisibility(View.GONE);
        styleArrow.setImageResource(R.drawable.h_arrow_down);
        otherContainer.setVisibility(View.VISIBLE);
        otherArrow.setImageResource(R.drawable.h_arrow_up);
        placeContainer.setVisibility(View.GONE);
        placeArrow.setImageResource(R.drawable.h_arrow_down);
    }


    /**
     * 切换大分类项的时候，隐藏其他二级分类项目
     *
     * @param clickType        点击的当前项（2成分 3工艺 5风格 7产地 11其他）
     * @param isAttributeLevel 是否属于一级扩展项
     */
    private void switchSection(int clickType, boolean isAttributeLevel) {
        moreElementExpanded = false;
        allElementLayout.setVisibility(View.GONE);
        moreElementText.setVisibility(View.VISIBLE);
        moreElementArrow.setImageResource(R.drawable.h_arrow_down);
        if (isAttributeLevel) {
            if (clickType != 3)
                craftExpanded = false;
            if (clickType != 5)
                styleExpanded = false;

            craftContainer.setVisibility(View.GONE);
            craftArrow.setImageResource(R.drawable.h_arrow_down);
            styleContainer.setVisibility(View.GONE);
            styleArrow.setImageResource(R.drawable.h_arrow_down);
        } else {
            if (clickType != 2)
                elementExpanded = false;
            if (clickType != 7)
                placeExpanded = false;
            if (clickType != 11)
                otherExpanded = false;

            fabricArrow.setImageResource(R.drawable.h_arrow_right);
            elementContainer.setVisibility(View.GONE);
            elementArrow.setImageResource(R.drawable.h_arrow_down);
            craftContainer.setVisibility(View.GONE);
            craftArrow.setImageResource(R.drawable.h_arrow_down);
            styleContainer.setVisibility(View.GONE);
            styleArrow.setImageResource(R.drawable.h_arrow_down);
            otherContainer.setVisibility(View.GONE);
            otherArrow.setImageResource(R.drawable.h_arrow_down);
            placeContainer.setVisibility(View.GONE);
            placeArrow.setImageResource(R.drawable.h_arrow_down);
        }
    }

    /**
     * 清空用户的所有选择
     */
    public void saveSelections() {
        if (craftList.size() > 0)
            resetCraftSelection();
        if (seasonList.size() > 0)
            resetSeasonSelection();
        if (crowdList.size() > 0)
            resetCrowdSelection();
        if (ingredientList.size() > 0)
            resetElementSelection();
        if (styleList.size() > 0)
            resetStyleSelection();
        if (placeList.size() > 0)
            resetPlaceSelection();
        if (logisticsList.size() > 0)
            resetLogisticsSelection();
        if (colorCardList.size() > 0)
            resetColorCardSelection();
        resetAttributeSelections();
    }

    private void resetCraftSelection() {
        clearSelections(craftList);
        craftAdapter.notifyDataSetChanged();
    }

    private void resetSeasonSelection() {
        clearSelections(seasonList);
        seasonAdapter.notifyDataSetChanged();
    }

    private void resetStyleSelection() {
        clearSelections(styleList);
        styleAdapter.notifyDataSetChanged();
    }

    private void resetCrowdSelection() {
        clearSelections(crowdList);
        personAdapter.notifyDataSetChanged();
    }

    private void resetElementSelection() {
        clearSelections(ingredientList);
        checkedIngredientCount = 0;
        elementAdapter.notifyDataSetChanged();
    }

    private void resetPlaceSelection() {
        clearSelections(placeList);
        placeAdapter.notifyDataSetChanged();
    }

    /**
     * Zeroes percent as well as the checked flag, which only matters for ingredient rows but is
     * applied to every list.
     */
    private void clearSelections(LinkedList<ClassificationBean> linkedList) {
        for (int i = 0; i < linkedList.size(); i++) {
            linkedList.get(i).setChecked(false);
            linkedList.get(i).setPercent(0);
        }
    }

    private void resetLogisticsSelection() {
        clearSelections(logisticsList);
        logisticsAdapter.notifyDataSetChanged();
    }

    private void resetColorCardSelection() {
        clearSelections(colorCardList);
        colorCardAdapter.notifyDataSetChanged();
    }

    /**
     * Also clears the weight and width unit lists, which have no separate reset method.
     */
    private void resetAttributeSelections() {
        clearSelections(thicknessList);
        thicknessAdapter.notifyDataSetChanged();
        clearSelections(elasticityList);
        elasticityAdapter.notifyDataSetChanged();
        clearSelections(flexibilityList);
        flexibilityAdapter.notifyDataSetChanged();
        clearSelections(breathabilityList);
        breathabilityAdapter.notifyDataSetChanged();
        clearSelections(grammageUnitList);
        grammageUnitAdapter.notifyDataSetChanged();
        clearSelections(breadthUnitList);
        breadthUnitAdapter.notifyDataSetChanged();
    }

    /**
     * Closes any of the shared list popups that is showing. elementPopup is not among them; it is
     * closed by its own buttons.
     */
    private void dismissPopups() {
        if (grammageUnitPopup.isShowing()) {
            grammageUnitPopup.dismiss();
        }
        if (seasonPopup.isShowing()) {
            seasonPopup.dismiss();
        }
        if (breadthUnitPopup.isShowing()) {
            breadthUnitPopup.dismiss();
        }
        if (placePopup.isShowing()) {
            placePopup.dismiss();
        }
        if (thicknessPopup.isShowing()) {
            thicknessPopup.dismiss();
        }
        if (elasticityPopup.isShowing()) {
            elasticityPopup.dismiss();
        }
        if (flexibilityPopup.isShowing()) {
            flexibilityPopup.dismiss();
        }
        if (breathabilityPopup.isShowing()) {
            breathabilityPopup.dismiss();
        }
    }

    /**
     * 设置窗口背景的透明度
     */
    public void setWindowAlpha(float val) {
        WindowManager.LayoutParams wpmLayoutParams = getActivity().getWindow().getAttributes();
        wpmLayoutParams.alpha = val;
        getActivity().getWindow().setAttributes(wpmLayoutParams);
    }

    /**
     * Builds a full-width, content-height window around placePopView. It can be dismissed by an
     * outside tap, allows the soft keyboard and resizes for it. The passed-in window is
     * overwritten, so only the returned one is used.
     */
    private PopupWindow createPopup(PopupWindow popupWindow) {

        popupWindow = new PopupWindow(placePopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_fade);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupDismissListener());
        return popupWindow;
    }

    /**
     * 添加poPupWindow消失监听
     * 用于消失时候，恢复背景透明度
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
            if (inputMethodManager.isActive())
                inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getApplicationWindowToken(), 0); //隐藏软键盘
            try {
                if (colorCardChanged) {
                    selectItem(colorCardList, 0, colorCardAdapter, true);
                    colorCardChanged = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        saveSelections();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (scrollView != null)
                scrollView.scrollTo(0, 0);

            FabricCategoryBean categoryBean = EditFabricActivity.category;
            if (categoryBean.isFinish()) {
                categoryChosen = true;
                categoryId = categoryBean.getCategoryId();
                classificationId = categoryBean.getClassificationId();
                String categoryPath = categoryBean.getCategory() + ">" + categoryBean.getClassification();

                if (categoryBean.getSubClassification() != null && categoryBean.getSubClassification().length() > 0) {
                    subClassificationId = categoryBean.getSubClassificationId();
                    categoryPath = categoryPath + ">" + categoryBean.getSubClassification();
                } else {
                    subClassificationId = 0;
                }
                categoryText.setText(categoryPath);

            }
        }
    }

    /**
     * 更新选中成分的回显
     */
    private void updateIngredientText() {
        textBuilder.setLength(0);
        for (int i = 0; i < ingredientList.size(); i++) {
            if (ingredientList.get(i).isChecked()) {
                if (ingredientList.get(i).getPercent() > 0) {
                    textBuilder.append(ingredientList.get(i).getValue() + ingredientList.get(i).getPercent() + "%、");
                } else {
                    textBuilder.append(ingredientList.get(i).getValue() + "、");
                }

            }
        }
        int length = textBuilder.length();
        if (length > 1)
            elementText.setText(textBuilder.substring(0, length - 1));
        else
            elementText.setText("");
    }
}
