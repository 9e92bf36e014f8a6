/*
 * Read-only view shared by a Req message and its Builder: the access token as text or UTF-8 bytes,
 * page, page size, needMconf, and indexed or whole-list access to qdpids.
 */
package userdevice.DPDeviceList;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ReqOrBuilder extends MessageOrBuilder {
   String getAccessToken();

   ByteString getAccessTokenBytes();

   boolean getNeedMconf();

   int getPage();

   int getPageSize();

   int getQdpids(int i);

   int getQdpidsCount();

   List<Integer> getQdpidsList();
}
