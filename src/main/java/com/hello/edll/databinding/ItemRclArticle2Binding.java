/*
 * Binds the item_rcl_article2 layout, a ConstraintLayout holding one AppCompatImageView and three
 * AppCompatTextViews, to final fields. Callers get an instance only through inflate or bind. bind
 * finds each view by ID in turn and throws on the first missing one, so every field of a returned
 * binding is set. It has the same IDs and field types as ItemRclArticleBinding but inflates a
 * different layout resource.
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

public final class ItemRclArticle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPic;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvSeeMore;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  private ItemRclArticle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPic, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvSeeMore, @NonNull AppCompatTextView tvSubTitle) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.tvName = tvName;
    this.tvSeeMore = tvSeeMore;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRclArticle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRclArticle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if requested, happens below.
    View root = inflater.inflate(R.layout.item_rcl_article2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRclArticle2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each findViewById, a layout without tv_see_more lets iv_pic and
    // tv_name resolve and then reports tv_see_more.
    missingId: {
      id = R.id.iv_pic;
      AppCompatImageView ivPic = rootView.findViewById(R.id.iv_pic);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      AppCompatTextView tvSeeMore = rootView.findViewById(R.id.tv_see_more);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind receives a view that is not a
      // ConstraintLayout.
      return new ItemRclArticle2Binding((ConstraintLayout) rootView, ivPic, tvName, tvSeeMore,
          tvSubTitle);
    }
    // The NullPointerException carries this resource name and is raised only after every lookup
    // before the missing one has succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
