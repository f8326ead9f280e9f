package biz.brivonix;

/**
* @desc Biz返回调用接口
*/
public interface IBizCallBack {
    /**
     * 业务处理成功的回调
     */
    void handleSuccess();
    /**
     * 业务处理失败的回调
     * @param msg
     */
    void handleFail(String msg);
}
