package com.rendalia.camera.beans.store;

/**
 * Declaration order fixes ordinal(), so add new states at the end.
 */
public enum DownLoadStatus {
    /**
     * 没有开始
     */
    NO_START,
    /**
     * 下载中
     */
    STARTING,
    /**
     * 暂停下载
     */
    PAUSE,
    /**
     * 下载完成
     */
    FINISH,
    /**
     * 下载失败
     */
    FAILED
}
