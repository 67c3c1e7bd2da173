/*
 * Abstract view holder for the activity_add_contents layout, exposing its add container, folder
 * label, title input and the word and sentence radio buttons as final fields. Every static factory
 * goes through ViewDataBinding, which builds the instance for that layout. The short overloads
 * pass DataBindingUtil.getDefaultComponent to the deprecated ones that take an explicit component.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.calbeza.aiplayer.word.R;

public abstract class ActivityAddContentsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout add;

  @NonNull
  public final TextView folder;

  @NonNull
  public final RadioButton sentence;

  @NonNull
  public final EditText title;

  @NonNull
  public final RadioButton word;

  /**
   * Subclasses pass views they have already looked up. _localFieldCount is the number of observed
   * fields handed to ViewDataBinding, 0 for this layout's concrete binding.
   */
  protected ActivityAddContentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout add, TextView folder, RadioButton sentence, EditText title, RadioButton word) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.folder = folder;
    this.sentence = sentence;
    this.title = title;
    this.word = word;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root. A null root leaves it
   * unattached and without parent layout params.
   */
  @NonNull
  public static ActivityAddContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddContentsBinding>inflateInternal(inflater, R.layout.activity_add_contents, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the root view itself, for
   * example with setContentView.
   */
  @NonNull
  public static ActivityAddContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddContentsBinding>inflateInternal(inflater, R.layout.activity_add_contents, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_add_contents instead of inflating a new one.
   */
  public static ActivityAddContentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddContentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddContentsBinding)bind(component, view, R.layout.activity_add_contents);
  }
}
