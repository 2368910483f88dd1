/*
 * Runs a drawing screen: tapping the start image shakes it, and when the shake ends one entry of
 * items is picked at random and shown in a result dialog. items starts with two default prompts
 * and is passed to ModifyDialog as the same list object, so the draw picks from whatever that list
 * holds when the shake ends. The rules control opens a dialog, and back closes the screen.
 */
package com.lantetia.game.tt;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.game.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.dialog.GuizeDialog;
import app.dialog.ModifyDialog;
import app.dialog.ResultDialog;

public class ChouqianActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivStart;
    public TextView tvModify;
    public List<String> items;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chouqian;
    }

    @Override
    public void initViews() {
        super.initViews();

        ivStart = findView(R.id.iv_start);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_gz).setOnClickListener(this);
        tvModify = findView(R.id.tv_modify);
        tvModify.setOnClickListener(this);
        ivStart.setOnClickListener(this);

        // Draws the modify link underlined. setFlags replaces the paint's whole flag set instead
        // of adding one flag.
        tvModify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        items = new ArrayList<>();
        items.add("唱一首歌");
        items.add("讲个笑话");

        ImmersionBar.with(this)
                .statusBarColor("#9A0307")
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Rotates the start image from 0 to 20 degrees about its centre. CycleInterpolator(2f) makes
     * each 800 ms run swing back and forth through two full cycles, and the one repeat plays the
     * run again, about 1.6 s in all.
     */
    public final void startShake() {
        //设置旋转动画
        Animation rotate_to_Right = new RotateAnimation(0, 20, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置插值器
        rotate_to_Right.setInterpolator(new CycleInterpolator(2f));
        //动画重复次数
        rotate_to_Right.setRepeatCount(1);
        //设置动画执行时间
        rotate_to_Right.setDuration(800);
        //启动动画
        ivStart.startAnimation(rotate_to_Right);
        rotate_to_Right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dialog is only shown while the activity is alive, since the shake can end
                // after the user has left the screen. nextInt throws IllegalArgumentException if
                // items is empty.
                if (!isFinishing()) {
                    if (!isDestroyed()) {
                        Random random = new Random();
                        int ri = random.nextInt(items.size());
                        new ResultDialog(context, items.get(ri)).show();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_start:
                startShake();
                break;
            case R.id.tv_gz:
                new GuizeDialog(context).show();
                break;
            case R.id.tv_modify:
                new ModifyDialog(context, items).show();
                break;
        }
    }
}
