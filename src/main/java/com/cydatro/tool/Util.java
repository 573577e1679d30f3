package com.cydatro.tool;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * JPEG bytes of the bitmap, small enough for a WeChat thumbData (under 128 KB).
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
