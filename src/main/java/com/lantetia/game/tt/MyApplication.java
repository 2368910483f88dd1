/*
 * Process-wide setup that holds three pieces of static state: the Application instance, the
 * current unlock price and the privilege flag. MMKV storage and the LeanCloud client are started
 * only when a privacy agreement is already stored. The privilege flag is loaded from MMKV during
 * that same start.
 */
package com.lantetia.game.tt;

import android.app.Application;
import android.content.Context;

import com.lantetia.game.R;
import com.tencent.mmkv.MMKV;

import app.config.AppConfig;
import app.pay.ThirdPartyInit;
import cn.leancloud.core.AppConfiguration;
import cn.leancloud.core.LeanCloud;
import io.reactivex.schedulers.Schedulers;
import util.MainThreadRunner;
import util.PrefsHelper;

public class MyApplication extends Application {

    public static MyApplication instance;

    // 解锁价格（元），启动页拉取远程价格后替换
    public static String price = "6.6";

    // 是否为特权用户
    public static boolean isGood = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ThirdPartyInit.setAppContext(this);
        // 用户同意隐私政策后才初始化第三方SDK
        if (!PrefsHelper.getString(this, PrefsHelper.KEY_AGREED, "").isEmpty()) {
            initSdks(this);
        }
    }

    public static void initSdks(Context context) {
        MMKV.initialize(context);
        // MMKV must be initialized before defaultMMKV is read; a missing "good" entry leaves the
        // user unprivileged.
        isGood = MMKV.defaultMMKV().decodeBool("good", false);
        // 回调在主线程执行
        AppConfiguration.config(true, () -> Schedulers.from(MainThreadRunner::post));
        LeanCloud.initialize(AppConfig.SERVICE_KEY, AppConfig.SERVICE_KEY, context.getString(R.string.lc_server_url));
    }
}
