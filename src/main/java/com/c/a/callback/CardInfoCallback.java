package com.c.a.callback;

import com.c.a.model.TerminalInfoEntity;

/**
 * 监听终端信息/读卡/进度通知回调接口
 */
public interface CardInfoCallback {

	/**
	 * 终端信息通知
	 * @param terminalInfoEntity 硬件信息
	 */
	void onTerminalInfo(TerminalInfoEntity terminalInfoEntity);

	/**
	 * 读卡通知
	 * @param result 解析结果
	 */
	void onCardData(String result);

	/**
	 * 进度通知
	 * @param percent 百分比
	 */
	void onProgress(int percent);
}
