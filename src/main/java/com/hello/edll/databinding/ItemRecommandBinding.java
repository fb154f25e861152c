/*
 * Binds the item_recommand layout: a ConstraintLayout root with an AppCompat image view kept as
 * ivBg and two AppCompat text views for name and watch. inflate creates the tree and calls bind.
 * bind resolves the three children by id and returns a binding holding them, or throws naming the
 * first one absent.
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

public final class ItemRecommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvWatch;

  /**
   * Private, so instances only come from bind, after each child is confirmed non-null.
   */
  private ItemRecommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvWatch) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvName = tvName;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout params. The addView below attaches
    // the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recommand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommandBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_bg, tv_name, tv_watch. A break leaves id on the missing view, so the message
    // below names it.
    missingId: {
      id = R.id.iv_bg;
      // The generic result is cast on assignment, so a view of another class at iv_bg throws
      // ClassCastException here.
      AppCompatImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_watch;
      AppCompatTextView tvWatch = rootView.findViewById(id);
      if (tvWatch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemRecommandBinding((ConstraintLayout) rootView, ivBg, tvName, tvWatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
