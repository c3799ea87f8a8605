/*
 * Holds typed references to the views of the layout_error_item layout, so callers reach them
 * without repeated lookups. Instances come from either inflate overload, which inflates the layout
 * and hands its root to bind, or from calling bind directly on a view tree that already contains
 * this layout. bind resolves all fourteen child views by id and throws a NullPointerException
 * naming the first id it cannot find. A returned binding therefore has every field set. Nothing
 * else is stored, and the fields never change after construction.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.pjlinkcontroller.R;

public final class LayoutErrorItemBinding implements ViewBinding {
  /**
   * Root of the view tree, returned by getRoot; typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The six image views share their suffixes (cover, fan, filter, lamp, other, temp) with the six
   * txt*Error text views below; the match is by name only, and this class does not link them.
   */
  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageFan;

  @NonNull
  public final ImageView imageFilter;

  @NonNull
  public final ImageView imageLamp;

  @NonNull
  public final ImageView imageOther;

  @NonNull
  public final ImageView imageTemp;

  @NonNull
  public final TextView txtCoverError;

  @NonNull
  public final TextView txtFanError;

  @NonNull
  public final TextView txtFilterError;

  @NonNull
  public final TextView txtLampError;

  @NonNull
  public final TextView txtOtherError;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final TextView txtTempError;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private LayoutErrorItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCover,
      @NonNull ImageView imageFan, @NonNull ImageView imageFilter, @NonNull ImageView imageLamp,
      @NonNull ImageView imageOther, @NonNull ImageView imageTemp,
      @NonNull TextView txtCoverError, @NonNull TextView txtFanError,
      @NonNull TextView txtFilterError, @NonNull TextView txtLampError,
      @NonNull TextView txtOtherError, @NonNull TextView txtResult, @NonNull TextView txtTempError,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.imageFan = imageFan;
    this.imageFilter = imageFilter;
    this.imageLamp = imageLamp;
    this.imageOther = imageOther;
    this.imageTemp = imageTemp;
    this.txtCoverError = txtCoverError;
    this.txtFanError = txtFanError;
    this.txtFilterError = txtFilterError;
    this.txtLampError = txtLampError;
    this.txtOtherError = txtOtherError;
    this.txtResult = txtResult;
    this.txtTempError = txtTempError;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container; use the
    // three-argument overload when the view will go into a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and does any attaching with the addView below, so bind
    // receives the inflated root itself. A non-null parent is still used to build layout params
    // for the root. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child id throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutErrorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so when a lookup returns null the break
    // leaves id holding exactly the missing one. Lookups run in field order. If both image_fan and
    // txt_title were absent, the message would name image_fan, because it is checked first.
    missingId: {
      id = R.id.image_cover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.image_fan;
      ImageView imageFan = ViewBindings.findChildViewById(rootView, id);
      if (imageFan == null) {
        break missingId;
      }

      id = R.id.image_filter;
      ImageView imageFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageFilter == null) {
        break missingId;
      }

      id = R.id.image_lamp;
      ImageView imageLamp = ViewBindings.findChildViewById(rootView, id);
      if (imageLamp == null) {
        break missingId;
      }

      id = R.id.image_other;
      ImageView imageOther = ViewBindings.findChildViewById(rootView, id);
      if (imageOther == null) {
        break missingId;
      }

      id = R.id.image_temp;
      ImageView imageTemp = ViewBindings.findChildViewById(rootView, id);
      if (imageTemp == null) {
        break missingId;
      }

      id = R.id.txt_cover_error;
      TextView txtCoverError = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverError == null) {
        break missingId;
      }

      id = R.id.txt_fan_error;
      TextView txtFanError = ViewBindings.findChildViewById(rootView, id);
      if (txtFanError == null) {
        break missingId;
      }

      id = R.id.txt_filter_error;
      TextView txtFilterError = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterError == null) {
        break missingId;
      }

      id = R.id.txt_lamp_error;
      TextView txtLampError = ViewBindings.findChildViewById(rootView, id);
      if (txtLampError == null) {
        break missingId;
      }

      id = R.id.txt_other_error;
      TextView txtOtherError = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherError == null) {
        break missingId;
      }

      id = R.id.txt_result;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.txt_temp_error;
      TextView txtTempError = ViewBindings.findChildViewById(rootView, id);
      if (txtTempError == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view. The cast requires the layout's root
      // element to be a ConstraintLayout; any other root type throws ClassCastException here.
      return new LayoutErrorItemBinding((ConstraintLayout) rootView, imageCover, imageFan,
          imageFilter, imageLamp, imageOther, imageTemp, txtCoverError, txtFanError, txtFilterError,
          txtLampError, txtOtherError, txtResult, txtTempError, txtTitle);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example one ending in id/txt_title, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
