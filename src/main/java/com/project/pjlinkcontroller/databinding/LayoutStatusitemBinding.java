/*
 * Binds layout_statusitem, exposing a nested ConstraintLayout and two TextViews. Both inflate
 * overloads inflate the layout and then call bind. bind looks up title_holder, txt_status and
 * txt_title in that order and throws a NullPointerException naming the first one missing. A
 * returned binding always has all three fields set.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.pjlinkcontroller.R;

public final class LayoutStatusitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A container inside the tree, separate from rootView, which getRoot returns instead.
   */
  @NonNull
  public final ConstraintLayout titleHolder;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  private LayoutStatusitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleHolder, @NonNull TextView txtStatus,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.titleHolder = titleHolder;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_statusitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups search the whole tree below the root, so txt_title is found whether or not it sits
    // inside title_holder.
    missingId: {
      id = R.id.title_holder;
      ConstraintLayout titleHolder = ViewBindings.findChildViewById(rootView, id);
      if (titleHolder == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new LayoutStatusitemBinding((ConstraintLayout) rootView, titleHolder, txtStatus,
          txtTitle);
    }
    // Resolves the failing id to its resource name so the exception message reads like
    // "…:id/txt_status" instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
