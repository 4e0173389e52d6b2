package com.melriza.gjj.mdjgjj.bean;

import java.io.Serializable;

/**
 * 业务指南树的一个节点：pid 为上级节点 id，content 非空时为可查看详情的叶子
 */
public class YwznTypeBean implements Serializable {
    private String id;
    /**
     * Children of a node carry that node's id here; compare ids as strings.
     */
    private String pid;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
