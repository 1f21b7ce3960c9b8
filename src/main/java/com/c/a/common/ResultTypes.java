/*
 * Collects result and parameter enums for connections, PIN input, card reading, EMV decisions,
 * power-on and parameter operations under one interface, so each is reached as ResultTypes.X. Many
 * constants carry a Chinese description set by the constructor. TradeType, CardType and ReadFlow
 * instead carry numeric codes returned by a getter, CardMediaType stores a numeric type, and
 * SimpleResult carries nothing.
 */
package com.c.a.common;

public interface ResultTypes {
    /**
     * Going by the descriptions, SPP marks classic Bluetooth, BLE marks Bluetooth 4.0, and OTHER
     * covers any remaining link.
     */
    public static enum ConnectionType {
        /**
         * 传统通道
         */
        SPP("传统蓝牙"),
        /**
         * 4.0通道
         */
        BLE("4.0蓝牙"),
        /**
         * 其它
         */
        OTHER("其它");
        private String desc;

        private ConnectionType(String desc) {
            this.desc = desc;
        }
    }

    /**
     * INPUT_TIMEOUTING is described as processing, not as timed out, so it marks input that is
     * still being handled despite its name.
     */
    public static enum PinInputError {
        /**
         * 取消输入
         */
        CANCEL_INPUT("取消输入"),
        /**
         * 等待超时
         */
        INPUT_TIMEOUT("等待超时"),
        /**
         * 处理中
         */
        INPUT_TIMEOUTING("处理中"),
        /**
         * 密钥不存在
         */
        PINKEY_NOT_EXIST("密钥不存在"),
        /**
         * 直接确认键
         */
        ENTER_BYPASS("直接确认键"),
        /**
         * 其它错误
         */
        OTHER_ERROR("其它错误");

        private String desc;

        private PinInputError(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 读取卡片：错误原因
     */
    public enum ReadCardError {
        /**
         * 取消读卡
         */
        CANCEL_READ_CARD("取消读卡"),
        /**
         * 读卡超时
         */
        READ_CARD_TIMEOUT("读卡超时"),
        /**
         * 读卡失败
         */
        READ_CARD_ERROR("读卡失败"),
        /**
         * 其它错误
         */
        OTHER_ERROR("其它错误"),
        /**
         * 未初始化
         */
        NOT_INIT("未初始化"),
        /**
         * 请勿重复寻卡
         */
        BAD_STATE("请勿重复寻卡"),
        /**
         * 已寻卡
         */
        HAS_SEAR("已寻卡"),
        /**
         * 取消寻卡
         */
        CANCEL_SEAR("取消寻卡");

        private String desc;

        /**
         * Enum constructors are implicitly private, so this constructor behaves like the
         * explicitly private ones elsewhere in this interface.
         */
        ReadCardError(String desc) {
            this.desc = desc;
        }

    }

    /**
     * 读卡片结果的交易类型
     */
    public enum TradeType {
        /**
         * 消费
         */
        CONSUME(0x00),
        /**
         * 余额查询
         */
        BALANCES(0x01),
        /**
         * 非接消费
         */
        EC_CONSUME(0x02),
        /**
         * 非接余额查询
         */

        EC_BALANCES(0x03);

        private int type;

        TradeType(int type) {
            this.type = type;
        }

        /**
         * Returns the code from the constant's declaration, 0x00 to 0x03 in order; for example,
         * EC_CONSUME, the contactless consume, gives 2.
         */
        public int getType() {
            return type;
        }
    }

    /**
     * 读卡片结果的卡类型
     */
    public enum CardType {
        /**
         * --0x00 mSR 0x01 iC 0x02 rFID 0x03 composite
         */
        MSR(0x00), IC(0x01), RFID(0x02), COMPOSITE(0x03);
        private int type;

        private CardType(int type) {
            this.type = type;
        }

        /**
         * Returns MSR 0, IC 1, RFID 2 or COMPOSITE 3, exactly as declared.
         */
        public int getType() {
            return type;
        }
    }

    /**
     * 交易结果
     */
    public static enum DecisionCode {
        /**
         * 交易拒绝
         */
        DECLINE("交易拒绝 "),
        /**
         * 交易中止
         */
        SUSPEND("交易中止"),
        /**
         * 交易取消
         */
        CANCEL("交易取消");

        /**
         * DECLINE's description keeps a trailing space, so exact string comparisons against it
         * must include that space.
         */
        private String desc;

        private DecisionCode(String desc) {
            this.desc = desc;
        }

    }

    /**
     * 表请求交易流程控制
     */
    enum ReadFlow {
        /**
         * --0x00 完整流程 0x01 简易流程
         **/
        FLOW_ALL(0), FLOW_SIMPLE(1);
        private int code;

        private ReadFlow(int code) {
            this.code = code;
        }

        /**
         * Returns 0 for FLOW_ALL, the full read flow, and 1 for FLOW_SIMPLE, the simplified flow.
         */
        public int getCode() {
            return code;
        }
    }

    /**
     * 搜索到了卡的类型
     */
    public static enum CardMediaType {
        /**
         * 磁条卡
         */

        MSR(0, "MSR"),
        /**
         * ic卡
         */
        IC(1, "IC"),
        /**
         * rfid卡
         */
        RFID(2, "RFID"),
        /**
         * 复合卡
         */
        COMPOSITE(3, "复合卡");

        /**
         * Numeric type from the declaration, 0 to 3, using the same numbering as CardType.
         */
        private int type;

        private CardMediaType(int type, String desc) {
            this.type = type;
        }
    }

    /**
     * 参数操作结果
     */
    public static enum ParamResult {
        /**
         * 操作成功
         */
        SUCCESS("操作成功"),
        /**
         * 参数错误
         */
        PARAMETER_ERROR("参数错误"),
        /**
         * 其它错误
         */
        OTHER_ERROR("其它错误");

        private String desc;

        private ParamResult(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 操作结果
     */
    public enum SimpleResult {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 失败
         */
        FAIL,
    }

    /**
     * 上电结果
     */
    public static enum PowerOnResult {
        /**
         * 成功
         */
        SUCCESS("上电成功"),
        /**
         * 失败
         */
        FAIL("上电失败");

        private String desc;

        private PowerOnResult(String desc) {
            this.desc = desc;
        }
    }

    /**
     * 操作结果
     */
    public static enum OperationResult {
        /**
         * 成功
         */
        SUCCESS("成功"),
        /**
         * 参数错误
         */
        ERROR_ARGUMENT("参数错误"),
        /**
         * 其他错误
         */
        ERROR_OTHER("其它错误");

        private String desc;

        private OperationResult(String desc) {
            this.desc = desc;
        }
    }
}
