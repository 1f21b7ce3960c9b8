/*
 * Groups crypto-related enums under one interface. EncryptionAlgorithm maps algorithms to numeric
 * codes, CryptoError lists failure kinds with descriptions, and CryptoMode picks encrypt or
 * decrypt. As nested interface members they are implicitly public and static, so callers write
 * CommonTypes.CryptoMode.ENCRYPT.
 */
package com.c.a.common;

public interface CommonTypes {
    public static enum EncryptionAlgorithm {
        /**
         * 0x00 standerUnionpayAlgorith 0x01
         * fullTrackEncryption 0x02 fixedKeyEncryption 0x03 MAC9606
         */
        STANDER_UNIONPAY_ALGORITH(0x00),
        FULL_TRACK_ENCRYPTION(0x01),
        FIXED_KEY_ENCRYPTION(0x02),
        MAC9606(0x03);

        /**
         * Codes run from 0x00 to 0x03 in declaration order, so FULL_TRACK_ENCRYPTION.getCode()
         * returns 1 and MAC9606.getCode() returns 3.
         */
        private int code;

        private EncryptionAlgorithm(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static enum CryptoError {
        /**
         * 参数错误
         */
        PARAMETER_ERROR("参数错误"),
        /**
         * 算法不支持
         */
        ALGORITHM_NOTSUPPORT("算法不支持"),
        /**
         * 密钥不存在
         */
        KEY_NOT_EXIST("密钥不存在"),
        /**
         * 数据长度错误
         */
        DATA_LENGTH_ERROR("数据长度错误"),
        /**
         * 其它错误
         */
        OTHER_ERROR("其它错误");
        private String desc;

        private CryptoError(String desc) {
            this.desc = desc;
        }
    }

    public static enum CryptoMode {
        /**
         * 加密
         */
        ENCRYPT,
        /**
         * 解密
         */
        DECRYPT
    }
}
