/*
 * Gives typed access to the five views of the fragment_rate_us_dialog layout, whose root is a
 * ConstraintLayout. The inflate overloads build the layout and pass its root to bind. bind finds
 * btn_cancel, btn_rate_us, desc, recyclerview and txt in that order, and builds the object only if
 * all of them are present. A missing view ends binding with an exception that names its id, so no
 * instance ever has a null field.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

/**
 * This class contains all the UI element references from the XML layout.
 * Using View Binding avoids the need for findViewById() and provides type safety.
 */
public final class FragmentRateUsDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. bind casts the view it is given to this type, so a
   * layout with a different top element fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The resource ids use underscores, such as btn_cancel, while the fields use camel case; bind
   * pairs each id with its field.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnRateUs;

  @NonNull
  public final MaterialTextView desc;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView txt;

  private FragmentRateUsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel, @NonNull Button btnRateUs, @NonNull MaterialTextView desc,
      @NonNull RecyclerView recyclerview, @NonNull MaterialTextView txt) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRateUs = btnRateUs;
    this.desc = desc;
    this.recyclerview = recyclerview;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout (fragment_rate_us_dialog.xml) and binds the views to an instance of this class (FragmentRateUsDialogBinding).
   */
  @NonNull
  public static FragmentRateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here. Attaching is done on the next lines,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding all the views
   * @param rootView The root view of the inflated layout.
   */
  @NonNull
  public static FragmentRateUsDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor, and id still holds the last id tried. For
    // example, with btn_cancel and btn_rate_us found but desc missing, the error names desc even
    // if recyclerview is missing too.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_rate_us;
      Button btnRateUs = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUs == null) {
        break missingId;
      }

      id = R.id.desc;
      MaterialTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt;
      MaterialTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so the instance is built with all five views;
      // the root cast is the only check left.
      return new FragmentRateUsDialogBinding((ConstraintLayout) rootView, btnCancel, btnRateUs,
          desc, recyclerview, txt);
    }
    // Converts the id to its resource name for the error text, for example
    // ai.dorlavia.chatai:id/btn_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
