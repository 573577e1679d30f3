/*
 * Implements ImagePicker in two steps. pick remembers the activity and starts a GET_CONTENT
 * request for any image type. The activity must then forward its result to onActivityResult. That
 * method opens the chosen content, re-encodes it as JPEG through Util.bmpToByteArray and passes it
 * to Helper.notifyImage as Base64 without line breaks.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.cydatro.tool.Helper;
import com.cydatro.tool.ImagePicker;
import com.cydatro.tool.Util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the system's image picker and hands the picked image to Helper as Base64 of its JPEG bytes.
 */
public class FtUploadImage implements ImagePicker {

    /**
     * Request code that lets onActivityResult ignore results of other requests.
     */
    private static final int REQUEST_IMAGE = 4399;

    private Activity activity;

    @Override
    public void pick(Activity activity){
        // Kept because onActivityResult needs a content resolver but receives no activity, so pick
        // must run before any result arrives.
        this.activity = activity;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // A cancelled or unrelated result returns before touching the stored image, so getImage
        // keeps the previous picture.
        if(requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK){
            return;
        }
        // try-with-resources closes the stream; a read failure is only logged and notifies
        // nothing.
        try(InputStream in = activity.getContentResolver().openInputStream(data.getData())){
            byte[] bytes = Util.bmpToByteArray(BitmapFactory.decodeStream(in), true);
            Helper.notifyImage(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }catch(IOException e){
            Log.e("FtUploadImage", "read image", e);
        }
    }
}
