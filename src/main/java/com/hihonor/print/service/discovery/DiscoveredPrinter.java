/*
 * Pairs one DeviceInfo with an integer discovery type: 0 from mDNS, and 2 or 3 from the product-id
 * subscriptions. It also resolves its PrinterId through the print service the first time that id
 * is asked for. Equality and the hash both use the device info and the type, so the same device
 * reported under another type counts as a change in Discovery.reportPrinter.
 */
package com.hihonor.print.service.discovery;

import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.HnPrintService;

import java.util.List;
import java.util.Objects;

public class DiscoveredPrinter {

    public DeviceInfo deviceInfo;

    public int type;

    public PrinterId printerId;

    public DiscoveredPrinter(DeviceInfo deviceInfo, int type) {
        this.deviceInfo = deviceInfo;
        this.type = type;
    }

    /**
     * get devIdHash.
     *
     * @return devIdHash
     */
    public String getDevIdHash() {
        return deviceInfo.getDevIdHash();
    }

    /**
     * get device info.
     *
     * @return device info
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * get connection address.
     *
     * @return connection address.
     */
    public String getConnectAddress() {
        // Only the first connect address is used; an empty list yields an empty string instead of
        // null.
        List<ConnectAddr> addrs = deviceInfo.getConnectAddrs();
        if (!addrs.isEmpty()) {
            return addrs.get(0).getAddress();
        }
        return  "";
    }

    /**
     * get printer id.
     *
     * @param hnPrintService {@link HnPrintService}
     * @return printer id
     */
    public PrinterId getPrinterId(HnPrintService hnPrintService) {
        // Cached after the first call, so later calls return the same id even if they pass a
        // different service.
        if (printerId == null) {
            printerId = hnPrintService.toPrinterId(deviceInfo.getDevIdHash());
        }
        return printerId;
    }

    /**
     * discover type.
     *
     * @return discover type
     */
    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveredPrinter)) {
            return false;
        }
        DiscoveredPrinter other = (DiscoveredPrinter) o;
        // The type takes part in equality, so a device that switches from type 2 to 3 replaces the
        // stored entry and is reported to listeners again.
        return Objects.equals(deviceInfo, other.deviceInfo) && type == other.type;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Requires deviceInfo to be non-null, whereas equals tolerates null through
        // Objects.equals.
        hashCode = hashCode * 31 + deviceInfo.hashCode();
        hashCode = hashCode * 31 + type;
        return hashCode;
    }

    @Override
    public String toString() {
        return "DiscoveredPrinter{" + "name=" + deviceInfo.getDeviceName() + ","
            + "deviceId=" + deviceInfo.getDevIdHash() + "," + "type=" + type + "}";
    }
}
