/*
 * Exposes the two views of the web screen, an AdvancedWebView and a ProgressBar, as final fields
 * filled by a subclass.
 */
package kr.calbeza.aiplayer.word.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import im.delight.android.webview.AdvancedWebView;

/**
 * Typed holder for the views of R.layout.activity_web: the web view and its progress view.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * progressView comes before webView because the parameters are sorted by name.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressView, AdvancedWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
    this.webView = webView;
  }
}
