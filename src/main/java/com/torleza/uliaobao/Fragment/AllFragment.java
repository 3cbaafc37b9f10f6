/*
 * A MyBuyBaseFragment that turns off both the process-status and confirm-status filters, reporting
 * false for each flag and null for each value.
 */
package com.torleza.uliaobao.Fragment;

import com.torleza.uliaobao.Bean.FindForRecordBean;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 全部
 */
public class AllFragment extends MyBuyBaseFragment {


	ArrayList<FindForRecordBean> records=new ArrayList<>();
	/**
	 * A java.util.Timer starts its background thread when constructed, so this thread exists from
	 * the moment the fragment is created.
	 */
	Timer timer2=new Timer();
	private int pageIndex=0,pageSize=1;
	private String status2="",keyword="";

	@Override
	protected boolean hasProcessStatus() {
		return false;
	}

	@Override
	protected boolean hasConfirmStatus() {
		return false;
	}

	@Override
	protected String getProcessStatus() {
		return null;
	}

	@Override
	protected String getConfirmStatus() {
		return null;
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled before the base class is destroyed, so its thread does not
		// outlive the fragment.
		timer2.cancel();
		super.onDestroy();
	}
}
