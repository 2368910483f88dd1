/*
 * Shows the level game's rules layout, and tapping the back icon finishes the screen.
 */
package com.lantetia.game.tt;

import com.lantetia.game.R;

/**
 * 闯关规则页面
 */
public class ChuanggGuanGuizeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_guize;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
