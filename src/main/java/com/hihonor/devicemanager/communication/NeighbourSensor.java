package com.hihonor.devicemanager.communication;

import java.util.List;

/**
 * Used to discover nearby devices and manage the life cycle of discovered devices.
 *
 */
public abstract class NeighbourSensor {
    /**
     * The no-argument form takes no INeighbourConnection, so the caller gets no onConnected
     * callback from it.
     */
    public abstract void connect();

    /**
     * connect.
     *
     * @param connection connection.
     */
    public abstract void connect(INeighbourConnection connection);

    /**
     * Mirrors connect(). The overload taking a connection pairs with
     * connect(INeighbourConnection).
     */
    public abstract void disconnect();

    /**
     * disconnect.
     *
     * @param connection connection.
     */
    public abstract void disconnect(INeighbourConnection connection);

    /**
     * get All Neighbours.
     *
     * @return all Neighbours.
     */
    public abstract List<Neighbour> getAllNeighbours();

    /**
     * Returns plain id strings rather than Neighbour objects, unlike getAllNeighbours.
     */
    public abstract List<String> getCloudDevicesThroughMLinkInterface();

    /**
     * get  Net Info.
     *
     * @return  NetInfo.
     */
    public abstract String getLocalNetInfo();

    /**
     * get Neighbour.
     *
     * @param nid id.
     * @return Neighbour .
     */
    public abstract Neighbour getNeighbour(String nid);

    /**
     * Describes the local device, as opposed to the discovered neighbours. Its id is what
     * getSelfNid returns.
     */
    public abstract Neighbour getSelfNeighbour();

    /**
     * get nid.
     *
     * @return nid.
     */
    public abstract String getSelfNid();

    /**
     * hasConnected.
     *
     * @return true if the value has connected.
     */
    public abstract boolean hasConnected();

    /**
     * start Sense.
     *
     * @param l listener.
     */
    public abstract void startSense(INeighbourSensedListener l);

    /**
     * stop Sense.
     *
     * @param l listener.
     */
    public abstract void stopSense(INeighbourSensedListener l);

    /**
     * NeighbourConnection.
     */
    public interface INeighbourConnection {
        /**
         * onConnected.
         */
        void onConnected();
    }

    /**
     * NeighbourSensedListener.
     */
    public interface INeighbourSensedListener {
        /**
         * onNeighbourBasicInfoChanged.
         *
         * @param neighbour neighbour.
         */
        void onNeighbourBasicInfoChanged(Neighbour neighbour);

        /**
         * onNeighbourOffline.
         *
         * @param neighbour neighbour.
         */
        void onNeighbourOffline(Neighbour neighbour);

        /**
         * onNeighbourOnline.
         *
         * @param neighbour neighbour.
         */
        void onNeighbourOnline(Neighbour neighbour);

        /**
         * onNeighbourOnlineTypeChanged.
         *
         * @param neighbour neighbour.
         */
        void onNeighbourOnlineTypeChanged(Neighbour neighbour);

        /**
         * Unlike the other callbacks, this one receives no neighbour. It signals the end of a
         * refresh pass, not a change to one device.
         */
        void onNeighbourRefreshFinished();
    }
}
