/*
 * Walks from the first screen into the app by touch, step by step, on a 360 by 740 dp screen.
 * After each step it collects every visible view with a click listener in the top window and
 * checks it: it must have a size, show on screen or be reachable through a scroller, draw
 * something, and get a touch at its centre. Faults are gathered rather than thrown, so one run
 * reports every bad control, and the single assertion at the end fails with the full list. The
 * static helpers do the view-tree work: collecting controls, finding a scrolling parent, checking
 * for content, hit-testing a point, and testing ancestry.
 */
package com.torleza.uliaobao;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The way in from the first screen, by touch, on a phone of 360 by 740 dp: each screen's controls (views with a click
 * listener) have a size, show on the screen with something to see, and take the finger's touch at their centre.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTestBase {
    /**
     * Gathers faults across all the steps of the one test. The final assertion prints the whole
     * list.
     */
    final List<String> faults = new ArrayList<>();

    @Test
    public void firstScreensCanBeReadAndTouched() throws Exception {
        noBootAd();
        host.launch();
        // Each step is coded in its string. An empty string waits 1500 ms, "#id text" types text
        // into the view with that id, "#id" taps that view, and anything else taps the view
        // showing that text.
        for (String step : new String[]{"同意", "", "立即体验", "设计师", "#iv_know", "灵感", "购物车",
                "#tel_et 13800000001", "下一步", "#pwd_login_second_et 123456", "登录", "下一步", "我知道了", "首页", "我的", "切换为面料商", "求购", "我的"}) {
            // For "#tel_et 13800000001", the id is the part between '#' and the first space
            // ("tel_et"), and everything after the space is typed.
            if (step.isEmpty()) host.waitMs(1500);
            else if (step.contains(" ")) host.type(step.substring(1, step.indexOf(' ')), step.substring(step.indexOf(' ') + 1));
            else host.tap(step.startsWith("#") ? host.find(step.substring(1)) : host.findText(step));
            // The check runs after every step, waits included, so screens reached by a timer are
            // checked too.
            checkControls(step);
        }
        assertTrue(faults.toString(), faults.isEmpty());
    }

    void checkControls(String step) {
        // The top window is used, so a dialog or popup is checked instead of the activity under
        // it.
        View top = host.topWindow();
        List<View> controls = new ArrayList<>();
        controlsIn(top, controls);
        for (View v : controls) {
            Rect r = new Rect();
            String name = step + ": " + host.activity().getClass().getSimpleName() + " " + AppHost.name(v) + " " + v.getWidth() + "x" + v.getHeight();
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(name + " has no size");
            else if (!v.getGlobalVisibleRect(r) || r.isEmpty()) {       // clipped to the window: none of it shows
                // A fully clipped control inside a scrolling parent can be scrolled into view, so
                // only one with no scroller above it is a fault.
                if (!inScroller(v)) faults.add(name + " is off the screen");
            } else if (!showsSomething(v)) faults.add(name + " shows nothing");
            else {
                // The touch goes to the centre of the control's visible part, not of its full
                // bounds, so a partly clipped control is still tested where it shows.
                View hit = hit(top, r.exactCenterX(), r.exactCenterY());
                // A null hit, where nothing clickable lies under the point, is not reported. A hit
                // on a view inside the control counts as the control's own.
                if (hit != null && hit != v && !isIn(hit, v)) faults.add(name + " is covered by " + AppHost.name(hit) + " at " + r);
            }
        }
        System.out.println("[walk] " + step + ": " + host.activity().getClass().getSimpleName() + ", " + controls.size() + " controls");
    }

    /**
     * Walks depth first and skips whole subtrees that are invisible or gone. It does not go into
     * list views, so a list can count as a control but its rows are not checked.
     */
    static void controlsIn(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup && !(v instanceof AbsListView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) controlsIn(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static boolean inScroller(View v) {
        // Climbs the parent chain only while the parent is a View, so it stops at the view root.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof AbsListView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.view.ViewPager || p instanceof android.support.v7.widget.RecyclerView) return true;
        }
        return false;
    }

    /** A background, a word or a picture, its own or of a view inside it. */
    static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v.getBackground() != null) return true;
        // A text view with empty text still counts if it has a hint.
        if (v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null)) return true;
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** The topmost clickable view under the point, as the window hands a touch down (last drawn child first). */
    static View hit(View v, float x, float y) {
        Rect r = new Rect();
        // A view whose visible rect does not hold the point is pruned with all its children. The
        // float point is cut to int for the test.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains((int) x, (int) y)) return null;
        if (v instanceof ViewGroup) {
            // Children are tried last to first, because a later child is drawn over earlier ones
            // and takes the touch first.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        // If no child claims the point, the view itself answers only if clickable. Otherwise the
        // parent goes on to its earlier children.
        return v.isClickable() ? v : null;
    }

    static boolean isIn(View v, View group) {
        // Only true ancestors count: a view is not "in" itself, which is why the caller checks hit
        // != v on its own.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == group) return true;
        return false;
    }
}
