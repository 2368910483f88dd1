/*
 * Simulates coin tosses: each tap on start picks heads or tails at random, plays the matching GIF
 * once and, 1.2 seconds later, updates that side's counter and the button image. The running flag
 * blocks new tosses until that delayed update runs. A toss count saved in preferences limits users
 * for whom MyApplication.isGood is false to 15 tosses, after which a pay dialog is shown instead.
 */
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
    private TextView headsText;
    private TextView tailsText;
    /**
     * Total tosses across sessions, loaded from preferences in initViews and saved after each
     * toss; restart does not reset it.
     */
    private int coins = 0;
    private int headsCount = 0;
    private int tailsCount = 0;
    /**
     * True when a toss may start; cleared once a toss begins and set again in the delayed
     * callback.
     */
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
        // Adds the underline paint flag so the restart text looks like a link.
        retry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        retry.setOnClickListener(this);
        headsText = findView(R.id.s0);
        tailsText = findView(R.id.s1);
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
                    // Once 15 tosses are stored (coins = 15), further taps only open the pay
                    // dialog; returning here leaves running true.
                    if (!MyApplication.isGood && coins >= 15) {
                        VipModel.showPayDialog(this, 2);
                        return;
                    }
                    if (new Random().nextBoolean()) {
                        headsCount++;

                        // The result text, button image and saved count change only 1200 ms after
                        // the coin animation starts.
                        headsText.postDelayed(() -> {
                            running = true;
                            headsText.setText(String.valueOf(headsCount));
                            start.setImageResource(R.mipmap.icon_zm);
                            coins++;
                            PrefsHelper.putInt(this, PrefKeys.getPrefix() + "coin", coins);
                        }, 1200);

                        coinImage.setImageResource(R.mipmap.s0);
                        GifDrawable gifDrawable = (GifDrawable) coinImage.getDrawable();
                        // A loop count of 1 makes the toss animation play once instead of
                        // repeating.
                        gifDrawable.setLoopCount(1);
                    } else {
                        tailsCount++;
                        tailsText.postDelayed(() -> {
                            running = true;
                            tailsText.setText(String.valueOf(tailsCount));
                            start.setImageResource(R.mipmap.icon_fm);
                            coins++;
                            PrefsHelper.putInt(this, PrefKeys.getPrefix() + "coin", coins);
                        }, 1200);

                        coinImage.setImageResource(R.mipmap.s1);
                        GifDrawable gifDrawable = (GifDrawable) coinImage.getDrawable();
                        gifDrawable.setLoopCount(1);
                    }
                }
                // Reached after a toss and after any tap made while a toss is still running, so
                // repeated taps during the delay do nothing until the callback sets running back.
                running = false;
                break;
            case R.id.restart:
                // Clears only the visible counters; the stored toss count is kept, so the limit
                // still applies.
                headsText.setText("0");
                tailsText.setText("0");
                headsCount = 0;
                tailsCount = 0;
                break;
        }
    }
}
