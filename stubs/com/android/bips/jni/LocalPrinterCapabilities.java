// Stand-in for the printer capabilities of the platform's built-in IPP print service
// (com.android.bips, not served by any registry): what a capability query reports, turned into the
// printer module's capability info.
package com.android.bips.jni;

import android.print.PrintAttributes;

import com.hihonor.hwddmp.printer.data.PrintCapabilitiesInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalPrinterCapabilities {
    public final List<PrintAttributes.MediaSize> mediaSizes = new ArrayList<>();

    public boolean color;

    public boolean duplex;

    public PrintCapabilitiesInfo toPrintCapabilitiesInfo() {
        PrintCapabilitiesInfo info = new PrintCapabilitiesInfo();
        info.setMediaSizes(new ArrayList<>(mediaSizes));
        info.setColorModes(color ? new String[] {"color_monochrome", "color_color"}
                : new String[] {"color_monochrome"});
        info.setDuplexModes(duplex ? new String[] {"duplex_none", "duplex_long_edge", "duplex_short_edge"}
                : new String[] {"duplex_none"});
        return info;
    }
}
