/*
 * Marker interface for a protobuf message or builder, adding no accessors.
 */
package beldevo.MaaPlaceHome;

import com.google.protobuf.MessageOrBuilder;

public interface RespOrBuilder extends
    MessageOrBuilder {

}
