/*
 * Shows each coupon as its code plus a "Save" line with the fixed discount amount. Taps go to the
 * listener with the row's current position, so the caller can pick the chosen coupon out of the
 * same list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.Coupon;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The coupons that the user can apply; a tap picks one. */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.Holder> {
    private final Activity activity;
    /**
     * Held by reference and sized without a check, so it must not be null.
     */
    private final ArrayList<Coupon> coupons;
    private final OnItemClickListener listener;

    public CouponListAdapter(Activity activity, ArrayList<Coupon> coupons, OnItemClickListener listener) {
        this.activity = activity;
        this.coupons = coupons;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_view_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Coupon coupon = coupons.get(position);
        holder.tvCouponCode.setText(coupon.getCouponCode());
        // %s prints the amount through its string form, with no currency sign added; an amount of
        // 50 shows "Save 50".
        holder.tvCouponDiscount.setText(String.format("Save %s", coupon.getFixedDiscountAmount()));
        // Called without a null check, so a listener must be supplied. The position can be -1
        // (NO_POSITION) while a row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvCouponCode, tvCouponDiscount;

        Holder(View itemView) {
            super(itemView);
            tvCouponCode = itemView.findViewById(R.id.tvCouponCode);
            tvCouponDiscount = itemView.findViewById(R.id.tvCouponDiscount);
        }
    }
}
