/*
 * Immutable value for one picture-guessing card, holding an image resource and four texts;
 * defaults supplies the built-in set.
 */
package model;

import com.lantetia.game.R;

import java.util.Arrays;
import java.util.List;

/**
 * 看图猜词的卡片：图片、提示、答案、描述、详情
 */
public class WordCard {

    private final int imageRes;
    private final String tip;
    private final String answer;
    private final String desc;
    private final String detail;

    public WordCard(int imageRes, String tip, String answer, String desc, String detail) {
        this.imageRes = imageRes;
        this.tip = tip;
        this.answer = answer;
        this.desc = desc;
        this.detail = detail;
    }

    /**
     * 内置卡片：每张图是一种颜色，答案就是图上的颜色
     */
    public static List<WordCard> defaults() {
        // Returns four cards, one per colour, and each card's answer and description strings are
        // identical. Arrays.asList gives a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException while set still works. A new list is built on every call.
        return Arrays.asList(
                new WordCard(R.mipmap.card_red, "消防车的颜色", "红色", "红色", "红色是火与热情的颜色，也是节日里最常见的颜色。"),
                new WordCard(R.mipmap.card_green, "草地的颜色", "绿色", "绿色", "绿色是植物的颜色，代表生长与安全。"),
                new WordCard(R.mipmap.card_blue, "晴天的天空", "蓝色", "蓝色", "蓝色是天空和大海的颜色。"),
                new WordCard(R.mipmap.card_yellow, "香蕉的颜色", "黄色", "黄色", "黄色明亮醒目，常用在提醒标志上。"));
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTip() {
        return tip;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }
}
