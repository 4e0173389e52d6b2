/*
 * Plain holder for twenty-five string values, filled either all at once through the long
 * constructor or one by one through setters, and read back through matching getters. No setter
 * checks or converts its input, so any string, empty string or null is stored as given. Unlike
 * several neighbouring beans, it neither extends BaseBean nor implements Serializable.
 */
package com.melriza.gjj.mdjgjj.bean;

public class GetBaseInfo {

    /**
     * Fields are declared in the same order as the constructor parameters; keeping the two in step
     * makes a mismatch easier to spot.
     */
    private String accloantype;
    private String accnum;
    private String agrnum;
    private String basenum;
    private String buyhousecerid;
    private String cerrightnum;
    private String certinum;   /*证件号码*/
    private String certitype;   /*证件类型*/
    private String chilaccname;
    private String drawreason;
    /**
     * drawreasoncode1 and drawreasoncode2 are separate values, and nothing here relates one to the
     * other or to drawreason.
     */
    private String drawreasoncode1;
    private String drawreasoncode2;
    /**
     * dunenumdown and dunenumup are stored independently, and no code here checks one against the
     * other.
     */
    private String dunenumdown;
    private String dunenumup;
    private String dwflagtype;  /*单位标志类型*/
    private String livenum;
    private String mateaccnum;
    private String matecertinum;
    private String matecertitype;
    private String ownaccname;
    private String ownaccnum;
    /**
     * ownnewcertinum and ownnewtype are kept apart from certinum and certitype, so setting one
     * pair leaves the other pair as it was.
     */
    private String ownnewcertinum;
    private String ownnewtype;
    private String pataccname;//缴存人姓名
    private String relation;


    /**
     * Leaves every field null until a setter assigns it, so a caller that reads before setting
     * gets null back.
     */
    public GetBaseInfo(){}

    /**
     * Takes all twenty-five values by position. Because every parameter is a String, passing two
     * in the wrong order still compiles and silently stores each value in the other's field, so
     * check the order against the field list when calling or editing this constructor.
     */
    public GetBaseInfo(String accloantype,
                       String accnum,
                       String agrnum,
                       String basenum,
                       String buyhousecerid,
                       String cerrightnum,
                       String certinum,
                       String certitype,
                       String chilaccname,
                       String drawreason,
                       String drawreasoncode1,
                       String drawreasoncode2,
                       String dunenumdown,
                       String dunenumup,
                       String dwflagtype,
                       String livenum,
                       String mateaccnum,
                       String matecertinum,
                       String matecertitype,
                       String ownaccname,
                       String ownaccnum,
                       String ownnewcertinum,
                       String ownnewtype,
                       String pataccname,
                       String relation
                       ){
        // Each assignment copies the parameter of the same name. Only the reference is stored, but
        // String is immutable, so sharing it has no side effects.
        this.accloantype=accloantype;
        this.accnum=accnum;
        this.agrnum=agrnum;
        this.basenum=basenum;
        this.buyhousecerid=buyhousecerid;
        this.cerrightnum=cerrightnum;
        this.certinum=certinum;
        this.certitype=certitype;
        this.chilaccname=chilaccname;
        this.drawreason=drawreason;
        this.drawreasoncode1=drawreasoncode1;
        this.drawreasoncode2=drawreasoncode2;
        this.dunenumdown=dunenumdown;
        this.dunenumup=dunenumup;
        this.dwflagtype=dwflagtype;
        this.livenum=livenum;
        this.mateaccnum=mateaccnum;
        this.matecertinum=matecertinum;
        this.matecertitype=matecertitype;
        this.ownaccname=ownaccname;
        this.ownaccnum=ownaccnum;
        this.ownnewcertinum=ownnewcertinum;
        this.ownnewtype=ownnewtype;
        this.pataccname=pataccname;
        this.relation=relation;
    }


    /**
     * Getters return the stored reference directly and substitute no default for null.
     */
    public String getAccloantype() {
        return accloantype;
    }

    /**
     * Setters overwrite the field unconditionally and return nothing, so unlike the setters in
     * NewsAndInformListBean they cannot be chained.
     */
    public void setAccloantype(String accloantype) {
        this.accloantype = accloantype;
    }

    public String getAccnum() {
        return accnum;
    }

