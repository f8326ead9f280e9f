/*
 * Package-private callbacks for one download thread's progress, finish and stop.
 */
package common.module.download.bizs;

interface IDLThreadListener {
    void onProgress(int progress);

    void onFinish(DLThreadInfo threadInfo);

    void onStop(DLThreadInfo threadInfo);
}
