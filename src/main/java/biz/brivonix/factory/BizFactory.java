package biz.brivonix.factory;

import com.fenrevel.app.h5Correspond.IBiz;

/**
 * 业务逻辑工厂
 *
 */
public interface BizFactory {
    /**
     * Returns the handler for an action, or null when no case matches.
     */
    IBiz createBiz(String action);
}
