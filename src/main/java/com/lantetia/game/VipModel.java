/*
 * Tracks a user's VIP status in a LeanCloud class keyed by user id and drives the unlock purchase.
 * checkUserIdentity stores the uid in the static userId. queryVipStatus then looks up the record,
 * remembers its objectId and reports 1 or 0. After a WeChat payment, saveVipRecord writes a record
 * with that same userId and objectId, so checkUserIdentity or a query must run before a save. The
 * pay flow also persists the unlocked state locally in MMKV under "good".
 */
package com.lantetia.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.lantetia.game.tt.MyApplication;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.pay.LoginHelper;
import app.pay.OrderBean;
import app.pay.ThirdPartyInit;
import app.pay.WechatPay;

import util.MainThreadRunner;

import app.dialog.LoadingDialogHelper;

public class VipModel {

    /**
     * Set by checkUserIdentity and read by both the query and the save; it stays null until then.
     */
    public static String userId;//用户id

    /**
     * Filled by queryVipStatus from the first matching record; it stays null when no record was
     * found.
     */
    public static String objectId;//对象id

    public static final String className = "LantetiaVipModel";
    public static final String userIdKey = "user_id";
    public static final String vipContentKey = "vip_content";
    public static final String priceKey = "price";
    public static final String packageKey = "package";

    /**
     * 记录objectId
     */
    public static String rememberObjectId(String id) {
        objectId = id;
        return id;
    }



    /**
     * 金额元转成分
     */
    public static String yuanToCents(String yuan) {
        try {
            // Example: "9.9" gives 990 after rounding. Math.round on the float returns an int, so
            // the string carries no decimal point.
            String cents = Math.round(Float.valueOf(Float.parseFloat(yuan) * 100)) + "";
            return cents.contains(".") ? cents.substring(0, cents.indexOf(".")) : cents;
        } catch (Exception e) {
            // Any parse failure, including null or non-numeric input, yields an amount of "1".
            return "1";
        }
    }

    /**
     * 保存当前vip信息到lc
     */
    public static void saveVip(Activity activity) {
        saveVipRecord(activity);
    }


    /**
     * 检查用户身份是否已经确认
     * cb 0:非vip用户或查询失败,1:用户是vip用户；用户id为空时弹出联系客服对话框
     */
    public static void checkUserIdentity(final Activity activity, Map<String, String> userInfoMap, Function1<? super Integer, Unit> cb) {
        userId = userInfoMap.get("uid");
        // With no uid the callback is never invoked; the user only sees the contact dialog.
        if (TextUtils.isEmpty(userId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("用户身份未识别，请联系QQ客服咨询");
            builder.setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which));
            builder.setPositiveButton("立即联系", (dialog, which) -> onContactClick(activity, dialog, which));
            builder.show();
        } else {
            // The query is started from a task posted through MainThreadRunner rather than inline.
            MainThreadRunner.post(() -> queryVipStatus(cb));
        }
    }


    /**
     * 检测是vip 还是非vip用户
     * @param cb 回调监听
     */
    public static void queryVipStatus(Function1<? super Integer, Unit> cb) {
        LCQuery<LCObject> query = new LCQuery<>(className);
        query.whereEqualTo(userIdKey, userId);
        query.findInBackground().subscribe(new Observer<List<LCObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<LCObject> results) {
                // Only the first match counts when several records share the user id.
                if (null != results && results.size() > 0) {
                    rememberObjectId(results.get(0).getObjectId());
                    // Any non-empty vip_content marks a VIP; saveVipRecord always writes one,
                    // "vip_" plus a timestamp.
                    String vipInfo = results.get(0).getString(vipContentKey);
                    //不为空说明是vip
                    if (!TextUtils.isEmpty(vipInfo)) {
                        cb.invoke(1);
                    } else {
                        cb.invoke(0);
                    }
                } else {
                    cb.invoke(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network or query errors are reported as non-VIP.
                cb.invoke(0);
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 上传vip信息到服务器
     */
    public static void saveVipRecord(Activity activity) {
        //执行保存操作
        LCObject vipClass = new LCObject(className);
        // Reusing the remembered objectId ties this save to the record found by the last query; it
        // is null when none was found.
        vipClass.setObjectId(objectId);
        vipClass.put(userIdKey, userId);
        vipClass.put(vipContentKey, "vip_" + System.currentTimeMillis());
        vipClass.put(priceKey, MyApplication.price);
        vipClass.put(packageKey, activity.getPackageName());
        vipClass.saveInBackground().subscribe(new Observer<LCObject>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LCObject plane) {
            }

            @Override
            public void onError(Throwable throwable) {
                new StringBuilder().append("e = ").append(throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**取消**/
    public static void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**联系客服**/
    public static void onContactClick(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        openQqChat(activity);
    }

    public static void openQqChat(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
            // NEW_TASK lets this start from any Context, not just an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no app handling the chat URI, lands here and only shows a
            // toast.
            ThirdPartyInit.showCenteredToast(context, "你还没有安装手机QQ，请先安装");
        }
    }


    /**
     * 支付对话框
     */
    public static void showPayDialog(Activity activity, int payType) {
        // Closes any loading dialog still showing before the pay prompt appears.
        LoadingDialogHelper.dismissCurrent();
        PayDialog dialog = new PayDialog(activity, payType, new PayDialog.PayConfirmListener() {
            @Override
            public void onConfirm() {
                LoginHelper.INSTANCE.login(activity, SHARE_MEDIA.WEIXIN,
                        loginResult -> {
                            // A login result of 1 unlocks straight away without payment. It sets
                            // the in-memory flag and the persisted "good" key, but uploads no
                            // record.
                            if (loginResult == 1) {
                                MyApplication.isGood = true;
                                MMKV.defaultMMKV().encode("good", true);
                                ThirdPartyInit.showToastOnMainThread("欢迎回来，尊敬的特权用户");
                                return null;
                            }
                            ThirdPartyInit.showToastOnMainThread("登录成功,正在启用微信支付...");
                            // The price in yuan is converted to a cents string for the order, for
                            // example "9.9" to "990".
                            OrderBean orderBean = new OrderBean("解锁无限制使用权限", toCents(MyApplication.price));
                            WechatPay.INSTANCE.startPay(activity, orderBean, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    //成为特权用户
                                    MyApplication.isGood = true;
                                    // Runs only when startPay invokes its success callback;
                                    // saveVip then uploads the VIP record using the current userId
                                    // and objectId.
                                    MMKV.defaultMMKV().encode("good", true);
                                    saveVip(activity);//保存特权用户信息
                                    return null;
                                }
                            });
                            // Kotlin Unit-returning lambdas are satisfied from Java by returning
                            // null.
                            return null;
                        }, () -> {
                            ThirdPartyInit.showToastOnMainThread("登录失败");
                            return null;
                        });
            }
        });
        dialog.show();
    }

    public static String toCents(String price) {
        return yuanToCents(price);
    }
}
