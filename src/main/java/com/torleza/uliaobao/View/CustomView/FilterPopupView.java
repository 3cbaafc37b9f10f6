/*
 * Builds and drives a drop-down filter panel inside a PopupWindow, turning tag selections into a
 * SelectFrabicBean query. The panel has thirteen collapsible sections, each made of a header
 * button, an arrow, a hint label and a FlowTagLayout of tags. show() copies the shared lists in
 * MyApplication.allClassify into working fields, opens the popup and refreshes every hint, and tag
 * clicks then flip checked flags in those copies through updateCategory, updateSubCategory and
 * updateClassification. Confirm collects the checked ids, writes the copies back into the shared
 * lists and hands the bean to the OnSelectListener, while reset clears the checked flags in the
 * shared lists and copies them again. logicMethod keeps the sections working as an accordion, and
 * the eleven plain dimension grids share one adapter that is refilled with the list of whichever
 * section is opened.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.SelectFabricTagAdapter;
import com.torleza.uliaobao.Adapter.SelectFenleiTagAdapter;
import com.torleza.uliaobao.Adapter.SubsricTageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;
import com.torleza.uliaobao.Bean.SelectFrabicBean;
import com.torleza.uliaobao.Fragment.SelectMainFragmetn;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.Util.UiUtil;

import java.util.LinkedList;

/**
 * 筛选弹层
 */
public class FilterPopupView {
  // --- UI 控件字段声明 ---
  private RelativeLayout categoryBtn, smartBtn, jingyanBtn, langfnBtn, gongyiBtn, colorBtn,
      cuntuBtn, huaxingBtn, tegongBtn, yijianBtn, qunxiangBtn, jiadiBtn, yishouBtn,
      resetBtn, confirmBtn;
  /**
   * Arrow per section. logicMethod sets every arrow back to search_arrow_down, and only the
   * section just opened by logicMethod or updateCategory gets search_arrow_up.
   */
  private ImageView categoryArrowIv, smartArrowIv, jingyanArrowIv, langfanArrowIv, gongyiArrowIv,
      colorArrowIv, cuntuArrowIv, huaxingArrowIv, tegongArrowIv, yijianArrowIv, qunxiangArrowIv,
      jiadiArrowIv, yishouArrowIv;
  /**
   * Hint label per section. It shows the checked tag values, or the text held in all when nothing
   * in that section is checked.
   */
  private TextView categoryHintTv, smartHintTv, jingyanHintTv, langfanHintTv, gongyiHintTv,
      colorHintTv, cuntuHintTv, huaxingHintTv, tegongHintTv, yijianHintTv, qunxiangHintTv,
      jiadiHintTv, yishouHintTv;
  /**
   * Tag grids, each found by the same id flowtaglayout inside its own section container, so the
   * outer container id decides which grid is which.
   */
  private FlowTagLayout categoryFtl, smartFtl, jingyanFtl, langfanFtl, gongyiFlt, colorFl,
      cuntuFtl, huaxingFtl, tegongFtl, yijianFtl, qunxiangFtl, jiadiFltl, yishouFtl;
  /**
   * Collapsible bodies of the thirteen sections. The header click handlers read their visibility
   * to decide whether to open or collapse.
   */
  private LinearLayout categoryLl, smartLl, jingyanLl, langfanLl, gongyiLl, colorLl, cuntuLl,
      huaxingLl, tegongLl, yijianLl, qunxiangLl, jiadiLl, yishouLl;

  private ScrollView scrollView;
  /**
   * One adapter instance sits behind eleven grids and holds only the list most recently passed to
   * onlyAddAll. That is why logicMethod refills it whenever one of those sections opens.
   */
  private SubsricTageAdapter subsricTageAdapter;
  private SelectFabricTagAdapter selectFabricTagAdapter;
  private SelectFenleiTagAdapter selectFenleiTagAdapter;

  // --- 分类数据列表（拷贝的工作数据） ---
  private LinkedList<FenLeiLevel2> alllist;   // 品类列表
  /**
   * Sub-level tags of the checked category. updateCategory replaces this list, and the confirm
   * handler reads it to set classificationId and sub_classificationId.
   */
  LinkedList<FenLeiLevel3> allChildList;      // 子类列表
  /**
   * Working copies of the shared dimension lists, filled by loadLists or reloadLists; they stay
   * null until one of those runs. jingyanList is never assigned in this class, so
   * updateClassification always takes its null branch for it.
   */
  private LinkedList<ClassificationBean> yuanshengList, jingyanList, gongyiList, qunxList, colorList,
      tuWenList, jinjieList, hzqunList, hzqunList1, jiadiList;
  /**
   * The only dimension list created empty at construction; the other dimension lists start as
   * null.
   */
  private LinkedList<ClassificationBean> wangduanList = new LinkedList<ClassificationBean>();
  // --- 控制参数 ---
  private boolean isShowtype = true;  // true=显示品类+子类, false=隐藏品类和子类
  private PopupWindow mpop;           // 弹窗实例
  private PopupWindowHelper mHelper;  // 弹窗工具
  private String all = "全部";         // 默认的"全部"文字
  /**
   * Passed as the position to the update methods to refresh labels and adapters without toggling
   * any tag, because they only toggle when position > none.
   */
  private int none = -1;              // 表示没有点击任何 tag 的位置值
  private OnSelectListener listener;  // 筛选完成回调接口
  private Context mContext;

