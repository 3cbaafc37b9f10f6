/*
 * Binds fabric-state records to rows of a ListView and reuses each row view through a holder kept
 * in the view's tag. For each row, getView sets a thumbnail, a status label and color, the find
 * unit and number, the contact and company names, and a time line. setDataChange swaps in a new
 * list and redraws; a null argument keeps the current data.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torleza.uliaobao.Bean.MyFabricStateBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyFabricStateAdpaer extends BaseAdapter{

    private ArrayList<MyFabricStateBean> list;

    private Context context;


    private MyFabricStateViewHolder vh;


    LayoutInflater inflater;


    private MyFabricStateBean bean;


    /**
     * A null list is replaced by an empty one, so getCount returns 0. The ListView argument is not
     * kept.
     */
    public MyFabricStateAdpaer(Context context, ArrayList<MyFabricStateBean> arr, ListView lv) {

        inflater = LayoutInflater.from(context);
        this.context=context;
        if (arr != null){
            list=arr;
        }else{
            list=new ArrayList<>();
        }

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyFabricStateBean getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A recycled row already carries its holder in the tag, so child views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.z_user_fabricstate_xia_item, null);
            vh = new MyFabricStateViewHolder(this,convertView);
            convertView.setTag(vh);
        } else {
            vh = (MyFabricStateViewHolder) convertView.getTag();
        }

        bean = list.get(position);


        // The thumbnail path swaps "_400" for "_150", so "a_400.jpg" loads as "a_150.jpg". Without
        // a path, any pending Picasso load is cancelled before the default picture is set, so an
        // earlier request cannot land on this row.
        if(bean.getsImgPath1()!=null&&bean.getsImgPath1().length()>0){
            String imgPath=bean.getsImgPath1().replace("_400","_150");
            vh.ivImage.setTag(imgPath);
            Picasso.with(context).load(imgPath).placeholder(R.drawable.t_defult130_130).into(vh.ivImage);
        } else {
            Picasso.with(context).cancelRequest(vh.ivImage);
            vh.ivImage.setTag(null);
            vh.ivImage.setImageResource(R.drawable.t_defult130_130);
        }

        // The status must be a numeric string. Codes 0 to 4 each get their own label and color;
        // any other number gets a fallback label in the same color as code 3.
        switch (Integer.parseInt(bean.getiProcessStatus())) {
            case 0:
                vh.tvStatus.setText("未处理");
                vh.tvStatus.setTextColor(Color.parseColor("#ff8d32"));
                break;
            case 1:
                vh.tvStatus.setText("已发货");
                vh.tvStatus.setTextColor(Color.parseColor("#9ACD32"));
                break;
            case 2:
                vh.tvStatus.setText("已评价");
                vh.tvStatus.setTextColor(Color.parseColor("#436EEE"));
                break;
            case 3:
                vh.tvStatus.setText("已取消");
                vh.tvStatus.setTextColor(Color.parseColor("#858585"));
                break;
            case 4:
                vh.tvStatus.setText("已收货");
                vh.tvStatus.setTextColor(Color.parseColor("#94DAD4"));
                break;
            default:
                vh.tvStatus.setText("状态异常");
                vh.tvStatus.setTextColor(Color.parseColor("#858585"));
                break;

        }

            // Both branches call setText, so a recycled row never keeps the previous row's unit or
            // number. Missing values fall back to a fixed unit label and "0".
            if (bean.getsFindUnit() != null) {
                vh.tvFindUnit.setText(bean.getsFindUnit());
            } else {
                vh.tvFindUnit.setText("米");
            }

            if (bean.getsFindNumber() != null) {
                vh.tvFindNumber.setText(bean.getsFindNumber());

            } else {
                vh.tvFindNumber.setText("0");
            }



        vh.tvContactName.setText(bean.getsContactName());

        String time = CommonUtils.formatRelativeDate(bean.getdDemandTime(),
                "yyyy-MM-dd HH:mm:ss");
        SpannableString spannableString;
        // a day-based text keeps only the part before the '*'
        if (!time.contains("天")) {
            spannableString = new SpannableString(time);
        } else {
            String[] split = time.split("[*]");
            spannableString = new SpannableString(split[0]);
        }

        // The demand time is parsed again with the same pattern, and its hour and minute (for
        // example 14:05) are appended after the relative text. On a parse failure the stack trace
        // is printed and tvTime is not set in this call.
        DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat format2 = new SimpleDateFormat("HH:mm");
        try {
            Date date = format1.parse(bean.getdDemandTime());
            String time1 = format2.format(date);
            vh.tvTime.setText(spannableString + " " + time1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        vh.tvCompanyName.setText(bean.getsCompanyName());

        return convertView;
    }


    /**
     * Keeps the given list by reference and notifies observers; null is ignored.
     */
    public void setDataChange(ArrayList<MyFabricStateBean> arr ){

        if(arr!=null){

            this.list=arr;

            notifyDataSetChanged();
        }

    }





}
