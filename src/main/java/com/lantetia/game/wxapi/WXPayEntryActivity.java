/*
 * Receives WeChat payment results. The open SDK's API object, created with the configured app id,
 * parses each incoming intent and calls back onResp. A successful pay response hands this activity
 * to WechatPay's success handler. Any other response, failures and cancellations included, just
 * closes the screen.
 */
package com.lantetia.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantetia.game.PayConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.pay.WechatPay;

/**
 * 微信支付结果回调页：微信开放SDK把支付结果交给这里，成功（errCode 0）才解锁
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, new PayConfig().getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == 0) {
            WechatPay.INSTANCE.onPaySuccess(this);
        } else {
            finish();
        }
    }
}
