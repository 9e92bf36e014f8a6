/*
 * Keeps the reported services, each a String-to-String map, and builds on demand an index of them
 * by their "id" value.
 */
package com.hihonor.devicemanager.utils.bean;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class ReportedBean {
    ArrayList<Map<String, String>> serviceList = null;
    Map<String, Map<String, String>> serviceMap = null;

    public ArrayList<Map<String, String>> getServiceList() {
        return this.serviceList;
    }

    // Lazily indexes the reported services by their "id" entry.
    @RequiresApi(api = 24)
    public Map<String, Map<String, String>> getServiceMap() {
        // Built once: a null list returns null, and a later setServiceList call does not rebuild
        // an existing map.
        if (this.serviceMap == null && this.serviceList != null) {
            this.serviceMap = new HashMap();
            this.serviceList.forEach(new Consumer<Map<String, String>>() {
                @Override
                public void accept(Map<String, String> service) {
                    if (service.containsKey("id")) {
                        // Services lacking "id" are skipped and a repeated id keeps the later
                        // service, e.g. [{id:"a",v:"1"},{id:"a",v:"2"},{v:"3"}] gives {"a" -> the
                        // v "2" map}.
                        ReportedBean.this.serviceMap.put(String.valueOf(service.get("id")), service);
                    }
                }
            });
        }
        return this.serviceMap;
    }

    public void setServiceList(ArrayList<Map<String, String>> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    @NotNull
    public String toString() {
        return "{svcList=" + this.serviceList + '}';
    }
}
