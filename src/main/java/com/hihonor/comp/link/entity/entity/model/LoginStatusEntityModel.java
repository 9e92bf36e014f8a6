/*
 * Holds login status data: a state code, a user name, several int flags and a list of UserInfo
 * entries, each with a user's level, id, prompt settings and password strings. Callers fill it
 * through setters and read it back through getters. Nothing checks or derives values, so each
 * default stays until a setter overwrites it. toString hands off to the first UserInfo in the
 * list, giving a one-line description of that user or an empty string.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *LoginStatusEntityModel
 */
public class LoginStatusEntityModel extends BaseEntityModel {
    /**
     * ADMIN_USER
     */
    private static final int ADMIN_USER = 2;
    /**
     * LOGIN_STATE_INVALID
     */
    private static final int LOGIN_STATE_INVALID = -2;
    /**
     * UID
     */
    private static final long serialVersionUID = 8563152011125402488L;
    /**
     * Starts at LOGIN_STATE_INVALID (-2), so an object whose state was never set does not read as
     * the int default 0.
     */
    private int state = LOGIN_STATE_INVALID;
    private String userName = "";
    /**
     * Starts at 0, unlike the int flags below it, which start at -1.
     */
    private int password_type = 0;
    /**
     * -1 is the starting value here and for the flags after it, returned until a setter writes
     * another value. The nested UserInfo has its own firstLogin, which starts at 1 and is not kept
     * in step with this one.
     */
    private int firstLogin = -1;
    private int extern_password_type = -1;
    private int wifiPwdSameWithWebPwd = -1;
    private int rsaPadingType = -1;
    /**
     * Starts as an empty mutable list, so getUserList returns a non-null list until setUserList
     * replaces it, possibly with null.
     */
    private List<UserInfo> userList = new ArrayList<>();
    private int guideModifyPwdPageFlag = -1;

    /**
     * The login status
     *
     * @return state
     */
    public int getState()
    {
        return state;
    }

    /**
     * setState
     */
    public void setState(int state)
    {
        // Stores any int without a range check, including writing back the -2 starting value.
        this.state = state;
    }

    /**
     * getUserName
     *
     * @return userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * setUserName
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * getPasswordType
     *
     * @return password_type
     */
    public int getPasswordType()
    {
        return password_type;
    }

    /**
     * setPasswordType
     */
    public void setPasswordType(int password_type)
    {
        this.password_type = password_type;
    }

    /**
     * getFirstLogin
     *
     * @return firstLogin
     */
    public int getFirstLogin()
    {
        return firstLogin;
    }

    /**
     * setFirstLogin
     */
    public void setFirstLogin(int firstLogin)
    {
        this.firstLogin = firstLogin;
    }

    /**
     * getExternPasswordType
     *
     * @return extern_password_type
     */
    public int getExternPasswordType()
    {
        return extern_password_type;
    }

    /**
     * setExternPasswordType
     */
    public void setExternPasswordType(int extern_password_type)
    {
        this.extern_password_type = extern_password_type;
    }

    /**
     * getWifiPwdSameWithWebPwd
     *
     * @return wifiPwdSameWithWebPwd
     */
    public int getWifiPwdSameWithWebPwd()
    {
        // Returns an int flag, -1 until set. It is separate from UserInfo's boolean
        // loginWifiKeySame, and neither is derived from the other.
        return wifiPwdSameWithWebPwd;
    }

    /**
     * setWifiPwdSameWithWebPwd
     */
    public void setWifiPwdSameWithWebPwd(int wifiPwdSameWithWebPwd)
    {
        this.wifiPwdSameWithWebPwd = wifiPwdSameWithWebPwd;
    }

    /**
     * getRsaPaddingType, -1 when not set
     *
     * @return rsaPadingType
     */
    public int getRsaPaddingType()
    {
        return rsaPadingType;
    }

