/*
 * Told via UiHandler.mainHandler when HistoryAsyncLoader refreshes or clears its cached history.
 */
package com.cyvenor.auto.vod.histroy.controller;

/**
 * 本地数据库数据变化监听器
 */
public interface LocalHistoryChangeListener {

    void notifyChange();
}
