/*
 * Binds each shopping-cart entry to a reusable row that switches between a display mode and an
 * edit mode, using the text of editView as the mode marker: "编辑" for display, "完成" while editing,
 * and "删除" for an item whose sku status is "3". getView reuses a ViewHolder stored in the row's
 * tag, fills names, prices and counts from the ShopCartGoodBean at that position, and attaches
 * click handlers plus a TextWatcher. The watcher writes edited quantities back into the shared
 * list and asks ShopCartActivity.calculateTotal to recompute. Deleting an item opens a
 * confirmation dialog and then sends a POST request; on a "0" status code the item is removed from
 * the list and the OnCartChangeListener receives its index.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.MyCouponActivity;
import com.torleza.uliaobao.Activity.Designer.ShopCartActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AddToCartBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopCartGoodBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCartAdapter extends BaseAdapter {

    /**
     * Held as an Activity rather than a plain Context because the coupon click calls
     * startActivityForResult and the delete dialog checks isFinishing before showing.
     */
    private Activity context;
    private LayoutInflater inflater;
    private OnCartChangeListener callBack;
    /**
     * The caller's list is stored as is, not copied, so quantity edits, coupon resets and removals
     * made here change the same beans that ShopCartActivity totals; setDataChange swaps in a new
     * list.
     */
    private ArrayList<ShopCartGoodBean> list;

    public ShopCartAdapter(Activity context, ArrayList<ShopCartGoodBean> listGood, OnCartChangeListener callBack) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = listGood;
        this.callBack = callBack;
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
        // The position itself serves as the id, so ids shift whenever deleteGood removes an
        // earlier item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so the anonymous listeners created below can capture it; on a recycled
        // row it is read back from the tag set when the row was first inflated.
        final ViewHolder finalHolder;
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, since the ListView attaches rows itself.
            convertView = inflater.inflate(R.layout.h_shopcart_lv_item, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            finalHolder = holder;
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row still carries the watcher built for the position it showed before, and
        // that watcher captured the old position. It must be detached before the setText calls
        // below; otherwise each call would write this row's count into the old item and rerun
        // calculateTotal.
        if (finalHolder.amountWatcher != null)
            finalHolder.amountEdit.removeTextChangedListener(finalHolder.amountWatcher);
        // Any exception while binding, such as a count that Integer.parseInt cannot read, is
        // printed, and the row is returned filled as far as binding got.
        try {
            if (list != null && list.size() > 0) {
                // 是否是片
                boolean pieceFlag = "1".equals(list.get(position).getProductType());
                // pieceFlag marks product type "1". Such items are priced per piece from the
                // sample price, show colorCardView and have their quantity controls disabled
                // further down.
                final ShopCartGoodBean good = list.get(position);
                // 购物车id
                final String carId = good.getCarId();
                // 商品名称
                String productName = good.getProductName();
                // 公里价
                final String price = keepTwoPoint(good.getPrice());
                // 公里价单位
                String priceUnit = good.getPriceUnitName();
                // 样品价
                final String samplePrice = keepTwoPoint(good.getSamplePrice());
                // 样品价单位
                String samplePriceUnit = good.getSamplePriceUnitName();
                // 购买数量
                final String productCount = good.getProductCount();
                // 图片地址
                String imageUrl = good.getImagePath() == null ? null : good.getImagePath().replace("_400", "_200");
                // 商铺名称
                final String shopName = good.getShopName();

                // 商铺名称
                finalHolder.shopNameView.setText(shopName);
                // 商品名称
                finalHolder.fabricNameView.setText(productName);
                // 购买数量文本 eg: x100
                finalHolder.countView.setText("×" + productCount);
                // 编辑状态下的购买数量
                finalHolder.amountEdit.setText(productCount);
                // Re-enabled on every bind because a recycled row may have been disabled while it
                // showed a piece item.
                finalHolder.amountEdit.setEnabled(true);
                finalHolder.plusLayout.setEnabled(true);
                finalHolder.subtractLayout.setEnabled(true);

                // 加载图片
                if (imageUrl == null || imageUrl.length() <= 0)
                    finalHolder.fabricImage.setImageResource(R.drawable.t_defult105_105);
                else
                    Picasso.with(context)
                            .load(imageUrl)
                            .fit()
                            .placeholder(R.drawable.t_defult105_105)
                            .into(finalHolder.fabricImage);

                // ==================== 购买数量背景图及加减按钮是否可编辑 ====================
                // 样品的背景
                if (pieceFlag) {
                    // Piece items always get the gray background. For other items, the branches
                    // below choose one background for a count of exactly "1", one for exactly
                    // "99999", and a third for everything else. Because the comparison is on
                    // strings, a count of "01" falls into the last case.
                    finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                } else {
                    // 已减到1份时，减号不可点击
                    if ("1".equals(productCount))
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                        // 已加到99999时，加号不可点击
                    else if ("99999".equals(productCount))
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                        // 背景设置
                    else
                        finalHolder.editBgLayout.setBackgroundResource(R.drawable.add);
                }
                // ==================== 无货文字是否显示 ====================
                // inventory 为 "1" 时库存不足
                if ("1".equals(good.getInventory())) {
                    // 非编辑状态下显示无货
                    if ("编辑".equals(finalHolder.editView.getText()))
                        finalHolder.wuhuoView.setVisibility(View.VISIBLE);
                    else
                        finalHolder.wuhuoView.setVisibility(View.GONE);
                } else
                    // 库存充足，不显示无货
                    finalHolder.wuhuoView.setVisibility(View.GONE);
                // 正常状态
                if (!list.get(position).isStateFlage()) {
                    // stateFlage false means display mode. couponFlage is set to match, so the
                    // watcher will not clear this item's coupon when the count changes.
                    list.get(position).setCouponFlage(false);
                    finalHolder.editCountLayout.setVisibility(View.GONE);
                    finalHolder.money2View.setVisibility(View.GONE);
                    finalHolder.price2View.setVisibility(View.GONE);
                    finalHolder.unit2View.setVisibility(View.GONE);
                    finalHolder.deleteView.setVisibility(View.GONE);

                    finalHolder.fabricNameView.setVisibility(View.VISIBLE);

                    // 库存是否充足
                    if ("1".equals(good.getInventory()))
                        finalHolder.wuhuoView.setVisibility(View.VISIBLE);
                    else
                        finalHolder.wuhuoView.setVisibility(View.GONE);

                    finalHolder.moneyView.setVisibility(View.VISIBLE);
                    finalHolder.priceView.setVisibility(View.VISIBLE);
                    finalHolder.unitView.setVisibility(View.VISIBLE);
                    finalHolder.countView.setVisibility(View.VISIBLE);
                    finalHolder.editView.setText("编辑");
                    // Both count texts are rewritten from the bean here, so the row matches the
                    // bean whatever mode the recycled view was left in.
                    finalHolder.amountEdit.setText(good.getProductCount());
                    finalHolder.countView.setText("×" + good.getProductCount());
                }
                // 编辑状态
                else {
                    // Edit mode: with couponFlage true, any quantity typed into amountEdit from
                    // now on clears the item's coupon in the watcher below.
                    list.get(position).setCouponFlage(true);
                    finalHolder.fabricNameView.setVisibility(View.GONE);
                    finalHolder.moneyView.setVisibility(View.GONE);
                    finalHolder.priceView.setVisibility(View.GONE);
                    finalHolder.unitView.setVisibility(View.GONE);
                    finalHolder.countView.setVisibility(View.GONE);
                    finalHolder.wuhuoView.setVisibility(View.GONE);

                    finalHolder.editCountLayout.setVisibility(View.VISIBLE);
                    finalHolder.money2View.setVisibility(View.VISIBLE);
                    finalHolder.price2View.setVisibility(View.VISIBLE);
                    finalHolder.unit2View.setVisibility(View.VISIBLE);
                    finalHolder.deleteView.setVisibility(View.VISIBLE);

                    // The "完成" label is what the editView click handler reads to know that the
                    // next click leaves edit mode.
                    finalHolder.editView.setText("完成");
                    finalHolder.amountEdit.setText(good.getProductCount());
                    finalHolder.countView.setText("×" + good.getProductCount());
                }
                // ==================== 商品状态 ====================
                // 3：显示已下架
                if ("3".equals(list.get(position).getSkuStatus())) {
                    // Sku status "3" shows the offline overlay, hides the coupon row and relabels
                    // editView "删除", so its click opens the delete dialog instead of toggling
                    // modes. This overrides the label set by either mode branch above.
                    finalHolder.offlineLayout.setVisibility(View.VISIBLE);
                    finalHolder.couponLayout.setVisibility(View.GONE);
                    finalHolder.editView.setText("删除");
                }
                // 4：恢复正常显示
                else if ("4".equals(list.get(position).getSkuStatus())) {
                    // Status "4" shows the coupon row except for piece items, and resets the label
                    // to "编辑" even when stateFlage put the row in edit mode.
                    if (pieceFlag)
                        finalHolder.couponLayout.setVisibility(View.GONE);
                    else
                        finalHolder.couponLayout.setVisibility(View.VISIBLE);
                    finalHolder.offlineLayout.setVisibility(View.GONE);
                    finalHolder.editView.setText("编辑");
                }
                // 优惠券
                if (good.getCouponName() != null && !good.getCouponName().isEmpty())
                    finalHolder.couponView.setText(good.getCouponName());
                else
                    finalHolder.couponView.setText("未使用");
                // 公里价单位
                if ("1".equals(list.get(position).getProductType())) {
                    // Piece items get empty unit texts; their price texts are set further down
                    // with a "/件" suffix.
                    finalHolder.unitView.setText("");
                    finalHolder.unit2View.setText("");
                } else {
                    // An empty count leaves both price texts as they were.
                    if (!productCount.isEmpty()) {
                        // Counts above 20 show price with priceUnit; 20 or fewer show samplePrice
                        // with samplePriceUnit. For example, a count of 21 shows price, while 20
                        // shows samplePrice.
                        if (Integer.parseInt(productCount) > 20) {
                            finalHolder.priceView.setText("¥" + price);
                            finalHolder.unitView.setText("/" + priceUnit);

                            finalHolder.price2View.setText("¥" + price);
                            finalHolder.unit2View.setText("/" + priceUnit);
                        } else {
                            finalHolder.priceView.setText("¥" + samplePrice);
                            finalHolder.unitView.setText("/" + samplePriceUnit);

                            finalHolder.price2View.setText("¥" + samplePrice);
                            finalHolder.unit2View.setText("/" + samplePriceUnit);
                        }
                    }
                }
                // 设置样品数量的展示
                if (pieceFlag) {
                    // For piece items this overrides the count-based choices above: sample price
                    // per piece, quantity controls disabled and the gray background forced.
                    finalHolder.priceView.setText("¥" + samplePrice + "/件");
                    finalHolder.price2View.setText("¥" + samplePrice + "/件");
                    finalHolder.amountEdit.setEnabled(false);
                    finalHolder.plusLayout.setEnabled(false);
                    finalHolder.subtractLayout.setEnabled(false);
                    finalHolder.colorCardView.setVisibility(View.VISIBLE);
                    finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                } else
                    finalHolder.colorCardView.setVisibility(View.GONE);
                // ==================== 整体的点击事件 ====================
                finalHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // allLayout taps only hide the keyboard, and repair an empty count, when
                        // shouldHideKeyboard returns true.
                        if (ShopCartActivity.shouldHideKeyboard())
                            hideImm(v, finalHolder, good);
                    }
                });
                // ==================== 编辑|完成|删除的点击事件 ====================
                finalHolder.editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ShopCartActivity.shouldHideKeyboard())
                            hideImm(v, finalHolder, good);

                        // The mode is read from the label text, not from stateFlage. This handler
                        // changes only the views and couponFlage; it never writes stateFlage back,
                        // so a later rebind restores whatever stateFlage holds.
                        String txt = finalHolder.editView.getText().toString().trim();
                        // Entering edit mode also hides colorCardView, which the bind step shows
                        // for piece items.
                        if ("编辑".equals(txt)) {
                            finalHolder.fabricNameView.setVisibility(View.GONE);
                            finalHolder.moneyView.setVisibility(View.GONE);
                            finalHolder.priceView.setVisibility(View.GONE);
                            finalHolder.unitView.setVisibility(View.GONE);
                            finalHolder.countView.setVisibility(View.GONE);
                            finalHolder.wuhuoView.setVisibility(View.GONE);
                            finalHolder.colorCardView.setVisibility(View.GONE);

                            finalHolder.editCountLayout.setVisibility(View.VISIBLE);
                            finalHolder.money2View.setVisibility(View.VISIBLE);
                            finalHolder.price2View.setVisibility(View.VISIBLE);
                            finalHolder.unit2View.setVisibility(View.VISIBLE);
                            finalHolder.deleteView.setVisibility(View.VISIBLE);
                            finalHolder.editView.setText("完成");
                            finalHolder.countView.setText("×" + good.getProductCount());
                            // Set after the views change, so later typing in amountEdit clears the
                            // coupon.
                            list.get(position).setCouponFlage(true);
                        } else if ("完成".equals(finalHolder.editView.getText().toString().trim())) {
                            // couponFlage is cleared before amountEdit.setText below on purpose:
                            // that setText fires amountWatcher again, and with the flag already
                            // false the watcher keeps the coupon while it re-stores the count and
                            // reruns calculateTotal.
                            list.get(position).setCouponFlage(false);
                            finalHolder.editCountLayout.setVisibility(View.GONE);
                            finalHolder.money2View.setVisibility(View.GONE);
                            finalHolder.price2View.setVisibility(View.GONE);
                            finalHolder.unit2View.setVisibility(View.GONE);
                            finalHolder.deleteView.setVisibility(View.GONE);

                            finalHolder.fabricNameView.setVisibility(View.VISIBLE);

                            // 库存是否充足
                            if ("1".equals(good.getInventory()))
                                finalHolder.wuhuoView.setVisibility(View.VISIBLE);
                            else
                                finalHolder.wuhuoView.setVisibility(View.GONE);

                            // Only product type "1" gets colorCardView back when leaving edit
                            // mode.
                            if ("1".equals(list.get(position).getProductType()))
                                finalHolder.colorCardView.setVisibility(View.VISIBLE);
                            else
                                finalHolder.colorCardView.setVisibility(View.GONE);

                            finalHolder.moneyView.setVisibility(View.VISIBLE);
                            finalHolder.priceView.setVisibility(View.VISIBLE);
                            finalHolder.unitView.setVisibility(View.VISIBLE);
                            finalHolder.countView.setVisibility(View.VISIBLE);
                            finalHolder.editView.setText("编辑");
                            finalHolder.amountEdit.setText(good.getProductCount());
                            finalHolder.countView.setText("×" + good.getProductCount());
                        } else if ("删除".equals(finalHolder.editView.getText().toString().trim())) {
                            // Unlike the other handlers, this one hides the keyboard without
                            // consulting shouldHideKeyboard before opening the delete dialog.
                            hideImm(v, finalHolder, good);
                            deleteGoodDialog(carId, position);
                        }
                    }
                });
                // ==================== 删除点击事件 ====================
                finalHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ShopCartActivity.shouldHideKeyboard())
                            hideImm(v, finalHolder, good);

                        // 删除
                        deleteGoodDialog(carId, position);
                    }
                });
                // ==================== 加号点击事件 ====================
                finalHolder.plusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ShopCartActivity.shouldHideKeyboard())
                            hideImm(v, finalHolder, good);

                        // An empty field counts as 0, so a plus click on an empty field yields 1.
                        // The setText below fires amountWatcher, which stores the new count,
                        // resets the coupon in edit mode and recalculates the total.
                        int productCount = 0;
                        if (!finalHolder.amountEdit.getText().toString().trim().isEmpty())
                            productCount = Integer.parseInt(finalHolder.amountEdit.getText().toString());

                        // 数量已到99999时不再增加
                        if (productCount != 99999) {
                            // 编辑页数量+1
                            finalHolder.amountEdit.setText(++productCount + "");
                            // 未编辑页的数量+1
                            finalHolder.countView.setText("×" + productCount);
                        }
                    }
                });
                // ==================== 减号点击事件 ====================
                finalHolder.subtractLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ShopCartActivity.shouldHideKeyboard())
                            hideImm(v, finalHolder, good);

                        // An empty field counts as 0, and since 0 is below 2 nothing changes. For
                        // example, 2 becomes 1, and 1 stays 1.
                        int productCount = 0;
                        if (!finalHolder.amountEdit.getText().toString().trim().isEmpty())
                            productCount = Integer.parseInt(finalHolder.amountEdit.getText().toString());

                        // 数量已到1时不再减少
                        if (productCount >= 2) {
                            // 编辑页数量-1
                            finalHolder.amountEdit.setText(--productCount + "");
                            // 未编辑页的数量-1
                            finalHolder.countView.setText("×" + productCount);
                        }
                    }
                });
                // ==================== 点击事件 ====================
                finalHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the details screen only in display mode; in edit mode or for
                        // offline items ("删除"), taps on clickLayout do nothing.
                        if ("编辑".equals(finalHolder.editView.getText().toString())) {
                            // Piece items are opened by sku id and other items by product id, both
                            // under the "iFabricID" extra.
                            Intent intent = new Intent(context, FabricDetails.class);
                            // 片 -> SKUId
                            if ("1".equals(list.get(position).getProductType()))
                                intent.putExtra("iFabricID", list.get(position).getSkuId());
                            else
                                intent.putExtra("iFabricID", list.get(position).getProductId());
                            context.startActivity(intent);
                        }
                    }
                });
                // ==================== 购买数量的输入变化监听 ====================
                finalHolder.amountWatcher = new TextWatcher() {

                    // Fires for user typing and also for every setText this adapter makes while
                    // the watcher is attached, including those in the plus, minus, finish and
                    // hideImm paths.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 数量
                        String productCountEdit = s.toString().trim();
                        // 输入框数量为空，数量就默认1
                        if (productCountEdit.isEmpty()) {
                            // An empty field stores "1" in the bean while the field itself stays
                            // empty; hideImm later fills the field with "1".
                            list.get(position).setProductCount("1");
                        } else {
                            // Keeps the cursor at the end of the typed number.
                            finalHolder.amountEdit.setSelection(productCountEdit.length());
                            list.get(position).setProductCount(productCountEdit);
                        }

                        // 是否是片
                        boolean flag = "1".equals(list.get(position).getProductType());
                        if (flag) {
                            finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract_gray);
                        } else {
                            // 已减到1份时，减号不可点击
                            if ("1".equals(productCountEdit) || productCountEdit.isEmpty() || Integer.parseInt(productCountEdit) == 0) {
                                // An empty field, "1", or any text parsing to 0 such as "00" is
                                // stored as "1". For example, typing "0" shows the minus-limit
                                // background and the bean holds "1".
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.subtract);
                                // 已减到0份时，清空重新计算
                                list.get(position).setProductCount("1");
                                // 已加到99999时，加号不可点击
                            } else if ("99999".equals(productCountEdit)) {
                                // Exactly "99999" marks the upper limit, matching the check in the
                                // plus handler.
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.buy_delete_add);
                                // 背景设置
                            } else {
                                finalHolder.editBgLayout.setBackgroundResource(R.drawable.add);
                            }
                        }
                        // 金额设置
                        if (flag) {
                            finalHolder.priceView.setText("¥" + samplePrice + "/件");
                            finalHolder.price2View.setText("¥" + samplePrice + "/件");

                            finalHolder.unitView.setText("");
                            finalHolder.unit2View.setText("");
                        } else if (!productCountEdit.isEmpty()) {
                            // Same 20 threshold as the bind step: typing "25" switches to price
                            // and priceUnit, and deleting back to "20" restores samplePrice.
                            if (Integer.parseInt(productCountEdit) > 20) {
                                finalHolder.priceView.setText("¥" + price);
                                finalHolder.unitView.setText("/" + priceUnit);

                                finalHolder.price2View.setText("¥" + price);
                                finalHolder.unit2View.setText("/" + priceUnit);
                            } else {
                                finalHolder.priceView.setText("¥" + samplePrice);
                                finalHolder.unitView.setText("/" + samplePriceUnit);

                                finalHolder.price2View.setText("¥" + samplePrice);
                                finalHolder.unit2View.setText("/" + samplePriceUnit);
                            }
                        }
                        // 进入刷新数据逻辑
                        if (list.get(position).isCouponFlage()) {
                            // While the row is in edit mode, any quantity change drops the chosen
                            // coupon: id and money become "0", the name is emptied and the label
                            // reads "未使用".
                            list.get(position).setCouponId("0");
                            list.get(position).setCouponName("");
                            list.get(position).setCouponMoney("0");
                            finalHolder.couponView.setText("未使用");
                        }
                        // Recomputes from the whole list after this bean has been updated, so the
                        // total includes the new count.
                        ShopCartActivity.calculateTotal(list);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                // Attached only after every setText in this bind, so binding itself never triggers
                // a recalculation; the holder keeps the reference so the next bind can detach it.
                finalHolder.amountEdit.addTextChangedListener(finalHolder.amountWatcher);
                // ==================== 使用优惠券的点击事件 ====================
                finalHolder.couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The coupon screen receives this row's position and the whole list as
                        // extras; its result returns to the hosting Activity under request code 5.
                        Intent intent = new Intent(context, MyCouponActivity.class);
                        // 当前商品的位置
                        intent.putExtra("goodPosition", position);
                        // 当前items
                        intent.putExtra("goodList", list);
                        context.startActivityForResult(intent, 5);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance is created per inflated row
     * and stored as that row's tag.
     */
    static class ViewHolder {
        LinearLayout allLayout;
        RelativeLayout editCountLayout, editBgLayout, subtractLayout, plusLayout, couponLayout;
        // 已下架
        RelativeLayout offlineLayout;
        RelativeLayout clickLayout;
        TextView fabricNameView, moneyView, priceView, unitView, money2View, price2View, unit2View;
        TextView countView, deleteView, wuhuoView, couponView, colorCardView;
        EditText amountEdit;
        /**
         * The watcher currently attached to amountEdit, kept so getView can detach it before
         * rebinding the row to another position.
         */
        TextWatcher amountWatcher;
        RecyclableImageView fabricImage;
        TextView shopNameView;
        TextView editView;

        /**
         * Looks up every child view once per inflated row, so getView can skip findViewById on
         * recycled rows.
         */
        public ViewHolder(View view) {
            allLayout = (LinearLayout) view.findViewById(R.id.ll_all);
            // 编辑状态下的购买数量部分
            editCountLayout = (RelativeLayout) view.findViewById(R.id.rl_edit_count);
            editBgLayout = (RelativeLayout) view.findViewById(R.id.rl_edit_bg);
            subtractLayout = (RelativeLayout) view.findViewById(R.id.rl_subtract);
            plusLayout = (RelativeLayout) view.findViewById(R.id.rl_plus);
            couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);
            // 已下架
            offlineLayout = (RelativeLayout) view.findViewById(R.id.rl_offline);
            // 其他点击（商铺除了外）的整体点击事件
            clickLayout = (RelativeLayout) view.findViewById(R.id.rl_click);

            // 商品名称
            fabricNameView = (TextView) view.findViewById(R.id.tv_fabric_name);

            moneyView = (TextView) view.findViewById(R.id.tv_money);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            unitView = (TextView) view.findViewById(R.id.tv_unit);

            money2View = (TextView) view.findViewById(R.id.tv_money2);
            price2View = (TextView) view.findViewById(R.id.tv_price2);
            unit2View = (TextView) view.findViewById(R.id.tv_unit2);

            countView = (TextView) view.findViewById(R.id.tv_count);
            deleteView = (TextView) view.findViewById(R.id.tv_delete);

            wuhuoView = (TextView) view.findViewById(R.id.tv_wuhuo);
            // 优惠券
            couponView = (TextView) view.findViewById(R.id.tv_coupon);
            // 色卡
            colorCardView = (TextView) view.findViewById(R.id.tv_color_card);
            // 购买数量
            amountEdit = (EditText) view.findViewById(R.id.et_amount);
            // 图片
            fabricImage = (RecyclableImageView) view.findViewById(R.id.iv_fabric);
            // 商铺名称
            shopNameView = (TextView) view.findViewById(R.id.tv_shopname);

            editView = (TextView) view.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Hides the keyboard using the clicked view's window token. If amountEdit was left empty, it
     * writes "1" to both texts and the bean; the setText on amountEdit also fires amountWatcher,
     * which resets the coupon in edit mode and recalculates the total.
     */
    void hideImm(View v, ViewHolder finalHolder, ShopCartGoodBean good) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // 防止键盘隐藏时留下不合法的数量
        if (finalHolder.amountEdit.getText().toString().isEmpty()) {
            finalHolder.countView.setText("×1");
            finalHolder.amountEdit.setText("1");
            good.setProductCount("1");
        }
    }

    /**
     * 删除商品前的确认弹窗
     */
    private void deleteGoodDialog(final String carId, final int position) {
        // 确认取消的弹窗提示
        CommonDialog dialog = new CommonDialog.DialogBuilder(context)
                .setMessage("确认要删除这个商品吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Starts the request and then closes the dialog; the result arrives later
                    // through the NetworkRequest callback.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 删除网络请求
                        deleteGood(carId, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Touches outside the dialog do not close it, so only the two buttons close it by touch.
        dialog.setCanceledOnTouchOutside(false);
        // Skips showing the dialog when the Activity is finishing, because a dialog cannot be
        // attached to a window that is going away.
        if (!context.isFinishing())
            dialog.show();
    }

    private void deleteGood(String carId, final int position) {
        // The bean is captured now, not just its position, because the list can change before the
        // response arrives; on success the bean is located again with indexOf. For example, if an
        // earlier item was removed in the meantime, the bean at position 3 is now found at index
        // 2.
        final ShopCartGoodBean target = list.get(position);
        // The user id comes from shared preferences under "iAccountID" and is null when that key
        // is absent.
        String userId = MyApplication.preferences.getString("iAccountID", null);
        // 请求参数
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The request body carries only carId; the user id is set on the request bean separately.
        map.put("carId", carId);
        // 请求对象
        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUrl("https://api.shop.example/v2/orderCar/delete");
        httpBean.setUserId(userId);
        httpBean.setRequetboby(map);
        // 请求数据
        new NetworkRequest(context).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int code) {
                try {
                    // 200
                    if (code == 200 && !json.isEmpty()) {
                        // Reached only for HTTP 200 with a non-empty body; any other response ends
                        // without a message to the user.
                        Gson gson = new Gson();
                        AddToCartBean resultBean = gson.fromJson(json, AddToCartBean.class);

                        // 响应状态码
                        String statusCode = resultBean.getCode() + "";
                        // 响应说明
                        String message = resultBean.getMessage();

                        // The server's code is compared as text: "0" means success, and any other
                        // code shows the server's message.
                        if ("0".equals(statusCode)) {
                            ToastUtil.showToast(context, "商品删除成功");
                            // If indexOf finds no match, nothing is removed and the listener is
                            // not told.
                            int index = list.indexOf(target);
                            if (index >= 0) {
                                list.remove(index);
                                // Reports type 0 with the removed index; this method does not call
                                // notifyDataSetChanged itself.
                                callBack.onCartChanged(0, index);
                            }
                        } else
                            ToastUtil.showToast(context, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Formats a numeric string with ShopCartActivity.priceFormat. An empty string, or one
     * Double.parseDouble rejects, is returned unchanged after the exception is printed; a null
     * price reaches the catch through length() and comes back as null.
     */
    private String keepTwoPoint(String price) {
        try {
            if (price.length() > 0)
                price = ShopCartActivity.priceFormat.format(Double.parseDouble(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * The new list becomes the shared one that later watchers, coupon clicks and deleteGood read
     * and change.
     */
    public void setDataChange(ArrayList<ShopCartGoodBean> Goods) {
        this.list = Goods;
        notifyDataSetChanged();
        // 刷新总价（重新绑定行时不再触发数量监听）
        ShopCartActivity.calculateTotal(Goods);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5, and 10dp gives 15.5, which truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 通知Activity更新
     */
    public interface OnCartChangeListener {
        /**
         * deleteGood calls this with type 0 and the index the removed item had in the list.
         */
        void onCartChanged(int type, int position);
    }

}
