/*
 * Implements the game's Pay interface over the 4399 OperateCenter SDK and adds a WeChat mini
 * program invite. The public pay, exit and login methods only post codes 0, 1 and 2 to handlerPay,
 * whose handleMessage calls toPay, toExit or toLogin on the handler's thread. toPay starts a login
 * instead of charging when no user is signed in; otherwise it charges the amount and description
 * looked up by pid and reports 1 or -1 through Manager.notifyPay. Login results are published in
 * Manager.thirdName2, which toLogin clears at each attempt.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;
import com.cydatro.tool.Util;
import com.sinyuee.music.m4399.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class FtPay implements Pay {

    /**
     * Indexed by the random flag in openInvite, which also picks the share0 to share2 drawable at
     * the same index.
     */
    private static String[] shareTitle = new String[]{
            "三分天下？分田、分地、分妹子……",
            "缺妹子吗？会卖萌，还能打。。。",
            "据说只有2%的男人才能挟天子以令诸侯。"
            };
    /**
     * Parallel to payDes and indexed by pid-1, so pid runs 1 to 6; pid 2 charges 30 for "350钻石",
     * pid 6 charges 0.
     */
    private static int[] payMoney = new int[]{6, 30, 68, 108, 198, 0};
    private static String[] payDes = new String[]{"60钻石","350钻石","800钻石","1280钻石","2480钻石","1钻石"};

    public Activity activity;
    /**
     * Written by pay and read later when handlerPay runs toPay and when the recharge callback
     * reports, so the last pid set before those run is the one charged and reported.
     */
    private int pid;
    private int result= 0;
    private String appkey="YOUR_4399_GAME_KEY";
    private String TAG = "4399SDK";
    OperateCenter mOpeCenter;     // 4399运营中心
    OperateCenterConfig mOpeConfig; // 4399预留配置

    public FtPay(Activity act){
        activity = act;
        // The permission request runs before the SDK is configured and initialized.
        FTPermission.checkPermission(activity, new int[]{0,1});
        initSDK();
    }

    private void initSDK() {

        mOpeCenter = OperateCenter.getInstance();
        OperateCenterConfig opeConfig = new OperateCenterConfig.Builder(activity)
                .setDebugEnabled(false)
                .setOrientation(0)
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT)
                .setSupportExcess(false)
                .setGameKey(appkey)
                .build();

        mOpeCenter.setConfig(opeConfig);
        // Each callback that can leave no signed-in user, whether not logged in at start, logged
        // out or switched account, starts the login flow again.
        mOpeCenter.init(activity,new OperateCenter.OnInitGloabListener() {

            @Override
            public void onInitFinished(boolean isLogin, User userInfo) {
                // 判断是否登陆
                if (!isLogin) {
                    // 提醒用户登录
                    toLogin();

                }
            }

            @Override
            public void onUserAccountLogout(boolean fromUserCenter) {
                Log.d(TAG, "onUserAccountLogout");
                toLogin();
            }

            @Override
            public void onSwitchUserAccountFinished(boolean fromUserCenter, User userInfo) {
                Log.d(TAG, "Switch Account: " + userInfo.toString());
                toLogin();
            }
        });

    }

    @Override
    public String pay(int pid) {

        this.pid = pid;
        handlerPay.sendEmptyMessage(0);
        // Returns "0" at once; the charge happens later on the handler, and its outcome arrives
        // only through Manager.notifyPay.
        return "0";
    }

    @Override
    public void exit() {
        handlerPay.sendEmptyMessage(1);
    }

    @Override
    public void login() {
        handlerPay.sendEmptyMessage(2);
    }

    public String getPayDes(){

        // pid must be 1 to 6; pay(3), for example, gives index 2, so "800钻石" here and 68 from
        // getPayMoney. Any other pid throws ArrayIndexOutOfBoundsException.
        return payDes[pid-1];
    }

    public int getPayMoney(){
        return payMoney[pid-1];
    }

    private void toPay(){

        if (!mOpeCenter.isLogin()) {
            // 未登录时先登录
            toLogin();

        } else {
            // 充值
            Log.d("js_order:",""+ Manager.getInstance().js_order);
            // The order number is read from Manager.getInstance().js_order at this moment, so it
            // must be set before the pay message is handled.
            mOpeCenter.recharge(activity,
                    this.getPayMoney(),
                    Manager.getInstance().js_order , // 自行设计的订单号
                    this.getPayDes(),
                    new OperateCenter.OnRechargeFinishedListener() {
                @Override
                public void onRechargeFinished(boolean isSuccess, int resCode, String message) {
                    if (isSuccess) {
                        // 充值成功
                        result = 1;
                        // result holds 1 for success and -1 for failure; resCode and message are
                        // not passed on.
                        Manager.notifyPay(result,pid,"");

                    } else {
                        // 充值失败
                        result = -1;
                        Manager.notifyPay(result,pid,"");
                    }
                }

            });
        }
    }
    private void toExit(){
    }

    private void toLogin(){
        // Empty while the login is pending; success replaces it with the user's uid.
        Manager.thirdName2 = "";
        mOpeCenter.login(activity,new OperateCenter.OnLoginFinishedListener() {
            @Override
            public void onLoginFinished(boolean isSuccess, int resCode, User user) {
                Log.d("resultCode",""+resCode);
                Log.d("resultCode success",""+isSuccess);
                if (isSuccess) {
                    uid = user.getUid();
                    Manager.thirdName2 = user.getUid();

                } else {
                    // On failure thirdName2 is "1" until the posted login opens again, repeating
                    // until it succeeds.
                    Manager.thirdName2 = "1";
                    handlerPay.sendEmptyMessage(2);
                }
            }
        });
    }

    public void destroy(){
        if(mOpeCenter!=null){
            mOpeCenter.destroy();
        }

    }

    private String uid = "";

    /**
     * Message codes: 0 pays, 1 exits, 2 logs in; other codes are ignored.
     */
    public Handler handlerPay = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(msg.what==0){
                toPay();
            }else if(msg.what==1){
                toExit();
            }else if(msg.what==2){
                toLogin();
            }

        }

    };

    public void openInvite(String sid){

        MobclickAgent.onEvent(activity,Helper.getSourceId(),"邀请好友"+Helper.getSourceId());

        // Math.random is in [0,1), so flag is 0, 1 or 2; a draw of 0.7 gives 2.1, truncated to 2,
        // choosing the third title and share2.
        int flag = (int) (Math.random() * shareTitle.length);

        //小程序脚本
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);

        WXMiniProgramObject miniProgram = new WXMiniProgramObject();

        miniProgram.webpageUrl = "http://cdn.example/share/sgyy/index.html";
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The page path carries the sid argument and the source id from Helper as query
        // parameters.
        miniProgram.path = "page/index/index?sidId="+sid+"&TDChannelId=" + Helper.getSourceId();            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = shareTitle[flag];                    // 小程序消息title
        msg.description = "小霸王《吞食天地》复刻版，手机上也能玩了";               // 小程序消息desc

        Bitmap bmp = null;
        if(flag==0 ){

            bmp = BitmapFactory.decodeResource(this.activity.getResources(),R.drawable.share0);

        }else if(flag==1){

            bmp = BitmapFactory.decodeResource(this.activity.getResources(),R.drawable.share1);
        }else{
            bmp = BitmapFactory.decodeResource(this.activity.getResources(),R.drawable.share2);
        }

        // The thumbnail is scaled to 400 by 300 and the full-size bitmap is recycled, since only
        // the scaled copy is encoded.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 400, 300, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);              // 小程序消息封面图片，小于128k

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";                //分享的会话
        req.scene = SendMessageToWX.Req.WXSceneSession;   // 目前支持会话
        req.message = msg;
        api.sendReq(req);               //发送消息对象

    }
}
