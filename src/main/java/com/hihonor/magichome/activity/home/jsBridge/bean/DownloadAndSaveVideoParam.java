/*
 * Serializable parameter object for downloading and saving a video, carrying a source, a list of
 * header entries and an origin string, with accessors generated by Lombok.
 */
package com.hihonor.magichome.activity.home.jsBridge.bean;

import androidx.annotation.Keep;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ParamInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Keep
public class DownloadAndSaveVideoParam implements Serializable {
    private static final long serialVersionUID = -3436213409254495374L;
    @Getter
    @Setter
    private List<ParamInfo> headerInfoList;

    @Getter
    @Setter
    private String source;

    @Getter
    @Setter
    private String from;

    /**
     * from is not set here, so it stays null until its setter is called.
     */
    public DownloadAndSaveVideoParam(String source, List<ParamInfo> headerInfoList) {
        this.source = source;
        this.headerInfoList = headerInfoList;
    }
}
