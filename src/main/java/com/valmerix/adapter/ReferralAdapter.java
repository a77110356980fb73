/*
 * Lists Reason entries, where each row shows the entry's text and, when one is given, its icon
 * resource.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Reason;
import com.valmerix.gatemech.R;

import java.util.ArrayList;

/** The steps of refer and earn, each with its icon. */
public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.Holder> {
    private final Activity activity;
    /**
     * Held by reference; the row count follows this list's size.
     */
    private final ArrayList<Reason> reasons;

    public ReferralAdapter(Activity activity, ArrayList<Reason> reasons) {
        this.activity = activity;
        this.reasons = reasons;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the activity's inflater, attaching to the parent only for layout params.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_view_referral, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Reason reason = reasons.get(position);
        holder.tvReason.setText(reason.getText());
        // An icon resource of 0 is skipped because 0 is not a valid resource id; in that case the
        // ImageView keeps its current image.
        if (reason.getIconRes() != 0)
            holder.ivIcon.setImageResource(reason.getIconRes());
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvReason;

        Holder(View itemView) {
            super(itemView);
            // Both views are found once per holder, so each bind only sets values.
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvReason = itemView.findViewById(R.id.tvReason);
        }
    }
}
