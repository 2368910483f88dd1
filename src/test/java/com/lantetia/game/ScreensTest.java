/*
 * Walks the app's screens under Robolectric. Each home button is clicked, the started activity is
 * followed through LaunchTest and its class checked, then the screen is closed. Further tests draw
 * a stroke on the paint board and flip Saoshu cards until the death card shows WinDialog. They
 * also feed the home handler promo answers that show or hide its WebView, and press back twice to
 * exit. LaunchTest and LevelTest supply the launch and row lookup helpers used here.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.tt.MainActivity;
import com.lantetia.game.tt.PaintActivity;
import com.lantetia.game.tt.SaoshuActivity;
import com.lantetia.game.tt.SetActivity;
import com.lantetia.game.tt.WebViewActivity;
import com.lantetia.game.tt.ZhadanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.WinDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Clicks a home button, takes the activity it started through LaunchTest.follow and fails
     * unless it is the expected screen class.
     */
    Activity open(MainActivity home, int button, Class<?> screen) throws Exception {
        home.findViewById(button).performClick();
        Activity activity = LaunchTest.follow(home);
        assertEquals(screen, activity.getClass());
        return activity;
    }

    @Test
    public void homeButtonsOpenTheirScreensAndBackReturns() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a home button id and the screen it must open. All three of these screens
        // close through their own iv_back button.
        for (Object[] s : new Object[][]{{R.id.iv_set, SetActivity.class}, {R.id.iv_s2, PaintActivity.class}, {R.id.iv_ss, SaoshuActivity.class}}) {
            Activity screen = open(home, (Integer) s[0], (Class<?>) s[1]);
            screen.findViewById(R.id.iv_back).performClick();
            assertTrue(screen.isFinishing());
        }
        // ZhadanActivity is closed with system back instead of a back button.
        Activity bomb = open(home, R.id.iv_zd, ZhadanActivity.class);
        bomb.onBackPressed();
        assertTrue(bomb.isFinishing());
    }

    @Test
    public void strokeOnTheBoardDraws() throws Exception {
        Activity paint = LaunchTest.fromHome(R.id.iv_s2);
        PaintActivity.PaintView board = paint.findViewById(R.id.paint_view);
        // One timestamp serves as the down time for the whole stroke, with events 10 ms apart:
        // DOWN at (10,10), MOVE to (60,80), UP at (90,120). The path starts empty and must hold
        // the stroke afterwards.
        long t = SystemClock.uptimeMillis();
        assertTrue(board.path.isEmpty());
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 80, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 120, 0));
        assertFalse(board.path.isEmpty());
    }

    @Test
    public void saoshuShowsWinDialogOnTheDeathCardOnly() throws Exception {
        SaoshuActivity saoshu = (SaoshuActivity) LaunchTest.fromHome(R.id.iv_ss);
        RecyclerView grid = saoshu.findViewById(R.id.rlv_content);
        // One grid row per card.
        assertEquals(SaoshuActivity.CARD_COUNT, grid.getAdapter().getItemCount());
        int deaths = 0;
        // Cards are flipped in order, and every card must start face down. A plain card turns to
        // card_open with no dialog. The first death card turns to card_answer, shows WinDialog and
        // stops the loop. Requiring deaths to be 1 also fails the test if no card is a death card.
        for (int i = 0; i < SaoshuActivity.CARD_COUNT; i++) {
            assertEquals("card_back", LevelTest.look(LevelTest.row(saoshu, i).findViewById(R.id.iv_card)));
            LevelTest.row(saoshu, i).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (saoshu.adapter.getData().get(i).getIsDeath() == 1) {
                assertEquals("card_answer", LevelTest.look(LevelTest.row(saoshu, i).findViewById(R.id.iv_card)));
                deaths++;
                assertTrue(dialog instanceof WinDialog);
                break;
            }
            assertNull(dialog);
            assertEquals("card_open", LevelTest.look(LevelTest.row(saoshu, i).findViewById(R.id.iv_card)));
        }
        assertEquals(1, deaths);
    }

    @Test
    public void promoAnswerShowsWebViewAndFailureHidesIt() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        WebView web = home.findViewById(R.id.webView);
        Message answer = Message.obtain();
        answer.obj = "https://promo.example/page";
        // The handler is called directly with a URL answer. The WebView turns visible and loads
        // it, and a link inside the page is taken over (true) and opened in a new activity with
        // the link as its "url" extra.
        new MainActivity.WeakActivityHandler(home).handleMessage(answer);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://promo.example/page", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://promo.example/item"));
        assertEquals("https://promo.example/item", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        // a new resume asks again; the promo host can't be reached here, so the request fails
        controller.pause().resume();
        // The same 200 × 50 ms polling as in PayTest, waiting for the failed request to hide the
        // view.
        for (int i = 0; i < 200 && web.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, web.getVisibility());

        Message empty = Message.obtain();
        empty.obj = "";
        // The view is made visible first, so that GONE afterwards proves an empty answer hides it.
        web.setVisibility(View.VISIBLE);
        new MainActivity.WeakActivityHandler(home).handleMessage(empty);
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only toasts and keeps the screen. The second press, made straight after,
        // finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
