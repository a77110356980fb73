/*
 * Shows study packages as course-style rows, titled by the bundle title with the detail line
 * hidden. Unlike the listener-based adapters, each row starts PackageActivity itself and passes
 * only the package's bundle id.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** Study packages; a tap opens the package with its courses. */
public class BundleAdapter extends RecyclerView.Adapter<BundleAdapter.RowHolder> {

    private final Activity activity;
    /**
     * Kept by reference, and its size is read without a check, so the list must not be null.
     */
    private final ArrayList<com.valmerix.datamodels.Package> items;

    public BundleAdapter(Activity activity, ArrayList<com.valmerix.datamodels.Package> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_course_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        com.valmerix.datamodels.Package item = items.get(position);
        holder.tvItemTitle.setText(item.getBundleTitle());
        // The shared row layout's second line has nothing to show for a package.
        holder.tvItemDetail.setVisibility(View.GONE);
        // The lambda captures the item from this bind, not a position, so a tap opens whichever
        // package the row last displayed.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new android.content.Intent(activity, com.valmerix.activity.PackageActivity.class).putExtra("bundleId", item.getBundleId())));
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView tvItemTitle;
        final TextView tvItemDetail;

        RowHolder(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.tvItemTitle);
            tvItemDetail = itemView.findViewById(R.id.tvItemDetail);
        }
    }
}
