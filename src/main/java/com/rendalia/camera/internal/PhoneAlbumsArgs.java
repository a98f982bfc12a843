package com.rendalia.camera.internal;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.fragment.PhoneAlbumsFragment;

import java.util.ArrayList;

/**
 * Packs the required arguments for PhoneAlbumsFragment and reads them back into its fields.
 */
public final class PhoneAlbumsArgs {

  private final Bundle args = new Bundle();

  /**
   * Both values are required; inject throws if either key is missing.
   */
  public PhoneAlbumsArgs(@NonNull ArrayList<PhoneAlbumItem> albumItems, @NonNull String from) {
    args.putParcelableArrayList("albumItems", albumItems);
    args.putString("from", from);
  }


  /**
   * Injects the values from the bundle to the caller.
   * Simply put, arguments to the injector, results in fields of the caller being set.
   */
  public static final void inject(@NonNull PhoneAlbumsFragment target) {
    // Keys must match the ones written by the constructor.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("albumItems")) {
      throw new IllegalStateException("required argument albumItems is not set");
    }
    // albums is assigned before from is checked, so a missing from still throws after albums has
    // been set.
    target.albums = args.getParcelableArrayList("albumItems");
    if (!args.containsKey("from")) {
      throw new IllegalStateException("required argument from is not set");
    }
    // The from argument ends up in the fragment's title field.
    target.title = args.getString("from");
  }

  /**
   * @return a new fragment with these arguments set.
   */
  @NonNull
  public PhoneAlbumsFragment build() {
    PhoneAlbumsFragment fragment = new PhoneAlbumsFragment();
    fragment.setArguments(args);
    return fragment;
  }

}
