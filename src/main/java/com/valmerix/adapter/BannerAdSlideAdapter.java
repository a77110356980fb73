package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.OnItemClickListener;
import com.valmerix.datamodels.*;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The banner-ad slides. */
public class BannerAdSlideAdapter extends RecyclerView.Adapter<BannerAdSlideAdapter.ViewHolder> {
    private final ArrayList<BannerAd> items;
    private OnItemClickListener listener;

    public BannerAdSlideAdapter(Activity activity, ArrayList<BannerAd> items) {
        this.items = items;
    }

    public void refreshSlides() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learn_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerAd item = items.get(position);
        holder.tvTitle.setText(item.getType());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvItemTitle);
        }
    }
}
