/*
 * A Helper subclass that wires up this channel: the constructor installs the image picker, launch
 * logo and share, and the static methods mostly return fixed string flags. finish and openInvite
 * cast the stored Pay to FtPay.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Intent;

import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;

public class Manager extends Helper {
    public Manager(Activity activity, Pay ftPay) {
        super(activity,ftPay);
        this.setImagePicker(new FtUploadImage());
        FtLogo.initLogo(activity);
        this.setShare(new FTShare(activity));
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void finish() {
        ((FtPay)getInstance().ftPay).destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static String deleteLaunchImage() {
        FtLogo.deleteLaunchImage();
        // Returns "1" whether or not the logo was still showing.
        return "1";
    }

    public static String isOpenVerified(){
        return "1";
    }

    public static String isLogin(){
        return "1";
    }
    public static String openShare(){
        return "1";
    }
    public static String isOpenInvite(){
        return "0";
    }
    public static String openInvite(String sid){
        ((FtPay)getInstance().ftPay).openInvite(sid);
        // Returns null; the invite itself runs through FtPay.
        return null;
    }


}
