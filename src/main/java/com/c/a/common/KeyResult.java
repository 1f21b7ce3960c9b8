/*
 * Lists outcomes of key operations, SUCCESS plus five failure kinds, and each constant holds a
 * Chinese description set by its constructor.
 */
package com.c.a.common;

public enum KeyResult {

	/**
	 * 成功
	 */
	SUCCESS("成功"),
	/**
	 * 算法不支持
	 */
	ALGORITHM_NOT_SUPPORT("算法不支持"),
	/**
	 * Key不存在
	 */
	KEY_NOT_EXIST("Key不存在"),
	/**
	 * 参数错误
	 */
	PARAMETER_ERROR("参数错误"),
	/**
	 * 其它错误
	 */
	OTHER_ERROR("其它错误"),
	/**
	 * 后台秘钥不匹配
	 */
	PAIL_ERROR("后台秘钥不匹配");
	private String desc;

	private KeyResult(String desc) {
		this.desc = desc;
	}
}
