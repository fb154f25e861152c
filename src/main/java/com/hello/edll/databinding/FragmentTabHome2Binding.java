/*
 * Binds the fragment_tab_home2 layout, a NestedScrollView root holding three images, three
 * RecyclerViews and six text views, to twelve final fields. Callers inflate through either inflate
 * overload or pass an existing root to bind. bind looks up every ID in field order and builds the
 * binding only when all twelve exist. The fields are final and set once in the private
 * constructor, so a binding always refers to the tree it was bound to; a new tree needs a new bind
 * call.
 */
package com.hello.edll.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hello.edll.R;

public final class FragmentTabHome2Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView biaoti;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivZaixian;

  @NonNull
  public final RecyclerView rclBaseKecheng;

  @NonNull
  public final RecyclerView rclJinXuan;

  @NonNull
  public final RecyclerView rclWenzhang;

  @NonNull
  public final TextView tvJinxuanMore;

  @NonNull
  public final TextView tvJinxuanTitle;

  @NonNull
  public final TextView tvWenzhangMore;

  @NonNull
  public final TextView tvZhiyeMore;

  @NonNull
  public final TextView tvZhiyeTitle;

  @NonNull
  public final TextView wenzhangTitle;

  /**
   * The constructor is private, so instances come only from bind, which makes sure each argument
   * is non-null.
   */
  private FragmentTabHome2Binding(@NonNull NestedScrollView rootView, @NonNull ImageView biaoti,
      @NonNull ImageView ivBanner, @NonNull ImageView ivZaixian,
      @NonNull RecyclerView rclBaseKecheng, @NonNull RecyclerView rclJinXuan,
      @NonNull RecyclerView rclWenzhang, @NonNull TextView tvJinxuanMore,
      @NonNull TextView tvJinxuanTitle, @NonNull TextView tvWenzhangMore,
      @NonNull TextView tvZhiyeMore, @NonNull TextView tvZhiyeTitle,
      @NonNull TextView wenzhangTitle) {
    this.rootView = rootView;
    this.biaoti = biaoti;
    this.ivBanner = ivBanner;
    this.ivZaixian = ivZaixian;
    this.rclBaseKecheng = rclBaseKecheng;
    this.rclJinXuan = rclJinXuan;
    this.rclWenzhang = rclWenzhang;
    this.tvJinxuanMore = tvJinxuanMore;
    this.tvJinxuanTitle = tvJinxuanTitle;
    this.tvWenzhangMore = tvWenzhangMore;
    this.tvZhiyeMore = tvZhiyeMore;
    this.tvZhiyeTitle = tvZhiyeTitle;
    this.wenzhangTitle = wenzhangTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // and placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the root is attached at most once, even
    // when a parent is supplied.
    View root = inflater.inflate(R.layout.fragment_tab_home2, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so a parent is
    // required whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHome2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup skip the constructor call, and id keeps the last ID tried,
    // which is the missing one; if tv_zhiye_more is absent, nine lookups succeed, the tenth
    // breaks, and the message names tv_zhiye_more.
    missingId: {
      id = R.id.biaoti;
      ImageView biaoti = rootView.findViewById(R.id.biaoti);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(R.id.iv_banner);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_zaixian;
      ImageView ivZaixian = rootView.findViewById(R.id.iv_zaixian);
      if (ivZaixian == null) {
        break missingId;
      }

      id = R.id.rclBaseKecheng;
      RecyclerView rclBaseKecheng = rootView.findViewById(R.id.rclBaseKecheng);
      if (rclBaseKecheng == null) {
        break missingId;
      }

      id = R.id.rclJinXuan;
      RecyclerView rclJinXuan = rootView.findViewById(R.id.rclJinXuan);
      if (rclJinXuan == null) {
        break missingId;
      }

      id = R.id.rclWenzhang;
      RecyclerView rclWenzhang = rootView.findViewById(R.id.rclWenzhang);
      if (rclWenzhang == null) {
        break missingId;
      }

      id = R.id.tv_jinxuan_more;
      TextView tvJinxuanMore = rootView.findViewById(R.id.tv_jinxuan_more);
      if (tvJinxuanMore == null) {
        break missingId;
      }

      id = R.id.tv_jinxuan_title;
      TextView tvJinxuanTitle = rootView.findViewById(R.id.tv_jinxuan_title);
      if (tvJinxuanTitle == null) {
        break missingId;
      }

      id = R.id.tv_wenzhang_more;
      TextView tvWenzhangMore = rootView.findViewById(R.id.tv_wenzhang_more);
      if (tvWenzhangMore == null) {
        break missingId;
      }

      id = R.id.tv_zhiye_more;
      TextView tvZhiyeMore = rootView.findViewById(R.id.tv_zhiye_more);
      if (tvZhiyeMore == null) {
        break missingId;
      }

      id = R.id.tv_zhiye_title;
      TextView tvZhiyeTitle = rootView.findViewById(R.id.tv_zhiye_title);
      if (tvZhiyeTitle == null) {
        break missingId;
      }

      id = R.id.wenzhang_title;
      TextView wenzhangTitle = rootView.findViewById(R.id.wenzhang_title);
      if (wenzhangTitle == null) {
        break missingId;
      }

      // Arguments go in the constructor's parameter order; swapping two of the same type, such as
      // two TextViews, would compile but bind the wrong views to fields.
      return new FragmentTabHome2Binding((NestedScrollView) rootView, biaoti, ivBanner, ivZaixian,
          rclBaseKecheng, rclJinXuan, rclWenzhang, tvJinxuanMore, tvJinxuanTitle, tvWenzhangMore,
          tvZhiyeMore, tvZhiyeTitle, wenzhangTitle);
    }
    // The resource name is looked up only on failure, so the successful path does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
