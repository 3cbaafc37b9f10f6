/*
 * Lists the children of a chosen first-level category and records the tapped subcategory into the
 * shared FabricCategoryBean. The list is loaded each time the fragment becomes visible, and the
 * type string picks the parent. For "release" and "edit" the parent's position comes from a static
 * field of the matching activity; any other value uses the first category. A tap either passes the
 * row on for a third level or, when the item has no children, marks the bean finished.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Adapter.ReleaseFabricCategory2Adapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

@SuppressLint("ValidFragment")
public class ReleaseFabricSecondLevelCategoryFragment extends Fragment {
    private View rootView;
    private TextView titleView;
    private ListView listView;
    private ReleaseFabricCategory2Adapter adapter;
    /**
     * Replaced by the parent's own children list on each load rather than copied. The adapter and
     * the click handler both read whichever list was loaded last.
     */
    private LinkedList<FenLeiLevel2> subCategoryList = new LinkedList<FenLeiLevel2>();
    String type = null;
    FabricCategoryBean categoryBean;
    private SecondLevelCategorySelectListener listener;

    public interface SecondLevelCategorySelectListener {
        void onCategorySelected(boolean select,int item);
    }

    /**
     * type must not be null, since loadSubCategories calls equals on it.
     */
    public ReleaseFabricSecondLevelCategoryFragment(String type,FabricCategoryBean categoryBean, SecondLevelCategorySelectListener listener) {
        this.type = type;
        this.categoryBean = categoryBean;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.h_release_first_category_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setListeners();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An item with children keeps the bean unfinished and passes its row position on
                // so the next level can be chosen.
                if (subCategoryList.get(position).getChildren().size() > 0) {
                    categoryBean.setIsFinish(false);
                    categoryBean.setClassification(subCategoryList.get(position).getValue());
                    categoryBean.setClassificationId(subCategoryList.get(position).getId());
                    listener.onCategorySelected(true, position);
                } else {
                    // 没有子集
                    categoryBean.setIsFinish(true);
                    categoryBean.setClassification(subCategoryList.get(position).getValue());
                    categoryBean.setClassificationId(subCategoryList.get(position).getId());
                    // With no children, the third-level fields are reset to an empty name and id
                    // 0, and the position -1 tells the listener there is no further level.
                    categoryBean.setSubClassification("");
                    categoryBean.setSubClassificationId(0);
                    listener.onCategorySelected(true, -1);
                }
            }
        });

    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(R.id.tv_one_level_category);
        listView = (ListView) rootView.findViewById(R.id.lv_one_level_category);
        adapter = new ReleaseFabricCategory2Adapter(getActivity(), subCategoryList);
        listView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loadSubCategories uses adapter and titleView, so it relies on this hint arriving after
        // onActivityCreated has built them.
        if (isVisibleToUser) {
            loadSubCategories();
        }
    }

    private void loadSubCategories() {
        if (type.equals("release")) {
            subCategoryList = MyApplication.allClassify.getClassification().get(ReleaseFabricActivity.firstLevelIndex).getChildren();
        } else if (type.equals("edit")) {
            // EditFabricActivity.firstCategoryId is used here as a list position, not looked up as
            // an id.
            subCategoryList = MyApplication.allClassify.getClassification().get(EditFabricActivity.firstCategoryId).getChildren();
        } else {
            subCategoryList = MyApplication.allClassify.getClassification().get(0).getChildren();
        }
        adapter.setDataChange(subCategoryList);
        // The title shows the first-level name already stored in the bean, followed by a prompt to
        // pick a second-level category.
        titleView.setText(categoryBean.getCategory() + ">" + "请选择二级分类");
    }
}
