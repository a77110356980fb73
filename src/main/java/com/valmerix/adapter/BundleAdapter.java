package com.valmerix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.datamodels.Package;
import com.valmerix.gatemech.R;

import java.util.List;

/** Study packages that contain the course; a tap opens the package's subscription page. */
public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.Holder> {
    private final Activity activity;
    private final List<Package> packages;

    public BundleAdapter(Activity activity, List<Package> packages) {
        this.activity = activity;
        this.packages = packages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_view_bundle, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Package item = packages.get(position);
        holder.tvBundleTitle.setText(item.getBundleTitle());
        String image = item.getFeaturedImage() != null ? item.getFeaturedImage() : item.getBundleImage();
        if (image != null && !activity.isDestroyed())
            Glide.with(activity).load(image).placeholder(R.mipmap.no_image_icon).into(holder.ivBundleImage);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
            intent.putExtra("bundleId", item.getBundleId());
            intent.putExtra("catId", "0");
            intent.putExtra("catName", item.getBundleTitle());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivBundleImage;
        final TextView tvBundleTitle;

        Holder(View itemView) {
            super(itemView);
            ivBundleImage = itemView.findViewById(R.id.ivBundleImage);
            tvBundleTitle = itemView.findViewById(R.id.tvBundleTitle);
        }
    }
}
