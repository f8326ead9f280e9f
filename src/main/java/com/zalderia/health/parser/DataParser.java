/*
 * Decodes byte frames received from a device: each frame becomes a hex string, and its first byte
 * picks a group (01 settings replies, 03 control replies, 05 stored data and sync, 06 live
 * readings, anything else device info and firmware). Its first two bytes pick the command, and the
 * decoded values go to one of four listener interfaces. Stored history for four record types is
 * fetched as a chain: a header frame gives a total byte count, and data frames are appended to
 * ravData until that count is reached. perData then splits the buffer into records, and a delete
 * request for that type follows. Each chain step is posted as a numbered message to a main-thread
 * Handler and gated by sync flags in MyApplication. The single instance from newInstance holds the
 * listeners, the buffer and syncType, so every caller shares one sync state.
 */
package com.zalderia.health.parser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalderia.health.MyApplication;
import com.zalderia.health.bean.BloodInfo;
import com.zalderia.health.bean.HeartInfo;
import com.zalderia.health.bean.SleepInfo;
import com.zalderia.health.bean.SportInfo;
import com.zalderia.health.notify.IDataResponse;
import com.zalderia.health.notify.IErrorCommand;
import com.zalderia.health.notify.IRequestResponse;
import com.zalderia.health.util.DataUtil;
import com.zalderia.health.util.Tools;
import com.zalderia.health.util.TransUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance exists, built by the private constructor through newInstance. parseData calls the
 * listener fields with no null checks, so each listener a frame group uses must be set before such
 * frames arrive, or that frame throws a NullPointerException.
 */
public class DataParser {
    public IRequestResponse mIRequestResponse;
    public IDataResponse mIDataResponse;
    public IOperation mIOperation;
    public IErrorCommand mIErrorCommand;
    private static DataParser mDataParser;
    /**
     * Second byte of the last bulk-data header: 2, 4, 6 or 8, logged in nextSend as sport, sleep,
     * heart rate and blood pressure. perData and nextSend both switch on it, so it must keep its
     * value until that type's data frames are done.
     */
    byte syncType;
    /**
     * Two-byte count from header bytes 4-5, with data[5] placed first; it is only tested for zero
     * together with byteSize.
     */
    int pageSize;
    /**
     * Total payload size announced by the header, from bytes 10-13 with data[13] placed first. A
     * data frame finishes the transfer once ravData holds at least this many bytes.
     */
    int byteSize;
    /**
     * Set by perGcdMsg to 1000 divided by the number of samples in the last frame.
     */
    int msgSize;
    /**
     * Payload gathered across bulk data frames; it starts empty and is emptied again only by
     * initData after a transfer completes.
     */
    byte[] ravData = new byte[0];

    /**
     * Scratch pair reused by the 0600 branch for each two-byte value.
     */
    private byte[] bytes;

    private DataParser() {

    }

    public void setRequestResponseListener(IRequestResponse requestResponse) {
        this.mIRequestResponse = requestResponse;
    }

    public void setDataResponseListener(IDataResponse dataResponse) {
        this.mIDataResponse = dataResponse;
    }

    public void setErrorCommandListener(IErrorCommand errorCommand) {
        this.mIErrorCommand = errorCommand;
    }

    /**
     * mIOperation receives the outgoing requests of the sync chain: one fetch and one delete per
     * record type, plus the receive-complete notice.
     */
    public void setOperation(IOperation operation) {
        this.mIOperation = operation;
    }

    public IOperation getmIOperation() {
        return mIOperation;
    }

    /**
     * Creates the instance lazily under the class lock, with a second null test inside it; later
     * calls return the same object.
     */
    public static DataParser newInstance() {
        if (mDataParser == null) {
            synchronized (DataParser.class) {
                if (mDataParser == null)
                    mDataParser = new DataParser();
            }
        }
        return mDataParser;
    }

