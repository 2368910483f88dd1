/*
 * Runs a dice-rolling screen. A start tap checks a free-play limit, makes the chosen number of
 * dice with random faces, drops each at a random spot that does not overlap the others with a
 * spin-and-slide animation, and stores a copy of the round in a record list. The dice list is
 * shared by three steps: placement checks overlaps against it, the end of a spin sums it into the
 * shown total, and the history takes a snapshot of it. The start button is disabled during a roll
 * and enabled again when the first spin ends, which also counts and saves the play.
 */
package com.lantetia.game.v2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantetia.game.R;
import com.lantetia.game.VipModel;
import com.lantetia.game.adapter.TouziRecordAdapter;
import com.lantetia.game.tt.MyApplication;
import com.lantetia.game.tt.SetActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import util.DensityUtil;
import util.PrefKeys;
import util.PrefsHelper;

import app.ui.DiceItem;

public class TouziFragment extends Fragment implements View.OnClickListener {
    private TextView resultText;
    private FrameLayout diceContainer;
    /**
     * Container size in pixels. It is read once after layout and stays zero until then.
     */
    private int areaWidth, areaHeight;
    /**
     * Die size in pixels, 50dp each way, set in the same post as the container size.
     */
    private int diceWidth, diceHeight;
    private TextView roundText;
    private RecyclerView recordList;
    private TouziRecordAdapter recordAdapter;
    private final int diceCount = 2;
    /**
     * Dice of the current roll. It is cleared before each roll and on a dice-count change, and it
     * is summed when a spin ends.
     */
    private List<DiceItem> dice = new ArrayList<>();

    /**
     * One copied list per roll, so that clearing the dice list for the next roll leaves earlier
     * rounds intact.
     */
    private List<List<DiceItem>> diceHistory = new ArrayList<>();
    private ImageView startButton;
    /**
     * Completed rolls, loaded from and saved to preferences under the play-count key, and compared
     * with 15 on start.
     */
    private int playCount = 0;
    /**
     * Dice per roll, kept within 1–5 by the arrow taps.
     */
    private int diceNum = 1;
    /**
     * Rounds kept before the record list is cleared, kept within 2–10 by the record arrows.
     */
    private int recordNum = 2;
    private TextView recordCountText;
    private ImageView recordButton;
    private FrameLayout recordPanel;
    private TextView historyText;
    private TextView restartView;


    /**
     * Spins a die once over 600 ms while it slides from translation 0 to (x, y) over 500 ms, then
     * registers it in the dice list.
     */
    public void rollDiceTo(DiceItem diceItem, int x, int y) {
        // addView throws if the view already has a parent, so the view is detached first in case
        // the same die is rolled again.
        diceContainer.removeView(diceItem.getImage());
        ObjectAnimator rotation = ObjectAnimator.ofFloat(diceItem.getImage(), "rotation", 0f, 360f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(diceItem.getImage(), "translationX", 0, x);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(diceItem.getImage(), "translationY", 0, y);
        rotation.setDuration(600);
        translationX.setDuration(500);
        translationY.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, translationX, translationY);
        set.start();
        diceItem.getImage().setX(x);
        diceItem.getImage().setY(y);
        diceContainer.addView(diceItem.getImage());
        // The listener is added after start, but the end callback still arrives because the spin
        // finishes later on the UI thread.
        rotation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Every die's spin ends, but only the first end finds the button disabled. With 3
                // dice, the first end sums all 3 and counts the play, and the other two skip. The
                // sum is complete because all dice are placed synchronously in the click before
                // any spin can end.
                if (startButton.isEnabled()) {

                } else {
                    int sum = 0;
                    for (DiceItem item : dice) {
                        sum += item.getPoint();
                    }
                    resultText.setText("点数：" + sum);
                    playCount++;
                    PrefsHelper.putInt(getContext(), PrefKeys.getPlayCountKey(), playCount);

                }

                startButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        // Keeps the die from appearing twice, since it may be re-added after placeDice removed it.
        if (!dice.contains(diceItem)) {
            dice.add(diceItem);
        }

    }


