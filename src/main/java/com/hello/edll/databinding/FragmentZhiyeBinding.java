/*
 * Binds the fragment_zhiye layout, a ConstraintLayout root with an ImageView and a RecyclerView
 * found by ID. Either inflate overload inflates the layout and passes the root to bind. bind
 * returns a binding only when both views exist; otherwise it throws, naming the first missing ID.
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

public final class FragmentZhiyeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biaoti;

  @NonNull
  public final RecyclerView rclZhiye;

  private FragmentZhiyeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView biaoti,
      @NonNull RecyclerView rclZhiye) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.rclZhiye = rclZhiye;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhiyeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the root is not attached and
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZhiyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_zhiye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZhiyeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // biaoti is checked before rclZhiye; if both are absent the message names biaoti, because the
    // block exits on the first null.
    missingId: {
      id = R.id.biaoti;
      ImageView biaoti = rootView.findViewById(R.id.biaoti);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.rclZhiye;
      RecyclerView rclZhiye = rootView.findViewById(R.id.rclZhiye);
      if (rclZhiye == null) {
        break missingId;
      }

      return new FragmentZhiyeBinding((ConstraintLayout) rootView, biaoti, rclZhiye);
    }
    // Reports the full resource name of the failed ID, in the package:type/entry form, rather than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
