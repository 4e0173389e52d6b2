/*
 * Models a JSON reply as a tree of plain objects that Gson fills by reflection. The tree has a
 * top-level status code and message and a list of items. Each item carries an optional page of
 * news entries and a list of child items, and the child items' news pages use parallel classes of
 * the same shape. Every class has a static objectFromData that builds a fresh Gson and parses a
 * JSON string into that class, so any level of the tree can be parsed on its own. Fields match
 * JSON keys by their exact Java names: keys with no matching field are skipped, and fields with no
 * key keep their defaults (null, or 0 for int). No state is shared between instances, and no call
 * order is needed.
 */
package com.melriza.gjj.mdjgjj.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Top of the tree: recode and msg hold the reply status as text, and result holds the items. Gson
 * also walks superclass fields, so any fields declared in BaseBean are filled in the same parse.
 */
public class ZcfgBean extends BaseBean {

    /**
     * Kept as String, so a numeric code in the JSON still parses: Gson turns a JSON number into
     * its literal text, for example 0 becomes "0". Callers must therefore compare it as text, not
     * as a number.
     */
    private String recode;
    private String msg;
    /**
     * Null when the JSON has no result key or has result set to null. An empty JSON array gives an
     * empty list instead, so code that iterates over it has to check for null first.
     */
    private List<ResultYwznBean> result;

    /**
     * Creates a new Gson with default settings on each call, so no naming policy or custom adapter
     * applies. Malformed JSON throws JsonSyntaxException instead of returning a partly filled
     * bean, and a null or empty string returns null.
     */
    public static ZcfgBean objectFromData(String str) {

        return new Gson().fromJson(str, ZcfgBean.class);
    }

    public String getRecode() {
        return recode;
    }

