/*
 * Shows four fixed inspiration rows, one per category id 380 to 383, each with its own heading and
 * colours plus the title and cover of the list entry whose category id matches. getView scans the
 * whole list for that id and stores the matching trend id in one of four fields, which the row's
 * click handler reads later. Tapping the heading logs an event, writes the category id and a flag
 * into static fields of DesignerHomeActivity and switches that activity to tab 1. Tapping the body
 * opens AdSubjectH5Share on a trend page whose address ends in the stored trend id, unless no id
 * was found.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.LinkedList;

public class HomeInspirationAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private LinkedList<HomePageTrendBean> list;
    /**
     * Trend ids for rows 0 to 3, written during getView and read by the item click handler; each
     * stays 0 until a matching entry has been bound.
     */
    private int dId;
    private int gId;
    private int pId;
    private int jId;

    public HomeInspirationAdapter(Context context, LinkedList<HomePageTrendBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count is fixed at four rows whatever the list holds, since each position maps to a
        // category id rather than to a list index.
        return 4;
    }

    @Override
    public HomePageTrendBean getItem(int position) {
        // Indexes the list directly by position, independent of the category a row displays.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InspirationItemHolder inspirationItemHolder = null;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the list's layout params
            // while the AdapterView does the adding.
            convertView = inflater.inflate(R.layout.homepage_inspiration_list, parent, false);
            inspirationItemHolder = new InspirationItemHolder(convertView);
            convertView.setTag(inspirationItemHolder);
        } else {
            inspirationItemHolder = (InspirationItemHolder) convertView.getTag();
        }
        if (list == null && list.size() > 0) {
            convertView = null;
        } else {
            // Each case fills the row with fixed heading text and colours, then searches the list
            // for its own category id.
            switch (position) {
                case 0:
                    inspirationItemHolder.typeText.setText("达人街拍");
                    // The heading colour is read from resources on each bind, so every row keeps
                    // its own accent even when recycled.
                    inspirationItemHolder.typeText.setTextColor(context.getResources().getColor(R.color.tint_orange_color));
                    inspirationItemHolder.typeEnglishText.setText("Street Snap");
                    inspirationItemHolder.typeContainer.setBackgroundColor(Color.parseColor("#66EEDBC4"));
                    // Every match overwrites the title, image and id, so with two entries in
                    // category 380 the later one wins; with none, the row keeps what the recycled
                    // view last showed.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCategoryId() == 380) {
                            inspirationItemHolder.titleText.setText(list.get(i).getTitle());
                            // A null cover sets the placeholder drawable directly instead of
                            // asking Picasso to load.
                            if(list.get(i).getCoverPic() != null) {
                                Picasso.with(context).
                                        load(list.get(i).getCoverPic()).placeholder(R.drawable.inspiration_tacitly_picture).
                                        into(inspirationItemHolder.image);
                            }else {
                                inspirationItemHolder.image.setImageResource(R.drawable.inspiration_tacitly_picture);
                            }
                            // Stored so the item click, which runs later, can find this row's
                            // trend.
                            dId = list.get(i).getTrendId();
                        }
                    }
                    break;
                case 1:
                    inspirationItemHolder.typeText.setText("国际秀场");
                    inspirationItemHolder.typeText.setTextColor(context.getResources().getColor(R.color.tint_green_color));
                    inspirationItemHolder.typeEnglishText.setText("Runway");
                    inspirationItemHolder.typeContainer.setBackgroundColor(Color.parseColor("#66E0F0E1"));
                    for (int i = 0; i < list.size(); i++) {
                        // Same search as row 0, for category 381, feeding gId.
                        if (list.get(i).getCategoryId() == 381) {
                            inspirationItemHolder.titleText.setText(list.get(i).getTitle());
                            if(list.get(i).getCoverPic() != null) {
                                Picasso.with(context).
                                        load(list.get(i).getCoverPic()).placeholder(R.drawable.inspiration_tacitly_picture).
                                        into(inspirationItemHolder.image);
                            }else {
                                inspirationItemHolder.image.setImageResource(R.drawable.inspiration_tacitly_picture);
                            }
                            gId = list.get(i).getTrendId();
                        }
                    }
                    break;
                case 2:
                    inspirationItemHolder.typeText.setText("品牌热卖");
                    inspirationItemHolder.typeText.setTextColor(context.getResources().getColor(R.color.tint_purple_color));
                    inspirationItemHolder.typeEnglishText.setText("Hot Brands");
                    inspirationItemHolder.typeContainer.setBackgroundColor(Color.parseColor("#33CBBFE0"));
                    for (int i = 0; i < list.size(); i++) {
                        // Same search as row 0, for category 382, feeding pId.
                        if (list.get(i).getCategoryId() == 382) {
                            inspirationItemHolder.titleText.setText(list.get(i).getTitle());
                            if(list.get(i).getCoverPic() != null) {
                                Picasso.with(context).
                                        load(list.get(i).getCoverPic()).placeholder(R.drawable.inspiration_tacitly_picture).
                                        into(inspirationItemHolder.image);
                            }else {
                                inspirationItemHolder.image.setImageResource(R.drawable.inspiration_tacitly_picture);
                            }
                            pId = list.get(i).getTrendId();
                        }
                    }
                    break;
                case 3:
                    inspirationItemHolder.typeText.setText("经典款");
                    inspirationItemHolder.typeText.setTextColor(context.getResources().getColor(R.color.tint_yellow_color));
                    inspirationItemHolder.typeEnglishText.setText("Classic");
                    inspirationItemHolder.typeContainer.setBackgroundColor(Color.parseColor("#4CE5E5CA"));
                    for (int i = 0; i < list.size(); i++) {
                        // Same search as row 0, for category 383, feeding jId.
                        if (list.get(i).getCategoryId() == 383) {
                            inspirationItemHolder.titleText.setText(list.get(i).getTitle());
                            if(list.get(i).getCoverPic() != null) {
                                Picasso.with(context).
                                        load(list.get(i).getCoverPic()).placeholder(R.drawable.inspiration_tacitly_picture).
                                        into(inspirationItemHolder.image);
                            }else {
                                inspirationItemHolder.image.setImageResource(R.drawable.inspiration_tacitly_picture);
                            }
                            jId = list.get(i).getTrendId();
                        }
                    }
                    break;
                default:
                    break;
            }

            // Rebuilt on each bind, so the listener captures this row's current position.
            inspirationItemHolder.typeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            AnalyticsHelper.onEvent(context,"streetBtn");
                            // Each row writes its own category id as the tab index, the same id
                            // its list search matched.
                            DesignerHomeActivity.tabIndex = 380;
                            break;
                        case 1:
                            AnalyticsHelper.onEvent(context,"runwayBtn");
                            DesignerHomeActivity.tabIndex = 381;
                            break;
                        case 2:
                            AnalyticsHelper.onEvent(context,"brandsBtn");
                            DesignerHomeActivity.tabIndex = 382;
                            break;
                        case 3:
                            AnalyticsHelper.onEvent(context,"classicBtn");
                            DesignerHomeActivity.tabIndex = 383;
                            break;
                    }
                    // Both static fields are written before switchTab(1) runs, and the cast
                    // requires the adapter's context to be a DesignerHomeActivity.
                    DesignerHomeActivity.fromInspiration = true;
                    ((DesignerHomeActivity)context).switchTab(1);
                }
            });
            inspirationItemHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the trend id stored for this row; a row whose search never matched
                    // leaves 0.
                    int trendId = 0;
                    switch (position) {
                        case 0:
                            trendId = dId;
                            break;
                        case 1:
                            trendId = gId;
                            break;
                        case 2:
                            trendId = pId;
                            break;
                        case 3:
                            trendId = jId;
                            break;
                    }
                    // A zero id means there is no trend to open, so the tap does nothing; with id
                    // 57 the event carries "57" and the page address ends in "/57".
                    if (trendId != 0) {
                        HashMap<String, String> hm = new HashMap<>();
                        hm.put("inspiration_id", trendId + "");
                        AnalyticsHelper.onEventWithParams(context, "inspirationPage", hm);
                        Intent intent = new Intent(context, AdSubjectH5Share.class);
                        intent.putExtra("AdUrl", "http://www.fabricshop.example/s/trendTopic/" + trendId);
                        // The opened page receives an empty title.
                        intent.putExtra("AdTitle", "");
                        context.startActivity(intent);
                    }

                }
            });
        }

        return convertView;
    }

    /**
     * Swaps the list and redraws; the row count stays four, and the stored ids change only as rows
     * are rebound.
     */
    public void dataChange(LinkedList<HomePageTrendBean> list1) {
        this.list = list1;
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one inflated row so rebinding skips the lookups; unlike the other holders
     * it does no sizing.
     */
    class InspirationItemHolder {
        private RelativeLayout typeContainer;
        private TextView typeText;
        private TextView typeEnglishText;
        private RecyclableImageView image;
        private TextView titleText;
        private RelativeLayout itemContainer;

        public InspirationItemHolder(View convertView) {
            typeContainer = (RelativeLayout)convertView.findViewById(R.id.trend_type_rl);
            itemContainer = (RelativeLayout) convertView.findViewById(R.id.item_rl);
            typeText = (TextView) convertView.findViewById(R.id.trend_type);
            typeEnglishText = (TextView) convertView.findViewById(R.id.trend_type_english);
            image = (RecyclableImageView) convertView.findViewById(R.id.trend_img);
            titleText = (TextView) convertView.findViewById(R.id.trend_title_top);

        }
    }

}
