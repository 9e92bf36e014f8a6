/*
 * Serves as the shared registry for the print service. HnPrintService creates one, fills it
 * through the setters in initAdapter, and components constructed with it can reach one another
 * through the getters. It also owns a main-looper Handler used for delayed actions, the Wi-Fi
 * lock, and the four nearby wrappers. It also supplies helpers that turn quality codes into
 * labelled qualities and a default product id.
 */
package com.hihonor.print.service;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.print.HnPrintQuality;
import com.hihonor.print.service.device.HnCapabilitiesCache;
import com.hihonor.print.service.device.HnLocalPrinterCache;
import com.hihonor.print.service.device.HnPrinterDeviceManager;
import com.hihonor.print.service.device.config.HnDeviceConfigManager;
import com.hihonor.print.service.discovery.Discovery;
import com.hihonor.print.service.discovery.HnPrinterDiscoveryManager;
import com.hihonor.print.service.job.HnJobQueue;
import com.hihonor.print.service.scan.HnScanJobManager;
import com.hihonor.print.service.wrapper.DexResourceLoadManager;
import com.hihonor.print.service.wrapper.NearbyCloudDeviceWrapper;
import com.hihonor.print.service.wrapper.NearbyDeviceWrapper;
import com.hihonor.print.service.wrapper.NearbyDiscoveryWrapper;
import com.hihonor.print.service.wrapper.NearbyPrinterWrapper;
import com.hihonor.print.util.HnPrintSdkLog;

/**
 * 打印控制服务适配器
 */
public class HnPrintServiceAdapter {

    private static final String TAG = "HnPrintServiceAdapter";

    private final Context context;
    private final HnPrintService service;
    private WifiManager.WifiLock wifiLock;

    private HnPrinterStatusManager statusManager;
    private HnPrinterDiscoveryManager discoveryManager;
    private HnDeviceConfigManager deviceConfigManager;

    private Discovery fullDiscovery;
    private HnPrinterDeviceManager deviceManager;
    private Discovery unconfiguredDiscovery;

    private NearbyDiscoveryWrapper discoveryWrapper;
    private NearbyDeviceWrapper deviceWrapper;
    private NearbyPrinterWrapper printerWrapper;
    private NearbyCloudDeviceWrapper cloudDeviceWrapper;

    private Discovery multiDiscovery;
    /**
     * Bound to the main looper in the constructor, so delayed actions and anything posted through
     * getMainHandler run on the main thread.
     */
    private Handler handler;
    private Discovery mdnsDiscovery;
    private HnJobQueue jobQueue;
    private HnScanJobManager scanJobManager;
    /**
     * May stay null or empty; getProductId then falls back to a fixed default.
     */
    private String productId;
    private HnCapabilitiesCache capabilitiesCache;
    private HnLocalPrinterCache localPrinterCache;
    private DexResourceLoadManager resourceLoadManager;

