/*
 * Holds card fields as a mutable object: card number, three track strings, expiry date and a flag
 * for composite cards. Callers fill it through setters, read the card number and composite flag
 * back, and print the whole object with toString.
 */
package com.c.a.model;

public class CardInfoEntity {
    /**
     * 卡号
     */
    private String cardNum;
    /**
     * 一磁信息
     */
    private String track1Info;

    /**
     * 二磁信息
     */
    private String track2Info;

    /**
     * 三磁信息
     */
    private String track3Info;
    /**
     * 卡有效期
     */
    private String expiryDate;

    /**
     * 是否复合卡
     */
    private boolean isComposite = false;

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setTrack1Info(String track1Info) {
        this.track1Info = track1Info;
    }

    public void setTrack2Info(String track2Info) {
        this.track2Info = track2Info;
    }

    public void setTrack3Info(String track3Info) {
        this.track3Info = track3Info;
    }

    public void setExpiryDate(String expiryDate) {this.expiryDate = expiryDate;}

    /**
     * Quotes every field, the boolean included, so a new instance prints cardNum='null' and ends
     * with isComposite='false'.
     */
    @Override
    public String toString() {
        return "CardInfoEntity{" +
                "cardNum='" + cardNum + '\'' +
                ", track1Info='" + track1Info + '\'' +
                ", track2Info='" + track2Info + '\'' +
                ", track3Info='" + track3Info + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", isComposite='" + isComposite + '\'' +
                '}';
    }

    public boolean isComposite() {
        return isComposite;
    }

    /**
     * Sets the flag that isComposite returns and toString prints; until this is called the flag
     * stays false.
     */
    public void setComposite(boolean composite) {
        isComposite = composite;
    }
}
