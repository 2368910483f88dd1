/*
 * A mutable holder that pairs an ImageView with two int values, imgYs and imgType. Each can be
 * read and replaced through its getter and setter, and no value is checked.
 */
package com.lantetia.game.v2;

import android.widget.ImageView;

public class Touzi {

    private ImageView imageView;
    private int imgYs;
    private int imgType;

    /**
     * Stores the three arguments exactly as given, with no null check on imageView.
     */
    public Touzi(ImageView imageView, int imgYs, int imgType) {
        this.imageView = imageView;
        this.imgYs = imgYs;
        this.imgType = imgType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getImgYs() {
        return imgYs;
    }

    public void setImgYs(int imgYs) {
        this.imgYs = imgYs;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
