/*
 * Drives the paid-unlock flow from the home screen. Setup saves agreement, reruns the
 * application's onCreate, clears the paid flag and builds MainActivity. The tests then open
 * VipModel's pay dialog and confirm it, which signs in, looks up the user and places an order on
 * other threads. Only WXPayEntryActivity.onResp with a zero code marks the user paid, and a later
 * onCreate restores that. The tests share static state: MyApplication.isGood and price,
 * VipModel.userId and LoadingDialogHelper.current.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.widget.TextView;

import com.lantetia.game.tt.MainActivity;
import com.lantetia.game.tt.MyApplication;
import com.lantetia.game.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LoadingDialogHelper;
import app.pay.ContactLinkSpan;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    Activity activity;

    /**
     * Agreement is saved before onCreate reruns so the app starts as agreed. isGood is cleared
     * after onCreate, which (as the end of the first test shows) restores a recorded payment, so
     * each test starts unpaid.
     */
    @Before
    public void agreedAndHome() {
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), PrefsHelper.KEY_AGREED, "1");
        RuntimeEnvironment.getApplication().onCreate();
        MyApplication.isGood = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Idles the main looper until the toast shows; the order runs on other threads. */
    static void awaitToast(String text) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s. The sleep gives the worker threads time to
        // post, and idle runs what they posted. On timeout the assertion below reports the last
        // toast actually shown.
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Only errCode is set, the single field these tests vary: 0 for a completed payment, -2 for
     * one that was not.
     */
    static PayResp payResult(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void confirmRunsSignInLookupAndOrderThenEndsUnpaid() throws Exception {
        // Sign-in here completes with this ANDROID_ID as its uid, so "device-1" should reach
        // VipModel.userId.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The price string flows into the dialog title: "6.6" gives the 6.6 shown in the expected
        // title.
        MyApplication.price = "6.6";
        // Kind 1 gives the dice wording in desc. Kind 2 (next test) gives the coin wording.
        VipModel.showPayDialog(activity, 1);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayDialog);
        assertEquals("仅需6.6元即可解锁全部功能", ((TextView) pay.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) pay.findViewById(R.id.desc)).getText().toString().startsWith("骰子每天可掷15次"));

        // The order ends in the failure toast. After that the user is still unpaid and the loading
        // dialog has been dismissed.
        pay.findViewById(R.id.tv_ok).performClick();
        awaitToast("支付失败！");
        assertEquals("device-1", VipModel.userId);
        assertFalse(MyApplication.isGood);
        assertFalse(LoadingDialogHelper.current.isShowing());

        // only WeChat's pay result (here, the test's own call) can report a payment
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A non-zero code leaves the user unpaid, but the entry activity still finishes.
        entry.onResp(payResult(-2));
        assertFalse(MyApplication.isGood);
        assertTrue(entry.isFinishing());
        // A fresh entry activity, since the previous one is already finishing.
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(payResult(0));
        awaitToast("支付成功");
        assertTrue(MyApplication.isGood);
        assertTrue(entry.isFinishing());
        // Clearing the flag and rerunning onCreate shows that the success was stored, not only
        // held in memory.
        MyApplication.isGood = false;
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(MyApplication.isGood);
    }

    @Test
    public void signInWithoutUidShowsContactDialog() {
        // No ANDROID_ID is set in this test, so sign-in yields no uid and confirming shows the
        // contact dialog instead of an order.
        VipModel.showPayDialog(activity, 2);
        TextView desc = ShadowDialog.getLatestDialog().findViewById(R.id.desc);
        assertTrue(desc.getText().toString().startsWith("硬币每天可掷15次"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("用户身份未识别，请联系QQ客服咨询", shadowOf(contact).getMessage().toString());
        assertEquals("立即联系", contact.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("取消", contact.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void contactLinkToastsWhereNoQqTakesIt() {
        VipModel.showPayDialog(activity, 1);
        Spanned desc = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.desc)).getText();
        // The first ContactLinkSpan in desc; it must cover exactly the link text checked next.
        ContactLinkSpan link = desc.getSpans(0, desc.length(), ContactLinkSpan.class)[0];
        assertEquals("点击这里", desc.subSequence(desc.getSpanStart(link), desc.getSpanEnd(link)).toString());
        link.onClick(null);
        assertEquals("mqqwpa", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getScheme());
        // With checkActivities on, starting an intent no activity resolves throws
        // ActivityNotFoundException. The second click therefore shows that the span turns that
        // case into a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        link.onClick(null);
        assertEquals("你还没有安装手机QQ，请先安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yuanToCents() {
        // Yuan times 100 as a whole string: "6.6" gives "660" and "19.9" gives "1990". Text that
        // does not parse, and null, both fall back to "1".
        assertEquals("660", VipModel.yuanToCents("6.6"));
        assertEquals("1990", VipModel.yuanToCents("19.9"));
        assertEquals("1", VipModel.yuanToCents("six"));
        assertEquals("1", VipModel.yuanToCents(null));
    }
}
