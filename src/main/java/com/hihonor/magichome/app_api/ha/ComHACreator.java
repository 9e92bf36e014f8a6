/*
 * Holds the page name, page id and events built for one page, and forwards itself to the exposure
 * service found at the route "/service/ha_expose". Callers fill a Builder, call build, then call
 * bindLifecycle, or openExpose and exitExpose. Each of these calls looks the service up again and
 * quietly returns when it is absent. The expose time starts at -1 and changes only through
 * setExposeTime.
 */
package com.hihonor.magichome.app_api.ha;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.HashMap;
import java.util.Map;

public class ComHACreator {
    public final String logTag = "Log_ExposeHAData";
    public final Builder builder;
    public long exposeTime = -1;

    public ComHACreator(@NonNull Builder builder) {
        this.builder = builder;
    }

    public long getExposeTime() {
        return exposeTime;
    }

    public void bindLifecycle(@NonNull LifecycleOwner owner) {
        IExposeHAService service = (IExposeHAService) (ServiceImplManager.inst().getService("/service/ha_expose"));
        if (service == null) {
            return;
        }
        service.reportBindExposeHA(owner, this);
    }

    public void exitExpose(@NonNull String pageType) {
        IExposeHAService service = (IExposeHAService) (ServiceImplManager.inst().getService("/service/ha_expose"));
        if (service == null) {
            return;
        }
        service.reportExitExposeHA(pageType, this);
    }

    public void openExpose(@NonNull String pageType) {
        IExposeHAService service = (IExposeHAService) (ServiceImplManager.inst().getService("/service/ha_expose"));
        if (service == null) {
            return;
        }
        service.reportOpenExposeHA(pageType, this);
    }


    public static class Builder {
        public final Map<String, ComHAEvent> events;
        public String pageName;
        public String pageId;

        public Builder() {
            // Starts with capacity 3. Adding an event under an event type that is already present
            // replaces the earlier event, because addEvent is a plain map put.
            events = new HashMap<>(3);
        }

        public Builder addEvent(@NonNull String eventType, @NonNull ComHAEvent event) {
            events.put(eventType, event);
            return this;
        }

        public ComHACreator build() {
            // The creator keeps this builder object itself, not a copy, so later changes to the
            // builder's fields or events are seen through the creator.
            return new ComHACreator(this);
        }

        public Map<String, ComHAEvent> getEvents() {
            return events;
        }

        public String getPageName() {
            return pageName;
        }

        public String getPageId() {
            return pageId;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }
    }

    public void setExposeTime(long exposeTime) {
        this.exposeTime = exposeTime;
    }
}
