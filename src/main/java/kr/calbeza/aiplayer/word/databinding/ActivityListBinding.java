/*
 * Abstract view holder for the activity_list layout. It has the same eight fields as the category
 * screen's binding: add, back and menu images, the drawer, a RecyclerView named list, the menu
 * container, a progress bar and a title. All static factories defer to ViewDataBinding to build
 * the instance. The overloads without a component pass DataBindingUtil.getDefaultComponent to the
 * deprecated ones, whose layout argument is always R.layout.activity_list.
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

public abstract class ActivityListBinding extends ViewDataBinding {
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
   * Subclasses supply already located views in this order; _localFieldCount is the observed field
   * count passed to ViewDataBinding.
   */
  protected ActivityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * attachToRoot true adds the inflated layout to root. With a null root it stays detached and
   * gets no parent layout params.
   */
  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityListBinding>inflateInternal(inflater, R.layout.activity_list, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent, so the caller must attach the returned root, e.g. via
   * setContentView.
   */
  @NonNull
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityListBinding>inflateInternal(inflater, R.layout.activity_list, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_list instead of inflating new views.
   */
  public static ActivityListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on bind having matched the view to activity_list.
   */
  @Deprecated
  public static ActivityListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityListBinding)bind(component, view, R.layout.activity_list);
  }
}
