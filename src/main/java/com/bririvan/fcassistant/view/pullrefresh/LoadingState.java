package com.bririvan.fcassistant.view.pullrefresh;

/**
 * A footer that shows whether more rows can be loaded.
 */
public interface LoadingState {
    void hasMore();

    void loading();

    void noMore();
}
