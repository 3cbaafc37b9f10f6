/*
 * Receives a WheelView's change of current item, from oldValue to newValue.
 */
package com.torleza.uliaobao.Activity.Designer;

/**
 * 滚轮当前项改变时回调
 */
public interface OnWheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
