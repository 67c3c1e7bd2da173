/*
 * Keeps one final reference for each view of the login form (two EditText inputs, their two
 * TextView placeholders, a Button and three TextView links), so callers reach them by field and
 * not by lookup. A subclass hands every view in once through the constructor, and after that the
 * references do not change.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for the views of R.layout.activity_login: the id and password fields with their
 * placeholders, the login button and the three links.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText id;

  @NonNull
  public final TextView idHolder;

  @NonNull
  public final TextView linkFind;

  @NonNull
  public final TextView linkJoin;

  @NonNull
  public final TextView linkPay;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordHolder;

  /**
   * The parameters run in alphabetical order of the field names, not in the order the views sit in
   * the layout, so a subclass must match views to parameters by name. _localFieldCount goes
   * straight to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText id, TextView idHolder, TextView linkFind, TextView linkJoin, TextView linkPay,
      Button login, EditText password, TextView passwordHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.id = id;
    this.idHolder = idHolder;
    this.linkFind = linkFind;
    this.linkJoin = linkJoin;
    this.linkPay = linkPay;
    this.login = login;
    this.password = password;
    this.passwordHolder = passwordHolder;
  }
}
