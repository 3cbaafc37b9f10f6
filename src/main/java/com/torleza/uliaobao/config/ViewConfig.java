/*
 * One shared static header height, zero until some code assigns it.
 */
package com.torleza.uliaobao.config;

/**
 * 界面尺寸配置
 */
public class ViewConfig {
    public static int headHeight;//头部高度
}
