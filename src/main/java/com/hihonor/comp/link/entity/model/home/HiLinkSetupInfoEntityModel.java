/*
 * Models the HiLink setup device list: an outer wrapper holding a mutable list of per-device
 * entries, and a nested Serializable entry type with one field per device attribute. Most entry
 * fields carry fastjson JSONField names in snake_case such as pkg_type and setup_status. mac,
 * position, iconUrl, ssid and the repeat-name pair map under their Java names. String fields start
 * as empty strings, ints as 0 and the boolean as false, so an entry holds no nulls until a setter
 * passes one. Getters and setters pass values and the list reference straight through, with no
 * checks or copies.
 */
package com.hihonor.comp.link.entity.model.home;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * HiLink组网设备信息实体类
 *
 */
public class HiLinkSetupInfoEntityModel extends BaseEntityModel {
    /**
     * 设备信息默认初始容器容量大小
     */
    private static final int SETUP_INFO_INITIAL_CAPACITY = 10;
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 762216994301610597L;
    /**
     * 设备信息列表
     */
    private List<InnerHiLinkSetupInfoEntityModel> setupInfoList = new ArrayList<>(SETUP_INFO_INITIAL_CAPACITY);

    /**
     * 获取设备信息列表
     * 设备信息列表
     *
     * @return List<InnerHiLinkSetupInfoEntityModel> 设备信息列表
     */
    public List<InnerHiLinkSetupInfoEntityModel> getSetupInfoList() {
        // Returns the live list, not a copy, so additions by callers change this model; it starts
        // as an empty ArrayList with room for 10 entries and grows past that.
        return setupInfoList;
    }

    /**
     * 设置设备信息列表
     * 设备信息列表
     *
     * @param setupInfoList 设备信息列表
     */
    public void setSetupInfoList(List<InnerHiLinkSetupInfoEntityModel> setupInfoList) {
        // Replaces the list reference outright; passing null makes the getter return null, so
        // callers that iterate must then check for it.
        this.setupInfoList = setupInfoList;
    }

    /**
     * 设备信息实体类
     */
    public static class InnerHiLinkSetupInfoEntityModel implements Serializable {
        /**
         * 初始值
         */
        private static final int INITIAL_CAPACITY = 256;
        /**
         * 序列化id
         */
        private static final long serialVersionUID = -4404206350808334618L;
        /**
         * mac
         */
        private String mac = "";
        /**
         * 设备类型
         */
        @JSONField(name = "pkg_type")
        private int type;
        /**
         * 设置状态
         */
        @JSONField(name = "setup_status")
        private int setupStatus;
        /**
         * 自定义名称
         */
        @JSONField(name = "custom_name")
        private String customName = "";
        /**
         * 位置
         */
        private String position = "";
        /**
         * 链接状态
         */
        @JSONField(name = "link_status")
        private int linkStatus;
        /**
         * 链接质量
         */
        @JSONField(name = "link_quality")
        private int linkQuality;
        /**
         * 重复名称
         */
        private String repeatName = "";
        /**
         * 重复名称的索引
         */
        private int repeatNameIndex;
        /**
         * 主机名
         */
        @JSONField(name = "host_name")
        private String hostName = "";
        /**
         * 设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","hari_ver":"1","
         * soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         */
        @JSONField(name = "dev_info")
        private String deviceInformation = "";
        /**
         * 图标Url
         */
        private String iconUrl = "";

        /**
         * SSID：ssid
         */
        private String ssid = "";

        /**
         * 是否校验
         */
        @JSONField(name = "mIscheck")
        private boolean shouldCheck;

        /**
         * 获取自定义名称
         * 自定义名称
         *
         * @return String 自定义名称
         */
        public String getCustomName() {
            // Defaults to an empty string; only a setter call or a custom_name value in the JSON
            // replaces it.
            return customName;
        }

