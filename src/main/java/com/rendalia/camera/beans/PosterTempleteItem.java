/*
 * Poster template entry carrying a template URI, a PuzzleInfo, a selection flag and a poster id,
 * passed between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor must handle the slots in the same order: string, parcelable, byte, long; CREATOR
 * calls that constructor to rebuild an item. The puzzle info never survives the trip, so an item
 * read back from a parcel has a null PuzzleInfo and must be given one again before use. toString
 * prints the URI, flag and id but not the puzzle info.
 */
package com.rendalia.camera.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.camera.internal.PuzzleInfo;

//模板海报
public class PosterTempleteItem implements Parcelable {
    private String mTempletUri;
    private PuzzleInfo mPuzzInfo;
    private boolean mIsSelected;
    private long mPosterId;

    public String getTempletUri() {
        return mTempletUri;
    }

    public void setTempletUri(String templetUri) {
        mTempletUri = templetUri;
    }

    public PuzzleInfo getPuzzInfo() {
        return mPuzzInfo;
    }

    public void setPuzzInfo(PuzzleInfo puzzInfo) {
        mPuzzInfo = puzzInfo;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public void setPosterId(long posterId) {
        mPosterId = posterId;
    }

    public long getPosterId() {
        return mPosterId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTempletUri);
        // PuzzleInfo is not Parcelable, so a null keeps its place and the reader gets null.
        dest.writeParcelable(null, flags);
        // The flag travels as byte 1 or 0, and the reader turns any nonzero byte back into true.
        dest.writeByte(this.mIsSelected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mPosterId);
    }

    public PosterTempleteItem() {
    }

    /**
     * Reads the slots in exactly the order writeToParcel wrote them; a new field has to be added
     * at the same position in both methods.
     */
    protected PosterTempleteItem(Parcel in) {
        this.mTempletUri = in.readString();
        // Receives the null written in this slot, and casting null succeeds, so mPuzzInfo ends up
        // null.
        this.mPuzzInfo = (PuzzleInfo) in.readParcelable(PuzzleInfo.class.getClassLoader());
        this.mIsSelected = in.readByte() != 0;
        this.mPosterId = in.readLong();
    }

    public static final Creator<PosterTempleteItem> CREATOR = new Creator<PosterTempleteItem>() {
        @Override
        public PosterTempleteItem createFromParcel(Parcel source) {
            return new PosterTempleteItem(source);
        }

        @Override
        public PosterTempleteItem[] newArray(int size) {
            return new PosterTempleteItem[size];
        }
    };

    @Override
    public String toString() {
        return "PosterTempleteItem{" +
                "mTempletUri='" + mTempletUri + '\'' +
                ", mIsSelected=" + mIsSelected +
                ", posterId=" + mPosterId +
                '}';
    }
}
