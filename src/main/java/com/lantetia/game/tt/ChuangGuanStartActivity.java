package com.lantetia.game.tt;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ScaleAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantetia.game.R;
import com.lantetia.game.adapter.CGAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.CardItem;

import widget.LevelPassDialog;
import widget.StartDialog;

public class ChuangGuanStartActivity extends BaseActivity implements View.OnClickListener {

    private CGAdapter adapter;
    private boolean busy = false;
    private int level = 1;
    private List<Integer> targetIds;
    private StartDialog dialog;
    private RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chuangguan_start;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_gz).setOnClickListener(this);
        recyclerView = findView(R.id.rlv_content);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(manager);
        adapter = new CGAdapter(R.layout.item_cg_layout);
        adapter.M0(new ScaleAnimator());
        adapter.s0(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (adapter.N().get(position).getOpened() != 0)
                    return;  //已完成通关的卡，不能翻
                if (busy)
                    return;
                busy = true;
                for (int i = 0; i < targetIds.size(); i++) {
                    if (targetIds.get(i) == adapter.N().get(position).getIndex()) {
                        //翻开目标卡
                        adapter.N().get(position).setOpened(1);
                        adapter.N().get(position).setShowType(2);
                        adapter.notifyItemChanged(position);
                        //结果弹窗
                        if (!isFinishing() && !isDestroyed()) {
                            dialog = new StartDialog(context, 2, level,  new StartDialog.Callback() {
                                @Override
                                public void onContinue() {
                                    //继续通关
                                    dialog = null;
                                    busy = false;
                                }

                                @Override
                                public void onRestart() {
                                    busy = false;
                                    level = 1;
                                    buildBoard(level);
                                    dialog = null;
                                }
                            });
                            dialog.show();
                        }
                        return;
                    }
                }
                //翻开非目标卡
                adapter.N().get(position).setShowType(1);
                adapter.N().get(position).setOpened(1);
                for (int i = 0; i < adapter.N().size(); i++) {
                    adapter.N().get(i).setShowType(1);
                    for (int j = 0; j < targetIds.size(); j++) {
                        if (targetIds.get(j) == adapter.N().get(i).getIndex()) {
                            adapter.N().get(i).setShowType(2);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                level++;
                if (level == 38) {
                    //通关弹窗
                    new LevelPassDialog(context, new LevelPassDialog.Callback() {
                        @Override
                        public void onRestart() {
                            busy = false;
                            level = 1;
                            buildBoard(level);
                        }
                    }).show();
                } else {
                    new Handler().postDelayed(() -> showStartDialog(), 1000);
                }
            }

            private void showStartDialog() {
                if (!isFinishing() && !isDestroyed()) {
                    dialog = new StartDialog(context, 1, level, new StartDialog.Callback() {
                        @Override
                        public void onContinue() {
                            //继续通关
                            busy = false;
                            buildBoard(level);
                            dialog = null;
                        }

                        @Override
                        public void onRestart() {
                            busy = false;
                            level = 1;
                            buildBoard(level);
                            dialog = null;
                        }
                    });
                    dialog.show();
                }
            }
        });
        buildBoard(level);
        busy = false;
    }

    private void buildBoard(int level) {
        Random random = new Random();
        adapter.N().clear();
        adapter.notifyDataSetChanged();
        if (targetIds == null) {
            targetIds = new ArrayList<>();
        } else {
            targetIds.clear();
        }
        if (level <= 19) {
            targetIds.add(random.nextInt(21 - level)); //关卡最初循环出1个目标卡
        } else {
            while (targetIds.size() < level - 18) {
                int index = random.nextInt(level - 17); //循环生成递增数目的卡的下标
                if (!targetIds.contains(index))
                    targetIds.add(index);
            }
        }
        if (level <= 19) {
            for (int i = 0; i < 21 - level; i++) {
                adapter.j(new CardItem(0, 0, i, 0, 0));
                for (int j = 0; j < targetIds.size(); j++) {
                    if (targetIds.get(j) == i) {
                        //目标卡关闭
                        adapter.N().set(i, new CardItem(0, 1, i, 0, 0));
                    } else {
                        //非目标卡关闭
                        adapter.N().set(i, new CardItem(0, 0, i, 0, 0));
                    }
                }
            }
        } else {
            for (int i = 0; i < level - 17; i++) {
                adapter.j(new CardItem(0, 0, i, 0, 0));
                for (int j = 0; j < targetIds.size(); j++) {
                    if (targetIds.get(j) == i) {
                        //目标卡关闭
                        adapter.N().set(i, new CardItem(0, 1, i, 0, 0));
                    } else {
                        //非目标卡关闭
                        adapter.N().set(i, new CardItem(0, 0, i, 0, 0));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (dialog != null)
            return;
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_gz:
                startActivity(new Intent().setClass(context, ChuanggGuanGuizeActivity.class));
                break;
        }
    }
}
