/*
 * Binds the dialog_warning layout's root RelativeLayout, a confirm button and a text view into one
 * object: inflate builds the layout and hands its root to bind, which throws with the first
 * missing view's ID name.
 */
package kr.pelvara.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.pelvara.common.R$id;
import kr.pelvara.common.R$layout;

public final class DialogWarningBinding implements ViewBinding {
    public final AppCompatButton buttonConfirm;
    private final RelativeLayout rootView;
    public final AppCompatTextView textViewEula;

    private DialogWarningBinding(RelativeLayout relativeLayout, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView) {
        this.rootView = relativeLayout;
        this.buttonConfirm = appCompatButton;
        this.textViewEula = appCompatTextView;
    }

    public static DialogWarningBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogWarningBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches, so the value passed to bind is the layout root; attaching
        // is done by hand below, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R$layout.dialog_warning, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogWarningBinding bind(View view) {
        // id moves to each ID before its lookup; if the button is found but textViewEula is not,
        // the exception names textViewEula.
        int id = R$id.buttonConfirm;
        AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = R$id.textViewEula;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                // The cast throws ClassCastException if the root is not a RelativeLayout.
                return new DialogWarningBinding((RelativeLayout) view, appCompatButton, appCompatTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
