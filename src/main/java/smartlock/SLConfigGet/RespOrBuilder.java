package smartlock.SLConfigGet;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Resp and its builder. Field numbers, not declaration order, fix the
 * wire format: total is 2, pwd_lists is 1. total is a separate field and is not derived from
 * getPwdListsCount().
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:SLConfigGet.Resp)
        MessageOrBuilder {

    /**
     * <code>int64 total = 2;</code>
     * @return The total.
     */
    long getTotal();

    /**
     * <code>repeated .SLConfigGet.PwdconfInfo pwd_lists = 1;</code>
     */
    List<PwdconfInfo>
    getPwdListsList();
    /**
     * <code>repeated .SLConfigGet.PwdconfInfo pwd_lists = 1;</code>
     */
    PwdconfInfo getPwdLists(int index);
    /**
     * <code>repeated .SLConfigGet.PwdconfInfo pwd_lists = 1;</code>
     */
    int getPwdListsCount();
    /**
     * <code>repeated .SLConfigGet.PwdconfInfo pwd_lists = 1;</code>
     */
    List<? extends PwdconfInfoOrBuilder>
    getPwdListsOrBuilderList();
    /**
     * <code>repeated .SLConfigGet.PwdconfInfo pwd_lists = 1;</code>
     */
    PwdconfInfoOrBuilder getPwdListsOrBuilder(
            int index);
}
