/*
 * Fills grid cells with a fabric image and title from PlanGridViewBean entries and opens the
 * fabric's detail screen when its image is tapped. Each holder sizes its image as a square from
 * the screen width when the cell is first inflated. The position is stored in the image's tag so
 * the click handler can find the fabric. A click also sends an analytics event with the user type,
 * topic id and fabric id, and DataChange swaps the list and redraws.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Main.PlanDetailsActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.PlanGridViewBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class PlanGridviewAdapter extends BaseAdapter {

    private ArrayList<PlanGridViewBean> list;
    private Context context;
    /**
     * Scratch reference to the bean of the cell being bound; every getView call overwrites it.
     */
    private PlanGridViewBean bean;
    private LayoutInflater inflater;

    public PlanGridviewAdapter(ArrayList<PlanGridViewBean> list, Context context) {

        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanGridViewHolder viewHolder;
        if (convertView == null) {
            // Inflated against the parent without attaching to it. The holder then casts the
            // image's layout params to LinearLayout.LayoutParams, which needs the image's parent
            // in this layout to be a LinearLayout.
            convertView = inflater.inflate(R.layout.z_plandetails_item2, parent, false);
            viewHolder = new PlanGridViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlanGridViewHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            bean = list.get(position);
            viewHolder.titleText.setText(bean.getFabricTitle());
            ToastUtil.log("path", bean.getImagePaths());
            // Stores the current position on the image view so the click handler reads the cell's
            // latest position from the view itself.
            viewHolder.planImage.setTag(Integer.valueOf(position));
            // A null or empty path starts no load; any pending load is cancelled and the cell
            // shows the default image.
            if (bean.getImagePaths() != null && !bean.getImagePaths().equals("")) {
                // Every "_400" in the path becomes "_200", e.g. "b_400.png" loads "b_200.png".
                String url = bean.getImagePaths().replace("_400", "_200");
                Picasso.with(context).load(url).placeholder(R.drawable.t_defult130_130).into(viewHolder.planImage);
            } else {
                Picasso.with(context).cancelRequest(viewHolder.planImage);
                viewHolder.planImage.setImageResource(R.drawable.t_defult130_130);
            }
        }

        final PlanGridViewHolder finalHolder = viewHolder;
        // A new listener replaces the previous one on each bind, with the current position
        // captured in it.
        finalHolder.planImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> eventMap = new HashMap<String, String>();
                // userId "1" is reported as stylist and "2" as merchant. Any other value sends no
                // user_type, and a null userId makes equals throw.
                if (MyApplication.userId.equals("1")) {
                    eventMap.put("user_type", "stylist");// 设计师
                } else if (MyApplication.userId.equals("2")) {
                    eventMap.put("user_type", "merchant");// 商家
                }
                // The topic id is read from a static field of PlanDetailsActivity at click time,
                // not when the cell was bound.
                eventMap.put("topic_id", PlanDetailsActivity.topicId);// 专题id
                eventMap.put("fabric_id", list.get(position).getFabricID());// 面料id
                AnalyticsHelper.onEventWithParams(context, "trend_topic_visit_fabric", eventMap);

                // The analytics fabric id comes from the captured position and the detail-screen
                // id from the tag. Both are set in the same bind, so they name the same cell.
                int index = (Integer) finalHolder.planImage.getTag();
                String iFabicID = list.get(index).getFabricID();

                Intent intent = new Intent(context, FabricDetails.class);
                intent.putExtra("iFabricID", iFabicID);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void DataChange(ArrayList<PlanGridViewBean> list) {

        this.list = list;
        notifyDataSetChanged();
    }

    class PlanGridViewHolder {
        ImageView planImage;
        TextView titleText;

        public PlanGridViewHolder(View view) {
            planImage = (ImageView) view.findViewById(R.id.plan_gvitem_image);
            // The context must be an Activity or the cast throws ClassCastException. Each side is
            // half the screen width minus 45 px, e.g. a 1080 px screen gives 1080 / 2 - 45 = 495
            // px.
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = (outMetrics.widthPixels) / 2 - 45;
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) planImage.getLayoutParams();
            linearParams.height = width;
            linearParams.width = width;
            planImage.setLayoutParams(linearParams);
            titleText = (TextView) view.findViewById(R.id.plan_gvitem_title);
        }
    }

}
