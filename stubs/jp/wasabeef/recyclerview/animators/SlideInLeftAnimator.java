// Stand-in for recyclerview-animators' SlideInLeftAnimator (jp.wasabeef): release 2.x, the one
// on the support library, is not served; the support library's default animator does the work.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * New and removed items fade in and out as in DefaultItemAnimator, where the library's
 * SlideInLeftAnimator slides them in from the left edge.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {
}
