/*
 * Configures MyBuyBaseFragment for a tab that filters by confirm status "0" and applies no process
 * status, since hasProcessStatus returns false and getProcessStatus returns null.
 */
package com.torleza.uliaobao.Fragment;

import com.torleza.uliaobao.Bean.FindForRecordBean;

import java.util.ArrayList;
import java.util.Timer;

public class ShenHeFragment extends MyBuyBaseFragment {
    private String statusFilter = "0";

    ArrayList<FindForRecordBean> recordList = new ArrayList<FindForRecordBean>();
    Timer refreshTimer = new Timer();

    private int offset = 0;
    private int pageNum2 = 1;

    @Override
    protected boolean hasConfirmStatus() {
        return true;
    }

    @Override
    protected boolean hasProcessStatus() {
        return false;
    }

    @Override
    protected String getConfirmStatus() {
        return "0";
    }

    @Override
    protected String getProcessStatus() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops refreshTimer, discarding any scheduled tasks, before the fragment is destroyed.
        refreshTimer.cancel();
        super.onDestroy();
    }
}
