/*
 * Holds a request body made of an access token and one nested user-auth record with an app id,
 * uid, scopes, first time and an int status. All of these are set and read through plain getters
 * and setters.
 */
package com.hihonor.magichome.login;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UpdateUserAuthByUidRequestBean {

    private String access_token;

    private UserAuthInfo uAuthInfo;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public UserAuthInfo getuAuthInfo() {
        return uAuthInfo;
    }

    public void setuAuthInfo(UserAuthInfo uAuthInfo) {
        this.uAuthInfo = uAuthInfo;
    }

    /**
     * Kept for the same reason, so appid, uid, scopes, firstTime and status keep their names.
     */
    @Keep
    public static class UserAuthInfo {

        private String appid;

        private String uid;

        private List<String> scopes;

        private String firstTime;

        private int status;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = scopes;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public void setFirstTime(String firstTime) {
            this.firstTime = firstTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
