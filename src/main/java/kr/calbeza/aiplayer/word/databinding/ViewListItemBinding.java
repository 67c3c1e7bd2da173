package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.view_list_item: a list row: number, text and the more
 * button.
 */
public abstract class ViewListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView text;

  protected ViewListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView more, TextView number, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.more = more;
    this.number = number;
    this.text = text;
  }
}
