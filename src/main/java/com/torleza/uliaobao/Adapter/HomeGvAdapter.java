/*
 * Binds a list of EveryDayHotBean entries into grid cells and opens MatchDetailActivity with the
 * bean of the tapped cell. Each cell shows a Picasso-loaded image, a brand name and a line joined
 * from three text fields. Cells are recycled through a GvItemHolder kept as the view tag, and the
 * holder sizes the image from the screen width when it is first built. dataChange swaps the list
 * and asks the grid to redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Supply.MatchDetailActivity;
import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.HashUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class HomeGvAdapter extends BaseAdapter {

    Context context;
    ArrayList<EveryDayHotBean> list;
    LayoutInflater inflater;
    private String newimgURL;

    public HomeGvAdapter(Context context, ArrayList<EveryDayHotBean> list, GridView gv_every_hot) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EveryDayHotBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a newly inflated cell builds a holder; a recycled cell reuses the one in its tag,
        // so image sizing runs once per cell.
        GvItemHolder gvItemHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.t_styles_list_item2_0, null);
            gvItemHolder = new GvItemHolder(convertView);
            convertView.setTag(gvItemHolder);
        } else {
            gvItemHolder = (GvItemHolder) convertView.getTag();
        }

        final EveryDayHotBean bean = list.get(position);
        String myimageURL = bean.getsImgPath();
        // fit() scales the image to the ImageView's bounds, and the placeholder shows until the
        // load completes.
        Picasso.with(context).load(myimageURL).fit().
                placeholder(R.drawable.t_defult286_380).
                into(gvItemHolder.image);
        // An empty brand text falls back to "OTHER".
        if (!"".equals(bean.getBrand_text()) && bean.getBrand_text().length() > 0) {
            gvItemHolder.brandName.setText(bean.getBrand_text());
        } else {
            gvItemHolder.brandName.setText("OTHER");
        }
        // The three parts are joined with no separator.
        String attentionText = bean.getFordate_text() + bean.getType_text() + bean.getCategory_text();

        gvItemHolder.attentionText.setText(attentionText);

        // The listener is set on every bind, so a recycled cell opens the bean of its current
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MatchDetailActivity.class);
                // The whole bean travels as the "bean" extra, so EveryDayHotBean must be a type an
                // Intent extra can hold.
                intent.putExtra("bean", bean);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying items, then notifies so getCount and getView
     * read the new list.
     */
    public void dataChange(ArrayList<EveryDayHotBean> list1) {
        this.list = list1;
        notifyDataSetChanged();
    }

    class GvItemHolder {
        ImageView image;
        TextView brandName;
        TextView attentionText;

        public GvItemHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.home_gvitem_mainIv);
            brandName = (TextView) convertView.findViewById(R.id.home_gvitem_brandName_tv);
            attentionText = (TextView) convertView.findViewById(R.id.home_list_Attention_tv);
            // Needs context to be an Activity and the image's parent to give LinearLayout params;
            // on a 1080 px wide screen the image becomes 530 px wide and 640 px high.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = (dm.widthPixels / 2) + 100;
            int width = (dm.widthPixels / 2) - 10;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image.getLayoutParams();
            linearParams.height = height;// 控件的高强制设成xx
            linearParams.width = width;
            image.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
        }

    }

    /**
     * Builds the file name from the uri with HashUtil.md5Hex under the external cache directory;
     * no file is created here.
     */
    public File getFileInfo(String uri) {
        String filename = HashUtil.md5Hex(uri);
        return new File(context.getExternalCacheDir(), filename);
    }
}
