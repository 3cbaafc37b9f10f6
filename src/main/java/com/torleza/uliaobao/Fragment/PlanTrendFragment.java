/*
 * Shows a pull-to-refresh list of plans with a clickable header that opens FabricTrendNewActivity.
 * initViews builds the list once the activity exists: it inflates the header, sets Chinese labels
 * for the pull-from-start gesture, adds the header before setting the adapter, and then wires the
 * listeners. Pulling down only hides a hint text and ends the refresh. A Handler that asks the
 * adapter to redraw on message 0 is created each time the fragment becomes visible to the user.
 */
package com.torleza.uliaobao.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Main.FabricTrendNewActivity;
import com.torleza.uliaobao.Adapter.PlanTrendAdapter;
import com.torleza.uliaobao.Bean.PlanTrendBean;
import com.torleza.uliaobao.Bean.PlanTrendTwoBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class PlanTrendFragment extends Fragment {
	private View rootView;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private View headerView;
	private ArrayList<PlanTrendBean> planList = new ArrayList<PlanTrendBean>();
	private PlanTrendAdapter adapter;
	private RelativeLayout headerLayout;
	private int itemOffset = 0;
	private int pageNumber = 1;
	private TextView showPlanText;
	HashMap<Integer, ArrayList<PlanTrendTwoBean>> childPlansCache = new HashMap();
	Timer timer = new Timer();
	Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.h_planning_activity, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	protected void initViews() {
		pullToRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.lv_planning);
		showPlanText = (TextView)rootView.findViewById(R.id.show_plantv);
		headerView = getActivity().getLayoutInflater().inflate(
				R.layout.h_fabric_trend_header, null);
		headerLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_fabric_trend_header);
		listView = pullToRefreshListView.getRefreshableView();
		// Only the start (top) gesture is enabled, so in this mode the library does not deliver
		// pull-up refreshes to the empty handler below.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setPullLabel("下拉刷新...");
		pullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在加载...");
		pullToRefreshListView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开后刷新...");
		// The header is added before setAdapter because older ListView versions reject
		// addHeaderView after an adapter is set, so this order has to be kept.
		listView.addHeaderView(headerView);
		// The adapter is given both the ListView and planList, which starts out empty.
		adapter = new PlanTrendAdapter(getActivity(), listView, planList);
		listView.setAdapter(adapter);
		setupListeners();
	}


  /**
   * Each call replaces handler with a new instance, so messages must go through the current field
   * value. Message 0 makes the adapter refresh its data, and other codes are ignored.
   */
  public void setupHandler()
  {
    this.handler = new Handler()
    {
      public void handleMessage(Message msg)
      {
          switch (msg.what)
          {
          
          case 0:
            PlanTrendFragment.this.adapter.setDataChange();
            break;
          }
          
        super.handleMessage(msg);
      }
    };
  }

	private void setupListeners() {
		headerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						FabricTrendNewActivity.class));

			}
		});


		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling down only hides the plan hint text and ends the refresh. This handler loads
				// no data.
				showPlanText.setVisibility(View.GONE);
				pullToRefreshListView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
      // setupHandler touches no views, so it still works when this hint arrives before
      // onCreateView, as a ViewPager may deliver it.
      setupHandler();
		}
	}
}
