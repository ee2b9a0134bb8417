/*
 * Binds the web-page layout, a ConstraintLayout root with a ProgressBar and a WebView. bind looks
 * up both children, throws if either is missing, and otherwise constructs the object, so its
 * fields are never null. inflate creates the tree first and then defers to bind.
 */
package com.dalnotra.ddenglishsong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalnotra.ddenglishsong.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbarNetworkErrorLoading;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbarNetworkErrorLoading, @NonNull WebView webView) {
    this.rootView = rootView;
    this.pbarNetworkErrorLoading = pbarNetworkErrorLoading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the root is attached only by the
    // addView step, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.pbar_network_error_loading;
      ProgressBar pbarNetworkErrorLoading = rootView.findViewById(id);
      if (pbarNetworkErrorLoading == null) {
        break missingId;
      }

      // Reached only once the progress bar has been found; the view under this id must be a
      // WebView or a subclass, or the assignment throws ClassCastException rather than the
      // missing-view exception.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, pbarNetworkErrorLoading, webView);
    }
    // If the webView id is absent, the message ends in its full resource name, such as
    // com.dalnotra.ddenglishsong:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
