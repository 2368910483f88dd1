/*
 * Fills a row with only the card image and reuses CGAdapter's shared isShow rule, so both adapters
 * draw a card state the same way.
 */
package com.lantetia.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import com.lantetia.game.entity.ChuangGuanModel;

/**
 * Binds ChuangGuanModel rows. R.id.iv_card shows each card's isShow state as CGAdapter does.
 */
public class SSAdapter extends BaseQuickAdapter<ChuangGuanModel, BaseViewHolder> {

    public SSAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, ChuangGuanModel item) {
        ImageView ivCard = holder.getView(R.id.iv_card);
        // Any isShow other than 1 or 2, including a negative one, falls to the card back.
        CGAdapter.showCard(ivCard, item.getIsShow());
    }
}
