/*
 * Declares read access to one event record: indexed, counted and list views of repeated long and
 * string values, a byte value, and scalar id, channel, time, Did and total getters.
 */
package jalvelio.DPEventSummary;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface LastEventInfoOrBuilder extends MessageOrBuilder {
    int getDpChan();

    long getEvtInt(int n);

    int getEvtIntCount();

    List<Long> getEvtIntList();

    String getEvtStr(int n);

    ByteString getEvtStrBytes(int n);

    int getEvtStrCount();

    List<String> getEvtStrList();

    ByteString getEvtByte();

    int getEventId();

    long getTimems();

    ByteString getDidBytes();

    String getDid();

    long getUnreadTotal();

}
