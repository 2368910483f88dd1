/*
 * Runs a level-based card-flipping game on a four-column grid. buildBoard deals face-down cards
 * and picks which indices are targets, and the item click handler flips one card per turn.
 * Flipping a non-target card reveals the whole board and advances the level; after a second, a
 * StartDialog offers to continue or restart. Flipping a target shows a StartDialog whose lose path
 * rebuilds from level 1. The busy flag, shared by the click handler and every dialog callback,
 * blocks further flips until a dialog is answered, and reaching level 38 shows a LevelPassDialog
 * that restarts at level 1.
 */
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

import com.lantetia.game.entity.ChuangGuanModel;

import app.dialog.LevelPassDialog;
import app.dialog.StartDialog;

public class ChuangGuanStartActivity extends BaseActivity implements View.OnClickListener {

    private CGAdapter adapter;
    /**
     * True from a flip until the player answers the resulting dialog; taps in between are ignored.
     */
    private boolean busy = false;
    /**
     * Current level, starting at 1; clearing level 37 moves it to 38, which ends the run.
     */
    private int level = 1;
    /**
     * Indices of the target cards on the current board, refilled by buildBoard and matched against
     * each card's getLuckyNo() on a flip.
     */
    private List<Integer> targetIds;
    /**
     * Holds the open StartDialog and is reset to null in its callbacks; while it is non-null the
     * back key is ignored.
     */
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
        // With isFirstOnly(false) the scale animation replays each time an item is bound, not only
        // when it first appears.
        adapter.openLoadAnimation(new ScaleAnimator());
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (adapter.getData().get(position).getType() != 0)
                    return;  //已完成通关的卡，不能翻
                // busy is checked and set before any dialog appears, so a second tap cannot flip
                // another card while a result is pending.
                if (busy)
                    return;
                busy = true;
                for (int i = 0; i < targetIds.size(); i++) {
                    if (targetIds.get(i) == adapter.getData().get(position).getLuckyNo()) {
                        //翻开目标卡
                        adapter.getData().get(position).setType(1);
                        // isShow 2 marks a revealed target card and isShow 1 a revealed plain
                        // card, matching the full reveal below.
                        adapter.getData().get(position).setIsShow(2);
                        adapter.notifyItemChanged(position);
                        //结果弹窗
                        if (!isFinishing() && !isDestroyed()) {
                            // Mode 2 is the result after hitting a target: onWin only unlocks the
                            // board at the same level, and onLose restarts at level 1.
                            dialog = new StartDialog(context, 2, level,  new StartDialog.ChuangguanListener() {
                                @Override
                                public void onWin() {
                                    //继续通关
                                    dialog = null;
                                    busy = false;
                                }

                                @Override
                                public void onLose() {
                                    busy = false;
                                    level = 1;
                                    buildBoard(level);
                                    dialog = null;
                                }
                            });
                            dialog.show();
                        }
                        // Returning here skips the non-target path below.
                        return;
                    }
                }
                //翻开非目标卡
                adapter.getData().get(position).setIsShow(1);
                adapter.getData().get(position).setType(1);
                // Reveals every card: each gets isShow 1, then those whose getLuckyNo() is in
                // targetIds are raised to 2.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).setIsShow(1);
                    for (int j = 0; j < targetIds.size(); j++) {
                        if (targetIds.get(j) == adapter.getData().get(i).getLuckyNo()) {
                            adapter.getData().get(i).setIsShow(2);
                        }
                    }
                }
                // A full refresh is needed because every item changed, not only the tapped one.
                adapter.notifyDataSetChanged();
                // A non-target flip clears the level; for example, clearing level 37 makes level
                // 38 and shows the final pass dialog instead of a next-level prompt.
                level++;
                if (level == 38) {
                    //通关弹窗
                    new LevelPassDialog(context, new LevelPassDialog.SucListener() {
                        @Override
                        public void onConfirm() {
                            busy = false;
                            level = 1;
                            buildBoard(level);
                        }
                    }).show();
                } else {
                    // The one-second delay keeps the revealed board on screen before the prompt
                    // appears; busy stays true until the prompt is answered.
                    new Handler().postDelayed(() -> showStartDialog(), 1000);
                }
            }

            // Mode 1 is the prompt after a cleared level: onWin deals the board for the already
            // incremented level, and onLose restarts from level 1. The finishing/destroyed check
            // avoids showing a dialog on an activity that closed during the delay.
            private void showStartDialog() {
                if (!isFinishing() && !isDestroyed()) {
                    dialog = new StartDialog(context, 1, level, new StartDialog.ChuangguanListener() {
                        @Override
                        public void onWin() {
                            //继续通关
                            busy = false;
                            buildBoard(level);
                            dialog = null;
                        }

                        @Override
                        public void onLose() {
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

    /**
     * Clears the grid and deals the board for the given level. Up to level 19 there are 21 - level
     * cards with one target, e.g. 20 cards at level 1 and 2 at level 19. From level 20 there are
     * level - 17 cards with level - 18 targets, so exactly one card is plain, e.g. 3 cards with 2
     * targets at level 20 and 20 cards with 19 targets at level 37.
     */
    private void buildBoard(int level) {
        Random random = new Random();
        // The list is emptied and the adapter notified before dealing, so old cards never mix with
        // new ones.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (targetIds == null) {
            targetIds = new ArrayList<>();
        } else {
            targetIds.clear();
        }
        if (level <= 19) {
            targetIds.add(random.nextInt(21 - level)); //关卡最初循环出1个目标卡
        } else {
            // Draws random indices until enough distinct ones are collected, with contains()
            // rejecting repeats; the count needed, level - 18, is one less than the range level -
            // 17, so the loop can always finish.
            while (targetIds.size() < level - 18) {
                int index = random.nextInt(level - 17); //循环生成递增数目的卡的下标
                if (!targetIds.contains(index))
                    targetIds.add(index);
            }
        }
        if (level <= 19) {
            for (int i = 0; i < 21 - level; i++) {
                // Each card is added first so that set(i, ...) has a slot to replace. The second
                // constructor argument is 1 for a target and 0 otherwise, and the third is the
                // card index.
                adapter.addData(new ChuangGuanModel(0, 0, i, 0, 0));
                for (int j = 0; j < targetIds.size(); j++) {
                    if (targetIds.get(j) == i) {
                        //目标卡关闭
                        adapter.getData().set(i, new ChuangGuanModel(0, 1, i, 0, 0));
                    } else {
                        //非目标卡关闭
                        adapter.getData().set(i, new ChuangGuanModel(0, 0, i, 0, 0));
                    }
                }
            }
        } else {
            for (int i = 0; i < level - 17; i++) {
                adapter.addData(new ChuangGuanModel(0, 0, i, 0, 0));
                for (int j = 0; j < targetIds.size(); j++) {
                    if (targetIds.get(j) == i) {
                        //目标卡关闭
                        adapter.getData().set(i, new ChuangGuanModel(0, 1, i, 0, 0));
                        // break stops a later non-matching target from overwriting this target
                        // card with a plain one.
                        break;
                    } else {
                        //非目标卡关闭
                        adapter.getData().set(i, new ChuangGuanModel(0, 0, i, 0, 0));
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a StartDialog is pending, so the player must answer it first.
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
