/*
 * Turns a discovered printer and its PrinterDeviceInfo into the HnPrinterInfo handed to clients.
 * buildPrinterInfo chooses one of two shapes by the discovered printer's type. For type 3 it uses
 * only discovery data. For other types it needs print capabilities, and it calls buildDisplayName,
 * buildCapabilities and buildScannerCapabilities to fill in the name, the print capabilities and
 * the scan capabilities. All state is final and set in the constructor, so each build call reads
 * the same inputs.
 */
package com.hihonor.print.service.device;

import android.print.PrintAttributes;

import com.hihonor.hwddmp.printer.data.PrintCapabilitiesInfo;
import com.hihonor.hwddmp.printer.data.PrinterDeviceInfo;
import com.hihonor.hwddmp.printer.data.ScanCapabilitiesInfo;
import com.hihonor.print.HnPrinterCapabilitiesInfo;
import com.hihonor.print.HnPrinterInfo;
import com.hihonor.print.HnScannerCapabilitiesInfo;
import com.hihonor.print.PrinterId;
import com.hihonor.print.service.HnPrintServiceAdapter;
import com.hihonor.print.service.discovery.DiscoveredPrinter;
import com.hihonor.print.util.HnPrintSdkLog;

import java.util.List;

/**
 * 打印设备类
 */
public class HnLocalPrinter {
    private static final String TAG = "HnPrinter";

    /**
     * printer id
     */
    public final PrinterId printerId;

    /**
     * device info
     */
    public final PrinterDeviceInfo deviceInfo;

    /**
     * discoveredPrinter
     */
    public final DiscoveredPrinter discoveredPrinter;

    /**
     * application adapter
     */
    public final HnPrintServiceAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter adapter
     * @param printerId print id
     * @param deviceInfo deviceinfo
     * @param discoveredPrinter discovered printer
     */
    public HnLocalPrinter(HnPrintServiceAdapter adapter, PrinterId printerId, PrinterDeviceInfo deviceInfo,
        DiscoveredPrinter discoveredPrinter) {
        this.adapter = adapter;
        this.printerId = printerId;
        this.deviceInfo = deviceInfo;
        this.discoveredPrinter = discoveredPrinter;
    }

    /**
     * Maps the device's print capabilities onto the builder for this printerId, marking one media
     * size as default. Resolutions, colour, duplex and quality are added the same way. Example: a
     * null default with sizes [LETTER, A5] falls back to ISO_A4. A4 is not in the list, so LETTER
     * becomes the default and A5 is added as non-default.
     */
    public final HnPrinterCapabilitiesInfo buildCapabilities() {
        PrintCapabilitiesInfo info = deviceInfo.getPrintCapabilitiesInfo();
        HnPrinterCapabilitiesInfo.Builder builder = new HnPrinterCapabilitiesInfo.Builder(printerId);

        List<PrintAttributes.MediaSize> mediaSizes = info.getMediaSizes();
        PrintAttributes.MediaSize mediaSize = info.getDefaultMediaSize();
        if (mediaSize == null) {
            mediaSize = PrintAttributes.MediaSize.ISO_A4;
        }

        boolean hasDefaultSize = false;
        // Media sizes are compared by id, not by object identity.
        for (PrintAttributes.MediaSize mSize : mediaSizes) {
            if (mSize.getId().equals(mediaSize.getId())) {
                hasDefaultSize = true;
            }
        }
        if (!hasDefaultSize) {
            mediaSize = mediaSizes.get(0);
        }

        for (PrintAttributes.MediaSize mSize : mediaSizes) {
            boolean isDefault = mSize.getId().equals(mediaSize.getId());
            builder.addMediaSize(mSize, isDefault);
        }

        // No resolution is flagged as default.
        for (PrintAttributes.Resolution resolution : info.getResolutions()) {
            builder.addResolution(resolution, false);
        }

        if (info.getMinMargins() != null) {
            builder.setMinMargins(info.getMinMargins());
        }

        boolean hasColorMode = false;
        String[] colors = info.getColorModes();
        for (String strColor : colors) {
            if (strColor.equals("color_color")) {
                hasColorMode = true;
                break;
            }
        }
        // Monochrome is always offered, and colour is added only when the "color_color" mode is
        // listed. With colour, the mask is 1|2 = 3 and the default is colour (2). Without it, both
        // the mask and the default are monochrome (1).
        builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME
                | (hasColorMode ? PrintAttributes.COLOR_MODE_COLOR : 0),
            hasColorMode ? PrintAttributes.COLOR_MODE_COLOR : PrintAttributes.COLOR_MODE_MONOCHROME);

        // The mask starts with DUPLEX_MODE_NONE (1), so single-sided is always offered. Listing
        // both edges gives 1|2|4 = 7, and the default stays single-sided. Unknown mode strings are
        // ignored.
        int duplexMode = PrintAttributes.DUPLEX_MODE_NONE;
        for (String mode : info.getDuplexModes()) {
            if ("duplex_long_edge".equals(mode)) {
                duplexMode |= PrintAttributes.DUPLEX_MODE_LONG_EDGE;
            } else if ("duplex_short_edge".equals(mode)) {
                duplexMode |= PrintAttributes.DUPLEX_MODE_SHORT_EDGE;
            }
        }

        builder.setDuplexMode(duplexMode, PrintAttributes.DUPLEX_MODE_NONE);

