package com.rendalia.camera.internal;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the hand-written view bindings: ButterKnife's DebouncingOnClickListener.
 */
public abstract class DebouncedClickListener extends DebouncingOnClickListener {
}
