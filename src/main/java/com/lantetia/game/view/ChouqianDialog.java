/*
 * Dialog for editing a list of strings. show() loads the caller's list into a ChouqianAdapter,
 * lets the user append text from the input field, and removes rows through the adapter's position
 * callback. Only the tv_ok button writes the edited rows back, by clearing the caller's list and
 * refilling it from the adapter's data. Back presses and outside touches do not close the dialog,
 * so tv_close and tv_ok are the only ways out.
 */
package com.lantetia.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.R;
import com.lantetia.game.adapter.ChouqianAdapter;
import app.pay.ThirdPartyInit;

import java.util.List;

public class ChouqianDialog extends Dialog implements View.OnClickListener {

    private View view;
    private TextView tv_close;
    private ImageView iv_add;
    private EditText et_data;
    private RecyclerView rlv_content;

    private ChouqianAdapter chouqianAdapter;
    private Activity context;

    /**
     * The caller's list. tv_ok rewrites it in place, so it must support clear and addAll, and the
     * caller sees the result through the same reference.
     */
    private List<String> tag;

    public ChouqianDialog(Activity context, List<String> tag) {
        super(context);
        this.tag = tag;
        this.context = context;
    }

    @Override
    public void show() {
        // The view is inflated and wired again on every call, after super.show(), and is then
        // installed with window.setContentView.
        super.show();
        Window window = getWindow();
        view = LayoutInflater.from(context).inflate(R.layout.pop_chouqian, null);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);
        et_data = view.findViewById(R.id.et_data);
        iv_add = view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        rlv_content = view.findViewById(R.id.rlv_content);
        rlv_content.setLayoutManager(new LinearLayoutManager(context));
        chouqianAdapter = new ChouqianAdapter(R.layout.item_chouqian_layout);
        rlv_content.setAdapter(chouqianAdapter);
        chouqianAdapter.addData(tag);
        chouqianAdapter.setListener(new ChouqianAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int pos) {
                // Removes by adapter position and redraws the whole list. pos must be a current
                // index, or List.remove throws IndexOutOfBoundsException.
                chouqianAdapter.getData().remove(pos);
                chouqianAdapter.notifyDataSetChanged();
            }
        });

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A full-width window plus the transparent background set below lets the layout's own
        // background form the visible dialog.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        window.setContentView(view);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                this.dismiss();
                break;

            case R.id.iv_add:
                // Empty input only shows a toast and returns, so nothing is added. Whitespace-only
                // text is not empty for TextUtils.isEmpty and is added as a row.
                if (TextUtils.isEmpty(et_data.getText().toString())) {
                    ThirdPartyInit.showCenteredToast(context, "请输入惩罚内容");
                    return;
                }
                chouqianAdapter.addData(et_data.getText().toString());
                // Clears the field after adding, so the next entry starts empty.
                et_data.getText().clear();
                chouqianAdapter.notifyDataSetChanged();
                break;

            case R.id.tv_ok:
                // Replaces the caller's list contents with the adapter's current rows, in the
                // order the adapter holds them.
                tag.clear();
                tag.addAll(chouqianAdapter.getData());
                this.dismiss();
                break;
        }
    }
}
