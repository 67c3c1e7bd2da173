package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.view_practice_list_item: a practice row: the selection
 * header, the words and the sentence.
 */
public abstract class ViewPracticeListItemBinding extends ViewDataBinding {
  @NonNull
  public final View header;

  @NonNull
  public final TextView sentence;

  @NonNull
  public final LinearLayout words;

  protected ViewPracticeListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header, TextView sentence, LinearLayout words) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.sentence = sentence;
    this.words = words;
  }
}
