/*
 * Shows a read-only summary of one fabric and lets the user delete it or go on to edit it.
 * showFabricInfo copies the shared EditFabricFragment.fabricDetail into the field fabric and
 * writes each attribute into its TextView. List attributes are joined with 、 through one reused
 * StringBuffer, and empty ones show 暂无. The delete button opens a confirmation dialog, then sends
 * a DELETE request for EditFabricActivity.spuId; on server code 0 it broadcasts deleteSuccess and
 * finishes that activity. The edit button reports onAction(true, 1) to the host, and views are
 * bound in onActivityCreated, which must run before showFabricInfo is called.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyFabricListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import org.json.JSONObject;

/**
 * 面料详情页面
 */
@SuppressLint("ValidFragment")
public class EditFabricLookInfoFragment extends Fragment {

    /**
     * Inflated in onCreateView and searched by initViews for every child view, so the view fields
     * are only usable after onActivityCreated.
     */
    private View rootView;
    private TextView deleteText;
    private TextView editText;
    private TextView categoryText, elementText, grammageText, breadthText,
            placeText, cardText, logisticsText, craftText, styleText, seasonText,
            personText, thicknessText, elasticityText, flexibilityText, breathabilityText, memoText;
    private RelativeLayout memoLayout;
    /**
     * Starts as an empty bean but is replaced by the shared EditFabricFragment.fabricDetail each
     * time showFabricInfo runs, and may then be null.
     */
    private MyFabricListBean fabric = new MyFabricListBean();
    /**
     * One buffer shared by all the list-joining helpers; each resets it with setLength(0) before
     * appending and copies the text out with toString before the next helper reuses it.
     */
    private StringBuffer textBuffer = new StringBuffer();

    /**
     * Set only by the one-argument constructor; it stays null when the fragment is built with the
     * empty constructor, which is why the edit click checks it.
     */
    private ActionListener listener;

    /**
     * Callback to the host; this fragment only calls it from the edit button, always with isNext
     * true and skuPosition 1.
     */
    public interface ActionListener {
        void onAction(boolean isNext, int skuPosition);
    }

    /**
     * No-argument constructor the framework uses when it re-creates the fragment; such an instance
     * has no listener.
     */
    public EditFabricLookInfoFragment() {
    }

