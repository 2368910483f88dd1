/*
 * Lists dice rounds as one row per inner list of records, each showing that round's dice side by
 * side under a two-image row label. Rows take their data from records, not from the base adapter's
 * list. getItemCount counts records, and getItem hands the whole records list to convert, which
 * picks its own round by layout position. setRecords swaps in a new history and redraws every row,
 * keeping the caller's list object itself.
 */
package com.lantetia.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.DiceItem;

public class TouziRecordAdapter extends BaseQuickAdapter<List<List<DiceItem>>, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, List<List<DiceItem>> items) {
        ImageView ivImg1 = holder.getView(R.id.iv_img1);
        ImageView ivImg2 = holder.getView(R.id.iv_img2);

        LinearLayout llContent = holder.getView(R.id.ll_content);
        // A recycled row still holds the dice views of whatever round it showed before, so they
        // are cleared before this round's dice are added.
        llContent.removeAllViews();
        // For a round of three dice this inflates three item_touzi2 views in order. An empty round
        // leaves the strip empty.
        for (int i = 0; i < items.get(holder.getLayoutPosition()).size(); i++) {
            // Inflating with a null parent leaves the die view without layout params, so addView
            // below gives it the LinearLayout's default ones.
            View v = View.inflate(mContext, R.layout.item_touzi2, null);
            ImageView iv = v.findViewById(R.id.iv_touzi);
            // State 0 picks the plain face set ic_touzi1 to ic_touzi6, and any other state picks
            // the underscored set. A point outside 1 to 6 matches no branch, so the die keeps the
            // image its layout gives.
            if (items.get(holder.getLayoutPosition()).get(i).getState() == 0) {
                if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 1) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi1));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 2) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi2));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 3) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi3));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 4) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi4));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 5) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi5));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 6) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi6));
                }
            } else {
                if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 1) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi1_));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 2) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi2_));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 3) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi3_));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 4) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi4_));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 5) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi5_));
                } else if (items.get(holder.getLayoutPosition()).get(i).getPoint() == 6) {
                    iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.ic_touzi6_));
                }
            }
            llContent.addView(v);
        }

        // The label depends only on position. Positions 0 to 8 set iv_img1 to icon_0 and iv_img2
        // to icon_(position+1), so position 4 gives icon_0 and icon_5, and position 9 gives icon_1
        // and icon_0. Any other position matches no case, and both images keep what the recycled
        // row last showed.
        switch (holder.getLayoutPosition()) {
            case 0:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_1));
                break;
            case 1:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_2));
                break;
            case 2:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_3));
                break;
            case 3:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_4));
                break;
            case 4:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_5));
                break;
            case 5:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_6));
                break;
            case 6:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_7));
                break;
            case 7:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_8));
                break;
            case 8:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_9));
                break;
            case 9:
                ivImg1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_1));
                ivImg2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_0));
                break;
        }
    }

    public TouziRecordAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * The kept history: one row per round, and every row's item is the whole history.
     */
    public List<List<DiceItem>> records = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a round added through it only appears after
     * notifyDataSetChanged or setRecords.
     */
    public List<List<DiceItem>> getRecords() {
        return records;
    }

    /**
     * history must not be null, since getItemCount calls size on it for every layout pass.
     */
    public void setRecords(List<List<DiceItem>> history) {
        records = history;
        notifyDataSetChanged();
    }

    /**
     * Overridden so the row count is exactly records.size(). Data given to the base adapter's own
     * list does not change it.
     */
    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Every position returns the same whole list, which is why convert indexes it with the
     * holder's layout position instead of treating its argument as one round.
     */
    @Override
    public List<List<DiceItem>> getItem(int position) {
        return records;
    }
}
