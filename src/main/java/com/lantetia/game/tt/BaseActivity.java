/*
 * Base for the app's screens: onCreate inflates the layout id a subclass returns, stores the
 * activity in context, then calls the initViews hook.
 */
package com.lantetia.game.tt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类：设置布局并初始化控件
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Activity context;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        initViews();
    }

    public void initViews() {
    }

    /**
     * The view type is inferred where the result is assigned, so asking for the wrong view class
     * fails there with a ClassCastException.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
