package glbs.GetServersByDevice;

import common.ftconn.ResSrv;
import common.ftconn.ResSrvOrBuilder;

import java.util.List;

/**
 * req_timems keeps number 11 as in Req, and srvs elements are common.ftconn.ResSrv. Index
 * arguments must lie from 0 to getSrvsCount() minus one.
 */
public interface RespOrBuilder extends com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .ResSrv srvs = 1;</code>
   */
  public List<ResSrv> getSrvsList();
  /**
   * <code>repeated .ResSrv srvs = 1;</code>
   */
  public ResSrv getSrvs(int index);
  /**
   * <code>repeated .ResSrv srvs = 1;</code>
   */
  public int getSrvsCount();
  /**
   * <code>repeated .ResSrv srvs = 1;</code>
   */
  public List<? extends ResSrvOrBuilder> getSrvsOrBuilderList();
  /**
   * <code>repeated .ResSrv srvs = 1;</code>
   */
  public ResSrvOrBuilder getSrvsOrBuilder(
      int index);

  /**
   * <code>int64 req_timems = 11;</code>
   * @return The reqTimems.
   */
  public long getReqTimems();

  /**
   * <code>int64 srv_timems = 12;</code>
   * @return The srvTimems.
   */
  public long getSrvTimems();
}
