/*
 * Models a JSON response read with Gson: objectFromData turns a JSON string into a DkjdBean whose
 * fields are matched to JSON keys by name, and the result array becomes a list of ResultYwznBean.
 * The same three apprflag fields exist at the top level and inside each result entry. Gson fills
 * each copy on its own, so top-level values and per-entry values can differ.
 */
package com.melriza.gjj.mdjgjj.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * apprflagDate
 * apprflagID
 * apprflagMSG
 * apprnum
 * recode
 * result: [...]
 * msg
 */
public class DkjdBean extends BaseBean implements Serializable {

    private String recode;
    private String apprflagID;
    private String msg;
    private String apprflagMSG;
    private String apprnum;
    private String apprflagDate;
    /**
     * Gson reads the element type from this generic declaration and builds one ResultYwznBean for
     * each array item.
     */
    private List<ResultYwznBean> result;

    public static DkjdBean objectFromData(String str) {
        // Creates a fresh Gson on each call. Malformed JSON makes fromJson throw
        // JsonSyntaxException, and keys missing from the JSON leave their fields null.
        return new Gson().fromJson(str, DkjdBean.class);
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getApprflagID() {
        return apprflagID;
    }

    public void setApprflagID(String apprflagID) {
        this.apprflagID = apprflagID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApprflagMSG() {
        return apprflagMSG;
    }

    public void setApprflagMSG(String apprflagMSG) {
        this.apprflagMSG = apprflagMSG;
    }

    public String getApprnum() {
        return apprnum;
    }

    public void setApprnum(String apprnum) {
        this.apprnum = apprnum;
    }

    public String getApprflagDate() {
        return apprflagDate;
    }

    public void setApprflagDate(String apprflagDate) {
        this.apprflagDate = apprflagDate;
    }

    public List<ResultYwznBean> getResult() {
        return result;
    }

    public void setResult(List<ResultYwznBean> result) {
        this.result = result;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing DkjdBean instance.
     * Implementing Serializable lets the entries be serialized along with the outer Serializable
     * bean.
     */
    public static class ResultYwznBean implements Serializable {

        private String apprflagID;
        private String apprflagMSG;
        private String apprflagDate;

        public static ResultYwznBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultYwznBean.class);
        }

        public String getApprflagDate() {
            return apprflagDate;
        }

        public void setApprflagDate(String apprflagDate) {
            this.apprflagDate = apprflagDate;
        }

        public String getApprflagID() {
            return apprflagID;
        }

        public void setApprflagID(String apprflagID) {
            this.apprflagID = apprflagID;
        }

        public String getApprflagMSG() {
            return apprflagMSG;
        }

        public void setApprflagMSG(String apprflagMSG) {
            this.apprflagMSG = apprflagMSG;
        }
    }
}
