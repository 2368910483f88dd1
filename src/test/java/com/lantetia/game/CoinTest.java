/*
 * Robolectric tests for the coin-flip screen opened from home button iv_s1. A flip is counted only
 * after it lands, its side is shown and added to today's count, and restart zeroes the tallies.
 * For a non-privileged user, the sixteenth flip of the day opens a payment dialog instead. Each
 * test sets MyApplication.isGood itself because that flag is static, shared state.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetia.game.tt.CoinActivity;
import com.lantetia.game.tt.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import pl.droidsonroids.gif.GifDrawable;
import util.PrefKeys;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class CoinTest {

    Activity coin;

    Activity openCoin() throws Exception {
        coin = LaunchTest.fromHome(R.id.iv_s1);
        assertTrue(coin instanceof CoinActivity);
        return coin;
    }

    /**
     * Parses a counter TextView as an int; non-numeric text throws NumberFormatException.
     */
    int count(int id) {
        return Integer.parseInt(((TextView) coin.findViewById(id)).getText().toString());
    }

    /**
     * Returns the resource id the image view's drawable was created from, read through
     * Robolectric's drawable shadow.
     */
    int shown(int id) {
        return shadowOf(((ImageView) coin.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void flipCountsOneSideAfterItLandsAndRestartClears() throws Exception {
        MyApplication.isGood = false;
        openCoin();
        coin.findViewById(R.id.start).performClick();
        assertTrue(((ImageView) coin.findViewById(R.id.iv_coin)).getDrawable() instanceof GifDrawable);
        // At 600 ms the coin is still flipping, so the second tap adds nothing; by 1300 ms exactly
        // one side is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        coin.findViewById(R.id.start).performClick();
        assertEquals(0, count(R.id.s0) + count(R.id.s1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1, count(R.id.s0) + count(R.id.s1));
        // The start button shows icon_zm when side s0 won and icon_fm otherwise.
        assertEquals(count(R.id.s0) == 1 ? R.mipmap.icon_zm : R.mipmap.icon_fm, shown(R.id.start));
        assertEquals(1, PrefsHelper.getInt(coin, PrefKeys.getPrefix() + "coin", 0));

        coin.findViewById(R.id.restart).performClick();
        assertEquals(0, count(R.id.s0) + count(R.id.s1));
    }

    @Test
    public void manyFlipsShowBothSides() throws Exception {
        MyApplication.isGood = true;
        openCoin();
        for (int i = 0; i < 40; i++) {
            coin.findViewById(R.id.start).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        }
        assertEquals(40, count(R.id.s0) + count(R.id.s1));
        // Fails only if all 40 flips land on the same side.
        assertTrue(count(R.id.s0) > 0 && count(R.id.s1) > 0);
    }

    @Test
    public void sixteenthFlipOfTheDayOpensCoinPayDialog() throws Exception {
        MyApplication.isGood = false;
        // 14 flips are already stored for today, so the next flip makes 15 and is still allowed.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.getPrefix() + "coin", 14);
        openCoin();
        coin.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertNull(ShadowDialog.getLatestDialog());
        coin.findViewById(R.id.start).performClick();
        // The blocked tap opens PayDialog with payType 2 and starts no flip, so the total stays at
        // the one earlier flip.
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, pay.payType);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(1, count(R.id.s0) + count(R.id.s1));
    }
}
