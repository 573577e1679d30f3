package com.sinyuee.music.m4399;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.m4399.operate.OperateCenter;

import com.cydatro.adapter.Manager;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Records each recharge; answers paid once paid is set. */
    static class Center extends OperateCenter {
        boolean paid;
        /**
         * Money, description and order of the last recharge, joined with spaces; null until a
         * recharge happens.
         */
        String recharged;

        Center() {
            instance = this;
        }

        @Override
        public void recharge(Activity activity, int money, String order, String description,
                             OnRechargeFinishedListener listener) {
            recharged = money + " " + description + " " + order;
            if (paid) {
                listener.onRechargeFinished(true, 0, "paid");
            } else {
                super.recharge(activity, money, order, description, listener);
            }
        }
    }

    private Center center;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        center = new Center();
        // setup runs the activity through create, start and resume. As a result, the start login
        // dialog and the permission request already exist when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        // Runs every task now due on the paused main looper.
        shadowOf(getMainLooper()).idle();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Answers the open login dialog, OK with the account or Cancel when it is null, and tells
     * thirdName2 right after the answer.
     */
    private String answerLogin(String account) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        if (account != null) {
            ((EditText) shadowOf(dialog).getView()).setText(account);
        }
        dialog.getButton(account == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs only the task the click posted and reads the name before idle runs the rest. The
        // value returned is therefore the one set by the answer itself, not by later work.
        shadowOf(getMainLooper()).runOneTask();
        String thirdName = Manager.getThirdName();
        idle();
        return thirdName;
    }

    @Test
    public void launchShowsLogoThenLoadingLayoutUntilDeleted() {
        // Child 0 of the content view is the logo, created from R.drawable.logo.
        ImageView logo = (ImageView) content().getChildAt(0);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // After 3000 ms of looper time, a ProgressBar is added as child 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(content().getChildAt(1) instanceof ProgressBar);

        // deleteLaunchImage answers "1". After idle, the logo is GONE and the progress bar is
        // removed, leaving one child.
        assertEquals("1", Manager.deleteLaunchImage());
        idle();
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void deletedWithinDelayTheLayoutNeverAppears() {
        // Deleting before the 3000 ms delay ends means the loading view is never added; only the
        // hidden logo remains.
        Manager.deleteLaunchImage();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void loginOpensAtStartAndAgainAfterFailureLogoutAndOnRequest() {
        // Before any answer, the name is empty while the start dialog waits.
        assertEquals("", Manager.getThirdName());
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("alice", answerLogin("alice"));

        // A login request opens a new dialog even while a user is signed in.
        assertEquals("1", Manager.login());
        idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        // A cancelled or empty answer reads "1" right after the answer, yet "" once idle, and a
        // new dialog replaces the old one.
        assertEquals("1", answerLogin(null));
        assertNotSame(second, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", Manager.getThirdName());
        assertEquals("1", answerLogin(""));
        assertEquals("bob", answerLogin("bob"));

        center.logout();
        assertEquals("", Manager.getThirdName());
        answerLogin("carol");
        assertTrue(center.isLogin());
        // Destroying the activity ends the SDK session, so isLogin turns false.
        controller.pause().stop().destroy();
        assertFalse(center.isLogin());
    }

    @Test
    public void payOpensLoginWithoutSessionThenRechargesAndReportsTheOutcome() {
        AlertDialog atStart = ShadowAlertDialog.getLatestAlertDialog();
        // Without a session, pay answers "0", opens a login dialog and does not recharge.
        assertEquals("0", Manager.pay(2, "order-0"));
        idle();
        assertNotSame(atStart, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(center.recharged);

        answerLogin("alice");
        assertEquals("0", Manager.pay(2, "order-1"));
        idle();
        assertEquals("30 350钻石 order-1", center.recharged);
        assertEquals("-1,2", Manager.getPayResult());

        // With paid set, pid 6 recharges 0 and reports "1,6".
        center.paid = true;
        Manager.pay(6, "order-2");
        idle();
        assertEquals("0 1钻石 order-2", center.recharged);
        assertEquals("1,6", Manager.getPayResult());

        assertEquals("1", Manager.exit());
        idle();
    }

    @Test
    public void inviteRunsToWechatSendReq() {
        // SOURCE_ID comes from the manifest meta-data, here "m4399".
        assertEquals("m4399", Manager.getSourceId());
        // openInvite answers null, and its sendReq step fails under the test, leaving a log line
        // with that message.
        assertNull(Manager.openInvite("s1"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("sendReq failed")));
    }

    @Test
    public void launchAsksForPermissionsNotGrantedYet() {
        // At launch both permissions are missing, so both are requested together in array order.
        String[] both = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(both, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Once both are granted, a second launch requests nothing, because granted ones are
        // skipped.
        shadowOf(activity.getApplication()).grantPermissions(both);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void shareStartsAChooserWithTheText() {
        assertEquals("1", Manager.share("hello"));
        // The chooser carries the send intent in EXTRA_INTENT, so the test unwraps it to check the
        // action and the text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pickedImageReachesTheGameAsBase64AndCancelKeepsIt() {
        assertEquals("1", Manager.pickImage());
        // Captures the GET_CONTENT intent so a result can be delivered for that very request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://pictures/1");
        // A 40 by 30 bitmap, JPEG-encoded through the same helper, is served as the content behind
        // the uri.
        shadowOf(activity.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(com.cydatro.tool.Util.bmpToByteArray(
                        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), true)));
        // The result travels through MainActivity, Helper and FtUploadImage. Decoding the Base64
        // back shows that the picture's size survives the round trip.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        byte[] bytes = Base64.decode(Manager.getImage(), Base64.DEFAULT);
        Bitmap picked = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, picked.getWidth());
        assertEquals(30, picked.getHeight());

        // A cancelled result leaves the stored image unchanged, byte for byte.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertArrayEquals(bytes, Base64.decode(Manager.getImage(), Base64.DEFAULT));
    }
}
