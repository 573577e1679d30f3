/*
 * Covers the activity with a launch image, then after three seconds swaps it for a loading
 * background and a centered loading layout, unless the image was deleted first. The static fields
 * hold the two views and a deleted flag, shared by initLogo, the delayed task and
 * deleteLaunchImage. Deletion is posted to logoHandler, which hides both views and drops them, so
 * a delayed task that runs later finds mWelcome null and adds nothing.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sinyuee.music.m4399.R;

public class FtLogo {

    private static View view;

    private static ImageView mWelcome = null;

    /**
     * Reset to false by initLogo and set by deleteLaunchImage, so repeated delete calls post only
     * one message per logo.
     */
    private static boolean isDelete = false;

    public static void initLogo(Activity activity){
        activity.addContentView(createLaunchImage(activity), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN));
        isDelete = false;
        // 延时后换成加载背景并显示加载布局
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!isDelete){
                    if(mWelcome != null){
                        mWelcome.setImageDrawable(activity.getResources().getDrawable(R.drawable.loadingbg));
                        // The loading layout is fixed at 800 by 300 pixels and centered over the
                        // content.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(800,300);
                        layoutParams.gravity = Gravity.CENTER;
                        view = LayoutInflater.from(activity).inflate(R.layout.logo_activity, null, false);
                        if(view != null){
                            activity.addContentView(view,layoutParams);
                        }
                    }
                }

            }
        }, 3000);
    }
    private static ImageView createLaunchImage(Activity activity) {

        mWelcome = new ImageView(activity);
        mWelcome.setImageResource(R.drawable.logo);
        mWelcome.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return mWelcome;
    }

    /**
     * Created when FtLogo is first loaded, so its messages run on that thread's looper; code 1 is
     * the only one it handles.
     */
    private static Handler logoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 删除开机图片
                case 1:
                    if(mWelcome != null) {
                        mWelcome.setVisibility(View.GONE);
                        mWelcome.setImageDrawable(null);
                        mWelcome = null;
                    }

                    if(view != null) {
                        view.setVisibility(View.GONE);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        // view is assigned and added in the same delayed run, so once set it has a
                        // parent here.
                        parent.removeView(view);
                        view = null;
                    }
            }
        }
    };


    public static void deleteLaunchImage() {
        if(isDelete){
            return;
        }
        isDelete = true;
        logoHandler.sendEmptyMessage(1);
    }

}
