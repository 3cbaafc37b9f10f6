/*
 * Previews a fabric design tiled behind a chosen product template and can save the composite to
 * the gallery. initViews reads the image path from the intent, binds the views and seeds two local
 * sample lists. initData waits for layout to measure the preview height, fills the horizontal
 * template list, and loads the design with Glide into sourceBitmap, which tileBitmap repeats onto
 * a large bitmap shown in designImage. The radio group sets currentCategory, refreshDisplayList
 * copies the matching cached list into displayList, and loadTemplates fetches server templates
 * when that cache is empty. The checked adapter item sets and sizes styleImage; the slider
 * re-tiles a scaled copy of the design, and a one-finger drag pans the tiled image through its
 * matrix.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.View.RecyclerView.adapter.BaseRecyclerAdapter;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.SampleBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.JsonUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.utils.SampleData;
import com.torleza.uliaobao.utils.SpacingItemDecoration;
import com.rey.material.widget.Slider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SampleActivity extends BaseActivity {

    private LinearLayout topLayout;
    private TextView saveText;
    private ImageView designImage, styleImage;
    private RelativeLayout sliderLayout;
    private Slider sizeSlider;
    private ImageView plusImage, minusImage;
    View leftView, rightView;
    private RadioGroup typeGroup;
    private RecyclerView recyclerView;

    /**
     * One cache per category, plus displayList. The adapter holds displayList itself, so it is
     * always cleared and refilled in place and never replaced.
     */
    private ArrayList<SampleBean> firstCategoryList, secondCategoryList,
            thirdCategoryList, pinleiList, jiafangList, displayList;
    private SampleStyleAdapter adapter;

    /**
     * currentCategory holds one of these five strings. The three numeric ones are sent to the
     * server as classifyId; the other two select local lists. refreshDisplayList, loadTemplates
     * and the adapter's badge logic all compare against these values, so they must stay distinct.
     */
    private String categoryIdFirst = "11808", categoryIdSecond = "11807",
            categoryIdThird = "11809", pinleiCategory = "pinlei",
            jiafangCategory = "jiafang", currentCategory = pinleiCategory;
    /**
     * sliderValue runs from sliderMin to sliderMax, and 50 maps to a scale of 1.
     */
    private int sliderValue = 50, sliderMax = 100, sliderMin = 0;
    private String imagePath = "";
    /**
     * Derived from sliderValue. From 50 up it rises linearly to 2 at 100 (75 gives 1.5). Below 50
     * it falls by 10/625 per step, so 25 gives 1 - 250/625 = 0.6 and 0 gives 0.2.
     */
    private float scaleRate = 1f;
    /**
     * sourceBitmap is the unscaled design from Glide and is kept so each rescale starts from the
     * original. tiledBitmap is three screens wide and high, and is recycled before it is replaced
     * and on destroy.
     */
    private Bitmap sourceBitmap, tiledBitmap;
    private Canvas tiledCanvas;
    /**
     * translateMatrix is shared by tileBitmap and the touch listener. Both reset it to the same
     * base offset before using it.
     */
    private Matrix translateMatrix = new Matrix(), tempMatrix = new Matrix();

    //查看最大显示尺寸
    private int screenWidth = 0, screenHeight = 0, previewHeight = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample;
    }

    @Override
    protected void initViews() {
        // Without extras imagePath stays empty, and initData then never loads a design.
        if (getIntent().getExtras() != null) {
            imagePath = getIntent().getExtras().getString("image", "");
            Log.w("123", "image==" + imagePath);
        }

        // The screen size sets the tiled bitmap's dimensions, the base pan offset and the
        // landscape check in the adapter.
        screenWidth = CommonUtils.getScreenWidth((Activity) context);
        screenHeight = CommonUtils.getScreenHeight((Activity) context);
        ((TextView) findViewById(R.id.tv_title)).setText("模拟成品");
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        saveText = (TextView) findViewById(R.id.tv_save);
        designImage = (ImageView) findViewById(R.id.iv_design);
        styleImage = (ImageView) findViewById(R.id.iv_style);
        sliderLayout = (RelativeLayout) findViewById(R.id.rl_slider);
        sizeSlider = (Slider) findViewById(R.id.slider);
        plusImage = (ImageView) findViewById(R.id.iv_plus);
        minusImage = (ImageView) findViewById(R.id.iv_minus);
        leftView = findViewById(R.id.view1);
        rightView = findViewById(R.id.view2);

        firstCategoryList = new ArrayList<>();
        secondCategoryList = new ArrayList<>();
        thirdCategoryList = new ArrayList<>();
        pinleiList = new ArrayList<>();
        jiafangList = new ArrayList<>();
        displayList = new ArrayList<>();

        // addAll copies references, so the beans are the same objects as in SampleData. The
        // checked flags set later are written onto those shared beans.
        pinleiList.addAll(SampleData.freeSamples);
        jiafangList.addAll(SampleData.jiafangSamples);

        saveText.setVisibility(View.VISIBLE);
        sizeSlider.setEnabled(true);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The first button is checked before setListeners installs the change listener, so this does
        // not fire it and currentCategory keeps its initial value.
        if (typeGroup.getChildCount() > 0) {
            ((RadioButton) typeGroup.getChildAt(0)).setChecked(true);
        }
        // A horizontal strip of template thumbnails.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, 10));
        // The adapter is given displayList itself, so refreshDisplayList only needs
        // notifyDataSetChanged to update it.
        adapter = new SampleStyleAdapter(displayList);
        recyclerView.setAdapter(adapter);

        // This runs before setListeners, so the position callback does not fire and scaleRate
        // stays at 1.
        sizeSlider.setValue(sliderValue, true);

        // Listeners go on last, so the initial radio check and slider value set above do not
        // trigger category loads or a re-tile.
        setListeners();
    }

    @Override
    protected void initData() {
        // The 300 ms delay gives layout time to run; before layout, getTop and getBottom read
        // zero. previewHeight is the gap between the top bar and the slider row, less 5dp.
        CommonUtils.runDelayed(context, new CommonUtils.DelayCallback() {
            @Override
            public void onDelayed() {
                //获取图片预览的高度
                previewHeight = sliderLayout.getTop() - topLayout.getBottom() - CommonUtils.dpToPx(context, 5.0F);
                Log.e("123", "图片高==" + previewHeight);
                // On first open currentCategory is the local pinlei key, so the bundled list is
                // shown without a network call.
                if (currentCategory.equals(pinleiCategory) ||
                        currentCategory.equals(jiafangCategory)) {
                    refreshDisplayList();
                } else {
                    loadTemplates();
                }
            }
        }, 300);

        if (imagePath.length() > 0) {
            // The target is raw because asBitmap is requested; the resource is cast back to
            // Bitmap. The callback arrives after the load finishes.
            Glide.with(context).load(imagePath).asBitmap().into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                    showBitmap((Bitmap) resource, glideAnimation);
                }

                public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    sourceBitmap = bitmap;
                    tileBitmap(sourceBitmap);
                }
            });
        }
    }

    protected void setListeners() {
        this.findViewById(R.id.iv_back).setOnClickListener((View v) -> finish());

        // The whole container rl_all is drawn to a bitmap, then cropped to styleImage's rectangle.
        // Drawing it at (-left, -top) moves that rectangle to the origin. For example, with
        // styleImage at left 40 and top 100, the pixel at (40,100) lands at (0,0) of the width ×
        // height result.
        saveText.setOnClickListener((View v) -> {
            //保存到相册
            Bitmap bmp = captureView(SampleActivity.this.findViewById(R.id.rl_all));
            if (bmp != null) {
                Bitmap resizeBmp = Bitmap.createBitmap(styleImage.getWidth(), styleImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(resizeBmp);
                canvas.drawBitmap(bmp, -styleImage.getLeft(), -styleImage.getTop(), null);
                if (resizeBmp != null) {
                    // A nonce makes a fresh file name for each save.
                    BitmapUtil.saveBitmapToGallery(context, resizeBmp, CommonUtils.createNonce() + ".jpg", true);
                }
            }
        });

        plusImage.setOnClickListener((View v) -> {
            // Steps of 5, clamped to 100, using the same scale formula as the slider listener: 50
            // → 55 gives scaleRate 1.1.
            sliderValue += 5;
            if (sliderValue > sliderMax) {
                sliderValue = sliderMax;
            }
            Log.e("123", "value==" + sliderValue);
            sizeSlider.setValue(sliderValue, true);

            if (sliderValue >= 50) {
                scaleRate = 1f + (sliderValue - 50f) / 50f;
            } else {
                scaleRate = 1f - (50f - sliderValue) * 10f / 625f;
            }

            Log.e("123", "scaleRate==" + scaleRate);
        });

        minusImage.setOnClickListener((View v) -> {
            // Steps of 5, clamped to 0: 50 → 45 gives 1 - 50/625 = 0.92.
            sliderValue -= 5;
            if (sliderValue < sliderMin) {
                sliderValue = sliderMin;
            }
            Log.e("123", "value==" + sliderValue);
            sizeSlider.setValue(sliderValue, true);

            if (sliderValue >= 50) {
                scaleRate = 1f + (sliderValue - 50f) / 50f;
            } else {
                scaleRate = 1f - (50f - sliderValue) * 10f / 625f;
            }

            Log.e("123", "scaleRate==" + scaleRate);
        });

        designImage.setOnTouchListener(new SampleTouchListener());

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.e("123", "点击==" + i);
                // i is the checked button's view id, not its position. The case is chosen by that
                // button's position in the group.
                switch (typeGroup.indexOfChild(radioGroup.findViewById(i))) {
                    // Positions 0 and 1 use local lists, which are refreshed only when non-empty.
                    // Positions 2 to 4 reuse a cached server list if it has items, and otherwise
                    // fetch it. The fetch refreshes the strip once it succeeds.
                    case 0:
                        currentCategory = jiafangCategory;
                        if (jiafangList.size() > 0) {
                            refreshDisplayList();
                        }
                        break;
                    case 1:
                        currentCategory = pinleiCategory;
                        if (pinleiList.size() > 0) {
                            refreshDisplayList();
                        }
                        break;
                    case 2:
                        currentCategory = categoryIdFirst;
                        if (firstCategoryList.size() > 0) {
                            refreshDisplayList();
                        } else {
                            loadTemplates();
                        }
                        break;
                    case 3:
                        currentCategory = categoryIdSecond;
                        if (secondCategoryList.size() > 0) {
                            refreshDisplayList();
                        } else {
                            loadTemplates();
                        }
                        break;
                    case 4:
                        currentCategory = categoryIdThird;
                        if (thirdCategoryList.size() > 0) {
                            refreshDisplayList();
                        } else {
                            loadTemplates();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        sizeSlider.setOnPositionChangeListener(new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                sliderValue = newValue;
                if (sliderValue >= 50) {
                    scaleRate = 1f + (sliderValue - 50f) / 50f;
                } else {
                    scaleRate = 1f - (50f - sliderValue) * 10f / 625f;
                }

                Log.e("123", "scaleRate==" + scaleRate);

                // 原图尚未加载时不重新拼图
                if (scaleRate > 0 && sourceBitmap != null) {
                    tileBitmap(getScaledBitmap());
                }
            }
        });
    }

    //将控件绘制为位图
    public static Bitmap captureView(View v) {
        // The view must already be laid out; Bitmap.createBitmap throws when the width or height
        // is zero.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    private void loadTemplates() {
        // The loading indicator is hidden in the success callback.
        showLoading();

        HashMap<String, Object> map = new HashMap<>();
        map.put("classifyId", currentCategory);
        // A final copy that the anonymous callback can read. It stays fixed even if
        // currentCategory changes before the response arrives.
        final String requestCategory = currentCategory;

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId("");
        bean.setUrl("http://api.service.example/v5/fitting/getTemplateInfoTrial");
        bean.setRequetboby(map);

        NetworkRequest request = new NetworkRequest((Activity) context);
        request.postPopMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int i) {
                hideLoading();
                try {
                    // Only status 200 is parsed, from the data field into SampleBean objects. A
                    // parse exception is printed and leaves every cache unchanged.
                    if (i == 200) {
                        JSONObject json = new JSONObject(s);
                        List<SampleBean> listtemp = JsonUtil.parseList(json.optString("data"), SampleBean.class);
                        Log.e("123", "listtemp==" + listtemp.size());

                        // The result is stored under the category that was current when the
                        // request was sent.
                        if (requestCategory.equals(categoryIdFirst)) {
                            firstCategoryList.clear();
                            firstCategoryList.addAll(listtemp);
                        } else if (requestCategory.equals(categoryIdSecond)) {
                            secondCategoryList.clear();
                            secondCategoryList.addAll(listtemp);
                        } else if (requestCategory.equals(categoryIdThird)) {
                            thirdCategoryList.clear();
                            thirdCategoryList.addAll(listtemp);
                        }

                        // This refreshes by currentCategory, not requestCategory. If the user
                        // switched tabs meanwhile, the strip shows the current tab's cache.
                        refreshDisplayList();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the strip from the cache matching currentCategory; a category matching none gives
     * an empty strip. The first item is marked checked and the strip scrolls back to the start.
     * When position 0 is bound, that check makes bindItem load its template into the preview.
     */
    private void refreshDisplayList() {
        displayList.clear();

        if (currentCategory.equals(categoryIdFirst)) {
            displayList.addAll(firstCategoryList);
        } else if (currentCategory.equals(categoryIdSecond)) {
            displayList.addAll(secondCategoryList);
        } else if (currentCategory.equals(categoryIdThird)) {
            displayList.addAll(thirdCategoryList);
        } else if (currentCategory.equals(pinleiCategory)) {
            displayList.addAll(pinleiList);
        } else if (currentCategory.equals(jiafangCategory)) {
            displayList.addAll(jiafangList);
        }

        if (displayList.size() > 0) {
            for (int i = 0; i < displayList.size(); i++) {
                displayList.get(i).setChecked(false);
            }
            recyclerView.scrollToPosition(0);
            displayList.get(0).setChecked(true);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * items is the same list object as displayList. Binding reads items while the click handler
     * reads displayList, and both see the same data.
     */
    public class SampleStyleAdapter extends RecyclerView.Adapter {
        private ArrayList<SampleBean> items;
        private BaseRecyclerAdapter.OnItemClickListener clickListener = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((StyleViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        //传递数据设置适配器
        public SampleStyleAdapter(ArrayList<SampleBean> items) {
            this.items = items;
        }

        //创建holder
        public StyleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sample_style, parent, false);
            return new StyleViewHolder(view);
        }

        //绑定数据
        public void bindItem(final StyleViewHolder holder, final int position) {
            // The thumbnail comes from the remote path if one is set, otherwise from a drawable id
            // when non-zero. The "custom" entry is then overridden with a fixed icon.
            if (items.get(position).getsThumbnailPath() != null) {
                Glide.with(context).load(items.get(position).getsThumbnailPath()).into(holder.thumbnail);
            } else if (items.get(position).getImgSrc() != 0) {
                holder.thumbnail.setImageResource(items.get(position).getImgSrc());
            }
            if ("custom".equals(items.get(position).getId())) {
                holder.thumbnail.setImageResource(R.drawable.icon_custom_service);
            }
            //分类
            if (currentCategory.equals(pinleiCategory)) {
                holder.limitFreeBadge.setVisibility(View.GONE);
            } else {
                holder.limitFreeBadge.setVisibility(View.VISIBLE);
            }
            //是否选中
            if (items.get(position).isChecked() && items.get(position).getsLargePath() != null) {
                holder.checkedMark.setVisibility(View.VISIBLE);
                SampleActivity.this.leftView.setVisibility(View.GONE);
                SampleActivity.this.rightView.setVisibility(View.GONE);
                Glide.with(context).load(items.get(position).getsLargePath()).asBitmap()
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                showBitmap((Bitmap) resource, glideAnimation);
                            }

                            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (bitmap != null) {
                                    styleImage.setImageBitmap(bitmap);
                                    // The width keeps the template's aspect ratio at the preview
                                    // height. For example, 800x1200 with previewHeight 900 gives
                                    // ratio 0.667 and width 600. designImage receives the same
                                    // LayoutParams object, so the design sits exactly under the
                                    // template.
                                    double ratio = 1.0 * bitmap.getWidth() / bitmap.getHeight();
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) styleImage.getLayoutParams();
                                    lp.width = (int) (previewHeight * ratio);
                                    styleImage.setLayoutParams(lp);
                                    designImage.setLayoutParams(lp);

                                    // Only a landscape or square template, with a preview taller
                                    // than the screen is wide, gets the filler views above and
                                    // below it.
                                    if (bitmap.getWidth() >= bitmap.getHeight() &&
                                            previewHeight > screenWidth) {
                                        //横图且预览高度大于屏幕宽度时，调整预览区域上下两块视图的宽高
                                        resizePreviewViews();
                                    }
                                }
                            }
                        });
            } else if (items.get(position).isChecked() && items.get(position).getsThumbnailPath() != null) {
                holder.checkedMark.setVisibility(View.VISIBLE);
                SampleActivity.this.leftView.setVisibility(View.GONE);
                SampleActivity.this.rightView.setVisibility(View.GONE);
                Glide.with(context).load(items.get(position).getsThumbnailPath()).asBitmap()
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                showBitmap((Bitmap) resource, glideAnimation);
                            }

                            public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (bitmap != null) {
                                    styleImage.setImageBitmap(bitmap);
                                    // Same sizing as the large-image branch, but with the
                                    // thumbnail image.
                                    double ratio = 1.0 * bitmap.getWidth() / bitmap.getHeight();
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) styleImage.getLayoutParams();
                                    lp.width = (int) (previewHeight * ratio);
                                    styleImage.setLayoutParams(lp);
                                    designImage.setLayoutParams(lp);

                                    if (bitmap.getWidth() >= bitmap.getHeight() &&
                                            previewHeight > screenWidth) {
                                        //横图且预览高度大于屏幕宽度时，调整预览区域上下两块视图的宽高
                                        resizePreviewViews();
                                    }
                                }
                            }
                        });
            } else if (items.get(position).isChecked() && items.get(position).getImgSrc() != 0) {
                holder.checkedMark.setVisibility(View.VISIBLE);
                SampleActivity.this.leftView.setVisibility(View.GONE);
                SampleActivity.this.rightView.setVisibility(View.GONE);
                styleImage.setImageResource(items.get(position).getImgSrc());
                // The drawable is decoded only to read its size for the width calculation.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), items.get(position).getImgSrc());
                double ratio = 1.0 * bmp.getWidth() / bmp.getHeight();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) styleImage.getLayoutParams();
                lp.width = (int) (previewHeight * ratio);
                styleImage.setLayoutParams(lp);
                designImage.setLayoutParams(lp);

                if (bmp.getWidth() >= bmp.getHeight() &&
                        previewHeight > screenWidth) {
                    //横图且预览高度大于屏幕宽度时，调整预览区域上下两块视图的宽高
                    resizePreviewViews();
                }
            } else {
                holder.checkedMark.setVisibility(View.GONE);
            }
            // position is the one captured at bind time. The "custom" entry opens a web page
            // screen with a title. Any other entry becomes the only checked item, and rebinding
            // reloads the preview.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("custom".equals(displayList.get(position).getId())) {
                        Intent intent = new Intent(context, AdSubjectH5Share.class);
                        intent.putExtra("AdUrl", "http://web.service.example/topic/customization/");
                        intent.putExtra("AdTitle", "定制服务");
                        startActivity(intent);
                    } else {
                        for (int i = 0; i < displayList.size(); i++) {
                            displayList.get(i).setChecked(false);
                        }
                        displayList.get(position).setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            // The bean is stored on the row as its tag.
            holder.itemView.setTag(items.get(position));
        }

        //自定义ViewHolder
        public class StyleViewHolder extends RecyclerView.ViewHolder {
            ImageView checkedMark;
            ImageView thumbnail;
            ImageView limitFreeBadge;

            public StyleViewHolder(View view) {
                super(view);
                thumbnail = (ImageView) view.findViewById(R.id.iv);
                limitFreeBadge = (ImageView) view.findViewById(R.id.iv_limit_free);
                checkedMark = (ImageView) view.findViewById(R.id.iv_checked);
            }
        }
    }

    /**
     * Pans designImage's tiled bitmap. ACTION_DOWN resets translateMatrix to the base offset and
     * saves it, so each drag starts from that offset. ACTION_MOVE posts the finger's displacement
     * onto the saved matrix.
     */
    private class SampleTouchListener implements View.OnTouchListener {
        // 触碰方式
        private int touchMode = 0;
        // 初始位置
        private PointF startPoint = new PointF();
        // 存储图片处于手势操作前的矩阵数据
        private Matrix savedMatrix = new Matrix();
        // 两点之间的距离
        private float pointerDistance;
        // 两点之间的中点坐标
        private PointF pointerMidpoint;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // 按位与（Action_Mask为了获取最后八位判断触摸方式，不分主副点）
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The base offset matches tileBitmap, for example (-1080, -1620) on a 1080 px
                    // wide screen.
                    translateMatrix.setTranslate(-screenWidth, (float) (-1.5 * screenWidth));
                    designImage.setImageMatrix(translateMatrix);
                    Log.w("123", "MotionEvent.ACTION_DOWN");
                    Log.w("123", "scaleRate==" + scaleRate);
                    touchMode = 1;

                    // 将当前的matrix矩阵数据备份
                    savedMatrix.set(designImage.getImageMatrix());
                    // 记录当前手指的位置
                    startPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Lifting any finger ends the drag mode.
                    touchMode = 0;
                    break;
                // A second finger sets mode 2 and records the pointer distance, and the midpoint
                // when the distance exceeds 10 px. ACTION_MOVE changes the matrix only in mode 1.
                case MotionEvent.ACTION_POINTER_DOWN:
                    Log.w("123", "MotionEvent.ACTION_POINTER_DOWN");
                    touchMode = 2;
                    // 获取当前两点间的距离
                    pointerDistance = spacing(event);
                    if (pointerDistance > 10f) {
                        // 获取当前两点的中点坐标
                        pointerMidpoint = midPoint(event);
                        savedMatrix.set(designImage.getImageMatrix());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.w("123", "MotionEvent.ACTION_MOVE");
                    Log.w("123", "currentMatrix==" + savedMatrix);
                    if (touchMode == 1) {
                        // 计算当前手指的位置与初始点位置距离差值
                        float differX = event.getX() - startPoint.x;
                        float differY = event.getY() - startPoint.y;
                        // 设置当前matrix的数据
                        translateMatrix.set(savedMatrix);
                        // 对矩阵列表进行后补位移操作
                        translateMatrix.postTranslate(differX, differY);
                    }
                    break;
            }
            Log.e("123", "matrix==" + translateMatrix);
            // The matrix is applied after every event. Returning true consumes the gesture, so the
            // later MOVE and UP events keep arriving.
            designImage.setImageMatrix(translateMatrix);
            return true;
        }

        // 求触碰两点之间的距离
        private float spacing(MotionEvent event) {
            // Reads pointers 0 and 1, so it is valid only while two pointers are down, as on
            // ACTION_POINTER_DOWN.
            float x = event.getX(1) - event.getX(0);
            float y = event.getY(1) - event.getY(0);
            return (float) Math.sqrt(x * x + y * y);
        }

        // 求触碰两点之间的中心点
        private PointF midPoint(MotionEvent event) {
            float x = (event.getX(1) + event.getX(0)) / 2;
            float y = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(x, y);
        }
    }

    /**
     * Draws src in a count × count grid on a bitmap of three screen widths by three screen
     * heights, then shows it through the base pan offset. The count covers three screen heights
     * for landscape sources and three screen widths for portrait ones. For example, a 500x800
     * source on a 1080 px wide screen gives ceil(3240/500) = 7. Tiles falling past the canvas edge
     * are clipped.
     */
    public void tileBitmap(Bitmap src) {
        translateMatrix.setTranslate(-screenWidth, (float) (-1.5 * screenWidth));
        designImage.setImageMatrix(translateMatrix);
        //按屏幕大小拼图
        int count = 1;
        if (src.getWidth() >= src.getHeight()) {
            //横图，按高度
            count = (int) Math.ceil(screenHeight * 3.0 / src.getHeight());
        } else {
            //竖图，按宽度
            count = (int) Math.ceil(screenWidth * 3.0 / src.getWidth());
        }

        Log.e("123", "数量count==" + count);
        Log.e("123", "src.getWidth()==" + src.getWidth() + "--" + src.getHeight());

        // The previous tiled bitmap is recycled before a new one is allocated, so repeated slider
        // moves don't pile up large bitmaps.
        if (tiledBitmap != null && !tiledBitmap.isRecycled()) {
            tiledBitmap.recycle();
        }
        tiledBitmap = Bitmap.createBitmap(screenWidth * 3, screenHeight * 3, Bitmap.Config.ARGB_8888);
        tiledCanvas = new Canvas(tiledBitmap);

        for (int i = 0; i < count; i++) {
            for (int j = 0; j < count; j++) {
                tiledCanvas.drawBitmap(src, src.getWidth() * i, src.getHeight() * j, null);
            }
        }

        designImage.setImageBitmap(tiledBitmap);
    }

    public Bitmap getScaledBitmap() {
        // Scales the original by scaleRate with filtering, for example 500x800 at 0.6 gives about
        // 300x480. The caller checks that sourceBitmap is non-null.
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(scaleRate, scaleRate);

        return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the large tiled bitmap when the screen is destroyed.
        if (tiledBitmap != null && !tiledBitmap.isRecycled()) {
            tiledBitmap.recycle();
        }
    }

    //重新设置预览控件大小
    private void resizePreviewViews() {
        // Shows the two filler bars, one just below the top bar and one ending 5dp above the
        // slider row. Each bar is screen-wide and half the excess height plus 1: previewHeight
        // 1400 on a 1080 px screen gives (1400 - 1080) / 2 + 1 = 161. The adapter calls this only
        // when previewHeight is larger than screenWidth, so the height is positive.
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);

        //宽度为屏幕宽度，高度为剩余高度的一半
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = (previewHeight - screenWidth) / 2 + 1;
        lp.setMargins(0, topLayout.getBottom(), 0, topLayout.getBottom() + lp.height);
        leftView.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = (previewHeight - screenWidth) / 2 + 1;
        // The 5dp gap matches the one subtracted when previewHeight was measured, so this bar ends
        // where the preview area does.
        lp.setMargins(0, sliderLayout.getTop() - lp.height - CommonUtils.dpToPx(context, 5.0F), 0, sliderLayout.getTop());
        rightView.setLayoutParams(lp);
    }
}
