/*
 * Binds the fragment_jinxuan layout to its image and list views under a ConstraintLayout root,
 * throwing NullPointerException if either is absent. inflate builds the tree, and bind looks the
 * two children up by id, in order, before calling the private constructor.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentJinxuanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biaoti;

  @NonNull
  public final RecyclerView rclJinXuan;

  private FragmentJinxuanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView biaoti,
      @NonNull RecyclerView rclJinXuan) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.rclJinXuan = rclJinXuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJinxuanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJinxuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but attached only below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_jinxuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJinxuanBinding bind(@NonNull View rootView) {
    int id;
    // If biaoti is missing, the block exits before rclJinXuan is searched, and id still holds
    // R.id.biaoti for the message.
    missingId: {
      id = R.id.biaoti;
      ImageView biaoti = rootView.findViewById(id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.rclJinXuan;
      RecyclerView rclJinXuan = rootView.findViewById(id);
      if (rclJinXuan == null) {
        break missingId;
      }

      // The cast to ConstraintLayout requires the given root view to be of that type.
      return new FragmentJinxuanBinding((ConstraintLayout) rootView, biaoti, rclJinXuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
