/*
 * Wraps a single int imgRs, set by the constructor.
 */
package com.zalterix.xiaole.bean;

public class PlatAd {

    public int imgRs;

    public PlatAd(int imgRs){
        this.imgRs = imgRs;
    }
}
