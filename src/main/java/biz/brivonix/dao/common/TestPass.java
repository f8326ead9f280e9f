package biz.brivonix.dao.common;

import com.fenrevel.app.h5Correspond.IBean;

/**
 * Read-only bean for a test result. id and isPassed have getters but no setters, so only
 * reflection-based filling such as Gson can set them.
 */
public class TestPass implements IBean {

    public String getId() {
        return id;
    }

    private String id;
    /**
     * Defaults to false when no value is filled in.
     */
    private boolean isPassed;

    public boolean getIsPassed() {
        return isPassed;
    }

    @Override
    public boolean isInitFail() {
        return false;
    }

}
