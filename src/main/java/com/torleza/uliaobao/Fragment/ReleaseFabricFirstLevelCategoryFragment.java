/*
 * Lists the first-level fabric categories and records the tapped one into a FabricCategoryBean
 * shared with the caller. The list is copied from MyApplication.allClassify each time the views
 * are built. A tap writes the category name and id into the bean, marks it unfinished and passes
 * the row position to the listener.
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

import com.torleza.uliaobao.Adapter.ReleaseFabricCategoryAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.FabricCategoryBean;
import com.torleza.uliaobao.Bean.FenLeiLevel1;
import com.torleza.uliaobao.R;

import java.util.LinkedList;

@SuppressLint("ValidFragment")
public class ReleaseFabricFirstLevelCategoryFragment extends Fragment {

	private View rootView;
	private TextView titleView;
	private ListView listView;
	ReleaseFabricCategoryAdapter adapter;
	/**
	 * Refilled from MyApplication.allClassify each time views are built. The adapter holds this
	 * same instance.
	 */
	public LinkedList<FenLeiLevel1> categoryList = new LinkedList<FenLeiLevel1>();

	FabricCategoryBean categoryBean;
	private FirstLevelCategorySelectListener listener;

	public ReleaseFabricFirstLevelCategoryFragment(FabricCategoryBean categoryBean,
        FirstLevelCategorySelectListener listener) {
		this.categoryBean = categoryBean;
		this.listener = listener;
	}

	/**
	 * This fragment always passes true for select; index is the tapped row.
	 */
	public interface FirstLevelCategorySelectListener {
		void onCategorySelected(boolean select,int index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.h_release_first_category_fragment,
				null);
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
				// The list has no header view, so position indexes categoryList directly. The
				// caller learns the choice from the bean fields set here together with the index.
				categoryBean.setIsFinish(false);
				categoryBean.setCategory(categoryList.get(position).getValue());
				categoryBean.setCategoryId(categoryList.get(position).getId());
				listener.onCategorySelected(true, position);
			}
		});

	}

	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.tv_one_level_category);
		listView = (ListView) rootView.findViewById(R.id.lv_one_level_category);
		categoryList.clear();
		categoryList.addAll(MyApplication.allClassify.getClassification());
		adapter = new ReleaseFabricCategoryAdapter(getActivity(), categoryList);
		listView.setAdapter(adapter);
	}

}
