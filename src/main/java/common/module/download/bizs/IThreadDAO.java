package common.module.download.bizs;

import java.util.List;

/**
 * 更新数据库线程数据
 */
interface IThreadDAO {

    /**
     * Thread records are found by thread ID and grouped under their task's uid.
     */
    void insertThreadInfo(DLThreadInfo threadInfo);

    /**
     * 根据线程ID删除下面的所有相关记录
     * 
     * @param threadId 线程 ID
     */
    void deleteThreadInfo(String threadId);

    /**
     * 根据任务uid删除下面的所有相关线程记录
     * 
     * @param uid 下载任务ID
     */
    void deleteAllThreadInfo(String uid);

    /**
     * 根据线程ID查找某个合适的线程
     * 
     * @param threadId 线程ID
     */
    DLThreadInfo queryThreadInfo(String threadId);

    /**
     * Returns every thread record stored under one task uid.
     */
    List<DLThreadInfo> queryAllThreadInfo(String uid);

    void updateThreadInfo(DLThreadInfo threadInfo);

}
