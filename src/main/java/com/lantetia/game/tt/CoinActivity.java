package com.lantetia.game.tt;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.game.R;
import com.lantetia.game.VipModel;

import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import util.PrefKeys;
import util.PrefsHelper;

public class CoinActivity extends BaseActivity implements View.OnClickListener {

    private GifImageView coinImage;
    private ImageView start;
    private TextView s0;
    private TextView s1;
    private int coins = 0;
    private int count_s0 = 0;
    private int count_s1 = 0;
    private boolean running = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coin;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.start).setOnClickListener(this);
        TextView retry = findView(R.id.restart);
        retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        retry.setOnClickListener(this);
        s0 = findView(R.id.s0);
        s1 = findView(R.id.s1);
        coinImage = findView(R.id.iv_coin);
        start = findView(R.id.start);
        coins = PrefsHelper.getInt(this, PrefKeys.getPrefix() + "coin", 0);
        ImmersionBar.with(this).statusBarColor("#FCF0E0").statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.start:
                if (running) {
                    if (!MyApplication.isGood && coins >= 15) {
                        VipModel.showPayDialog(this, 2);
                        return;
                    }
                    if (new Random().nextBoolean()) {
                        count_s0++;

                        s0.postDelayed(() -> {
                            running = true;
                            s0.setText(String.valueOf(count_s0));
                            start.setImageResource(R.mipmap.icon_zm);
                            coins++;
                            PrefsHelper.putInt(this, PrefKeys.getPrefix() + "coin", coins);
                        }, 1200);

                        coinImage.setImageResource(R.mipmap.s0);
                        GifDrawable gitD = (GifDrawable) coinImage.getDrawable();
                        gitD.setLoopCount(1);
                    } else {
                        count_s1++;
                        s1.postDelayed(() -> {
                            running = true;
                            s1.setText(String.valueOf(count_s1));
                            start.setImageResource(R.mipmap.icon_fm);
                            coins++;
                            PrefsHelper.putInt(this, PrefKeys.getPrefix() + "coin", coins);
                        }, 1200);

                        coinImage.setImageResource(R.mipmap.s1);
                        GifDrawable gitD = (GifDrawable) coinImage.getDrawable();
                        gitD.setLoopCount(1);
                    }
                }
                running = false;
                break;
            case R.id.restart:
                s0.setText("0");
                s1.setText("0");
                count_s0 = 0;
                count_s1 = 0;
                break;
        }
    }
}
