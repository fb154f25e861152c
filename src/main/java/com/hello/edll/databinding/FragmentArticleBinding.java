/*
 * Binds the fragment_article layout to typed references for its image view, create button and
 * list, throwing if any is absent. inflate builds the tree and passes it to bind, which finds the
 * three children by id and hands them, with the ConstraintLayout root, to the private constructor.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biaoti;

  @NonNull
  public final AppCompatImageView btnCreate;

  @NonNull
  public final RecyclerView rclList;

  private FragmentArticleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView biaoti,
      @NonNull AppCompatImageView btnCreate, @NonNull RecyclerView rclList) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.btnCreate = btnCreate;
    this.rclList = rclList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view is added only once, below, and only when asked; a null
    // parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first missing child, for
    // example btn_create when biaoti was found but btn_create was not.
    missingId: {
      id = R.id.biaoti;
      ImageView biaoti = rootView.findViewById(id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.btn_create;
      AppCompatImageView btnCreate = rootView.findViewById(id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.rcl_list;
      RecyclerView rclList = rootView.findViewById(id);
      if (rclList == null) {
        break missingId;
      }

      return new FragmentArticleBinding((ConstraintLayout) rootView, biaoti, btnCreate, rclList);
    }
    // The message names the missing view by its resource name, and the NullPointerException stops
    // construction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
