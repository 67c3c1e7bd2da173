/*
 * Exposes the quick-test view's three TextViews (two text lines and a mode label) and four
 * ImageView controls, for previous, play, next and mic. A subclass assigns all of them once
 * through the constructor.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.fragment_quick_test: the two word lines, the mode button
 * and the player buttons.
 */
public abstract class FragmentQuickTestBinding extends ViewDataBinding {
  @NonNull
  public final TextView bottom;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final TextView top;

  /**
   * Parameters are ordered by field name, from bottom to top, not by layout position.
   */
  protected FragmentQuickTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bottom, ImageView mic, TextView mode, ImageView next, ImageView play, ImageView prev,
      TextView top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.mic = mic;
    this.mode = mode;
    this.next = next;
    this.play = play;
    this.prev = prev;
    this.top = top;
  }
}
