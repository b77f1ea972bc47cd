/*
 * Notified by FloatViewBar after a menu tap, with 1 or 0.
 */
package com.cy.belnedor.sdk.interfaces;

/**
 * 悬浮菜单条的回调, ismanage 为 1 表示打开了小号管理
 */
public interface ActionBarlistener {
    void changeBar(int ismanage);
}
