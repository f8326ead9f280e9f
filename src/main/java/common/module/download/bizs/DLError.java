/*
 * Non-instantiable holder of int error codes for download failures, such as no network, file
 * creation, invalid or repeated URL, and connection failures.
 */
package common.module.download.bizs;

final public class DLError
{

    private DLError(){}
    
    public static final int ERROR_NOT_NETWORK = 0;
    public static final int ERROR_CREATE_FILE = 1;
    public static final int ERROR_INVALID_URL = 2;
    public static final int ERROR_REPEAT_URL = 101; // 重复的下载地址
    public static final int ERROR_CANNOT_GET_URL = 137; // 尝试获取下载地址失败
    public static final int ERROR_OPEN_CONNECT = 138; // 尝试打开链接失败
    public static final int ERROR_UNHANDLED_REDIRECT = 333; // 被重定向到未经处理代码
}
