/*
 * Gives typed handles to the views of the exportbottomsheet layout: a LinearLayout root holding
 * two ImageButtons, four TextViews, three CardViews and a Button. Either inflate overload expands
 * the layout and passes the root to bind. bind fetches all ten children by id in a fixed order and
 * reaches the private constructor only once every lookup succeeds, so every public field is
 * non-null. Callers read text into the TextViews and attach listeners through these fields.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExportbottomsheetBinding implements ViewBinding {
  /**
   * Private and returned by getRoot() as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeBtns;

  @NonNull
  public final TextView docsname;

  @NonNull
  public final TextView filenametxt;

  @NonNull
  public final CardView optionDocs;

  @NonNull
  public final CardView optionPdfs;

  @NonNull
  public final CardView optionTxt;

  @NonNull
  public final Button shareBtns;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtheading;

  @NonNull
  public final ImageButton viewback;

  private ExportbottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeBtns, @NonNull TextView docsname, @NonNull TextView filenametxt,
      @NonNull CardView optionDocs, @NonNull CardView optionPdfs, @NonNull CardView optionTxt,
      @NonNull Button shareBtns, @NonNull TextView title, @NonNull TextView txtheading,
      @NonNull ImageButton viewback) {
    this.rootView = rootView;
    this.closeBtns = closeBtns;
    this.docsname = docsname;
    this.filenametxt = filenametxt;
    this.optionDocs = optionDocs;
    this.optionPdfs = optionPdfs;
    this.optionTxt = optionTxt;
    this.shareBtns = shareBtns;
    this.title = title;
    this.txtheading = txtheading;
    this.viewback = viewback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching; the caller must
    // place getRoot() in a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; the parent still lets it give the root
    // matching layout params, and the manual addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.exportbottomsheet, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportbottomsheetBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If several children are missing, only the first in this order, starting with close_btns,
      // is reported.
      id = R.id.close_btns;
      ImageButton closeBtns = ViewBindings.findChildViewById(rootView, id);
      if (closeBtns == null) {
        break missingId;
      }

      id = R.id.docsname;
      TextView docsname = ViewBindings.findChildViewById(rootView, id);
      if (docsname == null) {
        break missingId;
      }

      id = R.id.filenametxt;
      TextView filenametxt = ViewBindings.findChildViewById(rootView, id);
      if (filenametxt == null) {
        break missingId;
      }

      id = R.id.option_docs;
      CardView optionDocs = ViewBindings.findChildViewById(rootView, id);
      if (optionDocs == null) {
        break missingId;
      }

      id = R.id.option_pdfs;
      CardView optionPdfs = ViewBindings.findChildViewById(rootView, id);
      if (optionPdfs == null) {
        break missingId;
      }

      id = R.id.option_txt;
      CardView optionTxt = ViewBindings.findChildViewById(rootView, id);
      if (optionTxt == null) {
        break missingId;
      }

      id = R.id.share_btns;
      Button shareBtns = ViewBindings.findChildViewById(rootView, id);
      if (shareBtns == null) {
        break missingId;
      }

      // The title and viewback ids also appear in the chatoptionsbottomsheet binding; the search
      // stays under this rootView, so views in other layouts do not match.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtheading;
      TextView txtheading = ViewBindings.findChildViewById(rootView, id);
      if (txtheading == null) {
        break missingId;
      }

      id = R.id.viewback;
      ImageButton viewback = ViewBindings.findChildViewById(rootView, id);
      if (viewback == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root has a different type.
      return new ExportbottomsheetBinding((LinearLayout) rootView, closeBtns, docsname,
          filenametxt, optionDocs, optionPdfs, optionTxt, shareBtns, title, txtheading, viewback);
    }
    // Converts the stored id to its package:type/entry name; if share_btns alone is missing, the
    // message names the share_btns id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