  /**
   * The popup and every view are built here, but no filter data is loaded until show() runs.
   */
  public FilterPopupView(Context context, boolean isShowType) {
    alllist = new LinkedList<FenLeiLevel2>();
    allChildList = new LinkedList<FenLeiLevel3>();
    this.mContext = context;
    this.isShowtype = isShowType;
    initPopup(context);
  }

// =========================[ 初始化 ]=========================

  /**
   * 创建弹窗并绑定视图
   */
  private void initPopup(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated with a null parent because this view becomes the popup's content rather than
    // joining an existing hierarchy.
    View v = inflater.inflate(R.layout.popwind_select_shaixuan, null);

    mHelper = PopupWindowHelper.create();
    mpop = mHelper.createPopup(context, v, 0, true);
    mpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // Every dismissal reports null to the listener, including the dismiss at the end of a
        // confirm. After a confirm the listener therefore receives the bean first and null right
        // after. listener is assigned in show(), so the popup has to be opened through show()
        // before it is dismissed.
        listener.onSelect(null);
      }
    });

    bindViews(v);
  }

  /**
   * 绑定所有子控件并设置适配器
   */
  private void bindViews(View v) {
    // The category grid, the sub-category grid and the remaining grids get separate adapters; they
    // are fed FenLeiLevel2, FenLeiLevel3 and ClassificationBean lists respectively.
    subsricTageAdapter = new SubsricTageAdapter(mContext);
    selectFabricTagAdapter = new SelectFabricTagAdapter(mContext);
    selectFenleiTagAdapter = new SelectFenleiTagAdapter(mContext);

    categoryBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_big);
    categoryArrowIv = (ImageView) v.findViewById(R.id.select_frabic_img);
    categoryHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv1);
    categoryFtl = (FlowTagLayout) (v.findViewById(R.id.select_big_list))
        .findViewById(R.id.flowtaglayout);
    categoryFtl.setTagCheckedMode(0);
    categoryFtl.setAdapter(selectFabricTagAdapter);

    smartBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_smart);
    smartArrowIv = (ImageView) v.findViewById(R.id.select_frabic_img2);
    smartHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv2);
    smartFtl = (FlowTagLayout) (v.findViewById(R.id.select_smart_list))
        .findViewById(R.id.flowtaglayout);
    smartFtl.setTagCheckedMode(0);
    smartFtl.setAdapter(selectFenleiTagAdapter);

    jingyanBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_jp);
    jingyanArrowIv = (ImageView) v.findViewById(R.id.select_jingpin_img2);
    jingyanHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv3);
    jingyanFtl = (FlowTagLayout) (v.findViewById(R.id.select_jingpin_list))
        .findViewById(R.id.flowtaglayout);
    jingyanFtl.setTagCheckedMode(0);
    jingyanFtl.setAdapter(subsricTageAdapter);
    // This section's header is always hidden, so the user cannot open this section or click its
    // tags.
    jingyanBtn.setVisibility(View.GONE);

    langfnBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_elemt);
    langfanArrowIv = (ImageView) v.findViewById(R.id.select_elemt_img2);
    langfanHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv4);
    langfanFtl = (FlowTagLayout) (v.findViewById(R.id.select_elemt_list))
        .findViewById(R.id.flowtaglayout);
    langfanFtl.setTagCheckedMode(0);
    langfanFtl.setAdapter(subsricTageAdapter);

    gongyiBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_craft);
    gongyiArrowIv = (ImageView) v.findViewById(R.id.select_craft_img2);
    gongyiHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv5);
    gongyiFlt = (FlowTagLayout) (v.findViewById(R.id.select_craft_list))
        .findViewById(R.id.flowtaglayout);
    gongyiFlt.setTagCheckedMode(0);
    gongyiFlt.setAdapter(subsricTageAdapter);

    colorBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_color);
    colorArrowIv = (ImageView) v.findViewById(R.id.select_color_img2);
    colorHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv6);
    colorFl = (FlowTagLayout) (v.findViewById(R.id.select_color_list))
        .findViewById(R.id.flowtaglayout);
    colorFl.setTagCheckedMode(0);
    colorFl.setAdapter(subsricTageAdapter);

    cuntuBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_graphic);
    cuntuArrowIv = (ImageView) v.findViewById(R.id.select_graphic_img2);
    cuntuHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv7);
    cuntuFtl = (FlowTagLayout) (v.findViewById(R.id.select_grapihc_list))
        .findViewById(R.id.flowtaglayout);
    cuntuFtl.setTagCheckedMode(0);
    cuntuFtl.setAdapter(subsricTageAdapter);

    huaxingBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_season);
    huaxingArrowIv = (ImageView) v.findViewById(R.id.select_season_img2);
    huaxingHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv8);
    huaxingFtl = (FlowTagLayout) (v.findViewById(R.id.select_season_list))
        .findViewById(R.id.flowtaglayout);
    huaxingFtl.setTagCheckedMode(0);
    huaxingFtl.setAdapter(subsricTageAdapter);

    tegongBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_style);
    tegongArrowIv = (ImageView) v.findViewById(R.id.select_style_img2);
    tegongHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv9);
    tegongFtl = (FlowTagLayout) (v.findViewById(R.id.select_style_list))
        .findViewById(R.id.flowtaglayout);
    tegongFtl.setTagCheckedMode(0);
    tegongFtl.setAdapter(subsricTageAdapter);

    yijianBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_people);
    yijianArrowIv = (ImageView) v.findViewById(R.id.select_people_img2);
    yijianHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv10);
    yijianFtl = (FlowTagLayout) (v.findViewById(R.id.select_people_list))
        .findViewById(R.id.flowtaglayout);
    yijianFtl.setTagCheckedMode(0);
    yijianFtl.setAdapter(subsricTageAdapter);

    qunxiangBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_add);
    qunxiangArrowIv = (ImageView) v.findViewById(R.id.select_add_img2);
    qunxiangHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv11);
    qunxiangFtl = (FlowTagLayout) (v.findViewById(R.id.select_add_list))
        .findViewById(R.id.flowtaglayout);
    qunxiangFtl.setTagCheckedMode(0);
    qunxiangFtl.setAdapter(subsricTageAdapter);

    jiadiBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_kucun);
    jiadiArrowIv = (ImageView) v.findViewById(R.id.select_kucun_img2);
    jiadiHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv12);
    jiadiFltl = (FlowTagLayout) (v.findViewById(R.id.select_kucun_list))
        .findViewById(R.id.flowtaglayout);
    jiadiFltl.setTagCheckedMode(0);
    jiadiFltl.setAdapter(subsricTageAdapter);

    yishouBtn = (RelativeLayout) v.findViewById(R.id.select_frabic_fahuo);
    yishouArrowIv = (ImageView) v.findViewById(R.id.select_fahuo_img2);
    yishouHintTv = (TextView) v.findViewById(R.id.tv_shuaixun_tv13);
    yishouFtl = (FlowTagLayout) (v.findViewById(R.id.select_fahuo_list))
        .findViewById(R.id.flowtaglayout);
    yishouFtl.setTagCheckedMode(0);
    yishouFtl.setAdapter(subsricTageAdapter);

    // --- 底部 ---
    resetBtn = (RelativeLayout) v.findViewById(R.id.select_chongzhi);
    confirmBtn = (RelativeLayout) v.findViewById(R.id.select_shuaixuan);

    // --- 内容区 Section ---
    categoryLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel1);
    smartLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel2);
    jingyanLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel3);
    langfanLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel4);
    gongyiLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel5);
    colorLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel6);
    cuntuLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel7);
    huaxingLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel8);
    tegongLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel9);
    yijianLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel10);
    qunxiangLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel11);
    jiadiLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel12);
    yishouLl = (LinearLayout) v.findViewById(R.id.suaixuan_rel13);
    scrollView = (ScrollView) v.findViewById(R.id.scrollview);

    // 不显示品类时隐藏品类和子类筛选项
    if (!isShowtype) {
      categoryBtn.setVisibility(View.GONE);
      smartBtn.setVisibility(View.GONE);
    }

    bindListeners();
  }

  /**
   * 绑定所有点击/选择监听器
   */
  private void bindListeners() {
    // --- 底部按钮 ---
    resetBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The order matters: the shared flags must be cleared before reloadLists copies the lists,
        // or the fresh copies would carry the old selections. Clearing only happens when
        // MyApplication.dataDictLoaded is true.
        restoreSelections();  // 清除所有选中状态
        reloadLists();        // 从 MyApplication 缓存重新拷贝
        logicMethod(1, true); // 收起所有 Section

        // Passing none only recomputes each hint and adapter from the reloaded copies. With no
        // category checked, this also empties allChildList and hides smartBtn.
        updateCategory(alllist, none, categoryHintTv);
        updateClassification(yuanshengList, none, langfanHintTv);
        updateClassification(gongyiList, none, gongyiHintTv);
        updateClassification(colorList, none, colorHintTv);
        updateClassification(tuWenList, none, cuntuHintTv);
        updateClassification(jinjieList, none, huaxingHintTv);
        updateClassification(hzqunList, none, tegongHintTv);
        updateClassification(qunxList, none, yijianHintTv);
        updateClassification(hzqunList1, none, qunxiangHintTv);
        updateClassification(jiadiList, none, jiadiHintTv);
        updateClassification(wangduanList, none, yishouHintTv);

      }
    });

    // 确认筛选：将所有选中项收集到 SelectFrabicBean 并回调
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      // Builds the query from the working copies and writes those copies back into the shared
      // lists, so the selections reappear on the next show(). It then calls the listener and
      // dismisses the popup.
      @Override
      public void onClick(View v) {
        /** 筛选提交条件 */
        SelectFrabicBean bean = new SelectFrabicBean();
        // 默认分页（从第 1 页开始加载，每页 20 条）
        bean.setPageNum("1");
        bean.setPageSize("20");

        // --- 收集品类（category）选中项 ---
        for (int i = 0; i < alllist.size(); i++) {
          if (alllist.get(i).isChecked()) {
            if (alllist.get(i).getLevel() == 1) {   // level=1 → categoryId
              bean.setCategoryId(alllist.get(i).getId());
            } else if (alllist.get(i).getLevel() == 2) {  // level=2 → classificationId
              bean.setClassificationId(alllist.get(i).getId());
            }
          }
        }
        // The shared category list is replaced by the working copy, and its children lists come
        // along with it, so sub-category flags persist too.
        MyApplication.allClassify.getCategory().clear();
        MyApplication.allClassify.getCategory().addAll(alllist);


        // --- 收集子分类（subcategory）选中项 ---
        if (allChildList != null) {
          for (int i = 0; i < allChildList.size(); i++) {
            if (allChildList.get(i).isChecked()) {
              if (allChildList.get(i).getLevel() == 2) {
                bean.setClassificationId(allChildList.get(i).getId());
              } else if (allChildList.get(i).getLevel() == 3) {
                bean.setSub_classificationId(allChildList.get(i).getId());
              }
            }
          }
        }
        // --- 收集各筛选维度选中项，并将工作副本写回 MyApplication 缓存 ---
        fillBean(MyApplication.allClassify.getIngredient(), yuanshengList, 1, bean);
        fillBean(MyApplication.allClassify.getFabric_technology(), gongyiList, 2, bean);
        fillBean(MyApplication.allClassify.getColor_series(), colorList, 3, bean);
        fillBean(MyApplication.allClassify.getPrintstyle(), tuWenList, 4, bean);
        fillBean(MyApplication.allClassify.getSeason(), jinjieList, 5, bean);
        fillBean(MyApplication.allClassify.getClothstyle(), hzqunList, 6, bean);
        fillBean(MyApplication.allClassify.getSuitable_crowd(), qunxList, 7, bean);
        fillBean(MyApplication.allClassify.getOrigin_place(), hzqunList1, 8, bean);
        fillBean(MyApplication.allClassify.getKucun(), jiadiList, 9, bean);
        fillBean(MyApplication.allClassify.getSupply_status(), wangduanList, 10, bean);

        // 回调筛选结果
        listener.onSelect(bean);
        // 关闭弹窗
        mpop.dismiss();
      }
    });

    // --- 各 Section 切换按钮（点击展开/收起） ---
    categoryBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clicking the header of an open section collapses every section, and clicking a closed
        // one collapses the others and opens it. The headers below repeat this pattern with their
        // own area numbers.
        if (categoryLl.getVisibility() == View.VISIBLE) {
          logicMethod(1, true);
        } else {
          logicMethod(1, false);
        }
      }
    });
    // smartBtn is only visible while a category is checked, because updateCategory sets its
    // visibility.
    smartBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (smartLl.getVisibility() == View.VISIBLE) {
          logicMethod(2, true);
        } else {
          logicMethod(2, false);
        }
      }
    });

    jingyanBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (jingyanLl.getVisibility() == View.VISIBLE) {
          logicMethod(3, true);
        } else {
          logicMethod(3, false);
        }
      }
    });
    langfnBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (langfanLl.getVisibility() == View.VISIBLE) {
          logicMethod(4, true);
        } else {
          logicMethod(4, false);
        }
      }
    });
    gongyiBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (gongyiLl.getVisibility() == View.VISIBLE) {
          logicMethod(5, true);
        } else {
          logicMethod(5, false);
        }
      }
    });
    colorBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (colorLl.getVisibility() == View.VISIBLE) {
          logicMethod(6, true);
        } else {
          logicMethod(6, false);
        }
      }
    });
    cuntuBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (cuntuLl.getVisibility() == View.VISIBLE) {
          logicMethod(7, true);
        } else {
          logicMethod(7, false);
        }
      }
    });
    huaxingBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (huaxingLl.getVisibility() == View.VISIBLE) {
          logicMethod(8, true);
        } else {
          logicMethod(8, false);
        }
      }
    });
    tegongBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tegongLl.getVisibility() == View.VISIBLE) {
          logicMethod(9, true);
        } else {
          logicMethod(9, false);
        }
      }
    });
    yijianBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (yijianLl.getVisibility() == View.VISIBLE) {
          logicMethod(10, true);
        } else {
          logicMethod(10, false);
        }
      }
    });
    qunxiangBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (qunxiangLl.getVisibility() == View.VISIBLE) {
          logicMethod(11, true);
        } else {
          logicMethod(11, false);
        }
      }
    });
    jiadiBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (jiadiLl.getVisibility() == View.VISIBLE) {
          logicMethod(12, true);
        } else {
          logicMethod(12, false);
        }
      }
    });
    yishouBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (yishouLl.getVisibility() == View.VISIBLE) {
          logicMethod(13, true);
        } else {
          logicMethod(13, false);
        }
      }
    });

    // --- FlowTag 标签选中监听：点击后调用 update 方法刷新 UI ---
    categoryFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      // A click toggles the category and rebuilds the sub-category section from that category's
      // children.
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateCategory(alllist, position, categoryHintTv);
      }
    });
    // Sub-category clicks are single-select within allChildList.
    smartFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateSubCategory(allChildList, position, smartHintTv);
      }
    });
    // Dimension tag clicks toggle one tag each, so several tags of the same section can be checked
    // at once.
    langfanFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(yuanshengList, position, langfanHintTv);
      }
    });
    gongyiFlt.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(gongyiList, position, gongyiHintTv);
      }
    });
    jingyanFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(jingyanList, position, jingyanHintTv);
      }
    });
    colorFl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(colorList, position, colorHintTv);
      }
    });
    cuntuFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(tuWenList, position, cuntuHintTv);
      }
    });
    huaxingFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(jinjieList, position, huaxingHintTv);
      }
    });

    tegongFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(hzqunList, position, tegongHintTv);
      }
    });
    yijianFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(qunxList, position, yijianHintTv);
      }
    });
    qunxiangFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(hzqunList1, position, qunxiangHintTv);
      }
    });

    jiadiFltl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(jiadiList, position, jiadiHintTv);
      }
    });
    yishouFtl.setOnTagClickListener(new OnFlowItemClickListener() {
      @Override
      public void onTagClick(FlowTagLayout parent, View view, int position) {
        updateClassification(wangduanList, position, yishouHintTv);
      }
    });

  }

  // =========================[ 选择状态管理 ]=========================

  /**
   * 重置所有已选状态
   */
  public void restoreSelections() {
    // Works on the shared lists in MyApplication.allClassify, not on the working copies. The UI
    // only shows the cleared state after the lists are copied again, as the reset handler does
    // with reloadLists.
    if (MyApplication.dataDictLoaded) {
      LinkedList<FenLeiLevel2> alllist2 = MyApplication.allClassify.getCategory();
      LinkedList<ClassificationBean> yuansheng2 = MyApplication.allClassify.getIngredient();
      LinkedList<ClassificationBean> gongyi2 = MyApplication.allClassify.getFabric_technology();
      LinkedList<ClassificationBean> color2 = MyApplication.allClassify.getColor_series();
      LinkedList<ClassificationBean> wenLi2 = MyApplication.allClassify.getPrintstyle();
      LinkedList<ClassificationBean> jinJi2 = MyApplication.allClassify.getSeason();
      LinkedList<ClassificationBean> Qushi2 = MyApplication.allClassify.getClothstyle();
      LinkedList<ClassificationBean> renqun2 = MyApplication.allClassify.getSuitable_crowd();
      LinkedList<ClassificationBean> address2 = MyApplication.allClassify.getOrigin_place();
      LinkedList<ClassificationBean> kucun2 = MyApplication.allClassify.getKucun();
      LinkedList<ClassificationBean> ready2 = MyApplication.allClassify.getSupply_status();

      // Clearing a category also clears its children's flags, so no sub-category selection is left
      // behind.
      clearCategoryChecked(alllist2);
      clearChecked(yuansheng2);
      clearChecked(gongyi2);
      clearChecked(color2);
      clearChecked(wenLi2);
      clearChecked(jinJi2);
      clearChecked(Qushi2);
      clearChecked(renqun2);
      clearChecked(address2);
      clearChecked(kucun2);
      clearChecked(ready2);
    }
  }

  /**
   * 将 ClassificationBean 列表全部重置为未选中
   */
  private void clearChecked(LinkedList<ClassificationBean> list) {
    // list must not be null; an empty list is left untouched.
    if (list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        list.get(i).setIsChecked(false);
      }
    }
  }

  /**
   * 将品类列表全部重置为未选中（同时重置子分类）
   */
  private void clearCategoryChecked(LinkedList<FenLeiLevel2> list) {
    // Each category's getChildren() must return a non-null list, because clearSubChecked calls
    // size() on it.
    for (int i = 0; i < list.size(); i++) {
      list.get(i).setIsChecked(false);
      clearSubChecked(list.get(i).getChildren());
    }
  }

  /**
   * 将子分类列表全部重置为未选中
   */
  private void clearSubChecked(LinkedList<FenLeiLevel3> list) {
    // Returns early on an empty list and otherwise clears every flag. updateSubCategory relies on
    // this to keep single selection.
    if (list.size() == 0) {
      return;
    } else {
      for (int i = 0; i < list.size(); i++) {
        list.get(i).setIsChecked(false);
      }
    }
  }

  // =========================[ 数据加载 ]=========================

  /**
   * 显示时加载：从 MyApplication 缓存中拷贝分类数据
   */
  private void loadLists() {
    // Copies are taken so that tag clicks change only these working lists until confirm writes
    // them back. If a copy throws CloneNotSupportedException, the fields assigned before the
    // failure hold new copies and the others keep their previous values. For the dimension lists
    // other than wangduanList, that previous value is null before the first successful load.
    try {
      alllist = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
      yuanshengList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getIngredient());
      gongyiList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getFabric_technology());
      colorList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getColor_series());
      tuWenList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getPrintstyle());
      jinjieList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSeason());
      hzqunList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getClothstyle());
      qunxList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSuitable_crowd());
      hzqunList1 = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getOrigin_place());
      jiadiList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getKucun());
      wangduanList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSupply_status());

    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
  }

  /**
   * 重置后重新拷贝列表
   */
  private void reloadLists() {
    // Performs the same copying as loadLists; the reset handler calls it after restoreSelections
    // has cleared the shared flags.
    try {
      alllist = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
      yuanshengList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getIngredient());
      gongyiList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getFabric_technology());
      colorList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getColor_series());
      tuWenList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getPrintstyle());
      jinjieList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSeason());
      hzqunList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getClothstyle());
      qunxList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSuitable_crowd());
      hzqunList1 = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getOrigin_place());
      jiadiList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getKucun());
      wangduanList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getSupply_status());

    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
  }

  // =========================[ Section 切换 ]=========================

  /**
   * 切换展开/收起 Section
   *
   * @param area  1~13 分别对应：品类、子类、精品、成分、工艺、颜色、花型、季节、风格、人群、产地、库存、发货
   * @param quxiao true=全部收起，false=展开该 Section
   */
  private void logicMethod(int area, boolean quxiao) {
    // Everything is collapsed first, so after any call logicMethod leaves at most one section open
    // and only that section's arrow pointing up.
    langfanLl.setVisibility(View.GONE);
    smartLl.setVisibility(View.GONE);
    jingyanLl.setVisibility(View.GONE);
    gongyiLl.setVisibility(View.GONE);
    colorLl.setVisibility(View.GONE);
    cuntuLl.setVisibility(View.GONE);
    huaxingLl.setVisibility(View.GONE);
    tegongLl.setVisibility(View.GONE);
    yijianLl.setVisibility(View.GONE);
    qunxiangLl.setVisibility(View.GONE);
    jiadiLl.setVisibility(View.GONE);
    yishouLl.setVisibility(View.GONE);
    categoryLl.setVisibility(View.GONE);

    categoryArrowIv.setImageResource(R.drawable.search_arrow_down);
    smartArrowIv.setImageResource(R.drawable.search_arrow_down);
    jingyanArrowIv.setImageResource(R.drawable.search_arrow_down);
    langfanArrowIv.setImageResource(R.drawable.search_arrow_down);
    gongyiArrowIv.setImageResource(R.drawable.search_arrow_down);
    colorArrowIv.setImageResource(R.drawable.search_arrow_down);
    cuntuArrowIv.setImageResource(R.drawable.search_arrow_down);
    huaxingArrowIv.setImageResource(R.drawable.search_arrow_down);
    tegongArrowIv.setImageResource(R.drawable.search_arrow_down);
    yijianArrowIv.setImageResource(R.drawable.search_arrow_down);
    qunxiangArrowIv.setImageResource(R.drawable.search_arrow_down);
    jiadiArrowIv.setImageResource(R.drawable.search_arrow_down);
    yishouArrowIv.setImageResource(R.drawable.search_arrow_down);

    // When quxiao is true the area argument is ignored. The reset handler and show() pass 1 with
    // true only to collapse every section.
    if (!quxiao) {
      switch (area) {
        // Opening a section pushes its current list into that section's adapter. The shared
        // dimension adapter needs this, because it still holds whichever list was loaded last.
        case 1:
          categoryLl.setVisibility(View.VISIBLE);
          selectFabricTagAdapter.onlyAddAll(alllist);
          categoryArrowIv.setImageResource(R.drawable.search_arrow_up);
          break;
        case 2:
          smartLl.setVisibility(View.VISIBLE);
          // allChildList is whatever updateCategory last assigned, which is empty when no category
          // is checked.
          selectFenleiTagAdapter.onlyAddAll(allChildList);
          smartArrowIv.setImageResource(R.drawable.search_arrow_up);
          break;
        case 3:
          jingyanLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(jingyanList);
          jingyanArrowIv.setImageResource(R.drawable.search_arrow_up);
          break;
        case 4:
          langfanLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(yuanshengList);
          langfanArrowIv.setImageResource(R.drawable.search_arrow_up);

          break;
        case 5:
          gongyiLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(gongyiList);
          gongyiArrowIv.setImageResource(R.drawable.search_arrow_up);
          break;
        case 6:
          colorLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(colorList);
          colorArrowIv.setImageResource(R.drawable.search_arrow_up);

          break;
        case 7:
          cuntuLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(tuWenList);
          cuntuArrowIv.setImageResource(R.drawable.search_arrow_up);

          break;
        case 8:
          huaxingLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(jinjieList);
          huaxingArrowIv.setImageResource(R.drawable.search_arrow_up);

          break;
        case 9:
          tegongLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(hzqunList);
          tegongArrowIv.setImageResource(R.drawable.search_arrow_up);

          break;
        case 10:
          yijianLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(qunxList);
          yijianArrowIv.setImageResource(R.drawable.search_arrow_up);
          // A section that has just become visible is laid out on a later pass, so the scroll is
          // deferred by 100 through UiUtil.callbackAfterDelay. This section scrolls the ScrollView
          // to y 150, while sections 11 and 12 use 200.
          UiUtil.callbackAfterDelay(mContext,new UiUtil.OnSuccessCallback() {
             @Override
             public void isssucess() {
                 scrollView.scrollTo(0,150);
             }
         },100);

          break;
        case 11:
          qunxiangLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(hzqunList1);
          qunxiangArrowIv.setImageResource(R.drawable.search_arrow_up);
          UiUtil.callbackAfterDelay(mContext,new UiUtil.OnSuccessCallback() {
             @Override
             public void isssucess() {
                  scrollView.scrollTo(0,200);
             }
         },100);
          break;
        case 12:
          jiadiLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(jiadiList);
          jiadiArrowIv.setImageResource(R.drawable.search_arrow_up);
          UiUtil.callbackAfterDelay(mContext,new UiUtil.OnSuccessCallback() {
             @Override
             public void isssucess() {
                  scrollView.scrollTo(0,200);
             }
         },100);
          break;
        case 13:
          yishouLl.setVisibility(View.VISIBLE);
          subsricTageAdapter.onlyAddAll(wangduanList);
          yishouArrowIv.setImageResource(R.drawable.search_arrow_up);
          break;
      }
    }
  }

  // =========================[ UI 标签更新 ]=========================

  /**
   * 更新普通元素标签的选中状态并刷新 HintTextView
   */
  private void updateClassification(LinkedList<ClassificationBean> list, int position, TextView label) {
    // A null list, such as jingyanList, only sets the label to all and leaves the adapter
    // unchanged.
    if (list == null) {
      label.setText(all);
    } else {
      // position must be a valid index into list. Each click flips just one tag, which makes these
      // dimensions multi-select.
      if (position > none) {
        if (list.get(position).isChecked()) {
          list.get(position).setIsChecked(false);
        } else {
          list.get(position).setIsChecked(true);
        }
      }
      // Joins every checked value with 、 placed before each item. For checked values A and C the
      // string becomes 、A、C, and substring(1) drops the leading separator to show A、C.
      int tag = 0;
      String string = "";
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isChecked()) {
          tag++;
          string = string + "、" + list.get(i).getValue();
        }
      }

      if (tag > 0) {
        label.setText(string.substring(1, string.length()));
      } else {
        label.setText(all);
      }
      // The shared adapter is refilled with this list on every call, so after a run of calls it
      // holds the last list passed in; in show() and reset that is wangduanList.
      subsricTageAdapter.onlyAddAll(list);
    }
  }

  /**
   * 更新子分类标签的选中状态并刷新 HintTextView
   * 注意：选中新子分类时会自动清除其他子分类的选中状态（单选逻辑）
   */
  private void updateSubCategory(LinkedList<FenLeiLevel3> list, int position, TextView label) {
    // Called for tag clicks, and also with position -1 from updateCategory to refresh the
    // sub-category hint after the category changes.
    if (list == null) {
      label.setText(all);
    } else {
      // Clicking the checked tag unchecks it and leaves nothing checked. Clicking another tag
      // clears the whole list first, so at most one tag stays checked.
      if (position > none) {
        if (list.get(position).isChecked()) {
          list.get(position).setIsChecked(false);
        } else {
          clearSubChecked(list);  // 单选：先清除同级其他选项
          list.get(position).setIsChecked(true);
        }
      }
      int tag = 0;
      // With single selection the label ends up showing the one checked value. If several were
      // checked, the last one in list order would win.
      for (int i = 0; i < list.size(); i++) {
        if (list.get(i).isChecked()) {
          tag++;
          label.setText(list.get(i).getValue());
        }
      }
      if (tag == 0) {
        label.setText(all);
      }
      selectFenleiTagAdapter.onlyAddAll(list);
    }
  }

  /**
   * 更新品类标签的选中状态，并联动加载/清除对应的子分类列表
   * - 选中品类 → 自动展开 smartLl
   * - 取消选中 → 隐藏 smartLl
   * - 单选品类：同一时间只能选中一个
   */
  private void updateCategory(LinkedList<FenLeiLevel2> list, int position, TextView label) {
    // list must not be null here, unlike in the other update methods. Worked case with categories
    // A and B, where A is checked and B (position 1) is clicked: a fresh list of B's children is
    // built and their flags cleared. Every category is then unchecked, B is checked and the sub
    // section opens. The loop below points allChildList at B's own children, and the sub hint
    // shows all.
    if (position > none) {
      // The new LinkedList holds the same child objects as the category, so clearing it clears the
      // flags the category itself carries.
      allChildList = new LinkedList<FenLeiLevel3>();
      allChildList.addAll(list.get(position).getChildren());
      clearSubChecked(allChildList);
      // Clicking the category that is already checked unchecks it and closes the sub section; its
      // children stay cleared.
      if (list.get(position).isChecked()) {
        list.get(position).setIsChecked(false);
        smartLl.setVisibility(View.GONE);
      } else {
        for (int i = 0; i < list.size(); i++) {
          list.get(i).setIsChecked(false);
        }
        list.get(position).setIsChecked(true);
        smartArrowIv.setImageResource(R.drawable.search_arrow_up);
        smartLl.setVisibility(View.VISIBLE);
      }
    }
    int tag = 0;
    // After this loop allChildList is the checked category's own children list rather than a copy.
    // Later sub-category clicks therefore change that category's children directly, and those
    // changes reach the shared cache with alllist on confirm.
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).isChecked()) {
        tag++;
        label.setText(list.get(i).getValue());
        allChildList = list.get(i).getChildren();
        updateSubCategory(allChildList, -1, smartHintTv);
      }
    }
    // With no category checked, the sub-category header is hidden and allChildList is emptied, so
    // confirm takes no classification from it. Otherwise the header is shown.
    if (tag == 0) {
      label.setText(all);
      allChildList = new LinkedList<FenLeiLevel3>();
      smartBtn.setVisibility(View.GONE);
    } else {
      smartBtn.setVisibility(View.VISIBLE);
    }
    selectFabricTagAdapter.onlyAddAll(list);
  }

  // =========================[ 外部接口 ]=========================

  /**
   * 在锚点 View 下方显示弹窗，并按当前数据刷新所有标签
   *
   * @param listener 筛选完成回调
   * @param view     锚点 View（用于计算弹窗位置）
   */
  public void show(OnSelectListener listener, View view) {
    // The listener is used by both the confirm handler and the dismiss listener, so show() must
    // run before either one fires.
    this.listener = listener;
    // Copies are taken fresh on every show, so unconfirmed clicks from an earlier opening are
    // dropped. What confirm last wrote into the shared lists, or what reset cleared there, is what
    // reappears.
    loadLists();
    mpop.showAsDropDown(view);
    // Sets the static flag isSortBusy on SelectMainFragmetn each time the popup opens.
    SelectMainFragmetn.isSortBusy = true;

    // Collapses all sections, then rebuilds every hint from the fresh copies, passing none so
    // nothing is toggled. updateCategory also restores allChildList and smartBtn from the checked
    // category.
    logicMethod(1, true);
    updateCategory(alllist, none, categoryHintTv);
    updateClassification(yuanshengList, none, langfanHintTv);
    updateClassification(gongyiList, none, gongyiHintTv);
    updateClassification(colorList, none, colorHintTv);
    updateClassification(tuWenList, none, cuntuHintTv);
    updateClassification(jinjieList, none, huaxingHintTv);
    updateClassification(hzqunList, none, tegongHintTv);
    updateClassification(qunxList, none, yijianHintTv);
    updateClassification(hzqunList1, none, qunxiangHintTv);
    updateClassification(jiadiList, none, jiadiHintTv);
    updateClassification(wangduanList, none, yishouHintTv);

  }

  /**
   * 筛选完成回调接口
   */
  public interface OnSelectListener {
    /**
     * Receives the filled bean when confirm is pressed, and null whenever the popup is dismissed.
     */
    void onSelect(SelectFrabicBean selectFrabicBean);
  }

  /**
   * 将 UI 中已选的各维度 tag id 收集到 SelectFrabicBean 中
   *
   * @param theBaseClassifications MyApplication 缓存中的列表，其内容会被替换为 ll 的内容
   * @param ll                     UI 中用户选中的副本列表
   * @param type                   类型标识：1=成分/2=工艺/3=颜色/4=花型/5=季节/6=风格/7=人群/8=产地/9=库存/10=供货状态
   * @param bean                   SelectFrabicBean 目标对象
   */
  private void fillBean(LinkedList<ClassificationBean> theBaseClassifications, LinkedList<ClassificationBean> ll,
                        int type, SelectFrabicBean bean) {
    // Ids are gathered in list order, with each getId() value passed through Integer.valueOf.
    LinkedList<Integer> selectedList = new LinkedList<>();
    for (int i = 0; i < ll.size(); i++) {
      if (ll.get(i).isChecked()) {
        selectedList.add(Integer.valueOf(ll.get(i).getId()));
      }
    }
    // The shared list is overwritten with ll whether or not anything is checked, so its flags
    // match the working copy afterwards.
    theBaseClassifications.clear();
    theBaseClassifications.addAll(ll);
    // With nothing checked no setter runs, so that bean field keeps the value a new
    // SelectFrabicBean starts with.
    if (selectedList.size() != 0) {
      switch (type) {
        case 1:
          bean.setIngredient(selectedList);
          break;
        case 2:
          bean.setFabricTechnology(selectedList);
          break;
        case 3:
          bean.setColor_series_id(selectedList);
          break;
        case 4:
          bean.setPringting_style_id(selectedList);
          break;
        case 5:
          bean.setSeason_id(selectedList);
          break;
        case 6:
          bean.setSuitableStyle_id(selectedList);
          break;
        case 7:
          bean.setSuitable_crowd_id(selectedList);
          break;
        case 8:
          bean.setOrigin_place_id(selectedList);
          break;
        case 9:
          // Only the first checked id in list order is tested, however many are checked. If it
          // equals 999 the status becomes 4; otherwise the status is set to an empty string.
          if ("999".equals(selectedList.get(0).toString().trim())) {
            bean.setStatus("4");
          } else {
            bean.setStatus("");
          }
          break;
        case 10:
          bean.setSupply_status(selectedList);
          break;

      }
    }
  }
}
