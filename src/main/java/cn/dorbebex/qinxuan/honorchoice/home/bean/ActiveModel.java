/*
 * Plain holder for one active-content entry from ActiveContentResp's result list: begin and end
 * times, status, bewrite, code, name, an openURL, a photo name and path, a numeric score and a
 * type, each with a getter and setter.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

public class ActiveModel {
    /**
     * Times are kept as strings and are never parsed or compared in this class.
     */
    private String beginTime;

    private String bewrite;

    private String code;

    private String endTime;

    private String name;

    private String openURL;

    /**
     * Photo name and path are stored apart; this class never joins them into one location.
     */
    private String photoName;

    private String photoPath;

    /**
     * The only numeric field; it is 0.0 until set.
     */
    private double score;

    private String status;

    private String type;


    public String getBeginTime() {
        return beginTime;
    }

    public String getBewrite() {
        return bewrite;
    }

    public String getCode() {
        return code;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getOpenURL() {
        return openURL;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public double getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setBewrite(String bewrite) {
        this.bewrite = bewrite;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenURL(String openURL) {
        this.openURL = openURL;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

}
