/*
 * Decodes reply packets from a connected device into listener calls. parseData turns the packet
 * into hex text. It uses the first byte as the group and the first two bytes as the command id,
 * then reads fields at fixed offsets from byte 4 on. Results go to one of three public listener
 * fields: acknowledgements, decoded values and records, or error replies. Callers set these fields
 * on the single shared instance from newInstance before a packet that reaches them arrives. Most
 * multi-byte fields are little-endian and are rebuilt by reversing the bytes, rendering them as
 * hex and parsing base 16.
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

/**
 * 通用的数据解析类
 *
 */

public class GenericDataParser implements IProtocolParser {

    /**
     * Holds the one lazily created instance returned by newInstance; every caller shares it, and
     * with it the listener fields and the scratch buffer below.
     */
    private static GenericDataParser mGenericDataParser = null;

    /**
     * Scratch buffer used only by the 0600 branch, refilled for each of its three fields; it lives
     * on the shared instance across parseData calls.
     */
    private byte[] bytes;
    /**
     * Gets acknowledgement and status bytes for setting, delete, control and firmware commands; it
     * must be non-null before a packet routed to it arrives, or the call throws
     * NullPointerException.
     */
    public IRequestResponse mIRequestResponse;
    /**
     * Gets decoded measurements, sync summaries, record objects and device information; the same
     * non-null precondition applies.
     */
    public IDataResponse mIDataResponse;
    /**
     * Gets the command id and the negative status byte when isErrorType flags a 01xx or 0000
     * reply.
     */
    public IErrorCommand mIErrorCommand;

    /**
     * Private so that instances come only from newInstance.
     */
    private GenericDataParser() {
    }

    /**
     * Returns the shared parser, creating it on first call; the null check is repeated inside the
     * class lock so that two threads racing on the first call do not both construct one.
     */
    public static GenericDataParser newInstance() {
        if (mGenericDataParser == null) {
            synchronized (GenericDataParser.class) {
                if (mGenericDataParser == null) {
                    mGenericDataParser = new GenericDataParser();
                }
            }
        }
        return mGenericDataParser;
    }

