/*
 * Read accessors shared by FaceV2 and its Builder, so code can read either a built message or one
 * in progress; each string field offers String and UTF-8 bytes forms.
 */
package common.face;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface FaceV2OrBuilder
  extends MessageOrBuilder
{
  public abstract ByteString getFaceBody();
  
  public abstract String getFaceId();
  
  public abstract ByteString getFaceIdBytes();
  
  public abstract int getFaceType();
  
  public abstract String getMd5();
  
  public abstract ByteString getMd5Bytes();
  
  public abstract String getUrl();
  
  public abstract ByteString getUrlBytes();
}
