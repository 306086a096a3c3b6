/*
 * Pairs an integer id with a source string; both setters return this so they can be chained.
 */
package com.zalterix.xiaole.mj.bean;

public class ImageBean {
    private int id;
    private String src;

    public int getId() {
        return id;
    }

    public ImageBean setId(int id) {
        this.id = id;
        return this;
    }


    public String getSrc() {
        return src;
    }

    public ImageBean setSrc(String src) {
        this.src = src;
        return this;
    }
}
