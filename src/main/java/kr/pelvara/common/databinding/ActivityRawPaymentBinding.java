/*
 * Binds the activity_raw_payment layout, whose root is a NestedScrollView, to typed fields. The
 * inflate overloads create the layout and pass its root to bind, and bind can also take a root
 * inflated elsewhere. bind resolves eleven child views one after another, each only once the
 * previous one was found, and constructs the binding only when all exist; otherwise it throws an
 * exception naming the first missing ID.
 */
package kr.pelvara.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.robinhood.ticker.TickerView;

import kr.pelvara.common.R$id;
import kr.pelvara.common.R$layout;

public final class ActivityRawPaymentBinding implements ViewBinding {
    public final View divider;
    public final RecyclerView gridViewPayment;
    public final LinearLayoutCompat layoutCurrentPoint;
    public final LinearLayoutCompat layoutPremium;
    public final LinearProgressIndicator progressBar;
    public final RecyclerView recyclerViewPremiumPricing;
    /**
     * Found by ID beneath the scroll root; since findChildViewById never matches the view it
     * searches from, this ID has to sit on a descendant, not on the root.
     */
    public final RelativeLayout rootLayout;
    /**
     * The view passed to bind, cast to NestedScrollView; private and reachable only through
     * getRoot.
     */
    private final NestedScrollView rootView;
    public final AppCompatTextView textViewCurrentPoint;
    public final AppCompatTextView textViewPaymentTimeDescription;
    public final TickerView textViewPoint;
    public final AppCompatTextView textViewPremiumCanCancel;

    /**
     * Called only from bind with every view already null-checked, so the public fields stay
     * non-null for the object's life.
     */
    private ActivityRawPaymentBinding(NestedScrollView nestedScrollView, View view, RecyclerView recyclerView, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearProgressIndicator linearProgressIndicator, RecyclerView recyclerView2, RelativeLayout relativeLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TickerView tickerView, AppCompatTextView appCompatTextView3) {
        this.rootView = nestedScrollView;
        this.divider = view;
        this.gridViewPayment = recyclerView;
        this.layoutCurrentPoint = linearLayoutCompat;
        this.layoutPremium = linearLayoutCompat2;
        this.progressBar = linearProgressIndicator;
        this.recyclerViewPremiumPricing = recyclerView2;
        this.rootLayout = relativeLayout;
        this.textViewCurrentPoint = appCompatTextView;
        this.textViewPaymentTimeDescription = appCompatTextView2;
        this.textViewPoint = tickerView;
        this.textViewPremiumCanCancel = appCompatTextView3;
    }

    /**
     * Same as the three-argument overload with a null parent and attachToParent false.
     */
    public static ActivityRawPaymentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityRawPaymentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attachment is never left to the inflater, so the returned View is the layout root; a
        // given parent only shapes its layout params.
        View inflate = layoutInflater.inflate(R$layout.activity_raw_payment, viewGroup, false);
        // attachToParent true with a null viewGroup fails here with NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityRawPaymentBinding bind(View view) {
        // Each step reassigns id before its lookup, so the throw below names the view that stopped
        // the chain: with the first six found and rootLayout missing, the message carries
        // rootLayout's resource name.
        int id = R$id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = R$id.gridViewPayment;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R$id.layoutCurrentPoint;
                LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(view, id);
                if (linearLayoutCompat != null) {
                    id = R$id.layoutPremium;
                    LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(view, id);
                    if (linearLayoutCompat2 != null) {
                        id = R$id.progressBar;
                        LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(view, id);
                        if (linearProgressIndicator != null) {
                            id = R$id.recyclerViewPremiumPricing;
                            RecyclerView recyclerView2 = ViewBindings.findChildViewById(view, id);
                            if (recyclerView2 != null) {
                                id = R$id.rootLayout;
                                RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, id);
                                if (relativeLayout != null) {
                                    id = R$id.textViewCurrentPoint;
                                    AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView != null) {
                                        id = R$id.textViewPaymentTimeDescription;
                                        AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView2 != null) {
                                            id = R$id.textViewPoint;
                                            TickerView tickerView = ViewBindings.findChildViewById(view, id);
                                            if (tickerView != null) {
                                                id = R$id.textViewPremiumCanCancel;
                                                AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
                                                if (appCompatTextView3 != null) {
                                                    // Reached only when all eleven views exist; the cast
                                                    // throws ClassCastException if the bound view is not
                                                    // a NestedScrollView.
                                                    return new ActivityRawPaymentBinding((NestedScrollView) view, divider, recyclerView, linearLayoutCompat, linearLayoutCompat2, linearProgressIndicator, recyclerView2, relativeLayout, appCompatTextView, appCompatTextView2, tickerView, appCompatTextView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the int left in id into a readable resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Covariant override returning the root as a NestedScrollView, not a plain View.
     */
    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }
}
