/*
 * Supplies a view pager with five pages, each fragment built by FragmentFactory.getFragment for
 * its position; the state pager base lets off-screen fragments be destroyed with their state
 * saved.
 */
package com.torleza.uliaobao.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torleza.uliaobao.fragments.FragmentFactory;

public class InspirationFindFabricAdatper<T> extends FragmentStatePagerAdapter{
    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

    public InspirationFindFabricAdatper(FragmentManager fm) {
        super(fm);
    }
}
