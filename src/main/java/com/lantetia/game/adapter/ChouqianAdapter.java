/*
 * Shows each string as a text row whose add icon reports the row's position to a single listener
 * set through setListener. The adapter does not change its data on a click, so the listener
 * decides what that position means.
 */
package com.lantetia.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

public class ChouqianAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, String item) {
        TextView tvTxt1 = holder.getView(R.id.tv_txt1);
        ImageView ivAdd = holder.getView(R.id.iv_add);

        tvTxt1.setText(item);

        // A new click listener is attached on every bind. The position is read when the tap
        // happens, not when the row was bound, so a recycled or moved row reports where it is now.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositionClick(holder.getLayoutPosition());
                }
            }
        });
    }

    public ChouqianAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public OnPositionClickListener listener;

    public interface OnPositionClickListener{
        void onPositionClick(int position);
    }

    public void setListener(OnPositionClickListener listener) {
        this.listener = listener;
    }
}
