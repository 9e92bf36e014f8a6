/*
 * Carries a numeric album error code and an optional message, and turns that code into a string
 * resource id for display: 5029 (main account changed) and 5028 (family cloud space limit reached)
 * get their own tips, and any other code gets the generic tip.
 */
package com.dorbebex.kidswatch.app.business.album.bean;

import com.dorbebex.kidswatch.app.R;

/**
 * 异常信息携带 错误码与错误信息
 *
 */
public class WatchAlbumException extends Exception {
    public int albumErrorCode;
    public String albumMsg;

    /**
     * albumMsg stays null with this constructor, so the only text for the user comes from
     * getAlbumMsgId.
     */
    public WatchAlbumException(int errorCode){
        this.albumErrorCode = errorCode;
    }

    public WatchAlbumException(int errorCode, String msg){
        this.albumErrorCode = errorCode;
        this.albumMsg = msg;
    }

    /**
     * 根据错误码获取错误描述
     * @return 错误描述
     */
    public int getAlbumMsgId(){
        switch (albumErrorCode){
            // 主账户变更，提示用户重新设置
            case 5029:
                return R.string.kidswatch_error_tips_change_account;
            // 开通家人云空间超过上限
            case 5028:
                return R.string.kidswatch_error_tips_max_limit;
            default:
                return R.string.kidswatch_error_tips;
        }

    }
}
