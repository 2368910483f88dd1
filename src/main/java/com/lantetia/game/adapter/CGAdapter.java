package com.lantetia.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import com.lantetia.game.entity.ChuangGuanModel;

/**
 * Binds ChuangGuanModel rows. The card view shows each card's isShow state; the shadow view is
 * looked up and left as the layout gives it.
 */
public class CGAdapter extends BaseQuickAdapter<ChuangGuanModel, BaseViewHolder> {

    /**
     * Runs for each bound row and sets the card's image, so a recycled row never keeps an earlier
     * card's look.
     */
    @Override
    public void convert(BaseViewHolder holder, ChuangGuanModel item) {
        ImageView ivCard = holder.getView(R.id.iv_card);
        ImageView ivShadow = holder.getView(R.id.iv_shadow);
        showCard(ivCard, item.getIsShow());
    }

    /**
     * isShow 0 shows the card's back, 1 a turned card and 2 a turned answer card.
     */
    public static void showCard(ImageView ivCard, int isShow) {
        if (isShow == 2) {
            ivCard.setImageResource(R.mipmap.card_answer);
        } else if (isShow == 1) {
            ivCard.setImageResource(R.mipmap.card_open);
        } else {
            ivCard.setImageResource(R.mipmap.card_back);
        }
    }

    /**
     * The layout passed in must contain R.id.iv_card and R.id.iv_shadow, or the lookups in convert
     * fail.
     */
    public CGAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
