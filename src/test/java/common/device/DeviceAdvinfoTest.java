package common.device;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.InvalidProtocolBufferException;
import org.junit.Test;

/** The descriptors whose file names were renamed with their packages still build and parse. */
public class DeviceAdvinfoTest {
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
