/*
 * Shows the purchase prompt for unlocking full use; confirming it starts a WeChat login through
 * LoginUtil, and the login result picks between restoring the privilege and starting a WeChat
 * payment through PayUtil. Both success paths set the shared MyApplication.good flag and write it
 * to the default MMKV store under the key "good". After payment the current Bmob user's email is
 * also updated. A failed login only shows a toast.
 */
package com.lantetia.game;

import android.app.Activity;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.lantetia.game.tt.MyApplication;
import com.lantetia.game.view.LoadingDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.bean.SHARE_MEDIA;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class DialogUtil {
    public static void show(Activity activity, int type) {
        // Closes the loading dialog for this activity before the pay dialog appears, so the two
        // are not shown together.
        LoadingDialog.getInstance(activity).dismiss();
        PayDialog payDialog = new PayDialog(activity, type, new PayDialog.Confrim() {
            @Override
            public void confrim() {
                // The first callback receives the login result code, and the second runs when
                // login fails.
                LoginUtil.INSTANCE.login(activity, SHARE_MEDIA.WEIXIN, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // Only the value 1 takes the restore path with no payment, and every other
                        // code goes on to payment.
                        if (integer == 1) {//该用户确认已购买过
                            MyApplication.good = true;
                            MMKV.defaultMMKV().encode("good", MyApplication.good);
                            ToastUtils.show("欢迎回来，尊敬的特权用户");
                        } else {
                            ToastUtils.show("登录成功,正在启用微信支付...");
                            OrderBean orderBean = new OrderBean("解锁无限制使用权限", MyApplication.price.replace(".", "").replace("0", ""));
                            // The privilege is granted on this path only from inside this
                            // callback, never right after prePay is called.
                            PayUtil.INSTANCE.prePay(activity, orderBean, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    MyApplication.good = true;
                                    MMKV.defaultMMKV().encode("good", MyApplication.good);
                                    BmobUser bmobUser = BmobUser.getCurrentUser(BmobUser.class);
                                    // The email is a fixed prefix plus the current millisecond
                                    // clock value, so each update writes a different address.
                                    bmobUser.setEmail("abc" + System.currentTimeMillis() + "@126.com");
                                    bmobUser.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                        }
                                    });

                                    // Returning null meets the Unit return type of the Kotlin
                                    // function interface.
                                    return null;
                                }
                            });
                        }

                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ToastUtils.show("登录失败");
                        return null;
                    }
                });

            }
        });
        payDialog.show();
    }
}
