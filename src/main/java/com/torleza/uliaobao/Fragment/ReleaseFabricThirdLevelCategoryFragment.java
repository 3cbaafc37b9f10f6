/*
 * A fragment lists the third-level categories beneath an already chosen first- and second-level
 * category and records the one the user taps. Each time it becomes visible, loadItems picks the
 * child list from MyApplication.allClassify. The index pair it uses depends on mode: static
 * indexes from ReleaseFabricActivity for "release", from EditFabricActivity for "edit", and 0,0
 * otherwise. A tap writes the item's value and id into the caller's FabricCategoryBean, marks it
 * finished and calls the listener, so the caller reads the result from the bean it passed in.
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
import com.torleza.uliaobao.Adapter.ReleaseFabricCategory3Adapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * mode, category and listener reach the fragment only through this constructor, which is why the
 * ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class ReleaseFabricThirdLevelCategoryFragment extends Fragment {

    private ListView listView;
    private TextView titleText;
    private OnCategorySelectedListener listener;
    private View rootView;
    /**
     * loadItems swaps this reference for the list taken from allClassify instead of refilling it,
     * so the click handler indexes whichever list was loaded last.
     */
    private LinkedList<FenLeiLevel3> items = new LinkedList<>();
    private ReleaseFabricCategory3Adapter adapter;
    String mode;
    /**
     * The caller owns this bean; the click handler mutates it in place rather than returning a
     * copy.
     */
    FabricCategoryBean category;

    public ReleaseFabricThirdLevelCategoryFragment(String mode, FabricCategoryBean category, OnCategorySelectedListener listener) {
        this.mode=mode;
        this.category=category;
        this.listener=listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first-level layout is reused; initViews looks up its title and list by their
        // one-level ids.
        rootView = inflater.inflate(R.layout.h_release_first_category_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        setItemClickListener();
    }

    /**
     * 设置listView的监听
     */
    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag, name and id are all set before onSelected fires, so the listener can
                // read a complete selection from the bean.
                category.setIsFinish(true);
                category.setSubClassification(items.get(position).getValue());
                category.setSubClassificationId(items.get(position).getId());
                listener.onSelected(true);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleText = (TextView) rootView.findViewById(R.id.tv_one_level_category);
        listView = (ListView) rootView.findViewById(R.id.lv_one_level_category);
        // This placeholder title stays only until loadItems replaces it with the breadcrumb.
        titleText.setText("选择三级分类");
        adapter = new ReleaseFabricCategory3Adapter(getActivity(), items);
        listView.setAdapter(adapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reloaded every time the page becomes visible, so a change to the upper-level
        // choice shows up on return. loadItems relies on adapter and titleText, which initViews
        // sets.
        if (isVisibleToUser) {
            loadItems();
        }
    }

    /**
     * 加载数据
     */
    private void loadItems() {
        // For example, in "release" mode with firstLevelIndex 2 and secondLevelIndex 1, the list
        // is the children of child 1 of classification 2.
        if(mode.equals("release")){
            items = MyApplication.allClassify.getClassification().get(ReleaseFabricActivity.firstLevelIndex)
                    .getChildren().get(ReleaseFabricActivity.secondLevelIndex).getChildren();
            adapter.setDataChange(items);
            // With category "A" and classification "B", the title reads "A>B>请选择三级分类".
            titleText.setText(category.getCategory()+">"+category.getClassification()+">请选择三级分类");
        }else if(mode.equals("edit")){
            items = MyApplication.allClassify.getClassification().get(EditFabricActivity.firstCategoryId)
                    .getChildren().get(EditFabricActivity.secondCategoryId).getChildren();
            adapter.setDataChange(items);
            titleText.setText(category.getCategory()+">"+category.getClassification()+">请选择三级分类");
        }else{
            items = MyApplication.allClassify.getClassification().get(0)
                    .getChildren().get(0).getChildren();
            adapter.setDataChange(items);
            titleText.setText(category.getCategory()+">"+category.getClassification()+">请选择三级分类");
        }

    }

    /**
     * 回调接口
     */
    public interface OnCategorySelectedListener {
        void onSelected(boolean isSelected);
    }
}
