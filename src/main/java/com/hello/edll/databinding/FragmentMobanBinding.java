/*
 * Binds the fragment_moban layout to its button, toolbar view, list and text view under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind, which resolves the four
 * children by id in a fixed order; the first missing one stops the search and is reported by name
 * in a NullPointerException.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentMobanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMore;

  /**
   * Typed as a plain View, so bind checks only that something with id my_toolbar exists.
   */
  @NonNull
  public final View myToolbar;

  @NonNull
  public final RecyclerView rclList;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentMobanBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMore,
      @NonNull View myToolbar, @NonNull RecyclerView rclList, @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.myToolbar = myToolbar;
    this.rclList = rclList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation; passing true with a null parent throws
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.fragment_moban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobanBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup, so after a break it names the view not found, for example
    // my_toolbar when btn_more exists but my_toolbar does not.
    missingId: {
      id = R.id.btn_more;
      Button btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.my_toolbar;
      View myToolbar = rootView.findViewById(id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.rcl_list;
      RecyclerView rclList = rootView.findViewById(id);
      if (rclList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentMobanBinding((ConstraintLayout) rootView, btnMore, myToolbar, rclList,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
