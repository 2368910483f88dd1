/*
 * Shows the settings layout; the back icon is its only wired control and finishes the screen.
 */
package com.lantetia.game.tt;

import com.lantetia.game.R;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
