package selrefen.IotTimetaskSet;

/**
 * Read-only view shared by Req and its builder. Valid cmds indexes run from 0 to getCmdsCount() -
 * 1. An unset access_token reads as the proto3 default.
 */
public interface ReqOrBuilder extends
		com.google.protobuf.MessageOrBuilder {

	/**
	 * <code>string access_token = 1;</code>
	 * 
	 * @return The accessToken.
	 */
	java.lang.String getAccessToken();

	/**
	 * <code>string access_token = 1;</code>
	 * 
	 * @return The bytes for accessToken.
	 */
	com.google.protobuf.ByteString getAccessTokenBytes();

	/**
	 * <code>repeated .TimetaskCmd cmds = 2;</code>
	 */
	java.util.List<common.iot.TimetaskCmd> getCmdsList();

	/**
	 * <code>repeated .TimetaskCmd cmds = 2;</code>
	 */
	common.iot.TimetaskCmd getCmds(int index);

	/**
	 * <code>repeated .TimetaskCmd cmds = 2;</code>
	 */
	int getCmdsCount();

	/**
	 * <code>repeated .TimetaskCmd cmds = 2;</code>
	 */
	java.util.List<? extends common.iot.TimetaskCmdOrBuilder> getCmdsOrBuilderList();

	/**
	 * <code>repeated .TimetaskCmd cmds = 2;</code>
	 */
	common.iot.TimetaskCmdOrBuilder getCmdsOrBuilder(

			int index);
}