    public void setRecode(String recode) {
        this.recode = recode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<ResultYwznBean> getResult() {
        return result;
    }

    public void setResult(List<ResultYwznBean> result) {
        this.result = result;
    }

    /**
     * One item of the result list. Its news holds a NewsYwznBean page, and its childViewItemList
     * is typed as ChildViewItemListYwznBean, whose own children are untyped. The typed tree
     * therefore stops after two item levels.
     */
    public static class ResultYwznBean {

        /**
         * itemId and itemVal are read as text. A JSON number in either key is kept as its literal
         * text, for example 12 becomes "12".
         */
        private String itemId;
        private String itemVal;
        /**
         * Text rather than boolean: Gson stores whatever token the JSON holds, so a JSON true
         * becomes "true". Tests on it have to be string comparisons.
         */
        private String hasChild;
        /**
         * Null when the item has no news object in the JSON. The page counters inside it only
         * exist once this field is non-null.
         */
        private NewsYwznBean news;
        /**
         * Each element is parsed as ChildViewItemListYwznBean, whose news field points at the
         * classes ending in X, not at NewsYwznBean.
         */
        private List<ChildViewItemListYwznBean> childViewItemList;

        /**
         * Parses a single item object on its own, such as one element of result taken from raw
         * JSON. It follows the same Gson rules as the outer objectFromData, so an item parsed this
         * way matches one reached through getResult.
         */
        public static ResultYwznBean objectFromData(String str) {

            return new Gson().fromJson(str, ResultYwznBean.class);
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemVal() {
            return itemVal;
        }

        public void setItemVal(String itemVal) {
            this.itemVal = itemVal;
        }

        /**
         * Returns the raw text exactly as parsed, which is null if the key was absent. A check
         * such as "true".equals(getHasChild()) avoids a NullPointerException in that case.
         */
        public String getHasChild() {
            return hasChild;
        }

        public void setHasChild(String hasChild) {
            this.hasChild = hasChild;
        }

        public NewsYwznBean getNews() {
            return news;
        }

        public void setNews(NewsYwznBean news) {
            this.news = news;
        }

        public List<ChildViewItemListYwznBean> getChildViewItemList() {
            return childViewItemList;
        }

        /**
         * Stores the given reference as is, with no copy. Passing null makes later reads of the
         * children return null.
         */
        public void setChildViewItemList(List<ChildViewItemListYwznBean> childViewItemList) {
            this.childViewItemList = childViewItemList;
        }

        /**
         * One page of news entries. The four counters are plain ints filled from the JSON, and
         * nothing here checks how they relate to each other or to the list size. A missing key or
         * a JSON null leaves a counter at 0, so a 0 cannot be told apart from an absent value.
         */
        public static class NewsYwznBean {

            /**
             * A JSON number with a fraction, such as 3.5, or a value beyond the int range makes
             * Gson throw JsonSyntaxException, which fails the parse of the whole reply. A quoted
             * "3" is still accepted and read as 3.
             */
            private int total;
            private int totalPage;
            private int pageSize;
            private int pageNumber;
            /**
             * Entries of this page: null when the key is absent, an empty list when the JSON array
             * is empty.
             */
            private List<NewsListYwznBean> newsList;

            /**
             * Lets a page be parsed from a JSON fragment without its enclosing item. The resulting
             * object has no link back to any ResultYwznBean.
             */
            public static NewsYwznBean objectFromData(String str) {

                return new Gson().fromJson(str, NewsYwznBean.class);
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getPageSize() {
                return pageSize;
            }

            public void setPageSize(int pageSize) {
                this.pageSize = pageSize;
            }

            public int getPageNumber() {
                return pageNumber;
            }

            public void setPageNumber(int pageNumber) {
                this.pageNumber = pageNumber;
            }

            /**
             * A live reference to the parsed list: sorting or filtering it in place changes what
             * every other holder of this page sees.
             */
            public List<NewsListYwznBean> getNewsList() {
                return newsList;
            }

            public void setNewsList(List<NewsListYwznBean> newsList) {
                this.newsList = newsList;
            }

            /**
             * One news entry, a flat record whose field names match the JSON keys one to one.
             * String fields read JSON text, numbers or booleans as text, and int fields read
             * numbers. Object fields take whatever the JSON holds: Gson turns an object into a
             * Map, an array into a List, a number into a Double, and text, booleans and null into
             * String, Boolean and null. A caller must check the runtime type before casting one of
             * these.
             */
            public static class NewsListYwznBean {

                /**
                 * Must fit in a Java int: a JSON value past 2147483647 fails the parse instead of
                 * wrapping around.
                 */
                private int seqno;
                private String centerid;
                private String classification;
                private String title;
                private String introduction;
                /**
                 * Raw text with no date parsing here. Any formatting or comparison by time has to
                 * parse it in the caller.
                 */
                private String releasetime;
                private String image;
                private String validflag;
                /**
                 * Typed Object while datecreated is String, so a numeric JSON value here arrives
                 * as a Double. For example, 42 comes back as 42.0 and needs intValue or longValue
                 * before use as a whole number.
                 */
                private Object datemodified;
                private String datecreated;
                private String loginid;
                /**
                 * The freeuse fields mix String and Object types. Turning one of the Object ones
                 * into String keeps numbers and booleans parsing as text, but makes Gson throw
                 * when that key holds a JSON object or array.
                 */
                private Object freeuse1;
                private Object freeuse2;
                private String freeuse3;
                private Object freeuse4;
                private String freeuse5;
                private String freeuse6;
                private Object newspaperforum;
                private Object newspapercolumns;
                private Object citedtitle;
                private Object subtopics;
                private Object source;
                private Object blurbs;
                /**
                 * One of only two int fields in this record. A quoted "12" is read as 12, but a
                 * quoted empty string or other non-numeric text throws JsonSyntaxException.
                 */
                private int praisecounts;
                private Object doctype;
                private Object doclink;
                private Object docfilename;
                private Object docauthor;
                private Object doccreatetime;
                private Object dockeyword;
                private Object freeuse7;
                private String freeuse8;
                private Object freeuse9;
                private Object freeuse10;
                private Object freeuse11;
                private String freeuse12;
                private Object keyword;
                private Object documentnumber;
                private String publishorgname;
                private String indexnumber;

                /**
                 * Parses one entry in isolation, with the same defaults: unknown keys are dropped,
                 * and absent ones stay null or 0.
                 */
                public static NewsListYwznBean objectFromData(String str) {

                    return new Gson().fromJson(str, NewsListYwznBean.class);
                }

                public int getSeqno() {
                    return seqno;
                }

                public void setSeqno(int seqno) {
                    this.seqno = seqno;
                }

                public String getCenterid() {
                    return centerid;
                }

                public void setCenterid(String centerid) {
                    this.centerid = centerid;
                }

                public String getClassification() {
                    return classification;
                }

                public void setClassification(String classification) {
                    this.classification = classification;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }

                public String getReleasetime() {
                    return releasetime;
                }

                public void setReleasetime(String releasetime) {
                    this.releasetime = releasetime;
                }

                /**
                 * Returns the stored text without any checking or rewriting; null when the JSON
                 * had no image key.
                 */
                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getValidflag() {
                    return validflag;
                }

                public void setValidflag(String validflag) {
                    this.validflag = validflag;
                }

                /**
                 * Returns the raw Gson value, which may be null, a String, a Double, a Map or a
                 * List, depending on what the JSON held.
                 */
                public Object getDatemodified() {
                    return datemodified;
                }

                public void setDatemodified(Object datemodified) {
                    this.datemodified = datemodified;
                }

                public String getDatecreated() {
                    return datecreated;
                }

                public void setDatecreated(String datecreated) {
                    this.datecreated = datecreated;
                }

                public String getLoginid() {
                    return loginid;
                }

                public void setLoginid(String loginid) {
                    this.loginid = loginid;
                }

                public Object getFreeuse1() {
                    return freeuse1;
                }

                public void setFreeuse1(Object freeuse1) {
                    this.freeuse1 = freeuse1;
                }

                public Object getFreeuse2() {
                    return freeuse2;
                }

                public void setFreeuse2(Object freeuse2) {
                    this.freeuse2 = freeuse2;
                }

                public String getFreeuse3() {
                    return freeuse3;
                }

                public void setFreeuse3(String freeuse3) {
                    this.freeuse3 = freeuse3;
                }

                public Object getFreeuse4() {
                    return freeuse4;
                }

                public void setFreeuse4(Object freeuse4) {
                    this.freeuse4 = freeuse4;
                }

                public String getFreeuse5() {
                    return freeuse5;
                }

                public void setFreeuse5(String freeuse5) {
                    this.freeuse5 = freeuse5;
                }

                public String getFreeuse6() {
                    return freeuse6;
                }

                public void setFreeuse6(String freeuse6) {
                    this.freeuse6 = freeuse6;
                }

                public Object getNewspaperforum() {
                    return newspaperforum;
                }

                public void setNewspaperforum(Object newspaperforum) {
                    this.newspaperforum = newspaperforum;
                }

                public Object getNewspapercolumns() {
                    return newspapercolumns;
                }

                public void setNewspapercolumns(Object newspapercolumns) {
                    this.newspapercolumns = newspapercolumns;
                }

                public Object getCitedtitle() {
                    return citedtitle;
                }

                public void setCitedtitle(Object citedtitle) {
                    this.citedtitle = citedtitle;
                }

                public Object getSubtopics() {
                    return subtopics;
                }

                public void setSubtopics(Object subtopics) {
                    this.subtopics = subtopics;
                }

                public Object getSource() {
                    return source;
                }

                public void setSource(Object source) {
                    this.source = source;
                }

                public Object getBlurbs() {
                    return blurbs;
                }

                public void setBlurbs(Object blurbs) {
                    this.blurbs = blurbs;
                }

                public int getPraisecounts() {
                    return praisecounts;
                }

                /**
                 * Accepts any int, including negative values; nothing here keeps the count within
                 * a range.
                 */
                public void setPraisecounts(int praisecounts) {
                    this.praisecounts = praisecounts;
                }

                public Object getDoctype() {
                    return doctype;
                }

                public void setDoctype(Object doctype) {
                    this.doctype = doctype;
                }

                public Object getDoclink() {
                    return doclink;
                }

                public void setDoclink(Object doclink) {
                    this.doclink = doclink;
                }

                public Object getDocfilename() {
                    return docfilename;
                }

                public void setDocfilename(Object docfilename) {
                    this.docfilename = docfilename;
                }

                public Object getDocauthor() {
                    return docauthor;
                }

                public void setDocauthor(Object docauthor) {
                    this.docauthor = docauthor;
                }

                public Object getDoccreatetime() {
                    return doccreatetime;
                }

                public void setDoccreatetime(Object doccreatetime) {
                    this.doccreatetime = doccreatetime;
                }

                /**
                 * Returns the untyped value. Calling toString on a List or Map result prints its
                 * contents, not a plain keyword string.
                 */
                public Object getDockeyword() {
                    return dockeyword;
                }

                public void setDockeyword(Object dockeyword) {
                    this.dockeyword = dockeyword;
                }

                public Object getFreeuse7() {
                    return freeuse7;
                }

                public void setFreeuse7(Object freeuse7) {
                    this.freeuse7 = freeuse7;
                }

                public String getFreeuse8() {
                    return freeuse8;
                }

                public void setFreeuse8(String freeuse8) {
                    this.freeuse8 = freeuse8;
                }

                public Object getFreeuse9() {
                    return freeuse9;
                }

                public void setFreeuse9(Object freeuse9) {
                    this.freeuse9 = freeuse9;
                }

                public Object getFreeuse10() {
                    return freeuse10;
                }

                public void setFreeuse10(Object freeuse10) {
                    this.freeuse10 = freeuse10;
                }

                public Object getFreeuse11() {
                    return freeuse11;
                }

                public void setFreeuse11(Object freeuse11) {
                    this.freeuse11 = freeuse11;
                }

                public String getFreeuse12() {
                    return freeuse12;
                }

                public void setFreeuse12(String freeuse12) {
                    this.freeuse12 = freeuse12;
                }

                public Object getKeyword() {
                    return keyword;
                }

                public void setKeyword(Object keyword) {
                    this.keyword = keyword;
                }

                public Object getDocumentnumber() {
                    return documentnumber;
                }

                public void setDocumentnumber(Object documentnumber) {
                    this.documentnumber = documentnumber;
                }

                public String getPublishorgname() {
                    return publishorgname;
                }

                public void setPublishorgname(String publishorgname) {
                    this.publishorgname = publishorgname;
                }

                public String getIndexnumber() {
                    return indexnumber;
                }

                /**
                 * Last field of the record. A new JSON key is only picked up after a field with
                 * exactly that name is added here, and, for child-level entries, in
                 * NewsListYwznBeanX too.
                 */
                public void setIndexnumber(String indexnumber) {
                    this.indexnumber = indexnumber;
                }
            }
        }

        /**
         * Second-level item with the same keys as ResultYwznBean, but its news uses the classes
         * ending in X and its own children are untyped. A ResultYwznBean therefore cannot stand in
         * for this class, or the other way round, even though the JSON has the same shape.
         */
        public static class ChildViewItemListYwznBean {

            private String itemId;
            private String itemVal;
            private String hasChild;
            private NewsYwznBeanX news;
            /**
             * List<?> gives Gson no element type, so each deeper child comes back as a generic
             * value, a Map for a JSON object. Reading it needs casts to Map and lookups by key
             * name.
             */
            private List<?> childViewItemList;

            /**
             * Parses one child item from a JSON string. This is also how a Map element of
             * childViewItemList can be read as a typed object once it is turned back into JSON
             * text.
             */
            public static ChildViewItemListYwznBean objectFromData(String str) {

                return new Gson().fromJson(str, ChildViewItemListYwznBean.class);
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getItemVal() {
                return itemVal;
            }

            public void setItemVal(String itemVal) {
                this.itemVal = itemVal;
            }

            public String getHasChild() {
                return hasChild;
            }

            public void setHasChild(String hasChild) {
                this.hasChild = hasChild;
            }

            public NewsYwznBeanX getNews() {
                return news;
            }

            public void setNews(NewsYwznBeanX news) {
                this.news = news;
            }

            /**
             * Elements are untyped Gson values, not ChildViewItemListYwznBean instances, so
             * casting one to that class throws ClassCastException.
             */
            public List<?> getChildViewItemList() {
                return childViewItemList;
            }

            public void setChildViewItemList(List<?> childViewItemList) {
                this.childViewItemList = childViewItemList;
            }

            /**
             * Same four counters and list as NewsYwznBean, but a separate type. A page from a
             * child item cannot be passed where a NewsYwznBean is expected, and a field added to
             * one page class is missing from the other until it is added there too.
             */
            public static class NewsYwznBeanX {

                /**
                 * A missing key or a JSON null leaves this at 0. A fractional or out-of-range
                 * number fails the whole parse.
                 */
                private int total;
                private int totalPage;
                private int pageSize;
                private int pageNumber;
                /**
                 * Null when absent, empty for an empty JSON array. Its elements are
                 * NewsListYwznBeanX, not NewsListYwznBean.
                 */
                private List<NewsListYwznBeanX> newsList;

                /**
                 * Parses a child-level page on its own. The result is not assignable to
                 * NewsYwznBean even if the JSON is identical.
                 */
                public static NewsYwznBeanX objectFromData(String str) {

                    return new Gson().fromJson(str, NewsYwznBeanX.class);
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getTotalPage() {
                    return totalPage;
                }

                public void setTotalPage(int totalPage) {
                    this.totalPage = totalPage;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public int getPageNumber() {
                    return pageNumber;
                }

                public void setPageNumber(int pageNumber) {
                    this.pageNumber = pageNumber;
                }

                /**
                 * Returns the stored list without copying, so changes through it show up in this
                 * page.
                 */
                public List<NewsListYwznBeanX> getNewsList() {
                    return newsList;
                }

                public void setNewsList(List<NewsListYwznBeanX> newsList) {
                    this.newsList = newsList;
                }

                /**
                 * Child-level copy of the news entry record, field for field. Type choices must
                 * stay in step with NewsListYwznBean for both levels to accept the same JSON
                 * values; a String field here against an Object field there would parse a JSON
                 * object at one level and throw at the other.
                 */
                public static class NewsListYwznBeanX {

                    /**
                     * Must fit in a Java int: an oversized or fractional number throws
                     * JsonSyntaxException for the whole reply.
                     */
                    private int seqno;
                    private String centerid;
                    private String classification;
                    private String title;
                    private String introduction;
                    private String releasetime;
                    private String image;
                    private String validflag;
                    /**
                     * Object-typed, so a numeric value arrives as a Double, for example 7 reads
                     * back as 7.0.
                     */
                    private Object datemodified;
                    private String datecreated;
                    private String loginid;
                    private Object freeuse1;
                    private Object freeuse2;
                    private String freeuse3;
                    private Object freeuse4;
                    private String freeuse5;
                    private String freeuse6;
                    private Object newspaperforum;
                    private Object newspapercolumns;
                    private Object citedtitle;
                    private Object subtopics;
                    private Object source;
                    private Object blurbs;
                    /**
                     * Read as an int; a quoted number such as "5" is accepted as 5, while
                     * non-numeric text fails the parse.
                     */
                    private int praisecounts;
                    private Object doctype;
                    private Object doclink;
                    private Object docfilename;
                    private Object docauthor;
                    private Object doccreatetime;
                    private Object dockeyword;
                    private Object freeuse7;
                    private String freeuse8;
                    private Object freeuse9;
                    private Object freeuse10;
                    private Object freeuse11;
                    private String freeuse12;
                    private Object keyword;
                    private Object documentnumber;
                    private String publishorgname;
                    private String indexnumber;

                    /**
                     * Parses one child-level entry on its own, with the same default-value rules
                     * as the top-level entry class.
                     */
                    public static NewsListYwznBeanX objectFromData(String str) {

                        return new Gson().fromJson(str, NewsListYwznBeanX.class);
                    }

                    public int getSeqno() {
                        return seqno;
                    }

                    public void setSeqno(int seqno) {
                        this.seqno = seqno;
                    }

                    public String getCenterid() {
                        return centerid;
                    }

                    public void setCenterid(String centerid) {
                        this.centerid = centerid;
                    }

                    public String getClassification() {
                        return classification;
                    }

                    public void setClassification(String classification) {
                        this.classification = classification;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getIntroduction() {
                        return introduction;
                    }

                    public void setIntroduction(String introduction) {
                        this.introduction = introduction;
                    }

                    public String getReleasetime() {
                        return releasetime;
                    }

                    public void setReleasetime(String releasetime) {
                        this.releasetime = releasetime;
                    }

                    public String getImage() {
                        return image;
                    }

                    public void setImage(String image) {
                        this.image = image;
                    }

                    public String getValidflag() {
                        return validflag;
                    }

                    public void setValidflag(String validflag) {
                        this.validflag = validflag;
                    }

                    /**
                     * May return a String, Double, Map, List or null, depending on the JSON, so
                     * check the type before casting.
                     */
                    public Object getDatemodified() {
                        return datemodified;
                    }

                    public void setDatemodified(Object datemodified) {
                        this.datemodified = datemodified;
                    }

                    public String getDatecreated() {
                        return datecreated;
                    }

                    public void setDatecreated(String datecreated) {
                        this.datecreated = datecreated;
                    }

                    public String getLoginid() {
                        return loginid;
                    }

                    public void setLoginid(String loginid) {
                        this.loginid = loginid;
                    }

                    public Object getFreeuse1() {
                        return freeuse1;
                    }

                    public void setFreeuse1(Object freeuse1) {
                        this.freeuse1 = freeuse1;
                    }

                    public Object getFreeuse2() {
                        return freeuse2;
                    }

                    public void setFreeuse2(Object freeuse2) {
                        this.freeuse2 = freeuse2;
                    }

                    public String getFreeuse3() {
                        return freeuse3;
                    }

                    public void setFreeuse3(String freeuse3) {
                        this.freeuse3 = freeuse3;
                    }

                    public Object getFreeuse4() {
                        return freeuse4;
                    }

                    public void setFreeuse4(Object freeuse4) {
                        this.freeuse4 = freeuse4;
                    }

                    public String getFreeuse5() {
                        return freeuse5;
                    }

                    public void setFreeuse5(String freeuse5) {
                        this.freeuse5 = freeuse5;
                    }

                    public String getFreeuse6() {
                        return freeuse6;
                    }

                    public void setFreeuse6(String freeuse6) {
                        this.freeuse6 = freeuse6;
                    }

                    public Object getNewspaperforum() {
                        return newspaperforum;
                    }

                    public void setNewspaperforum(Object newspaperforum) {
                        this.newspaperforum = newspaperforum;
                    }

                    public Object getNewspapercolumns() {
                        return newspapercolumns;
                    }

                    public void setNewspapercolumns(Object newspapercolumns) {
                        this.newspapercolumns = newspapercolumns;
                    }

                    public Object getCitedtitle() {
                        return citedtitle;
                    }

                    public void setCitedtitle(Object citedtitle) {
                        this.citedtitle = citedtitle;
                    }

                    public Object getSubtopics() {
                        return subtopics;
                    }

                    public void setSubtopics(Object subtopics) {
                        this.subtopics = subtopics;
                    }

                    public Object getSource() {
                        return source;
                    }

                    public void setSource(Object source) {
                        this.source = source;
                    }

                    public Object getBlurbs() {
                        return blurbs;
                    }

                    public void setBlurbs(Object blurbs) {
                        this.blurbs = blurbs;
                    }

                    public int getPraisecounts() {
                        return praisecounts;
                    }

                    public void setPraisecounts(int praisecounts) {
                        this.praisecounts = praisecounts;
                    }

                    public Object getDoctype() {
                        return doctype;
                    }

                    public void setDoctype(Object doctype) {
                        this.doctype = doctype;
                    }

                    public Object getDoclink() {
                        return doclink;
                    }

                    public void setDoclink(Object doclink) {
                        this.doclink = doclink;
                    }

                    public Object getDocfilename() {
                        return docfilename;
                    }

                    public void setDocfilename(Object docfilename) {
                        this.docfilename = docfilename;
                    }

                    public Object getDocauthor() {
                        return docauthor;
                    }

                    public void setDocauthor(Object docauthor) {
                        this.docauthor = docauthor;
                    }

                    public Object getDoccreatetime() {
                        return doccreatetime;
                    }

                    public void setDoccreatetime(Object doccreatetime) {
                        this.doccreatetime = doccreatetime;
                    }

                    public Object getDockeyword() {
                        return dockeyword;
                    }

                    public void setDockeyword(Object dockeyword) {
                        this.dockeyword = dockeyword;
                    }

                    public Object getFreeuse7() {
                        return freeuse7;
                    }

                    public void setFreeuse7(Object freeuse7) {
                        this.freeuse7 = freeuse7;
                    }

                    public String getFreeuse8() {
                        return freeuse8;
                    }

                    public void setFreeuse8(String freeuse8) {
                        this.freeuse8 = freeuse8;
                    }

                    public Object getFreeuse9() {
                        return freeuse9;
                    }

                    public void setFreeuse9(Object freeuse9) {
                        this.freeuse9 = freeuse9;
                    }

                    public Object getFreeuse10() {
                        return freeuse10;
                    }

                    public void setFreeuse10(Object freeuse10) {
                        this.freeuse10 = freeuse10;
                    }

                    public Object getFreeuse11() {
                        return freeuse11;
                    }

                    public void setFreeuse11(Object freeuse11) {
                        this.freeuse11 = freeuse11;
                    }

                    public String getFreeuse12() {
                        return freeuse12;
                    }

                    public void setFreeuse12(String freeuse12) {
                        this.freeuse12 = freeuse12;
                    }

                    public Object getKeyword() {
                        return keyword;
                    }

                    public void setKeyword(Object keyword) {
                        this.keyword = keyword;
                    }

                    public Object getDocumentnumber() {
                        return documentnumber;
                    }

                    public void setDocumentnumber(Object documentnumber) {
                        this.documentnumber = documentnumber;
                    }

                    public String getPublishorgname() {
                        return publishorgname;
                    }

                    public void setPublishorgname(String publishorgname) {
                        this.publishorgname = publishorgname;
                    }

                    public String getIndexnumber() {
                        return indexnumber;
                    }

                    /**
                     * Stores any value, including null, with no trimming or checking.
                     */
                    public void setIndexnumber(String indexnumber) {
                        this.indexnumber = indexnumber;
                    }
                }
            }
        }
    }
}
