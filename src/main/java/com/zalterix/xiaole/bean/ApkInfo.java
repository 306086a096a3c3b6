/*
 * Holds one app package's details as public strings that start empty; permissions starts null.
 */
package com.zalterix.xiaole.bean;

public class ApkInfo {

    public String vname = "";
    public String path = "";
    public String createTime = "";
    public String version = "";
    public String log = "";
    public String isForce = "";

    public String[] permissions;
}
