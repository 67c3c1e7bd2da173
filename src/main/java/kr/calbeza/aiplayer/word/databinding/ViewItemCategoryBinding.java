package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.view_item_category: an own category row: title, subtitle
 * and the more button.
 */
public abstract class ViewItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  protected ViewItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView more, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.more = more;
    this.subtitle = subtitle;
    this.title = title;
  }
}
