/*
 * Robolectric tests for the level game. They cover the rules screen, a full run through all 37
 * boards with their sizes and win dialogs, and losing on an answer card then restarting at level
 * one. They also cover the fragment version of the board in a bare host. Answer positions are read
 * from the board's private targetIds field by reflection, and cards are judged by the drawable
 * resource names they display.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.adapter.CGAdapter;
import com.lantetia.game.entity.ChuangGuanModel;
import com.lantetia.game.tt.ChuangGuanActivity;
import com.lantetia.game.tt.ChuangGuanStartActivity;
import com.lantetia.game.tt.ChuanggGuanGuizeActivity;
import com.lantetia.game.v2.ChuangGuanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;

import app.dialog.LevelPassDialog;
import app.dialog.StartDialog;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    Activity board;

    Activity openLevelGame() throws Exception {
        Activity entry = LaunchTest.fromHome(R.id.iv_cg);
        assertTrue(entry instanceof ChuangGuanActivity);
        return entry;
    }

    List<ChuangGuanModel> cards() {
        return ((CGAdapter) ((RecyclerView) board.findViewById(R.id.rlv_content)).getAdapter()).getData();
    }

    /** The answer cards' indexes, as the board judges taps. */
    @SuppressWarnings("unchecked")
    List<Integer> answerIds() throws Exception {
        Field field = ChuangGuanStartActivity.class.getDeclaredField("targetIds");
        field.setAccessible(true);
        // Reflection gets past private access; board must be a ChuangGuanStartActivity, or get
        // throws.
        return (List<Integer>) field.get(board);
    }

    int answers() throws Exception {
        // Counts distinct ids, so a duplicate in the list counts once.
        return new HashSet<>(answerIds()).size();
    }

    int find(boolean answer) throws Exception {
        // Returns the first card whose luckyNo is an answer id, or with false is not one; throws
        // AssertionError if there is none.
        for (int i = 0; i < cards().size(); i++) if (answerIds().contains(cards().get(i).getLuckyNo()) == answer) return i;
        throw new AssertionError("no card with answer " + answer);
    }

    static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rlv_content);
        // Scrolling and idling lay the row out, since findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tap(int position) {
        row(board, position).performClick();
    }

    /** The image resource an image view shows, by name. */
    static String look(ImageView image) {
        // getCreatedFromResId gives the drawable's source resource id, which is turned into its
        // entry name, such as card_back.
        return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** Every card on the board shows one look if it is an answer card, the other if not. */
    void assertCards(String answer, String other) throws Exception {
        for (int i = 0; i < cards().size(); i++) {
            // Here the card's list index, not its luckyNo, is looked up in the answer ids.
            assertEquals(answerIds().contains(i) ? answer : other, look(row(board, i).findViewById(R.id.iv_card)));
        }
    }

    String progress(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString();
    }

    @Test
    public void rulesOpenAndBoardPlaysLevelsWithTheirSizes() throws Exception {
        Activity entry = openLevelGame();
        entry.findViewById(R.id.tv_gz).performClick();
        Activity rules = LaunchTest.follow(entry);
        assertTrue(rules instanceof ChuanggGuanGuizeActivity);
        rules.findViewById(R.id.iv_back).performClick();
        assertTrue(rules.isFinishing());

        entry.findViewById(R.id.tv_start).performClick();
        board = LaunchTest.follow(entry);
        assertTrue(board instanceof ChuangGuanStartActivity);
        for (int level = 1; level <= 37; level++) {
            // Level 1 has 20 cards and level 19 has 2, then sizes grow again: level 20 has 3 and
            // level 37 has 20.
            assertEquals(level <= 19 ? 21 - level : level - 17, cards().size());
            // There is one answer card through level 19, then level - 18 of them: 2 at level 20
            // and 19 at level 37, which leaves a single safe card.
            assertEquals(level <= 19 ? 1 : level - 18, answers());
            if (level <= 2) assertCards("card_back", "card_back");
            tap(find(false));
            // After the first safe tap at level 1 every card is turned: answer cards show
            // card_answer and the rest show card_open.
            if (level == 1) assertCards("card_answer", "card_open");
            // 1000 ms covers the pause before the result dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (level < 37) {
                assertTrue(dialog instanceof StartDialog);
                assertEquals("icon_win", look(dialog.findViewById(R.id.iv_img)));
                // Progress shows the next level out of 38, so passing level 1 reads 2/38.
                assertEquals((level + 1) + "/38", progress(dialog));
            } else {
                // Passing level 37 ends the run with LevelPassDialog instead.
                assertTrue(dialog instanceof LevelPassDialog);
            }
            dialog.findViewById(R.id.tv_close).performClick();
        }
        assertEquals(20, cards().size());
        assertEquals(1, answers());
    }

    /** The fragment form of the board, in a bare host: back closes it, and leaving in the pause after a pass is safe. */
    @Test
    public void fragmentBoardBackClosesAndLeavingInThePauseIsSafe() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ChuangGuanFragment fragment = new ChuangGuanFragment();
        // commitNow attaches the fragment's views to the host's content, so they are found through
        // the host activity.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        board = host.get();
        int safe = 0;
        while (fragment.answers.contains(safe)) safe++;
        tap(safe);
        board.findViewById(R.id.iv_back).performClick();
        assertTrue(board.isFinishing());
        // The host is torn down during the pause after a safe tap, and the pending result must not
        // show a dialog afterwards.
        host.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void answerCardLosesAndRestartsAtLevelOne() throws Exception {
        Activity entry = openLevelGame();
        entry.findViewById(R.id.tv_start).performClick();
        board = LaunchTest.follow(entry);
        tap(find(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).performClick();
        // Winning level 1 moves on to level 2, which has 19 cards.
        assertEquals(19, cards().size());

        int answer = find(true);
        tap(answer);
        assertEquals("card_answer", look(row(board, answer).findViewById(R.id.iv_card)));
        Dialog lost = ShadowDialog.getLatestDialog();
        // An answer tap shows the lose dialog at once, with no pause, reporting the current level
        // 2.
        assertEquals("icon_lose", look(lost.findViewById(R.id.iv_img)));
        assertEquals("2/38", progress(lost));
        tap(find(false));
        board.onBackPressed();
        // While the lose dialog is up, further taps open nothing new and back does not close the
        // board.
        assertSame(lost, ShadowDialog.getLatestDialog());
        assertFalse(board.isFinishing());

        lost.findViewById(R.id.tv_close).performClick();
        // Closing the lose dialog restarts at level 1, with 20 cards and one answer.
        assertEquals(20, cards().size());
        assertEquals(1, answers());
        tap(find(true));
        assertEquals("1/38", progress(ShadowDialog.getLatestDialog()));
    }
}
