/*
 * Abstract link-layer contract: init configures it with a maximum frame size, and the wrap and
 * parse methods map one byte array to a list of byte arrays.
 */
package com.hihonor.hwddmp.connection.bluetooth.mbb;

import java.util.ArrayList;

public abstract class MbbLinkProtoManager {

    public abstract void init(MbbLinkProtoArgv linkProtoArgv);

    public abstract ArrayList<byte[]> wrapRequestPacket(byte[] requestPackage);

    public abstract ArrayList<byte[]> parseResponsePacket(byte[] responsePackage);

    public abstract void reset();
}
