/*
 * Requests at runtime, with request code 1, whichever of the two fixed permissions are picked by
 * index and not yet granted. All still missing ones go in one request, in the order of the
 * indexes. When every picked permission is already granted, or no index is given, no request is
 * made.
 */
package com.cydatro.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for those of its permissions, picked by index, that are not granted yet.
 */
public class FTPermission {

    private static String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    public static void checkPermission(Activity activity, int[] indexes){
        List<String> asks = new ArrayList<>();
        // An index outside 0..1 throws ArrayIndexOutOfBoundsException before any request is sent.
        for(int index : indexes){
            if(activity.checkSelfPermission(permissions[index]) != PackageManager.PERMISSION_GRANTED){
                asks.add(permissions[index]);
            }
        }
        if(!asks.isEmpty()){
            activity.requestPermissions(asks.toArray(new String[0]), 1);
        }
    }
}