    /**
     * Tries up to 100 random spots and rolls the die to the first one whose die-sized rectangle
     * meets no placed die. If all 100 collide, the die is neither shown nor added to the dice
     * list, so it is left out of the sum and the history.
     */
    public void placeDice(DiceItem diceItem) {
        if (diceItem == null) {
            return;
        }
        // Removing the die first stops it from colliding with its own old position.
        dice.remove(diceItem);
        int maxAttempts = 100;

        for (int i = 0; i < maxAttempts; i++) {
            int[] position = randomPosition(diceWidth, diceHeight);
            boolean collision = false;
            if (dice.size() != 0) {
                for (DiceItem placed : dice) {
                    // Placed dice are tested at their current X/Y, which rollDiceTo has already
                    // set to their target.
                    Rect r1 = new Rect((int) placed.getImage().getX(), (int) placed.getImage().getY(), (int) placed.getImage().getX() + diceWidth, (int) placed.getImage().getY() + diceHeight);
                    Rect r2 = new Rect(position[0], position[1], position[0] + diceWidth, position[1] + diceHeight);
                    if (Rect.intersects(r1, r2)) {
                        collision = true;
                        break;
                    }
                }

                if (!collision) {
                    rollDiceTo(diceItem, position[0], position[1]);
                    break;
                }
            } else {
                rollDiceTo(diceItem, position[0], position[1]);
                break;
            }

        }
    }

    /**
     * Picks a top-left corner that keeps the die inside the container. For example, with a
     * 1080-pixel width and a 150-pixel die, x falls in 0–929, so the right edge reaches at most
     * 1079. nextInt needs a positive bound, so the container must be measured and larger than a
     * die.
     */
    private int[] randomPosition(int w, int h) {
        int[] pos = {0, 0};
        pos[0] = new Random().nextInt(areaWidth - h);
        pos[1] = new Random().nextInt(areaHeight - w);
        return pos;
    }


    /**
     * Returns null before the view exists or after it is gone. The result type is inferred from
     * the caller's variable.
     */
    public <T extends View> T findView(int id) {
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }


    /**
     * Builds an unattached die image sized to the die dimensions, with a value of 1–6 and one of
     * two image sets chosen at random.
     */
    private DiceItem createDice() {

        ImageView diceView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                diceWidth,
                diceHeight
        );
        diceView.setLayoutParams(params);
        int rollVal = new Random().nextInt(6) + 1;

