/*
 * Binds each trend row of a ListView: title and subtitle, a cover image cut in two, and an
 * expandable child list whose rows come from grouping the bean's sub-items by title length in
 * newArrlist. getView builds a holder, groups the children and passes the groups with their row
 * codes to PlanTrendTwAdapter, then loads the cover through Picasso into a Target. The Target
 * draws the top slice into coverImageTwo and a blurred lower slice into coverImage, keeping
 * blurred slices in a soft-reference map keyed by URL. Tapping a row toggles its expanded flag,
 * collapses every other row and redraws the list.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.PlanTrendBean;
import com.torleza.uliaobao.Bean.PlanTrendTwoBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.UiUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 计划趋势adapter
 */
public class PlanTrendAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to read the window's visible display frame.
     */
    private Context context;
    private LayoutInflater inflater;
    private ListView lv;
    private List<PlanTrendBean> list;
    private Rect rect;
    private PlanTrendBean bean;
    private DisplayMetrics display;
    private int radius = 10;
    /**
     * Per-group row codes filled by newArrlist and read by the child adapter; each new holder
     * replaces it with the list it hands to its own child adapter.
     */
    private ArrayList<Integer> list1;
    /**
     * Scratch copy of a bean's children; newArrlist empties it, so copying keeps the bean's own
     * list intact.
     */
    private ArrayList<PlanTrendTwoBean> showlist = new ArrayList<>();
    private ArrayList<ArrayList<PlanTrendTwoBean>> showlist1 = new ArrayList<>();

    public PlanTrendAdapter(Context context, ListView lv, List<PlanTrendBean> list) {
        this.context = context;
        this.lv = lv;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.list.size();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.w_plan_trend_lv_item, null);
        }
        // The holder must be built before newArrlist runs, because its constructor swaps in the
        // list1 that newArrlist fills for this row.
        final PlanTrendItemHolder holder = new PlanTrendItemHolder(convertView);
        if ((null != list) && (list.size() > 0)) {
            bean = list.get(position);
            // Recycled rows are reset to empty text so a previous row's title never stays visible.
            if ((null != bean.getTitle()) && (!bean.getTitle().equals(""))) {
                holder.titleText.setText(bean.getTitle());
            } else {
                holder.titleText.setText("");
            }
            if ((null != bean.getSubtitle()) && (!bean.getSubtitle().equals(""))) {
                holder.subtitleText.setText(bean.getSubtitle());
            } else {
                holder.subtitleText.setText("");
            }
            if ((null != bean.getList()) && (bean.getList().size() > 0)) {
                showlist.clear();
                showlist.addAll(bean.getList());
                // Groups the copied children and fills list1 with one code per group for the child
                // adapter.
                showlist1 = newArrlist(showlist, list1);
                holder.childAdapter.dataChage(list1,showlist1);
                // The translucent black overlay is lighter (#33 alpha) when expanded and darker
                // (#7F alpha) when collapsed.
                if (list.get(position).isClick()) {
                    holder.expandLayout.setVisibility(View.VISIBLE);
                    holder.itemLinear.setBackgroundColor(Color.parseColor("#33000000"));
                } else {
                    holder.expandLayout.setVisibility(View.GONE);
                    holder.itemLinear.setBackgroundColor(Color.parseColor("#7F000000"));
                }
            } else {
                // With no children the child adapter gets an empty grouping; the expand state and
                // background are left untouched.
                showlist.clear();
                showlist1 = newArrlist(showlist, list1);
                holder.childAdapter.dataChage(list1,showlist1);
            }
            rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHigh = rect.height();
            final int screenWidth = rect.width();
            int itemHeight = 0;
            // Collapsed rows take a third of the visible height left after the home screen's bars,
            // plus one pixel: 1800 − 150 − 150 = 1500, so 1500 / 3 + 1 = 501. For any other
            // userId, itemHeight stays 0.
            if (MyApplication.userId.equals("1")) {
                itemHeight = (screenHigh - DesignerHomeActivity.buyLayoutHeight - DesignerHomeActivity.tabLayoutHeight) / 3 + 1;
            } else if (MyApplication.userId.equals("2")) {
                itemHeight = (screenHigh - FabricDealerHomeActivity.titleHeight - FabricDealerHomeActivity.contentHeight) / 3 + 1;
            }
            // Each group row of the child list takes 50dp plus 5dp spare: three groups give 155dp,
            // 310px at density 2.
            final int height = dip2px(context, showlist1.size() * 50 + 5);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight);
            holder.coverImageTwo.setLayoutParams(layoutParams);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tapped row can end up expanded; tapping it again collapses it.
                    int i = 0;
                    while (i < list.size()) {
                        if (i == position) {
                            list.get(i).setIsClick(!list.get(i).isClick());
                        } else {
                            list.get(i).setIsClick(false);
                        }
                        i++;
                    }
                    // When the tapped row is two above the last visible one and now expanded, the
                    // list jumps to it and scrolls by the expanded height over 300ms so the opened
                    // child list comes into view.
                    if ((lv.getLastVisiblePosition() - 2) == position) {
                        if (list.get(position).isClick()) {
                            lv.setSelection(position);
                            lv.smoothScrollToPositionFromTop(position, -height, 300);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
            try {
                final String url = bean.getCover_pic();
                // The tag holds the Target of the view's last load, which is cancelled so a slow
                // earlier image can't land in a recycled row. Keeping the Target in the tag also
                // gives it a strong reference, since Picasso refers to Targets only weakly.
                if (convertView.getTag() instanceof Target) {
                    Picasso.with(context).cancelRequest((Target) convertView.getTag());
                }
                if ((null != url) && (!url.isEmpty())) {
                    final int cutHeight = itemHeight;
                    final Target target = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // Scales the bitmap to the visible width, and bottomTop converts the
                            // row height back to source pixels. For example, a 540px-wide image on
                            // a 1080px screen gives scale 2, and a 501px row gives bottomTop 250.
                            final float scale = (float) (screenWidth * 1.0 / bitmap.getWidth());
                            Bitmap bitmapCutTop = null;
                            Bitmap bitmapCutBottom = null;
                            final int bottomTop = (int) ((float) cutHeight / scale);
                            Matrix matrix = new Matrix();
                            matrix.postScale(scale, scale);
                            // Only an image taller than the collapsed row is cut. Otherwise the
                            // whole image is shown at the top with a plain black overlay, and this
                            // includes the case where itemHeight is 0.
                            if (bitmap.getHeight() > bottomTop && bottomTop > 0) {
                                holder.coverImageTwo.setScaleType(ImageView.ScaleType.FIT_XY);
                                bitmapCutTop = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bottomTop, matrix, true);
                                holder.coverImageTwo.setImageBitmap(bitmapCutTop);
                                // Source rows needed to fill the expanded area: 310px / 2 = 155.
                                int bottomHeight = (int) ((float) height / scale);
                                // A blurred slice already cached for this URL is reused rather
                                // than cut and blurred again. The soft reference may have been
                                // cleared, which falls through to the else branch and rebuilds it.
                                if (getBitmapByPath(url) != null) {
                                    if ((bottomHeight > 0) && (getBitmapByPath(url).getHeight() > height)) {
                                        holder.coverImage.setScaleType(ImageView.ScaleType.MATRIX);
                                        holder.coverImage.setImageBitmap(getBitmapByPath(url));
                                    } else {
                                        holder.coverImage.setScaleType(ImageView.ScaleType.FIT_START);
                                        holder.coverImage.setImageBitmap(getBitmapByPath(url));
                                    }
                                } else {
                                    // If at least bottomHeight rows remain below the top slice
                                    // (800 − 250 = 550 > 155), exactly that band is cut; otherwise
                                    // the rest of the image is taken and anchored at the top.
                                    if ((bottomHeight > 0) && ((bitmap.getHeight() - bottomTop) > bottomHeight)) {
                                        holder.coverImage.setScaleType(ImageView.ScaleType.MATRIX);
                                        bitmapCutBottom = Bitmap.createBitmap(bitmap, 0, bottomTop, bitmap.getWidth(), bottomHeight, matrix, true);
                                        addBitmapToCache(url, UiUtil.blurBitmap(bitmapCutBottom, radius, context));
                                        holder.coverImage.setImageBitmap(getBitmapByPath(url));
                                    } else {
                                        holder.coverImage.setScaleType(ImageView.ScaleType.FIT_START);
                                        bitmapCutBottom = Bitmap.createBitmap(bitmap, 0, bottomTop, bitmap.getWidth(), bitmap.getHeight() - bottomTop, matrix, true);
                                        addBitmapToCache(url, UiUtil.blurBitmap(bitmapCutBottom, radius, context));
                                        holder.coverImage.setImageBitmap(getBitmapByPath(url));
                                    }
                                }
                            } else {
                                holder.coverImageTwo.setScaleType(ImageView.ScaleType.FIT_START);
                                holder.coverImageTwo.setImageBitmap(bitmap);
                                holder.coverImage.setImageResource(R.drawable.z_blackblack_item);
                            }
                            // The unblurred bottom slice is never put on a view, so it is recycled
                            // once the blurred copy is cached.
                            if (bitmapCutBottom != null) {
                                bitmapCutBottom.recycle();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            // On a failed load both images show the dark placeholder over a
                            // 51,51,51 grey.
                            holder.coverImageTwo.setBackgroundColor(Color.rgb(51, 51, 51));
                            holder.coverImage.setImageResource(R.drawable.z_blackblack_item);
                            holder.coverImageTwo.setImageResource(R.drawable.z_blackblack_item);
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    convertView.setTag(target);
                    Picasso.with(context).load(url).into(target);
                } else {
                    holder.coverImage.setBackgroundColor(Color.rgb(51, 51, 51));
                    holder.coverImage.setImageResource(R.drawable.z_blackblack_item);
                    holder.coverImageTwo.setImageResource(R.drawable.z_blackblack_item);
                }
                // An expanded last row is scrolled up by its expanded height on every bind so its
                // child list stays visible.
                if (list.size() - 1 == position) {
                    if (list.get(position).isClick()) {
                        lv.setSelection(position);
                        lv.smoothScrollToPositionFromTop(position, -height, 300);
                    }
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    class PlanTrendItemHolder {

        private LinearLayout itemLinear;
        private FrameLayout itemLayout;
        private FrameLayout expandLayout;
        private ImageView coverImage;
        private ImageView coverImageTwo;
        private TextView titleText;
        private TextView subtitleText;
        private ListView childListView;
        private PlanTrendTwAdapter childAdapter;

        public PlanTrendItemHolder(View itemV) {
            this.itemLinear = (LinearLayout) itemV.findViewById(R.id.plan_trend_item_linear);
            this.itemLayout = (FrameLayout) itemV.findViewById(R.id.plan_trend_item);
            this.expandLayout = (FrameLayout) itemV.findViewById(R.id.plan_trend_item_layout);
            this.coverImage = (ImageView) itemV.findViewById(R.id.plan_trend_item_image);
            this.coverImageTwo = (ImageView) itemV.findViewById(R.id.plan_trend_item_image_two);
            this.titleText = (TextView) itemV.findViewById(R.id.plan_trend_item_text);
            this.subtitleText = (TextView) itemV.findViewById(R.id.plan_trend_item_view);
            this.childListView = (ListView) itemV.findViewById(R.id.plan_trend_item_listview);
            list1 = new ArrayList<>();
            // Cleared here, then set again to a fresh grouping by getView right after the holder
            // is built.
            showlist1 = null;
            this.childAdapter = new PlanTrendTwAdapter(showlist1, context, list1);
            this.childListView.setAdapter(childAdapter);
        }
    }

    public void setDataChange() {
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and the current data stays.
     */
    public void setDataChange(List<PlanTrendBean> list1) {
        if (list1 != null) {
            this.list = list1;
            notifyDataSetChanged();
        }
    }

    /**
     * 根据手机分辩率从DP转成PX
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 155dp × 2.0 =
        // 310.0 gives 310.
        return (int) (dpValue * scale + 0.5f);
    }

    /*************** 构建子listview所需要的分组list ****************/
    public ArrayList<ArrayList<PlanTrendTwoBean>> newArrlist(ArrayList<PlanTrendTwoBean> arrlist, ArrayList<Integer> list) {
        // Pulls items off the front of arrlist until it is empty, so the input list is consumed. A
        // title longer than three characters counts as long. Two long titles give code 3, long
        // then short gives 2, and short then long gives 1. Two shorts followed by a long, or two
        // shorts that are the last items, also give code 3. Three shorts make a group of three
        // with code 0, and a lone last item gives code 4. The caller's list of codes is cleared
        // first.
        ArrayList<ArrayList<PlanTrendTwoBean>> list1 = new ArrayList<>();
        list.clear();
        while (arrlist.size() > 0) {
            if (arrlist.size() > 1) {
                if (arrlist.get(0).getTitle().length() > 3) {
                    if (arrlist.get(1).getTitle().length() > 3) {
                        ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                        arrayList2.add(arrlist.get(0));
                        arrayList2.add(arrlist.get(1));
                        list.add(3);
                        list1.add(arrayList2);
                        arrlist.remove(0);
                        arrlist.remove(0);
                    } else {
                        ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                        arrayList2.add(arrlist.get(0));
                        arrayList2.add(arrlist.get(1));
                        list.add(2);
                        list1.add(arrayList2);
                        arrlist.remove(0);
                        arrlist.remove(0);
                    }
                } else {
                    if (arrlist.get(1).getTitle().length() > 3) {
                        ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                        arrayList2.add(arrlist.get(0));
                        arrayList2.add(arrlist.get(1));
                        list.add(1);
                        list1.add(arrayList2);
                        arrlist.remove(0);
                        arrlist.remove(0);
                    } else {
                        // A third item is looked at only when the first two are short. Title
                        // lengths 2, 2, 5, 4, 1 group as [2,2] code 3, [5,4] code 3, then [1] code
                        // 4.
                        if (arrlist.size() > 2) {
                            if (arrlist.get(2).getTitle().length() > 3) {
                                ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                                arrayList2.add(arrlist.get(0));
                                arrayList2.add(arrlist.get(1));
                                list.add(3);
                                list1.add(arrayList2);
                                arrlist.remove(0);
                                arrlist.remove(0);
                            } else {
                                ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                                arrayList2.add(arrlist.get(0));
                                arrayList2.add(arrlist.get(1));
                                arrayList2.add(arrlist.get(2));
                                list.add(0);
                                list1.add(arrayList2);
                                arrlist.remove(0);
                                arrlist.remove(0);
                                arrlist.remove(0);
                            }
                        } else {
                            ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                            arrayList2.add(arrlist.get(0));
                            arrayList2.add(arrlist.get(1));
                            list.add(3);
                            list1.add(arrayList2);
                            arrlist.remove(0);
                            arrlist.remove(0);
                        }
                    }
                }
            } else {
                ArrayList<PlanTrendTwoBean> arrayList2 = new ArrayList<>();
                arrayList2.add(arrlist.get(0));
                arrlist.remove(0);
                list.add(4);
                list1.add(arrayList2);
            }
        }
        return list1;
    }

    /**
     * 高斯模糊
     */
    public HashMap<String, SoftReference<Bitmap>> bitmapHashMap = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * 向bitMapHashMap缓存集合添加bitmap
     *
     * @param path   ： 图片地址
     * @param bitmap ： 缓存的bitmap
     */
    public void addBitmapToCache(String path, Bitmap bitmap) {
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
        // A later slice for the same URL replaces the earlier entry.
        bitmapHashMap.put(path, softBitmap);
    }

    /**
     * 根据图片地址获取bitMapHashMap集合中Bitmap
     *
     * @param path ： 图片地址
     * @return
     */
    public Bitmap getBitmapByPath(String path) {
        // Returns null both when nothing was cached for the path and when the cached bitmap has
        // been reclaimed.
        SoftReference<Bitmap> bitmapReference = bitmapHashMap.get(path);
        if (null == bitmapReference) {
            return null;
        } else {
            return bitmapReference.get();
        }
    }

}
