/*
 * Runs an endlessly scrolling banner of home page ads in a ViewPager, showing each ad image with
 * Picasso and opening a screen chosen by the ad type when it is tapped. The constructor grows the
 * ad list and inflates one page view per entry. getCount reports Integer.MAX_VALUE, and every
 * position is reduced with position % pageViews.size(), so instantiateItem, destroyItem and the
 * click handler all read the same entry. Taps also send analytics events, and topic ads carry a
 * share value parsed from the link.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.DeHomePageADBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

@SuppressWarnings("deprecation")
public class HomeAdAdapter extends PagerAdapter {

    /**
     * 装载数据的容器
     */
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * 资源加载解析器
     */
    private LayoutInflater inflater;
    /**
     * 当前view
     */
    private View currentView;

    private Activity activity;

    /**
     * net data
     */
    private LinkedList<DeHomePageADBean> adList;
    // 链接中share参数的值
    private String shareValue;

    public HomeAdAdapter(Activity activity, LinkedList<DeHomePageADBean> adList) {
        this.activity = activity;
        // With a null activity, the inflater, the list and the page views are all left unset.
        if (activity != null) {
            inflater = LayoutInflater.from(activity);
            // The caller's list is extended in place, and each addAll appends the list's current
            // contents to itself: 3 ads grow to 6 and then to 12 entries, and 12 page views are
            // inflated.
            this.adList = adList;
            this.adList.addAll(adList);
            this.adList.addAll(adList);
            for (int i = 0; i < this.adList.size(); i++) {
                pageViews.add(inflater.inflate(R.layout.t_firstguide_item, null, false));
            }
        }
    }

    @Override
    public int getCount() {
        // The pager treats the banner as practically endless; with 12 page views, position 25
        // shows entry 25 % 12 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(final ViewGroup viewpager, final int position) {
        // The same View object serves every position with the same remainder, and the ad data is
        // read with that remainder, so page and data match.
        View view = pageViews.get(position % pageViews.size());
        RecyclableImageView iv = (RecyclableImageView) view.findViewById(R.id.firstguide_item_iv);
        String url = adList.get(position % pageViews.size()).getImage();
        // A null or empty url falls back to the placeholder drawable without a network load.
        if (url != null && url.length() > 0) {
            Picasso.
                    with(activity).
                    load(url).
                    fit().centerCrop().
                    placeholder(R.drawable.inspiration_tacitly_picture).
                    into(iv);

        } else {
            iv.setImageResource(R.drawable.inspiration_tacitly_picture);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole tap is handled inside a try, so a failure on one entry only prints a
                // stack trace.
                try {
                    String link = adList.get(position % pageViews.size()).getLink();
                    String shareImageUrl = adList.get(position % pageViews.size()).getImage();
                    // A null link leaves linkLwoer null.
                    String linkLwoer = link != null ? link.toLowerCase() : null;
                    // shareValue is cleared on each click and set only when the link carries a
                    // share parameter.
                    shareValue = null;
                    // The link is lowercased before parsing, so a parameter written as "Share" is
                    // still found, and its value comes back lowercased and trimmed.
                    if (linkLwoer != null && linkLwoer.contains("share")) {
                        Uri uri = Uri.parse(linkLwoer);
                        String sharePram = uri.getQueryParameter("share");
                        shareValue = sharePram != null ? sharePram.trim() : null;
                    }

                    int adType = adList.get(position % pageViews.size()).getAdType();
                    int ID = adList.get(position % pageViews.size()).getId();
                    String title = adList.get(position % pageViews.size()).getTitle();
                    int targetId = adList.get(position % pageViews.size()).getTargetId();
                    adList.get(position % pageViews.size()).isShare();

                    // An event is sent only for ad types other than -1, and only when
                    // MyApplication.userId is "1" (banners) or "2" (biz_banners).
                    if (adType != -1) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("ad_id", ID + "");
                        if (MyApplication.userId.equals("1"))
                            AnalyticsHelper.onEventWithParams(activity, "banners", map);
                        else if (MyApplication.userId.equals("2"))
                            AnalyticsHelper.onEventWithParams(activity, "biz_banners", map);
                    }

                    if (adType == 1) { // 广告(专题)
                        // Topic ads need a link longer than one character, and the original link
                        // is passed on rather than the lowercased one.
                        if (link != null && link.length() > 1) {
                            SensorsTracker.trackBannerClick(activity, title, ID, activity.getLocalClassName());
                            Intent intent = new Intent(activity, AdSubjectH5Share.class);
                            intent.putExtra("AdUrl", link);
                            intent.putExtra("AdTitle", title);
                            intent.putExtra("AdMemo", "");
                            intent.putExtra("shareImageUrl", shareImageUrl);
                            intent.putExtra("share", shareValue);
                            activity.startActivity(intent);
                            ToastUtil.log("AdSubjectH5Share", "广告(专题)");
                            ToastUtil.log("AdTitle", title);
                        }
                    } else if (adType == 2) { // *******************面料详情页面
                        // Fabric ads and shop ads pass targetId as a string to their detail
                        // screens; ad types other than 1 to 4 open nothing.
                        Intent intent = new Intent(activity, FabricDetails.class);
                        intent.putExtra("iFabricID", targetId + "");
                        intent.putExtra("isFlag", false);
                        activity.startActivity(intent);
                        ToastUtil.log("AdSubjectH5Share", "面料");
                    } else if (adType == 3) { // *******************趋势页面
                        // Trend ads build their page address from a fixed prefix followed by
                        // targetId.
                        Intent intent = new Intent(activity, AdSubjectH5Share.class);
                        intent.putExtra("AdUrl", "http://www.fabric-market.example/s/trendTopic/" + targetId);
                        intent.putExtra("isFlag", false);
                        intent.putExtra("AdTitle", title);
                        intent.putExtra("shareTrend", true);
                        intent.putExtra("shareImageUrl", shareImageUrl);
                        activity.startActivity(intent);
                        Log.e("123", "AdSubjectH5Share==" + "趋势");
                    } else if (adType == 4) { // *********************店铺详情
                        Intent intent = new Intent(activity, ShowShopDetailActivity.class);
                        intent.putExtra("typeId", targetId + "");
                        intent.putExtra("isFlag", false);
                        activity.startActivity(intent);
                        ToastUtil.log("AdSubjectH5Share", "店铺");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ((ViewPager) viewpager).addView(view);

        return view;
    }

    /**
     * Removes the view mapped to the same remainder that instantiateItem used.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position % pageViews.size()));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild its pages on every notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // currentView holds the page that the pager last made primary.
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }
}
