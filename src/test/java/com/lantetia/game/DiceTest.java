/*
 * Robolectric tests for the dice screen reached through the home dice button's popup. They cover
 * rolling and summing faces, the bounds on dice count and history size, and the history list with
 * its reset. They also cover the daily roll limit for non-privileged users, its lift for
 * privileged ones, and a lifecycle teardown that must not crash. Helpers read die faces from
 * drawable resource names, so every check works on what the views display.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetia.game.tt.MainActivity;
import com.lantetia.game.tt.MyApplication;
import com.lantetia.game.tt.SetActivity;
import com.lantetia.game.tt.TouziActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView;
import util.PrefKeys;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DiceTest {

    Activity dice;

    /**
     * isGood is static, so each test starts as a non-privileged user unless it sets the flag
     * itself.
     */
    @Before
    public void home() {
        MyApplication.isGood = false;
    }

    Activity openDice(int entry) throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_tz).performClick();
        // iv_tz shows a popup window; the entry button is looked up inside the popup's content
        // view and clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        dice = LaunchTest.follow(home);
        assertTrue(dice instanceof TouziActivity);
        // Lets main-looper work posted during setup run before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dice;
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) dice.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) dice.findViewById(id)).getText().toString();
    }

    /** The faces shown in a group of die views, in order. */
    String faces(ViewGroup group) {
        StringBuilder faces = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Accepts either bare die ImageViews or row layouts that hold an iv_touzi image.
            ImageView die = child instanceof ImageView ? (ImageView) child : child.findViewById(R.id.iv_touzi);
            // The face digit is the character right after the "ic_touzi" prefix, at index 8, so a
            // drawable named ic_touzi3 yields '3'.
            faces.append(LevelTest.look(die).charAt("ic_touzi".length()));
        }
        return faces.toString();
    }

    int roll() {
        click(R.id.iv_start, 1);
        // 700 ms lets the roll finish before the faces are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        int sum = 0;
        // Faces "35" add up as 3 + 5 = 8.
        for (char face : faces(dice.findViewById(R.id.rl_random)).toCharArray()) sum += face - '0';
        return sum;
    }

    @Test
    public void severalDiceEntryRollsShowTheirSumAndOneHistoryRowEach() throws Exception {
        openDice(R.id.iv_duo);
        assertEquals("2", text(R.id.tv_num));
        ViewGroup area = dice.findViewById(R.id.rl_random);
        int sum = roll();
        // The several-dice entry starts at two dice, so one roll lays out two die views.
        assertEquals(2, area.getChildCount());
        assertEquals("点数：" + sum, text(R.id.tv_result));
        String first = faces(area);
        // One right tap raises the dice count from 2 to 3 for the next roll.
        click(R.id.iv_right, 1);
        roll();
        String second = faces(area);
        assertEquals(3, second.length());
        assertEquals("当前历史：2", text(R.id.tv_cyrs));

        click(R.id.iv_record, 1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView records = dice.findViewById(R.id.rlv_content);
        // Two rolls make two history rows, oldest first, and each row shows that roll's faces.
        assertEquals(2, records.getChildCount());
        assertEquals(first, faces(records.getChildAt(0).findViewById(R.id.ll_content)));
        assertEquals(second, faces(records.getChildAt(1).findViewById(R.id.ll_content)));
        // Restart empties the history and resets both labels.
        click(R.id.tv_restart, 1);
        assertEquals(0, records.getAdapter().getItemCount());
        assertEquals("当前历史：0", text(R.id.tv_cyrs));
        assertEquals("点数：--", text(R.id.tv_result));
    }

    @Test
    public void countsStayInBoundsAndRecordChangeClearsHistory() throws Exception {
        openDice(R.id.iv_single);
        assertEquals("1", text(R.id.tv_num));
        // A left tap at the minimum of 1 leaves the count unchanged.
        click(R.id.iv_left, 1);
        assertEquals("1", text(R.id.tv_num));
        // 1 + 7 would be 8, but the count stops at 5.
        click(R.id.iv_right, 7);
        assertEquals("5", text(R.id.tv_num));
        click(R.id.iv_left_record, 1);
        assertEquals("2", text(R.id.tv_num_record));
        // From 2, nine taps would reach 11, so 10 is the upper bound.
        click(R.id.iv_right_record, 9);
        assertEquals("10", text(R.id.tv_num_record));

        roll();
        // Changing the history size after a roll clears the stored rolls and resets the history
        // label.
        click(R.id.iv_left_record, 1);
        assertEquals("9", text(R.id.tv_num_record));
        assertEquals("当前历史：0", text(R.id.tv_cyrs));
        assertEquals(0, ((RecyclerView) dice.findViewById(R.id.rlv_content)).getAdapter().getItemCount());

        click(R.id.iv_sz, 1);
        assertEquals(SetActivity.class.getName(), shadowOf(dice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheStartButtonIsWiredDoesNotCrash() {
        // Runs the whole lifecycle through destroy at once, then lets pending delayed work fire;
        // the test passes if nothing throws.
        Robolectric.buildActivity(TouziActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void sixteenthRollOfTheDayOpensPayDialog() throws Exception {
        // Today's count is preset to 14, so one roll stores 15 and the next press is the blocked
        // sixteenth.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.getPlayCountKey(), 14);
        openDice(R.id.iv_single);
        roll();
        assertEquals(15, PrefsHelper.getInt(dice, PrefKeys.getPlayCountKey(), 0));
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.iv_start, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals(1, ((ViewGroup) dice.findViewById(R.id.rl_random)).getChildCount()); // the earlier die, no new roll
    }

    @Test
    public void yesterdaysRollsDoNotCountAndUnlockLiftsTheLimit() throws Exception {
        // Yesterday's key is built by formatting the time one day (86,400,000 ms) back with the
        // same pattern PrefKeys uses.
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), yesterday + "_touzi", 15);
        openDice(R.id.iv_single);
        roll();
        assertNull(ShadowDialog.getLatestDialog());

        // Today is at the limit, but with isGood true the roll still goes ahead and shows a
        // numeric result.
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.getPlayCountKey(), 15);
        MyApplication.isGood = true;
        openDice(R.id.iv_single);
        roll();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(text(R.id.tv_result).matches("点数：\\d+"));
    }
}
