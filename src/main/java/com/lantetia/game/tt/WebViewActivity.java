/*
 * Hosts one web page in a WebView, loading the address passed in the launching Intent's "url"
 * extra and showing the page's title and load progress in its own header. initViews finds the
 * views and posts message 1, and the handler answers it by calling init. init installs the page
 * clients, the download prompt, the settings and the "goToApp" script bridge, and only then loads
 * the url. Both the header back icon and the system back key go through handleBack, which reads
 * query parameters from that starting url. onNewIntent can later point the same WebView at a new
 * http or https address.
 */
package com.lantetia.game.tt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.game.R;

import util.LogUtil;
import app.pay.ThirdPartyInit;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    public WebView webView;

    public ProgressBar progressBar;
    /**
     * Starting address, kept as first read in initViews: the goods-detail redirect reloads it and
     * handleBack parses its query, even after onNewIntent has loaded another page.
     */
    public String url;
    public int pageCounter = 0;
    public final int placeholder = 0;
    // 收到消息 1 时初始化 WebView
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                init();
            }
            super.handleMessage(msg);
        }
    };
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        super.initViews();
        url = getIntent().getStringExtra("url");

        webView = findView(R.id.webView1);
        // The handler was created on this thread, so message 1 is handled only after initViews
        // returns; titleView and the back listener below are therefore set up before init runs.
        handler.sendEmptyMessageDelayed(1, 10);
        titleView = findView(R.id.tv_title);
        findView(R.id.iv_back).setOnClickListener(this);

        ImmersionBar.with(this)
                .statusBarColor("#FFFFFF")
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    public final void hook() {

    }

    public final void init() {
        initProgressBar();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                handler.sendEmptyMessageDelayed(0, 5000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A goods-detail link makes the WebView reload the starting url in its place. Any
                // other URL returns false, so the WebView handles it itself.
                if (url.contains("product/index/goodsDetail")) {
                    webView.loadUrl(WebViewActivity.this.url);
                    return true;
                }

                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            View view, customView;
            CustomViewCallback customViewCallback;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            // Visibility changes only at the ends of the 0–100 range: for example, 5 shows the
            // bar, 50 just moves it, and 99 or 100 hides it. Values from 11 to 98 leave visibility
            // as it was.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
                if (progress <= 10) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (progress >= 99) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
            }

            @Override
            public void onHideCustomView() {
                if (null != customViewCallback) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                // 退出全屏，显示原来的 view
                if (null != customView) {
                    ViewGroup viewGroup = (ViewGroup) customView.getParent();
                    viewGroup.removeView(customView);
                    viewGroup.addView(view);
                }
            }

            // The header text follows whatever title the page reports.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, String mimetype, long contentLength) {
                new AlertDialog.Builder(WebViewActivity.this).setTitle("allow to download？")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(WebViewActivity.this, "fake message: i'll download...", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Toast.makeText(WebViewActivity.this, "fake message: refuse download...", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                Toast.makeText(WebViewActivity.this, "fake message: refuse download...", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });
        // These settings are applied before loadUrl at the end of init, so the first page already
        // runs with JavaScript and DOM storage turned on.
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates each folder in the app's private storage if it is missing, so these paths
        // exist before the WebView uses them.
        webSettings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        GoodsJsBridge goodsJsBridge = new GoodsJsBridge();
        // Page scripts reach the bridge as window.goToApp and call goToApp.clickOnAndroid(type,
        // id).
        webView.addJavascriptInterface(goodsJsBridge, "goToApp");

        hook();
        webView.loadUrl(url);
        LogUtil.log(url);
    }

    /**
     * Receives clicks on recommended goods from page scripts. Only type is checked, and only that
     * it parses as an int; id is just logged. For example, type "3" passes with no message, while
     * type "a" or null makes parseInt throw and shows the centred "参数错误" toast.
     */
    public final class GoodsJsBridge {
        @JavascriptInterface // sdk17版本以上加上注解
        public void clickOnAndroid(final String type, final String id) {
            LogUtil.log("推荐商品JS参数 type=" + type + "&" + "id=" + id);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Integer.parseInt(type);
                    } catch (Exception e) {
                        ThirdPartyInit.showCenteredToast(context, "参数错误");
                    }
                }
            });
        }
    }

    public final void initProgressBar() {
        progressBar = findViewById(R.id.progressBar1);
        // A maximum of 100 matches the 0–100 progress values that onProgressChanged passes in.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.log("onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
    }

    /**
     * The header back icon takes the same path as the system back key, so both follow handleBack's
     * rules.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            handleBack();
        }
    }

    /**
     * This is reached from both the back button and the system back key. When the page has
     * history, "goreturntype" in the starting url wins and sends result code 2001 carrying its
     * value, gobacktype=1 closes the page, and otherwise the page steps back in its history.
     * Without history the screen closes.
     */
    public void handleBack() {
        // The parameters come from the starting url, not from the page now shown. For example,
        // with a starting url ending in ?gobacktype=1, back closes the screen even after several
        // in-page navigations.
        if (webView.canGoBack()) {
            Uri uri = Uri.parse(url);
            String goreturntype = uri.getQueryParameter("goreturntype");
            if (null != goreturntype) {
                Intent intent = new Intent();
                intent.putExtra("goreturntype", uri.getQueryParameter("goreturntype"));
                setResult(2001, intent);
                finish();
                return;
            } else {
                String gobacktype = uri.getQueryParameter("gobacktype");
                // The match is exact, so a value such as "01" or "true" falls through to stepping
                // back in history.
                if (null != gobacktype && gobacktype.equals("1")) {
                    finish();
                } else {
                    webView.goBack();
                    return;
                }
            }
        }
        finish();
    }

    /**
     * Removing all handler messages first stops a pending message 1 from running init against a
     * WebView that has already been destroyed.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Only an http or https data URI is loaded, and into the existing WebView; an Intent with no
     * data or another scheme leaves the page as it is. The url field is not updated, so handleBack
     * keeps using the parameters of the original address.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null && null!=webView) {
            Uri data = intent.getData();
            if (null != data && isWebScheme(data.getScheme())) {
                String uri = data.toString();
                webView.loadUrl(uri);
            }

        }
    }

    /**
     * Matching ignores case, so "HTTPS" counts; a null scheme gives false because
     * equalsIgnoreCase(null) returns false.
     */
    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }
}
