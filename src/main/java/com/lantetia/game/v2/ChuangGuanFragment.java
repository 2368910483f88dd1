/*
 * Runs a level-based tile game on a four-column grid. reloadLevel fills the adapter with tiles for
 * the current level and picks which tile indices go into answers. A click on an unopened tile
 * first checks it against answers. A hit opens StartDialog in mode 2, whose callbacks either keep
 * the level or reset it to 1. A miss reveals the whole board, raises level, and then either shows
 * LevelPassDialog when level reaches 38 or opens StartDialog in mode 1 one second later. The busy
 * flag, set when a click is accepted and cleared by the dialog callbacks, blocks further clicks
 * while a round is being decided.
 */
package com.lantetia.game.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.ScaleAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantetia.game.R;
import com.lantetia.game.adapter.CGAdapter;
import com.lantetia.game.tt.ChuanggGuanGuizeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.lantetia.game.entity.ChuangGuanModel;

import app.dialog.StartDialog;
import app.dialog.LevelPassDialog;

public class ChuangGuanFragment extends Fragment implements View.OnClickListener {

    public CGAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * The level whose board is shown, starting at 1. It reads 38 only briefly after a miss on
     * level 37, until LevelPassDialog resets it.
     */
    public int level = 1;
    /**
     * True from an accepted click until a dialog callback clears it; while it is true, clicks on
     * tiles do nothing.
     */
    public boolean busy = false;

    /**
     * Returns null until onCreateView's view exists, so it is only called from onViewCreated
     * onward.
     */
    public <T extends View> T findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chuangguan_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initViews() {
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_gz).setOnClickListener(this);
        recyclerView = findView(R.id.rlv_content);
        GridLayoutManager layout = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layout);
        adapter = new CGAdapter(R.layout.item_cg_layout);
        adapter.openLoadAnimation(new ScaleAnimator());
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // A type other than 0 marks a tile that is already opened, so clicking it again
                // does nothing.
                if (adapter.getData().get(position).getType() != 0) {
                    return;
                }
                if (busy) {
                } else {
                    busy = true;
                    // A hit opens only the clicked tile, with display state 2, and hands the round
                    // to StartDialog mode 2.
                    for (int i = 0; i < answers.size(); i++) {
                        if (answers.get(i) == adapter.getData().get(position).getLuckyNo()) {
                            adapter.getData().get(position).setType(1);
                            adapter.getData().get(position).setIsShow(2);
                            adapter.notifyItemChanged(position);
                            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                dialog = new StartDialog(getActivity(), 2, level, new StartDialog.ChuangguanListener() {
                                    @Override
                                    public void onWin() {
                                        dialog = null;
                                        busy = false;
                                    }

                                    @Override
                                    public void onLose() {
                                        busy = false;
                                        level = 1;
                                        reloadLevel(level);
                                        dialog = null;
                                    }
                                });
                                dialog.show();
                            }
                            return; // 每次只要点中了一项 立即返回

                        }
                    }
                    // A miss marks the clicked tile opened and then reveals every tile: display
                    // state 1 for plain tiles and 2 for tiles whose number is in answers.
                    adapter.getData().get(position).setIsShow(1);
                    adapter.getData().get(position).setType(1);
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getData().get(i).setIsShow(1);
                        for (int j = 0; j < answers.size(); j++) {
                            if (answers.get(j) == adapter.getData().get(i).getLuckyNo()) {
                                adapter.getData().get(i).setIsShow(2);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // level now names the next board. Reaching 38 means level 37 was just
                    // completed, so LevelPassDialog shows instead and its confirm starts again
                    // from level 1.
                    level++;
                    // 关卡过关
                    if (level == 38) {
                        new LevelPassDialog(getActivity(), new LevelPassDialog.SucListener() {
                            @Override
                            public void onConfirm() {
                                busy = false;
                                level = 1;
                                reloadLevel(level);
                            }
                        }).show();
                        return;
                    }
                    // In showStartDialog, onWin reloads with this already-raised level, which
                    // builds the next board.
                    new Handler().postDelayed(() -> showStartDialog(), 1000);
                }
            }
        });
        reloadLevel(level);
        busy = false;
    }

    public StartDialog dialog;

    /**
     * Indices of the marked tiles on the current board, rebuilt by every reloadLevel call.
     */
    public List<Integer> answers;

    /**
     * Up to level 19 there are 21 - level tiles and one random marked index. For example, level 1
     * gives 20 tiles with the mark in 0..19, and level 19 gives 2 tiles. From level 20 on there
     * are level - 17 tiles, with level - 18 distinct marked indices.
     */
    public final void reloadLevel(int level) {
        Random random = new Random();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (answers == null) {
            answers = new ArrayList<>();
        } else {
            answers.clear();
        }

        if (level <= 19 ) {

            answers.add(random.nextInt(21 - level));
        } else {
            // The loop always ends because it needs level - 18 distinct values out of the level -
            // 17 that nextInt can return. For example, level 20 picks 2 of 0..2, and level 37
            // picks 19 of 0..19.
            while (answers.size() < level - 18) {
                int temp = random.nextInt(level - 17);
                if (!answers.contains(temp)) {
                    answers.add(temp);
                }
            }
        }

        // The list was cleared above, so each i equals the new tile's position and set(i, …)
        // replaces the tile just added. The second constructor argument is 1 only when i is in
        // answers.
        if(level<=19){
            for (int i = 0; i < 21 - level; i++) {
                adapter.addData(new ChuangGuanModel(0, 0, i, 0, 0));
                for (int j = 0; j < answers.size(); j++) {
                    if (answers.get(j) == i) {
                        adapter.getData().set(i, new ChuangGuanModel(0, 1, i, 0, 0));
                    } else {
                        adapter.getData().set(i, new ChuangGuanModel(0, 0, i, 0, 0));
                    }
                }
            }
        }else {
            // With several marked indices, break stops a later non-matching answer from
            // overwriting a tile that was just marked with 1.
            for (int i = 0; i < level - 17; i++) {
                adapter.addData(new ChuangGuanModel(0, 0, i, 0, 0));
                for (int j = 0; j < answers.size(); j++) {
                    if (answers.get(j) == i) {
                        adapter.getData().set(i, new ChuangGuanModel(0, 1, i, 0, 0));
                        break;

                    } else {
                        adapter.getData().set(i, new ChuangGuanModel(0, 0, i, 0, 0));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the host activity, and the rules button opens ChuanggGuanGuizeActivity
        // without touching the game state.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_gz:
                startActivity(new Intent().setClass(getContext(), ChuanggGuanGuizeActivity.class));
                break;
        }
    }

    private void showStartDialog() {
        // The fragment may have left its activity during the one-second pause.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            dialog = new StartDialog(getActivity(), 1, level, new StartDialog.ChuangguanListener() {
                @Override
                public void onWin() {
                    busy = false;
                    reloadLevel(level);
                    dialog = null;
                }

                @Override
                public void onLose() {
                    busy = false;
                    level = 1;
                    reloadLevel(level);
                    dialog = null;
                }
            });
            dialog.show();
        }
    }
}
