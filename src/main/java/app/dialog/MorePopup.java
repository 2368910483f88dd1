/*
 * Opens a full-screen popup with two ways into TouziActivity and a close control. iv_single starts
 * the activity with no extras, and iv_duo passes the extra "type" = 2. Each action dismisses the
 * popup before doing anything else. The constructor wires all views and listeners once through
 * init(), so the caller only needs to show the popup.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lantetia.game.R;
import com.lantetia.game.tt.TouziActivity;

public class MorePopup extends PopupWindow {

    public View view;

    public Activity activity;

    public MorePopup(Activity context) {
        activity = context;
        init();
    }


    /**
     * Final so that no subclass can override it while the constructor is calling it.
     */
    public final void init() {
       view = LayoutInflater.from(activity).inflate(R.layout.pop_touzi, null);
       view.findViewById(R.id.iv_single).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               MorePopup.this.dismiss();
               activity.startActivity(new Intent().setClass(activity, TouziActivity.class));
           }
       });
       view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               MorePopup.this.dismiss();
           }
       });
        view.findViewById(R.id.iv_duo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorePopup.this.dismiss();
                activity.startActivity(new Intent().putExtra("type",2).setClass(activity, TouziActivity.class));
            }
        });
        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable means the back key dismisses the popup, and outside-touchable lets outside
        // taps dismiss it as well.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
