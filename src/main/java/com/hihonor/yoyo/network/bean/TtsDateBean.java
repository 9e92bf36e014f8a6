/*
 * Holds the request body for the text-to-speech synthesis call as a plain Gson-mapped tree. The
 * top level carries the text and voice settings, and an endpoint object nests device details and
 * presentation state down to a location. Callers fill it through the setters and hand it to Gson,
 * which reads the fields directly, so the two @SerializedName annotations set the only JSON keys
 * that differ from field names. Nothing is validated or defaulted here, so an unset int field goes
 * out as 0 and an unset object or String is dropped by a default Gson instance.
 */
package com.hihonor.yoyo.network.bean;

import com.google.gson.annotations.SerializedName;

/**
 * tts 合成音频接口请求参数
 *
 */
public class TtsDateBean {
    /**
     * This is a String, not a boolean, so the JSON carries whatever text the caller set rather
     * than true or false; left null, it is omitted by a default Gson instance.
     */
    private String             allowSaveData;
    private String             audioType;
    /**
     * An unset value is sent as 0, because a primitive int cannot be absent, so 0 and "never set"
     * look the same to the receiver.
     */
    private int                compressRate;
    /**
     * The annotation makes this field serialize under the key "endpoint"; renaming the Java field
     * leaves the wire key unchanged, while removing the annotation would send "endPointBean"
     * instead.
     */
    @SerializedName("endpoint")
    private EndPointBean       endPointBean;
    private String             language;
    /**
     * person, pitch, speed and volume are passed through unchanged, with no range check in this
     * class, and each defaults to 0 if its setter is never called.
     */
    private int                person;
    private int                pitch;
    private int                speed;
    /**
     * Sent exactly as set; this class neither trims it nor limits its length.
     */
    private String             text;
    private int                volume;

    public String getAllowSaveData() {
        return allowSaveData;
    }

    public String getAudioType() {
        return audioType;
    }

    public int getCompressRate() {
        return compressRate;
    }

    public EndPointBean getEndPointBean() {
        return endPointBean;
    }

    public String getLanguage() {
        return language;
    }

    public int getPerson() {
        return person;
    }

    public int getPitch() {
        return pitch;
    }

    public int getSpeed() {
        return speed;
    }

    public String getText() {
        return text;
    }

    public int getVolume() {
        return volume;
    }

    public void setAllowSaveData(String allowSaveData) {
        this.allowSaveData = allowSaveData;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setCompressRate(int compressRate) {
        this.compressRate = compressRate;
    }

    public void setEndPointBean(EndPointBean endPointBean) {
        this.endPointBean = endPointBean;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Describes the context of the calling device. localTime, timeZone, locale and countryCode are
     * free strings, so their format is decided wholly by whoever fills them.
     */
    public static class EndPointBean {
        private String           countryCode;
        /**
         * Maps this field to the JSON key "device", so the nested object appears as
         * endpoint.device in the request.
         */
        @SerializedName("device")
        private DeviceDTO        deviceDTO;
        private String           localTime;
        private String           locale;
        private String           timeZone;

        public String getCountryCode() {
            return countryCode;
        }

        public DeviceDTO getDeviceDTO() {
            return deviceDTO;
        }

        public String getLocalTime() {
            return localTime;
        }

        public String getLocale() {
            return locale;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setDeviceDTO(DeviceDTO deviceDTO) {
            this.deviceDTO = deviceDTO;
        }

        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**
         * Splits the device into a fixed identity (Base) and a current state (Presentation).
         * Either part may be left null, and a default Gson instance then leaves it out of the
         * request.
         */
        public static class DeviceDTO {
            /**
             * base is public while presentation is private, but both are serialized the same way
             * because Gson reads fields regardless of access, and the getter and setter for base
             * still work.
             */
            public Base base;

            private Presentation presentation;

            public Base getBase() {
                return base;
            }

            public Presentation getPresentation() {
                return presentation;
            }

            public void setBase(Base base) {
                this.base = base;
            }

            public void setPresentation(Presentation presentation) {
                this.presentation = presentation;
            }

            /**
             * Device identity values, all kept as strings and written under their own field names.
             * None of them is filled in automatically here; every value comes from the setters.
             */
            public static class Base {
                private String appVersion;

                private String brand;

                /**
                 * Whatever identifier is set here is included in the request body as given.
                 */
                private String deviceId;

                private String deviceModel;

                private String deviceType;

                private String manufacture;
                private String sysVersion;

                public String getAppVersion() {
                    return appVersion;
                }

                public String getBrand() {
                    return brand;
                }

                public String getDeviceId() {
                    return deviceId;
                }

                public String getDeviceModel() {
                    return deviceModel;
                }

                public String getDeviceType() {
                    return deviceType;
                }

                public String getManufacture() {
                    return manufacture;
                }

                public String getSysVersion() {
                    return sysVersion;
                }

                public void setAppVersion(String appVersion) {
                    this.appVersion = appVersion;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public void setDeviceModel(String deviceModel) {
                    this.deviceModel = deviceModel;
                }

                public void setDeviceType(String deviceType) {
                    this.deviceType = deviceType;
                }

                public void setManufacture(String manufacture) {
                    this.manufacture = manufacture;
                }

                public void setSysVersion(String sysVersion) {
                    this.sysVersion = sysVersion;
                }
            }

            /**
             * Current device state: a nested location plus net and screenOrientation, both free
             * strings, so their allowed values come from the caller and not from this class.
             */
            public static class Presentation {
                private Location location;

                private String net;

                private String screenOrientation;

                public Location getLocation() {
                    return location;
                }

                public String getNet() {
                    return net;
                }

                public String getScreenOrientation() {
                    return screenOrientation;
                }

                public void setLocation(Location location) {
                    this.location = location;
                }

                public void setNet(String net) {
                    this.net = net;
                }

                public void setScreenOrientation(String screenOrientation) {
                    this.screenOrientation = screenOrientation;
                }

                /**
                 * Coordinates are kept as strings, so their precision and format go out exactly as
                 * given instead of being rounded through a double. locationSystem travels
                 * alongside them in the same object.
                 */
                public static class Location {
                    private String latitude;

                    private String locationSystem;

                    private String longitude;

                    public String getLatitude() {
                        return latitude;
                    }

                    public String getLocationSystem() {
                        return locationSystem;
                    }

                    public String getLongitude() {
                        return longitude;
                    }

                    public void setLatitude(String latitude) {
                        this.latitude = latitude;
                    }

                    public void setLocationSystem(String locationSystem) {
                        this.locationSystem = locationSystem;
                    }

                    public void setLongitude(String longitude) {
                        this.longitude = longitude;
                    }

                }
            }

        }
    }
}
