package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.view_sentence_list_item: a sentence row: the selection
 * header, the checkbox and the two lines.
 */
public abstract class ViewSentenceListItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView en;

  @NonNull
  public final View header;

  @NonNull
  public final TextView kr;

  protected ViewSentenceListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, TextView en, View header, TextView kr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.en = en;
    this.header = header;
    this.kr = kr;
  }
}
