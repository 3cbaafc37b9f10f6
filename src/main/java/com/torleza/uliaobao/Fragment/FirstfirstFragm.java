/*
 * Shows one full-size image on a guide page, passing the drawable id through the fragment's
 * arguments so the image survives recreation.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torleza.uliaobao.R;

/**
 * Lint is silenced because of the extra constructor, whose value is also kept in the arguments
 * bundle.
 */
@SuppressLint("ValidFragment")
public class FirstfirstFragm extends Fragment {
	private int imgResId;
	private View rootView;
	private ImageView iv;

	/**
	 * When the system recreates this fragment it uses this constructor; imgResId then comes back
	 * from the arguments.
	 */
	public FirstfirstFragm() {}

	public FirstfirstFragm(int imgResId) {
		super();
		this.imgResId = imgResId;
		Bundle args = new Bundle();
		args.putInt("imgResId", imgResId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the item layout's root layout parameters are not
		// resolved against the container.
		rootView = inflater.inflate(R.layout.t_firstguide_item, null);
		iv = (ImageView) rootView.findViewById(R.id.firstguide_item_iv);
		if (getArguments() != null) {
			// Arguments take priority over the field, so a fragment rebuilt through the empty
			// constructor still gets its image id.
			imgResId = getArguments().getInt("imgResId");
		}
		iv.setImageResource(imgResId);
		return rootView;
	}

}
