package common.module.download.bizs;

/**
 * 下载任务数据库操作接口
 */
interface ITaskDAO {

    /**
     * Adds a new task record; query, update and delete find it by uid.
     */
    void insertTaskInfo(DLInfo info);

    /**
     * 根据下载ID删除下面的所有相关记录
     * 
     * @param uid 下载ID
     */
    void deleteTaskInfo(String uid);

    /**
     * 根据下载uid查找下载
     * 
     * @param uid 下载ID
     */
    DLInfo queryTaskInfo(String uid);

    /**
     * 更新下载
     * 
     * @param info
     */
    void updateTaskInfo(DLInfo info);
}
