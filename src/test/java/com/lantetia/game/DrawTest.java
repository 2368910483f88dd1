/*
 * Robolectric tests for the draw-lots screen opened from home button iv_cq. Repeated draws must
 * reach every default entry, and the rules button opens GuizeDialog. The edit dialog changes the
 * entry list only when confirmed with OK, and it rejects blank input with a toast.
 */
package com.lantetia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.tt.ChouqianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.dialog.GuizeDialog;
import app.dialog.ModifyDialog;
import app.dialog.ResultDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    ChouqianActivity draw;

    void openDraw() throws Exception {
        draw = (ChouqianActivity) LaunchTest.fromHome(R.id.iv_cq);
    }

    String drawOnce() {
        draw.findViewById(R.id.iv_start).performClick();
        // 1700 ms lets the draw finish and its ResultDialog appear; the drawn tag is read, then
        // the dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultDialog);
        String tag = ((TextView) result.findViewById(R.id.tv_tag)).getText().toString();
        result.findViewById(R.id.tv_close).performClick();
        return tag;
    }

    Dialog modify() {
        draw.findViewById(R.id.tv_modify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ModifyDialog);
        // Idling lets the dialog's list lay out, so row view holders can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    void add(Dialog dialog, String entry) {
        ((EditText) dialog.findViewById(R.id.et_data)).setText(entry);
        dialog.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void remove(Dialog dialog, int position) {
        ((RecyclerView) dialog.findViewById(R.id.rlv_content)).findViewHolderForAdapterPosition(position)
                .itemView.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawsEveryEntryOverManyDraws() throws Exception {
        openDraw();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 30; i++) seen.add(drawOnce());
        // With two entries over 30 draws, the set is wrong only if one of them never comes up.
        assertEquals(new HashSet<>(Arrays.asList("唱一首歌", "讲个笑话")), seen);

        draw.findViewById(R.id.tv_gz).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuizeDialog);
    }

    @Test
    public void editsAreKeptOnOkOnly() throws Exception {
        openDraw();
        Dialog dialog = modify();
        add(dialog, "跳个舞");
        remove(dialog, 0);
        dialog.findViewById(R.id.tv_close).performClick();
        // Closing without OK discards both the added and the removed entries.
        assertEquals(Arrays.asList("唱一首歌", "讲个笑话"), draw.items);

        dialog = modify();
        add(dialog, "");
        assertEquals("请输入惩罚内容", ShadowToast.getTextOfLatestToast());
        // The blank add was rejected, so the list is [唱一首歌, 讲个笑话, 跳个舞], and removing index 0
        // leaves [讲个笑话, 跳个舞].
        add(dialog, "跳个舞");
        remove(dialog, 0);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("讲个笑话", "跳个舞"), draw.items);

        dialog = modify();
        remove(dialog, 0);
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("跳个舞"), draw.items);
        // With one entry left, every draw returns it.
        assertEquals("跳个舞", drawOnce());
    }
}
