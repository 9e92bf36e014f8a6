/*
 * Pairs an int code with an untyped data object. Data can be replaced through its setter, and both
 * fields are public, so they can also be written directly.
 */
package com.hihonor.magichome.devicemanager.data;

public class SceneDetailInfo {
    public Object data;
    public int code;



    public SceneDetailInfo(int code, Object data){
        this.code=code;
        this.data=data;
    }


    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
