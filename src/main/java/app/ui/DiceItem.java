package app.ui;

import android.widget.ImageView;

/**
 * 骰子对象封装
 * 1.image 骰子的ImageView
 * 2.column 骰子的位置列
 * 3.row 骰子的位置行
 */
public class DiceItem {
    /**
     * Public fields and setters both allow changes; column and row hold the die's grid position
     * and are never checked against the grid size here.
     */
    public ImageView image;
    public int column,row;

    public DiceItem(ImageView image, int column, int row) {
        this.image = image;
        this.column = column;
        this.row = row;
    }

    public ImageView getImage() {
        return image;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColumn(int column) {
        this.column = column;
    }
}