    public void setAccnum(String accnum) {
        this.accnum = accnum;
    }

    public String getAgrnum() {
        return agrnum;
    }

    public void setAgrnum(String agrnum) {
        this.agrnum = agrnum;
    }

    public String getBasenum() {
        return basenum;
    }

    public void setBasenum(String basenum) {
        this.basenum = basenum;
    }

    public String getBuyhousecerid() {
        return buyhousecerid;
    }

    public void setBuyhousecerid(String buyhousecerid) {
        this.buyhousecerid = buyhousecerid;
    }

    public String getCerrightnum() {
        return cerrightnum;
    }

    public void setCerrightnum(String cerrightnum) {
        this.cerrightnum = cerrightnum;
    }

    /**
     * certinum and certitype are read and written separately, and nothing here keeps the two
     * consistent.
     */
    public String getCertinum() {
        return certinum;
    }

    public void setCertinum(String certinum) {
        this.certinum = certinum;
    }

    public String getCertitype() {
        return certitype;
    }

    public void setCertitype(String certitype) {
        this.certitype = certitype;
    }

    public String getChilaccname() {
        return chilaccname;
    }

    public void setChilaccname(String chilaccname) {
        this.chilaccname = chilaccname;
    }

    public String getDrawreason() {
        return drawreason;
    }

    public void setDrawreason(String drawreason) {
        this.drawreason = drawreason;
    }

    public String getDrawreasoncode1() {
        return drawreasoncode1;
    }

    public void setDrawreasoncode1(String drawreasoncode1) {
        this.drawreasoncode1 = drawreasoncode1;
    }

    public String getDrawreasoncode2() {
        return drawreasoncode2;
    }

    public void setDrawreasoncode2(String drawreasoncode2) {
        this.drawreasoncode2 = drawreasoncode2;
    }

    public String getDunenumdown() {
        return dunenumdown;
    }

    public void setDunenumdown(String dunenumdown) {
        this.dunenumdown = dunenumdown;
    }

    public String getDunenumup() {
        return dunenumup;
    }

    public void setDunenumup(String dunenumup) {
        this.dunenumup = dunenumup;
    }

    /**
     * Returns whatever string was last set; this class enforces no set of allowed values.
     */
    public String getDwflagtype() {
        return dwflagtype;
    }

    public void setDwflagtype(String dwflagtype) {
        this.dwflagtype = dwflagtype;
    }

    public String getLivenum() {
        return livenum;
    }

    public void setLivenum(String livenum) {
        this.livenum = livenum;
    }

    public String getMateaccnum() {
        return mateaccnum;
    }

    public void setMateaccnum(String mateaccnum) {
        this.mateaccnum = mateaccnum;
    }

    public String getMatecertinum() {
        return matecertinum;
    }

    public void setMatecertinum(String matecertinum) {
        this.matecertinum = matecertinum;
    }

    public String getMatecertitype() {
        return matecertitype;
    }

    public void setMatecertitype(String matecertitype) {
        this.matecertitype = matecertitype;
    }

    public String getOwnaccname() {
        return ownaccname;
    }

    public void setOwnaccname(String ownaccname) {
        this.ownaccname = ownaccname;
    }

    public String getOwnaccnum() {
        return ownaccnum;
    }

    public void setOwnaccnum(String ownaccnum) {
        this.ownaccnum = ownaccnum;
    }

    public String getOwnnewcertinum() {
        return ownnewcertinum;
    }

    public void setOwnnewcertinum(String ownnewcertinum) {
        this.ownnewcertinum = ownnewcertinum;
    }

    public String getOwnnewtype() {
        return ownnewtype;
    }

    public void setOwnnewtype(String ownnewtype) {
        this.ownnewtype = ownnewtype;
    }

    /**
     * Returns pataccname exactly as stored; it is independent of ownaccname and chilaccname.
     */
    public String getPataccname() {
        return pataccname;
    }

    public void setPataccname(String pataccname) {
        this.pataccname = pataccname;
    }

    public String getRelation() {
        return relation;
    }

    /**
     * relation is the last of the twenty-five fields. A new field needs its own field, a
     * constructor parameter in the matching position and a getter and setter to stay consistent
     * with the rest.
     */
    public void setRelation(String relation) {
        this.relation = relation;
    }
}
