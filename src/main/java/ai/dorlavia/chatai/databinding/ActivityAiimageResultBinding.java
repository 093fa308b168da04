/*
 * Gives typed, non-null access to the views of the activity_aiimage_result layout, so callers can
 * reach them without their own lookups. Both inflate overloads create the view tree and pass it to
 * bind, which resolves each required view by id under one root and hands them all to the private
 * constructor. bind can also be called directly on a view tree that was inflated elsewhere. Every
 * reference is final and set once, so a binding reflects the tree it was built from and holds no
 * other state. If any expected id is absent, bind throws and no binding is produced.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class ActivityAiimageResultBinding implements ViewBinding {
    /**
     * This field is private and exposed only through getRoot. bind fills it with the same cast
     * root as mainRoot, so the two hold one object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final ImageView btnExport;

    @NonNull
    public final Button btndownload;

    @NonNull
    public final LinearLayout downloadContainer;

    @NonNull
    public final Button generateanother;

    @NonNull
    public final ImageView generatedImage;

    @NonNull
    public final MaterialCardView imageCard;

    @NonNull
    public final FrameLayout loadingOverlay;

    /**
     * Unlike mainRoot, this view is found among the root's descendants by R.id.main, so it is not
     * the root itself.
     */
    @NonNull
    public final ConstraintLayout main;

    /**
     * This is the root itself, cast rather than looked up, so it always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout mainRoot;

    @NonNull
    public final TextView modelTitle;

    @NonNull
    public final TextView numberText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final View spacer;

    @NonNull
    public final RelativeLayout sparkleButtonLayout;

    @NonNull
    public final ImageView sparkleIcon;

    @NonNull
    public final LinearLayout topBackground;

    /**
     * The constructor is private so that every instance goes through bind, which makes sure each
     * argument was found. The parameter order must match the argument list in bind.
     */
    private ActivityAiimageResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
            @NonNull ImageView btnExport, @NonNull Button btndownload, @NonNull LinearLayout downloadContainer,
            @NonNull Button generateanother, @NonNull ImageView generatedImage, @NonNull MaterialCardView imageCard,
            @NonNull FrameLayout loadingOverlay, @NonNull ConstraintLayout main,
            @NonNull ConstraintLayout mainRoot, @NonNull TextView modelTitle, @NonNull TextView numberText,
            @NonNull ProgressBar progressBar, @NonNull ScrollView scrollContainer, @NonNull View spacer,
            @NonNull RelativeLayout sparkleButtonLayout, @NonNull ImageView sparkleIcon,
            @NonNull LinearLayout topBackground) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnExport = btnExport;
        this.btndownload = btndownload;
        this.downloadContainer = downloadContainer;
        this.generateanother = generateanother;
        this.generatedImage = generatedImage;
        this.imageCard = imageCard;
        this.loadingOverlay = loadingOverlay;
        this.main = main;
        this.mainRoot = mainRoot;
        this.modelTitle = modelTitle;
        this.numberText = numberText;
        this.progressBar = progressBar;
        this.scrollContainer = scrollContainer;
        this.spacer = spacer;
        this.sparkleButtonLayout = sparkleButtonLayout;
        this.sparkleIcon = sparkleIcon;
        this.topBackground = topBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the layout's top ConstraintLayout, the view to pass to setContentView or to add
        // to a container.
        return rootView;
    }

    @NonNull
    public static ActivityAiimageResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiimageResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of parent, which is the
        // tree bind must search. A given parent still supplies layout params for the root, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_aiimage_result, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding comes last, so if a view is missing the exception is thrown after the root may
        // already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityAiimageResultBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // In this labeled block, each lookup stores its id in id before searching. A null result
        // breaks out to the throw below with that id still set. The return inside the block runs
        // only when every lookup succeeds.
        missingId: {
            id = R.id.backBtn;
            // Lookups run in this fixed order and stop at the first miss. For example, if backBtn
            // is found but btnExport is not, id is left at R.id.btnExport and no later views are
            // searched.
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.btnExport;
            ImageView btnExport = ViewBindings.findChildViewById(rootView, id);
            if (btnExport == null) {
                break missingId;
            }

            id = R.id.btndownload;
            Button btndownload = ViewBindings.findChildViewById(rootView, id);
            if (btndownload == null) {
                break missingId;
            }

            id = R.id.downloadContainer;
            LinearLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
            if (downloadContainer == null) {
                break missingId;
            }

            id = R.id.generateanother;
            Button generateanother = ViewBindings.findChildViewById(rootView, id);
            if (generateanother == null) {
                break missingId;
            }

            id = R.id.generatedImage;
            ImageView generatedImage = ViewBindings.findChildViewById(rootView, id);
            if (generatedImage == null) {
                break missingId;
            }

            id = R.id.imageCard;
            MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.loadingOverlay;
            FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = R.id.main;
            ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            // There is no lookup here: the root is cast directly and is never null-checked. The
            // cast runs only after the nine lookups above succeed, and a root that is not a
            // ConstraintLayout fails with ClassCastException rather than the missing-id error.
            ConstraintLayout mainRoot = (ConstraintLayout) rootView;

            id = R.id.modelTitle;
            TextView modelTitle = ViewBindings.findChildViewById(rootView, id);
            if (modelTitle == null) {
                break missingId;
            }

            id = R.id.numberText;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.sparkleButtonLayout;
            RelativeLayout sparkleButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (sparkleButtonLayout == null) {
                break missingId;
            }

            id = R.id.sparkleIcon;
            ImageView sparkleIcon = ViewBindings.findChildViewById(rootView, id);
            if (sparkleIcon == null) {
                break missingId;
            }

            id = R.id.topBackground;
            LinearLayout topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            // The same cast root supplies both rootView and mainRoot.
            return new ActivityAiimageResultBinding((ConstraintLayout) rootView, backBtn, btnExport,
                    btndownload, downloadContainer, generateanother, generatedImage, imageCard,
                    loadingOverlay, main, mainRoot, modelTitle, numberText, progressBar,
                    scrollContainer, spacer, sparkleButtonLayout, sparkleIcon, topBackground);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, so callers handling a missing view
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
