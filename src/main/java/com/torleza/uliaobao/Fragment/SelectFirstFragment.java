/*
 * Shows a two-level fabric category picker: a list of level-2 categories taken from
 * MyApplication.allClassify, and a grid with the children of whichever one is checked.
 * onActivityCreated runs initViews, setListeners and loadData in that order, because loadData
 * writes to the title view and both click handlers use the lists and adapters that loadData
 * creates. A list tap swaps the grid contents and, when the category has no children, ends the
 * selection; a grid tap always ends it. Ending writes the working list back into the global
 * category list, calls the listener if one was given, and sets SelectActivity.isFromCategory to
 * true.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Main.AppStartActivity;
import com.torleza.uliaobao.Adapter.SelectFragmentImgAdapter;
import com.torleza.uliaobao.Adapter.SelectFragmentTVAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * abstract:选择作品面料分类的第一级页面
 *
 */
@SuppressLint("ValidFragment")
public class SelectFirstFragment extends Fragment {
    // 面料分类的第一级view
    private View rootView;
    // 面料第1级
    private PullToRefreshListView firstListView;
    // 面料第2级
    private PullToRefreshGridView secondGridView;
    // 面料第2级的对应标题
    private TextView secondTitleView;
    // 当前选中第几级
    private int selectedLevel = 0;
    // 当前选中的面料分类ID
    private int selectedId;
    // 第2级面料分类集合
    LinkedList<FenLeiLevel2> level2List;
    /**
     * Children of the checked level-2 item. imgAdapter is built over this same instance, so list
     * clicks clear and refill it instead of replacing it.
     */
    private LinkedList<FenLeiLevel3> level3List;
    // 第2级集合的适配器
    SelectFragmentImgAdapter imgAdapter;
    SelectFragmentTVAdapter tvAdapter;
    /**
     * Set only through the one-argument constructor; every call is null-checked, so a fragment
     * built with the no-argument constructor just reports nothing.
     */
    private CategorySelectListener listener;

    /**
     * 监听面料分类的变化
     *
     */
    public interface CategorySelectListener {
        /**
         * 监听面料分类的选中改变
         *
         * @param level
         *            当前选中的等级
         * @param selectId
         *            当前选中的面料分类ID
         */
        void onSelected(int level, int selectId, int pid, String name);
    }

    /**
     * Android recreates fragments through a public no-argument constructor, which leaves listener
     * null.
     */
    public SelectFirstFragment() {

    }

    public SelectFirstFragment(CategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_frabic_class, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 初始化控件
        initViews();
        // 初始化监听器
        setListeners();
        // 获取面料分类数据
        loadData();
    }

    private void initViews() {
        // 面料第1级
        firstListView = (PullToRefreshListView) rootView.findViewById(R.id.select_first_frabic).findViewById(R.id.listview);
        // Pull gestures are switched off on both views, so they act as a plain list and grid.
        firstListView.setMode(Mode.DISABLED);
        // 面料第2级
        secondGridView = (PullToRefreshGridView) rootView.findViewById(R.id.select_second_frabic).findViewById(R.id.grid_view);
        secondGridView.setMode(Mode.DISABLED);
        // 面料第2级对应的标题
        secondTitleView = (TextView) rootView.findViewById(R.id.select_second_tv);
    }

    /**
     * 获取面料分类的数据
     */
    public void loadData() {
        // Without loaded categories the user is told and AppStartActivity.loadDataDictionary is
        // called; no adapters are created, so the views stay empty until loadData succeeds later.
        if (MyApplication.allClassify.getCategory() == null) {
            ToastUtil.showToast(getActivity(), "未获取数据！");
            AppStartActivity.loadDataDictionary(getActivity());
        } else {
            level2List = new LinkedList<FenLeiLevel2>();
            level3List = new LinkedList<FenLeiLevel3>();
            try {
                // If copying throws, the stack trace is printed and level2List stays the empty
                // list made above, so the size check below skips all setup.
                level2List = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            if (level2List.size() > 0) {
                // 设置面料的第2集合
                // 获取面料的第3集合
                if (level2List.get(0).getChildren() != null)
                    level3List.addAll(level2List.get(0).getChildren());
                // Every load starts with only the first category checked, and its id, level and
                // name shown as the current selection.
                for (int i = 0; i < level2List.size(); i++) {
                    level2List.get(i).setIsChecked(false);
                }
                level2List.get(0).setIsChecked(true);
                FenLeiLevel2 fenLeiLevel2 = level2List.get(0);
                selectedLevel = fenLeiLevel2.getLevel();
                selectedId = fenLeiLevel2.getId();
                fenLeiLevel2.setIsChecked(true);
                level2List.set(0, fenLeiLevel2);
                secondTitleView.setText(fenLeiLevel2.getValue());

                imgAdapter = new SelectFragmentImgAdapter(getActivity(), this.level3List);
                tvAdapter = new SelectFragmentTVAdapter(getActivity(), level2List);
                firstListView.setAdapter(tvAdapter);
                secondGridView.setAdapter(imgAdapter);
            }
        }
    }

    /**
     * 设置控件的监听
     */
    private void setListeners() {
        // 当面料第1级的item被选中
        firstListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < level2List.size(); i++) {
                    level2List.get(i).setIsChecked(false);
                }
                // The list view's click positions run one ahead of level2List, so position - 1 is
                // used: tapping the first row gives position 1 and index 0. The grid handler below
                // indexes level3List with position directly.
                level2List.get(position - 1).setIsChecked(true);
                secondTitleView.setText(level2List.get(position - 1).getValue());

                tvAdapter.setDataChange(level2List);
                // level3List holds the same child objects as level2List, so check flags set on
                // them later are also seen through level2List.
                level3List.clear();
                if (level2List.get(position - 1).getChildren() != null)
                    level3List.addAll(level2List.get(position - 1).getChildren());
                imgAdapter.setDataChange(level3List);

                selectedId = level2List.get(position - 1).getId();
                selectedLevel = level2List.get(position - 1).getLevel();
                // 没有第3级
                if (level3List.size() <= 0) {
                    // Only a category without children finishes the selection from the list. The
                    // global category list is refilled with level2List, carrying the new check
                    // flags, and the listener gets 0 and an empty string for its last two
                    // arguments.
                    MyApplication.allClassify.getCategory().clear();
                    MyApplication.allClassify.getCategory().addAll(level2List);
                    if (listener != null)
                        listener.onSelected(selectedLevel, selectedId, 0, "");
                    SelectActivity.isFromCategory = true;
                }
            }
        });
        // 当面料第2级的item被选中
        secondGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int j = 0; j < level3List.size(); j++) {
                    level3List.get(j).setIsChecked(false);
                }
                // Because level3List shares its items with level2List's children, the check set
                // just after this write-back still shows in the global list.
                MyApplication.allClassify.getCategory().clear();
                MyApplication.allClassify.getCategory().addAll(level2List);
                level3List.get(position).setIsChecked(true);
                HashMap<String, String> myMap = new HashMap<String, String>();
                // Reports the tapped child's id as a string under the des_type analytics event.
                myMap.put("type_id", level3List.get(position).getId() + "");
                AnalyticsHelper.onEventWithParams(getActivity(), "des_type", myMap);
                // The level-2 level and id are passed first, then the tapped child's level and its
                // id as a string.
                if (listener != null)
                    listener.onSelected(selectedLevel, selectedId, level3List.get(position).getLevel(), level3List.get(position).getId()
                            + "");
                SelectActivity.isFromCategory = true;
            }
        });
    }

}
