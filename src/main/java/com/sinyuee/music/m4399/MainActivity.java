/*
 * Launch activity. onCreate builds a Manager with an FtPay, and the other callbacks hand resume,
 * pause, finish and activity results to Helper.getInstance(). That instance must therefore exist
 * by the time any of them runs.
 */
package com.sinyuee.music.m4399;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydatro.adapter.FtPay;
import com.cydatro.adapter.Manager;
import com.cydatro.tool.Helper;

/**
 * The launcher: creates the adapter and hands the lifecycle on to it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Manager(this, new FtPay(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Helper.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Helper.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        // finish runs before super.onDestroy, while the activity is still fully alive.
        Helper.getInstance().finish();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the image picker would never receive the picked content.
        Helper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
