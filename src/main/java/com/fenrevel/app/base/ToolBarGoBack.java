/*
 * Click action that BaseActivity's toolbar navigation runs instead of finish().
 */
package com.fenrevel.app.base;

/**
 * Toolbar点击返回
 */
public interface ToolBarGoBack {
    void goBack();
}
