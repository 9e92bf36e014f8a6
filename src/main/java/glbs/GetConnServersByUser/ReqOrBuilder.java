package glbs.GetConnServersByUser;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Shared read view of Req messages and builders. Scalars have no presence: an unset access_key or
 * uid reads as an empty string and req_time as zero. dids is repeated, so a valid index runs from
 * 0 to getDidsCount() - 1, and an empty list is allowed.
 */
public interface ReqOrBuilder extends MessageOrBuilder {

   /**
    * string access_key = 1;
    *
    * @return The accessKey.
    */
   String getAccessKey();

   /**
    * string access_key = 1;
    *
    * @return The bytes for accessKey.
    */
   ByteString
      getAccessKeyBytes();

   /**
    * int64 req_time = 2;
    *
    * @return The reqTime.
    */
   long getReqTime();

   /**
    * string access_signkey = 3;
    *
    * @return The accessSignkey.
    */
   String getAccessSignkey();

   /**
    * string access_signkey = 3;
    *
    * @return The bytes for accessSignkey.
    */
   ByteString
      getAccessSignkeyBytes();

   /**
    * string uid = 9;
    *
    * @return The uid.
    */
   String getUid();

   /**
    * string uid = 9;
    *
    * @return The bytes for uid.
    */
   ByteString
      getUidBytes();

   /**
    * repeated string dids = 10;
    *
    * @return A list containing the dids.
    */
   List<String>
      getDidsList();

   /**
    * repeated string dids = 10;
    *
    * @return The count of dids.
    */
   int getDidsCount();

   /**
    * repeated string dids = 10;
    *
    * @param index The index of the element to return.
    * @return The dids at the given index.
    */
   String getDids(int index);

   /**
    * repeated string dids = 10;
    *
    * @param index The index of the value to return.
    * @return The bytes of the dids at the given index.
    */
   ByteString
      getDidsBytes(int index);
}