    /**
     * 解析数据
     * @param data 数据源，十六进制的字节数组
     */
    @Override
    public void parseData(byte[] data) {
        // The hex text is used for routing and for a few one-byte reads; substring(0, 4) needs at
        // least two input bytes, and almost every branch then indexes from byte 4 onward.
        String datastr = TransUtils.bytes2hex(data);
        // Each byte becomes two hex characters, so typeStr is the first byte (the group) and
        // orderId the first two bytes; e.g. a packet starting 05 03 gives typeStr "05" and orderId
        // "0503".
        String typeStr = datastr.substring(0, 2);
        String orderId = datastr.substring(0, 4);

        // Group 05 carries stored-data sync: per data kind a short summary packet or a longer
        // record packet, plus delete acknowledgements; no reply in this group is checked with
        // isErrorType.
        if (typeStr.equals("05")) {
            if (orderId.equals("0500")) {
                // The status byte at offset 4 is passed on as a signed byte, undecoded.
                mIRequestResponse.onSynchronizdAllSwitchResponse(data[4]);
            } else if (orderId.equals("0580")) {
                mIRequestResponse.onBlockConfirmResponse(data[4]);
            } else if (orderId.equals("0501")) {
                // Packets of 20 bytes or more are treated as a sport record; shorter ones as the
                // sync summary decoded in the else branch, which reads up to offset 13.
                if (data.length >= 20) {
                    // Copies the 14 bytes at offsets 4 through 17, so the record handed to
                    // SportInfo leaves out the 4-byte header and anything from offset 18 on.
                    byte[] sportDatas = {data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11],
                            data[12], data[13], data[14], data[15], data[16], data[17]};
                    SportInfo sportInfo = new SportInfo();
                    sportInfo.initWithData(sportDatas);
                    mIDataResponse.onTodaySport(sportInfo);
                } else {
                    // Bytes 4 and 5 form a little-endian 16-bit status; swapping them puts data[5]
                    // first so the hex text reads high byte first. Example: data[4]=0x02,
                    // data[5]=0x00 gives "0002", so stateCode is 2.
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    // A zero status means nothing to sync, so count and time are reported as 0 and
                    // no byte past offset 5 is read.
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedTodaySport(stateCode, 0, 0);
                    } else {
                        // Offsets 6–9 hold a little-endian 32-bit step value, reversed like the
                        // status; e.g. 10 27 00 00 becomes "00002710", which is 10000.
                        byte[] step = new byte[4];
                        step[0] = data[9];
                        step[1] = data[8];
                        step[2] = data[7];
                        step[3] = data[6];

                        // Offsets 10–13 hold a second little-endian 32-bit value, decoded the same
                        // way.
                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        // Integer.valueOf with radix 16 throws NumberFormatException when the top
                        // byte is 0x80 or more, since the value then exceeds the int range.
                        int stepCount = Integer.valueOf(DataUtil.byteToHexString(step), 16);
                        int timeCount = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);
                        mIDataResponse.onSynchronizedTodaySport(stateCode, stepCount, timeCount);
                    }
                }
            } else if (orderId.equals("0502")) {
                // Same layout and length split as 0501, reported through the history callbacks.
                if (data.length >= 20) {
                    byte[] sportDatas = {data[4], data[5], data[6], data[7], data[8], data[9], data[10],
                            data[11],
                            data[12], data[13], data[14], data[15], data[16], data[17]};
                    SportInfo sportInfo = new SportInfo();
                    sportInfo.initWithData(sportDatas);
                    mIDataResponse.onHistorySport(sportInfo);
                } else {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedHistorySport(stateCode, 0, 0);
                    } else {
                        byte[] step = new byte[4];
                        step[0] = data[9];
                        step[1] = data[8];
                        step[2] = data[7];
                        step[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int stepCount = Integer.valueOf(DataUtil.byteToHexString(step), 16);
                        int timeCount = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedHistorySport(stateCode, stepCount, timeCount);
                    }
                }
            } else if (orderId.equals("0503")) {

                // For sleep, heart rate and blood pressure the summary packet is exactly 16 bytes
                // and any other length is a record, unlike the sport branches, which test for at
                // least 20.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedTodaySleep(stateCode, 0, 0);
                    } else {
                        // Offsets 6–9 give a little-endian count and 10–13 a little-endian 32-bit
                        // time value, both decoded like the status above.
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedTodaySleep(stateCode, countValue, dataTime1);
                    }
                } else {
                    // Unlike heart-rate and blood-pressure records, the sleep record object gets
                    // the whole packet, header and trailing bytes included.
                    SleepInfo sleepInfo = new SleepInfo();
                    sleepInfo.initWithData(data);
                    mIDataResponse.onTodaySleep(sleepInfo);
                }
            } else if (orderId.equals("0504")) {
                // Same 16-byte summary or record split as 0503, reported through the history sleep
                // callbacks.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedHistorySleep(stateCode, 0, 0);
                    } else {
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);
                        mIDataResponse.onSynchronizedHistorySleep(stateCode, countValue, dataTime1);
                    }

                } else {
                    SleepInfo sleepInfo = new SleepInfo();
                    sleepInfo.initWithData(data);
                    mIDataResponse.onHistorySleep(sleepInfo);
                }
            } else if (orderId.equals("0505")) {
                // Heart-rate sync: the same 16-byte summary layout as sleep, but records are
                // trimmed before decoding.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedTodayHeartRate(stateCode, 0, 0);
                    } else {
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedTodayHeartRate(stateCode, countValue, dataTime1);
                    }
                } else {
                    HeartInfo heartInfo = new HeartInfo();
                    // The payload runs from offset 4 up to but not including the last two bytes,
                    // length − 6 bytes in all; e.g. a 20-byte packet yields the 14 bytes at
                    // offsets 4–17. A packet shorter than 6 bytes gives a negative size and
                    // NegativeArraySizeException.
                    byte[] heardDatas = new byte[data.length - 6];
                    for (int i = 0; i < heardDatas.length; i++) {
                        heardDatas[i] = data[i + 4];
                    }
                    heartInfo.initWithData(heardDatas);
                    mIDataResponse.onTodayHeartRate(heartInfo);
                }
            } else if (orderId.equals("0506")) {

                // Same as 0505, reported through the history heart-rate callbacks.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];

                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedHistoryHeartRate(stateCode, 0, 0);
                    } else {
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedHistoryHeartRate(stateCode, countValue, dataTime1);
                    }
                } else {
                    HeartInfo heartInfo = new HeartInfo();
                    byte[] heardDatas = new byte[data.length - 6];
                    for (int i = 0; i < heardDatas.length; i++) {
                        heardDatas[i] = data[i + 4];
                    }
                    heartInfo.initWithData(heardDatas);
                    mIDataResponse.onHistoryHeartRate(heartInfo);
                }
            } else if (orderId.equals("0507")) {
                // Blood-pressure sync follows the heart-rate structure exactly: 16-byte summary,
                // otherwise a trimmed record.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedTodayBloodPressure(stateCode, 0, 0);
                    } else {
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedTodayBloodPressure(stateCode, countValue, dataTime1);
                    }
                } else {
                    BloodInfo bloodInfo = new BloodInfo();
                    // Same trimming as heart-rate records: drops the 4-byte header and the last
                    // two bytes.
                    byte[] bloodDatas = new byte[data.length - 6];
                    for (int i = 0; i < bloodDatas.length; i++) {
                        bloodDatas[i] = data[i + 4];
                    }
                    bloodInfo.initWithData(bloodDatas);
                    mIDataResponse.onTodayBloodPressure(bloodInfo);
                }
            } else if (orderId.equals("0508")) {
                // Same as 0507, reported through the history blood-pressure callbacks.
                if (data.length == 16) {
                    byte[] state = new byte[2];
                    state[0] = data[5];
                    state[1] = data[4];
                    int stateCode = Integer.valueOf(DataUtil.byteToHexString(state), 16);
                    if (stateCode == 0) {
                        mIDataResponse.onSynchronizedHistoryBloodPressure(stateCode, 0, 0);
                    } else {
                        byte[] count = new byte[4];
                        count[0] = data[9];
                        count[1] = data[8];
                        count[2] = data[7];
                        count[3] = data[6];

                        byte[] dataTime = new byte[4];
                        dataTime[0] = data[13];
                        dataTime[1] = data[12];
                        dataTime[2] = data[11];
                        dataTime[3] = data[10];

                        int countValue = Integer.valueOf(DataUtil.byteToHexString(count), 16);
                        int dataTime1 = Integer.valueOf(DataUtil.byteToHexString(dataTime), 16);

                        mIDataResponse.onSynchronizedHistoryBloodPressure(stateCode, countValue, dataTime1);
                    }
                } else {
                    BloodInfo bloodInfo = new BloodInfo();
                    byte[] bloodDatas = new byte[data.length - 6];
                    for (int i = 0; i < bloodDatas.length; i++) {
                        bloodDatas[i] = data[i + 4];
                    }
                    bloodInfo.initWithData(bloodDatas);
                    mIDataResponse.onHistoryBloodPressure(bloodInfo);
                }
            } else if (orderId.equals("0540")) {
                // Delete acknowledgements, one id per data kind, each passing the status byte at
                // offset 4.
                mIRequestResponse.onDeleteSportData(data[4]);
            } else if (orderId.equals("0541")) {
                mIRequestResponse.onDeleteSleepData(data[4]);
            } else if (orderId.equals("0542")) {
                mIRequestResponse.onDeleteHeartRateData(data[4]);
            } else if (orderId.equals("0543")) {
                mIRequestResponse.onDeleteBloodPressureData(data[4]);
            }
        } else if (typeStr.equals("06")) {
            // Group 06 carries real-time values and raw waveform packets.
            if (orderId.equals("0600")) {
                // Three little-endian 16-bit values sit at offsets 4–5, 6–7 and 8–9; the shared
                // buffer is reallocated once and refilled for each. Example: 0x10, 0x27 at offsets
                // 4–5 gives "2710", which is 10000.
                bytes = new byte[2];
                bytes[0] = data[5];
                bytes[1] = data[4];

                int number = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);

                bytes[0] = data[7];
                bytes[1] = data[6];

                int calorie = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);

                bytes[0] = data[9];
                bytes[1] = data[8];

                int distance = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);
                mIDataResponse.onRealTimeSportData(number, calorie, distance);
            } else if (orderId.equals("0601")) {
                // Characters 8–10 of the hex text are byte 4, so the value comes out unsigned,
                // 0–255; e.g. byte 0xB4 gives 180 rather than the signed −76.
                String substring = datastr.substring(8, 10);
                int number = Integer.valueOf(substring, 16);
                mIDataResponse.onRealTimeHeartRate(number);
            } else if (orderId.equals("0602")) {
                String substring = datastr.substring(8, 10);
                int number = Integer.valueOf(substring, 16);

                mIDataResponse.onRealTimeOxygen(number);
            } else if (orderId.equals("0603")) {
                // Bytes 4, 5 and 6 are each read this way as unsigned values 0–255, in packet
                // order.
                String substring1 = datastr.substring(8, 10);
                int number1 = Integer.valueOf(substring1, 16);
                String substring2 = datastr.substring(10, 12);
                int number2 = Integer.valueOf(substring2, 16);
                String substring3 = datastr.substring(12, 14);
                int number3 = Integer.valueOf(substring3, 16);
                mIDataResponse.onRealTimeBloodPressure(number1, number2, number3);

            } else if (orderId.equals("0604")) {
                // The raw packet, header included, is passed through as is; 0605 does the same.
                mIDataResponse.onOptoelectronic(data);
            } else if (orderId.equals("0605")) {
                mIDataResponse.onElectrocardiogram(data);
            }
        } else if (typeStr.equals("01")) {
            // Group 01 holds settings replies; its ids are matched ignoring case, unlike the other
            // groups, so a lower-case "010a" also matches.
            if (orderId.equalsIgnoreCase("0100")) {
                // A negative status byte goes to the error listener with the command id, otherwise
                // the status goes to the matching setting callback; every 01xx id below except
                // 0101 and 0110 repeats this pattern.
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0100", data[4]);
                } else {
                    mIRequestResponse.onTimeSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0101")) {

                // For 0101, after the error check, byte 4 picks a sub-command: 0 is a query
                // result, 1 to 3 are acknowledgements whose status is at byte 5, and other values
                // are ignored.
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0101", data[4]);
                } else if (data[4] == 0) {
                    byte index = data[5];
                    byte total = data[6];
                    // No alarms are reported with a null list rather than an empty one.
                    if (total == 0) {
                        mIDataResponse.onQueryAlarmClock(index, total, null);
                    } else {
                        // total is a signed byte, so a value of 0x80 or more is negative; the loop
                        // then adds nothing and an empty list goes out with that negative total.
                        ArrayList<byte[]> objects = new ArrayList<byte[]>();

                        // 每个闹钟占 5 个字节，从第 7 个字节开始
                        for (byte i = 0; i < total && 7 + i * 5 + 4 < data.length; i++) {
                            // The loop also stops when the next 5-byte slot would run past the
                            // packet. Example: total 3 in a 20-byte packet fits slots 7–11 and
                            // 12–16, but the third would end at 21, so two entries are returned.
                            byte[] abyte = new byte[5];
                            abyte[0] = data[7 + i * 5];
                            abyte[1] = data[7 + i * 5 + 1];
                            abyte[2] = data[7 + i * 5 + 2];
                            abyte[3] = data[7 + i * 5 + 3];
                            abyte[4] = data[7 + i * 5 + 4];

                            // Each entry is a fresh 5-byte copy, so the list does not share
                            // storage with data.
                            objects.add(abyte);
                        }
                        // total is the count the device declared and can exceed objects.size()
                        // when the packet is short.
                        mIDataResponse.onQueryAlarmClock(index, total, objects);
                    }
                } else if (data[4] == 1) {
                    mIRequestResponse.onAlarmSettingResponse(data[5]);
                } else if (data[4] == 2) {
                    mIRequestResponse.onDeleteAlarmSetting(data[5]);
                } else if (data[4] == 3) {
                    mIRequestResponse.onModifyAlarmResponse(data[5]);
                }
            } else if (orderId.equalsIgnoreCase("0102")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0102", data[4]);
                } else {
                    mIRequestResponse.onTargetSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0103")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0103", data[4]);
                } else {
                    mIRequestResponse.onUserInfoSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0104")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0104", data[4]);
                } else {
                    mIRequestResponse.onUnitSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0105")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0105", data[4]);
                } else {
                    mIRequestResponse.onLongsitSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0106")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0106", data[4]);
                } else {
                    mIRequestResponse.onPreventLostOnOffResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0107")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0107", data[4]);
                } else {
                    mIRequestResponse.onPreventLostParamSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0108")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0108", data[4]);
                } else {
                    mIRequestResponse.onLeftOrRightHandSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0109")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0109", data[4]);
                } else {
                    mIRequestResponse.onMobileOSSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010A")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010A", data[4]);
                } else {
                    mIRequestResponse.onNotificationSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010B")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010B", data[4]);
                } else {
                    mIRequestResponse.onHeartRateAlarmSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010C")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010C", data[4]);
                } else {
                    mIRequestResponse.onHeartRateMonitorResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010D")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010D", data[4]);
                } else {
                    mIRequestResponse.onFindMobileOnOffResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010E")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010E", data[4]);
                } else {
                    mIRequestResponse.onRecoverToDefaultSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("010F")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010F", data[4]);
                } else {
                    mIRequestResponse.onDisturbeSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0110")) {
                // 0110 不做处理
            } else if (orderId.equalsIgnoreCase("0111")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0111", data[4]);
                } else {
                    mIRequestResponse.onAerobicExerciseResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0112")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0112", data[4]);
                } else {
                    mIRequestResponse.onLanguageSettingResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0113")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0113", data[4]);
                } else {
                    mIRequestResponse.onLeftTheWristToBrightResponse(data[4]);
                }
            } else if (orderId.equalsIgnoreCase("0114")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0114", data[4]);
                } else {
                    mIRequestResponse.onBrightnessSettingResponse(data[4]);
                }
            }
        } else {
            // The remaining groups fall through here: 00, 02, 03, 04 and any other first byte; an
            // id not listed below gives no callback at all.
            if (orderId.equals("0000")) {
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0000", data[4]);
                } else {
                    mIRequestResponse.onFirmWareUpdateResponse(data[4]);
                }
            } else if (orderId.equals("0001")) {
                // For 0001 byte 4 picks the sub-command: 0 is firmware info, 1 to 3 are
                // acknowledgements with status at byte 5; firmware ids are not checked with
                // isErrorType except 0000.
                if (data[4] == 0) {
                    // Java bytes are signed, so −1 is 0xFF; when bytes 11 and 12 are both 0xFF the
                    // size is reported as 0 and offsets 13–16 are not read.
                    if (data[11] == -1 && data[12] == -1) {
                        // Bytes 5–6 are joined little-endian and masked with 0xFF so both count
                        // unsigned; e.g. 0x02, 0x01 gives 2 + 1 × 256 = 258. Bytes 7–12 pass
                        // through as signed bytes.
                        mIDataResponse.onFirmWareInfoResponse(data[4], (data[5] & 0xFF) + (data[6] & 0xFF) * 256, data[7], data[8], data[9], data[10], data[11], data[12], 0);
                    } else {
                        // Offsets 13–16 hold a little-endian 32-bit size, reversed and parsed base
                        // 16; e.g. 00 10 00 00 becomes "00001000", which is 4096.
                        byte[] b = new byte[4];
                        b[0] = data[16];
                        b[1] = data[15];
                        b[2] = data[14];
                        b[3] = data[13];
                        String s = DataUtil.byteToHexString(b);
                        int size = Integer.valueOf(s, 16);
                        mIDataResponse.onFirmWareInfoResponse(data[4], (data[5] & 0xFF) + (data[6] & 0xFF) * 256, data[7], data[8], data[9], data[10], data[11], data[12], size);
                    }
                } else if (data[4] == 1) {
                    mIRequestResponse.onDeleteDownloadedFirmWare(data[5]);
                } else if (data[4] == 2) {
                    mIRequestResponse.onUpdateFWStatusResponse(data[5]);
                } else if (data[4] == 3) {
                    mIRequestResponse.onFirmWareBlockResponse(data[5]);
                }
            }

            // This is a separate if chain rather than else-if, but its ids differ from 0000 and
            // 0001, so at most one branch of the two chains runs for a packet.
            if (orderId.equals("0200")) {
                // Same unsigned little-endian join as the firmware version; bytes 6–11 pass
                // through as signed bytes.
                int number1 = (data[4] & 0xFF) + (data[5] & 0xFF) * 256;
                mIDataResponse.onDeviceBaseInfo(number1, data[6], data[7], data[8], data[9], data[10], data[11]);

            } else if (orderId.equals("0201")) {
                // The seven bytes at offsets 4–10 go to the callback as signed bytes without
                // decoding.
                mIDataResponse.onDeviceSupportFunction(data[4], data[5], data[6], data[7], data[8], data[9], data[10]);
            } else if (orderId.equals("0202")) {
                // The six bytes at offsets 4–9 pass through unchanged, in packet order.
                mIDataResponse.onDeviceMac(data[4], data[5], data[6], data[7], data[8], data[9]);
            } else if (orderId.equals("0203")) {
                // The name is bytes 4 up to the last two, and new String decodes it with the
                // platform default charset.
                byte[] namebs = new byte[data.length - 6];
                for (int i = 0; i < namebs.length; i++) {
                    namebs[i] = data[i + 4];
                }
                String deviceName = new String(namebs);
                mIDataResponse.onDeviceName(deviceName);
            } else if (orderId.equals("0205")) {
                // Going through hex makes byte 5 unsigned, e.g. 0x5A gives 90; byte 4 is passed as
                // a signed byte.
                byte[] number = new byte[1];
                number[0] = data[5];

                mIDataResponse.onCurrentHR(data[4], Integer.valueOf(DataUtil.byteToHexString(number), 16));
            } else if (orderId.equals("0206")) {
                // These two bytes are not one number: the first hex pair (byte 5) becomes
                // bloodHigh and the second (byte 6) bloodLow, each 0–255; e.g. 0x78, 0x50 gives
                // 120 and 80.
                byte[] number = new byte[2];
                number[0] = data[5];
                number[1] = data[6];
                String s = DataUtil.byteToHexString(number);
                int bloodHigh = Integer.valueOf(s.substring(0, 2), 16);
                int bloodLow = Integer.valueOf(s.substring(2, 4), 16);
                mIDataResponse.onCurrentBP(data[4], bloodHigh, bloodLow);
            } else if (orderId.equals("0300")) {
                // The 03xx and 04xx ids are control acknowledgements carrying the status byte at
                // offset 4, except 030A.
                mIRequestResponse.onFindBandResponse(data[4]);
            } else if (orderId.equals("0301")) {
                mIRequestResponse.onHRMeasurementOnoffControl(data[4]);
            } else if (orderId.equals("0302")) {
                mIRequestResponse.onBPMeasurementOnoffControl(data[4]);
            } else if (orderId.equals("0303")) {
                mIRequestResponse.onBloodPressureCalibration(data[4]);
            } else if (orderId.equals("0304")) {
                mIRequestResponse.onAppExitResponse(data[4]);
            } else if (orderId.equals("0305")) {
                mIRequestResponse.onAerobicExerciseOnOffResponse(data[4]);
            } else if (orderId.equals("0306")) {
                mIRequestResponse.onBindDeviceResponse(data[4]);

            } else if (orderId.equals("0307")) {
                mIRequestResponse.onUnBindDeviceResponse(data[4]);
            } else if (orderId.equals("0308")) {
                mIRequestResponse.onMessageNotificationResponse(data[4]);
            } else if (orderId.equals("0309")) {
                mIRequestResponse.onRealTimeDataResponse(data[4]);
            } else if (orderId.equals("030A")) {
                // This field is read big-endian, byte 4 first, unlike the reversed fields
                // elsewhere; e.g. 0x01, 0xF4 gives "01F4", which is 500.
                byte[] number = new byte[2];
                number[0] = data[4];
                number[1] = data[5];
                String s = DataUtil.byteToHexString(number);
                int res = Integer.valueOf(s, 16);
                mIDataResponse.onQuerySamplingFreqResponse(res);
            } else if (orderId.equals("030B")) {
                mIRequestResponse.onWaveFormPostResponse(data[4]);
            } else if (orderId.equals("0400")) {
                mIRequestResponse.onFindPhoneResponse(data[4]);
            } else if (orderId.equals("0401")) {
                mIRequestResponse.onPreventLostResponse(data[4]);
            } else if (orderId.equals("0402")) {
                mIRequestResponse.onAnswerOrRejectPhoneResponse(data[4]);
            }
        }
    }

    // 判断是否返回错误码,第 4 个字节为负值表示指令返回有错误
    public boolean isErrorType(byte[] data) {
        // Because Java bytes are signed, any status from 0x80 to 0xFF counts as an error, while 0
        // and 0x01–0x7F do not; the packet needs at least 5 bytes.
        return data[4] < 0;
    }

    /**
     * 无特别效果
     * @param data 数据源
     * @return 始终返回 0
     */
    @Override
    public int findDataType(byte[] data) {
        // Returns a constant 0 for any input, null included, since data is never read.
        return 0;
    }
}
