/*
 * Binds the item_rcl_video_group layout: a ConstraintLayout root with three AppCompat text views
 * and one AppCompat image view. inflate builds the tree and calls bind, which resolves
 * btn_download, tv_name, tv_pic and tv_watch in that order. It throws naming the first that is
 * absent, so the binding only ever exists with all four children present.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class ItemRclVideoGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatImageView tvPic;

  @NonNull
  public final AppCompatTextView tvWatch;

  /**
   * Private, reached only from bind after all four lookups returned non-null views.
   */
  private ItemRclVideoGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDownload, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatImageView tvPic, @NonNull AppCompatTextView tvWatch) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.tvName = tvName;
    this.tvPic = tvPic;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclVideoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclVideoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater only borrows the parent's layout params. The manual
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rcl_video_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclVideoGroupBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the block with id still set to it.
    missingId: {
      id = R.id.btn_download;
      AppCompatTextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // findViewById's generic result is cast on assignment. If the view at tv_pic is not an
      // AppCompatImageView, this line throws ClassCastException.
      id = R.id.tv_pic;
      AppCompatImageView tvPic = rootView.findViewById(id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      AppCompatTextView tvWatch = rootView.findViewById(id);
      if (tvWatch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRclVideoGroupBinding((ConstraintLayout) rootView, btnDownload, tvName, tvPic,
          tvWatch);
    }
    // For example, if tv_name and tv_watch are both absent, tv_name is named here because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
