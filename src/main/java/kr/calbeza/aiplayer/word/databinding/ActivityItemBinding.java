/*
 * Abstract view holder for the activity_item layout. It exposes ten views as final fields: back
 * and menu images, a contents container, the drawer, the menu container, practice and quickTest
 * labels, a progress bar, a title and the wordMenu row. Every static inflate or bind call leaves
 * building the instance to ViewDataBinding. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent on to the deprecated ones. The views are meant to be read
 * from the fields after inflation.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import kr.calbeza.aiplayer.word.R;

public abstract class ActivityItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final TextView practice;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView quickTest;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout wordMenu;

  /**
   * Subclasses pass located views in this parameter order; _localFieldCount is the number of
   * observed fields handed to ViewDataBinding.
   */
  protected ActivityItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, FrameLayout contents, DrawerLayout drawer, ImageView menu,
      FrameLayout menuLayout, TextView practice, ProgressBar progress, TextView quickTest,
      TextView title, LinearLayout wordMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.contents = contents;
    this.drawer = drawer;
    this.menu = menu;
    this.menuLayout = menuLayout;
    this.practice = practice;
    this.progress = progress;
    this.quickTest = quickTest;
    this.title = title;
    this.wordMenu = wordMenu;
  }

  /**
   * attachToRoot true adds the inflated layout to root. A null root leaves it unattached and
   * without parent layout params.
   */
  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityItemBinding>inflateInternal(inflater, R.layout.activity_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching; the caller places the returned root, typically with
   * setContentView.
   */
  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityItemBinding>inflateInternal(inflater, R.layout.activity_item, null, false, component);
  }

  /**
   * Wraps a view inflated earlier from activity_item rather than inflating again.
   */
  public static ActivityItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes bind produced a binding for activity_item.
   */
  @Deprecated
  public static ActivityItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityItemBinding)bind(component, view, R.layout.activity_item);
  }
}
