/*
 * Supplies the WeChat payment client's settings. It gives fixed connect and read timeouts and no
 * certificate stream, and it reads the merchant id, API key and app id from string resources
 * through the MyApplication singleton.
 */
package com.lantetia.game;

import com.lantetia.game.tt.MyApplication;

import wxpay.WxLogListener;
import wxpay.WxPayConfig;

import java.io.InputStream;

public class PayConfig extends WxPayConfig {
    @Override
    public int getConnectTimeout() {
        return 8000;
    }

    @Override
    public int getReadTimeout() {
        return 10000;
    }

    @Override
    public InputStream getCertStream() {
        return null;
    }

    @Override
    public String getMchId() {
        // Resolved on each call, so MyApplication must already be initialised when the pay client
        // asks for credentials.
        return MyApplication.getInstance().getString(R.string.mch_id);
    }

    @Override
    public String getApiKey() {
        return MyApplication.getInstance().getString(R.string.wx_api_key);
    }

    @Override
    public String getAppId() {
        return MyApplication.getInstance().getString(R.string.wx_app_id);
    }

    @Override
    public WxLogListener getLogListener() {
        // The listener discards every log callback and always points requests at one fixed host.
        return new WxLogListener() {
            @Override
            public void onLog(String tag, long elapsedTime, Exception e) {
            }
            @Override
            public HostConfig getHostConfig(WxPayConfig config) {
                return new HostConfig("api.mch.weixin.qq.com",true);
            }
        };
    }
}
