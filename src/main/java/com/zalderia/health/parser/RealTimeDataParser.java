/*
 * Decodes binary packets from the device into counts, records and status bytes, and hands each
 * result to one of three public listener fields. parseData turns the packet into a hex string and
 * reads the first byte as a group: 01 is settings replies, 05 is stored-data sync, 06 is live
 * readings, and any other byte covers firmware, device info, control and phone requests. The first
 * two bytes give the exact type, and values are then read from fixed offsets in the raw bytes.
 * Most multi-byte numbers are read little-endian by reversing the bytes before hex parsing.
 * Callers reach the class through newInstance as one shared instance, and must assign the
 * listeners before parseData gets a packet whose branch calls them.
 */
package com.zalderia.health.parser;

import com.zalderia.health.bean.BloodInfo;
import com.zalderia.health.bean.HeartInfo;
import com.zalderia.health.bean.SleepInfo;
import com.zalderia.health.bean.SportInfo;
import com.zalderia.health.notify.IDataResponse;
import com.zalderia.health.notify.IErrorCommand;
import com.zalderia.health.notify.IRequestResponse;
import com.zalderia.health.util.DataUtil;
import com.zalderia.health.util.TransUtils;

import java.util.ArrayList;

public class RealTimeDataParser implements IProtocolParser {

    /**
     * The single instance returned by newInstance. It is created on the first call and never
     * replaced.
     */
    private static RealTimeDataParser mRealTimeDataParser;
    /**
     * Receives decoded readings and records, such as sync results, live values, the alarm list,
     * and device and firmware info. parseData calls it without a null check, so an unset field
     * makes those branches throw NullPointerException.
     */
    public IDataResponse mIDataResponse;
    /**
     * Told about failed settings commands. Only the 01 group and type 0000 call it, when
     * isErrorType sees a negative status byte.
     */
    public IErrorCommand mIErrorCommand;
    /**
     * Receives single status-byte acknowledgements such as delete, control, bind and settings
     * replies. Like the other listeners, it must be set before matching packets arrive.
     */
    public IRequestResponse mIRequestResponse;
    /**
     * Scratch buffer used only by the 0600 branch. That branch replaces it with a new 2-byte array
     * on each such packet and reuses it for all three fields.
     */
    private byte[] bytes;

    private RealTimeDataParser() {

    }

    /**
     * Returns the shared parser, creating it on the first call; once the instance exists, the
     * outer null check skips the lock.
     */
    public static RealTimeDataParser newInstance() {
        if (mRealTimeDataParser == null) {
            synchronized (RealTimeDataParser.class) {
                // Checked again under the lock so that a thread which waited while another created
                // the instance does not build a second one.
                if (mRealTimeDataParser == null) {
                    mRealTimeDataParser = new RealTimeDataParser();
                }
            }
        }
        return mRealTimeDataParser;
    }

    @Override
    public int findDataType(byte[] data) {
        return 0;
    }


