/*
 * Checks the dealer's data statistics screens against the counts the server derives from its
 * records: today's and yesterday's summary, the per-fabric detail with its line chart by hour or
 * by day, the detail list, the all-fabrics list with its time filter, and large counts shown in
 * units of ten thousand. openStatistics starts with a saved login for dealer account 2 and opens
 * the statistics from the mine tab. points() reads the chart's plotted values by reflection.
 */
package com.torleza.uliaobao;

import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.DataStatistics.FabricDataStatisticsActivity;
import com.torleza.uliaobao.Activity.DataStatistics.FabricDataStatisticsDetialActivity;
import com.torleza.uliaobao.Activity.DataStatistics.StatisticsAllFabricActivity;
import com.torleza.uliaobao.Activity.DataStatistics.StatisticsDetailActivity;
import com.torleza.uliaobao.Bean.StatisticsFabricHomeBean;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Data statistics: the server counts its records of scans, carts, orders, payments and collections. */
public class StatisticsTest extends AppTestBase {

    private void openStatistics() {
        notFirstRun();
        noBootAd();
        savedLogin("2", "13800000002", "123456");
        host.launch();
        host.waitMs(1500);
        host.tap(host.findText("我的"));
        host.tap(host.findText("数据统计"));
        assertTop(FabricDataStatisticsActivity.class);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private List<Entry> points() {
        // The chart's data field is private, so it is read by reflection; the first data set holds
        // the plotted points.
        LineData data = ReflectionHelpers.getField(host.find("line_chart_detail"), "data");
        return data.getDataSets().get(0).getYVals();
    }

    @Test
    public void overviewDetailWithChartAllFabricsAndScanDetail() {
        openStatistics();
        assertEquals("3", text("sao_today_times_tv"));                       // today: 3 scans by 2 persons, 1 order paid
        assertEquals("2", text("sao_today_number_tv"));
        assertEquals("1", text("order_today_times_tv"));
        assertEquals("1", text("pay_today_number_tv"));
        // Yesterday's counts carry their unit in the same text.
        assertEquals("1 次", text("sao_yesterday_time_tv"));
        assertEquals("1 笔", text("order_yesterday_times_tv"));
        // The overview must list the first fabric before the second among the visible texts.
        assertTrue(host.texts().indexOf("全棉府绸衬衫布") < host.texts().indexOf("亚麻平纹连衣裙布"));

        host.tapRow("listview_statistics", 0);                               // one fabric, today by the hour
        assertTop(FabricDataStatisticsDetialActivity.class);
        assertEquals("3", text("detail_sao_times_tv"));
        assertEquals("2", text("detail_sao_tv"));
        assertEquals(24, points().size());
        // 24 points, one per hour of today; the first holds 3.
        assertEquals(3f, points().get(0).getVal(), 0);

        host.tap(host.find("recent_time_tv"));                               // the last 7 days, by the day
        assertEquals(7, points().size());
        // The last of the seven daily points, index 6, holds 3, matching today's scans above.
        assertEquals(3f, points().get(6).getVal(), 0);
        host.tap(host.find("detail_right_select_img"));                      // next type: scanning persons
        assertEquals("扫码人数", text("label_name_tv"));
        // The same last point now holds 2, today's scanning persons.
        assertEquals(2f, points().get(6).getVal(), 0);

        host.tap(host.find("detail_submit_btn"));                            // 明细
        assertTop(StatisticsDetailActivity.class);
        ListView rows = (ListView) host.find("listview_detail");
        // The detail list has 7 rows.
        assertEquals(7, rows.getAdapter().getCount());
        host.back();
        // Two backs return to the overview.
        host.back();

        host.tap(host.find("all_rlyt"));                                     // 全部: all four of the shop's fabrics
        assertTop(StatisticsAllFabricActivity.class);
        ListView all = ((PullToRefreshListView) host.find("statistics_all_listview")).getRefreshableView();
        // The adapter counts header and footer views, so they are subtracted, and the first data
        // row sits right after the headers.
        StatisticsFabricHomeBean first = (StatisticsFabricHomeBean) all.getAdapter().getItem(all.getHeaderViewsCount());
        assertEquals(4, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
        assertEquals("全棉府绸衬衫布", first.getFabricTitle());
        assertEquals(3, first.getScanNum());
    }

    @Test
    public void aFilterWithNoRowsEmptiesTheAllFabricsList() {
        openStatistics();
        host.tap(host.find("all_rlyt"));
        ListView all = ((PullToRefreshListView) host.find("statistics_all_listview")).getRefreshableView();
        assertEquals(4, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());

        server.state.table("fabrics").clear();                               // the shop's fabrics taken down on another phone
        host.tap(host.find("select_time_llyt"));
        host.tapRow("popwin_lv", 1);                                         // 昨日
        // With the fabrics table empty, the filter finds no rows, the list empties and the no-data
        // layout shows.
        assertEquals(0, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
        assertTrue(host.find("statistics_nodata_llyt").isShown());
    }

    @Test
    public void countsOfFourFiguresShowInTenThousands() {
        // 12345 pay records are added through the server's statistics helper before login.
        for (int i = 0; i < 12345; i++) stubserver.Stats.record(server.state, "2", "pay", "1");
        openStatistics();
        // With the seeded payment, the count is 12346; counts this large are shown divided by
        // 10000, giving 1.2346, and the unit label appears.
        assertEquals("1.2346", text("pay_today_number_tv"));
        assertTrue(host.find("pay_today_number_ceil_tv").isShown());
        assertEquals("2", text("sao_today_number_tv"));
        // The small count of 2 stays as it is, and its unit label stays hidden.
        assertTrue(!host.find("sao_today_number_ceil_tv").isShown());
    }
}
