/*
 * Binds the layout_searchitem layout: one Button and four TextViews, held as public final fields.
 * inflate builds the view tree and passes its root to bind. bind can also be called on a tree
 * inflated elsewhere. bind finds each view by id below the root and either returns a binding with
 * every field filled or throws. It never returns a partly filled binding.
 */
package com.project.pjlinkcontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.project.pjlinkcontroller.R;

public final class LayoutSearchitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final TextView txtIp;

  @NonNull
  public final TextView txtIpAddress;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtMacAddress;

  private LayoutSearchitemBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSelect,
      @NonNull TextView txtIp, @NonNull TextView txtIpAddress, @NonNull TextView txtMac,
      @NonNull TextView txtMacAddress) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.txtIp = txtIp;
    this.txtIpAddress = txtIpAddress;
    this.txtMac = txtMac;
    this.txtMacAddress = txtMacAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the item itself; addView attaches it only
    // on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_searchitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchitemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // button_select is checked first and txt_mac_address last. If a layout change drops both
    // txt_ip and txt_mac, the exception reports txt_ip.
    missingId: {
      id = R.id.button_select;
      Button buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.txt_ip;
      TextView txtIp = ViewBindings.findChildViewById(rootView, id);
      if (txtIp == null) {
        break missingId;
      }

      id = R.id.txt_ip_address;
      TextView txtIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtIpAddress == null) {
        break missingId;
      }

      id = R.id.txt_mac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
        break missingId;
      }

      id = R.id.txt_mac_address;
      TextView txtMacAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtMacAddress == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root element must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new LayoutSearchitemBinding((ConstraintLayout) rootView, buttonSelect, txtIp,
          txtIpAddress, txtMac, txtMacAddress);
    }
    // id still holds the value whose lookup failed, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
