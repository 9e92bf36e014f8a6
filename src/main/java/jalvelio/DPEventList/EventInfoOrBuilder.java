/*
 * Read-only accessors shared by an event message and its builder: scalar fields such as id,
 * channel and timestamp, two repeated lists (longs and strings) read whole, by count or by index,
 * and string fields also offered as raw bytes.
 */
package jalvelio.DPEventList;

import com.google.protobuf.ByteString;

import java.util.List;

public interface EventInfoOrBuilder extends
        com.google.protobuf.MessageOrBuilder {
    int getEventId();

    List<Long>
            getEvtIntList();

    int getEvtIntCount();

    long getEvtInt(int index);

    List<String>
            getEvtStrList();

    int getEvtStrCount();

    String getEvtStr(int index);

    ByteString
    getEvtStrBytes(int index);

    ByteString getEvtByte();

    int getActionSrc();

    int getDpChan();

    long getTimestamp();

    int getCsState();

    long getVideoDuration();

    int getPickUp();

    int getImgLength();

    int getCloudsSize();

    int getSaveType();

    int getFormat();

    String getCsurl();

    ByteString
    getCsurlBytes();

    String getDownUrl();

    ByteString
    getDownUrlBytes();
}
