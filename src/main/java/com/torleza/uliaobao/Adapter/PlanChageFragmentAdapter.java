/*
 * Pages through the caller's list of fragments, letting FragmentStatePagerAdapter save and destroy
 * off-screen pages. Returning POSITION_NONE from getItemPosition makes the pager rebuild every
 * page after notifyDataSetChanged. Changes the caller makes to the shared fragments list therefore
 * show up.
 */
package com.torleza.uliaobao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class PlanChageFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;


    public PlanChageFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
