/*
 * Static helpers that start the gallery picker, camera and system crop screens for a result, and
 * that convert between Uris, file paths and files. The caller owns the request codes and output
 * Uris and reads the results in onActivityResult. getPathFromUri and getUriFromPath form a pair. A
 * path found in the media store becomes a file Uri again, and an unresolved Uri round-trips
 * through its string form.
 */
package com.torleza.uliaobao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;

/**
 * 相册、拍照、裁剪和图片 Uri 的转换
 */
public class ImageUtil {

    /**
     * 打开相册选图
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 拍照，照片写入 outputUri
     */
    public static void takePhoto(Activity activity, Uri outputUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo to outputUri, which the caller prepares. The write grant
        // lets the camera write to a content Uri it does not own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪（1:1，400x400）
     */
    public static void cropImage(Activity activity, Uri source, Uri output, int requestCode) {
        // Square aspect with a 400 by 400 output.
        cropImage(activity, source, output, 1, 1, 400, 400, requestCode);
    }

    public static void cropImage(Activity activity, Uri source, Uri output, int aspectX, int aspectY, int outputX, int outputY, int requestCode) {
        // Not a public platform action. startActivityForResult throws ActivityNotFoundException
        // when nothing on the device handles it.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // With return-data false, the cropped image comes back through the output Uri rather than
        // as a bitmap in the result extras.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 相册返回的 Uri 转为文件路径（查不到时返回 Uri 本身）
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Reads the media store DATA column. A missing row, a null value or a query exception
            // all fall through to the Uri string below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback string for an unresolved Uri; getUriFromPath parses it back into the same Uri.
        return uri.toString();
    }

    /**
     * getPathFromUri 的结果转回 Uri：文件路径转为 file Uri，查不到路径时的 Uri 原样解析
     */
    public static Uri getUriFromPath(String path) {
        // Only absolute paths start with "/", so "/sdcard/a.jpg" becomes a file Uri and any other
        // string is parsed as a Uri. path must not be null.
        return path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
    }

    /**
     * 裁剪结果（file Uri）对应的文件
     */
    public static File getFileFromUri(Uri uri, Context context) {
        // Uses the Uri's path directly, so only a file Uri, such as the crop output, maps to a
        // real file.
        return new File(uri.getPath());
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // Decodes the image at full size. Any exception, including a failed open, is logged
            // and returns null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
