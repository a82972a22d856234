/*
 * Callbacks reporting whether leaving the game succeeded, failed or was cancelled.
 */
package com.zalrilin.qile.listener;

/**
 * 退出游戏回调
 */
public interface ExitGameListener {

	void exitSuccess();

	void exitFail();

	void exitCancel();
}
