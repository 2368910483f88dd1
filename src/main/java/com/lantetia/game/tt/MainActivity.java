/*
 * Hosts the home screen: a grid of buttons, each opening a game or tool activity, plus a WebView
 * filled or hidden according to a remote page. On every resume, checkRemoteConfig fetches that
 * page with OkHttp off the main thread. The body reaches the main thread through
 * WeakActivityHandler, and onUrlMessage loads a non-empty body as a URL, while a failed request
 * hides the view. loadPage's WebViewClient keeps the first page in the view and sends other links
 * to WebViewActivity or an external app. Resume and pause report page timing to the analytics
 * agent, and back must be pressed twice within two seconds to exit.
 */
package com.lantetia.game.tt;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lantetia.game.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import util.PackageUtils;
import app.pay.ThirdPartyInit;

import app.dialog.MorePopup;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Built while the activity is constructed on the main thread, so its no-argument Handler posts
     * to the main looper; the network callbacks use it to reach the UI.
     */
    private final WeakActivityHandler handler = new WeakActivityHandler(this);
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastBackPressTime = 0;  // 上次按下返回键的时间

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished activity in
     * memory; messages arriving after it is collected are dropped.
     */
    public static class WeakActivityHandler extends Handler {
        public final WeakReference<MainActivity> activityRef;

        public WeakActivityHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.onUrlMessage(msg);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        super.initViews();
        webView = findView(R.id.webView);
        findView(R.id.iv_set).setOnClickListener(this);
        findView(R.id.iv_cg).setOnClickListener(this);
        findView(R.id.iv_tz).setOnClickListener(this);
        findView(R.id.iv_cq).setOnClickListener(this);
        findView(R.id.iv_ss).setOnClickListener(this);
        findView(R.id.iv_ct).setOnClickListener(this);
        findView(R.id.iv_zd).setOnClickListener(this);
        findView(R.id.iv_s1).setOnClickListener(this);
        findView(R.id.iv_s2).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //设置
            case R.id.iv_set:
                // Spins the settings icon once around its centre as the settings screen opens;
                // fill-after keeps the final rotation.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(rotateAnimation);
                set.setFillAfter(true);
                set.setDuration(500);
                findView(R.id.iv_set).startAnimation(set);
                startActivity(new Intent().setClass(context, SetActivity.class));
                break;
            //闯关模式
            case R.id.iv_cg:
                startActivity(new Intent().setClass(context, ChuangGuanActivity.class));
                break;
            //扫蜀
            case R.id.iv_ss:
                startActivity(new Intent().setClass(context, SaoshuActivity.class));
                break;
            //弹出菜单
            case R.id.iv_tz:
                MorePopup morePopup = new MorePopup(context);
                morePopup.showAtLocation(view, Gravity.CENTER, 0,0);
                break;
            //翻图猜词
            case R.id.iv_ct:
                startActivity(new Intent().setClass(context, KTCCActivity.class));
                break;
            //抽签
            case R.id.iv_cq:
                startActivity(new Intent().setClass(context, ChouqianActivity.class));
                break;
            //炸弹
            case R.id.iv_zd:
                startActivity(new Intent().setClass(context, ZhadanActivity.class));
                break;
            //硬币
            case R.id.iv_s1:
                startActivity(new Intent().setClass(context, CoinActivity.class));
                break;
            //画板
            case R.id.iv_s2:
                startActivity(new Intent().setClass(context, PaintActivity.class));
                break;
        }
    }

    /**
     * msg.obj is the raw response body; an empty body means no page, so the view is hidden.
     */
    public void onUrlMessage(Message msg) {
        String url = msg.obj.toString();
        if (!TextUtils.isEmpty(url)) {
            loadPage(webView, url);
        } else {
            hideWebView(webView);
        }
    }

    /**
     * Shows the view, enables JavaScript and loads pageUrl; the client installed afterwards
     * compares every later navigation with pageUrl.
     */
    public void loadPage(WebView webview, String pageUrl) {
        webview.setVisibility(View.VISIBLE);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.loadUrl(pageUrl);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a page on this host finishes loading and the given package is installed,
                // the view steps back so the previous page stays shown.
                if (url.contains("https://uland.taobao.com")) {
                    if (PackageUtils.isInstalled(MainActivity.this, "com.taobao.taobao")) {
                        if (view.canGoBack()) {
                            view.goBack();
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with this scheme go to the system as a VIEW intent; if starting it throws,
                // the exception is caught and a toast is shown.
                if (url.contains("mqqopensdkapi://bizAgent/qm/qr")) {
                    try {
                        Intent localIntent = new Intent();
                        localIntent.setAction("android.intent.action.VIEW");
                        localIntent.setData(Uri.parse(url));
                        context.startActivity(localIntent);
                    } catch (Exception e) {
                        Toast.makeText(context, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                // Any other URL that differs from the first page opens in WebViewActivity and is
                // blocked here; only pageUrl itself returns false and loads in this view.
                if (!TextUtils.equals(pageUrl, url)) {
                    try {
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Keeps the view visible even when loading fails.
                webview.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        // Drops pending messages so no queued body is loaded into the destroyed WebView.
        handler.removeCallbacksAndMessages(null); // 清除所有回调和消息
    }

    public void checkRemoteConfig() {
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder().url("https://www.app-promo.example/touzi.html").build();
            // enqueue runs the request off the main thread, and both callbacks run there too, so
            // all UI work goes through the handler.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Skips the update if the view was never found.
                    if (webView == null) return;
                    handler.post(() -> {
                        hideWebView(webView);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read before the null check; it is later treated as a URL.
                    String body = response.body().string();
                    if (webView == null) return;
                    Message msg = Message.obtain();
                    msg.obj = body;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    public void hideWebView(WebView webView) {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms exits: presses at 0 and 1500 ms finish, while a press at
        // 2500 ms shows the hint again and restarts the window.
        if (currentTime - lastBackPressTime > 2000) { // 2秒内再次按下确认退出
            ThirdPartyInit.showCenteredToast(context, "再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so returning to this screen fetches and reloads the page
            // again.
            checkRemoteConfig();
        } catch (Exception e) {
            System.out.println(e);
        }
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(this);
    }
}
