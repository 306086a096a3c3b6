/*
 * Bundles an int id, the int imRes and a name, all set by the constructor.
 */
package com.zalterix.xiaole.bean;

public class PlatAction {

    public int id;
    public int imRes;
    public String name;

    public PlatAction(int id,int imRes,String name){
        this.id = id;
        this.imRes = imRes;
        this.name = name;
    }
}
