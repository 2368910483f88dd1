package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetia.game.adapter.TouziRecordAdapter;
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

    @Before
    public void home() {
        MyApplication.isGood = false;
    }

    Activity openDice() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_tz).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_single).performClick();
        dice = LaunchTest.follow(home);
        assertTrue(dice instanceof TouziActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return dice;
    }

    void click(int id, int times) {
        for (int i = 0; i < times; i++) dice.findViewById(id).performClick();
    }

    String text(int id) {
        return ((TextView) dice.findViewById(id)).getText().toString();
    }

    int roll() {
        click(R.id.iv_start, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        int sum = 0;
        ViewGroup area = dice.findViewById(R.id.rl_random);
        for (int i = 0; i < area.getChildCount(); i++) {
            int res = shadowOf(((ImageView) area.getChildAt(i)).getDrawable()).getCreatedFromResId();
            sum += dice.getResources().getResourceEntryName(res).charAt("ic_touzi".length()) - '0';
        }
        return sum;
    }

    @Test
    public void rollsChosenDiceShowsTheirSumAndKeepsHistory() throws Exception {
        openDice();
        click(R.id.iv_right, 3);
        assertEquals("4", text(R.id.tv_num));
        int sum = roll();
        assertEquals(4, ((ViewGroup) dice.findViewById(R.id.rl_random)).getChildCount());
        assertEquals("点数：" + sum, text(R.id.tv_result));

        RecyclerView records = dice.findViewById(R.id.rlv_content);
        TouziRecordAdapter adapter = (TouziRecordAdapter) records.getAdapter();
        assertTrue(adapter.getItemCount() > 0);
        assertEquals("当前历史：" + adapter.getRecords().size(), text(R.id.tv_cyrs));
        click(R.id.tv_restart, 1);
        assertEquals(0, adapter.getItemCount());
        assertEquals("点数：--", text(R.id.tv_result));
    }

    @Test
    public void countsStayInBoundsAndRecordChangeClearsHistory() throws Exception {
        openDice();
        click(R.id.iv_left, 2);
        assertEquals("1", text(R.id.tv_num));
        click(R.id.iv_right, 7);
        assertEquals("5", text(R.id.tv_num));
        click(R.id.iv_left_record, 1);
        assertEquals("2", text(R.id.tv_num_record));
        click(R.id.iv_right_record, 9);
        assertEquals("10", text(R.id.tv_num_record));

        roll();
        click(R.id.iv_left_record, 1);
        assertEquals("9", text(R.id.tv_num_record));
        assertEquals("当前历史：0", text(R.id.tv_cyrs));
        assertEquals(0, ((RecyclerView) dice.findViewById(R.id.rlv_content)).getAdapter().getItemCount());

        click(R.id.iv_sz, 1);
        assertEquals(SetActivity.class.getName(), shadowOf(dice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sixteenthRollOfTheDayOpensPayDialog() throws Exception {
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.getPlayCountKey(), 14);
        openDice();
        roll();
        assertEquals(15, PrefsHelper.getInt(dice, PrefKeys.getPlayCountKey(), 0));
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.iv_start, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals(1, ((ViewGroup) dice.findViewById(R.id.rl_random)).getChildCount()); // the earlier die, no new roll
    }

    @Test
    public void yesterdaysRollsDoNotCountAndUnlockLiftsTheLimit() throws Exception {
        String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), yesterday + "_touzi", 15);
        openDice();
        roll();
        assertNull(ShadowDialog.getLatestDialog());

        PrefsHelper.putInt(RuntimeEnvironment.getApplication(), PrefKeys.getPlayCountKey(), 15);
        MyApplication.isGood = true;
        openDice();
        roll();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(text(R.id.tv_result).matches("点数：\\d+"));
    }
}
