/*
 * Binds the views of the activity_payment layout to typed fields so callers reach them without
 * their own lookups. A caller either inflates the layout through an inflate overload, which passes
 * the new root to bind, or hands an already inflated root straight to bind. bind looks up twelve
 * child views in a fixed order and builds the object only when every one is present; otherwise it
 * throws naming the first missing ID. The root must be a RelativeLayout and is returned by
 * getRoot.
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

public final class ActivityPaymentBinding implements ViewBinding {
    /**
     * Each public field is set once by the private constructor, which only bind calls after a null
     * check on every view, so none of these is ever null.
     */
    public final View divider;
    public final RecyclerView gridViewPayment;
    public final LinearLayoutCompat layoutCurrentPoint;
    public final LinearLayoutCompat layoutPaymentTimeDescription;
    public final LinearLayoutCompat layoutPremium;
    public final LinearProgressIndicator progressBar;
    public final RecyclerView recyclerViewPremiumPricing;
    /**
     * The bound view itself rather than a child found by ID; kept private and exposed through
     * getRoot.
     */
    private final RelativeLayout rootView;
    public final NestedScrollView scrollView;
    public final AppCompatTextView textViewAlternatePaymentDescription;
    public final AppCompatTextView textViewCurrentPoint;
    public final TickerView textViewPoint;
    public final AppCompatTextView textViewPremiumCanCancel;

    /**
     * Takes the views in bind's lookup order and stores them unchecked, relying on bind for the
     * non-null guarantee.
     */
    private ActivityPaymentBinding(RelativeLayout relativeLayout, View view, RecyclerView recyclerView, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, LinearProgressIndicator linearProgressIndicator, RecyclerView recyclerView2, NestedScrollView nestedScrollView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TickerView tickerView, AppCompatTextView appCompatTextView3) {
        this.rootView = relativeLayout;
        this.divider = view;
        this.gridViewPayment = recyclerView;
        this.layoutCurrentPoint = linearLayoutCompat;
        this.layoutPaymentTimeDescription = linearLayoutCompat2;
        this.layoutPremium = linearLayoutCompat3;
        this.progressBar = linearProgressIndicator;
        this.recyclerViewPremiumPricing = recyclerView2;
        this.scrollView = nestedScrollView;
        this.textViewAlternatePaymentDescription = appCompatTextView;
        this.textViewCurrentPoint = appCompatTextView2;
        this.textViewPoint = tickerView;
        this.textViewPremiumCanCancel = appCompatTextView3;
    }

    /**
     * Inflates with no parent and leaves attaching to the caller.
     */
    public static ActivityPaymentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPaymentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root rather than the
        // parent; a given parent still supplies the root's layout params.
        View inflate = layoutInflater.inflate(R$layout.activity_payment, viewGroup, false);
        // With attachToParent true a null viewGroup makes addView throw NullPointerException, so
        // attaching needs a real parent.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityPaymentBinding bind(View view) {
        // id always holds the ID of the lookup under way, so the throw below names the view that
        // broke the chain: if divider and gridViewPayment are found but layoutCurrentPoint is not,
        // id is R$id.layoutCurrentPoint when the exception is built.
        int id = R$id.divider;
        // findChildViewById searches the descendants of view, not view itself, and returns null
        // when the ID is absent; its generic return lets the result land in the declared widget
        // type without a cast.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = R$id.gridViewPayment;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R$id.layoutCurrentPoint;
                LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(view, id);
                if (linearLayoutCompat != null) {
                    id = R$id.layoutPaymentTimeDescription;
                    LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(view, id);
                    if (linearLayoutCompat2 != null) {
                        id = R$id.layoutPremium;
                        LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(view, id);
                        if (linearLayoutCompat3 != null) {
                            id = R$id.progressBar;
                            LinearProgressIndicator linearProgressIndicator = ViewBindings.findChildViewById(view, id);
                            if (linearProgressIndicator != null) {
                                id = R$id.recyclerViewPremiumPricing;
                                RecyclerView recyclerView2 = ViewBindings.findChildViewById(view, id);
                                if (recyclerView2 != null) {
                                    id = R$id.scrollView;
                                    NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
                                    if (nestedScrollView != null) {
                                        id = R$id.textViewAlternatePaymentDescription;
                                        AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView != null) {
                                            id = R$id.textViewCurrentPoint;
                                            AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                                            if (appCompatTextView2 != null) {
                                                id = R$id.textViewPoint;
                                                TickerView tickerView = ViewBindings.findChildViewById(view, id);
                                                if (tickerView != null) {
                                                    id = R$id.textViewPremiumCanCancel;
                                                    AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(view, id);
                                                    if (appCompatTextView3 != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast throws ClassCastException if the layout root
                                                        // is not a RelativeLayout.
                                                        return new ActivityPaymentBinding((RelativeLayout) view, divider, recyclerView, linearLayoutCompat, linearLayoutCompat2, linearLayoutCompat3, linearProgressIndicator, recyclerView2, nestedScrollView, appCompatTextView, appCompatTextView2, tickerView, appCompatTextView3);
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
        }
        // Runs after the first null result; getResourceName turns the stored int into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Narrows ViewBinding's View return type to RelativeLayout and returns the view bind was
     * given.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
