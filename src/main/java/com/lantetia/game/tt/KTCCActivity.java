/*
 * Runs a picture-guessing quiz over WordCard.defaults(): one card image is shown at a time, the
 * player types a word, and a submit tap compares it to the card's answer. The previous and next
 * buttons, and the confirm action of the correct-answer dialog, move the shared index with
 * wrap-around. showCard clears the input whenever the card changes.
 */
package com.lantetia.game.tt;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.lantetia.game.R;

import java.util.ArrayList;
import java.util.List;

import model.WordCard;

import app.dialog.RightAnswerDialog;
import app.dialog.TipDialog;
import app.dialog.WrongAnswerDialog;

public class KTCCActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageView;
    private EditText inputContent;
    private List<WordCard> cards;
    /**
     * Position of the shown card in cards, kept within 0 to cards.size() - 1 by wrapping.
     */
    private int index = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ktcc;
    }

    @Override
    public void initViews() {
        super.initViews();
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.iv_tips).setOnClickListener(this);
        findView(R.id.et_send).setOnClickListener(this);
        findView(R.id.tv_last).setOnClickListener(this);
        findView(R.id.tv_next).setOnClickListener(this);
        imageView = findView(R.id.iv_img);
        inputContent = findView(R.id.et_word);
        cards = new ArrayList<>(WordCard.defaults());
        // Starts on the first card; cards must not be empty, since get(0) would throw.
        showCard(0);
        ImmersionBar.with(this).statusBarColor("#47EFB2").statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * The parameter shadows the index field; every caller passes the field's current value.
     */
    private void showCard(int index) {
        inputContent.getText().clear();
        imageView.setImageDrawable(ContextCompat.getDrawable(context, cards.get(index).getImageRes()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            //提示
            case R.id.iv_tips:
                TipDialog tipDialog = new TipDialog(context, cards.get(index).getTip());
                tipDialog.show();
                break;
            //上一张
            case R.id.tv_last:
                index--;
                // Stepping back from the first card wraps to the last, e.g. index 0 becomes
                // cards.size() - 1.
                if (index < 0)
                    index = cards.size() - 1;
                showCard(index);
                break;
            //下一张
            case R.id.tv_next:
                index++;
                if (index > cards.size() - 1)
                    index = 0;
                showCard(index);
                break;
            //发送
            case R.id.et_send:
                // Blank or whitespace-only input is ignored, but the comparison below uses the
                // untrimmed text, so surrounding spaces make the answer not match.
                if (TextUtils.isEmpty(inputContent.getText().toString().trim()))
                    return;
                if (inputContent.getText().toString().equals(cards.get(index).getAnswer())) {
                    // The dialog's listener advances to the next card with the same wrap-around as
                    // the next button.
                    RightAnswerDialog rightAnswerDialog = new RightAnswerDialog(context, cards.get(index), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            index++;
                            if (index > cards.size() - 1)
                                index = 0;
                            showCard(index);
                        }
                    });
                    rightAnswerDialog.show();
                } else {
                    WrongAnswerDialog wrongAnswerDialog = new WrongAnswerDialog(context);
                    wrongAnswerDialog.show();
                }
                break;
        }
    }
}
