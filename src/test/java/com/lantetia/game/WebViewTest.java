/*
 * Covers WebViewActivity. A page is opened with a "url" extra, or reached from the agreement
 * dialog's protocol links, which load the bundled page and take its title. Back depends on the
 * query parameters goreturntype and gobacktype when the page has history. The goToApp JS bridge
 * toasts on a non-numeric type, and onNewIntent loads only http(s) links.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.widget.TextView;

import com.lantetia.game.tt.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.dialog.ProtocolSpan;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * The address is passed in the "url" extra. Idling 20 ms runs main-looper work due shortly
     * after setup, before the tests inspect the WebView.
     */
    static WebViewActivity open(String url) {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    @Test
    public void userAgreementOpensBundledPageWithTitleAndBackCloses() throws Exception {
        LaunchTest.launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.updata_content);
        Spanned text = (Spanned) content.getText();
        ProtocolSpan[] spans = text.getSpans(0, text.length(), ProtocolSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // One character in, so the single-point lookup lands inside the privacy span rather than
        // on an edge another span may touch. Its kind must be 2.
        int privacy = text.toString().indexOf("《隐私政策》") + 1;
        assertEquals(2, text.getSpans(privacy, privacy, ProtocolSpan.class)[0].kind);
        // The click starts an intent; LaunchTest.start builds the activity it names.
        spans[0].onClick(content);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = (WebViewActivity) LaunchTest.start(started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("file:///android_asset/webpage/protocol.html", web.getLastLoadedUrl());
        // The bundled page must exist and not be empty.
        assertTrue(RuntimeEnvironment.getApplication().getAssets().open("webpage/protocol.html").available() > 0);
        // The title callback is fired by hand; the title bar must mirror it.
        web.getWebChromeClient().onReceivedTitle(page.webView, "用户协议");
        assertEquals("用户协议", page.titleView.getText().toString());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void backWithHistoryReturnsGoreturntype() {
        // With history and goreturntype=7, back does not step back. It finishes with result code
        // 2001 and hands "7" back under the same key.
        WebViewActivity page = open("https://shop.example/p?goreturntype=7");
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(2001, shadowOf(page).getResultCode());
        assertEquals("7", shadowOf(page).getResultIntent().getStringExtra("goreturntype"));
    }

    @Test
    public void backWithHistoryAndGobacktypeCloses() {
        // gobacktype=1 closes the page even when history exists, and goBack is never called.
        WebViewActivity page = open("https://shop.example/p?gobacktype=1");
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(page.webView).getGoBackInvocations());
    }

    @Test
    public void backWithHistoryStepsBackAndStays() {
        // With neither parameter, back steps the WebView back once and the page stays open.
        WebViewActivity page = open("https://shop.example/p");
        shadowOf(page.webView).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    @Test
    public void jsBridgeToastsOnlyForNonNumericType() {
        WebViewActivity page = open("https://shop.example/p");
        WebViewActivity.GoodsJsBridge bridge = (WebViewActivity.GoodsJsBridge) shadowOf(page.webView).getJavascriptInterface("goToApp");
        // "3" parses as a number, so no toast appears; "abc" does not, giving the error toast.
        // Idling lets any main-thread work the bridge posted run before each check.
        bridge.clickOnAndroid("3", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        bridge.clickOnAndroid("abc", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newIntentLoadsOnlyWebSchemes() {
        WebViewActivity page = open("https://shop.example/p");
        // The scheme check ignores case, so "HTTP" loads. A mqqwpa link and an intent with no data
        // both leave the last loaded URL unchanged.
        page.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("HTTP://shop.example/next")));
        assertEquals("HTTP://shop.example/next", shadowOf(page.webView).getLastLoadedUrl());
        page.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat")));
        page.onNewIntent(new Intent(Intent.ACTION_VIEW));
        assertEquals("HTTP://shop.example/next", shadowOf(page.webView).getLastLoadedUrl());
    }
}
