/*
 * Read-only accessors for six string fields (lng, lat, blng, blat, glng, glat), each readable as a
 * String or as its raw ByteString.
 */
package alletec.GpsGetHistoryDate;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface LngLatOrBuilder extends MessageOrBuilder {
    String getLng();

    ByteString getLngBytes();

    String getLat();

    ByteString getLatBytes();

    String getBlng();

    ByteString getBlngBytes();

    String getBlat();

    ByteString getBlatBytes();

    String getGlng();

    ByteString getGlngBytes();

    String getGlat();

    ByteString getGlatBytes();
}
