/*
 * Joins the game to the platform. The constructor stores the activity and the Pay and makes itself
 * the one instance that every static entry reads, so a Helper must exist before any static call.
 * pay, login, exit, share and pickImage pass their work to Pay, Share or ImagePicker; all but pay
 * answer "1" at once. Results come back later through notifyPay and notifyImage into static
 * strings, which the game polls with getPayResult and getImage. setShare and setImagePicker must
 * be called before their entries, and before activity results are forwarded.
 */
package com.cydatro.tool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Holds the activity and the channel's Pay; the game calls the static entries and reads the
 * strings they answer.
 */
public class Helper {

    private static Helper instance;

    /**
     * Public and written from outside this class; getThirdName only returns it.
     */
    public static String thirdName2 = "";

    private static String payResult = "";

    private static String image = "";

    public Activity activity;

    public Pay ftPay;

    public String js_order = "";

    private ImagePicker imagePicker;

    private Share share;

    public Helper(Activity activity, Pay ftPay) {
        this.activity = activity;
        this.ftPay = ftPay;
        // A later Helper replaces the earlier one for all static entries.
        instance = this;
    }

    public static Helper getInstance() {
        return instance;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void finish() {
    }

    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, whatever its request code; the picker filters out the ones it did
        // not start.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The manifest's SOURCE_ID meta-data.
     */
    public static String getSourceId() {
        try {
            return instance.activity.getPackageManager().getApplicationInfo(instance.activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("SOURCE_ID");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Keeps "result,pid" for getPayResult; result is 1 for success, -1 for failure.
     */
    public static void notifyPay(int result, int pid, String msg) {
        // Example: notifyPay(1, 6, msg) leaves "1,6". msg is dropped, and the value stays until
        // the next notifyPay overwrites it.
        payResult = result + "," + pid;
    }

    public static String getPayResult() {
        return payResult;
    }

    public static String pay(int pid, String order) {
        // The order is stored in js_order before the call, because Pay.pay receives only the
        // product id.
        instance.js_order = order;
        return instance.ftPay.pay(pid);
    }

    public static String login() {
        instance.ftPay.login();
        return "1";
    }

    public static String exit() {
        instance.ftPay.exit();
        return "1";
    }

    public static String getThirdName() {
        return thirdName2;
    }

    public static String share(String text) {
        instance.share.share(text);
        return "1";
    }

    public static String pickImage() {
        instance.imagePicker.pick(instance.activity);
        return "1";
    }

    /**
     * Keeps the picked image, Base64 of its JPEG bytes, for getImage.
     */
    public static void notifyImage(String base64) {
        image = base64;
    }

    public static String getImage() {
        return image;
    }
}
