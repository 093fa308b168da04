/*
 * Gives typed handles to the views of the dialog_image_preview layout: a RelativeLayout root
 * holding a LinearLayout, three ImageButtons, a Button, a CardView and an ImageView. inflate
 * expands the layout and hands its root to bind. bind resolves the seven children by id and builds
 * the object only when all of them exist, so callers can use every public field without null
 * checks.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogImagePreviewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot(), which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomActions;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final CardView cardImage;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageButton report;

  private DialogImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomActions, @NonNull ImageButton btnClose,
      @NonNull ImageButton btnDelete, @NonNull Button btnDownload, @NonNull CardView cardImage,
      @NonNull ImageView imagePreview, @NonNull ImageButton report) {
    this.rootView = rootView;
    this.bottomActions = bottomActions;
    this.btnClose = btnClose;
    this.btnDelete = btnDelete;
    this.btnDownload = btnDownload;
    this.cardImage = cardImage;
    this.imagePreview = imagePreview;
    this.report = report;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; the caller attaches getRoot(),
    // for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build fitting layout params; attaching is always false
    // at this step and is done by the branch below instead.
    View root = inflater.inflate(R.layout.dialog_image_preview, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the first id that is absent stops the search, so later
      // children are not checked.
      id = R.id.bottomActions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.cardImage;
      CardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.report;
      ImageButton report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException even when
      // every child was found.
      return new DialogImagePreviewBinding((RelativeLayout) rootView, bottomActions, btnClose,
          btnDelete, btnDownload, cardImage, imagePreview, report);
    }
    // Only reached through a break, so id still holds the child that was not found; its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
