package glbs.GetServersByUser;

import com.google.protobuf.MessageOrBuilder;

import common.ftconn.ResSrv;
import common.ftconn.ResSrvOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Resp and its builder. req_timems echoes the request and srv_timems is
 * stamped on return, so 1500 minus 1200 gives 300 ms of delay.
 */
public interface RespOrBuilder extends

        MessageOrBuilder {

    /**
     * <code>repeated .ResSrv srvs = 1;</code>
     */
    java.util.List<ResSrv>
    getSrvsList();
    /**
     * <code>repeated .ResSrv srvs = 1;</code>
     */
    ResSrv getSrvs(int index);
    /**
     * <code>repeated .ResSrv srvs = 1;</code>
     */
    int getSrvsCount();
    /**
     * <code>repeated .ResSrv srvs = 1;</code>
     */
    List<? extends ResSrvOrBuilder>
    getSrvsOrBuilderList();
    /**
     * <code>repeated .ResSrv srvs = 1;</code>
     */
    ResSrvOrBuilder getSrvsOrBuilder(
            int index);

    /**
     * <pre>
     * 请求的时候带过来的时间戳
     * </pre>
     *
     * <code>int64 req_timems = 11;</code>
     * @return The reqTimems.
     */
    long getReqTimems();

    /**
     * <pre>
     * 从服务器返回的时候的时间戳，可用来统计延迟
     * </pre>
     *
     * <code>int64 srv_timems = 12;</code>
     * @return The srvTimems.
     */
    long getSrvTimems();
}
