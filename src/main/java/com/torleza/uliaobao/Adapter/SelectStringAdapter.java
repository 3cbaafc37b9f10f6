/*
 * Backs a list whose rows each show one to three category names, with a row's layout chosen by the
 * integer view type at the same position in list and its ClassificationBean entries taken from the
 * same position in showlist. getItemViewType records the type in the shared type field. getView
 * then inflates or reuses the matching layout and fetches its holder from the view tag. It fills
 * the holder's text views from the row's beans and gives each text view of the layout a click
 * listener built from this adapter and the row position. dataChage swaps both lists together and
 * asks the list to redraw.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * The five TYPE constants match the values stored in list and the five layouts inflated in
 * getView; a value outside them falls into the default branches, which leave the view as passed
 * in.
 */
public class SelectStringAdapter extends BaseAdapter {
    // Set by getItemViewType and read by getView
    private int type;
    /**
     * Type values run from 0 to 4 and decide how many text slots getView fills: three for
     * TYPE_ONE, two for TYPE_TWO to TYPE_FOUR, one for TYPE_FIVE.
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private final int TYPE_THERE = 2;
    private final int TYPE_FOUR = 3;
    private final int TYPE_FIVE = 4;
    /**
     * One view type per row; its size is the row count reported by getCount, so showlist needs an
     * entry at each of these positions.
     */
    private ArrayList<Integer> list;
    /**
     * Per-row category beans, parallel to list by position; when it is null, getView returns the
     * layouts without filling them.
     */
    public ArrayList<ArrayList<ClassificationBean>> showlist;
    Context context;
    /**
     * Holders are fields rather than locals, so each one refers to the row bound most recently for
     * its type and is replaced on every getView call.
     */
    private StringOneViewHolder stringOneHolder;
    private StringTwoViewHolder stringTwoHolder;
    private StringThreeViewHolder stringThreeHolder;
    private StringFourViewHolder stringFourHolder;
    private StringFiveViewHolder stringFiveHolder;
    /**
     * The argument order here is beans, context, then view types, unlike dataChage, which takes
     * the view types first.
     */
    public SelectStringAdapter(ArrayList<ArrayList<ClassificationBean>> showlist, Context context
            ,ArrayList<Integer>list) {
        this.list = list;
        this.showlist = showlist;
        this.context = context;
    }
    /**
     * Replaces both lists in one step so that getCount, getItemViewType and getView keep reading
     * matching positions, then notifies the list to rebuild its rows.
     */
    public void dataChage(ArrayList<Integer>list,ArrayList<ArrayList<ClassificationBean>> showlist){
        this.list = list;
        this.showlist = showlist;
        this.notifyDataSetChanged();
    }
    @Override
    public int getViewTypeCount() {
        // Must cover every value stored in list, since Android requires getItemViewType to return
        // a value from 0 to getViewTypeCount() - 1.
        return 5;
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed view type at position, not the row's beans.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Stores the type in the field that getView switches on, so getView relies on this being
        // called for the same position first; for example list [4, 0] gives position 1 the
        // three-slot TYPE_ONE layout.
        type = list.get(position);
        return type;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null view means there is nothing to recycle, so the layout for the current type is
        // inflated and a new holder is kept in its tag for later reuse.
        if (view == null) {
            switch (type) {
                case TYPE_ONE:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.z_item_stringtext_one, null);
                    stringOneHolder = new StringOneViewHolder(this, view);
                    view.setTag(stringOneHolder);
                    break;
                case TYPE_TWO:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.z_item_stringtext_two, null);
                    stringTwoHolder = new StringTwoViewHolder(this, view);
                    view.setTag(stringTwoHolder);
                    break;
                case TYPE_THERE:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.z_item_stringtext_there, null);
                    stringThreeHolder = new StringThreeViewHolder(this, view);
                    view.setTag(stringThreeHolder);
                    break;
                case TYPE_FOUR:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.z_item_stringtext_four, null);
                    stringFourHolder = new StringFourViewHolder(this, view);
                    view.setTag(stringFourHolder);
                    break;
                case TYPE_FIVE:
                    view = LayoutInflater.from(context).inflate(
                            R.layout.z_item_stringtext, null);
                    stringFiveHolder = new StringFiveViewHolder(this, view);
                    view.setTag(stringFiveHolder);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view comes from the pool of the same view type, so its tag holds the
            // holder class cast here.
            switch (type) {
                case TYPE_ONE:
                    stringOneHolder = (StringOneViewHolder) view.getTag();
                    break;
                case TYPE_TWO:
                    stringTwoHolder = (StringTwoViewHolder) view.getTag();
                    break;
                case TYPE_THERE:
                    stringThreeHolder = (StringThreeViewHolder) view.getTag();
                    break;
                case TYPE_FOUR:
                    stringFourHolder = (StringFourViewHolder) view.getTag();
                    break;
                case TYPE_FIVE:
                    stringFiveHolder = (StringFiveViewHolder) view.getTag();
                    break;
                default:
                    break;
            }
        }
        // With no beans the view is returned with whatever text it already had.
        if(showlist!=null){
            switch (type){
                case TYPE_ONE:
                    // Bean i fills slot i; beans past the third are ignored, and a row with fewer
                    // beans leaves the remaining slots as they were. Text color and background are
                    // set again on each filled slot so a recycled view is restyled.
                    for (int i = 0;i<showlist.get(position).size();i++){
                        switch (i){
                            case 0:
                                stringOneHolder.firstText.setText(showlist.get(position).get(i).getsCategoryName());
                                stringOneHolder.firstText.setTextColor(Color.parseColor("#666666"));
                                stringOneHolder.firstText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                            case 1:
                                stringOneHolder.secondText.setText(showlist.get(position).get(i).getsCategoryName());
                                stringOneHolder.secondText.setTextColor(Color.parseColor("#666666"));
                                stringOneHolder.secondText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                            case 2:
                                stringOneHolder.thirdText.setText(showlist.get(position).get(i).getsCategoryName());
                                stringOneHolder.thirdText.setTextColor(Color.parseColor("#666666"));
                                stringOneHolder.thirdText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                        }
                    }
                    // Listeners are replaced on every bind so that they carry the current position
                    // rather than the one the recycled view was created for; all three slots get
                    // one whatever the row's bean count.
                    stringOneHolder.firstText.setOnClickListener(new StringOneAClickListener(this,position));
                    stringOneHolder.secondText.setOnClickListener(new StringOneBClickListener(this,position));
                    stringOneHolder.thirdText.setOnClickListener(new StringOneCClickListener(this,position));
                    break;
                case TYPE_TWO:
                    // Same scheme as TYPE_ONE with two slots; a third or later bean is ignored.
                    for(int i = 0;i<showlist.get(position).size();i++){
                        switch (i){
                            case 0:
                                stringTwoHolder.firstText.setText(showlist.get(position).get(0).getsCategoryName());
                                stringTwoHolder.firstText.setTextColor(Color.parseColor("#666666"));
                                stringTwoHolder.firstText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                            case 1:
                                stringTwoHolder.secondText.setText(showlist.get(position).get(1).getsCategoryName());
                                stringTwoHolder.secondText.setTextColor(Color.parseColor("#666666"));
                                stringTwoHolder.secondText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                        }
                    }
                    stringTwoHolder.firstText.setOnClickListener(new StringTwoAClickListener(this,position));
                    stringTwoHolder.secondText.setOnClickListener(new StringTwoBClickListener(this,position));
                    break;
                case TYPE_THERE:
                    // The two-slot fill is the same for TYPE_THERE and TYPE_FOUR; only the holder
                    // class and layout differ.
                    for(int i = 0;i<showlist.get(position).size();i++){
                        switch(i){
                            case 0:
                                stringThreeHolder.firstText.setText(showlist.get(position).get(0).getsCategoryName());
                                stringThreeHolder.firstText.setTextColor(Color.parseColor("#666666"));
                                stringThreeHolder.firstText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                            case 1:
                                stringThreeHolder.secondText.setText(showlist.get(position).get(1).getsCategoryName());
                                stringThreeHolder.secondText.setTextColor(Color.parseColor("#666666"));
                                stringThreeHolder.secondText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                        }
                    }
                    stringThreeHolder.firstText.setOnClickListener(new StringThreeAClickListener(this,position));
                    stringThreeHolder.secondText.setOnClickListener(new StringThreeBClickListener(this,position));
                    break;
                case TYPE_FOUR:
                    for(int i = 0;i<showlist.get(position).size();i++){
                        switch (i){
                            case 0:
                                stringFourHolder.firstText.setText(showlist.get(position).get(0).getsCategoryName());
                                stringFourHolder.firstText.setTextColor(Color.parseColor("#666666"));
                                stringFourHolder.firstText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                            case 1:
                                stringFourHolder.secondText.setText(showlist.get(position).get(1).getsCategoryName());
                                stringFourHolder.secondText.setTextColor(Color.parseColor("#666666"));
                                stringFourHolder.secondText.setBackgroundResource(R.drawable.z_string_text);
                                break;
                        }
                    }
                    stringFourHolder.firstText.setOnClickListener(new StringFourAClickListener(this,position));
                    stringFourHolder.secondText.setOnClickListener(new StringFourBClickListener(this,position));
                    break;
                case TYPE_FIVE:
                    // Only the first bean is shown, and the row is skipped when its entry in
                    // showlist is null.
                    if(showlist.get(position)!=null){
                        stringFiveHolder.text.setText(showlist.get(position).get(0).getsCategoryName());
                        stringFiveHolder.text.setTextColor(Color.parseColor("#666666"));
                        stringFiveHolder.text.setBackgroundResource(R.drawable.z_string_text);
                        stringFiveHolder.text.setOnClickListener(new StringFiveClickListener(this,position));
                    }

                    break;
                default:
                    break;

            }
        }
        return view;
    }
}
