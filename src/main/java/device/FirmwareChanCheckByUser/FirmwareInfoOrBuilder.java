/*
 * Read-only view of a firmware-info message, shared by the message and its builder; each string
 * field has a String getter plus a ByteString getter returning its raw UTF-8 bytes.
 */
package device.FirmwareChanCheckByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface FirmwareInfoOrBuilder extends MessageOrBuilder {
   int getChanId();

   String getLastVer();

   ByteString getLastVerBytes();

   int getIsUpdate();

   String getChangeLog();

   ByteString getChangeLogBytes();

   String getFirmwareVer();

   ByteString getFirmwareVerBytes();

   String getFirmwareMd5();

   ByteString getFirmwareMd5Bytes();

   String getFirmwareUrl();

   ByteString getFirmwareUrlBytes();

   int getFirmwareSize();
}