    /**
     * setRsaPaddingType
     */
    public void setRsaPaddingType(int rsaPadingType)
    {
        // Accepts any int; writing -1 returns the field to the starting value that
        // getRsaPaddingType reports before any set.
        this.rsaPadingType = rsaPadingType;
    }

    /**
     * userList
     */
    public List<UserInfo> getUserList()
    {
        // Returns the stored list itself, so adding or removing entries through the result changes
        // this model's users and what toString reports.
        return userList;
    }

    /**
     * setUserList
     */
    public void setUserList(List<UserInfo> userList)
    {
        // Stores the reference as given. If null is passed, toString then falls back to an empty
        // string.
        this.userList = userList;
    }

    /**
     * getGuideModifyPwdPageFlag
     *
     * @return guideModifyPwdPageFlag
     */
    public int getGuideModifyPwdPageFlag()
    {
        return guideModifyPwdPageFlag;
    }

    /**
     * setGuideModifyPwdPageFlag
     */
    public void setGuideModifyPwdPageFlag(int guideModifyPwdPageFlag)
    {
        this.guideModifyPwdPageFlag = guideModifyPwdPageFlag;
    }

    /**
     * toString, describes the first user or is empty
     */
    @Override
    public String toString()
    {
        // Each check guards the next: a null list, an empty list or a null first element all lead
        // to the empty string, so get(0) never runs on a missing entry. Only the first user is
        // described, even when the list holds several.
        if (userList != null && !userList.isEmpty() && userList.get(0) != null) {
            return userList.get(0).toString();
        } else {
            return "";
        }
    }

    /**
     * UserInfo
     */
    public static class UserInfo implements Serializable {
        /**
         * UID
         */
        private static final long serialVersionUID = 8186936062608413775L;
        /**
         * userName
         */
        private String userName = "";

        /**
         * userLevel
         */
        private int userLevel = ADMIN_USER;

        /**
         * id
         */
        private String id = "";

        /**
         * enablePrompt
         */
        private boolean enablePrompt = true;

        /**
         * promptInfo
         */
        private String promptInfo = "";

        /**
         * firstLogin
         */
        private int firstLogin = 1;

        /**
         * loginWifiKeySame
         */
        private boolean loginWifiKeySame = false;

        /**
         * curPwd
         */
        private String curPwd;

        /**
         * newPwd
         */
        private String newPwd;

        /**
         * confirmPwd
         */
        private String confirmPwd;

        /**
         * dbPromptInfo
         */
        private String dbPromptInfo;

        /**
         * dbEnablePrompt
         */
        private boolean dbEnablePrompt;

        /**
         * getDbPromptInfo
         *
         * @return dbPromptInfo
         */
        public String getDbPromptInfo()
        {
            // dbPromptInfo starts null and dbEnablePrompt false. They are separate from promptInfo
            // and enablePrompt, which start as an empty string and true, and no method copies one
            // pair into the other.
            return dbPromptInfo;
        }

        /**
         * setDbPromptInfo
         *
         */
        public void setDbPromptInfo(String dbPromptInfo)
        {
            this.dbPromptInfo = dbPromptInfo;
        }

        /**
         * isDbEnablePrompt
         *
         * @return dbEnablePrompt
         */
        public boolean isDbEnablePrompt()
        {
            return dbEnablePrompt;
        }

        /**
         * setDbEnablePrompt
         *
         */
        public void setDbEnablePrompt(boolean dbEnablePrompt)
        {
            this.dbEnablePrompt = dbEnablePrompt;
        }

        /**
         * getCurPwd
         *
         * @return curPwd
         */
        public String getCurPwd()
        {
            // curPwd, newPwd and confirmPwd have no initializer and stay null until set, unlike
            // the empty-string defaults of userName, id and promptInfo.
            return curPwd;
        }

        /**
         * setCurPwd
         *
         */
        public void setCurPwd(String curPwd)
        {
            this.curPwd = curPwd;
        }

