/*
 * Acts as an entry screen: back closes it, while the rules and start buttons each open their own
 * activity on top. This screen stays in the back stack, so users return to it.
 */
package com.lantetia.game.tt;

import android.content.Intent;
import android.view.View;

import com.lantetia.game.R;

public class ChuangGuanActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chuangguan;
    }

    @Override
    public void initViews() {
        super.initViews();

        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_gz).setOnClickListener(this);
        findView(R.id.tv_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initViews reach this switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gz:
                startActivity(new Intent().setClass(context, ChuanggGuanGuizeActivity.class));
                break;
            case R.id.tv_start:
                startActivity(new Intent().setClass(context, ChuangGuanStartActivity.class));
                break;
        }
    }
}
