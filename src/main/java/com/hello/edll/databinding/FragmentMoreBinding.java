/*
 * Binds the fragment_more layout, whose root is a ConstraintLayout, to a toolbar view and a
 * RecyclerView found by ID. Both inflate overloads inflate the layout and then call bind, and bind
 * can also wrap a view the caller has already inflated.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers must cast it to reach methods of a more specific view type.
   */
  @NonNull
  public final View myToolbar;

  @NonNull
  public final RecyclerView rclHotLesson;

  private FragmentMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View myToolbar,
      @NonNull RecyclerView rclHotLesson) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.rclHotLesson = rclHotLesson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order my_toolbar then rcl_hot_lesson; if both are missing, only
    // my_toolbar is reported, since the first null ends the block.
    missingId: {
      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(R.id.my_toolbar);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.rcl_hot_lesson;
      RecyclerView rclHotLesson = rootView.findViewById(R.id.rcl_hot_lesson);
      if (rclHotLesson == null) {
        break missingId;
      }

      return new FragmentMoreBinding((ConstraintLayout) rootView, myToolbar, rclHotLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
