/*
 * Declares one no-argument callback, goBack, for implementers to handle.
 */
package common.module.base;

public interface ToolBarGoBack {
    /**
     * 返回
     */
    void goBack();

}
