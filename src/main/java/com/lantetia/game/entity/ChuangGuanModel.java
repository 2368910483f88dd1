/*
 * Holds the state of one level of a level-based mini game as plain int codes, with getters and
 * setters that accept any int without checks. Fields start at type 0, isDeath 0, luckyNo -1, and
 * isShow and check 0. Each constructor sets type and isDeath, optionally more, and leaves the rest
 * at those defaults.
 */
package com.lantetia.game.entity;

/**
 * 小游戏关卡使用
 */
public class ChuangGuanModel {
    /*
     * 用于判断该关卡是否被锁定,及锁定状态
     * 1表示准备的第一关
     * 2,第二个准备关表示死亡的关卡
     * 3,第三个准备关表示幸运关
     * */
    private int type = 0;


    /*
     * 默认没死亡
     * 1表示死亡行为
     * */
    private int isDeath = 0;


    /*
     * 默认都是没幸运的关卡
     * -1表示非幸运关卡,否则表示是幸运关卡,且该值为幸运关请添加后的总关卡
     * */
    private int luckyNo = -1;


    /*
     * 默认都是没幸运的关卡
     * 0表示非幸运关卡,1表示是幸运关卡,显示之前为幸运图片,显示之后设为0
     * */
    private int isShow = 0;

    /*
     * 选中
     * 0表示未被选中
     * 1表示当前被选中
     * */
    private int check = 0;


    /**
     * luckyNo stays -1, so the level counts as not lucky.
     */
    public ChuangGuanModel(int type, int isDeath) {
        this.type = type;
        this.isDeath = isDeath;
    }

    /**
     * isShow stays 0, so a lucky level built here shows no lucky image until setIsShow(1).
     */
    public ChuangGuanModel(int type, int isDeath, int luckyNo) {
        this.type = type;
        this.isDeath = isDeath;
        this.luckyNo = luckyNo;
    }

    /**
     * For an ordinary level, pass luckyNo -1 and isShow 0.
     */
    public ChuangGuanModel(int type, int isDeath, int luckyNo, int isShow, int check) {
        this.type = type;
        this.isDeath = isDeath;
        this.luckyNo = luckyNo;
        this.isShow = isShow;
        this.check = check;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getLuckyNo() {
        return luckyNo;
    }

    public void setLuckyNo(int luckyNo) {
        this.luckyNo = luckyNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsDeath() {
        return isDeath;
    }

    public void setIsDeath(int isDeath) {
        this.isDeath = isDeath;
    }
}
