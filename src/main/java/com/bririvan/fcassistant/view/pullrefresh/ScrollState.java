package com.bririvan.fcassistant.view.pullrefresh;

/**
 * Where a list's scroll stopped, or which way it went.
 */
public enum ScrollState {
    TOP,
    BOTTOM,
    UP,
    DOWN
}
