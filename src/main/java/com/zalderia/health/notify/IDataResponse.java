package com.zalderia.health.notify;

import com.zalderia.health.bean.BloodInfo;
import com.zalderia.health.bean.HeartInfo;
import com.zalderia.health.bean.SleepInfo;
import com.zalderia.health.bean.SportInfo;

import java.util.List;

/**
 * The data the band sends: stored records, sync summaries, real-time values and device info.
 */
public interface IDataResponse {
    void onTodaySport(SportInfo sportInfo);

    void onHistorySport(SportInfo sportInfo);

    void onTodaySleep(SleepInfo sleepInfo);

    void onHistorySleep(SleepInfo sleepInfo);

    void onTodayHeartRate(HeartInfo heartInfo);

    void onHistoryHeartRate(HeartInfo heartInfo);

    void onTodayBloodPressure(BloodInfo bloodInfo);

    void onHistoryBloodPressure(BloodInfo bloodInfo);

    /** Summaries of a stored-data type: the first value, then the two 32-bit values after it. */
    void onSynchronizedTodaySport(int total, int ready, int sync);

    void onSynchronizedHistorySport(int total, int ready, int sync);

    void onSynchronizedTodaySleep(int total, int ready, int sync);

    void onSynchronizedHistorySleep(int total, int ready, int sync);

    void onSynchronizedTodayHeartRate(int total, int ready, int sync);

    void onSynchronizedHistoryHeartRate(int total, int ready, int sync);

    void onSynchronizedTodayBloodPressure(int total, int ready, int sync);

    void onSynchronizedHistoryBloodPressure(int total, int ready, int sync);

    void onRealTimeSportData(int first, int second, int third);

    void onRealTimeHeartRate(int heartRate);

    void onRealTimeOxygen(int oxygen);

    void onRealTimeBloodPressure(int sbp, int dbp, int heartRate);

    /** The raw photoelectric (PPG) packet, header included. */
    void onOptoelectronic(byte[] data);

    /** The raw electrocardiogram packet, header included. */
    void onElectrocardiogram(byte[] data);

    /** alarms holds 5 bytes per alarm, or is null when the band has none. */
    void onQueryAlarmClock(byte index, byte count, List<byte[]> alarms);

    void onFirmWareInfoResponse(byte status, int version, byte b1, byte b2, byte b3, byte b4,
                                byte b5, byte b6, int blockLength);

    void onDeviceBaseInfo(int deviceId, byte b1, byte b2, byte b3, byte b4, byte b5, byte b6);

    void onDeviceSupportFunction(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6, byte b7);

    void onDeviceMac(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6);

    void onDeviceName(String name);

    void onCurrentHR(byte status, int heartRate);

    void onCurrentBP(byte status, int sbp, int dbp);

    void onQuerySamplingFreqResponse(int samplingRate);
}
