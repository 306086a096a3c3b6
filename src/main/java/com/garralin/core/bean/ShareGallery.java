/*
 * A gallery record whose @Parse fields carry server data, with f_location tagged under the name
 * f_name. It can pass between Android components as a Parcelable, where the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. It can also be rendered as a
 * share JSON with shorter keys. isSelect, snapMedia and the online media list are not written to
 * the Parcel, so a Parcel round trip leaves them at their defaults.
 */
package com.garralin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garralin.core.parse.Parse;
import com.garralin.core.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGallery implements Parcelable, Serializable {
    @Parse
    public String f_id;
    // f_name
    @Parse(parseName = "f_name")
    public String f_location;
    @Parse
    public long f_createtime;
    @Parse
    public String f_type;
    @Parse
    public String f_desc;
    @Parse
    public String f_shape;
    @Parse
    public int f_isMyCreate;
    @Parse
    public double f_lon;
    @Parse
    public double f_lat;
    @Parse
    public String f_requestid;
    @Parse
    public String f_fromId;
    @Parse
    public String f_mj;
    @Parse
    public String f_drone_time;
    @Parse
    public String f_heading;
    @Parse
    public int f_gallery_type;
    @Parse
    public String f_lastmodifytime;
    @Parse
    public String f_syntime;
    @Parse
    public String f_deletetime;
    @Parse
    public int f_issyned;
    @Parse
    public int f_isdeled;
    @Parse
    public int f_isapply;


    public boolean isSelect;
    public SnapMedia snapMedia;
    private List<SnapMedia> onlineMedias;

    public ShareGallery() {

    }

    public JSONObject getShareJson() {
        JSONObject object = new JSONObject();
        try {
            // "name" comes from f_location and "time" from f_lastmodifytime; f_fromId, f_syntime,
            // f_deletetime and the sync flags are not exported.
            object.put("id", StringUtil.getString(f_id, ""));
            object.put("name", StringUtil.getString(f_location, ""));
            // The long is turned into text first, so createtime is exported as a string such as
            // "1500000000000" rather than as a number.
            object.put("createtime", StringUtil.getString(f_createtime + "", ""));
            object.put("time", StringUtil.getString(f_lastmodifytime, ""));
            object.put("type", StringUtil.getString(f_type, ""));
            object.put("desc", StringUtil.getString(f_desc, ""));
            object.put("shape", StringUtil.getString(f_shape, ""));
            object.put("requestid", StringUtil.getStringIgnoreCase(f_requestid, "null", ""));
            object.put("heading", StringUtil.getString(f_heading, ""));
            // org.json rejects NaN and infinite doubles with JSONException, and that makes the
            // whole method return null.
            object.put("lon", f_lon);
            object.put("lat", f_lat);
            // This is passed without a default: when f_mj is null, put removes the key, so "mj" is
            // absent from the result.
            object.put("mj", f_mj);
            object.put("f_isMyCreate", f_isMyCreate);
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of a partial object when any put fails.
            return null;
        }
        return object;
    }

    protected ShareGallery(Parcel in) {
        // The read order must match writeToParcel field for field; a field added to one method but
        // not the other shifts every later value.
        f_id = in.readString();
        f_location = in.readString();
        f_createtime = in.readLong();
        f_type = in.readString();
        f_desc = in.readString();
        f_shape = in.readString();
        f_isMyCreate = in.readInt();
        f_lon = in.readDouble();
        f_lat = in.readDouble();
        f_requestid = in.readString();
        f_fromId = in.readString();
        f_mj = in.readString();
        f_drone_time = in.readString();
        f_heading = in.readString();
        f_gallery_type = in.readInt();
        f_lastmodifytime = in.readString();
        f_syntime = in.readString();
        f_deletetime = in.readString();
        f_issyned = in.readInt();
        f_isdeled = in.readInt();
        f_isapply = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null here; Parcel.writeString accepts null, and readString gives it back
        // as null.
        dest.writeString(f_id);
        dest.writeString(f_location);
        dest.writeLong(f_createtime);
        dest.writeString(f_type);
        dest.writeString(f_desc);
        dest.writeString(f_shape);
        dest.writeInt(f_isMyCreate);
        dest.writeDouble(f_lon);
        dest.writeDouble(f_lat);
        dest.writeString(f_requestid);
        dest.writeString(f_fromId);
        dest.writeString(f_mj);
        dest.writeString(f_drone_time);
        dest.writeString(f_heading);
        dest.writeInt(f_gallery_type);
        dest.writeString(f_lastmodifytime);
        dest.writeString(f_syntime);
        dest.writeString(f_deletetime);
        dest.writeInt(f_issyned);
        dest.writeInt(f_isdeled);
        dest.writeInt(f_isapply);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are set.
        return 0;
    }

    public static final Creator<ShareGallery> CREATOR = new Creator<ShareGallery>() {
        @Override
        public ShareGallery createFromParcel(Parcel in) {
            return new ShareGallery(in);
        }

        @Override
        public ShareGallery[] newArray(int size) {
            return new ShareGallery[size];
        }
    };

    public void setOnlineMediaList(List<SnapMedia> medias) {
        // Stores the caller's list reference as it is, without making a copy.
        this.onlineMedias = medias;
    }

    public List<SnapMedia> getOnlineMedias() {
        return onlineMedias;
    }


}
