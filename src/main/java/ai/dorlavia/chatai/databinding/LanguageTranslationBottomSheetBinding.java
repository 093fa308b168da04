/*
 * Wraps the language_translation_bottom_sheet layout: a LinearLayout root holding an image view, a
 * button, a search field, four LinearLayouts, four text views, four radio buttons and a
 * GridLayout. inflate creates the tree and passes it to bind. bind resolves all sixteen children
 * by id in a fixed order and constructs the binding only when every one is present. The private
 * constructor stores each view in a public final field, so the references cannot change once the
 * instance is built.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguageTranslationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final EditText etSearch;

  /**
   * llEnglishUk is a LinearLayout while llEnglishUkText below is a separate TextView; both are
   * looked up by their own ids in bind.
   */
  @NonNull
  public final LinearLayout llEnglishUk;

  @NonNull
  public final TextView llEnglishUkText;

  @NonNull
  public final LinearLayout llEnglishUs;

  @NonNull
  public final TextView llEnglishUsText;

  @NonNull
  public final LinearLayout llFrench;

  @NonNull
  public final TextView llFrenchText;

  @NonNull
  public final LinearLayout llSpanish;

  @NonNull
  public final TextView llSpanishText;

  @NonNull
  public final RadioButton rbEnglishUk;

  /**
   * The field name and id match exactly, R.id.rbEnglishUss, so the layout must declare that id for
   * bind to succeed.
   */
  @NonNull
  public final RadioButton rbEnglishUss;

  @NonNull
  public final RadioButton rbfrance;

  @NonNull
  public final RadioButton rbspanish;

  /**
   * Typed as android.widget.GridLayout, so a view of another GridLayout class under this id would
   * fail the cast in bind.
   */
  @NonNull
  public final GridLayout recentLanguagesGrid;

  /**
   * Takes the sixteen child views in the same order bind finds them; all are required and
   * non-null.
   */
  private LanguageTranslationBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button btnDone, @NonNull EditText etSearch,
      @NonNull LinearLayout llEnglishUk, @NonNull TextView llEnglishUkText,
      @NonNull LinearLayout llEnglishUs, @NonNull TextView llEnglishUsText,
      @NonNull LinearLayout llFrench, @NonNull TextView llFrenchText,
      @NonNull LinearLayout llSpanish, @NonNull TextView llSpanishText,
      @NonNull RadioButton rbEnglishUk, @NonNull RadioButton rbEnglishUss,
      @NonNull RadioButton rbfrance, @NonNull RadioButton rbspanish,
      @NonNull GridLayout recentLanguagesGrid) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.etSearch = etSearch;
    this.llEnglishUk = llEnglishUk;
    this.llEnglishUkText = llEnglishUkText;
    this.llEnglishUs = llEnglishUs;
    this.llEnglishUsText = llEnglishUsText;
    this.llFrench = llFrench;
    this.llFrenchText = llFrenchText;
    this.llSpanish = llSpanish;
    this.llSpanishText = llSpanishText;
    this.rbEnglishUk = rbEnglishUk;
    this.rbEnglishUss = rbEnglishUss;
    this.rbfrance = rbfrance;
    this.rbspanish = rbspanish;
    this.recentLanguagesGrid = recentLanguagesGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout, the type bind cast it to.
    return rootView;
  }

  @NonNull
  public static LanguageTranslationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageTranslationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attachment happens via addView so the view is
    // added once, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.language_translation_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageTranslationBottomSheetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, btnClose through recentLanguagesGrid. With sixteen required
    // children the first absent one decides the message, so if both rbfrance and rbspanish were
    // missing only rbfrance would be named.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      // Typed as android.widget.Button; any view with this id that is not a Button throws
      // ClassCastException at this assignment rather than the missing-view error.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llEnglishUk;
      LinearLayout llEnglishUk = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishUk == null) {
        break missingId;
      }

      id = R.id.llEnglishUkText;
      TextView llEnglishUkText = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishUkText == null) {
        break missingId;
      }

      id = R.id.llEnglishUs;
      LinearLayout llEnglishUs = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishUs == null) {
        break missingId;
      }

      id = R.id.llEnglishUsText;
      TextView llEnglishUsText = ViewBindings.findChildViewById(rootView, id);
      if (llEnglishUsText == null) {
        break missingId;
      }

      id = R.id.llFrench;
      LinearLayout llFrench = ViewBindings.findChildViewById(rootView, id);
      if (llFrench == null) {
        break missingId;
      }

      id = R.id.llFrenchText;
      TextView llFrenchText = ViewBindings.findChildViewById(rootView, id);
      if (llFrenchText == null) {
        break missingId;
      }

      id = R.id.llSpanish;
      LinearLayout llSpanish = ViewBindings.findChildViewById(rootView, id);
      if (llSpanish == null) {
        break missingId;
      }

      id = R.id.llSpanishText;
      TextView llSpanishText = ViewBindings.findChildViewById(rootView, id);
      if (llSpanishText == null) {
        break missingId;
      }

      id = R.id.rbEnglishUk;
      RadioButton rbEnglishUk = ViewBindings.findChildViewById(rootView, id);
      if (rbEnglishUk == null) {
        break missingId;
      }

      id = R.id.rbEnglishUss;
      RadioButton rbEnglishUss = ViewBindings.findChildViewById(rootView, id);
      if (rbEnglishUss == null) {
        break missingId;
      }

      id = R.id.rbfrance;
      RadioButton rbfrance = ViewBindings.findChildViewById(rootView, id);
      if (rbfrance == null) {
        break missingId;
      }

      id = R.id.rbspanish;
      RadioButton rbspanish = ViewBindings.findChildViewById(rootView, id);
      if (rbspanish == null) {
        break missingId;
      }

      id = R.id.recentLanguagesGrid;
      // Last lookup; once it passes, every view the constructor requires is known non-null.
      GridLayout recentLanguagesGrid = ViewBindings.findChildViewById(rootView, id);
      if (recentLanguagesGrid == null) {
        break missingId;
      }

      // Only the root cast remains unchecked here: a root that is not a LinearLayout throws
      // ClassCastException.
      return new LanguageTranslationBottomSheetBinding((LinearLayout) rootView, btnClose, btnDone,
          etSearch, llEnglishUk, llEnglishUkText, llEnglishUs, llEnglishUsText, llFrench,
          llFrenchText, llSpanish, llSpanishText, rbEnglishUk, rbEnglishUss, rbfrance, rbspanish,
          recentLanguagesGrid);
    }
    // getResourceName yields the full package:type/entry form, so the message names the exact
    // resource the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
