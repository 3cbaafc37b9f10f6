/*
 * Pages a set of images in a ViewPager, either as a finite pager or as an endlessly looping
 * carousel. The constructor prebuilds a fixed pool of page views, and instantiateItem and
 * destroyItem map any pager position onto that pool and onto the URL list with the modulo
 * operator. Each page reads its image from a cache file named after the MD5 of its URL, or hands
 * the URL and that file to ImageLoader2 when the file is missing. Tapping a page opens a gallery
 * of all images in loop mode, or a single-image viewer otherwise.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torleza.uliaobao.Activity.Main.MatrixImageActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;
import com.torleza.uliaobao.Util.ImageLoader2;
import com.torleza.uliaobao.viewpage.ShowBigPictrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * ViewPager的PagerAdapter
 */
public class DetailViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views = new ArrayList<View>();// 保存自动轮播图的View
	private Activity activity;
	private ArrayList<String> imageUrls;// 保存自动轮播的图片url
	private LayoutInflater inflater;
	private boolean loop = false; // 该适配器是否用于轮播图的显示（true：轮播，false：不轮播）
	View currentView;// 当前被选中的View
	
	/**
	 * In loop mode the caller's list is doubled in place, e.g. [a, b, c] becomes [a, b, c, a, b,
	 * c]. One page view is created per entry, six in this example, and at least four in loop mode.
	 */
	public DetailViewPagerAdapter(Activity activity, ArrayList<String> imageUrls, LayoutInflater inflater, boolean loop) {
		this.loop = loop;
		this.activity = activity;
		this.inflater = inflater;
		this.imageUrls = imageUrls;
		if (loop) {
			this.imageUrls.addAll(imageUrls);
		}
		// 创建轮播所需要显示的View
		int viewCount = (loop && !this.imageUrls.isEmpty()) ? Math.max(this.imageUrls.size(), 4) : this.imageUrls.size();
		for (int i = 0; i < viewCount; i++) {
			views.add(inflater.inflate(R.layout.t_firstguide_item, null, false));
		}
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets a looping pager scroll practically without end; an empty list
		// falls back to 0, so the modulo arithmetic below is not reached with a zero divisor.
		return (loop && !imageUrls.isEmpty()) ? Integer.MAX_VALUE : imageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Example: six views and position 1000 give 1000 % 6 = 4. In non-loop mode views and URLs
		// have the same length, so both indexes equal position.
		View view = views.get(position % views.size());

		ImageView iv = (ImageView) view.findViewById(R.id.firstguide_item_iv);

		final String url = imageUrls.get(position % imageUrls.size());

		// The cached image lives in the external cache directory under the MD5 hex of its URL;
		// ImageLoader2 receives that same file for URLs with no cache file yet.
		String filename = HashUtil.md5Hex(url);
		File file = new File(activity.getExternalCacheDir(), filename);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				try {
					if (fis != null) {
						iv.setImageBitmap(BitmapFactory.decodeFileDescriptor(fis.getFD()));
					}
				} finally {
					// Closed in finally so the descriptor is released even when decoding throws.
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			new ImageLoader2(activity).loadImage(url, iv, file);
		}

		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (loop) {// 当前显示的图片是轮播图则显示大图集合
					Intent pvIntent = new Intent(activity, ShowBigPictrue.class);
					ArrayList<String> multiImageUrls = new ArrayList<String>();
					for (int i = 0; i < imageUrls.size() / 2; i++) {// 轮播时地址列表重复了一份，只取前一半
						multiImageUrls.add(imageUrls.get(i));
					}
					pvIntent.putExtra("list", multiImageUrls); // 图片地址集合
					// Example: three distinct URLs (six after doubling) and position 7 give
					// gallery index 7 % 3 = 1.
					pvIntent.putExtra("position", position % multiImageUrls.size()); // 当前点击的是第几张图片

					activity.startActivity(pvIntent);
				} else {
					Intent pvIntent = new Intent(activity, MatrixImageActivity.class);
					pvIntent.putExtra("url", imageUrls.get(position % views.size()));
					activity.startActivity(pvIntent);
				}
			}
		});

		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * Removes the same pooled view instantiateItem added for this position, found with the same
	 * modulo.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % views.size()));
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes ViewPager drop and re-create every page on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Records the page ViewPager reports as primary, i.e. the one currently selected.
		currentView = (View) object;
	}
}
