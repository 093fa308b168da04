package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for the {@code localizationcard.xml} layout.
 */
public final class LocalizationcardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView; // Root view of the binding

    @NonNull
    public final CardView cardView; // Main card view

    @NonNull
    public final ImageView checkMark; // Image view for check mark

    @NonNull
    public final ImageView flagIcon; // Image view for flag icon

    @NonNull
    public final TextView languageName; // Text view for language name

    // Private constructor
    private LocalizationcardBinding(
            @NonNull final CardView rootView,
            @NonNull final CardView cardView,
            @NonNull final ImageView checkMark,
            @NonNull final ImageView flagIcon,
            @NonNull final TextView languageName) {
        this.rootView = rootView; // Initialize root view
        this.cardView = cardView; // Initialize card view
        this.checkMark = checkMark; // Initialize check mark
        this.flagIcon = flagIcon; // Initialize flag icon
        this.languageName = languageName; // Initialize language name
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView; // Return the root view
    }

    @NonNull
    public static LocalizationcardBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false); // Inflate layout without a parent
    }

    @NonNull
    public static LocalizationcardBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // The layout is always inflated with attachToParent false so the returned view is the
        // layout root itself, not the parent; attaching is then done by hand below.
        final View root = inflater.inflate(R.layout.localizationcard, parent, false); // Inflate the layout

        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root); // Attach to parent if required
        }

        return bind(root); // Bind the inflated view
    }

    @NonNull
    public static LocalizationcardBinding bind(@NonNull final View rootView) {
        // The layout root doubles as the card, so a root that is not a CardView fails here with a
        // ClassCastException before any child lookup.
        final CardView cardView = (CardView) rootView; // Get the root view

        // Find check mark view
        final ImageView checkMark = ViewBindings.findChildViewById(rootView, R.id.checkMark);
        // Each child is checked in order and the first missing one aborts the bind, naming its
        // resource in the message.
        if (checkMark == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.checkMark));
        }

        // Find flag icon view
        final ImageView flagIcon = ViewBindings.findChildViewById(rootView, R.id.flagIcon);
        if (flagIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.flagIcon));
        }

        // Find language name view
        final TextView languageName = ViewBindings.findChildViewById(rootView, R.id.languageName);
        if (languageName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.languageName));
        }

        // Return new instance of LocalizationcardBinding
        return new LocalizationcardBinding(cardView, cardView, checkMark, flagIcon, languageName);
    }
}
