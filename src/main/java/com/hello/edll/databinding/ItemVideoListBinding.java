/*
 * Binds the item_video_list layout: a ConstraintLayout root with a CircleImageView, a description
 * text view and a name text view at the tv_name1 id. It has the same shape as
 * ItemRclVideoListBinding but points at a different layout and name id. inflate builds the tree
 * and passes it to bind. bind checks each child in a fixed order and returns the binding or
 * throws.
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

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivPic;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName1;

  /**
   * Private, reached only from bind after every child lookup returned a view.
   */
  private ItemVideoListBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView ivPic,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvName1) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvDescription = tvDescription;
    this.tvName1 = tvName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id ends on the first view not found, and its resource name goes into the exception message.
    missingId: {
      id = R.id.iv_pic;
      // A view at iv_pic that is not a CircleImageView throws ClassCastException on this
      // assignment.
      CircleImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      // Checked last, so if tv_description and tv_name1 are both absent, tv_description is the one
      // reported.
      id = R.id.tv_name1;
      AppCompatTextView tvName1 = rootView.findViewById(id);
      if (tvName1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemVideoListBinding((ConstraintLayout) rootView, ivPic, tvDescription, tvName1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
