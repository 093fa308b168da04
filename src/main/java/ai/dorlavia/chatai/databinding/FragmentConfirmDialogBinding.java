/*
 * Gives a confirm dialog typed access to its four TextViews through non-null fields. inflate
 * inflates fragment_confirm_dialog and passes the root to bind. bind looks up cancelbtn,
 * dialogTitle, newchatbtn and titletext in that order. It returns a binding only if all four
 * exist, and otherwise throws a NullPointerException naming the first that does not.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the fragment_confirm_dialog views: a LinearLayout root with a title, a message and the
 * cancel and confirm buttons.
 */
public final class FragmentConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelbtn;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView newchatbtn;

  @NonNull
  public final TextView titletext;

  private FragmentConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelbtn, @NonNull TextView dialogTitle, @NonNull TextView newchatbtn,
      @NonNull TextView titletext) {
    this.rootView = rootView;
    this.cancelbtn = cancelbtn;
    this.dialogTitle = dialogTitle;
    this.newchatbtn = newchatbtn;
    this.titletext = titletext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the parent, when present, only provides layout
    // params. Passing attachToParent true with no parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block lets any failed lookup jump straight to the throw with id still set to the
    // view that was missing. For example, if newchatbtn is absent, cancelbtn and dialogTitle were
    // found and titletext is never searched.
    missingId: {
      id = R.id.cancelbtn;
      TextView cancelbtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelbtn == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.newchatbtn;
      TextView newchatbtn = ViewBindings.findChildViewById(rootView, id);
      if (newchatbtn == null) {
        break missingId;
      }

      id = R.id.titletext;
      TextView titletext = ViewBindings.findChildViewById(rootView, id);
      if (titletext == null) {
        break missingId;
      }

      // All four TextViews are known to exist here. The root still has to be a LinearLayout, or
      // the cast throws ClassCastException.
      return new FragmentConfirmDialogBinding((LinearLayout) rootView, cancelbtn, dialogTitle,
          newchatbtn, titletext);
    }
    // getResourceName yields the package:id/entry form, such as ai.dorlavia.chatai:id/newchatbtn,
    // so the message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
