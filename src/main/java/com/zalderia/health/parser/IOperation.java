package com.zalderia.health.parser;

/**
 * The steps of DataParser's batch sync that the caller carries out by sending the band a
 * command: request a history type, delete what was received, and so on.
 */
public interface IOperation {
    /** All chunks of the current history type have arrived. */
    void onDoReceiveAllComplete();

    void onDoSynchronizedHistorySport();

    void onDoSynchronizedHistorySleep();

    void onDoSynchronizedHistoryHeartRate();

    void onDoSynchronizedHistoryBloodPressure();

    void onDeleteSport();

    void onDeleteSleep();

    void onDeleteHeartRate();

    void onDeleteBloodPressure();
}
