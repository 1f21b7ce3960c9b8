/*
 * Holds one transaction request: card type, amount, read flow, trade type, an enabled flag, key
 * index and serial number, each read through its own getter. Unassigned reference fields read as
 * null, keyIndex as 0 and enabled as false.
 */
package com.c.a.model;

import com.c.a.common.ResultTypes.CardType;
import com.c.a.common.ResultTypes.ReadFlow;
import com.c.a.common.ResultTypes.TradeType;

/**
 * 交易信息
 */
public class TransactionInfo {
    /**
     * 卡类型
     */
    private CardType cardType;
    /**
     * 交易金额
     */
    private String amount;
    /**
     * 读卡流程控制
     */
    private ReadFlow readFlow;
    /**
     * 交易类型
     */
    private TradeType transactionType;
    private boolean enabled;
    /**
     * 密钥索引
     */
    private int keyIndex;
    /**
     * 流水号
     */
    private String senNO;

    public CardType getCardType() {
        return cardType;
    }

    /**
     * The amount is kept as a String, so its format, including any decimal point, is left to the
     * code that fills and reads it.
     */
    public String getAmount() {
        return amount;
    }

    public ReadFlow getReadFlow() {
        return readFlow;
    }

    public TradeType getTransactionType() {
        return transactionType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getSenNO() {
        return senNO;
    }

    public int getKeyIndex() {
        return keyIndex;
    }
}
