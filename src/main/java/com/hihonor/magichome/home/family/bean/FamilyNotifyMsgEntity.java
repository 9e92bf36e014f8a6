package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.msgcenter_api.bean.MessageEntity;

/**
 * Extends MessageEntity. Every field starts null, and noOperationTime starts at 0, until a setter
 * runs, so any getter may return null.
 */
@Keep
public class FamilyNotifyMsgEntity extends MessageEntity {

    /**
     * 云服务
     */
    private String command;

    /**
     * 家庭id
     */
    private String familyId;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 地址
     */
    private String address;

    /**
     * 类型
     */
    private String type;

    /**
     * 属于家庭下的哪个id
     */
    private String bindUserId;

    /**
     * 头像地址
     */
    private String imageUrl;

    /**
     * 手机电话号码
     */
    private String phoneNumber;

    /**
     * 地理围栏名称
     */
    private String geofenceName;

    /**
     * 消息id
     */
    private String messageId;

    /**
     * 设备无操作的时间
     */
    private long noOperationTime;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * Explicit public no-argument constructor. It sets nothing, so an instance created here holds
     * only the defaults above.
     */
    public FamilyNotifyMsgEntity() {

    }

    /**
     * 获取地址
     *
     * @return 地址 address
     */
    public String getAddress() {
        return address;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * 返回家庭模块下的用户id
     *
     * @return 获取bindUserId
     */
    public String getBindUserId() {
        return this.bindUserId;
    }

    /**
     * 获取云服务
     *
     * @return 云服务 command
     */
    public String getCommand() {
        return command;
    }

    /**
     * 获取家庭id
     *
     * @return 家庭id familyId
     */
    public String getFamilyId() {
        return familyId;
    }

    public String getGeofenceName() {
        return geofenceName;
    }

    /**
     * 获取图片地址
     *
     * @return imageUrl
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * 获取消息id
     * @return messageId
     */
    @Override
    public String getMessageId() {
        // Reads this class's own messageId field, so callers going through the MessageEntity type
        // get the value stored by setMessageId here.
        return messageId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns 0 when never set, so 0 cannot be told apart from an unset value.
     */
    public long getNoOperationTime() {
        return noOperationTime;
    }

    /**
     * 获取手机电话号码
     *
     * @return 手机电话号码 phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 获取类型
     *
     * @return 类型 type
     */
    public String getType() {
        return type;
    }

    /**
     * 设置地址
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppName(String value) {
        this.appName = value;
    }

    /**
     * 设置家庭模块下的用户id
     *
     * @param value 家庭模块下的用户id
     */
    public void setBindUserId(String value) {
        this.bindUserId = value;
    }

    /**
     * 设置云服务
     *
     * @param command 云服务
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * 设置家庭id
     *
     * @param familyId 家庭id
     */
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setGeofenceName(String value) {
        this.geofenceName = value;
    }

    /**
     * 设置图片地址
     *
     * @param imageUrl 图片地址
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 保存消息id
     * @param value messageId
     */
    @Override
    public void setMessageId(String value) {
        // Writes only this class's field. It is paired with the overriding getter above, so the
        // value set here is the one read back through MessageEntity.
        this.messageId = value;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoOperationTime(long value) {
        this.noOperationTime = value;
    }

    /**
     * 设置手机电话号码
     *
     * @param phoneNumber 手机电话号码
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * 设置类型
     *
     * @param type 类型
     */
    public void setType(String type) {
        this.type = type;
    }
}
