package com.lantetia.game.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantetia.game.R;

import com.lantetia.game.entity.ChuangGuanModel;

/**
 * Binds CardItem rows. The card and shadow views are looked up, but nothing is set on them here.
 */
public class CGAdapter extends BaseQuickAdapter<ChuangGuanModel, BaseViewHolder> {

    /**
     * Runs for each bound row. It changes no view, so a recycled row keeps whatever its layout or
     * earlier use left there.
     */
    @Override
    public void convert(BaseViewHolder holder, ChuangGuanModel item) {
        ImageView ivCard = holder.getView(R.id.iv_card);
        ImageView ivShadow = holder.getView(R.id.iv_shadow);
    }

    /**
     * The layout passed in must contain R.id.iv_card and R.id.iv_shadow, or the lookups in convert
     * fail.
     */
    public CGAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
}
