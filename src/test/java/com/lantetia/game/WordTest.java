/*
 * Exercises KTCCActivity, a picture-word card screen opened from home. picture() names the current
 * card by the resource id its image was made from, and send() types an answer, taps send and
 * returns the latest dialog. The tests cover the tip dialog, a right answer that moves on and
 * clears the input, wrap-around card navigation, and blank and wrong answers.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantetia.game.tt.KTCCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.RightAnswerDialog;
import app.dialog.TipDialog;
import app.dialog.WrongAnswerDialog;

@RunWith(RobolectricTestRunner.class)
public class WordTest {

    Activity word;

    void openWord() throws Exception {
        word = LaunchTest.fromHome(R.id.iv_ct);
        assertTrue(word instanceof KTCCActivity);
    }

    int picture() {
        return shadowOf(((ImageView) word.findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId();
    }

    Dialog send(String answer) {
        ((EditText) word.findViewById(R.id.et_word)).setText(answer);
        word.findViewById(R.id.et_send).performClick();
        // Null when no dialog has opened yet in the test, which the blank-answer case relies on.
        return ShadowDialog.getLatestDialog();
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tipAndRightAnswerMoveOnToTheNextCard() throws Exception {
        openWord();
        assertEquals(R.mipmap.card_red, picture());
        word.findViewById(R.id.iv_tips).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // The tip for the first (red) card.
        assertEquals("消防车的颜色", text(ShadowDialog.getLatestDialog(), R.id.tv_result));

        Dialog right = send("红色");
        assertTrue(right instanceof RightAnswerDialog);
        assertEquals("红色", text(right, R.id.tv_desc));
        assertTrue(text(right, R.id.tv_descs).startsWith("红色是火"));
        // Confirming a right answer advances to the next card and empties the input field.
        right.findViewById(R.id.tv_ok).performClick();
        assertEquals(R.mipmap.card_green, picture());
        assertEquals("", ((EditText) word.findViewById(R.id.et_word)).getText().toString());
    }

    @Test
    public void cardsWrapAroundBothWays() throws Exception {
        openWord();
        // Going back from the first card (red) wraps to the last (yellow), and forward wraps to
        // red again. Four steps forward from red return to red, and since at least three distinct
        // cards appear here, the deck holds four.
        word.findViewById(R.id.tv_last).performClick();
        assertEquals(R.mipmap.card_yellow, picture());
        word.findViewById(R.id.tv_next).performClick();
        assertEquals(R.mipmap.card_red, picture());
        for (int i = 0; i < 4; i++) word.findViewById(R.id.tv_next).performClick();
        assertEquals(R.mipmap.card_red, picture());
    }

    @Test
    public void blankAnswerDoesNothingAndWrongAnswerSaysSo() throws Exception {
        openWord();
        // A whitespace-only answer opens no dialog; as this is the first send, null proves it. A
        // wrong answer shows WrongAnswerDialog and keeps the red card.
        assertNull(send("   "));
        assertTrue(send("蓝色") instanceof WrongAnswerDialog);
        assertEquals(R.mipmap.card_red, picture());
    }
}
