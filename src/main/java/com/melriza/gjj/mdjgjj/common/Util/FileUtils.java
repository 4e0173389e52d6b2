/*
 * Turns a picked image's Uri into a filesystem path. A file Uri gives its path directly, and a
 * content Uri is queried for the media store's data column.
 */
package com.melriza.gjj.mdjgjj.common.Util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具：由相册返回的 Uri 取得图片文件路径
 */
public class FileUtils {

    /**
     * file:// 直接取路径，content:// 从媒体库查 _data 列；取不到时为 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            // try-with-resources closes the cursor on every path. An empty result, a missing
            // column or a query failure all fall through to return null.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
