/*
 * Read-only view shared by a Record message and its builder: a long id, a string value and its
 * bytes, a repeated list of PpiotCmd entries, and integer state and service type.
 */
package push.SystemNotifyList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import common.iot.PpiotCmd;
import common.iot.PpiotCmdOrBuilder;

import java.util.List;

public interface RecordOrBuilder extends MessageOrBuilder {
   long getId();
   String getValue();
   ByteString getValueBytes();
   int getDatasCount();
   List<PpiotCmd> getDatasList();
   PpiotCmd getDatas(int index);
   /**
    * Entries may be PpiotCmd messages or their builders, so reading the list does not force a
    * build.
    */
   List<? extends PpiotCmdOrBuilder> getDatasOrBuilderList();
   PpiotCmdOrBuilder getDatasOrBuilder(int index);
   int getState();
   int getServiceType();
}
