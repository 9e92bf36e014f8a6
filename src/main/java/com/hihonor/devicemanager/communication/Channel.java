/*
 * Abstract connection to one remote peer, where the peer id also serves as the channel id.
 * Subclasses implement open, close, isOpen and createSender, and because the class is
 * AutoCloseable it can be used in try-with-resources. The constructor does not set the channel
 * type, so it stays null until setChannelType is called.
 */
package com.hihonor.devicemanager.communication;

import com.hihonor.devicemanager.OnlineType;
import com.hihonor.devicemanager.control.ExtTransInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The application can communicate with other devices on the same network through interconnection channels.
 *
 */
public abstract class Channel implements AutoCloseable {
    private static final String TAG = "Channel";

    /**
     * Maps each OnlineType to an integer link code for subclasses. COAP_ONLINE and MATTER_ONLINE
     * share code 7, so the map cannot be inverted uniquely, and a lookup of any type not listed
     * here returns null.
     */
    protected static final Map<OnlineType, Integer> ONLINE_TYPE_LINK_MAP = new HashMap<>();
    static {
        ONLINE_TYPE_LINK_MAP.put(OnlineType.WIFI_ONLINE, 1);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.BR_ONLINE, 4);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.BLE_ONLINE, 5);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.COAP_ONLINE, 7);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.AP_ONLINE, 6);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.MQTT_ONLINE, 8);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.MQTT_THIRD_ONLINE, 9);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.MATTER_ONLINE, 7);
        ONLINE_TYPE_LINK_MAP.put(OnlineType.MESH_PROXY_ONLINE, 13);
    }

    protected String remoteId;

    protected String channelName;

    protected OnlineType channelType;

    protected ChannelAttribute attribute;

    protected Acceptor nearbyAcceptor;

    protected boolean isSupportStSession = false;
  
    public Channel(String channelName, String peerId, Acceptor acceptor, ChannelAttribute attribute) {
        this.channelName = channelName;
        this.remoteId = peerId;
        this.attribute = attribute;
    }

    @Override
    public abstract void close() throws ChannelException;
    public abstract void createSender();
    /**
     * Returns the same value as getRemoteId.
     */
    public String getChannelId() {
        return remoteId;
    }

    public OnlineType getChannelType() {
        return channelType;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public abstract boolean isOpen();

    public abstract void open(ExtTransInfo extTransInfo) throws ChannelException;

    public void setChannelType(OnlineType type) {
        this.channelType = type;
    }

    public void setSupportStSession(boolean supportStSession) {
        this.isSupportStSession = supportStSession;
    }
}
