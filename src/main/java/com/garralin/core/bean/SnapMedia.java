/*
 * A captured media record whose @Parse fields hold its position, camera angles, size, local and
 * server paths, and 3D or 2D flight data state. getShareJson exports a subset of these under short
 * keys.
 */
package com.garralin.core.bean;

import com.garralin.core.parse.Parse;
import com.garralin.core.util.StringUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 抓拍数据实体
 *
 */
public class SnapMedia implements Serializable {
    @Parse
    public String f_id;
    @Parse
    public String f_galleryid;
    @Parse
    public double f_lon;
    @Parse
    public double f_lat;
    @Parse
    public String f_time;
    @Parse
    public int f_type;
    @Parse
    public String f_localpath; // 本地数据地址
    @Parse
    public double f_yuntai;
    @Parse
    public String f_shape;
    @Parse
    public String f_azimuth;
    @Parse
    public String f_pitch;
    @Parse
    public int f_mark;
    @Parse
    public double f_altitude;
    @Parse
    public int f_type_type;
    @Parse
    public double f_mediasize; // 数据大小
    @Parse
    public String f_videorecord;
    @Parse
    public int f_mediatimelength;
    @Parse
    public int f_isApply; // 是不是成果数据
    @Parse
    public String f_rname;
    @Parse
    public String f_serverpath; // 服务器地址

    // 外业使用下载状态
    @Parse
    public int _3DzipState;
    @Parse
    public int _3DdataLoadState;
    @Parse
    public double _3DdownSize;
    @Parse
    public double _3DtotalSize;
    @Parse
    public String _3DdownLoadUrl; // 3D数据下载路径
    @Parse
    public String _3dUnzipPath; // 3D数据解压路径

    @Parse
    public String _2dflyFormat; // 2D飞行数据内容
    @Parse
    public String _2dflyViewUrl; // 2D飞行视频路径


    public JSONObject getShareJson() {
        // Exports identity, type, time, position, angles, shape, server path, size and mark;
        // f_localpath, f_yuntai, f_altitude, f_isApply and all 3D and 2D fields are left out.
        JSONObject object = new JSONObject();
        try {
            object.put("id", StringUtil.getString(f_id, ""));
            object.put("galleryid", StringUtil.getString(f_galleryid, ""));
            // f_type and f_type_type go out as numbers, while the string fields pass through
            // StringUtil.getString with an empty default.
            object.put("type", f_type);
            object.put("time", StringUtil.getString(f_time, ""));
            object.put("lon", f_lon);
            object.put("lat", f_lat);
            object.put("azimuth", StringUtil.getString(f_azimuth, ""));
            object.put("pitch", StringUtil.getString(f_pitch, ""));
            object.put("shape", StringUtil.getString(f_shape, ""));
            object.put("videorecord", StringUtil.getString(f_videorecord, ""));
            object.put("serverpath", StringUtil.getString(f_serverpath, ""));
            object.put("mediatimelength", f_mediatimelength);
            object.put("mediasize", f_mediasize);
            object.put("mark", f_mark);
            object.put("typetype", f_type_type);
            // Unlike the fields above, rname has no default, so a null f_rname drops the "rname"
            // key.
            object.put("rname", f_rname);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }

}
