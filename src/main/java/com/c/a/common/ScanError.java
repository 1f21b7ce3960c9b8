/*
 * Enumerates Bluetooth scan failures, and each constant pairs with a Chinese description that
 * getDesc returns; for example, ALREADY_STARTED stands for a scan that is already running.
 */
package com.c.a.common;

public enum ScanError {
	/**
	 * 未正确初始化,请先调用open函数初始化
	 */
	NOT_INIT("未正确初始化,请先调用open函数初始化"),
	/**
	 * 蓝牙错误,请查看本机蓝牙是否可用
	 */
	BLUETOOTH_ERROR("蓝牙错误,请查看本机蓝牙是否可用"),
	/**
	 * 正在扫描
	 */
	ALREADY_STARTED("正在扫描"),
	/**
	 * 蓝牙内部错误
	 */
	INTERNAL_ERROR("蓝牙内部错误"),
	/**
	 * 类型不支持
	 */
	UNSUPPORT("类型不支持"),
	/**
	 * 蓝牙扫描超时
	 */
	SCAN_TIMEOUT("扫描超时");
	private String desc;

	private ScanError(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
