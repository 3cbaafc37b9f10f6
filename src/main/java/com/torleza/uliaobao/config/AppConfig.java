package com.torleza.uliaobao.config;

/**
 * 应用配置
 */
public class AppConfig {
    public static String channel = "";//渠道（清单文件 UMENG_CHANNEL）
}
