/*
 * Binds layout_statusitem_new, which holds two TextViews under a ConstraintLayout root. inflate
 * creates the tree and calls bind. bind either returns a binding with both fields set or throws a
 * NullPointerException naming the missing id.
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

public final class LayoutStatusitemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final TextView txtTitle;

  private LayoutStatusitemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtResult, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtResult = txtResult;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStatusitemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStatusitemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, so bind sees the inflated root; attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.layout_statusitem_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStatusitemNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // R.id values are shared by name across layouts, so txt_result and txt_title here are the same
    // ids that LayoutErrorItemBinding looks up. Each binding searches only its own root's tree.
    missingId: {
      id = R.id.txt_result;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires a ConstraintLayout root.
      return new LayoutStatusitemNewBinding((ConstraintLayout) rootView, txtResult, txtTitle);
    }
    // id names whichever of txt_result or txt_title was not found; txt_result is reported if both
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
