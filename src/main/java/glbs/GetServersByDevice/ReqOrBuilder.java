package glbs.GetServersByDevice;

import java.util.List;

/**
 * Field numbers 1, 2, 5, 10 and 11 are what goes on the wire, so renaming a field is compatible
 * but renumbering is not. Unset proto3 strings read as empty, never null.
 */
public interface ReqOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string did = 1;</code>
   */
  public String getDid();
  /**
   * <code>string did = 1;</code>
   */
  public com.google.protobuf.ByteString getDidBytes();

  /**
   * <code>string did_signkey = 2;</code>
   * @return The didSignkey.
   */
  public String getDidSignkey();
  /**
   * <code>string did_signkey = 2;</code>
   * @return The bytes for didSignkey.
   */
  public com.google.protobuf.ByteString getDidSignkeyBytes();

  /**
   * <code>string raw_ipaddr = 5;</code>
   * @return The rawIpaddr.
   */
  public String getRawIpaddr();
  /**
   * <code>string raw_ipaddr = 5;</code>
   * @return The bytes for rawIpaddr.
   */
  public com.google.protobuf.ByteString getRawIpaddrBytes();

  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @return A list containing the resSrv.
   */
  public List<Integer> getResSrvList();
  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @return The count of resSrv.
   */
  public int getResSrvCount();
  /**
   * <code>repeated int32 res_srv = 10;</code>
   * @param index The index of the element to return.
   * @return The resSrv at the given index.
   */
  public int getResSrv(int index);

  /**
   * <code>int64 req_timems = 11;</code>
   * @return The reqTimems.
   */
  public long getReqTimems();
}
