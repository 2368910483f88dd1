package app.ui;

import android.widget.ImageView;

/**
 * 骰子对象封装
 * 1.image 骰子的ImageView
 * 2.state 骰子的图片组，0为普通图片
 * 3.point 骰子的点数
 */
public class DiceItem {
    /**
     * Public fields and setters both allow changes; state and point are never checked against the
     * image sets or faces here.
     */
    public ImageView image;
    public int state,point;

    public DiceItem(ImageView image, int state, int point) {
        this.image = image;
        this.state = state;
        this.point = point;
    }

    public ImageView getImage() {
        return image;
    }

    public int getPoint() {
        return point;
    }

    public int getState() {
        return state;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setState(int state) {
        this.state = state;
    }
}
