/*
 * Backs a view pager with a caller-supplied list of fragments, casting each element to Fragment
 * when the pager asks for it, and logs each position as the pager instantiates it.
 */
package com.torleza.uliaobao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;

public class MainActivityAdapter<T> extends FragmentPagerAdapter {
	private ArrayList<T> fragments;

	public MainActivityAdapter(android.support.v4.app.FragmentManager fm,ArrayList<T> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// An element that is not a Fragment throws ClassCastException here.
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ToastUtil.log("fragmentposition","position = "+position);
		return super.instantiateItem(container, position);
	}
	
}
