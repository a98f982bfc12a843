/*
 * Holds one photo album so it can be passed between Android components as a Parcelable. The parcel
 * constructor reads name, uri and the path list in exactly the order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor.
 */
package com.rendalia.camera.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device's photos: its name, the folder it stands for and its photos' paths,
 * the first being the cover.
 */
public class PhoneAlbumItem implements Parcelable {
    private String name;
    private String uri;
    /**
     * Starts as an empty list rather than null, so an album built with either public constructor
     * can be iterated at once; getPhotoUriList returns this very list, so callers add paths to it
     * directly.
     */
    private ArrayList<String> photoUriList = new ArrayList<>();

    public PhoneAlbumItem() {
    }

    public PhoneAlbumItem(String name, String uri) {
        this.name = name;
        this.uri = uri;
    }

    /**
     * The reads must follow writeToParcel's order of name, uri, then list; swapping the two
     * readString calls would silently swap the album name and its folder.
     */
    protected PhoneAlbumItem(Parcel in) {
        name = in.readString();
        uri = in.readString();
        photoUriList = in.createStringArrayList();
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public List<String> getPhotoUriList() {
        return photoUriList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uri);
        dest.writeStringList(photoUriList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneAlbumItem> CREATOR = new Creator<PhoneAlbumItem>() {
        @Override
        public PhoneAlbumItem createFromParcel(Parcel in) {
            return new PhoneAlbumItem(in);
        }

        @Override
        public PhoneAlbumItem[] newArray(int size) {
            return new PhoneAlbumItem[size];
        }
    };
}
