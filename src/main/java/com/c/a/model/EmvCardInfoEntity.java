/*
 * Holds eight strings from an EMV card read: card number, tracks 2 and 3, serials, PIN block,
 * expiry date, and field 55 and field 59 data. Only the constructor sets them, and toString is
 * their only outlet.
 */
package com.c.a.model;

public class EmvCardInfoEntity {
    private String cardNum;
    private String track2;
    private String track3;
    private String serials;
    private String pinBlock;
    private String expiryDate;
    private String field55Data;
    private String field59Data;

    /**
     * All eight parameters are Strings given by position, so swapping two, such as track2 and
     * track3, still compiles; callers must keep this exact order.
     */
    public EmvCardInfoEntity(String cardNum, String track2, String track3, String serials, String pinBlock,
                             String expiryDate, String field55Data, String field59Data) {
        this.cardNum = cardNum;
        this.track2 = track2;
        this.track3 = track3;
        this.serials = serials;
        this.pinBlock = pinBlock;
        this.expiryDate = expiryDate;
        this.field55Data = field55Data;
        this.field59Data = field59Data;
    }

    @Override
    public String toString() {
        return "EmvCardInfoEntity{" +
                "cardNum='" + cardNum + '\'' +
                ", track2='" + track2 + '\'' +
                ", track3='" + track3 + '\'' +
                ", serials='" + serials + '\'' +
                ", pinBlock='" + pinBlock + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", field55Data='" + field55Data + '\'' +
                ", field59Data='" + field59Data + '\'' +
                '}';
    }
}
