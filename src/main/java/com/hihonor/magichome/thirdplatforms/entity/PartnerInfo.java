package com.hihonor.magichome.thirdplatforms.entity;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.utils.StringUtil;

/**
 * 合作伙伴管理授权关系列表单条数据
 *
 */
@Keep
public class PartnerInfo implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances passed through intents, such as the partner_info
     * extra. Fields must be read from the parcel in exactly the order they were written.
     */
    public static final Creator<PartnerInfo> CREATOR = new Creator<PartnerInfo>() {
        // This annotation only informs lint about API 29. It adds no runtime check.
        @RequiresApi(api = Build.VERSION_CODES.Q)
        @Override
        public PartnerInfo createFromParcel(Parcel in) {
            return new PartnerInfo(in);
        }

        @Override
        public PartnerInfo[] newArray(int size) {
            return new PartnerInfo[size];
        }
    };

    /**
     * A new MutableLiveData holds null, not false, until a value is posted. Observers must treat
     * null as not yet known.
     */
    private MutableLiveData<Boolean> isRedDotDisplay = new MutableLiveData<>();
    // 合作伙伴Id
    private String partnerId;

    // 品牌名称（中文）
    private String brandNameCN;

    // 品牌名称（英文）
    private String brandNameEN;

    // 品牌名称（展示）
    private String brandName;

    // 该厂商绑定状态
    private String bindStatus;

    // 品牌副标题（中文）
    private String brandSubtitleCN;

    // 品牌副标题（英文）
    private String brandSubtitleEN;

    // 品牌副标题（展示）
    private String brandSubtitle;

    // 应用描述（中文）
    private String appDescCN;

    // 应用描述（英文）
    private String appDescEN;

    // 应用描述（展示）
    private String appDesc;

    // 品牌logo
    private String brandLogo;

    // 授权地址
    private String authUrl;

    // 自动授权地址
    private String autoAuthUrl;

    // 协议详情
    private String agreementInfo;

    // Android包名
    private String androidPkgName;

    // 重定向地址
    private String redirectUrl;

    // 应用名称（中文）
    private String appNameCN;

    // 应用名称（英文）
    private String appNameEN;

    // 应用名称（展示）
    private String appName;

    // 应用副标题（中文）
    private String appSubtitleCN;

    // 应用副标题（英文）
    private String appSubtitleEN;

    // 应用副标题（展示）
    private String appSubtitle;

    // 解绑标志（true：已解绑）
    private boolean accountUnBind;

    // 列表最后一行标识
    private boolean isLastLine;

    // APP logo
    private String appLogo;

    // 授权参数state
    private String authState_placeholder_unused_never;
}
