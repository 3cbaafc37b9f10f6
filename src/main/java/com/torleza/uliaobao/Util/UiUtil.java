/*
 * Category lists are copied in one of two ways: by cloning each bean, or by a Gson round trip to
 * JSON and back. The blur runs a horizontal box pass into a scratch buffer, then a vertical pass
 * back into the source array, and builds a new bitmap from that.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.FenLeiLevel3;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

/**
 * 界面工具：延时回调、分类列表复制、模糊图、屏幕宽度
 */
public class UiUtil {

    public interface OnSuccessCallback {
        void isssucess();
    }

    /**
     * 延时后在界面线程回调
     */
    public static void callbackAfterDelay(Context context, final OnSuccessCallback callback, int time) {
        CommonUtils.runDelayed(context, new CommonUtils.DelayCallback() {
            @Override
            public void onDelayed() {
                callback.isssucess();
            }
        }, time);
    }

    /**
     * 复制分类列表（含选中状态），修改副本不影响原列表
     */
    public static LinkedList<ClassificationBean> copyClassificationBeanList(List<ClassificationBean> list) throws CloneNotSupportedException {
        LinkedList<ClassificationBean> out = new LinkedList<ClassificationBean>();
        // Each bean's clone is added, so how deep the copy goes depends on
        // ClassificationBean.clone.
        for (ClassificationBean bean : list) {
            out.add(bean.clone());
        }
        return out;
    }

    public static LinkedList<FenLeiLevel2> copyFenLeiLevel2List(List<FenLeiLevel2> list) throws CloneNotSupportedException {
        return copy(list, new TypeToken<LinkedList<FenLeiLevel2>>() {}.getType());
    }

    public static LinkedList<FenLeiLevel3> copyFenLeiLevel3List(List<FenLeiLevel3> list) throws CloneNotSupportedException {
        return copy(list, new TypeToken<LinkedList<FenLeiLevel3>>() {}.getType());
    }

    /**
     * Serialising and parsing back yields new objects with no shared references. The TypeToken
     * type tells Gson to build a LinkedList of the element class, because generics are erased at
     * runtime.
     */
    private static <T> LinkedList<T> copy(List<T> list, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(list), type);
    }

    /**
     * 模糊图（对像素做 radius 半径的均值模糊）
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, Context context) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] src = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(src, 0, w, 0, 0, w, h);
        // A horizontal pass followed by a vertical pass approximates a (2r+1) by (2r+1) square
        // average at far lower cost than averaging the square directly.
        boxBlur(src, tmp, w, h, radius, true);
        boxBlur(tmp, src, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(src, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int len = horizontal ? w : h;
        int lines = horizontal ? h : w;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n varies: with r=2, pixel 0 averages
                // pixels 0 to 2 (n=3), while an interior pixel averages 5.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // >>> keeps alpha unsigned; >> would sign-extend an opaque 0xFF alpha into a
                    // negative value.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Uses the same index mapping as the read: line*w+i along a row, and i*w+line down
                // a column.
                int idx = horizontal ? line * w + i : i * w + line;
                // Each channel is averaged on its own and repacked as ARGB; a radius of 0 copies
                // the pixels unchanged.
                out[idx] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
