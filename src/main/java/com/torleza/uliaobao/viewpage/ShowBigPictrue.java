/*
 * Hosts a horizontally paging viewer over a list of picture URLs, with one PictrueFragment per
 * page and an optional row of dots marking the current page. onCreate reads the URL list, the
 * starting page and the dot flag from the launching intent, then builds the pager and the dots.
 * The dot highlight is rewritten on each scroll callback from the position passed in.
 */
package com.torleza.uliaobao.viewpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.utils.HackyViewPager;

import java.util.ArrayList;

/**
 * ShowBigPictrue 类说明： 左右滑动查看大图
 */
public class ShowBigPictrue extends FragmentActivity {

	private ArrayList<String> imageUrls = new ArrayList<String>();
	private HackyViewPager viewPager;
	private int startPosition = 0;
	private boolean showDots;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_big_pictrue_a);

		Intent intent = getIntent();
		startPosition = intent.getIntExtra("position", 0);//从第几张图查看
		// The list extra must be present, since addAll of a null list throws.
		imageUrls.addAll(intent.getStringArrayListExtra("list"));//所有图片链接
		showDots = intent.getBooleanExtra("flage",true);//是否显示圆点指示器
		setupViewPager();
	}

	private void setupViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.viewPager_show_bigPic);
		PagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startPosition);
		final ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
		LinearLayout dot = (LinearLayout) findViewById(R.id.frabic_piant_image);
		dot.removeAllViews();

		// Dots are built only when there is at least one URL and the flag allows them; the first
		// dot starts highlighted whatever startPosition is.
		if (imageUrls.size() > 0 && showDots) {
			ArrayList<String> images = new ArrayList<String>();
			images.addAll(imageUrls);
			for (int i = 0; i < images.size(); i++) {
				ImageView iv = new ImageView(this);
				// 40 by 40 pixels, not dp, with 8 px of padding on the left and right.
				iv.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
				iv.setPadding(8, 0, 8, 0);
				if (i == 0) {
					iv.setImageResource(R.drawable.slip_dote_current);
				} else {
					iv.setImageResource(R.drawable.slip_dote_point);
				}
				dotViews.add(iv);
				dot.addView(dotViews.get(i));
			}
		}
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
				if (showDots) {
					// arg0 is the first page currently shown, so when swiping forward the
					// highlight stays on the old dot until the new page fills the view, and when
					// swiping back it moves at once.
					int index = arg0 % dotViews.size();
					for (int i = 0; i < dotViews.size(); i++) {
						dotViews.get(i).setImageResource(
								R.drawable.slip_dote_point);
					}
					dotViews.get(index).setImageResource(
							R.drawable.slip_dote_current);
				}
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Off-screen fragments may be destroyed with their state saved, and getItem builds a new
	 * PictrueFragment whenever a page is needed again.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = imageUrls.get(position);
			return new PictrueFragment(url);
		}
	}
}
