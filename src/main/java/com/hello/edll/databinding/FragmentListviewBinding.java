/*
 * Binds the fragment_listview layout to a toolbar view, a list, a SwipeRefreshLayout and a text
 * view, all under a ConstraintLayout root. inflate builds the tree and calls bind, which resolves
 * the four children by id in order and throws NullPointerException naming the first one it cannot
 * find; otherwise it returns a binding that holds them all.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentListviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so whatever class the my_toolbar element is, only its presence is
   * checked.
   */
  @NonNull
  public final View myToolbar;

  @NonNull
  public final RecyclerView rclList;

  @NonNull
  public final SwipeRefreshLayout swiperefreshList;

  @NonNull
  public final AppCompatTextView tvEmpty;

  private FragmentListviewBinding(@NonNull ConstraintLayout rootView, @NonNull View myToolbar,
      @NonNull RecyclerView rclList, @NonNull SwipeRefreshLayout swiperefreshList,
      @NonNull AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.rclList = rclList;
    this.swiperefreshList = swiperefreshList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and is done below instead; a null parent with attachToParent true fails
    // in addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListviewBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each findViewById keeps it on the view being checked, so a break reports
    // the right name, for example swiperefresh_list when only that view is absent.
    missingId: {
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

      id = R.id.swiperefresh_list;
      SwipeRefreshLayout swiperefreshList = rootView.findViewById(id);
      if (swiperefreshList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      AppCompatTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new FragmentListviewBinding((ConstraintLayout) rootView, myToolbar, rclList,
          swiperefreshList, tvEmpty);
    }
    // Resolves the integer id back to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
