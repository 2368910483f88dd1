/*
 * Sixteen-card grid game laid out in four columns. One card, picked at random on creation, is
 * marked as the fatal one. A tap reveals a card and shows WinDialog when it is that card.
 */
package com.lantetia.game.tt;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.R;
import com.lantetia.game.adapter.SSAdapter;
import com.lantetia.game.entity.ChuangGuanModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.dialog.WinDialog;

/**
 * 扫蜀：随机一张牌为死亡牌，翻到它时弹出结果
 */
public class SaoshuActivity extends BaseActivity {

    public static final int CARD_COUNT = 16;

    public SSAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_saoshu;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findView(R.id.rlv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new SSAdapter(R.layout.item_cg_layout);
        recyclerView.setAdapter(adapter);
        // nextInt(16) gives an index from 0 to 15; if it returns 5, only the sixth card gets 1 as
        // its second constructor argument.
        int death = new Random().nextInt(CARD_COUNT);
        List<ChuangGuanModel> cards = new ArrayList<>();
        for (int i = 0; i < CARD_COUNT; i++) {
            cards.add(new ChuangGuanModel(0, i == death ? 1 : 0));
        }
        adapter.setNewData(cards);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // 翻开点中的牌，死亡牌另有样子
            ChuangGuanModel card = adapter.getData().get(position);
            // Fatal cards get show state 2 and others get 1; notifyItemChanged then rebinds only
            // that cell.
            card.setIsShow(card.getIsDeath() == 1 ? 2 : 1);
            adapter.notifyItemChanged(position);
            if (card.getIsDeath() == 1) {
                new WinDialog(context).show();
            }
        });
    }
}
