/*
 * Holds shared string keys for input status and for the data, cache and attachment directories.
 */
package im.floo.floolib;

public interface BmxConstants {

  String INPUT_STATUS  = "input_status";
  String DIR_DATA = "data_dir";
  String DIR_CACHE = "cache_dir";
  String DIR_ATTACHMENTS = "flooAttachments";
}
