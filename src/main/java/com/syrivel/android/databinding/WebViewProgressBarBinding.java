/*
 * Wraps the web_view_progress_bar layout, whose root is itself the only view, a ProgressBar, so
 * getRoot and idWebViewProgressBar return the same object. inflate builds the layout and hands it
 * to bind, which only checks for null and casts.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrivel.android.R;

public final class WebViewProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar idWebViewProgressBar;

  private WebViewProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar idWebViewProgressBar) {
    this.rootView = rootView;
    this.idWebViewProgressBar = idWebViewProgressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewProgressBarBinding bind(@NonNull View rootView) {
    // There is no child lookup that could report a missing view, so null is rejected explicitly
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the progress bar itself, so both fields receive the same cast view; a
    // non-ProgressBar root throws a ClassCastException.
    ProgressBar idWebViewProgressBar = (ProgressBar) rootView;
    return new WebViewProgressBarBinding((ProgressBar) rootView, idWebViewProgressBar);
  }
}
