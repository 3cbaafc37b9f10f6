/*
 * Maps a tab position to a new page fragment; each call builds a fresh instance and nothing is
 * cached.
 */
package com.torleza.uliaobao.fragments;

import android.support.v4.app.Fragment;

import com.torleza.uliaobao.Fragment.ClassicFragment;
import com.torleza.uliaobao.Fragment.DaRenFragmet;
import com.torleza.uliaobao.Fragment.GuoJiShowFragment;
import com.torleza.uliaobao.Fragment.HotSaleFragment;
import com.torleza.uliaobao.Fragment.NewPublishFragment;

/**
 * The five pages of the inspiration tab: all, street snap (380), runway (381), hot brands (382),
 * classic (383).
 */
public class FragmentFactory {

    public static Fragment getFragment(int position) {
        switch (position) {
            case 1:
                return new DaRenFragmet();
            case 2:
                return new GuoJiShowFragment();
            case 3:
                return new HotSaleFragment();
            case 4:
                return new ClassicFragment();
            // Position 0 and any value outside 1 to 4, including negatives, fall through to
            // NewPublishFragment.
            default:
                return new NewPublishFragment();
        }
    }
}
