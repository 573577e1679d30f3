/*
 * Stand-in for the 4399 operate SDK, which no registry here serves: a plain sign-in dialog, and a
 * recharge that always answers unpaid.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

public class OperateCenter {

    /** What getInstance answers; a subclass may put itself here. */
    protected static OperateCenter instance = new OperateCenter();

    private OnInitGloabListener initListener;

    private User user;

    public static OperateCenter getInstance() {
        return instance;
    }

    public void setConfig(OperateCenterConfig config) {
    }

    public void init(Activity activity, OnInitGloabListener listener) {
        initListener = listener;
        listener.onInitFinished(isLogin(), user);
    }

    public boolean isLogin() {
        return user != null;
    }

    /** OK with an account signs it in; an empty account or Cancel fails. */
    public void login(Activity activity, OnLoginFinishedListener listener) {
        EditText account = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    String uid = account.getText().toString();
                    if (!uid.isEmpty()) {
                        user = new User(uid);
                    }
                    listener.onLoginFinished(!uid.isEmpty(), uid.isEmpty() ? 1 : 0, user);
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onLoginFinished(false, 1, null))
                .show();
    }

    public void recharge(Activity activity, int money, String order, String description,
                         OnRechargeFinishedListener listener) {
        listener.onRechargeFinished(false, 1, "unpaid");
    }

    /** The user centre's logout. */
    public void logout() {
        user = null;
        initListener.onUserAccountLogout(true);
    }

    public void destroy() {
        user = null;
    }

    public interface OnInitGloabListener {
        void onInitFinished(boolean isLogin, User userInfo);

        void onUserAccountLogout(boolean fromUserCenter);

        void onSwitchUserAccountFinished(boolean fromUserCenter, User userInfo);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean isSuccess, int resCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean isSuccess, int resCode, String message);
    }
}
