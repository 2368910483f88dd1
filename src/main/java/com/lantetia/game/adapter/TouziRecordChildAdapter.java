/*
 * Binds one die image per row, choosing a face by the die's point and state. convert is handed a
 * list of dice and uses the holder's layout position to choose which die that row shows, so row p
 * reads element p of its own item.
 */
package com.lantetia.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import java.util.List;

import app.ui.DiceItem;

public class TouziRecordChildAdapter extends BaseQuickAdapter<List<DiceItem>, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, List<DiceItem> items) {
        ImageView iv = holder.getView(R.id.iv_touzi);
        // The bound list needs more entries than the row's position, or get throws
        // IndexOutOfBoundsException. For example, row 2 needs a list holding at least three dice.
        if (items.get(holder.getLayoutPosition()).getState() == 0) {
            // State 0 uses ic_touzi1 to ic_touzi6, the same mapping TouziRecordAdapter applies to
            // each die in a round.
            if (items.get(holder.getLayoutPosition()).getPoint() == 1) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi1));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 2) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi2));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 3) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi3));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 4) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi4));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 5) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi5));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 6) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi6));
            }
        } else {
            // Every non-zero state lands here and uses the underscored set. As in the state-0
            // branch, a point outside 1 to 6 sets nothing, so a recycled row keeps the previous
            // die's face.
            if (items.get(holder.getLayoutPosition()).getPoint() == 1) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi1_));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 2) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi2_));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 3) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi3_));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 4) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi4_));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 5) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi5_));
            } else if (items.get(holder.getLayoutPosition()).getPoint() == 6) {
                iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi6_));
            }
        }
    }

    /**
     * layoutResId must contain an ImageView with id iv_touzi, which convert looks up on every
     * bind.
     */
    public TouziRecordChildAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
