/*
 * Holds final references to the main screen's views: a DrawerLayout, an ImageView, a FrameLayout
 * and three Buttons. They are set once by a subclass's constructor and never reassigned.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Typed holder for the views of R.layout.activity_main: the menu button, the drawer with the three
 * mode buttons, and the menu layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final FrameLayout menuLayout;

  @NonNull
  public final Button sentence;

  @NonNull
  public final Button user;

  @NonNull
  public final Button word;

  /**
   * The arguments arrive alphabetically by field name (drawer first, word last), whatever their
   * place in the layout.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawer, ImageView menu, FrameLayout menuLayout, Button sentence, Button user,
      Button word) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawer = drawer;
    this.menu = menu;
    this.menuLayout = menuLayout;
    this.sentence = sentence;
    this.user = user;
    this.word = word;
  }
}
