/*
 * Wraps the fragment_mobanmore layout and looks up four child views by ID into final fields, so
 * callers can use them without their own lookups. Both inflate overloads end in bind. bind does
 * the lookups in a fixed order and stops at the first missing ID.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentMobanmoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView biaoti;

  @NonNull
  public final RecyclerView rclMoban;

  @NonNull
  public final RecyclerView rclTag;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentMobanmoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView biaoti,
      @NonNull RecyclerView rclMoban, @NonNull RecyclerView rclTag,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.rclMoban = rclMoban;
    this.rclTag = rclTag;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobanmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobanmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from it, but false
    // stops it from attaching; attaching is done by hand below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_mobanmore, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobanmoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the view that was not
    // found; a layout without tv_empty passes three lookups and breaks at the fourth with id equal
    // to R.id.tv_empty.
    missingId: {
      id = R.id.biaoti;
      ImageView biaoti = rootView.findViewById(R.id.biaoti);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.rcl_moban;
      RecyclerView rclMoban = rootView.findViewById(R.id.rcl_moban);
      if (rclMoban == null) {
        break missingId;
      }

      id = R.id.rcl_tag;
      RecyclerView rclTag = rootView.findViewById(R.id.rcl_tag);
      if (rclTag == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new FragmentMobanmoreBinding((ConstraintLayout) rootView, biaoti, rclMoban, rclTag,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
