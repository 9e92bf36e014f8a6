package common.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

/** Wire round trips through the generated parsers, including the presence bit of a message field. */
public class DeviceAdvinfoTest {
    @Test
    public void roundTripKeepsPresenceOfBaseInfo() throws InvalidProtocolBufferException {
        DeviceAdvinfo withBi = DeviceAdvinfo.newBuilder()
                .setBi(DeviceBaseinfo.newBuilder().setDid("dev-1"))
                .setDidNote("living room")
                .build();
        DeviceAdvinfo parsed = DeviceAdvinfo.parseFrom(withBi.toByteArray());
        assertTrue(parsed.hasBi());
        assertEquals("dev-1", parsed.getBi().getDid());
        assertEquals("living room", parsed.getDidNote());
        assertEquals(withBi, parsed);

        DeviceAdvinfo withoutBi = DeviceAdvinfo.parseFrom(
                DeviceAdvinfo.newBuilder().setDidNote("x").build().toByteArray());
        assertFalse(withoutBi.hasBi());
    }

    @Test
    public void renamedDescriptorsLoadAndParse() throws InvalidProtocolBufferException {
        // file names in these descriptors were renamed with their packages; they must still build
        assertEquals("selrefen/IotCountdownCancel.proto",
                selrefen.IotCountdownCancel.IotCountdownCancelProto.getDescriptor().getName());
        selrefen.IotCountdownCancel.Req req = selrefen.IotCountdownCancel.Req.newBuilder()
                .setDid("d").setChanSn(7L).build();
        assertEquals(7L, selrefen.IotCountdownCancel.Req.parseFrom(req.toByteString()).getChanSn());
        assertEquals(2, elrevik.DSGetConfigByUser.DSGetConfigByUserProto.getDescriptor().getMessageTypes().size());
    }
}
