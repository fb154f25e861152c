/*
 * Parcelable video-category item holding a name, a pid, an image resource id, a type, and watch
 * and collect counts. Both counts start as random values when an object is built by a public
 * constructor, and parceling carries the current values across. writeToParcel and the Parcel
 * constructor must keep the same six-field order.
 */
package com.hello.xiuzcommonlibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Random;

public class VideoClass implements Parcelable {
    private String itemNameStr;
    private String pid;
    /**
     * Random value from 0 to 8999, drawn separately for each new object.
     */
    private int watchNum = new Random().nextInt(9000);
    private int picResid;
    private String type;
    /**
     * Drawn independently of watchNum, so the two counts differ between objects and from each
     * other.
     */
    private int collectNum = new Random().nextInt(9000);


    public VideoClass() {
    }

    /**
     * Field initialisers run first, but every random count is then overwritten by the parceled
     * value, so an object survives a round trip unchanged.
     */
    protected VideoClass(Parcel in) {
        itemNameStr = in.readString();
        pid = in.readString();
        watchNum = in.readInt();
        picResid = in.readInt();
        type = in.readString();
        collectNum = in.readInt();
    }

    /**
     * picResid stays 0 and type stays null until their setters are called.
     */
    public VideoClass(String name, String pid) {
        this.itemNameStr = name;
        this.pid = pid;
    }

    public String getItemNameStr() {
        return itemNameStr;
    }

    public void setItemNameStr(String itemNameStr) {
        this.itemNameStr = itemNameStr;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    public int getPicResid() {
        return picResid;
    }

    public void setPicResid(int picResid) {
        this.picResid = picResid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: name, pid, watchNum, picResid, type,
        // collectNum.
        dest.writeString(this.itemNameStr);
        dest.writeString(this.pid);
        dest.writeInt(this.watchNum);
        dest.writeInt(this.picResid);
        dest.writeString(this.type);
        dest.writeInt(this.collectNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<VideoClass> CREATOR = new Creator<VideoClass>() {
        @Override
        public VideoClass createFromParcel(Parcel source) {
            return new VideoClass(source);
        }

        @Override
        public VideoClass[] newArray(int size) {
            return new VideoClass[size];
        }
    };
}
