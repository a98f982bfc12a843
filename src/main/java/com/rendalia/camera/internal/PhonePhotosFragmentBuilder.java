/*
 * Packs the two required arguments of PhonePhotosFragment into a Bundle and reads them back. The
 * constructor stores "from" and "phoneAlbumItem", and build attaches that Bundle to a new
 * fragment. injectArguments, called on the fragment, copies both values into its fields and throws
 * IllegalStateException when the Bundle or either key is missing.
 */
package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.fragment.PhonePhotosFragment;

public final class PhonePhotosFragmentBuilder {
    private final Bundle arguments = new Bundle();

    public PhonePhotosFragmentBuilder(@NonNull String from, @NonNull PhoneAlbumItem phoneAlbumItem) {
        this.arguments.putString("from", from);
        // The item is stored as a Parcelable so it can travel with the fragment's saved arguments.
        this.arguments.putParcelable("phoneAlbumItem", phoneAlbumItem);
    }

    @NonNull
    public PhonePhotosFragment build() {
        PhonePhotosFragment fragment = new PhonePhotosFragment();
        fragment.setArguments(this.arguments);
        return fragment;
    }

    public static final void injectArguments(@NonNull PhonePhotosFragment target) {
        Bundle args = target.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        }
        if (!args.containsKey("from")) {
            throw new IllegalStateException("required argument from is not set");
        }
        // containsKey checks only presence, so an explicitly stored null passes and sets the field
        // to null.
        target.from = args.getString("from");
        if (!args.containsKey("phoneAlbumItem")) {
            throw new IllegalStateException("required argument phoneAlbumItem is not set");
        }
        target.phoneAlbumItem = (PhoneAlbumItem) args.getParcelable("phoneAlbumItem");
    }
}
