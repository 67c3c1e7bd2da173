package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.view_category_item: a server category row: image, title,
 * description and the more button.
 */
public abstract class ViewCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView title;

  protected ViewCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView image, ImageView more, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.image = image;
    this.more = more;
    this.title = title;
  }
}
