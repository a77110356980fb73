/*
 * Turns a list of banner ads into image slides loaded with Glide. On a tap, the handler reads the
 * learner's stored category from the default shared preferences at that moment, not at bind time.
 * It then starts SubscriptionPaymentActivity with that category, a course id of "0", the banner's
 * coupon as the invite code, and a tag built from the banner's type and day. refreshSlides lets
 * the owner redraw after changing the shared list.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.datamodels.*;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/**
 * The banner-ad slides: each shows its banner's image, and a tap opens the subscription page for
 * the learner's exam with the banner's coupon.
 */
public class BannerAdSlideAdapter extends RecyclerView.Adapter<BannerAdSlideAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<BannerAd> items;

    public BannerAdSlideAdapter(Activity activity, ArrayList<BannerAd> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Redraws every slide; call it after changing the list passed to the constructor, since the
     * adapter keeps that same list.
     */
    public void refreshSlides() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_banner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerAd item = items.get(position);
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        Glide.with(activity).load(item.getImage()).into(holder.ivBannerAd);
        holder.itemView.setOnClickListener(v -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            Bundle bundle = new Bundle();
            // Both the id and the name default to "0" when no category has been stored.
            bundle.putString("catId", prefs.getString("catId", "0"));
            bundle.putString("catName", prefs.getString("catName", "0"));
            bundle.putString("courseId", "0");
            bundle.putString("inviteCode", item.getCoupon());
            bundle.putString("source", "Learn Tab Banner Ad");
            // The type and day are joined with an underscore; for example, type "offer" and day 3
            // give "offer_3".
            bundle.putString("ad_text", item.getType() + "_" + item.getDay());
            activity.startActivity(new Intent(activity, SubscriptionPaymentActivity.class).putExtras(bundle));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no slides instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivBannerAd;

        ViewHolder(View itemView) {
            super(itemView);
            ivBannerAd = itemView.findViewById(R.id.ivBannerAd);
        }
    }
}