        // 0 picks the plain images and 1 the underscore-suffixed ones. This choice is passed into
        // the DiceItem along with the value.
        int rollAnim = new Random().nextInt(2);
        if (rollAnim == 0) {
            if (rollVal == 1) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi1));
            } else if (rollVal == 2) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi2));

            } else if (rollVal == 3) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi3));

            } else if (rollVal == 4) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi4));


            } else if (rollVal == 5) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi5));


            } else if (rollVal == 6) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi6));

            }

        } else {
            if (rollVal == 1) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi1_));
            } else if (rollVal == 2) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi2_));

            } else if (rollVal == 3) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi3_));

            } else if (rollVal == 4) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi4_));


            } else if (rollVal == 5) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi5_));


            } else if (rollVal == 6) {
                diceView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.ic_touzi6_));

            }

        }


        return new DiceItem(diceView, rollAnim, rollVal);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_touzi, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the saved count early; initViews reads it again when the view is built.
        playCount = PrefsHelper.getInt(getContext(), PrefKeys.getPlayCountKey(), 0);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    public void initViews() {
        //获取游戏次数
        playCount = PrefsHelper.getInt(getContext(), PrefKeys.getPlayCountKey(), 0);
        resultText = findView(R.id.tv_result);
        diceContainer = findView(R.id.rl_random);
        roundText = findView(R.id.tv_num);
        // The several-dice entry (type 2) starts with diceCount dice; the single entry with one.
        if (requireActivity().getIntent().getIntExtra("type", 0) == 2) {
            // Any other type value keeps the single-die default of 1.
            diceNum = diceCount;
        }
        roundText.setText(diceNum + "");
        recordList = findView(R.id.rlv_content);
        recordList.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new TouziRecordAdapter(R.layout.item_touzi_layout);
        recordList.setAdapter(recordAdapter);
        findView(R.id.iv_left).setOnClickListener(this);
        findView(R.id.iv_right).setOnClickListener(this);
        findView(R.id.iv_left_record).setOnClickListener(this);
        findView(R.id.iv_right_record).setOnClickListener(this);
        findView(R.id.iv_back2).setOnClickListener(this);
        recordCountText = findView(R.id.tv_num_record);
        recordButton = findView(R.id.iv_record);
        recordButton.setOnClickListener(this);
        recordPanel = findView(R.id.ll_record);
        historyText = findView(R.id.tv_cyrs);
        restartView = findView(R.id.tv_restart);
        restartView.setOnClickListener(this);
        // Both views are made visible here, but the restart link is hidden again at the end of
        // setup, so it shows only after a roll.
        restartView.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        findView(R.id.iv_sz).setOnClickListener(this);

        // The start button gets its listener 300 ms after setup, so taps in that window do
        // nothing. A view destroyed in that window gets none.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                startButton = findView(R.id.iv_start);
                startButton.setOnClickListener(TouziFragment.this);
            }
        }, 300);
        // Runs after the container is laid out, so its real size can be read here; before that
        // both values are zero.
        diceContainer.post(new Runnable() {
            @Override
            public void run() {
                areaWidth = diceContainer.getWidth();
                areaHeight = diceContainer.getHeight();
                diceWidth = DensityUtil.dpToPx(getContext(), 50.0F);
                diceHeight = DensityUtil.dpToPx(getContext(), 50.0F);
            }
        });
        restartView.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        // All taps on the screen's controls arrive here through the listeners set in initViews.
        switch (v.getId()) {
            case R.id.iv_back2:
                recordPanel.setVisibility(View.GONE);
                recordButton.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_sz:
                startActivity(new Intent().setClass(requireContext(), SetActivity.class));
                break;
            case R.id.tv_restart:

                // Restart clears the shown result, dice images, stored rounds and the adapter's
                // records, and resets the history count to 0.
                resultText.setText("点数：--");
                diceContainer.removeAllViews();
                diceHistory.clear();
                recordAdapter.getRecords().clear();
                recordAdapter.notifyDataSetChanged();
                historyText.setText("当前历史：" + 0);
                restartView.setVisibility(View.INVISIBLE);
                break;

            case R.id.iv_record:
                recordButton.setVisibility(View.GONE);
                recordPanel.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_left_record:
                // Changing the kept-round limit discards all stored rounds, so the history never
                // holds more than the new limit allows from earlier settings.
                if (recordNum > 2) {
                    recordNum -= 1;
                }
                recordCountText.setText("" + recordNum);
                diceHistory.clear();
                recordAdapter.getRecords().clear();
                recordAdapter.notifyDataSetChanged();
                historyText.setText("当前历史：" + 0);
                break;
            case R.id.iv_right_record:
                if (recordNum < 10) {
                    recordNum += 1;
                }
                recordCountText.setText("" + recordNum);
                diceHistory.clear();
                recordAdapter.getRecords().clear();
                recordAdapter.notifyDataSetChanged();
                historyText.setText("当前历史：" + 0);
                break;
            // Changing the dice count removes the current dice first, so the container only shows
            // rolls made with the current count.
            case R.id.iv_left:
                diceContainer.removeAllViews();
                dice.clear();
                restartView.setVisibility(View.INVISIBLE);

                if (diceNum > 1) {
                    diceNum -= 1;
                }
                roundText.setText(diceNum + "");

                break;
            case R.id.iv_right:
                diceContainer.removeAllViews();
                dice.clear();
                restartView.setVisibility(View.INVISIBLE);

                if (diceNum < 5) {
                    diceNum += 1;
                }
                roundText.setText(diceNum + "");
                break;

            case R.id.iv_start:
                // Without the flag, the 16th start, when playCount is 15, opens the pay dialog and
                // no roll happens. playCount only grows when a spin ends, so only finished rolls
                // count.
                if (!MyApplication.isGood) {
                    if (playCount >= 15) {
                        VipModel.showPayDialog(getActivity(), 1);
                        return;
                    }
                }


                // With recordNum 2, the first two rounds are simply added. On the third, the
                // adapter already holds 2 records, so its records are cleared before the new round
                // is rolled.
                if (recordAdapter.getRecords().size() < recordNum) {
                    // Disabling the button blocks another roll until the first spin of this one
                    // ends.
                    startButton.setEnabled(false);
                    diceContainer.removeAllViews();
                    dice.clear();
                    for (int i = 0; i < diceNum; i++) {
                        placeDice(createDice());
                    }
                    // A copy is stored because the dice list is cleared at the next roll.
                    diceHistory.add(new ArrayList<>(dice));
                    recordAdapter.setRecords(diceHistory);

                } else {
                    recordAdapter.getRecords().clear();
                    startButton.setEnabled(false);
                    diceContainer.removeAllViews();
                    dice.clear();
                    for (int i = 0; i < diceNum; i++) {
                        placeDice(createDice());
                    }
                    diceHistory.add(new ArrayList<>(dice));
                    recordAdapter.setRecords(diceHistory);
                }
                historyText.setText("当前历史：" + recordAdapter.getRecords().size());
                restartView.setVisibility(View.VISIBLE);

                break;
        }
    }
}