    /**
     * This constructor is why the ValidFragment lint check is suppressed, since the framework
     * cannot call it on re-creation.
     */
    public EditFabricLookInfoFragment(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.h_edit_fabric_lookinfo_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, and listeners are attached afterwards
        // because they use the bound TextViews.
        initViews();
        setListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
        editText = (TextView) rootView.findViewById(R.id.tv_edit);
        categoryText = (TextView) rootView.findViewById(R.id.tv_choice_category);
        elementText = (TextView) rootView.findViewById(R.id.tv_choice_element);
        grammageText = (TextView) rootView.findViewById(R.id.tv_choice_grammage);
        breadthText = (TextView) rootView.findViewById(R.id.tv_choice_breadth);
        placeText = (TextView) rootView.findViewById(R.id.tv_choice_place);
        cardText = (TextView) rootView.findViewById(R.id.tv_choice_card);
        logisticsText = (TextView) rootView.findViewById(R.id.tv_choice_logistics);
        craftText = (TextView) rootView.findViewById(R.id.tv_choice_craft);
        styleText = (TextView) rootView.findViewById(R.id.tv_choice_style);
        seasonText = (TextView) rootView.findViewById(R.id.tv_choice_season);
        personText = (TextView) rootView.findViewById(R.id.tv_choice_person);
        thicknessText = (TextView) rootView.findViewById(R.id.tv_choice_thickness);
        elasticityText = (TextView) rootView.findViewById(R.id.tv_choice_elasticity);
        flexibilityText = (TextView) rootView.findViewById(R.id.tv_choice_flexiblility);
        breathabilityText = (TextView) rootView.findViewById(R.id.tv_choice_breathability);
        memoText = (TextView) rootView.findViewById(R.id.tv_memo);
        memoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_memo);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        // Asks for confirmation first because the delete removes every style of this fabric.
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(getActivity());
                CommonDialog dialog = builder.setMessage("删除后所有此面料款式都将删除,确定吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request only starts here; its result arrives later in the
                                // network callback, after the dialog has closed.
                                deleteFabric();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // Stops a touch outside the dialog from dismissing it, so the user answers with
                // one of the buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the fragment came from the empty constructor; the click then does
                // nothing.
                if (listener != null) {
                    listener.onAction(true, 1);
                }
            }
        });
    }

    /**
     * 删除此spuId
     */
    private void deleteFabric() {
        // The account id goes on the request as the user id, and the fabric to delete is the
        // static EditFabricActivity.spuId appended as the id query parameter.
        String userId = CommonUtils.getAccountId();
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("https://api.fabricshop.example/v2/fabric/delete?id=" + EditFabricActivity.spuId);
        bean.setUserId(userId);

        NetworkRequest request = new NetworkRequest(getActivity());
        request.delete(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int code) {
                try {
                    // Only HTTP 200 with a non-empty body is parsed; any other status or an empty
                    // body shows the failure toast, while a 200 whose JSON code isn't 0 shows
                    // nothing.
                    if (200 == code && !str.isEmpty()) {
                        JSONObject object = new JSONObject(str);
                        // getInt throws if code is missing or not numeric; that exception is
                        // caught below and only printed.
                        if (object.getInt("code") == 0) {
                            Toast.makeText(getActivity(), "删除面料成功", Toast.LENGTH_SHORT).show();
                            // Skips the broadcast and finish when the editing activity is already
                            // closing.
                            if (!EditFabricActivity.activity.isFinishing()) {
                                // The broadcast carries deleteSuccess true under an action string
                                // named after EditFabricTypeFragment and is sent before the
                                // activity is finished.
                                Intent intent = new Intent("com.torleza.uliaobao.Fragment.EditFabricTypeFragment");
                                intent.putExtra("deleteSuccess", true);
                                getActivity().sendBroadcast(intent);
                                EditFabricActivity.activity.finish();
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "删除面料失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // JSON errors, and a null body reaching isEmpty, end up here with no message
                    // shown to the user.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 展示面料信息
     */
    public void showFabricInfo() {
        // Callers should invoke this after onActivityCreated; before that the TextView fields are
        // null and the resulting exception is caught and ignored.
        try {
            // Reads the shared detail bean on each call, so it shows whatever EditFabricFragment
            // last stored; a null bean leaves every view unchanged.
            fabric = EditFabricFragment.fabricDetail;
            if (fabric != null) {
                // Each helper writes its own TextView; an exception in any of them, such as from a
                // null list, stops every later field from being filled.
                setCategory();
                setIngredients();
                // Value and unit name are joined with no separator, e.g. a weight of 200 with unit
                // g gives 200g.
                grammageText.setText(fabric.getFabricWeight() + fabric.getFabricWeightUnitName());
                breadthText.setText(fabric.getFabricWidth() + fabric.getFabricWidthUnitName());
                placeText.setText(fabric.getOriginPlaceName());
                // Only the exact string 1 means a free colour card; any other value, null
                // included, shows 不提供.
                if ("1".equals(fabric.getIsColorCard())) {
                    cardText.setText("免费送");
                } else {
                    cardText.setText("不提供");
                }
                logisticsText.setText(fabric.getLogisticsFeeName());

                setFabricTechnologies();
                setSuitableStyles();
                setSeasons();
                setSuitableCrowds();
                // Each optional attribute shows 暂无 when its name is null or empty.
                if (fabric.getThicknessName() != null && fabric.getThicknessName().length() > 0) {
                    thicknessText.setText(fabric.getThicknessName() + "");
                } else {
                    thicknessText.setText("暂无");
                }

                if (fabric.getElasticityName() != null && fabric.getElasticityName().length() > 0) {
                    elasticityText.setText(fabric.getElasticityName() + "");
                } else {
                    elasticityText.setText("暂无");
                }

                if (fabric.getFlexibilityName() != null && fabric.getFlexibilityName().length() > 0) {
                    flexibilityText.setText(fabric.getFlexibilityName() + "");
                } else {
                    flexibilityText.setText("暂无");
                }

                if (fabric.getBreathabilityName() != null && fabric.getBreathabilityName().length() > 0) {
                    breathabilityText.setText(fabric.getBreathabilityName() + "");
                } else {
                    breathabilityText.setText("暂无");
                }

                // The memo row is hidden entirely instead of showing 暂无.
                if (fabric.getMemo() != null && fabric.getMemo().length() > 0) {
                    memoLayout.setVisibility(View.VISIBLE);
                    memoText.setText(fabric.getMemo() + "");
                } else {
                    memoLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置适用人群
     */
    private void setSuitableCrowds() {
        // Names are joined with 、 in list order, e.g. A, B, C gives A、B、C; an empty list shows 暂无,
        // and a null list throws into the catch in showFabricInfo.
        if (fabric.getSuitableCrowds().size() > 0) {
            textBuffer.setLength(0);
            for (int i = 0; i < fabric.getSuitableCrowds().size(); i++) {
                if (i == 0) {
                    textBuffer.append(fabric.getSuitableCrowds().get(0).getName());
                } else {
                    textBuffer.append("、" + fabric.getSuitableCrowds().get(i).getName());
                }
            }
            personText.setText(textBuffer.toString());
        } else {
            personText.setText("暂无");
        }
    }

    /**
     * 设置适合季节
     */
    private void setSeasons() {
        // Same joining rule as setSuitableCrowds, applied to the season names.
        if (fabric.getSeasons().size() > 0) {
            textBuffer.setLength(0);
            for (int i = 0; i < fabric.getSeasons().size(); i++) {
                if (i == 0) {
                    textBuffer.append(fabric.getSeasons().get(0).getName());
                } else {
                    textBuffer.append("、" + fabric.getSeasons().get(i).getName());
                }
            }
            seasonText.setText(textBuffer.toString());
        } else {
            seasonText.setText("暂无");
        }
    }

    /**
     * 设置面料工艺
     */
    private void setFabricTechnologies() {
        // Same joining rule as setSuitableCrowds, applied to the craft names.
        if (fabric.getFabricTechnologies().size() > 0) {
            textBuffer.setLength(0);
            for (int i = 0; i < fabric.getFabricTechnologies().size(); i++) {
                if (i == 0) {
                    textBuffer.append(fabric.getFabricTechnologies().get(0).getName());
                } else {
                    textBuffer.append("、" + fabric.getFabricTechnologies().get(i).getName());
                }
            }
            craftText.setText(textBuffer.toString());
        } else {
            craftText.setText("暂无");
        }
    }

    /**
     * 设置适合风格
     */
    private void setSuitableStyles() {
        // Same joining rule as setSuitableCrowds, applied to the style names.
        if (fabric.getSuitableStyles().size() > 0) {
            textBuffer.setLength(0);
            for (int i = 0; i < fabric.getSuitableStyles().size(); i++) {
                if (i == 0) {
                    textBuffer.append(fabric.getSuitableStyles().get(0).getName());
                } else {
                    textBuffer.append("、" + fabric.getSuitableStyles().get(i).getName());
                }
            }
            styleText.setText(textBuffer.toString());
        } else {
            styleText.setText("暂无");
        }
    }

    /**
     * 设置面料成分
     */
    private void setIngredients() {
        // Here the buffer is cleared before the size check; the empty case still shows 暂无 and
        // never reads it.
        textBuffer.setLength(0);
        if (fabric.getIngredients().size() > 0) {
            for (int i = 0; i < fabric.getIngredients().size(); i++) {
                if (i == 0) {
                    // A percentage is appended only when value is above 0, e.g. Cotton with 60 and
                    // Spandex with 0 give Cotton60%、Spandex.
                    if (fabric.getIngredients().get(i).getValue() > 0) {
                        textBuffer.append(fabric.getIngredients().get(i).getName() + fabric.getIngredients().get(i).getValue() + "%");
                    } else {
                        textBuffer.append(fabric.getIngredients().get(i).getName());
                    }
                } else {
                    if (fabric.getIngredients().get(i).getValue() > 0) {
                        textBuffer.append("、" + fabric.getIngredients().get(i).getName() + fabric.getIngredients().get(i).getValue() + "%");
                    } else {
                        textBuffer.append("、" + fabric.getIngredients().get(i).getName());
                    }
                }
            }
            elementText.setText(textBuffer.toString());
        } else {
            elementText.setText("暂无");
        }
    }

    /**
     * 设置面料分类
     */
    private void setCategory() {
        // Builds category-classification-sub, dropping the third part when the sub-classification
        // name is null or empty, e.g. A, B and an empty name give A-B.
        String categoryName = fabric.getCategoryName();
        String classificationName = fabric.getClassificationName();
        String subClassificationName = fabric.getSubClassificationName();
        if (subClassificationName != null && subClassificationName.length() > 0) {
            categoryText.setText(categoryName + "-" + classificationName + "-" + subClassificationName);
        } else {
            categoryText.setText(categoryName + "-" + classificationName);
        }
    }
}
