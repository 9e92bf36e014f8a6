package melretra.SSWPMapGet;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by Resp and its Builder, so code that only reads total and maps can accept
 * either.
 */
public interface RespOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SSWPMapGet.Resp)
    MessageOrBuilder {

  /**
   * <code>int64 total = 1;</code>
   */
  long getTotal();

  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  List<MapInfo> 
      getMapsList();
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  MapInfo getMaps(int index);
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  int getMapsCount();
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  List<? extends MapInfoOrBuilder> 
      getMapsOrBuilderList();
  /**
   * <code>repeated .SSWPMapGet.MapInfo maps = 2;</code>
   */
  MapInfoOrBuilder getMapsOrBuilder(
      int index);
}
