/*
 * Declares read accessors for the SpuInfo message's fields: each text field comes as both a String
 * and a raw ByteString, and each numeric field as an int or long.
 */
package goods.SPURetrieve;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface SpuInfoOrBuilder extends MessageOrBuilder {
    String getSpuCode();

    ByteString getSpuCodeBytes();

    int getSpuType();

    String getName();

    ByteString getNameBytes();

    String getDesc();

    ByteString getDescBytes();

    int getReview();

    String getReviewUserId();

    ByteString getReviewUserIdBytes();

    long getReviewTime();

    int getIsDel();
}
