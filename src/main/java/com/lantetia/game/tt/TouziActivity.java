/*
 * Hosts the dice game by placing a new TouziFragment into the fl_content container once the layout
 * is set.
 */
package com.lantetia.game.tt;

import com.lantetia.game.R;
import com.lantetia.game.v2.TouziFragment;

/**
 * 骰子页面，承载TouziFragment
 */
public class TouziActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_touzi;
    }

    @Override
    public void initViews() {
        super.initViews();
        // commitNow runs the transaction at once, so the fragment's views exist before onCreate
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new TouziFragment()).commitNow();
    }
}
