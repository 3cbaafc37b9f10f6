/*
 * A ScrollView that decides, gesture by gesture, whether to take touch events away from its
 * children. dispatchTouchEvent records the press point and, on each move, sets flage from the drag
 * direction and the header state. Because super.dispatchTouchEvent runs after that,
 * onInterceptTouchEvent returns the value set for the same event. onScrollChanged keeps the two
 * header flags in step with the vertical scroll offset.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.config.ViewConfig;

public class MyScrollview extends ScrollView {
    private float DownX;
    private float DownY;
    private float MoveX;
    private float MoveY;
    private boolean flage = false;
    private boolean HeadVisible = true;//判断上面的头部展开没有，
    private boolean HeadAllVisible = true;//判断上面的头部完全展开，

    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                flage = false;
                DownX = ev.getX();
                DownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                MoveX = ev.getX() - DownX;
                MoveY = ev.getY() - DownY;
                // While the header shows, a mostly horizontal drag goes to the children. A
                // downward drag also goes to them only if the header is fully shown. Upward drags,
                // and downward drags with the header partly scrolled away, are intercepted.
                if(HeadVisible){
                    if(Math.abs(MoveX)>Math.abs(MoveY)){
                        flage = false;
                    }else{
                        if(MoveY>0 && HeadAllVisible){
                            flage = false;
                        }else if(MoveY>0 && !HeadAllVisible){
                            flage = true;
                        }else if(MoveY<0){
                            flage = true;
                        }
                    }
                }else{
                    // Once the header is scrolled out, only downward drags are intercepted, and
                    // only while MyApplication.interceptPullDown is set.
                    if(MyApplication.interceptPullDown){
                        if(MoveY>0){
                            flage = true;
                        }else{
                            flage = false;
                        }
                    }else{
                        flage = false;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        super.onInterceptTouchEvent(ev);
        return flage;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With headHeight 200, t = 120 leaves the header partly visible. t = 200 or more hides it.
        if (t == 0) {
            HeadAllVisible = true;
            HeadVisible = true;
        } else if (t >= ViewConfig.headHeight) {
            HeadVisible = false;
            HeadAllVisible = false;
        } else {
            HeadVisible = true;
            HeadAllVisible = false;
        }
    }

    /**
     * Overrides the flag until the next ACTION_DOWN resets it to false.
     */
    public void setTouch(boolean b) {
        flage = b;
    }
}
