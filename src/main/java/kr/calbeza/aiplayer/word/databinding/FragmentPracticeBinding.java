/*
 * Gives direct access to the practice view's widgets: a RecyclerView list, an ImageView play
 * button and seven TextViews, for the main text, three menus, the counter and its minus and plus
 * controls. All are final and supplied together by a subclass constructor.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for the views of R.layout.fragment_practice: the main text, the sentence list, the
 * three text menus, the repeat counter and the play button.
 */
public abstract class FragmentPracticeBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView mainText;

  @NonNull
  public final TextView mainTextMenu;

  @NonNull
  public final TextView minus;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView plus;

  @NonNull
  public final TextView repeatMenu;

  @NonNull
  public final TextView subTextMenu;

  /**
   * The order is alphabetical (count, list, mainText, …, subTextMenu). It is unrelated to the slot
   * order, so an implementation must pair each view by name.
   */
  protected FragmentPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, RecyclerView list, TextView mainText, TextView mainTextMenu, TextView minus,
      ImageView play, TextView plus, TextView repeatMenu, TextView subTextMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.list = list;
    this.mainText = mainText;
    this.mainTextMenu = mainTextMenu;
    this.minus = minus;
    this.play = play;
    this.plus = plus;
    this.repeatMenu = repeatMenu;
    this.subTextMenu = subTextMenu;
  }
}