    /**
     * Each branch indexes fixed positions, so a frame shorter than the branch expects throws
     * ArrayIndexOutOfBoundsException. A frame under 2 bytes throws from the substring calls before
     * any branch runs.
     */
    public void parseData(byte[] data) {
        // Two hex digits per byte: substring(0, 2) is byte 0 and substring(0, 4) is bytes 0-1, and
        // the 06 branch reads byte 4 as substring(8, 10).
        String datas = TransUtils.bytes2hex(data);
        String datasType = datas.substring(0, 2);
        String datasCommand = datas.substring(0, 4);
        if (datasType.equals("05")) {
            if (datasCommand.equals("0500")) {//是否开启实时获取数据
                // 0500 and 0580 replies carry their single result byte at index 4.
                mIRequestResponse.onSynchronizdAllSwitchResponse(data[4]);
            } else if (datasCommand.equals("0580")) {//设置确认方式
                mIRequestResponse.onBlockConfirmResponse(data[4]);
            } else if (data[0] == 5 && (data[1] == 0x02 || data[1] == 0x04 || data[1] == 0x06 || data[1] == 0x08)) {//批量数据，数据总长度
                syncType = data[1];
                Log.d("同步", "syncType:" + syncType + "/同步完成标识：" + data[2]);
                // A completion flag of 8 means no data follows for this type. nextSend(false)
                // moves straight to the next type's fetch and sends no delete request.
                if (data[2] == 8) {//同步完成
                    nextSend(false);
                    return;
                }
                pageSize = 0;
                pageSize = TransUtils.Bytes2Dec(new byte[]{0, 0, data[5], data[4]});
                byteSize = 0;
                byteSize = TransUtils.Bytes2Dec(new byte[]{data[13], data[12], data[11], data[10]});
                // When both pages and bytes are zero, the method returns without calling nextSend,
                // so the chain does not advance from this frame.
                if (pageSize == 0 && byteSize == 0) {
                    return;
                }
            } else if (data[0] == 5 && (data[1] == 0x11 || data[1] == 0x13 || data[1] == 0x15 || data[1] == 0x17)) {
                //批量数据
                if (data.length > 6) {
                    // The payload is data.length - 6 bytes starting at index 4, dropping the four
                    // leading bytes and the last two. A 20-byte frame adds 14 bytes (indices
                    // 4-17), and a frame of 6 bytes or fewer adds nothing.
                    byte[] bytData = new byte[data.length - 6];
                    for (int i = 0; i < bytData.length; i++) {
                        bytData[i] = data[i + 4];
                    }
                    ravData = Tools.byteMerger(ravData, bytData);
                    // Completion is by byte count only, and any surplus in the last frame stays in
                    // the buffer. Records are parsed before initData clears the buffer.
                    // nextSend(true) runs last, so the delete request for this type goes out only
                    // after every record has reached mIDataResponse.
                    if (ravData.length >= byteSize) {
                        mIOperation.onDoReceiveAllComplete();
                        perData();
                        initData();
                        nextSend(true);
                    }
                }

            } else if (datasCommand.equals("0501")) {// 获取今日计步
                byte[] dataBytes;
                SportInfo sportInfo;
                // A frame of 20 bytes or more carries one record, whose 14 bytes at indices 4-17
                // go to SportInfo. A shorter frame is a progress report with total, ready and sync
                // counts.
                if (data.length >= 20) {
                    dataBytes = new byte[] {data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11],
                            data[12], data[13], data[14], data[15], data[16], data[17]};
                    sportInfo = new SportInfo();
                    sportInfo.initWithData(dataBytes);
                    mIDataResponse.onTodaySport(sportInfo);
                } else {
                    // Counts are little-endian: data[5] is placed before data[4], so with two hex
                    // digits per byte, data[4]=0x2C and data[5]=0x01 give "012C" = 300.
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    // With a zero total the ready and sync fields are never read, so a short
                    // zero-total frame needs only 6 bytes.
                    if (total == 0) {
                        mIDataResponse.onSynchronizedTodaySport(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        // Four-byte fields go through Integer.valueOf with radix 16, so a value of
                        // 0x80000000 or more exceeds int and throws NumberFormatException.
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedTodaySport(total, ready, sync);
                    }
                }
            } else if (datasCommand.equals("0502")) {// 获取多天计步
                byte[] dataBytes;
                SportInfo sportInfo;
                Log.e("sport", datas);
                if (data.length >= 20) {
                    dataBytes = new byte[] {data[4], data[5], data[6], data[7], data[8], data[9], data[10], data[11],
                            data[12], data[13], data[14], data[15], data[16], data[17]};
                    sportInfo = new SportInfo();
                    sportInfo.initWithData(dataBytes);
                    mIDataResponse.onHistorySport(sportInfo);
                } else {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedHistorySport(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedHistorySport(total, ready, sync);
                    }
                }
            } else if (datasCommand.equals("0503")) {// 获取今日睡眠
                // Sleep frames are told apart by length: exactly 16 bytes is a progress report
                // laid out as in 0501. Any other length is a record, and the whole frame, header
                // included, goes to SleepInfo, unlike the heart-rate and blood-pressure records
                // below, which are sliced.
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedTodaySleep(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedTodaySleep(total, ready, sync);
                    }
                } else {
                    SleepInfo sleepInfo;
                    Log.e("sleepInfo", "Today : " + datas);
                    sleepInfo = new SleepInfo();
                    sleepInfo.initWithData(data);
                    mIDataResponse.onTodaySleep(sleepInfo);
                }
            } else if (datasCommand.equals("0504")) {// 获取多天睡眠
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedHistorySleep(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedHistorySleep(total, ready, sync);
                    }
                } else {
                    SleepInfo sleepInfo;
                    Log.e("sleepInfo", datas);
                    sleepInfo = new SleepInfo();
                    sleepInfo.initWithData(data);
                    mIDataResponse.onHistorySleep(sleepInfo);
                }
            } else if (datasCommand.equals("0505")) {// 获取今日心率
                // Same 16-byte rule as sleep: a 16-byte frame is progress, any other length a
                // record.
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedTodayHeartRate(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedTodayHeartRate(total, ready, sync);
                    }
                } else {
                    HeartInfo heartInfo;
                    heartInfo = new HeartInfo();
                    // The record payload runs from data[4] to data[length - 3]. A frame under 6
                    // bytes gives a negative size and throws NegativeArraySizeException.
                    byte[] dataBytes = new byte[data.length - 6];
                    for (int i = 0; i < dataBytes.length; i++) {
                        dataBytes[i] = data[i + 4];
                    }
                    heartInfo.initWithData(dataBytes);
                    mIDataResponse.onTodayHeartRate(heartInfo);
                }
            } else if (datasCommand.equals("0506")) {// 获取多天心率
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedHistoryHeartRate(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedHistoryHeartRate(total, ready, sync);
                    }
                } else {
                    HeartInfo heartInfo;
                    heartInfo = new HeartInfo();
                    byte[] dataBytes = new byte[data.length - 6];
                    for (int i = 0; i < dataBytes.length; i++) {
                        dataBytes[i] = data[i + 4];
                    }
                    heartInfo.initWithData(dataBytes);
                    mIDataResponse.onHistoryHeartRate(heartInfo);
                }
            } else if (datasCommand.equals("0507")) {// 获取今日血压
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedTodayBloodPressure(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedTodayBloodPressure(total, ready, sync);
                    }
                } else {
                    BloodInfo bloodInfo;
                    bloodInfo = new BloodInfo();
                    // Sliced the same way as the heart-rate record: an 18-byte frame yields 12
                    // payload bytes, from index 4 through 15.
                    byte[] dataBytes = new byte[data.length - 6];
                    for (int i = 0; i < dataBytes.length; i++) {
                        dataBytes[i] = data[i + 4];
                    }
                    bloodInfo.initWithData(dataBytes);
                    mIDataResponse.onTodayBloodPressure(bloodInfo);
                }
            } else if (datasCommand.equals("0508")) {// 获取多天血压
                if (data.length == 16) {
                    byte[] totalBytes = new byte[] {data[5], data[4]};
                    int total = Integer.valueOf(DataUtil.byteToHexString(totalBytes), 16);
                    if (total == 0) {
                        mIDataResponse.onSynchronizedHistoryBloodPressure(total, 0, 0);
                    } else {
                        byte[] readyBytes = new byte[] {data[9], data[8], data[7], data[6]};
                        byte[] syncBytes = new byte[] {data[13], data[12], data[11], data[10]};
                        int ready = Integer.valueOf(DataUtil.byteToHexString(readyBytes), 16);
                        int sync = Integer.valueOf(DataUtil.byteToHexString(syncBytes), 16);
                        mIDataResponse.onSynchronizedHistoryBloodPressure(total, ready, sync);
                    }
                } else {
                    BloodInfo bloodInfo;
                    bloodInfo = new BloodInfo();
                    byte[] dataBytes = new byte[data.length - 6];
                    for (int i = 0; i < dataBytes.length; i++) {
                        dataBytes[i] = data[i + 4];
                    }
                    bloodInfo.initWithData(dataBytes);
                    mIDataResponse.onHistoryBloodPressure(bloodInfo);
                }
            } else if (datasCommand.equals("0540")) {// 删除多天计步数据
                // Delete acknowledgements drive the chain. After sport (0540) comes the sleep
                // fetch as message 2, then heart rate (3) and blood pressure (4), and after 0543
                // message 5 ends the sync.
                mIRequestResponse.onDeleteSportData(data[4]);
                nextSendHander(2);
            } else if (datasCommand.equals("0541")) {// 删除多天睡眠数据
                mIRequestResponse.onDeleteSleepData(data[4]);
                nextSendHander(3);
            } else if (datasCommand.equals("0542")) {// 删除多天心率数据
                mIRequestResponse.onDeleteHeartRateData(data[4]);
                nextSendHander(4);
            } else if (datasCommand.equals("0543")) {// 删除多天血压数据
                mIRequestResponse.onDeleteBloodPressureData(data[4]);
                nextSendHander(5);
            }

        } else if (datasType.equals("06")) {
            if (datasCommand.equals("0600")) {//实时运动数据
                // Each pair is placed with its second byte first, so steps come from data[4..5],
                // hr from data[6..7] and spo2 from data[8..9], all little-endian.
                bytes = null;
                bytes = new byte[2];
                bytes[0] = data[5];
                bytes[1] = data[4];
                int steps = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);
                bytes[0] = data[7];
                bytes[1] = data[6];
                int hr = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);
                bytes[0] = data[9];
                bytes[1] = data[8];
                int spo2 = Integer.valueOf(DataUtil.byteToHexString(bytes), 16);
                mIDataResponse.onRealTimeSportData(steps, hr, spo2);
            } else if (datasCommand.equals("0601")) {//实时心率
                // Hex digits 8-10 are byte 4 read as unsigned 0-255, so 0x9C gives 156 rather than
                // the signed -100.
                int hr = Integer.valueOf(datas.substring(8, 10), 16);
                mIDataResponse.onRealTimeHeartRate(hr);
            } else if (datasCommand.equals("0602")) {//实时血氧
                int spo2 = Integer.valueOf(datas.substring(8, 10), 16);
                mIDataResponse.onRealTimeOxygen(spo2);
            } else if (datasCommand.equals("0603")) {//实时血压
                // Bytes 4, 5 and 6 in turn, each read unsigned through its two hex digits.
                int sbp = Integer.valueOf(datas.substring(8, 10), 16);
                int dbp = Integer.valueOf(datas.substring(10, 12), 16);
                int hr = Integer.valueOf(datas.substring(12, 14), 16);
                mIDataResponse.onRealTimeBloodPressure(sbp, dbp, hr);
            } else if (datasCommand.equals("0604")) {//获取光电波形图数据
                // The raw frame is passed through unchanged, header included.
                mIDataResponse.onOptoelectronic(data);
            } else if (datasCommand.equals("0605")) {//获取心率数据
                // Samples in 0605 frames are decoded by perGcdMsg rather than handed to a listener
                // here.
                perGcdMsg(data);
            } else if (datasCommand.equals("0606")) {//上发光电波形数据
                mIRequestResponse.onUpdateOptoelectronicWaveform(data);
            }
        } else if (datasType.equals("01")) {
            if (datasCommand.equalsIgnoreCase("0100")) {//设置时间
                // Every settings reply in this group follows one rule. A negative data[4]
                // (0x80-0xFF) goes to mIErrorCommand with the command text; otherwise data[4] is
                // the result passed to mIRequestResponse.
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0100", data[4]);
                } else {
                    mIRequestResponse.onTimeSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0101")) {//设置闹钟
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0101", data[4]);
                } else {
                    // data[4] picks the alarm operation (0 query, 1 add, 2 delete, 3 modify, per
                    // the inline notes) and data[5] carries the result. Any other operation value
                    // is ignored.
                    if (data[4] == 0) {//查询
                        if (data[6] == 0) {//若当前闹钟个数为0，不返回其他闹钟数据
                            mIDataResponse.onQueryAlarmClock(data[5], data[6], null);
                        } else {//若当前闹钟不为0
                            // data[6] is a signed byte, so a count byte of 0x80 or more makes the
                            // loop run zero times.
                            int alarmCount = data[6];
                            List<byte[]> bytes = new ArrayList<>();
                            // Each alarm takes 5 bytes from index 7, and the bound on 11 + n * 5
                            // stops at the last complete entry. With a count of 2, a 17-byte frame
                            // yields both entries and a 16-byte frame only the first.
                            for (int n = 0; n < alarmCount && 11 + n * 5 < data.length; n++) {
                                byte[] b = new byte[5];
                                b[0] = data[7 + n * 5];
                                b[1] = data[8 + n * 5];
                                b[2] = data[9 + n * 5];
                                b[3] = data[10 + n * 5];
                                b[4] = data[11 + n * 5];
                                bytes.add(b);
                            }
                            // data[5] and data[6] are passed as received, so the count the
                            // listener gets can exceed the number of entries in the list.
                            mIDataResponse.onQueryAlarmClock(data[5], data[6], bytes);
                        }
                    } else if (data[4] == 1) {//添加
                        mIRequestResponse.onAlarmSettingResponse(data[5]);
                    } else if (data[4] == 2) {//删除
                        mIRequestResponse.onDeleteAlarmSetting(data[5]);
                    } else if (data[4] == 3) {//修改
                        mIRequestResponse.onModifyAlarmResponse(data[5]);
                    }
                }
            } else if (datasCommand.equalsIgnoreCase("0102")) {// 设置目标
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0102", data[4]);
                } else {
                    mIRequestResponse.onTargetSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0103")) {//设置用户信息
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0103", data[4]);
                } else {
                    mIRequestResponse.onUserInfoSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0104")) {//设置公英制
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0104", data[4]);
                } else {
                    mIRequestResponse.onUnitSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0105")) {//久坐提醒设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0105", data[4]);
                } else {
                    mIRequestResponse.onLongsitSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0106")) {//防丢开关控制
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0106", data[4]);
                } else {
                    mIRequestResponse.onPreventLostOnOffResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0107")) {//防丢参数设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0107", data[4]);
                } else {
                    mIRequestResponse.onPreventLostParamSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0108")) {//左右手设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0108", data[4]);
                } else {
                    mIRequestResponse.onLeftOrRightHandSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0109")) {//手机操作系统设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0109", data[4]);
                } else {
                    mIRequestResponse.onMobileOSSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010A")) {//手机消息通知
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010A", data[4]);
                } else {
                    mIRequestResponse.onNotificationSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010B")) {//心率报警设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010B", data[4]);
                } else {
                    mIRequestResponse.onHeartRateAlarmSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010C")) {//设置全天心率检测是否开启
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010C", data[4]);
                } else {
                    mIRequestResponse.onHeartRateMonitorResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010D")) {//查找手机功能开始/停止
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010D", data[4]);
                } else {
                    mIRequestResponse.onFindMobileOnOffResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010E")) {//恢复到出厂设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010E", data[4]);
                } else {
                    mIRequestResponse.onRecoverToDefaultSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("010F")) {//勿扰设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("010F", data[4]);
                } else {
                    mIRequestResponse.onDisturbeSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0110")) {//不处理
            } else if (datasCommand.equalsIgnoreCase("0111")) {//有氧运动
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0111", data[4]);
                } else {
                    mIRequestResponse.onAerobicExerciseResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0112")) {//手环语言设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0112", data[4]);
                } else {
                    mIRequestResponse.onLanguageSettingResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0113")) {//抬手亮屏开始/停止
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0113", data[4]);
                } else {
                    mIRequestResponse.onLeftTheWristToBrightResponse(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("0114")) {//亮度设置
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0114", data[4]);
                } else {
                    mIRequestResponse.onBrightnessSettingResponse(data[4]);
                }
            }

        } else if (datasType.equals("03") && (datasCommand.equalsIgnoreCase("0302")
                || datasCommand.equalsIgnoreCase("030b") || datasCommand.equalsIgnoreCase("030a"))) {
            // This group matches only 0302, 030b and 030a, in either letter case; any other 03
            // command falls to the final else branch.
            if (datasCommand.equalsIgnoreCase("0302")) {//开始／停止测量血压
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0302", data[4]);
                } else {
                    mIRequestResponse.onTestBlood(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("030b")) {//PPG波形采集开始/停止
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("030b", data[4]);
                } else {
                    mIRequestResponse.onUpdateWaveData(data[4]);
                }
            } else if (datasCommand.equalsIgnoreCase("030a")) {//PPG采样频率问询
                // The two bytes reach the listener as separate signed values.
                mIRequestResponse.onSamplingRate(data[4], data[5]);
            }

        } else {
            // Frames whose first byte is not 01, 05 or 06, and 03 frames other than the three
            // commands above, reach here. Two independent if-chains follow; their commands differ,
            // so at most one of them matches a frame.
            if (datasCommand.equals("0000")) {//固件更新确认
                if (isErrorType(data)) {
                    mIErrorCommand.onErrorCommand("0000", data[4]);
                } else {
                    mIRequestResponse.onFirmWareUpdateResponse(data[4]);
                }
            } else if (datasCommand.equals("0001")) {//固件升级请求回复
                // data[4] is a sub-command: 0 reports firmware info, while 1 to 3 carry a result
                // in data[5]; other values are ignored.
                if (data[4] == 0) {
                    // When data[11] and data[12] are both 0xFF (signed -1), no block length is
                    // read and 0 is passed. Otherwise the length comes from data[13..16], low byte
                    // first.
                    if (data[11] == -1 && data[12] == -1) {
                        // data[5..6] form a little-endian value from unsigned bytes: 0x34 and 0x12
                        // give 0x34 + 0x12 * 256 = 4660.
                        mIDataResponse.onFirmWareInfoResponse(data[4],
                                (data[5] & 0xFF) + (data[6] & 0xFF) * 256,
                                data[7], data[8], data[9], data[10], data[11], data[12], 0);
                    } else {
                        byte[] currentBlockLengthBytes = {data[16], data[15], data[14],
                                data[13]};
                        int currentBlockLength = Integer.valueOf(DataUtil.byteToHexString(
                                currentBlockLengthBytes), 16);
                        mIDataResponse.onFirmWareInfoResponse(data[4],
                                (data[5] & 0xFF) + (data[6] & 0xFF) * 256,
                                data[7], data[8], data[9], data[10], data[11], data[12],
                                currentBlockLength);
                    }
                } else if (data[4] == 1) {
                    mIRequestResponse.onDeleteDownloadedFirmWare(data[5]);
                } else if (data[4] == 2) {
                    mIRequestResponse.onUpdateFWStatusResponse(data[5]);
                } else if (data[4] == 3) {
                    mIRequestResponse.onFirmWareBlockResponse(data[5]);
                }
            }

            if (datasCommand.equals("0200")) {
                // Same unsigned little-endian pair as the firmware version, from data[4..5]; the
                // six bytes after it are passed signed.
                mIDataResponse.onDeviceBaseInfo((data[4] & 0xFF) + (data[5] & 0xFF) * 256, data[6], data[7], data[8], data[9], data[10], data[11]);
            } else if (datasCommand.equals("0201")) {//获取设备支持功能列表
                mIDataResponse.onDeviceSupportFunction(data[4], data[5], data[6], data[7], data[8], data[9], data[10]);
            } else if (datasCommand.equals("0202")) {//获取设备mac地址
                mIDataResponse.onDeviceMac(data[4], data[5], data[6], data[7], data[8], data[9]);
            } else if (datasCommand.equals("0203")) {//获取设备名称
                // The name runs from data[4] to data[length - 3] and is decoded with the platform
                // default charset.
                byte[] bytesName= new byte[data.length - 6];
                for (int i = 0; i < bytesName.length; i++) {
                    bytesName[i] = data[i + 4];
                }
                String name = new String(bytesName);
                mIDataResponse.onDeviceName(name);
            } else if (datasCommand.equals("0205")) {//获取当前心率
                // data[4] is passed signed, while data[5] is made unsigned through its hex text,
                // so 0xB4 arrives as 180.
                mIDataResponse.onCurrentHR(data[4], Integer.valueOf(DataUtil.byteToHexString(new byte[] {data[5]}), 16));
            } else if (datasCommand.equals("0206")) {//获取当前血压
                // The hex text of two bytes is split back into its two-digit halves, so sbp is
                // data[5] and dbp is data[6], both unsigned.
                String temp = DataUtil.byteToHexString(new byte[] {data[5], data[6]});
                int sbp = Integer.valueOf(temp.substring(0, 2), 16);
                int dbp = Integer.valueOf(temp.substring(2, 4), 16);
                mIDataResponse.onCurrentBP(data[4], sbp, dbp);
            } else if (datasCommand.equals("0300")) {//手机APP查找手环功能
                mIRequestResponse.onFindBandResponse(data[4]);
            } else if (datasCommand.equals("0301")) {//心率检测开始／停止通用控制
                mIRequestResponse.onHRMeasurementOnoffControl(data[4]);
            } else if (datasCommand.equals("0302")) {//血压测量开始/停止通用控制
                mIRequestResponse.onBPMeasurementOnoffControl(data[4]);
            } else if (datasCommand.equals("0303")) {//血压校准
                mIRequestResponse.onBloodPressureCalibration(data[4]);
            } else if (datasCommand.equals("0304")) {//APP退出
                mIRequestResponse.onAppExitResponse(data[4]);
            } else if (datasCommand.equals("0305")) {//手机APP开始/停止控制有氧运动
                mIRequestResponse.onAerobicExerciseOnOffResponse(data[4]);
            } else if (datasCommand.equals("0306")) {//绑定手环
                mIRequestResponse.onBindDeviceResponse(data[4]);
            } else if (datasCommand.equals("0307")) {//解除绑定
                mIRequestResponse.onUnBindDeviceResponse(data[4]);
            } else if (datasCommand.equals("0308")) {//手机消息设置
                mIRequestResponse.onMessageNotificationResponse(data[4]);
            } else if (datasCommand.equals("0309")) {//实时数据通用控制指令
                mIRequestResponse.onRealTimeDataResponse(data[4]);
            } else if (datasCommand.equals("030A")) {//PPG采样频率问询
                byte[] bytesRate = new byte[] {data[4], data[5]};
                int samplingRate = Integer.valueOf(DataUtil.byteToHexString(bytesRate), 16);
                mIDataResponse.onQuerySamplingFreqResponse(samplingRate);
            } else if (datasCommand.equals("030B")) {//PPG波形上发
                mIRequestResponse.onWaveFormPostResponse(data[4]);
            } else if (datasCommand.equals("0400")) {//手环查找手机
                mIRequestResponse.onFindPhoneResponse(data[4]);
            } else if (datasCommand.equals("0401")) {//防丢报警
                mIRequestResponse.onPreventLostResponse(data[4]);
            } else if (datasCommand.equals("0402")) {//手机接听/挂断电话控制
                mIRequestResponse.onAnswerOrRejectPhoneResponse(data[4]);
            }
        }
    }

    /**
     * 返回为错误
     */
    public boolean isErrorType(byte[] data) {
        // Tests the sign of byte 4: a status byte from 0x80 to 0xFF counts as an error, and 0x00
        // to 0x7F as a normal result.
        if (data[4] < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts the next chain step unless a refresh sync is flagged. In that case the flag is cleared
     * and the step dropped, so the chain stops there until something posts again.
     */
    private void nextSendHander(int msg) {
        if (MyApplication.isRefreshSyncing) {
            MyApplication.isRefreshSyncing = false;
        } else {
            mHander.sendEmptyMessage(msg);
        }
    }

    /**
     * Runs each chain step on the main thread in the order messages arrive. Message 1 starts a
     * sync, 2 to 4 fetch sleep, heart rate and blood pressure, and 5 marks the sync finished;
     * message 0 is only ever removed.
     */
    private Handler mHander = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Pending steps from any earlier chain are dropped before starting, so a restart
                // does not interleave with leftover messages.
                this.removeMessages(0);
                this.removeMessages(1);
                this.removeMessages(2);
                this.removeMessages(3);
                this.removeMessages(4);
                this.removeMessages(5);
                // isSyncing stays true until message 5 clears it, so startSynic refuses a new
                // start while the chain runs.
                MyApplication.isSyncing=true;
                sendMsg1();

            } else if (msg.what == 2) {
                sendMsg2();
            } else if (msg.what == 3) {
                sendMsg3();
            } else if (msg.what == 4) {
                sendMsg4();
            }else if(msg.what==5){
                MyApplication.isSyncing=false;
            }
        }
    };

    /**
     * The four fetch requests are public, so a caller can also trigger one type outside the
     * handler chain.
     */
    public void sendMsg1(){
        mIOperation.onDoSynchronizedHistorySport();
    }

    public void sendMsg2(){
        mIOperation.onDoSynchronizedHistorySleep();
    }

    public void sendMsg3(){
        mIOperation.onDoSynchronizedHistoryHeartRate();
    }

    public void sendMsg4(){
        mIOperation.onDoSynchronizedHistoryBloodPressure();
    }
    /**
     * Starts the chain only when none of the init, running and refresh flags is set; otherwise the
     * call does nothing.
     */
    public void startSynic() {
        if(!MyApplication.isInitSyncing&&!MyApplication.isSyncing&&!MyApplication.isRefreshSyncing){
            nextSendHander(1);
        }
    }

    /**
     * send is true after a type's data was received in full, and it requests that type's delete;
     * the delete acknowledgement in parseData then advances the chain. false skips the delete and
     * goes straight to the next type, with blood pressure (8) leading to message 5. Any other
     * syncType does nothing.
     */
    public void nextSend(boolean send) {
        if (send) {
            if (syncType == 2) {
                sendMsgDel(1);
                Log.i("aa==","运动完成");
            } else if (syncType == 4) {
                sendMsgDel(2);
                Log.i("aa==","睡眠完成");
            } else if (syncType == 6) {
                sendMsgDel(3);
                Log.i("aa==","心率完成");
            } else if (syncType == 8) {
                sendMsgDel(4);
                Log.i("aa==","血压完成");
            }

        } else {
            if (syncType == 2) {
                nextSendHander(2);
            } else if (syncType == 4) {
                nextSendHander(3);
            } else if (syncType == 6) {
                nextSendHander(4);
            } else if (syncType == 8) {
                nextSendHander(5);
            }
        }
    }

    /**
     * Types 1 to 4 map to the sport, sleep, heart-rate and blood-pressure delete requests; other
     * values do nothing.
     */
    public void sendMsgDel(int type) {
        if(type==1){
            mIOperation.onDeleteSport();
        }else if(type==2){
            mIOperation.onDeleteSleep();
        }else if(type==3){
            mIOperation.onDeleteHeartRate();
        }else if(type==4){
            mIOperation.onDeleteBloodPressure();
        }
    }

    /**
     * Empties the buffer for the next transfer; it must run after perData, which reads the buffer.
     */
    public void initData() {
        ravData = new byte[0];
    }

    /**
     * Cuts the finished buffer into records of the current syncType and reports each one. Sport,
     * heart-rate and blood-pressure data go to Tools.makeSendMsg with sizes 14, 6 and 8, while
     * sleep records vary in length and are found by scanning for a header.
     */
    public void perData() {
        List<byte[]> list;
        if (syncType == 2) {
            // 14 is the size of the sport record slice (data[4..17]) that the 0501 branch gives
            // SportInfo.
            list = Tools.makeSendMsg(ravData, 14);
            for (byte[] b : list) {
                SportInfo sportInfo = new SportInfo();
                sportInfo.initWithData(b);
                mIDataResponse.onHistorySport(sportInfo);
            }
        } else if (syncType == 4) {
            list = new ArrayList<byte[]>();
            byte[] mbyte = null;
            // start is -1 outside a record, and otherwise the index last written in mbyte. len
            // begins at 10000, so start + 1 == len cannot match before the first header is found.
            int start = -1;
            int len = 10000;
            int pro = 0x00;
            // 睡眠记录以 0xAF 0xFA 开头，随后两字节为记录长度
            for (int i = 0; i < ravData.length; i++) {
                int j = ravData[i] & 0xFF;
                if (pro == 0x00) {
                    // Outside a record, pro holds an earlier byte. A record begins when that byte
                    // is 0xAF and the current one is 0xFA, and i + 2 < length makes sure both
                    // length bytes exist.
                    pro = j & 0xFF;
                } else if (pro == 0xAF && j == 0xFA && start == -1 && i + 2 < ravData.length) {
                    // The length counts the header too. Example: AF FA 0A 00 followed by six
                    // bytes. At i = 1 recordLen is 10 (ravData[i + 2] as the higher byte),
                    // mbyte[0] = 0xAF, and the same pass stores 0xFA at index 1. Bytes 2 to 9 fill
                    // the rest, and at i = 9 start + 1 == 10 adds the 10-byte record, length bytes
                    // included.
                    int recordLen = TransUtils.Bytes2Dec(new byte[]{0, 0, ravData[i + 2], ravData[i + 1]});
                    // A zero length leaves the scan outside any record.
                    if (recordLen > 0) {
                        len = recordLen;
                        mbyte = new byte[len];
                        mbyte[0] = (byte) pro;
                        start = 0;
                    }
                }

                if (start > -1 && mbyte != null) {
                    start++;
                    // Keeps writes within the allocated record length.
                    if (start < mbyte.length) {
                        mbyte[start] = (byte) j;
                    }
                }

                if (start + 1 == len) {
                    list.add(mbyte);
                    // Resetting pro makes the byte after a record start the search for the next
                    // header.
                    pro = 0x00;
                    start = -1;
                }
            }
            for (byte[] b : list) {
                if (b == null) {
                    return;
                }
                SleepInfo sleepInfo = new SleepInfo();
                sleepInfo.initWithData(b);
                mIDataResponse.onHistorySleep(sleepInfo);
            }
        } else if (syncType == 6) {
            list = Tools.makeSendMsg(ravData, 6);
            for (byte[] b : list) {
                HeartInfo heartInfo = new HeartInfo();
                heartInfo.initWithData(b);
                mIDataResponse.onHistoryHeartRate(heartInfo);
            }
        } else if (syncType == 8) {
            list = Tools.makeSendMsg(ravData, 8);
            for (byte[] b : list) {
                BloodInfo bloodInfo = new BloodInfo();
                bloodInfo.initWithData(b);
                mIDataResponse.onHistoryBloodPressure(bloodInfo);
            }
        }
    }

    //解析心率数据
    public void perGcdMsg(byte[] data) {
        // Samples come in 3-byte groups from index 4, with the last two bytes left out. A 21-byte
        // frame holds (21 - 6) / 3 = 5 samples, and msgSize becomes 1000 / 5 = 200. A frame with
        // no full group returns early, before the division.
        int count = (data.length - 6) / 3;
        if (count <= 0) {
            return;
        }
        msgSize=1000/count;//当前数据实时度
        for (int i = 0; i < count; i++) {
            // data[6 + i*3] is the third byte of group i. Its binary text is padded to 8 digits so
            // the first digit is bit 7, which decides how the value is extended.
            String str = Integer.toBinaryString(data[6+i*3]&0xFF);
            int padding = 8 - str.length();
            for (int n = 0; n < padding; n++) {
                str = "0" + str;
            }
            System.out.println("xxxx=" + str);
            String str1 = "0";
            //如果8位，取最高位
            if (str.length() == 8) {
                str1 = str.substring(0, 1);
            }

           int hr;
            // The byte placed in front is 0xFF (-1) when bit 7 is set and 0 otherwise. This
            // extends data[6+i*3], data[5+i*3] and data[4+i*3], highest first, into a signed
            // 32-bit value.
            if ("1".equals(str1)) {
                hr=TransUtils.Bytes2Dec(new byte[]{-1,data[4+i*3+2],data[4+i*3+1],data[4+i*3]});
            } else {
                hr=TransUtils.Bytes2Dec(new byte[]{0,data[4+i*3+2],data[4+i*3+1],data[4+i*3]});
            }
            // The decoded value goes to the log together with makeHeartVal's result, and no
            // listener is called.
            Log.e("hr",count+":"+MyApplication.getInstance().makeHeartVal(hr)+":"+hr);
        }
    }

}
