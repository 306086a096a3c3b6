/*
 * Pairs a name with an int imgRes and a selected flag; the two-argument constructor leaves
 * isSelect false.
 */
package com.zalterix.xiaole.bean;

public class Bottom {
    public String name;
    public int imgRes;
    public boolean isSelect;


    public Bottom(String name,int imgRes){
        this.name = name;
        this.imgRes = imgRes;
    }
    public Bottom(String name,int imgRes,boolean isSelect){
        this.name = name;
        this.imgRes = imgRes;
        this.isSelect = isSelect;
    }

}
