/*
 * Binds the item_rcl_moban layout: a ConstraintLayout root holding an AppCompat text view kept as
 * btnDownload, an image view and a name text view. inflate creates the tree and delegates to bind.
 * bind finds the three children by id and either returns a binding holding them or throws, naming
 * the first one not found.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class ItemRclMobanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnDownload;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private ItemRclMobanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnDownload, @NonNull ImageView ivPic, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivPic = ivPic;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclMobanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclMobanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. The addView below
    // attaches the view, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_rcl_moban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclMobanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_download, iv_pic, tv_name. The first null breaks out with id still holding
    // that view's id.
    missingId: {
      id = R.id.btn_download;
      AppCompatTextView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRclMobanBinding((ConstraintLayout) rootView, btnDownload, ivPic, tvName);
    }
    // Only reached through a break, so id here is the id of a view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