    @Override
    public void parseData(byte[] data) {
        // The hex string mainly picks the branch, and in the 06 group it also reads single bytes;
        // most values come from the raw array. Payloads start at index 4, so nearly every branch
        // needs at least five bytes.
        String dataStr = TransUtils.bytes2hex(data);
        // typeStart is the first byte (the group) and type is the first two bytes, so 0x05 0x01
        // gives "05" and "0501".
        String typeStart = dataStr.substring(0, 2);
        String type = dataStr.substring(0, 4);

        // 05 group: replies to stored-data sync. Each data kind has a summary form and a record
        // form, chosen by packet length. When the summary's first count is zero, it reports zeros
        // for the other two values.
        if (typeStart.equals("05")) {
            if (type.equals("0500")) {
                // This acknowledgement and the one for 0580 pass status byte data[4] as a signed
                // byte.
                mIRequestResponse.onSynchronizdAllSwitchResponse(data[4]);
            } else if (type.equals("0580")) {
                mIRequestResponse.onBlockConfirmResponse(data[4]);
            } else if (type.equals("0501")) {
                // Packets of 20 bytes or more are a detailed record; shorter ones are the summary
                // handled below. Sport uses this threshold, while sleep, heart rate and blood
                // pressure test for exactly 16 bytes.
                if (data.length >= 20) {
                    // Copies the 14 bytes at indexes 4 to 17, leaving out the type bytes, bytes 2
                    // and 3, and anything after index 17.
                    byte[] dataTemp = new byte[]{
                            data[4], data[5], data[6], data[7], data[8], data[9], data[10],
                            data[11], data[12], data[13], data[14], data[15], data[16], data[17]
                    };
                    SportInfo info = new SportInfo();
                    info.initWithData(dataTemp);
                    mIDataResponse.onTodaySport(info);
                }else {
                    //今日运动总步数
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    // Step count is a 16-bit little-endian field. The bytes are passed high byte
                    // first so the hex parses directly: data[4]=0x10 and data[5]=0x27 give "2710",
                    // which is 10000.
                    int todayWalkSteps = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    // With zero steps, the duration and distance bytes are never read and zeros
                    // are reported, so a zero-step packet needs only indexes 4 and 5.
                    if (todayWalkSteps == 0) {
                        mIDataResponse.onSynchronizedTodaySport(todayWalkSteps, 0, 0);
                    } else {
                        //今日运动总时长
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        // Duration and distance are 32-bit little-endian at indexes 6 to 9 and 10
                        // to 13. A value of 0x80000000 or more is outside int range, and
                        // Integer.valueOf throws NumberFormatException. A nonzero count in a
                        // packet shorter than 14 bytes throws ArrayIndexOutOfBoundsException here.
                        int todayDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        //今日运动总距离
                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int todaySportDistance = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);


                        mIDataResponse.onSynchronizedTodaySport(todayWalkSteps, todayDuration, todaySportDistance);
                    }
                }
            } else if (type.equals("0502")) {
                // History sport uses the same layout and thresholds as 0501 but reports through
                // the history callbacks.
                if (data.length >= 20) {
                    byte[] dataTemp = new byte[]{
                            data[4], data[5], data[6], data[7], data[8], data[9], data[10],
                            data[11], data[12], data[13], data[14], data[15], data[16], data[17]
                    };
                    SportInfo info = new SportInfo();
                    info.initWithData(dataTemp);
                    mIDataResponse.onHistorySport(info);
                } else {
                    //历史运动总步数
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int historyWalkSteps = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    if (historyWalkSteps == 0) {
                        mIDataResponse.onSynchronizedHistorySport(historyWalkSteps, 0, 0);
                    } else {
                        //历史运动总时长
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int historySportDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        //历史运动总距离
                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int historySportDistance = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);


                        mIDataResponse.onSynchronizedHistorySport(historyWalkSteps, historySportDuration, historySportDistance);
                    }
                }

            } else if (type.equals("0503")) {

                // Exactly 16 bytes means a summary with the same offsets as the sport summary: a
                // 16-bit count at indexes 4 to 5, then two 32-bit little-endian values at 6 to 9
                // and 10 to 13.
                if (data.length == 16) {
                    //当前日期睡眠
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int todaySleep = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    if (todaySleep == 0) {
                        mIDataResponse.onSynchronizedTodaySleep(todaySleep, 0, 0);

                    } else {
                        //当前日期睡眠持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int todaySleepDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int todaySleepTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedTodaySleep(todaySleep, todaySleepDuration, todaySleepTime);

                    }

                } else {
                    SleepInfo info = new SleepInfo();

                    // Unlike the heart-rate and blood-pressure records, the sleep record gets the
                    // whole packet with the type bytes included, so SleepInfo receives absolute
                    // packet offsets.
                    info.initWithData(data);

                    mIDataResponse.onTodaySleep(info);
                }
            } else if (type.equals("0504")) {
                if (data.length == 16) {
                    //其他日期睡眠
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int historySleep = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    if (historySleep == 0) {
                        mIDataResponse.onSynchronizedHistorySleep(historySleep, 0, 0);

                    } else {
                        //其他日期睡眠持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int historySleepDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int historySleepTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedHistorySleep(historySleep, historySleepDuration, historySleepTime);

                    }
                } else {

                    SleepInfo info = new SleepInfo();

                    info.initWithData(data);

                    mIDataResponse.onHistorySleep(info);
                }
            } else if (type.equals("0505")) {

                if (data.length == 16) {
                    //当前心率
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int todayHeart = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    if (todayHeart == 0) {
                        mIDataResponse.onSynchronizedTodayHeartRate(todayHeart, 0, 0);
                    } else {
                        //当前日期心率持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int todayHeartDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int todayHeartTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedTodayHeartRate(todayHeart, todayHeartDuration, todayHeartTime);

                    }
                } else {
                    HeartInfo info = new HeartInfo();
                    // The record payload runs from data[4] to data[length-3], dropping the four
                    // leading bytes and the last two; a 20-byte packet yields 14 bytes. A packet
                    // of 4 or 5 bytes gives a negative size, and the array creation throws
                    // NegativeArraySizeException.
                    byte[] d = new byte[(data.length - 6)];
                    for (int i = 0; i < d.length; i++) {
                        d[i] = data[i + 4];
                    }
                    info.initWithData(d);
                    mIDataResponse.onTodayHeartRate(info);
                }
            } else if (type.equals("0506")) {
                if (data.length == 16) {
                    //历史心率
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int historyHeart = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);

                    if (historyHeart == 0) {
                        mIDataResponse.onSynchronizedHistoryHeartRate(historyHeart, 0, 0);
                    } else {
                        //历史心率持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int historyHeartDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int historyHeartTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedHistoryHeartRate(historyHeart, historyHeartDuration, historyHeartTime);

                    }
                } else {
                    HeartInfo info = new HeartInfo();
                    // Same slicing as the 0505 record path, reported as history.
                    byte[] d = new byte[(data.length - 6)];
                    for (int i = 0; i < d.length; i++) {
                        d[i] = data[i + 4];
                    }
                    info.initWithData(d);
                    mIDataResponse.onHistoryHeartRate(info);
                }
            } else if (type.equals("0507")) {
                if (data.length == 16) {
                    //当前血压
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int todayBlood = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);
                    if (todayBlood == 0) {
                        mIDataResponse.onSynchronizedTodayBloodPressure(todayBlood, 0, 0);
                    } else {
                        //当前日期血压持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int todayBloodDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int todayBloodTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedTodayBloodPressure(todayBlood, todayBloodDuration, todayBloodTime);

                    }
                } else {
                    BloodInfo info = new BloodInfo();
                    // Blood-pressure records are sliced the same way as heart-rate records, for
                    // both today and history.
                    byte[] d = new byte[(data.length - 6)];
                    for (int i = 0; i < d.length; i++) {
                        d[i] = data[i + 4];
                    }
                    info.initWithData(d);
                    mIDataResponse.onTodayBloodPressure(info);
                }
            } else if (type.equals("0508")) {
                if (data.length == 16) {
                    //历史血压
                    byte[] dataTemp = new byte[]{data[5], data[4]};
                    int historyBlood = Integer.valueOf(
                            DataUtil.byteToHexString(
                                    dataTemp),
                            16);
                    if (historyBlood == 0) {
                        mIDataResponse.onSynchronizedHistoryBloodPressure(historyBlood, 0, 0);
                    } else {
                        //历史血压持续时间
                        dataTemp = new byte[]{data[9], data[8], data[7], data[6]};
                        int historyBloodDuration = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        dataTemp = new byte[]{data[13], data[12], data[11], data[10]};
                        int historyBloodTime = Integer.valueOf(DataUtil.byteToHexString(dataTemp), 16);

                        mIDataResponse.onSynchronizedHistoryBloodPressure(historyBlood, historyBloodDuration, historyBloodTime);
                    }
                } else {
                    BloodInfo info = new BloodInfo();
                    byte[] d = new byte[(data.length - 6)];
                    for (int i = 0; i < d.length; i++) {
                        d[i] = data[i + 4];
                    }
                    info.initWithData(d);
                    mIDataResponse.onHistoryBloodPressure(info);
                }
            } else if (type.equals("0540")) {
                // Delete acknowledgements for each data kind, each passing status byte data[4].
                mIRequestResponse.onDeleteSportData(data[4]);
            } else if (type.equals("0541")) {
                mIRequestResponse.onDeleteSleepData(data[4]);
            } else if (type.equals("0542")) {
                mIRequestResponse.onDeleteHeartRateData(data[4]);
            } else if (type.equals("0543")) {
                mIRequestResponse.onDeleteBloodPressureData(data[4]);
            }

        } else if (typeStart.equals("06")) {
            // 06 group: live readings, each decoded and passed straight to mIDataResponse.
            if (type.equals("0600")) {

                // The first assignment has no effect. The field is then replaced by a new 2-byte
                // array that is refilled for each of the three fields, so after the call it holds
                // the calorie bytes.
                bytes = this.bytes;
                bytes = new byte[2];

                // Steps, distance and calories are each 16-bit little-endian at indexes 4 to 5, 6
                // to 7 and 8 to 9, so each ranges from 0 to 65535. For example, 0xE8 0x03 gives
                // "03E8", which is 1000.
                bytes[0] = data[5];
                bytes[1] = data[4];
                int todayStep = Integer.valueOf(
                        DataUtil.byteToHexString(
                                bytes),
                        16);

                bytes[0] = data[7];
                bytes[1] = data[6];
                int distance = Integer.valueOf(
                        DataUtil.byteToHexString(
                                bytes),
                        16);

                //大卡
                bytes[0] = data[9];
                bytes[1] = data[8];
                int calorie = Integer.valueOf(
                        DataUtil.byteToHexString(
                                bytes),
                        16);


                mIDataResponse.onRealTimeSportData(todayStep, distance, calorie);
            } else if (type.equals("0601")) {
                // Hex characters 8 and 9 are byte 4, so the heart rate is that byte read unsigned
                // (0 to 255), whereas data[4] itself would be signed.
                String hrate = dataStr.substring(8, 10);
                int hr = Integer.valueOf(hrate, 16);

                mIDataResponse.onRealTimeHeartRate(hr);
            } else if (type.equals("0602")) {
                int oxygen_integer = Integer.valueOf(dataStr.substring(8, 10), 16);

                mIDataResponse.onRealTimeOxygen(oxygen_integer);
            } else if (type.equals("0603")) {
                // Systolic, diastolic and heart rate are the unsigned bytes at indexes 4, 5 and 6.
                int highPressure = Integer.valueOf(dataStr.substring(8, 10), 16);
                int LowPressure = Integer.valueOf(dataStr.substring(10, 12), 16);
                int heartRate = Integer.valueOf(dataStr.substring(12, 14), 16);

                mIDataResponse.onRealTimeBloodPressure(highPressure, LowPressure, heartRate);
            } else if (type.equals("0604")) {
                // Optical and ECG waveform packets are passed on whole, header included, with no
                // decoding here.
                mIDataResponse.onOptoelectronic(data);
            } else if (type.equals("0605")) {
                mIDataResponse.onElectrocardiogram(data);
            }
        } else if (typeStart.equals("01")) {
            // 01 group: settings replies, compared ignoring case so letter types such as 010A
            // match either hex case. Most types follow one pattern: a negative data[4] goes to
            // mIErrorCommand with the type string, and any other value goes to the matching
            // success callback.
            if (type.equalsIgnoreCase("0100")) {
                //设置时间
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0100", data[4]);
                } else {
                    mIRequestResponse.onTimeSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0101")) {
                //闹钟相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0101", data[4]);
                } else {
                    // For alarm replies, data[4] is the opcode, and the isErrorType check above
                    // ran on that same byte. So only opcodes 0 to 127 reach this switch, opcodes
                    // other than 0 to 3 are dropped without a callback, and 1 to 3 report data[5].
                    switch (data[4]) { //OPcode
                        case 0: //Get

                            // A zero count reports a null list rather than an empty one, and
                            // data[5] is passed through unchanged.
                            if (data[6] == 0) {

                                mIDataResponse.onQueryAlarmClock(data[5], data[6], null);

                            } else {

                                // The count is a signed byte, so values from 0x80 up are negative.
                                // The loop then does not run, and an empty list is reported with
                                // that negative count.
                                byte count = data[6];

                                ArrayList<byte[]> list = new ArrayList<>();

                                // Each alarm is 5 bytes, starting at index 7, and the loop stops
                                // when the packet ends, so the list can hold fewer items than the
                                // count. For example, count 3 in a 17-byte packet: items at 7 to
                                // 11 and 12 to 16 fit, but the third would need index 21, so two
                                // items are reported.
                                for (int i = 0; i < count && 5 * i + 11 < data.length; i++) {
                                    byte[] itemData = new byte[5];
                                    itemData[0] = data[5 * i + 7];
                                    itemData[1] = data[5 * i + 8];
                                    itemData[2] = data[5 * i + 9];
                                    itemData[3] = data[5 * i + 10];
                                    itemData[4] = data[5 * i + 11];

                                    list.add(itemData);
                                }

                                mIDataResponse.onQueryAlarmClock(data[5], data[6], list);

                            }

                            break;
                        case 1: //Add

                            // Add, delete and modify replies carry their result in data[5], not
                            // data[4].
                            mIRequestResponse.onAlarmSettingResponse(data[5]);

                            break;
                        case 2: //Delete

                            mIRequestResponse.onDeleteAlarmSetting(data[5]);

                            break;
                        case 3: //Modify

                            mIRequestResponse.onModifyAlarmResponse(data[5]);

                            break;
                    }
                }
            } else if (type.equalsIgnoreCase("0102")) {
                //目标相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0102", data[4]);
                } else {
                    mIRequestResponse.onTargetSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0103")) {
                //个人資料相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0103", data[4]);
                } else {
                    mIRequestResponse.onUserInfoSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0104")) {
                //设置单位相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0104", data[4]);
                } else {
                    mIRequestResponse.onUnitSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0105")) {
                //久坐提醒设置相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0105", data[4]);
                } else {
                    mIRequestResponse.onLongsitSettingResponse(data[4]);
                }

            } else if (type.equalsIgnoreCase("0106")) {
                //防丢失开关相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0106", data[4]);
                } else {
                    mIRequestResponse.onPreventLostOnOffResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0107")) {
                //防丢失参数设置相关
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0107", data[4]);
                } else {
                    mIRequestResponse.onPreventLostParamSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0108")) {
                //左右手设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0108", data[4]);
                } else {
                    mIRequestResponse.onLeftOrRightHandSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0109")) {
                //iOS Android手机设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0109", data[4]);
                } else {
                    mIRequestResponse.onMobileOSSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("010A")) {
                //设置提醒功能响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010A", data[4]);
                } else {
                    mIRequestResponse.onNotificationSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("010B")) {
                //心率报警设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010B", data[4]);
                } else {
                    mIRequestResponse.onHeartRateAlarmSettingResponse(data[4]);
                }

            } else if (type.equalsIgnoreCase("010C")) {
                //心率监测开关命令
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010C", data[4]);
                } else {
                    mIRequestResponse.onHeartRateMonitorResponse(data[4]);
                }

            } else if (type.equalsIgnoreCase("010D")) {
                //查找命令响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010D", data[4]);
                } else {
                    mIRequestResponse.onFindMobileOnOffResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("010E")) {
                //手环恢复出厂设置响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010E", data[4]);
                } else {
                    mIRequestResponse.onRecoverToDefaultSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("010F")) {
                //免打扰设置命令响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010F", data[4]);
                } else {
                    mIRequestResponse.onDisturbeSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0110")) {
                //设置运动项目界面相关，不处理
            } else if (type.equalsIgnoreCase("0111")) {
                //有氧运动设置相关命令响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0111", data[4]);
                } else {
                    mIRequestResponse.onAerobicExerciseResponse(data[4]);
                }

            } else if (type.equalsIgnoreCase("0112")) {
                //语言设置相关命令
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0112", data[4]);
                } else {
                    mIRequestResponse.onLanguageSettingResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0113")) {
                //抬腕亮屏设置相关命令
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0113", data[4]);
                } else {
                    mIRequestResponse.onLeftTheWristToBrightResponse(data[4]);
                }
            } else if (type.equalsIgnoreCase("0114")) {
                //屏幕亮度设置相关命令
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0114", data[4]);
                } else {
                    mIRequestResponse.onBrightnessSettingResponse(data[4]);
                }
            }
        } else {
            // Any other first byte lands here: 00 for firmware, 02 for device info, 03 for control
            // acknowledgements and 04 for requests from the device. Two separate if chains follow,
            // but a type can match only one of them.
            if (type.equals("0000")) {
                //系统升级响应
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0000", data[4]);
                } else {
                    mIRequestResponse.onFirmWareUpdateResponse(data[4]);
                }
            } else if (type.equals("0001")) {
                //固件更新相关响应
                if (data[4] == 0) {
                    // When data[11] and data[12] are both 0xFF (signed -1), the size field is
                    // treated as absent. Size 0 is reported without reading indexes 13 to 16.
                    if (data[11] == -1 && data[12] == -1) {
                        // Bytes 5 and 6 form an unsigned 16-bit little-endian number: 0x34 and
                        // 0x12 give 0x34 + 0x12*256 = 4660. Bytes 7 to 12 are passed as signed
                        // bytes.
                        mIDataResponse.onFirmWareInfoResponse(data[4], (data[5] & 0xFF) + (data[6] & 0xFF) * 256, data[7], data[8], data[9], data[10], data[11], data[12], 0);
                    } else {
                        // Size is 32-bit little-endian at indexes 13 to 16, with the same int
                        // range limit as the sync totals.
                        byte[] temp = new byte[]{data[16], data[15], data[14], data[13]};
                        int size = Integer.valueOf(DataUtil.byteToHexString(temp), 16);
                        mIDataResponse.onFirmWareInfoResponse(data[4], (data[5] & 0xFF) + (data[6] & 0xFF) * 256, data[7], data[8], data[9], data[10], data[11], data[12], size);
                    }

                } else if (data[4] == 1) {
                    // Sub-operations 1 to 3 report status byte data[5]; any other data[4] value
                    // besides 0 is ignored.
                    mIRequestResponse.onDeleteDownloadedFirmWare(data[5]);
                } else if (data[4] == 2) {
                    mIRequestResponse.onUpdateFWStatusResponse(data[5]);
                } else if (data[4] == 3) {
                    mIRequestResponse.onFirmWareBlockResponse(data[5]);
                }
            }

            // Device info. 0200 builds an unsigned 16-bit little-endian value from data[4] and
            // data[5] and passes bytes 6 to 11 raw. 0201 passes raw bytes 4 to 10, and 0202 passes
            // raw bytes 4 to 9.
            if (type.equals("0200")) {
                //设备基本信息
                mIDataResponse.onDeviceBaseInfo((data[4] & 0xFF) + 256 * (data[5] & 0xFF), data[6], data[7], data[8], data[9], data[10], data[11]);
            } else if (type.equals("0201")) {
                //设备支持功能
                mIDataResponse.onDeviceSupportFunction(data[4], data[5], data[6], data[7], data[8], data[9], data[10]);
            } else if (type.equals("0202")) {
                //手环MAC
                mIDataResponse.onDeviceMac(data[4], data[5], data[6], data[7], data[8], data[9]);
            } else if (type.equals("0203")) {
                //设备名称
                byte[] d = new byte[(data.length - 6)];
                // The name is data[4] up to data[length-3], the same slice used for the heart-rate
                // records.
                for (int i = 0; i < d.length; i++) {
                    d[i] = data[i + 4];
                }

                // new String(byte[]) decodes with the platform default charset.
                String name = new String(d);
                mIDataResponse.onDeviceName(name);
            } else if (type.equals("0205")) {
                //Current Heart Rate状态
                String current = DataUtil.byteToHexString(new byte[]{data[5]});

                // Parsing one byte as hex makes the reading unsigned, 0 to 255, while status byte
                // data[4] is passed signed.
                int currentValue = Integer.valueOf(current, 16);

                mIDataResponse.onCurrentHR(data[4], currentValue);
            } else if (type.equals("0206")) {
                //Current Blood Pressure状态
                String current = DataUtil.byteToHexString(new byte[]{data[5], data[6]});

                // Hex characters 0 to 1 are data[5] and 2 to 3 are data[6], so systolic and
                // diastolic are those two bytes read unsigned.
                int systolic = Integer.valueOf(current.substring(0, 2), 16);
                int diastolic = Integer.valueOf(current.substring(2, 4), 16);

                mIDataResponse.onCurrentBP(data[4], systolic, diastolic);
            } else if (type.equals("0300")) {
                //查找手环命令响应
                mIRequestResponse.onFindBandResponse(data[4]);
            } else if (type.equals("0301")) {
                //心率测量开关控制
                mIRequestResponse.onHRMeasurementOnoffControl(data[4]);
            } else if (type.equals("0302")) {
                //血压测量开关控制
                mIRequestResponse.onBPMeasurementOnoffControl(data[4]);
            } else if (type.equals("0303")) {
                //血压校准
                mIRequestResponse.onBloodPressureCalibration(data[4]);
            } else if (type.equals("0304")) {
                //APP退出通知
                mIRequestResponse.onAppExitResponse(data[4]);
            } else if (type.equals("0305")) {
                //有氧运动开关
                mIRequestResponse.onAerobicExerciseOnOffResponse(data[4]);
            } else if (type.equals("0306")) {
                //APP发起绑定请求
                mIRequestResponse.onBindDeviceResponse(data[4]);
            } else if (type.equals("0307")) {
                //APP发起解绑请求
                mIRequestResponse.onUnBindDeviceResponse(data[4]);
            } else if (type.equals("0308")) {
                //通知响应
                mIRequestResponse.onMessageNotificationResponse(data[4]);
            } else if (type.equals("0309")) {
                //是否开启实时数据
                mIRequestResponse.onRealTimeDataResponse(data[4]);
            } else if (type.equals("030A")) {
                //查询传感器支持的采样率
                String samplingRate = DataUtil.byteToHexString(new byte[]{data[4], data[5]});
                // Here the bytes are passed in packet order, so the rate is big-endian, unlike the
                // other fields: 0x01 0xF4 gives "01F4", which is 500.
                int sample = Integer.valueOf(samplingRate, 16);
                mIDataResponse.onQuerySamplingFreqResponse(sample);
            } else if (type.equals("030B")) {
                //波形发送开关
                mIRequestResponse.onWaveFormPostResponse(data[4]);
            } else if (type.equals("0400")) {
                //查找手机请求
                mIRequestResponse.onFindPhoneResponse(data[4]);
            } else if (type.equals("0401")) {
                //防丢请求
                mIRequestResponse.onPreventLostResponse(data[4]);
            } else if (type.equals("0402")) {
                //接听或拒接电话请求
                mIRequestResponse.onAnswerOrRejectPhoneResponse(data[4]);
            }

        }
    }

    /**
     * 判断控制命令回包是否失败：状态字节(data[4])为负值时表示失败
     *
     * @param data 需要解析的数据
     * @return 失败返回true
     */
    public boolean isErrorType(byte[] data) {
        // Java bytes are signed, so any status from 0x80 to 0xFF is negative (0xFF is -1). A
        // packet shorter than 5 bytes makes this throw ArrayIndexOutOfBoundsException.
        return data[4] < 0;
    }
}
