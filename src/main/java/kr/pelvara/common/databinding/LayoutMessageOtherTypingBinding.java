/*
 * Binds the layout_message_other_typing layout into typed fields. Only the three-argument inflate
 * is offered; it creates the layout and passes the root to bind. bind checks six child views in
 * order and throws naming the first missing one, while the root RelativeLayout is cast rather than
 * looked up and stored twice, as rootView and as layoutTyping.
 */
package kr.pelvara.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import de.hdodenhof.circleimageview.CircleImageView;

import kr.pelvara.common.R$id;
import kr.pelvara.common.R$layout;

public final class LayoutMessageOtherTypingBinding implements ViewBinding {
    public final CircleImageView imageViewProfile;
    public final LinearLayoutCompat layoutMessageTypingMessage;
    /**
     * Same instance as rootView, so anything set through either field acts on one view.
     */
    public final RelativeLayout layoutTyping;
    public final ContentLoadingProgressBar progressBarTyping;
    private final RelativeLayout rootView;
    /**
     * Typed as SpinKitView; a view of another type under this ID would make bind's assignment
     * throw ClassCastException.
     */
    public final SpinKitView textViewMessageOtherTyping;
    public final AppCompatTextView textViewMessageTypingMessage;
    public final AppCompatTextView textViewStrangerName;

    /**
     * Only bind calls this, and only after all six lookups succeed, so no field is null.
     */
    private LayoutMessageOtherTypingBinding(RelativeLayout relativeLayout, CircleImageView circleImageView, LinearLayoutCompat linearLayoutCompat, RelativeLayout relativeLayout2, ContentLoadingProgressBar contentLoadingProgressBar, SpinKitView spinKitView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = relativeLayout;
        this.imageViewProfile = circleImageView;
        this.layoutMessageTypingMessage = linearLayoutCompat;
        this.layoutTyping = relativeLayout2;
        this.progressBarTyping = contentLoadingProgressBar;
        this.textViewMessageOtherTyping = spinKitView;
        this.textViewMessageTypingMessage = appCompatTextView;
        this.textViewStrangerName = appCompatTextView2;
    }

    /**
     * Callers always pass a parent argument; it may be null only with attachToParent false,
     * because addView is called on it otherwise.
     */
    public static LayoutMessageOtherTypingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R$layout.layout_message_other_typing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutMessageOtherTypingBinding bind(View view) {
        // id tracks the current lookup for the error message: with the profile image and message
        // layout present but progressBarTyping absent, the exception names progressBarTyping.
        int id = R$id.imageViewProfile;
        CircleImageView circleImageView = ViewBindings.findChildViewById(view, id);
        if (circleImageView != null) {
            id = R$id.layoutMessageTypingMessage;
            LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(view, id);
            if (linearLayoutCompat != null) {
                // The root view itself is the typing layout
                RelativeLayout relativeLayout = (RelativeLayout) view;
                // The cast above runs before the remaining lookups, so a root that is not a
                // RelativeLayout throws ClassCastException even when later views are missing too.
                id = R$id.progressBarTyping;
                ContentLoadingProgressBar contentLoadingProgressBar = ViewBindings.findChildViewById(view, id);
                if (contentLoadingProgressBar != null) {
                    id = R$id.textViewMessageOtherTyping;
                    SpinKitView spinKitView = ViewBindings.findChildViewById(view, id);
                    if (spinKitView != null) {
                        id = R$id.textViewMessageTypingMessage;
                        AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            id = R$id.textViewStrangerName;
                            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView2 != null) {
                                return new LayoutMessageOtherTypingBinding(relativeLayout, circleImageView, linearLayoutCompat, relativeLayout, contentLoadingProgressBar, spinKitView, appCompatTextView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves the failing lookup's ID to a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
