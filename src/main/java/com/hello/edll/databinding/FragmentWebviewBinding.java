/*
 * Binds the fragment_webview layout to its ConstraintLayout root and a toolbar view found by ID.
 * Unlike the toolbar, container is not looked up: it is the root itself, so the container field
 * and getRoot() return the same object.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is set from the root cast, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View myToolbar;

  private FragmentWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View myToolbar) {
    this.rootView = rootView;
    this.container = container;
    this.myToolbar = myToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only the root cast can fail here, with ClassCastException; no ID check is needed because
      // the root is already in hand.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // myToolbar is the only checked ID, so a missing toolbar is the only case that reaches the
      // exception.
      id = R.id.myToolbar;
      View myToolbar = rootView.findViewById(R.id.myToolbar);
      if (myToolbar == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((ConstraintLayout) rootView, container, myToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
