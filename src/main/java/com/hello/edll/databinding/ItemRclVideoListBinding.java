/*
 * Binds the item_rcl_video_list layout: a ConstraintLayout root with a CircleImageView and two
 * AppCompat text views for description and name. inflate creates the tree and passes it to bind.
 * bind finds the three children by id in a fixed order and either returns a binding holding them
 * or throws with the resource name of the first one missing.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;
import com.hello.xiuzcommonlibrary.view.CircleImageView;

public final class ItemRclVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivPic;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Private, so every instance comes from bind with all three children already checked for null.
   */
  private ItemRclVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivPic, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.item_rcl_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view currently being looked up. A break leaves it pointing at the missing one
    // for the message below.
    missingId: {
      id = R.id.iv_pic;
      // The generic findViewById result is cast on assignment, so a non-CircleImageView at iv_pic
      // throws ClassCastException here.
      CircleImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRclVideoListBinding((ConstraintLayout) rootView, ivPic, tvDescription, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
