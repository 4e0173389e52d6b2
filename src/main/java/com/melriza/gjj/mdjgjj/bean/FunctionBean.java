/*
 * Holds the settings for one entry (two ints, three strings and a login flag) and lets them be set
 * in one chained expression, since each setter returns the object it changed.
 */
package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

public class FunctionBean extends BaseBean implements Serializable{

    
    private int imgRes;
    private int fucNameId;
    private String action;
    private String freeuse0;
    private boolean needLogin;
    private String category;
    /**
     * The constructor sets this to the object itself, so getInstance and every setter work on that
     * same object rather than a shared one.
     */
    private FunctionBean instance;

    public FunctionBean(){
        if(instance==null){
            instance = this;
        }
    }

    /**
     * Creates a new FunctionBean only when instance is null, which the constructor prevents for
     * objects built with new.
     */
    public FunctionBean getInstance(){
        if(instance==null){
            instance = new FunctionBean();
        }
        return instance;
    }
    public int getImgRes() {
        return imgRes;
    }

    public FunctionBean setImgRes(int imgRes) {
        getInstance().imgRes = imgRes;
        return instance;
    }

    /**
     * Returns the int stored by setFucName, which is held in fucNameId.
     */
    public int getFucName() {
        return fucNameId;
    }

    public FunctionBean setFucName(int fucNameId) {
        getInstance().fucNameId = fucNameId;
        return instance;
    }

    public String getAction() {
        return action;
    }

    public FunctionBean setAction(String action) {
        getInstance().action = action;
        return instance;
    }

    public String getFreeuse0() {
        return freeuse0;
    }

    public FunctionBean setFreeuse0(String freeuse0) {
        getInstance().freeuse0 = freeuse0;
        return instance;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public FunctionBean setNeedLogin(boolean needLogin) {
        getInstance().needLogin = needLogin;
        return instance;
    }

    public String getCategory() {
        return category;
    }

    public FunctionBean setCategory(String category) {
        getInstance().category = category;
        return instance;
    }
}
