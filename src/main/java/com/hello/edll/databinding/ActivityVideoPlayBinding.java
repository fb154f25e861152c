/*
 * Binds the activity_video_play layout to typed references for its eight child views, failing at
 * once if any is absent. inflate builds the view tree and hands it to bind, which looks up each
 * child by id in a fixed order and passes them all, with the root, to the private constructor;
 * getRoot returns that root. A binding is only ever built with non-null views from one inflated
 * tree.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appcompattextview;

  @NonNull
  public final AppCompatCheckBox cbStart;

  @NonNull
  public final View line1;

  @NonNull
  public final IjkVideoView player;

  @NonNull
  public final RecyclerView rclVideoList;

  @NonNull
  public final RecyclerView rclVideoNum;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appcompattextview, @NonNull AppCompatCheckBox cbStart,
      @NonNull View line1, @NonNull IjkVideoView player, @NonNull RecyclerView rclVideoList,
      @NonNull RecyclerView rclVideoNum, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.appcompattextview = appcompattextview;
    this.cbStart = cbStart;
    this.line1 = line1;
    this.player = player;
    this.rclVideoList = rclVideoList;
    this.rclVideoNum = rclVideoNum;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so its layout params apply, but never attaches here; attachment is
    // done below, which needs a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so a break out of this block leaves id naming the
    // first view that was not found, and the views after it are not searched.
    missingId: {
      id = R.id.appcompattextview;
      AppCompatTextView appcompattextview = rootView.findViewById(id);
      if (appcompattextview == null) {
        break missingId;
      }

      id = R.id.cb_start;
      AppCompatCheckBox cbStart = rootView.findViewById(id);
      if (cbStart == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.player;
      IjkVideoView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.rcl_video_list;
      RecyclerView rclVideoList = rootView.findViewById(id);
      if (rclVideoList == null) {
        break missingId;
      }

      id = R.id.rcl_video_num;
      RecyclerView rclVideoNum = rootView.findViewById(id);
      if (rclVideoNum == null) {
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

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, appcompattextview, cbStart,
          line1, player, rclVideoList, rclVideoNum, tvDescription, tvName);
    }
    // Reports the missing view by its resource name rather than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
