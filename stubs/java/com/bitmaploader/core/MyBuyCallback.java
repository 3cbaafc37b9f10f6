// Stand-in for the bitmap loader library (com.bitmaploader.core): the loader the "my purchase requests" lists use.
package com.bitmaploader.core;

import android.content.Context;

public class MyBuyCallback extends ImageLoader {
    public MyBuyCallback(Context context) {
        super(context);
    }
}