        /**
         * 获取设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","
         * hari_ver":"1","soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         * 设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","hari_ver":"1","
         * soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         *
         * @return String 设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","
         * hari_ver":"1","soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         */
        public String getDeviceInformation() {
            // The dev_info payload is kept as one unparsed string, so the caller must parse any
            // fields inside it.
            return deviceInformation;
        }

        /**
         * 获取主机名
         * 主机名
         *
         * @return String 主机名
         */
        public String getHostName() {
            // Filled from host_name; toString passes this value through fuzzyData rather than
            // printing it raw.
            return hostName;
        }

        /**
         * 获取图标Url
         * 图标Url
         *
         * @return String 图标Url
         */
        public String getIconUrl() {
            // iconUrl has no JSONField name, so it binds to a JSON key of its own Java name.
            return iconUrl;
        }

        /**
         * 获取链接质量
         * 链接质量
         *
         * @return int 链接质量
         */
        public int getLinkQuality() {
            // Filled from link_quality; stays 0 when the key is absent.
            return linkQuality;
        }

        /**
         * 获取链接状态
         * 链接状态
         *
         * @return int 链接状态
         */
        public int getLinkStatus() {
            // Filled from link_status; it is 0 when the key is absent, the same as an unset int.
            return linkStatus;
        }

        /**
         * 获取mac
         * mac
         *
         * @return String mac
         */
        public String getMac() {
            // mac binds by its Java name and defaults to an empty string, not null.
            return mac;
        }

        /**
         * 获取位置
         * 位置
         *
         * @return String 位置
         */
        public String getPosition() {
            // position binds by its Java name; toString prints it in quotes.
            return position;
        }

        /**
         * 获取重复名称
         * 重复名称
         *
         * @return String 重复名称
         */
        public String getRepeatName() {
            // repeatName binds by its Java name and defaults to an empty string.
            return repeatName;
        }

        /**
         * 获取重复名称的索引
         * 重复名称的索引
         *
         * @return int 重复名称的索引
         */
        public int getRepeatNameIndex() {
            // Defaults to 0 and binds by its Java name.
            return repeatNameIndex;
        }

        /**
         * 获取设置状态
         * 设置状态
         *
         * @return int 设置状态
         */
        public int getSetupStatus() {
            // Filled from setup_status; 0 when the key is absent.
            return setupStatus;
        }

        /**
         * 返回这个成员变量，看该设备是否需要轮询
         * 返回这个成员变量，看该设备是否需要轮询
         *
         * @return bool
         */
        public boolean getShouldCheck() {
            // Bound to the JSON key mIscheck; false until set.
            return shouldCheck;
        }

        /**
         * 获取SSID：ssid
         * SSID：ssid
         *
         * @return String SSID：ssid
         */
        public String getSsid() {
            // Binds by its Java name; toString leaves ssid out.
            return ssid;
        }

        /**
         * 获取设备类型
         * 设备类型
         *
         * @return int 设备类型
         */
        public int getType() {
            // Filled from pkg_type; 0 when the key is absent.
            return type;
        }

        /**
         * 设置自定义名称
         * 自定义名称
         *
         * @param customName 自定义名称
         */
        public void setCustomName(String customName) {
            // Accepts null, which replaces the empty-string default; toString then prints null for
            // this field.
            this.customName = customName;
        }

        /**
         * 设置设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","hari_ver":"1",
         * "soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         * 设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","hari_ver":"1","
         * soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         *
         * @param deviceInformation 设备信息：dev_info {"model":"BL3_VSPC","prod_id":"4","type":"3","
         *                          hari_ver":"1","soft_ver":"10.203.7.200B131SP02","protocol_ver":"2","vendor_id":"2"}
         */
        public void setDeviceInformation(String deviceInformation) {
            // Stored as given, with no check that the text is valid JSON.
            this.deviceInformation = deviceInformation;
        }

        /**
         * 设置主机名
         * 主机名
         *
         * @param hostName 主机名
         */
        public void setHostName(String hostName) {
            // Null is accepted; what toString prints for it depends on fuzzyData.
            this.hostName = hostName;
        }