        // A null quality array adds no qualities. Each int is turned into a quality object by the
        // adapter.
        int[] supportPrintQuality = info.getSupportPrintQuality();
        if (supportPrintQuality != null) {
            for (int quality : supportPrintQuality) {
                builder.addPrintQuality(adapter.createPrintQuality(quality));
            }
        }

        // Size limits are copied as reported, without checks.
        builder.setSupportMaxWidth(info.getMaxMediaWidth());
        builder.setSupportMaxHeight(info.getMaxMediaHeight());
        builder.setSupportMinWidth(info.getMinMediaWidth());
        builder.setSupportMinHeight(info.getMinMediaHeight());
        return builder.build();
    }

    /**
     * Returns null when the device reports no scan capabilities. Otherwise it copies every scan
     * field, including the defaults and size limits, into a new object.
     */
    public final HnScannerCapabilitiesInfo buildScannerCapabilities() {
        ScanCapabilitiesInfo scanInfo = deviceInfo.getScanCapabilitiesInfo();
        if (scanInfo == null) {
            return null;
        }

        HnScannerCapabilitiesInfo scanCapabilitiesInfo = new HnScannerCapabilitiesInfo();
        scanCapabilitiesInfo.setColorModes(scanInfo.getColorModes());
        scanCapabilitiesInfo.setDefaultColorMode(scanInfo.getDefaultColorMode());
        scanCapabilitiesInfo.setContentTypes(scanInfo.getContentTypes());
        scanCapabilitiesInfo.setDefaultContentType(scanInfo.getDefaultContentType());
        scanCapabilitiesInfo.setDocumentFormats(scanInfo.getDocumentFormats());
        scanCapabilitiesInfo.setDefaultDocumentFormat(scanInfo.getDefaultDocumentFormat());
        scanCapabilitiesInfo.setResolutions(scanInfo.getResolutions());
        scanCapabilitiesInfo.setDefaultResolution(scanInfo.getDefaultResolution());
        scanCapabilitiesInfo.setMinHeight(scanInfo.getMinHeight());
        scanCapabilitiesInfo.setMinWidth(scanInfo.getMinWidth());
        scanCapabilitiesInfo.setMaxHeight(scanInfo.getMaxHeight());
        scanCapabilitiesInfo.setMaxWidth(scanInfo.getMaxWidth());

        return scanCapabilitiesInfo;
    }

    /**
     * create print info
     *
     * @return PrinterInfo
     */
    public HnPrinterInfo buildPrinterInfo() {
        // devices of type 3 are listed without any capability info
        if (discoveredPrinter.getType() == 3) {
            // Type 3 devices take their name and address from discovery data only, so deviceInfo's
            // print capabilities are not read on this path.
            final String displayName = discoveredPrinter.getDeviceInfo().getDeviceName();
            final String connectAddress = discoveredPrinter.getConnectAddress();
            HnPrinterInfo.Builder builder = new HnPrinterInfo.Builder(printerId, displayName, null, connectAddress);
            builder.setScanSupported(false).setType(discoveredPrinter.getType());
            return builder.build();
        } else {
            // With no print capabilities the result is null, so callers such as waitForPrinter can
            // receive null.
            PrintCapabilitiesInfo info = deviceInfo.getPrintCapabilitiesInfo();
            if (info == null) {
                HnPrintSdkLog.d(TAG, "createPrinterInfo, CapabilitiesInfo is null");
                return null;
            }
            final String displayName = buildDisplayName();
            // For non-type-3 devices, the connect address is the device IP rather than the
            // discovery connect address.
            final String connectAddress = deviceInfo.getIp();
            HnPrinterInfo.Builder printerInfoBuilder =
                new HnPrinterInfo.Builder(printerId, displayName, null, connectAddress);
            // Scan support is derived from the same null check that makes buildScannerCapabilities
            // return null, so the flag and the scanner capabilities agree.
            printerInfoBuilder.setScanSupported(deviceInfo.getScanCapabilitiesInfo() != null)
                .setIp(deviceInfo.getIp())
                .setSn(deviceInfo.getSn())
                .setMac(deviceInfo.getMac())
                .setUuid(deviceInfo.getUuid())
                .setType(discoveredPrinter.getType())
                .setCapabilities(buildCapabilities())
                .setScannerCapabilities(buildScannerCapabilities());
            return printerInfoBuilder.build();
        }
    }

    public final String buildDisplayName() {
        // devices of type 2 get a brand prefix when the product id is T002
        if (discoveredPrinter.getType() == 2) {
            // The prefix is either the fixed brand string or an empty string, chosen only by the
            // product id.
            final String displayName = "T002".equals(deviceInfo.getProductId()) ? "Canon" : "";
            // The space is always inserted. With an empty prefix and publish name "X", the result
            // is " X".
            return displayName + " " + discoveredPrinter.getDeviceInfo().getPublishName();
        } else {
            return discoveredPrinter.getDeviceInfo().getPublishName();
        }
    }

    /**
     * get Discovered Printer
     *
     * @return Discovered Printer
     */
    public DiscoveredPrinter getDiscoveredPrinter() {
        return discoveredPrinter;
    }

    public PrinterId getPrinterId() {
        return printerId;
    }

    /**
     * get device info
     *
     * @return device info
     */
    public PrinterDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
}
