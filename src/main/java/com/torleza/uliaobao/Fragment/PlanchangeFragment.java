/*
 * Shows one plan's cover image with its title and description, and toggles an expanded overlay
 * when the cover is tapped. bindData loads the cover from a file cache or the network, sizes the
 * image area to the screen and computes the offsets the animations use. A tap runs expandPlan or
 * collapsePlan depending on isFirstPhase. Each starts 300 ms animations and schedules a timer task
 * that posts to animHandler, which finishes the change on the UI thread and flips isFirstPhase. A
 * 500 ms debounce keeps a second tap from starting before that flip.
 */
package com.torleza.uliaobao.Fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Main.MatrixImageActivity;
import com.torleza.uliaobao.Activity.Main.PlanDetailsActivity;
import com.torleza.uliaobao.Bean.PlanDetailsBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;
import com.torleza.uliaobao.Util.ImageLoader2;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PlanchangeFragment extends Fragment {

	private View rootView;
	private PlanDetailsBean planDetails;
	private ImageView coverImage;
	private RelativeLayout textLayout;
	private RelativeLayout changeLayout;
	private RelativeLayout imageLayout;
	private RelativeLayout lineLayout;
	private TextView titleText;
	private TextView descriptionText;
	/**
	 * True while collapsed. It is flipped only in animHandler after the delayed task fires, not at
	 * tap time.
	 */
	private boolean isFirstPhase = true;
	private int stepCount = 1;
	private int offsetX;
	private int offsetY;
	private boolean clickEnabled = true;
	/**
	 * clickEnabled is cleared on each accepted tap and set back by this timer's task, on the timer
	 * thread, 500 ms later. A new tap cancels any earlier timer before creating a fresh one.
	 */
	private Timer debounceTimer = null;
	private TextView showText;
	

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.z_fragment_plan_change, null);

		initViews();

		return rootView;
	}

	private void initViews() {
		coverImage = (ImageView) rootView.findViewById(R.id.plan_change_show);
		titleText = (TextView) rootView
				.findViewById(R.id.plan_change_showTv_title);
		descriptionText = (TextView) rootView
				.findViewById(R.id.plan_chang_itemTv1);
		textLayout = (RelativeLayout) rootView
				.findViewById(R.id.z_plan_change_text);
		showText = (TextView)rootView.findViewById(R.id.z_plan_fshowtv);
		changeLayout = (RelativeLayout) rootView
				.findViewById(R.id.plan_change_frel);
		imageLayout = (RelativeLayout) rootView.findViewById(R.id.z_plan_imageRel);
		lineLayout = (RelativeLayout) rootView.findViewById(R.id.line_rel);
		// Binding happens only when planDetails is already set when the views are created; the
		// listeners below are attached either way.
		if (planDetails != null) {
			bindData();
		}
		


		// 设置监听
		setupListeners();
	}

	private void bindData() {
		
		if (planDetails.getsCoverPic() != null
				&& planDetails.getsCoverPic().length() > 0) {
			 // The cache file name is the MD5 hex of the cover URL, so the same URL always maps to
			 // the same file in the external cache dir.
			 String fileName = HashUtil.md5Hex(planDetails.getsCoverPic());
			  File file = new File(getActivity().getExternalCacheDir(), fileName);
		    if (file.exists()) {
		      Bitmap bitmap = BitmapFactory.decodeFile(file
		          .toString());
		      coverImage.setImageBitmap(bitmap);
		    } else {
		      // On a cache miss the loader is given the target file as well as the view to fill.
		      new ImageLoader2(getActivity())
		              .loadImage(
		            		  planDetails.getsCoverPic(),
		            		  coverImage, file);
		    }

		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageLayout.getLayoutParams();
		// The image area is made as wide as the screen and as tall as the screen height minus
		// PlanDetailsActivity.layoutHeight.
		layoutParams.height = height - PlanDetailsActivity.layoutHeight;
		layoutParams.width = width;
		imageLayout.setLayoutParams(layoutParams);
		imageLayout.setFocusable(true);

		textLayout.setVisibility(View.GONE);
		changeLayout.setVisibility(View.GONE);

		titleText.setText(planDetails.getsTitle());
		// getsDescription() must not be null here. An empty description leaves the text view's
		// existing text unchanged.
		if (planDetails.getsDescription().length() > 0)
			descriptionText.setText(planDetails.getsDescription());
		
		// Integer division runs before the multiplication, so each value truncates. Example with a
		// 1080x1920 screen and layoutHeight and layoutWidth both 200: changeLayoutHeight =
		// 1720/4*3 = 1290; offsetY = 630/4*3 = 157*3 = 471; offsetX = (1080 - 880/4*3)/4 = (1080 -
		// 660)/4 = 105.
		int changeLayoutHeight = (height - PlanDetailsActivity.layoutHeight)/4*3;
		offsetY = (height - changeLayoutHeight)/4*3;
		offsetX = (width - (width - PlanDetailsActivity.layoutWidth)/4*3)/4;
		
		textLayout.setVisibility(View.GONE);
		
		
	}

	private void setupListeners() {
		coverImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickEnabled) {
					clickEnabled = false;
					// 设置时间避免短时间点击多次
					if (debounceTimer != null) {
						debounceTimer.cancel();
					}
					debounceTimer = new Timer();
					TimerTask debounceTask = new TimerTask() {
						@Override
						public void run() {
							clickEnabled = true;
						}
					};
					// 500 ms is longer than the 300 ms delay before animHandler runs, so the next
					// accepted tap normally sees the flipped isFirstPhase.
					debounceTimer.schedule(debounceTask, 500);

					if (isFirstPhase) {
						expandPlan();
					} else {
						collapsePlan();
					}
				}
			}
		});

		coverImage.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (planDetails == null) {
					return false;
				}
				Intent i = new Intent(getActivity(), MatrixImageActivity.class);
				i.putExtra("url", planDetails.getsCoverPic());
				startActivity(i);
				// Returning false leaves the long press unconsumed, so Android can still deliver a
				// click when the finger lifts.
				return false;
			}
		});

		changeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanDetailsActivity.instance.updateState(1);
			}
		});
	}
	
	private Timer animTimer = new Timer();
	private TimerTask hideTask;

	@Override
	public void onDestroy() {
		// Cancelling both timers and clearing animHandler's queue stops pending tasks and messages
		// from touching views after the fragment is destroyed.
		animTimer.cancel();
		if (debounceTimer != null) {
			debounceTimer.cancel();
		}
		animHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	public void expandPlan() {
		lineLayout.setVisibility(View.VISIBLE);
		// This if governs only the setText call. The visibility change, both animations and
		// updateState(0) below run whatever the value of planCount.
		if (PlanDetailsActivity.planCount != 0)
			showText.setText(PlanDetailsActivity.planCount + "");
			textLayout.setVisibility(View.VISIBLE);
			animateTextUp();
			animateChangeLayoutIn();
			PlanDetailsActivity.instance.updateState(0);
		hideTask = new TimerTask() {
			
			@Override
			public void run() {
				animHandler.sendEmptyMessage(0);//收起动画结束
			}
		};
		// The 300 ms delay matches the animation duration. The task runs on the Timer thread, so
		// it only posts message 0 and leaves all view changes to animHandler.
		animTimer.schedule(hideTask, 300);
	}

	public void collapsePlan() {
		// changeLayout is hidden at once while it animates back to its rest position, and
		// animHandler hides the text block once the delay ends.
		changeLayout.setVisibility(View.GONE);
		animateChangeLayoutOut();
		animateTextDown();
		hideTask = new TimerTask() {
			@Override
			public void run() {
				animHandler.sendEmptyMessage(0);//展开动画结束
			}
		};
		animTimer.schedule(hideTask, 300);
	}

	private void animateChangeLayoutIn() {
		// Moves changeLayout up by offsetY and right by offsetX, both computed in bindData.
		// animateChangeLayoutOut sets both back to 0.
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"TranslationY", -offsetY);
		PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
				"TranslationX", offsetX);
		ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(
				changeLayout, translationX, translationY).setDuration(300);
		objAnim.start();
		animateCoverShrink();
	}

	private void animateChangeLayoutOut() {
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"TranslationY", 0f);
		PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(
				"TranslationX", 0f);
		ObjectAnimator objAnim = ObjectAnimator.ofPropertyValuesHolder(
				changeLayout, translationX, translationY).setDuration(300);
		objAnim.start();
		animateCoverGrow();
	}

	private void animateTextUp() {
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"TranslationY", -offsetY);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY",
				0.75f);
		ObjectAnimator objAnim = ObjectAnimator
				.ofPropertyValuesHolder(textLayout,
						translationY).setDuration(300);
		objAnim.start();
	}

	private void animateTextDown() {
		PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(
				"TranslationY", 0f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("ScaleY",
				0.75f);
		ObjectAnimator objAnim = ObjectAnimator
				.ofPropertyValuesHolder(textLayout,
						translationY).setDuration(300);
		objAnim.start();
	}

	private void animateCoverShrink() {
		AnimationSet animationSet = new AnimationSet(true);
		// The pivot is the cover's horizontal center and top edge, so the cover shrinks to 75%
		// toward its top.
		ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.75f, 1, 0.75f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		scaleAnim.setDuration(300);
		// setFillAfter keeps the 75% size after the animation ends, until animateCoverGrow
		// replaces it.
		animationSet.setFillAfter(true);
		animationSet.addAnimation(scaleAnim);
		// 重置
		animationSet.reset();

		coverImage.startAnimation(animationSet);
	}

	private void animateCoverGrow() {
		AnimationSet animationSet = new AnimationSet(true);
		// Here the x pivot is half the parent's width rather than the cover's own, while y stays
		// at the cover's top edge.
		ScaleAnimation scaleAnim = new ScaleAnimation(0.75f, 1, 0.75f, 1,
				Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_SELF,
				0);
		scaleAnim.setDuration(300);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(scaleAnim);
		coverImage.startAnimation(animationSet);
		
	}
	
	private Handler animHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// After expandPlan, isFirstPhase is still true: this branch shows changeLayout only
			// when planCount is non-zero and enters the expanded phase. Otherwise it finishes a
			// collapse by hiding the text block, reporting state 2 and returning to the first
			// phase.
			if (isFirstPhase) {
				changeLayout.setFocusable(true);
				if(PlanDetailsActivity.planCount != 0)
				changeLayout.setVisibility(View.VISIBLE);
				isFirstPhase = false;
			} else {
				textLayout.setVisibility(View.GONE);
				PlanDetailsActivity.instance.updateState(2);
				isFirstPhase = true;
			}
			super.handleMessage(msg);
		}
		
	};
	
	
}
