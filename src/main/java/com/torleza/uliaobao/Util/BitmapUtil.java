/*
 * Static helpers that decode, scale, measure and save bitmaps and convert dp to pixels. Byte-array
 * decoding picks a subsampling factor from a bounds-only pass before decoding for real, while
 * stream decoding first buffers the whole stream into bytes. Saving writes JPEG either to a
 * caller-chosen file or into an app folder on external storage, after which the media scanner is
 * notified so the gallery sees the image.
 */
package com.torleza.uliaobao.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p/>
 * 对位图进行处理的工具
 */
public class BitmapUtil {
    /**
     * 对图片的大小进行采样处理
     *
     * @param data      要处理的位图的二进制数组
     * @param reqWidth  处理后位图的宽（单位：象素）
     * @param reqHeight 处理后位图的高（单位：象素）
     */
    public static Bitmap decodeSampledBitmap(byte[] data, int reqWidth,
                                             int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A first decode with inJustDecodeBounds only fills outWidth and outHeight without
        // allocating pixels, so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The sample size is the larger of the width and height ratios, with a zero requested size
        // falling back to the full dimension; e.g. 4000x3000 with 1000x1000 gives max(4, 3) = 4,
        // and an image smaller than requested gives 0, which BitmapFactory treats as no
        // subsampling.
        int inSampleSize = (reqWidth == 0 ? options.outWidth :
                (options.outWidth / reqWidth))
                > (reqHeight == 0 ? options.outHeight : (options.outHeight / reqHeight))
                ? (reqWidth == 0 ? options.outWidth :
                (options.outWidth / reqWidth))
                : (reqHeight == 0 ? options.outHeight : (options.outHeight / reqHeight));
        options.inSampleSize = inSampleSize;
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }


    /**
     * 将位图保存到指定的文件
     *
     * @param bitmap 位图
     * @param file   文件
     */
    public static void saveBitmapToFile(Bitmap bitmap, File file)
            throws IOException {
        // A null bitmap or file is a silent no-op, not an error.
        if (bitmap == null || file == null) {
            return;
        }
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (!file.exists())
            file.createNewFile();
        FileOutputStream fOut;
        fOut = new FileOutputStream(file);
        try {
            // JPEG at quality 100; JPEG has no alpha channel, so any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } finally {
            // Closing in finally releases the file handle even if compress or flush throws; the
            // IOException still reaches the caller.
            fOut.close();
        }
    }

    /**
     * 直接根据路径解析成位图
     */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.toString());
    }


    /**
     * 获取窗口可视区域的高度
     */
    public static int getVisibleHeight(Context context) {
        // The cast means the context must be an Activity; the frame is the part of the window not
        // covered by system bars or the soft keyboard.
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }


    /**
     * 依据手机分辨率从dp的单位转成为px(象素)
     *
     * @param context 上下文
     * @param dpValue dp的值
     * @return 相应的像素
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 11 dp at density 1.5 is 16.5 +
        // 0.5 = 17 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Buffers the stream into memory and decodes it, returning null for a null stream, no bytes
     * read, or an IOException; the stream itself is not closed here.
     */
    public static Bitmap decodeStream(InputStream is, int len) {
        Bitmap bitmap = null;
        if (is != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int temp = is.read(buffer);
                int currentLength = 0;
                while (temp != -1) {
                    currentLength += temp;
                    baos.write(buffer, 0, temp);
                    // Reading stops early only when the running total equals len exactly, e.g. len
                    // 2048 with two full 1024-byte reads; otherwise it continues to end of stream.
                    if (len == currentLength) {
                        break;
                    }
                    temp = is.read(buffer);
                }
                byte[] data = baos.toByteArray();
                baos.close();

                if (data.length != 0) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return bitmap;
    }

    /**
     * 保存图片对指定的文件夹
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String who, boolean isReList) {
        //对系统图库进行操作
        File dirFile = new File(Environment.getExternalStorageDirectory(), "优料宝");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // Only the last path segment is kept, so a value like a/b/c.jpg is saved as c.jpg inside
        // the folder.
        if (who.contains("/")) {
            String[] strs = who.split("/");
            who = strs[strs.length - 1];
        }
        File whoFile = new File(dirFile, who);
        // An existing file is overwritten only when isReList is true; otherwise the user is told
        // it exists and nothing is written.
        if (whoFile.exists() && !isReList) {
            ToastUtil.showToast(context, "该图片已经存在！");
        } else {
            try {
                FileOutputStream out = new FileOutputStream(whoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                // 提示图片保存成功  并更新系统文件夹
                ToastUtil.showToast(context, "图片保存成功！");
                // The scan broadcast makes the new file show up in the system gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(whoFile));
                context.sendBroadcast(intent);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // 提示图片保存失败
                ToastUtil.showToast(context, "图片保存失败！");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showToast(context, "图片保存失败！");
            }

            // A second scan request is sent for the same name under a Picture folder of external
            // storage, whether or not the write above succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Picture/" + who))));
        }
    }

    /**
     * 缩放到给定宽高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The final true enables bilinear filtering; aspect ratio is kept only if the caller
        // passes matching dimensions.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
