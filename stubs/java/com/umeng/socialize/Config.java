// Stand-in for Umeng share (com.umeng.socialize): global share settings.
package com.umeng.socialize;

public class Config {
    /** Whether the share SDK shows its own toasts. */
    public static boolean IsToastTip = true;
}
