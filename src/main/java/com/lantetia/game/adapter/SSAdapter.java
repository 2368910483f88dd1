package com.lantetia.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import card.CardItem;

/**
 * Binds CardItem rows. It only looks up R.id.iv_card and leaves it unchanged.
 */
public class SSAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> {

    public SSAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, CardItem item) {
        ImageView ivCard = holder.getView(R.id.iv_card);
    }
}
