/*
 * Drives DeviceManagerApi and the static DeviceManageMbbLayer parsers with hand-built byte arrays.
 * FakeChannel stands in for the transport: sendData keeps the outgoing command and at once hands a
 * fixed reply to the ResultListener, so each request and its parsed answer complete inside the API
 * call. collect turns each success into a list entry and any failure into an AssertionError. The
 * tests cover the battery query, property reads, mismatched index lists, error-code tag 127, and
 * multi-byte lengths.
 */
package com.hihonor.mbbconnect.serviceapi.devicemanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ResultListener;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyResult;
import com.hihonor.mbbconnect.mbblayer.devicemanage.DeviceManageMbbLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Device-management requests go out as service 1 commands and their replies come back parsed to the
 * caller's listener; property reads pair service and property indexes by position.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerApiTest {

    /** Records the command and answers it with a fixed reply, as a connected device would. */
    private static final class FakeChannel extends MbbProtocolMultiChannelApi {
        /**
         * Stays null until sendData runs, which is how the unequal-lists test shows nothing was
         * sent.
         */
        byte[] sent;
        final byte[] reply;

        FakeChannel(byte[] reply) {
            this.reply = reply;
        }

        @Override
        public void sendData(byte[] data, int timeout, ResultListener listener) {
            sent = data;
            // Answers synchronously, so the results list is filled before the API method returns
            // and the asserts can follow straight after it.
            listener.onSuccess(reply);
        }
    }

    private static <T> RspListener<T> collect(List<T> results) {
        return new RspListener<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onFailed(int error) {
                // A failure aborts the test instead of just leaving the list empty.
                throw new AssertionError("failed " + error);
            }
        };
    }

    @Test
    public void batteryQueryDeliversLevelAndPercents() {
        // reply: tag 1 level 20, tag 2 percents 20/80/55
        FakeChannel channel = new FakeChannel(new byte[] {1, 8, 1, 1, 20, 2, 3, 20, 80, 55});
        List<BatteryPercent> results = new ArrayList<>();
        new DeviceManagerApi(channel).getBattery(collect(results));

        // Byte 0 of the command is the service id, 1 here, matching the reply's header of service
        // 1, command 8.
        assertEquals(1, channel.sent[0]);
        assertEquals(1, results.size());
        assertEquals(20, results.get(0).getLevel());
        // Tag 2's three value bytes map one to one onto the percents array.
        assertArrayEquals(new int[] {20, 80, 55}, results.get(0).getPercents());
    }

    @Test
    public void propertyReadSendsPairsAndParsesEntries() {
        // one property entry: service 2, property 5, value 0x01 0x02
        byte[] reply = {1, 0x0E, 1, 10, 1, 1, 2, 2, 1, 5, 3, 2, 1, 2};
        // After the header 1, 0x0E the reply holds tag 1 of length 10, which wraps tag 1 = 2
        // (service), tag 2 = 5 (property) and tag 3 with the two value bytes 1, 2.
        FakeChannel channel = new FakeChannel(reply);
        List<PropertyResult> results = new ArrayList<>();
        // The two index lists are paired by position, so one service and one property make a
        // single pair entry of 3 + 3 = 6 bytes.
        new DeviceManagerApi(channel).getProperty(Arrays.asList(2), Arrays.asList(5), (byte) 0,
                collect(results));

        // command: service 1, one pair entry (tag 1 holding tags 1 and 2), char code in tag 3
        assertArrayEquals(new byte[] {1, 0x0E, 1, 6, 1, 1, 2, 2, 1, 5, 3, 1, 0}, channel.sent);
        PropertyResult result = results.get(0);
        assertTrue(result.isSuccess());
        assertEquals(2, result.getProperties().get(0).serviceIndex);
        assertEquals(5, result.getProperties().get(0).propertyIndex);
        assertArrayEquals(new byte[] {1, 2}, result.getProperties().get(0).value);
    }

    @Test
    public void propertyReadWithUnequalListsSendsNothing() {
        FakeChannel channel = new FakeChannel(new byte[0]);
        // Two service indexes against one property index cannot be paired, so getProperty returns
        // without sending.
        new DeviceManagerApi(channel).getProperty(Arrays.asList(1, 2), Arrays.asList(1), (byte) 0,
                collect(new ArrayList<>()));
        assertEquals(null, channel.sent);
    }

    @Test
    public void errorCodeReadsTag127AndFourByteVariantNeedsFourBytes() {
        // After the header 1, 0x0F comes tag 127 (0x7F) with two value bytes 0x01 0x02, read
        // big-endian as 0x0102 = 258.
        byte[] shortCode = {1, 0x0F, 0x7F, 0x02, 0x01, 0x02};
        assertEquals(0x0102, DeviceManageMbbLayer.parseErrorCode(shortCode).getErrorCode());
        // The four-byte variant finds only two value bytes and reports 1001 instead of a partial
        // value.
        assertEquals(1001, DeviceManageMbbLayer.parseErrorCodeFourBytes(shortCode).getErrorCode());
        // A bare service/command header with no tag 127 counts as success, while the nonzero code
        // 258 does not.
        assertTrue(DeviceManageMbbLayer.parseErrorCodeEntry(new byte[] {1, 0x0F}).isSuccess());
        assertFalse(DeviceManageMbbLayer.parseErrorCodeEntry(shortCode).isSuccess());
    }

    @Test
    public void longValuesGetMultiByteLengthThatParsersRead() {
        byte[] data = new byte[200];
        data[199] = 9;
        byte[] command = DeviceManageMbbLayer.buildLengthPrefixed(data);
        // 200 = 0b1_1001000: written as 0x81 0x48
        assertEquals((byte) 0x81, command[3]);
        assertEquals(0x48, command[4]);
        // 200 splits into 1 × 128 + 72, so the first length byte carries 1 with its top bit set
        // and the second carries 72 (0x48); parseRawPayload reads that length back and returns
        // exactly the 200 bytes.
        assertArrayEquals(data, DeviceManageMbbLayer.parseRawPayload(command));
    }
}
