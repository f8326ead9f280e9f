/*
 * Feeds hand-built byte packets into DataParser and into the two protocol parsers, and checks
 * which listener methods they call and with what. Every listener is a proxy from recorder() that
 * appends the method name to calls and its arguments to args, so a test reads the call order as a
 * list and the values by index. Packets are built with p for single bytes, le for little-endian
 * fields and cat to join them. Timestamps count seconds from 2000-01-01 00:00 UTC+8, starting at
 * T0.
 */
package com.zalderia.health.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalderia.health.MyApplication;
import com.zalderia.health.bean.SleepInfo;
import com.zalderia.health.bean.SportInfo;
import com.zalderia.health.notify.IDataResponse;
import com.zalderia.health.notify.IErrorCommand;
import com.zalderia.health.notify.IRequestResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Hand-made band packets through the three parsers, as a caller feeds them. */
// The parsers need no Context, so the plain Application keeps them apart from the app's own.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataParserTest {
    // 2024-01-01 08:00 in UTC+8, as the band counts it: seconds since 2000-01-01 00:00 UTC+8.
    private static final int T0 = 757411200;

    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();
    private DataParser parser;

    @Before
    public void setUp() {
        // These sync flags are static and shared across tests, so each test starts with all of
        // them cleared.
        MyApplication.isSyncing = MyApplication.isRefreshSyncing = MyApplication.isInitSyncing = false;
        parser = DataParser.newInstance();
        parser.setDataResponseListener(recorder(IDataResponse.class));
        parser.setRequestResponseListener(recorder(IRequestResponse.class));
        parser.setErrorCommandListener(recorder(IErrorCommand.class));
        parser.setOperation(recorder(IOperation.class));
        parser.initData();
    }

    @Test
    public void realTimeValues() {
        // Heart-rate packet: payload byte 0x9B is 155.
        parser.parseData(p(0x06, 0x01, 0, 0, 0x9B, 0, 0));
        // Little-endian pairs 10 27, 2C 01 and 64 00 give 10000, 300 and 100, the three values
        // passed to onRealTimeSportData.
        parser.parseData(p(0x06, 0x00, 0, 0, 0x10, 0x27, 0x2C, 0x01, 0x64, 0x00, 0, 0));
        assertEquals("[onRealTimeHeartRate, onRealTimeSportData]", calls.toString());
        assertArrayEquals(new Object[]{155}, args.get(0));
        assertArrayEquals(new Object[]{10000, 300, 100}, args.get(1));
    }

    @Test
    public void storedSportRecordIsReceivedDeletedAndSyncMovesToSleep() {
        // Announces stored sport data; onDoReceiveAllComplete is the first recorded call, before
        // any record arrives.
        parser.parseData(p(0x05, 0x02, 0, 0, 1, 0, 0, 0, 0, 0, 14, 0, 0, 0, 0, 0));
        // One record: begin T0, end T0 + 1800, then steps 1234, distance 800 and calories 50 as
        // two-byte fields; it is reported and then deleted.
        parser.parseData(cat(p(0x05, 0x11, 0, 0), le(T0, 4), le(T0 + 1800, 4), le(1234, 2), le(800, 2), le(50, 2), p(0, 0)));
        assertEquals("[onDoReceiveAllComplete, onHistorySport, onDeleteSport]", calls.toString());
        SportInfo sport = (SportInfo) args.get(1)[0];
        assertEquals(1234, sport.steps);
        assertEquals(800, sport.distance);
        assertEquals(50, sport.calorie);
        // T0 is 08:00 on 2024-01-01, so 1800 s later gives 08:30.
        assertEquals("2024-01-01 08:00-08:30", sport.timeFormat + " " + sport.beginHHMM + "-" + sport.endHHMM);

        // Acknowledges the deletion; the next sync step is posted to the main looper, so idle runs
        // it and the sleep sync follows.
        parser.parseData(p(0x05, 0x40, 0, 0, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onDeleteSportData, onDoSynchronizedHistorySleep]", calls.subList(3, 5).toString());
    }

    @Test
    public void sleepFrameFromBatch() {
        // The same announcement for sleep, with 28 matching the size of sleepFrame().
        parser.parseData(p(0x05, 0x04, 0, 0, 1, 0, 0, 0, 0, 0, 28, 0, 0, 0, 0, 0));
        parser.parseData(cat(p(0x05, 0x13, 0, 0), sleepFrame(), p(0, 0)));
        assertEquals("[onDoReceiveAllComplete, onHistorySleep, onDeleteSleep]", calls.toString());
        assertSleep((SleepInfo) args.get(1)[0]);
    }

    @Test
    public void settingsAckAndError() {
        parser.parseData(p(0x01, 0x00, 0, 0, 0, 0, 0));
        parser.parseData(p(0x01, 0x0B, 0, 0, 0xFF, 0, 0));
        assertEquals("[onTimeSettingResponse, onErrorCommand]", calls.toString());
        // A status byte of 0 is passed on as the time setting's result.
        assertArrayEquals(new Object[]{(byte) 0}, args.get(0));
        // 0xFF arrives as byte -1, together with group and command written as hex 010B.
        assertArrayEquals(new Object[]{"010B", (byte) -1}, args.get(1));
    }

    @Test
    public void waveformPackets() {
        ShadowLog.clear();
        // Two three-byte little-endian samples, 05 00 00 and FE FF FF, read as 5 and -2 in the hr
        // log lines; the first line starts with 2:.
        byte[] ecg = p(0x06, 0x05, 0, 0, 0x05, 0x00, 0x00, 0xFE, 0xFF, 0xFF, 0, 0);
        parser.parseData(ecg);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("hr");
        assertTrue(logs.get(0).msg.startsWith("2:") && logs.get(0).msg.endsWith(":5"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.endsWith(":-2"));

        parser.parseData(p(0x06, 0x04, 0, 0, 1, 0, 0));
        parser.parseData(p(0x06, 0x06, 0, 0, 1, 0, 0));
        assertEquals("[onOptoelectronic, onUpdateOptoelectronicWaveform]", calls.toString());
    }

    @Test
    public void unknownGroupAndShortPayloads() {
        // Group 0x09 is not handled, and a 0x05 0x11 packet two bytes short of a record calls
        // nothing.
        parser.parseData(p(0x09, 0x00, 0, 0, 1, 0, 0));
        parser.parseData(p(0x05, 0x11, 0, 0, 0, 0));
        assertEquals("[]", calls.toString());
        // A settings packet with no status byte makes parseData throw
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> parser.parseData(p(0x01, 0x00, 0, 0)));
    }

    @Test
    public void protocolParsers() {
        IProtocolParser[] parsers = {GenericDataParser.newInstance(), RealTimeDataParser.newInstance()};
        // The listener is set on a second newInstance() result, so the calls checked below reach
        // the array's parser only because newInstance hands back the same object.
        GenericDataParser.newInstance().mIDataResponse = recorder(IDataResponse.class);
        RealTimeDataParser.newInstance().mIDataResponse = recorder(IDataResponse.class);
        for (IProtocolParser protocolParser : parsers) {
            calls.clear();
            args.clear();
            protocolParser.parseData(p(0x06, 0x00, 0, 0, 0x10, 0x27, 0x2C, 0x01, 0x64, 0x00, 0, 0));
            // These parsers take sport and sleep records under commands 0x02 and 0x04, with no
            // announcement step first.
            protocolParser.parseData(cat(p(0x05, 0x02, 0, 0), le(T0, 4), le(T0 + 1800, 4), le(1234, 2), le(800, 2), le(50, 2), p(0, 0)));
            protocolParser.parseData(cat(p(0x05, 0x04, 0, 0), sleepFrame(), p(0, 0)));
            assertEquals("[onRealTimeSportData, onHistorySport, onHistorySleep]", calls.toString());
            assertArrayEquals(new Object[]{10000, 300, 100}, args.get(0));
            assertEquals(1234, ((SportInfo) args.get(1)[0]).steps);
            assertSleep((SleepInfo) args.get(2)[0]);
        }
    }

    // AF FA, length 28, start, end, 1 deep and 0 light stages, totals 60 and 0, then one deep stage of an hour.
    private static byte[] sleepFrame() {
        // 4 header bytes, two 4-byte times, 8 bytes of counts and totals, and a 1 + 4 + 3 byte
        // stage make 28 bytes.
        return cat(p(0xAF, 0xFA, 28, 0), le(T0, 4), le(T0 + 3600, 4), p(1, 0, 0, 0, 60, 0, 0, 0),
                p(0xF1), le(T0, 4), le(3600, 3));
    }

    private static void assertSleep(SleepInfo sleep) {
        // Band seconds plus 946656000, the Unix time of 2000-01-01 00:00 UTC+8 (946684800 −
        // 28800), times 1000 gives epoch milliseconds.
        assertEquals((T0 + 946656000) * 1000L, sleep.beginLongTime);
        assertEquals((T0 + 3600 + 946656000) * 1000L, sleep.endLongTime);
        assertEquals(60, sleep.deepSleepTotal);
        assertEquals(1, sleep.sleepData.size());
        assertEquals(0xF1, sleep.sleepData.get(0).sleepType);
        // Stage type 0xF1 and length 3600 come from the stage's type byte and its three-byte
        // length field.
        assertEquals(3600, sleep.sleepData.get(0).sleepLong);
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered without being recorded: equals by identity, hashCode
                // as 0, anything else with the interface name.
                return method.getName().equals("equals") ? proxy == a[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            // Every other call is recorded in order, so calls and args stay index-aligned.
            calls.add(method.getName());
            args.add(a);
            return null;
        }));
    }

    private static byte[] p(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            // Only the low eight bits of each int are kept, so 0xFF becomes -1.
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static byte[] le(int value, int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i holds bits 8i to 8i+7, least significant first; a value wider than size bytes
            // loses its top bytes.
            b[i] = (byte) (value >> (8 * i));
        }
        return b;
    }

    private static byte[] cat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            // byteMerger joins the running array with the next part, keeping their order.
            all = com.zalderia.health.util.Tools.byteMerger(all, part);
        }
        return all;
    }
}
