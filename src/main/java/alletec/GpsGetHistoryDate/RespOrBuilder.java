package alletec.GpsGetHistoryDate;

/**
 * Read view of a GpsGetHistoryDate response. list, alarm_data, overspeed_data and stop_data are
 * repeated fields. When none were sent they read as empty lists, never null. Their indexed getters
 * take 0 to count - 1 and throw outside that range. count_data is the only singular message field,
 * so hasCountData is the only presence check here. Without it, getCountData returns the default
 * instance rather than null, and an absent block reads like one with all fields at default. total
 * is a separate int64 that reads 0 when unset. Nothing here ties it to getListCount, so it should
 * not be taken as the size of this page. The OrBuilder variants let a builder expose nested
 * builders without building them first.
 */
public interface RespOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GpsGetHistoryDate.Resp)
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    java.util.List<alletec.GpsGetHistoryDate.List>
    getListList();

    /**
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    alletec.GpsGetHistoryDate.List getList(int index);
    /**
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    int getListCount();
    /**
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    java.util.List<? extends alletec.GpsGetHistoryDate.ListOrBuilder>
    getListOrBuilderList();
    /**
     * <code>repeated .GpsGetHistoryDate.List list = 1;</code>
     */
    alletec.GpsGetHistoryDate.ListOrBuilder getListOrBuilder(
            int index);

    /**
     * <pre>
     * 里程统计
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData count_data = 2;</code>
     */
    boolean hasCountData();

    /**
     * <pre>
     * 里程统计
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData count_data = 2;</code>
     */
    alletec.GpsGetHistoryDate.CountData getCountData();

    /**
     * <pre>
     * 里程统计
     * </pre>
     *
     * <code>.GpsGetHistoryDate.CountData count_data = 2;</code>
     */
    alletec.GpsGetHistoryDate.CountDataOrBuilder getCountDataOrBuilder();

    /**
     * <pre>
     * 总数
     * </pre>
     *
     * <code>int64 total = 3;</code>
     */
    long getTotal();

    /**
     * <pre>
     * 报警数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarm_data = 4;</code>
     */
    java.util.List<alletec.GpsGetHistoryDate.AlarmData>
    getAlarmDataList();

    /**
     * <pre>
     * 报警数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarm_data = 4;</code>
     */
    alletec.GpsGetHistoryDate.AlarmData getAlarmData(int index);
    /**
     * <pre>
     * 报警数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarm_data = 4;</code>
     */
    int getAlarmDataCount();
    /**
     * <pre>
     * 报警数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarm_data = 4;</code>
     */
    java.util.List<? extends alletec.GpsGetHistoryDate.AlarmDataOrBuilder>
    getAlarmDataOrBuilderList();
    /**
     * <pre>
     * 报警数据
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.AlarmData alarm_data = 4;</code>
     */
    alletec.GpsGetHistoryDate.AlarmDataOrBuilder getAlarmDataOrBuilder(
            int index);

    /**
     * <pre>
     * 超速报警
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeed_data = 5;</code>
     */
    java.util.List<alletec.GpsGetHistoryDate.OverspeedData>
    getOverspeedDataList();

    /**
     * <pre>
     * 超速报警
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeed_data = 5;</code>
     */
    alletec.GpsGetHistoryDate.OverspeedData getOverspeedData(int index);
    /**
     * <pre>
     * 超速报警
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeed_data = 5;</code>
     */
    int getOverspeedDataCount();
    /**
     * <pre>
     * 超速报警
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeed_data = 5;</code>
     */
    java.util.List<? extends alletec.GpsGetHistoryDate.OverspeedDataOrBuilder>
    getOverspeedDataOrBuilderList();
    /**
     * <pre>
     * 超速报警
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.OverspeedData overspeed_data = 5;</code>
     */
    alletec.GpsGetHistoryDate.OverspeedDataOrBuilder getOverspeedDataOrBuilder(
            int index);

    /**
     * <pre>
     * 停留段落
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stop_data = 6;</code>
     */
    java.util.List<alletec.GpsGetHistoryDate.StopData>
    getStopDataList();

    /**
     * <pre>
     * 停留段落
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stop_data = 6;</code>
     */
    alletec.GpsGetHistoryDate.StopData getStopData(int index);
    /**
     * <pre>
     * 停留段落
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stop_data = 6;</code>
     */
    int getStopDataCount();
    /**
     * <pre>
     * 停留段落
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stop_data = 6;</code>
     */
    java.util.List<? extends alletec.GpsGetHistoryDate.StopDataOrBuilder>
    getStopDataOrBuilderList();
    /**
     * <pre>
     * 停留段落
     * </pre>
     *
     * <code>repeated .GpsGetHistoryDate.StopData stop_data = 6;</code>
     */
    alletec.GpsGetHistoryDate.StopDataOrBuilder getStopDataOrBuilder(
            int index);
}