        /**
         * 设置图标Url
         * 图标Url
         *
         * @param iconUrl 图标Url
         */
        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * 设置链接质量
         * 链接质量
         *
         * @param linkQuality 链接质量
         */
        public void setLinkQuality(int linkQuality) {
            this.linkQuality = linkQuality;
        }

        /**
         * 设置链接状态
         * 链接状态
         *
         * @param linkStatus 链接状态
         */
        public void setLinkStatus(int linkStatus) {
            this.linkStatus = linkStatus;
        }

        /**
         * 设置mac
         * mac
         *
         * @param mac mac
         */
        public void setMac(String mac) {
            // Stored as given, with no format check on the value.
            this.mac = mac;
        }

        /**
         * 设置位置
         * 位置
         *
         * @param position 位置
         */
        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * 设置重复名称
         * 重复名称
         *
         * @param repeatName 重复名称
         */
        public void setRepeatName(String repeatName) {
            this.repeatName = repeatName;
        }

        /**
         * 设置重复名称的索引
         * 重复名称的索引
         *
         * @param repeatNameIndex 重复名称的索引
         */
        public void setRepeatNameIndex(int repeatNameIndex) {
            // Any int is stored, including negatives; no range is enforced here.
            this.repeatNameIndex = repeatNameIndex;
        }

        /**
         * 设置设置状态
         * 设置状态
         *
         * @param setupStatus 设置状态
         */
        public void setSetupStatus(int setupStatus) {
            this.setupStatus = setupStatus;
        }

        /**
         * 设置是否需要轮询
         *
         * @param shouldCheck 标识
         */
        public void setShouldCheck(boolean shouldCheck) {
            // Sets the flag that getShouldCheck returns and that fastjson maps to mIscheck.
            this.shouldCheck = shouldCheck;
        }

        /**
         * 设置SSID：ssid
         * SSID：ssid
         *
         * @param ssid SSID：ssid
         */
        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        /**
         * 设置设备类型
         * 设备类型
         *
         * @param type 设备类型
         */
        public void setType(int type) {
            // Any int is stored, with no range check against known types.
            this.type = type;
        }

        /**
         * Builds a one-line summary in a StringBuffer sized at INITIAL_CAPACITY (256) characters,
         * which grows if the text runs longer.
         */
        @Override
        public String toString() {
            // CHECKSTYLE:OFF CHECKSTYLE 浪费控制台40 Avoid StringBuffer!
            //初始容量256字符，超过会扩容，降低性能
            StringBuffer buffer = new StringBuffer(INITIAL_CAPACITY);
            // The label reads HiLinkSetupInfoEntityModel, so entry summaries carry the outer class
            // name.
            buffer.append("HiLinkSetupInfoEntityModel{");
            // mac goes through CommonLibUtil.fuzzyData instead of being appended raw, as hostName
            // does below.
            buffer.append("mac=").append(CommonLibUtil.fuzzyData(mac));
            // Int fields are wrapped in single quotes, so a type of 3 prints as type='3'.
            buffer.append(", type='").append(type).append('\'');
            buffer.append(", setupStatus='").append(setupStatus).append('\'');
            // customName is appended raw and without quotes; a null prints as null.
            buffer.append(", customName=").append(customName);
            buffer.append(", position='").append(position).append('\'');
            buffer.append(", linkStatus='").append(linkStatus).append('\'');
            buffer.append(", linkQuality='").append(linkQuality).append('\'');
            buffer.append(", repeatName='").append(repeatName).append('\'');
            buffer.append(", repeatNameIndex='").append(repeatNameIndex).append('\'');
            // hostName is quoted after going through fuzzyData.
            buffer.append(", hostName='").append(CommonLibUtil.fuzzyData(hostName)).append('\'');
            // ssid, iconUrl, deviceInformation and shouldCheck are not included in the summary.
            buffer.append('}');
            return buffer.toString();
            // CHECKSTYLE:ON
        }


    }
}
