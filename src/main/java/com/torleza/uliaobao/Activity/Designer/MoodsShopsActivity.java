/*
 * Shows a ranked list of popular shops inside a pull-to-refresh scroll view, with a header image
 * and a "my shop" rank bar that also floats at the top after scrolling. initViews builds the
 * header, sizes the image, measures the header bar, attaches the adapter and registers listeners;
 * initData then fetches the user's own rank and the first page of the list. Both network callbacks
 * write into fields shared with the scroll listener and the adapter: hasMyShop and myShopId from
 * the rank request, shops and pageNum from the list request. Pull-down reloads page 1, pull-up
 * fetches the next page, and paging stops once the list holds pageLimit entries.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.User.UploadPicMethod;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MoodsShopBean;
import com.torleza.uliaobao.Bean.MoodsShopsBeans;
import com.torleza.uliaobao.Bean.UserShopRank;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 人气商家
 */
public class MoodsShopsActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private PullToRefreshScrollView refreshScrollView;
    private MyListView listView;
    private MoodsShopAdapter adapter;
    /**
     * Backing list for MoodsShopAdapter, cleared and refilled on page 1 and appended to on later
     * pages; the adapter reads it directly, so it must only change on the UI thread followed by
     * notifyDataSetChanged.
     */
    private List<MoodsShopBean> shops = new ArrayList<MoodsShopBean>();
    /**
     * 1-based page number sent to the server; pull-down resets it to 1, pull-up increments it
     * before the request, and failure paths step it back so the same page is retried.
     */
    private int pageNum = 1;
    /**
     * Item count at which pull-up is switched off; with 25 items per request this is reached after
     * two pages.
     */
    private int pageLimit = 50;
    /**
     * Becomes true only once the rank request returns a parsable shop, and gates whether the
     * floating rank bar may appear during scrolling.
     */
    private boolean hasMyShop = false;

    private View headView;//头布局
    private ImageView topImage;
    private LinearLayout rankLayout;//首页小黑条
    private TextView shopNameText, pointText, rankText; //首页小黑条
    private LinearLayout headRankLayout;//ListView的headerview头布局小黑条
    private TextView headShopNameText, headPointText, headRankText;
    /**
     * Shop id taken from the rank response; both rank bars open the shop detail screen only when
     * it is non-empty.
     */
    private String myShopId;//我的id

    //临时记录高度信息
    private int headerTotalHeight = 0;//headerview的总高度(含图片)
    private int topImageHeight = 0;//头部图片的高度
    private int headRankLayoutHeight = 0;//headerview中小黑条布局的高度


    @Override
    protected int getLayoutId() {
        return R.layout.h_moods_shops_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_refresh);
        listView = (MyListView) findViewById(R.id.lv);
        rankLayout = (LinearLayout) findViewById(R.id.ll_user_shoprank);
        shopNameText = (TextView) findViewById(R.id.tv_myshop_name);
        rankText = (TextView) findViewById(R.id.tv_myshop_rank);
        pointText = (TextView) findViewById(R.id.tv_myshop_redu);

        headView = LayoutInflater.from(this).inflate(R.layout.moods_shops_headview, null);
        topImage = (ImageView) headView.findViewById(R.id.iv_top_headview);
        headRankLayout = (LinearLayout) headView.findViewById(R.id.ll_user_shoprank_headview);
        headShopNameText = (TextView) headView.findViewById(R.id.tv_myshop_name);
        headRankText = (TextView) headView.findViewById(R.id.tv_myshop_rank);
        headPointText = (TextView) headView.findViewById(R.id.tv_myshop_redu);

        //改变大小
        ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
        // The header image fills the screen width at a fixed 2.34:1 aspect; on a 1080 px wide
        // screen the height is (int)(1080 / 2.34) = 461 px.
        int w = CommonUtils.getScreenWidth(this);
        int h = (int) ((CommonUtils.getScreenWidth(this)) * 1.0 / 2.34);
        layoutParams.width = w;
        layoutParams.height = h;
        topImage.setLayoutParams(layoutParams);
        //记录图片的的高度
        topImageHeight = layoutParams.height;

        //测量headRankLayout的高度
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);//建立测量规则
        int highSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        headRankLayout.measure(widthSpec, highSpec);//以这种规则去测量
        headRankLayoutHeight = headRankLayout.getMeasuredHeight();//测量之后再去取该线性布局的高
        headerTotalHeight = headRankLayoutHeight + topImageHeight;
        // The header must be added before setAdapter so the list view includes it as the first
        // row.
        listView.addHeaderView(headView);
        adapter = new MoodsShopAdapter();
        listView.setAdapter(adapter);

        // Both directions are enabled at start; loadShopList later narrows this to pull-from-start
        // when the list is full.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both rank bars start hidden; loadMyShopRank shows the header bar when a rank arrives,
        // and the scroll listener controls the floating bar.
        headRankLayout.setVisibility(View.GONE);
        rankLayout.setVisibility(View.GONE);
        setListeners();
    }

    private void setListeners() {
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoodsShopsActivity.this, UploadPicMethod.class);
                intent.putExtra("hot", "sucre");
                startActivity(intent);
            }
        });
        //不同的距离,切换小黑条
        refreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Scroll offset t is compared with the image height; with a 461 px image, t = 470
                // shows the floating bar and t = 300 hides it. Without a known shop it stays
                // hidden at any offset.
                if (hasMyShop) {
                    if (t >= topImageHeight) {
                        rankLayout.setVisibility(View.VISIBLE);
                    } else {
                        rankLayout.setVisibility(View.GONE);
                    }
                } else {
                    rankLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollTop() {

            }

            @Override
            public void onScrollBottom() {

            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // Pull-down always restarts from the first page so the response replaces the list
                // instead of appending.
                pageNum = 1;
                loadShopList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                // The page number is raised before the request; loadShopList lowers it again if
                // the request fails.
                pageNum++;
                loadShopList();
            }
        });
        headRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap before the rank request has filled myShopId.
                if (myShopId != null && myShopId.length() > 0) {
                    Intent intent = new Intent(MoodsShopsActivity.this, ShowShopDetailActivity.class);
                    intent.putExtra("shopId", myShopId);
                    startActivity(intent);
                }

            }
        });
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myShopId != null && myShopId.length() > 0) {
                    Intent intent = new Intent(MoodsShopsActivity.this, ShowShopDetailActivity.class);
                    intent.putExtra("shopId", myShopId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Both requests run at once and neither waits for the other; they touch separate fields.
        // The adapter and scroll view created in initViews must already exist when the list
        // response arrives.
        loadMyShopRank();
        pageNum = 1;
        loadShopList();
    }

    /**
     * 处理用户个人排名情况
     */
    private void loadMyShopRank() {
        // No request is made when the stored shop id is null or empty, so users without a shop
        // never see either rank bar.
        String shopId = CommonUtils.getShopId();
        Log.e("123", "用户shopId==" + shopId);
        if (shopId != null && shopId.length() > 0) {
            JavaHttpBean b = new JavaHttpBean();
            b.setUserId(CommonUtils.getAccountId());
            b.setUrl("http://api.shop-service.example/v2/shop/ppulrank?shopId=" + shopId);
            NetworkRequest n = new NetworkRequest(this);
            n.get(b, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String requet, int order) {
                    try {
                        Log.e("123", "指定人气商家==" + requet);
                        // Only status 200 with a body is parsed; the "data" field of the response
                        // is decoded as UserShopRank, and any parse exception is printed and
                        // leaves both bars hidden.
                        if (200 == order) {
                            if (requet != null) {
                                JSONObject resObject = new JSONObject(requet);
                                UserShopRank rank = new Gson().fromJson(resObject.optString("data"), UserShopRank.class);
                                if (rank != null) {
                                    hasMyShop = true;
                                    myShopId = rank.getShopId();
                                    headRankLayout.setVisibility(View.VISIBLE);
                                    // The header bar and the floating bar show the same rank, name
                                    // and points, so both are filled here even though the floating
                                    // bar is still hidden.
                                    headShopNameText.setText("我的店铺:" + rank.getShopName());
                                    headRankText.setText("第" + rank.getRank() + "名");
                                    headPointText.setText("人气值:" + rank.getTotalPoint());

                                    shopNameText.setText("我的店铺:" + rank.getShopName());
                                    rankText.setText("第" + rank.getRank() + "名");
                                    pointText.setText(rank.getTotalPoint());

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 加载商家列表
     */
    private void loadShopList() {
        // Sends pageNum with a fixed page size of 25, so page 2 covers items 26 to 50.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("size", "25");
        JavaHttpBean b = new JavaHttpBean();
        b.setUserId(CommonUtils.getAccountId());
        b.setUrl("http://api.shop-service.example/v2/shop/ppulrtShop");
        b.setRequetboby(map);
        NetworkRequest n = new NetworkRequest(this);
        n.postMap(b, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String requet, int order) {
                try {
                    Log.e("123", "人气商家==" + requet);
                    // Ends the refresh animation first, so the spinner stops on every outcome,
                    // including error codes and parse failures.
                    refreshScrollView.onRefreshComplete();
                    if (200 != order) {
                        // On a non-200 status the page number steps back, not below 1, so the next
                        // pull-up asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        return;
                    }
                    MoodsShopsBeans bean = new Gson().fromJson(requet, MoodsShopsBeans.class);
                    // A code of "0" marks success; an empty data list leaves the list, page number
                    // and refresh mode unchanged.
                    if ("0".equals(bean.getCode())) {
                        if (bean.getData().size() > 0) {
                            // Page 1 replaces the whole list, so a pull-down refresh discards
                            // earlier pages instead of duplicating them.
                            if (pageNum == 1) {
                                shops.clear();
                                shops.addAll(bean.getData());
                            } else {
                                shops.addAll(bean.getData());
                            }
                            // At 50 or more items only pull-down stays active, which stops any
                            // further paging; below that both directions remain on.
                            if (shops.size() >= pageLimit) {
                                refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // A non-"0" code steps the page back and shows the server message as a
                        // toast.
                        pageNum--;
                        ToastUtil.showToast(MoodsShopsActivity.this, bean.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception in parsing or updating also steps the page back, not below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs the inherited getMesage on this layout's message view on every resume, before the
        // base class handles onResume.
        getMesage(findViewById(R.id.moods_shops_message));
        super.onResume();
    }

    /**
     * Maps each entry of shops to a row, numbering rows by list position so the rank shown is
     * position + 1; the header view is not counted here.
     */
    class MoodsShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shops.size();
        }

        @Override
        public Object getItem(int position) {
            return shops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled through a ViewHolder stored in the view's tag, so every field
            // below is overwritten on each bind and no styling from a previous row carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(MoodsShopsActivity.this).inflate(R.layout.moods_shops_lv_item,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                if (shops != null && shops.size() > 0) {
                    holder.rankText.setText(position + 1 + "");
                    holder.pointText.setText("人气值:" + shops.get(position).getTotalPoint());
                    holder.shopNameText.setText(shops.get(position).getShopName());
                    // Positions 0 to 2 get orange size-30 rank numbers on the tinted background, 3
                    // to 9 get size-24 lilac numbers on white, and 10 onward get size-16 grey
                    // numbers on white; e.g. position 5 shows "6" in lilac.
                    if (position == 0) {
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(30);
                        holder.itemLayout.setBackgroundResource(R.color.moods_shop_bg);
                    } else if (shops.size() > 1 && 1 == position) {
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(30);
                        holder.itemLayout.setBackgroundResource(R.color.moods_shop_bg);
                    } else if (shops.size() > 2 && 2 == position) {
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(30);
                        holder.itemLayout.setBackgroundResource(R.color.moods_shop_bg);
                    } else if (2 < position && 10 > position) {
                        holder.rankText.setTextColor(Color.parseColor("#D9C7FC"));
                        holder.rankText.setTextSize(24);
                        holder.itemLayout.setBackgroundResource(R.color.white);
                    } else {
                        holder.rankText.setTextColor(Color.parseColor("#999999"));
                        holder.rankText.setTextSize(16);
                        holder.itemLayout.setBackgroundResource(R.color.white);
                    }
                    // Business names are joined with commas and a label prefix, e.g. names A and B
                    // give "主营:A,B"; shops with no businesses get an empty text so recycled rows
                    // are cleared.
                    if (shops.get(position).getBusinesses().size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < shops.get(position).getBusinesses().size(); i++) {
                            if (i == 0) {
                                buffer.append(shops.get(position).getBusinesses().get(i).getName());
                            } else {
                                buffer.append("," + shops.get(position).getBusinesses().get(i).getName());
                            }
                        }
                        holder.mainBusinessText.setText("主营:" + buffer.toString());
                    } else {
                        holder.mainBusinessText.setText("");
                    }
                    // Only the first fabric's image is shown, with every "_400" in its path
                    // replaced by "_200"; without fabrics or with an empty path the placeholder is
                    // set directly.
                    if (shops.get(position).getFabricList().size() > 0 && shops.get(position).getFabricList().get(0).getImagePaths().length() > 0) {
                        Picasso.with(MoodsShopsActivity.this).load(shops.get(position).getFabricList().get(0).getImagePaths().replace("_400", "_200")).placeholder(R.drawable.t_defult105_105).into(holder.fabricImage);
                    } else {
                        holder.fabricImage.setImageResource(R.drawable.t_defult105_105);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are set on every bind so each one captures this row's position rather than
            // the position the recycled view had before.
            holder.fabricImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the fabric detail screen for the first fabric's SKU only when one
                    // exists; tapping the row elsewhere opens the shop detail screen if the shop
                    // id is non-empty.
                    if (shops.get(position).getFabricList().size() > 0 && shops.get(position).getFabricList().get(0).getSkuId().length() > 0) {
                        Intent intent = new Intent(MoodsShopsActivity.this, FabricDetails.class);
                        intent.putExtra("iFabricID", shops.get(position).getFabricList().get(0).getSkuId());
                        startActivity(intent);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shops.get(position).getShopId() != null && shops.get(position).getShopId().length() > 0) {
                        Intent intent = new Intent(MoodsShopsActivity.this, ShowShopDetailActivity.class);
                        intent.putExtra("shopId", shops.get(position).getShopId());
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views once per inflated layout so getView avoids repeated
         * findViewById lookups.
         */
        class ViewHolder {
            private TextView rankText, pointText, shopNameText, mainBusinessText;//排名,人气值,店铺名,主营
            private RecyclableImageView fabricImage;//布料照片
            private RelativeLayout itemLayout;//每个item


            public ViewHolder(View view) {
                rankText = (TextView) view.findViewById(R.id.tv_paiming);
                pointText = (TextView) view.findViewById(R.id.tv_redu);
                shopNameText = (TextView) view.findViewById(R.id.tv_shopname);
                mainBusinessText = (TextView) view.findViewById(R.id.tv_zhuying);
                fabricImage = (RecyclableImageView) view.findViewById(R.id.iv_fabric1);
                itemLayout = (RelativeLayout) view.findViewById(R.id.rl_all_item);
            }
        }
    }
}
