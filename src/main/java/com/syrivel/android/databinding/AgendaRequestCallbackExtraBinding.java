/*
 * Binds the views of the agenda_request_callback_extra layout, giving callers typed references to
 * its root LinearLayout and two TextViews. Either inflate overload builds the layout unattached,
 * may add it to a parent, and hands the root to bind. bind looks up each child by id and builds
 * the binding only when both are found. A missing child makes bind throw a NullPointerException
 * naming the id's resource name, so the layout and this class must keep the same ids and view
 * types.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class AgendaRequestCallbackExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agendaRequestCallbackExtraRequestCallBackTitle;

  @NonNull
  public final TextView agendaRequetCallbackExtraRequestCallBackMessage;

  private AgendaRequestCallbackExtraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agendaRequestCallbackExtraRequestCallBackTitle,
      @NonNull TextView agendaRequetCallbackExtraRequestCallBackMessage) {
    this.rootView = rootView;
    this.agendaRequestCallbackExtraRequestCallBackTitle = agendaRequestCallbackExtraRequestCallBackTitle;
    this.agendaRequetCallbackExtraRequestCallBackMessage = agendaRequetCallbackExtraRequestCallBackMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaRequestCallbackExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaRequestCallbackExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is held at false and the add is done by hand below, so bind always receives the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.agenda_request_callback_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaRequestCallbackExtraBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before the null check, so after a break, id still holds the view
    // that was not found. Example: if the title is found but the message is absent, id equals the
    // message id when the exception is built.
    missingId: {
      id = R.id.agenda_request_callback_extra_request_call_back_title;
      TextView agendaRequestCallbackExtraRequestCallBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaRequestCallbackExtraRequestCallBackTitle == null) {
        break missingId;
      }

      id = R.id.agenda_requet_callback_extra_request_call_back_message;
      TextView agendaRequetCallbackExtraRequestCallBackMessage = ViewBindings.findChildViewById(rootView, id);
      if (agendaRequetCallbackExtraRequestCallBackMessage == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new AgendaRequestCallbackExtraBinding((LinearLayout) rootView,
          agendaRequestCallbackExtraRequestCallBackTitle, agendaRequetCallbackExtraRequestCallBackMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
