/*
 * Abstract view holder for the activity_category layout. It exposes three image buttons (add,
 * back, menu), the drawer, a RecyclerView named list, the menu container, a progress bar and a
 * title as final fields. ViewDataBinding builds the instance behind every static factory. The
 * overloads without a component supply DataBindingUtil.getDefaultComponent and delegate to the
 * deprecated forms that take one. Nothing here reads the views; callers use the fields directly
 * once inflated.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.calbeza.aiplayer.word.R;

public abstract class ActivityCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView back;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * Subclasses pass already located views in this fixed order; _localFieldCount is the observed
   * field count given to ViewDataBinding.
   */
  protected ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView add, ImageView back, DrawerLayout drawer, RecyclerView list, ImageView menu,
      FrameLayout menuLayout, ProgressBar progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.back = back;
    this.drawer = drawer;
    this.list = list;
    this.menu = menu;
    this.menuLayout = menuLayout;
    this.progress = progress;
    this.title = title;
  }

  /**
   * With attachToRoot true the new layout is added to root. Passing a null root inflates it
   * detached, without parent layout params.
   */
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, so the caller attaches the returned root view, for example
   * through setContentView.
   */
  @NonNull
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCategoryBinding>inflateInternal(inflater, R.layout.activity_category, null, false, component);
  }

  /**
   * Binds an existing view inflated from activity_category rather than creating new views.
   */
  public static ActivityCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast needs bind to have matched the view to activity_category.
   */
  @Deprecated
  public static ActivityCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCategoryBinding)bind(component, view, R.layout.activity_category);
  }
}
