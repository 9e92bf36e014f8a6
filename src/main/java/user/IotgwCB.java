package user;

/**
 * Callback of a PPMQClient: told when the IoT gateway link of a device stops.
 */
public interface IotgwCB {
    void stopCB(String did, String uid);
}
