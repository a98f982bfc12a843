/*
 * Describes one store colour item, filled by Gson through the serialized names and passed between
 * Android components as a Parcelable, with nested colour and photo entries. writeToParcel writes
 * id, name, describe, level, colors and photos in that order, and the Parcel constructor reads
 * them back in the same order, so both must change together when a field is added. getColorImgUrl
 * and isUsable derive a preview address and an unlock state from id and level.
 */
package com.rendalia.camera.beans.store;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.ServerOverride;

import com.rendalia.camera.beans.BaseEntity;
import com.rendalia.camera.internal.AppPrefs;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ColorItemBean extends BaseEntity implements Parcelable {

    @SerializedName("describe")
    public String describe;

    @SerializedName("level")
    public int level;

    @SerializedName("colors")
    public List<ColorBean> colors;

    @SerializedName("photos")
    public List<ColorPhoto> photos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.describe);
        dest.writeInt(this.level);
        dest.writeList(this.colors);
        dest.writeList(this.photos);
    }

    protected ColorItemBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.describe = in.readString();
        this.level = in.readInt();
        // readList fills an existing list, so fresh lists are created first. The nested class
        // loaders let the parcel rebuild ColorBean and ColorPhoto entries.
        this.colors = new ArrayList<ColorBean>();
        in.readList(this.colors, ColorBean.class.getClassLoader());
        this.photos = new ArrayList<ColorPhoto>();
        in.readList(this.photos, ColorPhoto.class.getClassLoader());
    }

    public static final Creator<ColorItemBean> CREATOR = new Creator<ColorItemBean>() {
        @Override
        public ColorItemBean createFromParcel(Parcel source) {
            return new ColorItemBean(source);
        }

        @Override
        public ColorItemBean[] newArray(int size) {
            return new ColorItemBean[size];
        }
    };

    /**
     * One colour value. isSelected is not written to the parcel, so a copy rebuilt from a parcel
     * starts unselected.
     */
    public static class ColorBean implements Parcelable {
        @SerializedName("color")
        public String color;

        public boolean isSelected;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
        }

        public ColorBean() {
        }

        protected ColorBean(Parcel in) {
            this.color = in.readString();
        }

        public static final Creator<ColorBean> CREATOR = new Creator<ColorBean>() {
            @Override
            public ColorBean createFromParcel(Parcel source) {
                return new ColorBean(source);
            }

            @Override
            public ColorBean[] newArray(int size) {
                return new ColorBean[size];
            }
        };


        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * One photo address for the item; only url goes through the parcel.
     */
    public static class ColorPhoto implements Parcelable {
        @SerializedName("url")
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
        }

        public ColorPhoto() {
        }

        protected ColorPhoto(Parcel in) {
            this.url = in.readString();
        }

        public static final Creator<ColorPhoto> CREATOR = new Creator<ColorPhoto>() {
            @Override
            public ColorPhoto createFromParcel(Parcel source) {
                return new ColorPhoto(source);
            }

            @Override
            public ColorPhoto[] newArray(int size) {
                return new ColorPhoto[size];
            }
        };
    }

    /**
     * Builds the image address from id and level and passes it through ServerOverride.apply. For
     * id 12 and level 3, the path ends in 12/img3.jpg.
     */
    public String getColorImgUrl(int level) {
        return ServerOverride.apply("http://media.example/resource/" + id + "/img" + level + ".jpg");
    }

    /**
     * The colour counts as unlocked for VIP users, level 0 items, or ids already in the used set.
     */
    public boolean isUsable() {
        // The checks run left to right and stop at the first true one, so the stored used-colour
        // set is read only for non-VIP users on levels other than 0. For example, a level 2 item
        // with id 7 is usable for those users only if 7 is in that set.
        return CameraApp.isVip || level == 0 || AppPrefs.getInstance().getUseColors().contains(id);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ColorItemBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", describe='" + describe + '\'' +
                ", level=" + level +
                ", colors=" + colors +
                ", photos=" + photos +
                '}';
    }

}
