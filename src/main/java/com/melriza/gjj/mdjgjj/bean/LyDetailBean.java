/*
 * Three-string bean extending BaseBean, with plain getters and setters for lyzt, lynr and kfhf.
 */
package com.melriza.gjj.mdjgjj.bean;

public class LyDetailBean extends BaseBean {
    private String lyzt;
    private String lynr;
    private String kfhf;


    /**
     * This is the only constructor and there is no no-arg form, so every instance starts from
     * three values given in field order.
     */
    public LyDetailBean(String lyzt, String lynr, String kfhf) {
        this.lyzt = lyzt;
        this.lynr = lynr;
        this.kfhf = kfhf;
    }

    public String getLyzt() {
        return lyzt;
    }

    public void setLyzt(String lyzt) {
        this.lyzt = lyzt;
    }

    public String getLynr() {
        return lynr;
    }

    public void setLynr(String lynr) {
        this.lynr = lynr;
    }

    public String getKfhf() {
        return kfhf;
    }

    public void setKfhf(String kfhf) {
        this.kfhf = kfhf;
    }
}
