/*
 * Read-only accessors for a response holding a total count and a repeated list of HistoryTimeRange
 * entries, readable as messages or builder views.
 */
package clouds.CSHistoryRange;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface RespOrBuilder extends MessageOrBuilder {

  long getTotal();

  List<HistoryTimeRange> 
      getHistoryRangeList();

  HistoryTimeRange getHistoryRange(int index);

  int getHistoryRangeCount();

  List<? extends HistoryTimeRangeOrBuilder> 
      getHistoryRangeOrBuilderList();

  HistoryTimeRangeOrBuilder getHistoryRangeOrBuilder(
      int index);
}
