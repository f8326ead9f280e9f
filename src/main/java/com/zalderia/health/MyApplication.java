package com.zalderia.health;

/**
 * Shared state of the wristband parsers: the batch-sync flags that DataParser reads and sets, and
 * the filter that turns raw ECG samples into plotted values. It needs no Context, so it is a plain
 * singleton, not an android.app.Application (the app's Application is XBApplication).
 */
public class MyApplication {
    /** A batch sync (sport, sleep, heart rate, blood pressure in turn) is running. */
    public static boolean isSyncing;
    /** The next sync step is skipped once, then the flag clears. */
    public static boolean isRefreshSyncing;
    /** The band is still being set up; no batch sync may start. */
    public static boolean isInitSyncing;

    private static final MyApplication mInstance = new MyApplication();

    private int baseline;
    private boolean hasBaseline;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Removes the slow baseline drift from one raw ECG sample: returns the sample less a running
     * average of the samples so far (the first sample sets the average).
     */
    public int makeHeartVal(int raw) {
        if (!hasBaseline) {
            baseline = raw;
            hasBaseline = true;
        }
        baseline += (raw - baseline) / 16;
        return raw - baseline;
    }
}
