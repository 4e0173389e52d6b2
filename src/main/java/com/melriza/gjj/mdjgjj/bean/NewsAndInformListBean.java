/*
 * Holds six strings for one list entry; five of its setters return this, so several values can be
 * set in one chain.
 */
package com.melriza.gjj.mdjgjj.bean;

public class NewsAndInformListBean extends BaseBean {

    private String title;
    private String titleId;
    private String introduction;
    private String imgUrl;
    /**
     * collect is stored as a string, not a boolean, and this class does not interpret it.
     */
    private String collect;
    private String releaseDate;

    public String getTitleId() {
        return titleId;
    }

    /**
     * Returns this, so calls chain: new NewsAndInformListBean().setTitleId("1").setTitle("t") sets
     * both fields on one object.
     */
    public NewsAndInformListBean setTitleId(String titleId) {
        this.titleId = titleId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NewsAndInformListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIntroduction() {
        return introduction;
    }

    public NewsAndInformListBean setIntroduction(String introduction) {
        this.introduction = introduction;
        return this;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public NewsAndInformListBean setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public NewsAndInformListBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getCollect() {
        return collect;
    }

    /**
     * Unlike the other setters, this one returns void, so setCollect must be the last call in a
     * chain or a separate statement.
     */
    public void setCollect(String collect) {
        this.collect = collect;
    }
}
