/*
 * Fills a ListView with rows of tappable labels and picks one of five row layouts for each
 * position. The integer list gives each row's view type (0 to 4). The parallel showlist gives the
 * beans for the same row, so both lists are indexed alike and are swapped together through
 * dataChage. getItemViewType stores the type it returns in a shared field, and getView then
 * switches on that field, so getView for a position relies on getItemViewType having just been
 * called for that position. Each layout has its own holder class, and tapping a bound label opens
 * PlanTrendSeleActivity with that bean's category id.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Buy.PlanTrendSeleActivity;
import com.torleza.uliaobao.Bean.PlanTrendTwoBean;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

public class PlanTrendTwAdapter extends BaseAdapter {
    /**
     * Holds one view-type code per row, and its size sets the row count. Each value has to lie in
     * 0..4, because getViewTypeCount reports five types and getView handles only those five cases.
     */
    private ArrayList<Integer> list;
    private Context context;
    /**
     * Holds the last type returned by getItemViewType. The constructor does not set it, so it
     * reads 0 until the first getItemViewType call.
     */
    private int type;
    /**
     * Holds one group of beans per row, indexed by the same position as list. A group's size
     * decides how many labels in that row receive text.
     */
    public ArrayList<ArrayList<PlanTrendTwoBean>> showlist;
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private final int TYPE_THERE = 2;
    private final int TYPE_FOUR = 3;
    private final int TYPE_FIVE = 4;
    /**
     * These holder fields are shared across getView calls. Each call assigns only the one that
     * matches the current type and binds through it, so the other four keep whatever row they last
     * held.
     */
    private PlanTrendOneHolder oneHolder;
    private PlanTrendTwoHolder twoHolder;
    private PlanTrendThreeHolder threeHolder;
    private PlanTrendFourHolder fourHolder;
    private PlanTrendFiveHolder fiveHolder;

    /**
     * Both lists are stored as given, without copying, so later changes the caller makes to them
     * are seen by the next getCount or getView call.
     */
    public PlanTrendTwAdapter(ArrayList<ArrayList<PlanTrendTwoBean>> showlist, Context context, ArrayList<Integer> list) {
        this.list = list;
        this.showlist = showlist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from the type list, so showlist needs at least as many groups as
        // list has entries for getView to find a group at every position.
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the row's view-type code, not its beans.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // This count matches the five layout cases in getView and the five holder classes.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is cached in the field so that the getView call that follows can switch on it
        // without looking the position up again.
        type = list.get(position);
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row: the layout for the current type is inflated, its
        // holder is built and the holder is kept as the view's tag so later reuse skips the
        // findViewById lookups.
        if (convertView == null) {
            switch (type) {
                case TYPE_ONE:
                    // Inflating with a null parent means the root element's layout_* attributes
                    // from the XML are not resolved against the list.
                    convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_one, null);
                    oneHolder = new PlanTrendOneHolder(convertView);
                    convertView.setTag(oneHolder);
                    break;
                case TYPE_TWO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_two, null);
                    twoHolder = new PlanTrendTwoHolder(convertView);
                    convertView.setTag(twoHolder);
                    break;
                case TYPE_THERE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_there, null);
                    threeHolder = new PlanTrendThreeHolder(convertView);
                    convertView.setTag(threeHolder);
                    break;
                case TYPE_FOUR:
                    convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext_four, null);
                    fourHolder = new PlanTrendFourHolder(convertView);
                    convertView.setTag(fourHolder);
                    break;
                case TYPE_FIVE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.z_item_stringtext, null);
                    fiveHolder = new PlanTrendFiveHolder(convertView);
                    convertView.setTag(fiveHolder);
                    break;
            }
        } else {
            // ListView hands back a recycled view only for the same view type, so the tag can be
            // cast to the holder class for that type.
            switch (type) {
                case TYPE_ONE:
                    oneHolder = (PlanTrendOneHolder) convertView.getTag();
                    break;
                case TYPE_TWO:
                    twoHolder = (PlanTrendTwoHolder) convertView.getTag();
                    break;
                case TYPE_THERE:
                    threeHolder = (PlanTrendThreeHolder) convertView.getTag();
                    break;
                case TYPE_FOUR:
                    fourHolder = (PlanTrendFourHolder) convertView.getTag();

                    break;
                case TYPE_FIVE:
                    fiveHolder = (PlanTrendFiveHolder) convertView.getTag();
                    break;
            }

        }
        // When showlist is null no text or listeners are bound, and the row is returned as the
        // layout defines it.
        if(showlist!=null){
            switch (type) {
                case TYPE_ONE:
                    // Walks the row's beans and fills one label per index, up to three here, and
                    // ignores any further beans. Labels past the group's size are not written in
                    // this pass. For example, a group of 2 beans sets firstText and secondText and
                    // leaves thirdText as it was.
                    for(int i =0;i<showlist.get(position).size();i++){
                        switch (i){
                            case 0:
                                oneHolder.firstText.setText(showlist.get(position).get(i).getTitle());
                                // Every filled label gets white text and the same background
                                // drawable.
                                oneHolder.firstText.setTextColor(Color.parseColor("#ffffff"));
                                oneHolder.firstText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                            case 1:
                                oneHolder.secondText.setText(showlist.get(position).get(i).getTitle());
                                oneHolder.secondText.setTextColor(Color.parseColor("#ffffff"));
                                oneHolder.secondText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                            case 2:
                                oneHolder.thirdText.setText(showlist.get(position).get(i).getTitle());
                                oneHolder.thirdText.setTextColor(Color.parseColor("#ffffff"));
                                oneHolder.thirdText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                        }
                    }
                    // Listeners are set on every bind so that a recycled view opens the bean at
                    // the current position rather than the one it showed before. The position is
                    // final so the anonymous listener can capture it.
                    oneHolder.firstText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showlist is read at click time, so the id comes from whichever list
                            // is current when the tap happens. Index 0 is read without a size
                            // check, so an empty group would fail here.
                            if (showlist.get(position)!=null&&showlist.get(position).get(0)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(0).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    oneHolder.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The size check keeps get(1) in range. When the group holds a single
                            // bean, a tap on this label does nothing.
                            if (showlist.get(position)!=null&&showlist.get(position).size()>1&&showlist.get(position).get(1)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(1).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    oneHolder.thirdText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same guard applies to the third bean: in groups with fewer than
                            // three beans, taps on thirdText are ignored.
                            if (showlist.get(position)!=null&&showlist.get(position).size()>2&&showlist.get(position).get(2)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(2).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });

                    break;
                case TYPE_TWO:
                    // The two-label layout binds only indexes 0 and 1, and skips any further beans
                    // in the group.
                    for(int i =0;i<showlist.get(position).size();i++){
                        switch (i) {
                            case 0:
                                twoHolder.firstText.setText(showlist.get(position).get(0).getTitle());
                                twoHolder.firstText.setTextColor(Color.parseColor("#ffffff"));
                                twoHolder.firstText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                            case 1:
                                twoHolder.secondText.setText(showlist.get(position).get(1).getTitle());
                                twoHolder.secondText.setTextColor(Color.parseColor("#ffffff"));
                                twoHolder.secondText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;

                        }
                    }
                    twoHolder.firstText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).get(0)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(0).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    twoHolder.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).size()>1&&showlist.get(position).get(1)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(1).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                case TYPE_THERE:
                    // TYPE_THERE binds its two labels the same way TYPE_TWO does, through the
                    // holder for its own layout.
                    for(int i =0;i<showlist.get(position).size();i++){
                        switch (i) {
                            case 0:
                                threeHolder.firstText.setText(showlist.get(position).get(0).getTitle());
                                threeHolder.firstText.setTextColor(Color.parseColor("#ffffff"));
                                threeHolder.firstText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                            case 1:
                                threeHolder.secondText.setText(showlist.get(position).get(1).getTitle());
                                threeHolder.secondText.setTextColor(Color.parseColor("#ffffff"));
                                threeHolder.secondText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                        }
                    }
                    threeHolder.firstText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).get(0)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(0).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    threeHolder.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).size()>1&&showlist.get(position).get(1)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(1).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    break;
                case TYPE_FOUR:
                    // TYPE_FOUR also binds two labels. The holder's selectLayout is not touched
                    // while binding.
                    for(int i =0;i<showlist.get(position).size();i++){
                        switch (i) {
                            case 0:
                                fourHolder.firstText.setText(showlist.get(position).get(0).getTitle());
                                fourHolder.firstText.setTextColor(Color.parseColor("#ffffff"));
                                fourHolder.firstText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;
                            case 1:
                                fourHolder.secondText.setText(showlist.get(position).get(1).getTitle());
                                fourHolder.secondText.setTextColor(Color.parseColor("#ffffff"));
                                fourHolder.secondText.setBackgroundResource(R.drawable.w_plan_trend_item);
                                break;

                        }
                    }
                    fourHolder.firstText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).get(0)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(0).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });
                    fourHolder.secondText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showlist.get(position)!=null&&showlist.get(position).size()>1&&showlist.get(position).get(1)!=null) {
                                Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                intent.putExtra("sSubCategoryId", showlist.get(position).get(1).getCid());
                                context.startActivity(intent);
                            }
                        }
                    });

                    break;
                case TYPE_FIVE:

                    // The single-label layout needs a non-null group with at least one bean,
                    // because get(0) is read without a size check.
                    if(showlist.get(position)!=null){
                        fiveHolder.text.setText(showlist.get(position).get(0).getTitle());
                        fiveHolder.text.setTextColor(Color.parseColor("#ffffff"));
                        fiveHolder.text.setBackgroundResource(R.drawable.w_plan_trend_item);

                        fiveHolder.text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Before sending the cid, this tap checks that the first bean's
                                // title is non-null rather than checking the bean itself.
                                if (showlist.get(position)!=null&&showlist.get(position).get(0).getTitle()!=null) {
                                    Intent intent = new Intent(context, PlanTrendSeleActivity.class);
                                    intent.putExtra("sSubCategoryId", showlist.get(position).get(0).getCid());
                                    context.startActivity(intent);
                                }
                            }
                        });

                    }

                    break;
            }

        }


        // If convertView was null and type falls outside 0..4, no case inflates a view and null is
        // returned.
        return convertView;
    }

    /**
     * Replaces both parallel lists at once and calls notifyDataSetChanged so the ListView re-reads
     * the count and rows. getCount reads meslist while getView reads mShowlist at the same
     * position, so the two lists should have equal length.
     */
    public void dataChage(ArrayList<Integer> meslist,ArrayList<ArrayList<PlanTrendTwoBean>> mShowlist) {
        this.list = meslist;
        this.showlist = mShowlist;
        notifyDataSetChanged();
    }

    /**
     * Holder for view type 0, which looks up the three labels of z_item_stringtext_one once per
     * inflated row.
     */
    class PlanTrendOneHolder {
        TextView firstText;
        TextView secondText;
        TextView thirdText;

        public PlanTrendOneHolder(View v) {
            firstText = (TextView) v.findViewById(R.id.stringtext_item1);
            secondText = (TextView) v.findViewById(R.id.stringtext_item2);
            thirdText = (TextView) v.findViewById(R.id.stringtext_item3);
        }
    }

    /**
     * Holder for view type 1, covering the two labels of z_item_stringtext_two.
     */
    class PlanTrendTwoHolder {
        TextView firstText;
        TextView secondText;


        public PlanTrendTwoHolder(View v) {
            firstText = (TextView) v.findViewById(R.id.stringtext_item4);
            secondText = (TextView) v.findViewById(R.id.stringtext_item5);

        }
    }

    /**
     * Holder for view type 2, covering the two labels of z_item_stringtext_there.
     */
    class PlanTrendThreeHolder {
        TextView firstText;
        TextView secondText;


        public PlanTrendThreeHolder(View v) {
            firstText = (TextView) v.findViewById(R.id.stringtext_item6);
            secondText = (TextView) v.findViewById(R.id.stringtext_item7);

        }
    }

    /**
     * Holder for view type 3, covering two labels plus a layout from z_item_stringtext_four.
     */
    class PlanTrendFourHolder {
        TextView firstText;
        TextView secondText;
        LinearLayout selectLayout;

        public PlanTrendFourHolder(View v) {
            firstText = (TextView) v.findViewById(R.id.stringtext_item8);
            secondText = (TextView) v.findViewById(R.id.stringtext_item9);
            selectLayout = (LinearLayout) v.findViewById(R.id.w_item_layout_se);

        }
    }

    /**
     * Holder for view type 4, covering the single label of z_item_stringtext.
     */
    class PlanTrendFiveHolder {
        TextView text;

        public PlanTrendFiveHolder(View v) {
            text = (TextView) v.findViewById(R.id.string_item0);

        }
    }
}
