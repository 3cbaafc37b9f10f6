/*
 * Shows one picture from a URL in a pager page and closes the host activity when the picture is
 * tapped. Picasso first loads the URL with _400 swapped for _800, and falls back to the _400 form
 * if that load fails. A tap flips a pending flag, and a Timer posts a message to a main-thread
 * Handler half a second later, which finishes the activity only if the flag is still set.
 */
package com.torleza.uliaobao.viewpage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torleza.uliaobao.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Timer;
import java.util.TimerTask;

/**
 * PictrueFragment 类说明： 图片展示
 */
@SuppressLint("ValidFragment")
public class PictrueFragment extends Fragment {
	private String imageUrl;
	private boolean pendingFinish = false;
	private Handler exitHandler;
	@SuppressLint("ValidFragment")
	public PictrueFragment(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.scale_pic_item, null);
		setupView(layout);
		return layout;
	}

	/**
	 * 加载图片，点击图片后延时关闭界面
	 */

	private void setupView(View layout) {
		// Created in onCreateView, so it runs on the main thread and the Timer's message ends up
		// here; once the fragment is detached getActivity() returns null and the resulting
		// exception is caught.
		exitHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try{
					if(pendingFinish && !getActivity().isFinishing())
						getActivity().finish();
				}catch(NullPointerException e){
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		};


		final ImageView imageView = (ImageView) layout.findViewById(R.id.scale_pic_item);
		if (imageUrl != null) {
			this.imageUrl =  imageUrl.replace("_400","_800");
			Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.t_defult105_105).into(imageView, new Callback() {
				@Override
				public void onSuccess() {

				}

				@Override
				public void onError() {
					// Reverts the swap and loads once more without a callback, so the fallback is
					// tried only once.
					imageUrl = imageUrl.replace("_800","_400");
					Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.t_defult105_105).into(imageView);
				}
			});
		}

		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A second tap within 500 ms flips the flag back, so when both timers fire neither
				// one finishes; a third tap sets it again.
				pendingFinish = !pendingFinish;
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 0;
						exitHandler.sendMessage(msg);
						timer.cancel();
					}
				}, 500);
			}
		});

	}


}
