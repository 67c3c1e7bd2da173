/*
 * Holds the sentence view's widgets. There are a RecyclerView list, four ImageView controls
 * (previous, play, next, mic) and six TextViews, for the select, mode and repeat menus and the
 * counter with its minus and plus. All are final and set once by a subclass.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for the views of R.layout.fragment_sentence: the sentence list, the selection, mode
 * and repeat menus, the repeat counter and the player buttons.
 */
public abstract class FragmentSentenceBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView mic;

  @NonNull
  public final TextView minus;

  @NonNull
  public final TextView mode;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView plus;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final TextView select;

  /**
   * The eleven views come alphabetically, from count to select. That order differs from their slot
   * order in the layout, so each argument must be matched by name.
   */
  protected FragmentSentenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, RecyclerView list, ImageView mic, TextView minus, TextView mode,
      ImageView next, ImageView play, TextView plus, ImageView prev, TextView repeat,
      TextView select) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.list = list;
    this.mic = mic;
    this.minus = minus;
    this.mode = mode;
    this.next = next;
    this.play = play;
    this.plus = plus;
    this.prev = prev;
    this.repeat = repeat;
    this.select = select;
  }
}
