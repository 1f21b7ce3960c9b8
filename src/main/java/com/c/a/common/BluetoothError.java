/*
 * Enumerates Bluetooth connection failures, and each constant carries a fixed Chinese description
 * that getDesc returns unchanged; for example, CONNECT_TIMEOUT.getDesc() yields the text given in
 * its declaration.
 */
package com.c.a.common;

public enum BluetoothError {
	/**
	 * MAC地址错误
	 */
	MAC_ERROR("MAC地址错误"),
	/**
	 * 未正确初始化,请先调用open函数初始化
	 */
	NOT_INT("未正确初始化,请先调用open函数初始化"),
	/**
	 * 蓝牙错误,请查看本机蓝牙是否可用
	 */
	BLUETOOTH_ERROR("蓝牙错误,请查看本机蓝牙是否可用"),
	/**
	 * 连接断开
	 */
	CONNECT_CLOSE("连接断开"),
	/**
	 * 代码错误
	 */
	CODE_ERROR("代码错误"),
	/**
	 * SOCKET错误
	 */
	SOCKET_ERROR("SOCKET错误"),
	/**
	 * 连接超时
	 */
	CONNECT_TIMEOUT("连接超时");
	private String desc;

	private BluetoothError(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