    public HnPrintServiceAdapter(Context context, HnPrintService service) {
        this.context = context;
        this.service = service;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void setDiscoveryManager(HnPrinterDiscoveryManager manager) {
        discoveryManager = manager;
    }

    public void setCapabilitiesCache(HnCapabilitiesCache capCache) {
        capabilitiesCache = capCache;
    }

    public void setDeviceConfigManager(HnDeviceConfigManager manager) {
        deviceConfigManager = manager;
    }

    public void setLocalPrinterCache(HnLocalPrinterCache printerCache) {
        localPrinterCache = printerCache;
    }

    public void setDeviceManager(HnPrinterDeviceManager devManager) {
        deviceManager = devManager;
    }

    public void setStatusManager(HnPrinterStatusManager statusManager) {
        this.statusManager = statusManager;
    }

    public void setScanJobManager(HnScanJobManager scanJobManager) {
        this.scanJobManager = scanJobManager;
    }

    public void setJobQueue(HnJobQueue queue) {
        jobQueue = queue;
    }

    public void setMdnsDiscovery(Discovery mdnsDiscovery) {
        this.mdnsDiscovery = mdnsDiscovery;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setUnconfiguredDiscovery(Discovery unconfiguredDiscovery) {
        this.unconfiguredDiscovery = unconfiguredDiscovery;
    }

    /**
     * Releases the discovery, device, printer and cloud wrappers in that order and nulls each one.
     * initNearbyWrappers must have run first.
     */
    public void releaseNearbyWrappers() {
        HnPrintSdkLog.info(TAG, "unInitNearbyWrapper");
        discoveryWrapper.release();
        discoveryWrapper = null;
        deviceWrapper.release();
        deviceWrapper = null;
        printerWrapper.release();
        printerWrapper = null;
        cloudDeviceWrapper.release();
        cloudDeviceWrapper = null;
    }

    public void setWifiLock(WifiManager.WifiLock wifiLock) {
        this.wifiLock = wifiLock;
    }

    /**
     * Releases only a lock that exists and is held, so extra calls do nothing.
     */
    public void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * Schedules the action on the main handler after delay milliseconds. The returned cancel
     * removes that same Runnable instance from the queue and does nothing if it has already run.
     */
    public DelayedAction postDelayedAction(int delay, Runnable action) {
        handler.postDelayed(action, delay);
        return () -> handler.removeCallbacks(action);
    }

    public void setMultiDiscovery(Discovery multiDiscovery) {
        this.multiDiscovery = multiDiscovery;
    }

    public Discovery getMultiDiscovery() {
        return multiDiscovery;
    }

    /**
     * Created lazily on first call with the product id current at that time; a product id set
     * later does not change an existing manager.
     */
    public DexResourceLoadManager getResourceLoadManager() {
        if (resourceLoadManager == null) {
            resourceLoadManager = new DexResourceLoadManager(context, getProductId());
        }
        return resourceLoadManager;
    }

    public void setFullDiscovery(Discovery fullDiscovery) {
        this.fullDiscovery = fullDiscovery;
    }

    public Discovery getFullDiscovery() {
        return fullDiscovery;
    }

    public HnPrinterDiscoveryManager getDiscoveryManager() {
        return discoveryManager;
    }

    public HnCapabilitiesCache getCapabilitiesCache() {
        return capabilitiesCache;
    }

    public HnDeviceConfigManager getDeviceConfigManager() {
        return deviceConfigManager;
    }

    public HnPrintService getService() {
        return service;
    }

    public HnLocalPrinterCache getLocalPrinterCache() {
        return localPrinterCache;
    }

    public HnPrinterDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public HnPrinterStatusManager getStatusManager() {
        return statusManager;
    }

    public HnScanJobManager getScanJobManager() {
        return scanJobManager;
    }

    public HnJobQueue getJobQueue() {
        return jobQueue;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public Discovery getMdnsDiscovery() {
        return mdnsDiscovery;
    }

    public NearbyCloudDeviceWrapper getCloudDeviceWrapper() {
        return cloudDeviceWrapper;
    }

    public NearbyDeviceWrapper getDeviceWrapper() {
        return deviceWrapper;
    }

    public NearbyDiscoveryWrapper getDiscoveryWrapper() {
        return discoveryWrapper;
    }

    public NearbyPrinterWrapper getPrinterWrapper() {
        return printerWrapper;
    }

    /**
     * Only codes 3, 4 and 5 get a localized label. Any other value, for example 7, gets an empty
     * label but keeps the code, giving HnPrintQuality("", 7).
     */
    public HnPrintQuality createPrintQuality(int ppdQuality) {
        String label;
        switch (ppdQuality) {
            case 3: // draft
                label = context.getString(R.string.print_quality_draft);
                break;
            case 4: // normal
                label = context.getString(R.string.print_quality_normal);
                break;
            case 5: // high
                label = context.getString(R.string.print_quality_high);
                break;
            default:
                label = "";
                break;
        }
        return new HnPrintQuality(label, ppdQuality);
    }

    /**
     * Both null and empty ids return the fixed default, so callers never get an empty id.
     */
    public String getProductId() {
        if (TextUtils.isEmpty(productId)) {
            return "T002";
        }
        return productId;
    }

    /**
     * The cloud device wrapper is only constructed; the discovery, device and printer wrappers
     * also get init().
     */
    public void initNearbyWrappers() {
        HnPrintSdkLog.info(TAG, "initNearbyWrapper");
        discoveryWrapper = new NearbyDiscoveryWrapper(context);
        discoveryWrapper.init();
        deviceWrapper = new NearbyDeviceWrapper(context);
        deviceWrapper.init();
        printerWrapper = new NearbyPrinterWrapper(context);
        printerWrapper.init();
        cloudDeviceWrapper = new NearbyCloudDeviceWrapper(context);
    }

    /**
     * Acquires only an existing lock that is not yet held, so repeated calls keep a single hold.
     */
    public void acquireWifiLock() {
        if (wifiLock != null && !wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }
}
