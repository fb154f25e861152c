/*
 * Binds the fragment_hot layout, whose root is a NestedScrollView, to typed references for its
 * fourteen child views: images, text views, two lists and a plain view. inflate builds the tree
 * and passes it to bind, which checks the children one by one in declaration order and stops at
 * the first absent id, so a returned binding always holds every view from the same tree; getRoot
 * gives back the scroll view.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;
import com.hello.edll.RecyclerViewAtViewPager2;

public final class FragmentHotBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, typed as NestedScrollView to match
   * the layout root.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatImageView appCompatImageView4;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView1;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatImageView iv4;

  @NonNull
  public final RecyclerView rclHotLesson;

  /**
   * Typed as RecyclerViewAtViewPager2 rather than a plain RecyclerView, so if the view with id
   * rcl_recommand is of another class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewAtViewPager2 rclRecommand;

  @NonNull
  public final AppCompatTextView tvMoreHotLesson;

  @NonNull
  public final AppCompatTextView tvMoreRecommandLesson;

  @NonNull
  public final View view2;

  private FragmentHotBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView appCompatImageView3,
      @NonNull AppCompatImageView appCompatImageView4,
      @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView1,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatImageView iv1,
      @NonNull AppCompatImageView iv2, @NonNull AppCompatImageView iv3,
      @NonNull AppCompatImageView iv4, @NonNull RecyclerView rclHotLesson,
      @NonNull RecyclerViewAtViewPager2 rclRecommand, @NonNull AppCompatTextView tvMoreHotLesson,
      @NonNull AppCompatTextView tvMoreRecommandLesson, @NonNull View view2) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatImageView4 = appCompatImageView4;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView1 = appCompatTextView1;
    this.appCompatTextView2 = appCompatTextView2;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.rclHotLesson = rclHotLesson;
    this.rclRecommand = rclRecommand;
    this.tvMoreHotLesson = tvMoreHotLesson;
    this.tvMoreRecommandLesson = tvMoreRecommandLesson;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is built without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the layout read its params, while attaching is left to the next step so
    // it happens at most once; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each check sets id first, so a break skips the constructor and leaves id
    // on the missing view, for example iv_3 when iv_1 and iv_2 were found but iv_3 was not.
    missingId: {
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = rootView.findViewById(id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView4;
      AppCompatImageView appCompatImageView4 = rootView.findViewById(id);
      if (appCompatImageView4 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = rootView.findViewById(id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView1;
      AppCompatTextView appCompatTextView1 = rootView.findViewById(id);
      if (appCompatTextView1 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = rootView.findViewById(id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.iv_1;
      AppCompatImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_2;
      AppCompatImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_3;
      AppCompatImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv_4;
      AppCompatImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.rcl_hot_lesson;
      RecyclerView rclHotLesson = rootView.findViewById(id);
      if (rclHotLesson == null) {
        break missingId;
      }

      id = R.id.rcl_recommand;
      RecyclerViewAtViewPager2 rclRecommand = rootView.findViewById(id);
      if (rclRecommand == null) {
        break missingId;
      }

      id = R.id.tv_more_hot_lesson;
      AppCompatTextView tvMoreHotLesson = rootView.findViewById(id);
      if (tvMoreHotLesson == null) {
        break missingId;
      }

      id = R.id.tv_more_recommand_lesson;
      AppCompatTextView tvMoreRecommandLesson = rootView.findViewById(id);
      if (tvMoreRecommandLesson == null) {
        break missingId;
      }

      // view2 is looked up as a plain View, so a view of any class with that id satisfies the
      // check.
      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The cast succeeds only when rootView is a NestedScrollView; any other root type throws
      // ClassCastException.
      return new FragmentHotBinding((NestedScrollView) rootView, appCompatImageView3,
          appCompatImageView4, appCompatTextView, appCompatTextView1, appCompatTextView2, iv1, iv2,
          iv3, iv4, rclHotLesson, rclRecommand, tvMoreHotLesson, tvMoreRecommandLesson, view2);
    }
    // Reached only through a break; the resource name gives a readable id in the
    // NullPointerException message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
