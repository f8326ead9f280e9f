/*
 * Lets a bean report whether initialising its fields failed, through one boolean query.
 */
package biz.brivonix;

public interface IBean {
    /**
     * 是否字段初始化失败
     * @return
     */
    boolean isInitFail();
}
