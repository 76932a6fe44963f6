/*
 * Binds PInfo items to rows that show icon, name, size in MB and date. selectedApps is kept apart
 * from the shown list, so setApps can swap in a filtered list without losing checks. Each check
 * change sums the count and size of the whole selection and passes them, with the selection
 * itself, to ITotalSize.total.
 */
package com.brarirel.deleteapps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarirel.deleteapps.ITotalSize;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.model.PInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of installed apps with a check box each. The checked apps stay checked while the shown list
 * changes, and every change is reported through ITotalSize.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    public Context context;
    public List<PInfo> apps;
    /**
     * Membership is tested with List.contains, so it relies on PInfo equality; the same objects
     * held in apps are added, so they are still found after a filter.
     */
    public List<PInfo> selectedApps = new ArrayList<>();
    public ITotalSize iTotalSize;

    public AppAdapter(Context context, List<PInfo> apps, ITotalSize iTotalSize) {
        this.context = context;
        this.apps = apps;
        this.iTotalSize = iTotalSize;
    }

    public void setApps(List<PInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PInfo p = apps.get(position);
        holder.imgIcon.setImageDrawable(p.getIcon());
        holder.txtName.setText(p.getAppname());
        // Locale.US keeps a dot as the decimal mark, so 3.14159 shows as 3.14 MB.
        holder.txtSize.setText(String.format(Locale.US, "%.2f MB", p.getSize()));
        holder.txtDate.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(p.getDate()));
        // A recycled holder still carries its previous item's listener; clearing it first stops
        // setChecked from adding or removing that old item.
        holder.chkApp.setOnCheckedChangeListener(null);
        holder.chkApp.setChecked(selectedApps.contains(p));
        holder.chkApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedApps.add(p);
                } else {
                    selectedApps.remove(p);
                }
                // The total is summed again over the whole selection rather than adjusted:
                // checking apps of 10.5 and 2.25 MB gives count 2 and 12.75 MB.
                double size = 0;
                for (PInfo selected : selectedApps) {
                    size += selected.getSize();
                }
                iTotalSize.total(selectedApps.size(), size, selectedApps);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which after filtering can be shorter than the selection.
        return apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtName, txtSize, txtDate;
        public CheckBox chkApp;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            txtName = itemView.findViewById(R.id.txtName);
            txtSize = itemView.findViewById(R.id.txtSize);
            txtDate = itemView.findViewById(R.id.txtDate);
            chkApp = itemView.findViewById(R.id.chkApp);
        }
    }
}
