/*
 * Gives typed access to the views of the activity_avatar_screen layout: one button, fifteen avatar
 * ImageViews named avatar1 through avatar15, a heading TextView, a ScrollView and the root
 * ConstraintLayout. Both inflate overloads create the view tree and pass it to bind, which looks
 * up each required child by id and builds the binding only when all of them are found. Fields are
 * final and set once through the private constructor, so the object is a fixed snapshot of one
 * view tree. A missing id makes bind throw with that id's resource name instead of returning.
 */
package ai.dorlavia.chatai.databinding;

import ai.dorlavia.chatai.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAvatarScreenBinding implements ViewBinding {
    /**
     * This root is returned by getRoot, and the same object is also exposed publicly as main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button agecontiunebutton;

    /**
     * The avatar fields are ordered as strings, so avatar10 to avatar15 sit between avatar1 and
     * avatar2. The constructor parameters and the call in bind follow that same order.
     */
    @NonNull
    public final ImageView avatar1;

    @NonNull
    public final ImageView avatar10;

    @NonNull
    public final ImageView avatar11;

    @NonNull
    public final ImageView avatar12;

    @NonNull
    public final ImageView avatar13;

    @NonNull
    public final ImageView avatar14;

    @NonNull
    public final ImageView avatar15;

    @NonNull
    public final ImageView avatar2;

    @NonNull
    public final ImageView avatar3;

    @NonNull
    public final ImageView avatar4;

    @NonNull
    public final ImageView avatar5;

    @NonNull
    public final ImageView avatar6;

    @NonNull
    public final ImageView avatar7;

    @NonNull
    public final ImageView avatar8;

    @NonNull
    public final ImageView avatar9;

    @NonNull
    public final TextView headingText;

    /**
     * This is not a separate view: bind fills it with the root itself, so main == getRoot().
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Only bind calls this constructor, after every view has been found, so none of the nineteen
     * public fields is ever null.
     */
    private ActivityAvatarScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button agecontiunebutton, @NonNull ImageView avatar1, @NonNull ImageView avatar10,
            @NonNull ImageView avatar11, @NonNull ImageView avatar12, @NonNull ImageView avatar13,
            @NonNull ImageView avatar14, @NonNull ImageView avatar15, @NonNull ImageView avatar2,
            @NonNull ImageView avatar3, @NonNull ImageView avatar4, @NonNull ImageView avatar5,
            @NonNull ImageView avatar6, @NonNull ImageView avatar7, @NonNull ImageView avatar8,
            @NonNull ImageView avatar9, @NonNull TextView headingText, @NonNull ConstraintLayout main,
            @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.agecontiunebutton = agecontiunebutton;
        this.avatar1 = avatar1;
        this.avatar10 = avatar10;
        this.avatar11 = avatar11;
        this.avatar12 = avatar12;
        this.avatar13 = avatar13;
        this.avatar14 = avatar14;
        this.avatar15 = avatar15;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
        this.avatar6 = avatar6;
        this.avatar7 = avatar7;
        this.avatar8 = avatar8;
        this.avatar9 = avatar9;
        this.headingText = headingText;
        this.main = main;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Hands back the layout's top ConstraintLayout for setContentView or for adding to a
        // container.
        return rootView;
    }

    @NonNull
    public static ActivityAvatarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root gets no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAvatarScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's root instead of parent, which is the
        // view bind needs. A parent, if given, still provides layout params.
        View root = inflater.inflate(R.layout.activity_avatar_screen, parent, false);
        // attachToParent true needs a non-null parent. The view is added before bind runs, so it
        // stays attached even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAvatarScreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // This labeled block sends every failed lookup to a single throw. id is set before each
        // search and still holds the failing id when the break happens.
        missingId: {
            id = R.id.agecontiunebutton;
            Button agecontiunebutton = ViewBindings.findChildViewById(rootView, id);
            if (agecontiunebutton == null) {
                break missingId;
            }

            // Lookups stop at the first miss. For example, with agecontiunebutton, avatar1 and
            // avatar10 present but avatar11 missing, the check for avatar11 breaks, id stays
            // R.id.avatar11, and avatar12 onward are never searched.
            id = R.id.avatar1;
            ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) {
                break missingId;
            }

            id = R.id.avatar10;
            ImageView avatar10 = ViewBindings.findChildViewById(rootView, id);
            if (avatar10 == null) {
                break missingId;
            }

            id = R.id.avatar11;
            ImageView avatar11 = ViewBindings.findChildViewById(rootView, id);
            if (avatar11 == null) {
                break missingId;
            }

            id = R.id.avatar12;
            ImageView avatar12 = ViewBindings.findChildViewById(rootView, id);
            if (avatar12 == null) {
                break missingId;
            }

            id = R.id.avatar13;
            ImageView avatar13 = ViewBindings.findChildViewById(rootView, id);
            if (avatar13 == null) {
                break missingId;
            }

            id = R.id.avatar14;
            ImageView avatar14 = ViewBindings.findChildViewById(rootView, id);
            if (avatar14 == null) {
                break missingId;
            }

            id = R.id.avatar15;
            ImageView avatar15 = ViewBindings.findChildViewById(rootView, id);
            if (avatar15 == null) {
                break missingId;
            }

            id = R.id.avatar2;
            ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.avatar3;
            ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) {
                break missingId;
            }

            id = R.id.avatar4;
            ImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
            if (avatar4 == null) {
                break missingId;
            }

            id = R.id.avatar5;
            ImageView avatar5 = ViewBindings.findChildViewById(rootView, id);
            if (avatar5 == null) {
                break missingId;
            }

            id = R.id.avatar6;
            ImageView avatar6 = ViewBindings.findChildViewById(rootView, id);
            if (avatar6 == null) {
                break missingId;
            }

            id = R.id.avatar7;
            ImageView avatar7 = ViewBindings.findChildViewById(rootView, id);
            if (avatar7 == null) {
                break missingId;
            }

            id = R.id.avatar8;
            ImageView avatar8 = ViewBindings.findChildViewById(rootView, id);
            if (avatar8 == null) {
                break missingId;
            }

            id = R.id.avatar9;
            ImageView avatar9 = ViewBindings.findChildViewById(rootView, id);
            if (avatar9 == null) {
                break missingId;
            }

            id = R.id.headingText;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            // main is the root cast, not a child lookup, so it gets no null check. A root of
            // another type raises ClassCastException here rather than the missing-id error.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // rootView and main both receive the same cast root.
            return new ActivityAvatarScreenBinding((ConstraintLayout) rootView, agecontiunebutton,
                    avatar1, avatar10, avatar11, avatar12, avatar13, avatar14, avatar15, avatar2,
                    avatar3, avatar4, avatar5, avatar6, avatar7, avatar8, avatar9, headingText,
                    main, scrollView);
        }
        // Resolves the numeric id to its package:type/entry name so the message shows which view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, not as a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