        /**
         * getNewPwd
         *
         * @return newPwd
         */
        public String getNewPwd()
        {
            return newPwd;
        }

        /**
         * setNewPwd
         *
         */
        public void setNewPwd(String newPwd)
        {
            this.newPwd = newPwd;
        }

        /**
         * getConfirmPwd
         *
         * @return confirmPwd
         */
        public String getConfirmPwd()
        {
            return confirmPwd;
        }

        /**
         * setConfirmPwd
         *
         */
        public void setConfirmPwd(String confirmPwd)
        {
            this.confirmPwd = confirmPwd;
        }


        /**
         * getUserName
         *
         * @return userName
         */
        public String getUserName()
        {
            return userName;
        }

        /**
         * setUserName
         *
         */
        public void setUserName(String userName)
        {
            this.userName = userName;
        }

        /**
         * getUserLevel
         *
         * @return userLevel
         */
        public int getUserLevel()
        {
            // Returns the outer class's ADMIN_USER value, 2, until setUserLevel writes another
            // level.
            return userLevel;
        }

        /**
         * setUserLevel
         *
         */
        public void setUserLevel(int userLevel)
        {
            this.userLevel = userLevel;
        }

        /**
         * getId
         *
         * @return id
         */
        public String getId()
        {
            // id starts as an empty string. setId accepts null, in which case toString prints
            // "ID:null", because StringBuilder.append writes null as that text.
            return id;
        }

        /**
         * setId
         * @param id
         */
        public void setId(String id)
        {
            this.id = id;
        }

        /**
         * isEnablePrompt
         * @return enablePrompt
         */
        public boolean isEnablePrompt()
        {
            return enablePrompt;
        }

        /**
         * setEnablePrompt
         * @param enablePrompt
         */
        public void setEnablePrompt(boolean enablePrompt)
        {
            this.enablePrompt = enablePrompt;
        }

        /**
         * getPromptInfo
         * @return promptInfo
         */
        public String getPromptInfo()
        {
            return promptInfo;
        }

        /**
         * setPromptInfo
         * @param promptInfo
         */
        public void setPromptInfo(String promptInfo)
        {
            this.promptInfo = promptInfo;
        }

        /**
         * getFirstLogin
         * @return firstLogin
         */
        public int getFirstLogin()
        {
            // Starts at 1, while the outer model's firstLogin starts at -1; the two fields are
            // independent.
            return firstLogin;
        }

        /**
         * setFirstLogin
         * @param firstLogin
         */
        public void setFirstLogin(int firstLogin)
        {
            this.firstLogin = firstLogin;
        }

        /**
         * isLoginWifiKeySame
         * @return loginWifiKeySame
         */
        public boolean isLoginWifiKeySame()
        {
            return loginWifiKeySame;
        }

        /**
         * setLoginWifiKeySame
         * @param loginWifiKeySame
         */
        public void setLoginWifiKeySame(boolean loginWifiKeySame)
        {
            this.loginWifiKeySame = loginWifiKeySame;
        }

        /**
         * toString
         * @return userInfo
         */
        @Override
        public String toString()
        {
            // 256 is only the builder's initial capacity; it grows if id or promptInfo make the
            // text longer.
            StringBuilder toStringBuilder = new StringBuilder(256);
            // Every segment begins with a semicolon, so the output starts with ";". With all
            // defaults it reads ";userlevel:2;ID:;enableprompt:true;promptInfo:;firstLogin:1".
            // userName, the three password strings and the db prompt fields are not included.
            toStringBuilder.append(";userlevel:").append(userLevel);
            toStringBuilder.append(";ID:").append(id);
            toStringBuilder.append(";enableprompt:").append(enablePrompt);
            toStringBuilder.append(";promptInfo:").append(promptInfo);
            toStringBuilder.append(";firstLogin:").append(firstLogin);
            return toStringBuilder.toString();
        }
    }
}
