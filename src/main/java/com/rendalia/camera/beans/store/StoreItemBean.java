/*
 * Describes one downloadable store item, carried between components as a Parcelable, whose type
 * string may be one of the two declared constants. Every resource address is built from id and
 * passed through ServerOverride.apply. isDownLoaded combines type, id, the zip address, MD5 and
 * file length to ask DownloadMgr whether the zip is already at its local path. writeToParcel and
 * the Parcel constructor must list fields in the same order.
 */
package com.rendalia.camera.beans.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.camera.ServerOverride;

import com.rendalia.camera.internal.DownloadMgr;
import com.rendalia.camera.internal.PathUtils;
import com.rendalia.camera.internal.ZipInfo;

public class StoreItemBean implements Parcelable {
    public static final String TYPE_POSTER = "poster";
    public static final String TYPE_STICKER = "sticker";

    private String type;
    private String name;
    private String context;
    private String posterType;
    private String category;
    private String parentId;
    private int id;
    private int count;
    private long fileLength;
    private String fileMd5;
    /**
     * checked is a selection flag. Both booleans travel through the parcel as one byte each, 1 for
     * true and 0 for false.
     */
    private boolean checked = false;
    private boolean isDownLoaded = false;
    private int level;
    private int flag;

    public StoreItemBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: the seven strings, then id,
     * count, fileLength, the two flag bytes, level and flag. Reordering either side shifts every
     * later value.
     */
    public StoreItemBean(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.context = in.readString();
        this.posterType = in.readString();
        this.category = in.readString();
        this.parentId = in.readString();
        this.fileMd5 = in.readString();
        this.id = in.readInt();
        this.count = in.readInt();
        this.fileLength = in.readLong();
        this.checked = in.readByte() != 0;
        this.isDownLoaded = in.readByte() != 0;
        this.level = in.readInt();
        this.flag = in.readInt();
    }

    public static final Creator<StoreItemBean> CREATOR = new Creator<StoreItemBean>() {
        @Override
        public StoreItemBean createFromParcel(Parcel source) {
            return new StoreItemBean(source);
        }

        @Override
        public StoreItemBean[] newArray(int size) {
            return new StoreItemBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPosterType() {
        return posterType;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    /**
     * Works out the state on each call rather than reading the flag set by setDownLoaded. For type
     * "sticker" and id 42, the file name is sticker/42.zip and PathUtils.buildPath turns it into
     * the local path. DownloadMgr.isDownloaded then decides using a ZipInfo built from that name,
     * getZipUrl, the MD5 and the file length. A null type gives the name null/42.zip.
     */
    public boolean isDownLoaded() {
        String fileName = getType() + "/" + getId() + ".zip";
        ZipInfo info = new ZipInfo(fileName, getZipUrl(), getFileMd5(), getFileLength(), 0L, 0);
        String localPath = PathUtils.buildPath(fileName);
        return DownloadMgr.getInstance().isDownloaded(localPath, info);
    }

    /**
     * The value set here is only carried through the parcel; isDownLoaded works the state out
     * afresh.
     */
    public void setDownLoaded(boolean downLoaded) {
        isDownLoaded = downLoaded;
    }

    /**
     * For id 42 this path ends in 42/thumbnail.png, while getThumbUrl below gives 42/thumb.png, a
     * separate resource.
     */
    public String getThumbnailUrl() {
        return ServerOverride.apply("http://media.example/resource/" + id + "/thumbnail.png");
    }

    public String getThumbUrl() {
        return ServerOverride.apply("http://media.example/resource/" + id + "/thumb.png");
    }

    public String getNormalImageUrl() {
        return ServerOverride.apply("http://media.example/resource/" + id + "/normal.jpg");
    }

    /**
     * Repeats the id as both folder and file name, so id 42 gives 42/42.zip. isDownLoaded uses
     * this address in its ZipInfo.
     */
    public String getZipUrl() {
        return ServerOverride.apply("http://media.example/resource/" + id + "/" + id + ".zip");
    }

    public String getHeaderImageUrl() {
        return ServerOverride.apply("http://media.example/resource/" + id + "/head.png");
    }

    /**
     * The level picks one numbered image. Level 2 ends in sticker-2.png here and img2.png in
     * getFontImgUrl, which uses PNG where ColorItemBean uses JPG.
     */
    public String getStickerThumbnailUrl(int level) {
        return ServerOverride.apply("http://media.example/resource/" + id + "/sticker-" + level + ".png");
    }

    public String getFontImgUrl(int level) {
        return ServerOverride.apply("http://media.example/resource/" + id + "/img" + level + ".png");
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.context);
        dest.writeString(this.posterType);
        dest.writeString(this.category);
        dest.writeString(this.parentId);
        dest.writeString(this.fileMd5);
        dest.writeInt(this.id);
        dest.writeInt(this.count);
        dest.writeLong(this.fileLength);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDownLoaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.flag);
    }

    /**
     * The text lists the identifying fields and checked but leaves out the download flag, level
     * and flag.
     */
    @Override
    public String toString() {
        return "StoreItemBean{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", context='" + context + '\'' +
                ", posterType='" + posterType + '\'' +
                ", category='" + category + '\'' +
                ", parentId='" + parentId + '\'' +
                ", count=" + count +
                ", fileLength=" + fileLength +
                ", fileMd5='" + fileMd5 + '\'' +
                ", checked=" + checked +
                '}';
    }

}
