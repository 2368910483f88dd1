/*
 * Full-screen popup that offers two ways to start TouziActivity, plus a close button. Both launch
 * buttons dismiss the popup first. iv_single starts the activity with no extras, while iv_duo adds
 * an int extra "type" of 2. The constructor builds and configures everything, so callers only need
 * to show the popup.
 */
package com.lantetia.game.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lantetia.game.R;
import com.lantetia.game.tt.TouziActivity;

public class TouziPop extends PopupWindow {

    private Activity context;
    private View view;

    public TouziPop(Activity context) {
        this.context = context;

        init();
    }

    private void init() {
        view = LayoutInflater.from(context).inflate(R.layout.pop_touzi, null);
        view.findViewById(R.id.iv_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                context.startActivity(new Intent().setClass(context, TouziActivity.class));
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.iv_duo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The only difference from iv_single is the "type" extra with value 2.
                context.startActivity(new Intent().putExtra("type", 2).setClass(context, TouziActivity.class));
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key input, including the back key.
        // setOutsideTouchable allows touches outside its window to dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup window resizes when the soft keyboard opens, instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
