/*
 * Shows the buy-request categories from MyApplication.allClassify in a grid and lets the user pick
 * exactly one. initViews copies the category list, builds the grid adapter and, when a
 * categoryName extra is present, pre-checks the matching entry. A grid tap then checks only the
 * tapped entry, returns its name and id as the result with RESULT_OK, and closes the screen. The
 * checked flag lives on the FenLeiLevel2 objects themselves and the adapter reads it on each
 * redraw, so every flag change is followed by notifyDataSetChanged, and onDestroy clears all flags
 * again.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

/**
 * 求购分类选择
 */
public class BuyChoiceCategory extends BaseActivity {
    private RelativeLayout backLayout;
    private GridView categoryGrid;
    /**
     * addAll copies references, so setIsChecked calls here change the same FenLeiLevel2 objects
     * that getCategory handed over; resetChecked in onDestroy clears those flags again.
     */
    private LinkedList<FenLeiLevel2> categories = new LinkedList<FenLeiLevel2>();
    private CategoryAdapter adapter;
    private Intent resultIntent;

    @Override
    protected int getLayoutId() {
        return R.layout.h_buy_choice_category_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        categoryGrid = (GridView) findViewById(R.id.gv_category);
        categories.clear();
        categories.addAll(MyApplication.allClassify.getCategory());
        adapter = new CategoryAdapter();
        categoryGrid.setAdapter(adapter);
        // A categoryName extra marks an earlier choice; without it every entry keeps whatever
        // checked flag it already had.
        if (getIntent()!= null && getIntent().getStringExtra("categoryName") != null) {//判断是否第二次进入分类页面
            String categoryName = getIntent().getStringExtra("categoryName");
            // Stops at the first name match, so entries before it are unchecked and entries after
            // it keep their old flag. With names [A, B, C] and extra "B", A is set false, B true,
            // and C is not touched; with no match all three become false.
            for (int i = 0; i < categories.size(); i++) {
                if (categoryName.equals(categories.get(i).getValue())){//按照传过来的分类名称与分类集合中的名称比较，相等则选中，否则不选中
                    categories.get(i).setIsChecked(true);
                    break;
                } else {
                    categories.get(i).setIsChecked(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        setListeners();
    }

    /**
     * 顶部点击返回的响应方法，选择分类的响应方法
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Checks only the tapped index i and unchecks every other entry, so exactly one
                // entry is checked when the result is sent.
                for (int j = 0; j < categories.size(); j++) {
                    if (i == j) {
                        categories.get(i).setIsChecked(true);
                    } else {
                        categories.get(j).setIsChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                resultIntent = new Intent();
                resultIntent.putExtra("categoryName",categories.get(i).getValue());
                // The id goes out in its string form, so the caller reads an id of 5 back with
                // getStringExtra as "5".
                resultIntent.putExtra("classifyId", categories.get(i).getId() + "");
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 没有展现消息则把红圆取消
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.rl_message));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unchecks every category object so that a flag set on this screen does not stay on the
        // FenLeiLevel2 objects after it closes.
        resetChecked(categories);
    }

    /**
     * 重置标签列表中的选中
     */
    private void resetChecked(LinkedList<FenLeiLevel2> categories) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setIsChecked(false);
        }
    }

    /**
     * 适配器
     */
    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions, and the grid listener also uses the position i directly as
            // the index into categories.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a cell only when the grid has no recycled view. A recycled cell reuses the
            // ViewHolder stored in its tag and may still show an earlier category, so every field
            // is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(BuyChoiceCategory.this).inflate(R.layout.h_buy_choice_category_gv_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (categories != null && categories.size() > 0) {
                FenLeiLevel2 category = categories.get(position);
                if (category != null) {
                    viewHolder.nameText.setText(category.getValue());
                    // Both branches set the text colour, the icon visibility and the background,
                    // so a recycled cell never keeps the other state's styling.
                    if (category.isChecked()) {//如果被选择，则字体颜色框框颜色变红，否则恢复
                        viewHolder.nameText.setTextColor(getResources().getColor(R.color.textcolor));
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                        viewHolder.categoryLayout.setBackgroundResource(R.drawable.h_hollow_no_corner_shape);
                    } else {
                        viewHolder.nameText.setTextColor(getResources().getColor(R.color.text_default));
                        viewHolder.iconView.setVisibility(View.GONE);
                        viewHolder.categoryLayout.setBackgroundResource(R.drawable.h_hollow_no_corner_gray_shape);
                    }
                }
            }
            return convertView;
        }

        /**
         * 列表项的View持有者
         */
        class ViewHolder {
            private RelativeLayout categoryLayout;
            private TextView nameText;
            private ImageView iconView;

            public ViewHolder(View mView) {
                categoryLayout = (RelativeLayout) mView.findViewById(R.id.rl_category);
                nameText = (TextView) mView.findViewById(R.id.tv_category_name);
                iconView = (ImageView) mView.findViewById(R.id.iv);
            }
        }
    }
}
