/*
 * Shows duplicate-file search results as one flat RecyclerView list that mixes group headers and
 * file rows. In arrayList, Integer entries become "group N" headers and Duplicate entries become
 * rows with name, size, path, thumbnail and checkbox. getItemViewType tells the two apart,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. The category
 * string given to the constructor picks the placeholder icon, how thumbnails load and which viewer
 * a tap opens. Checkbox changes are written back to the Duplicate and reported to the
 * ItemUncheckedListener, and onViewRecycled clears reused rows.
 */
package com.brarirel.deleteapps.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brarirel.deleteapps.R;
import com.brarirel.deleteapps.listeners.ItemUncheckedListener;
import com.brarirel.deleteapps.models.Duplicate;
import com.brarirel.deleteapps.utilss.Utility;

import java.io.File;
import java.util.ArrayList;

public class DuplicatefileItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String category;
    /**
     * Serves as Glide's placeholder and error image, and as the fixed icon for categories that are
     * not images or videos. It stays null when the category matches none of the branches below.
     */
    public Drawable imageCategory;
    /**
     * Every branch sets the same color resource. The value stays 0 when no branch matches.
     */
    public int colorCategory;
    public Context context;
    /**
     * Each entry must be an Integer or a Duplicate, because onBindViewHolder casts every
     * non-Integer entry to Duplicate. A header Integer is expected to come before the Duplicate
     * rows of its group.
     */
    public ArrayList<Object> arrayList;
    /**
     * When this is null, checkbox toggles are neither stored in the Duplicate nor reported.
     */
    public ItemUncheckedListener itemUncheckedListener;

    public DuplicatefileItemAdapter(Context context, String category, ArrayList<Object> arrayList, ItemUncheckedListener itemUncheckedListener){
        this.context = context;
        this.category = category;
        this.itemUncheckedListener = itemUncheckedListener;
        this.arrayList = arrayList;
        // Each comparison resolves a string resource at run time, so the caller must pass exactly
        // the same resource text. A null category throws a NullPointerException here.
        if (category.equals(context.getString(R.string.apk))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.android);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);

        } else if (category.equals(context.getString(R.string.zip))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.zip);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        } else if (category.equals(context.getString(R.string.vcf))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.vcf);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        }else if (category.equals(context.getString(R.string.audios))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.audioo);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        } else if (category.equals(context.getString(R.string.videos))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.videoo);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        } else if (category.equals(context.getString(R.string.images))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.imagess);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        } else if (category.equals(context.getString(R.string.documents))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.documentss);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        } else if (category.equals(context.getString(R.string.others))) {
            imageCategory = ContextCompat.getDrawable(context, R.drawable.allfilesss);
            colorCategory = ContextCompat.getColor(context, R.color.colorStatusBarApk);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [1, dupA, dupB, 2, dupC] yields the view types 0, 1, 1, 0, 1.
        if(arrayList.get(position) instanceof Integer)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_duplicate_type_1, parent, false);
            return new HeaderViewHolder(header);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_duplicate_type_2, parent, false);
            return new FileViewHolder(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 0:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // The header shows the group resource text, a space and the Integer, so the entry
                // 3 is shown as that text followed by " 3".
                headerHolder.groupNumberView.setText(context.getString(R.string.group)+" "+arrayList.get(position).toString());
                headerHolder.groupNumberView.setTextColor(colorCategory);
                break;

            case 1:
                final Duplicate duplicate = ((Duplicate) arrayList.get(position));
                final FileViewHolder fileHolder = (FileViewHolder) holder;
                fileHolder.nameView.setText(duplicate.getFile().getName());
                fileHolder.sizeView.setText(Utility.bytes2String(duplicate.getFile().length()));
                fileHolder.pathView.setText(duplicate.getFile().getPath());
                // When the holder has been recycled, onViewRecycled has already detached the old
                // checkbox listener. Restoring the state here therefore does not write into the
                // previous row's Duplicate.
                fileHolder.checkBox.setChecked(duplicate.isChecked());

                if (category.equals(context.getString(R.string.images))) {

                    try {

                        // Glide decodes the image file itself. Any exception is swallowed, so the
                        // thumbnail stays cleared, as onViewRecycled left it.
                        Glide.with(context).load(duplicate.getFile().getPath()).apply(new RequestOptions().placeholder(imageCategory).error(imageCategory)).into(fileHolder.thumbnailView);

                    } catch (Exception ignored) {
                    }

                } else if (category.equals(context.getString(R.string.videos))) {


                    try {

                        // For videos, Glide loads a frame from the file. Both callbacks return
                        // false, so Glide still sets the frame or the error drawable on the
                        // target.
                        Glide.with(context).load(duplicate.getFile().getPath()).apply(new RequestOptions().placeholder(imageCategory).error(imageCategory)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The play overlay appears only after a frame loads successfully.
                                // onViewRecycled hides it again for the next row.
                                fileHolder.playIcon.setVisibility(View.VISIBLE);
                                return false;
                            }
                        }).into(fileHolder.thumbnailView);

                    } catch (Exception ignored) {
                    }

                } else {
                    // All other categories show only the static category icon.
                    fileHolder.thumbnailView.setImageDrawable(imageCategory);
                }

                fileHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (itemUncheckedListener != null) {
                            // The new state is stored before the listener is told, so a listener
                            // that re-reads the items sees the current state.
                            duplicate.setChecked(isChecked);
                            itemUncheckedListener.onItemUnchecked();
                        }
                    }
                });

                fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A failing getUriForFile, for example on a path outside the configured
                        // provider roots, or a failing startActivity is swallowed here, so the tap
                        // does nothing.
                        try {
                            if (category.equals(context.getString(R.string.audios))) {

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                File file = new File(duplicate.getFile().getPath());

                                // Only the audio branch checks that the file exists, and a missing
                                // file silently opens nothing.
                                if (file.exists()) {
                                    // The content URI together with FLAG_GRANT_READ_URI_PERMISSION
                                    // lets the chosen player read the file without direct storage
                                    // access.
                                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.duplicatefiles.allfileremover", file), "audio/*");
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(intent, "Complete action using"));
                                }

                            } else if (category.equals(context.getString(R.string.videos))) {

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(FileProvider.getUriForFile(context, "com.duplicatefiles.allfileremover", duplicate.getFile()), "video/*");
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                context.startActivity(Intent.createChooser(intent, "Complete action using"));

                            } else if (category.equals(context.getString(R.string.images))) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    Uri photoURI = Uri.fromFile(duplicate.getFile());
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                                    String mimeType = (mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(photoURI.toString()))) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(photoURI.toString())) : "*/*";
                                    intent.setDataAndType(photoURI, mimeType);
                                    context.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // From Android N on, handing a file URI to another app throws,
                                    // so this path uses a content URI from the FileProvider.
                                    Uri photoURI = FileProvider.getUriForFile(context, "com.duplicatefiles.allfileremover", duplicate.getFile());
                                    context.grantUriPermission(context.getPackageName(), photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setType("image/*");
                                    intent.setData((Build.VERSION.SDK_INT < Build.VERSION_CODES.N) ? Uri.fromFile(duplicate.getFile()) : photoURI);
                                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(Intent.createChooser(intent, "Complete action using"));
                                }

                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        // Clears the bound values so that a reused holder never briefly shows the text or
        // thumbnail of an earlier file.
        if(holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).groupNumberView.setText("");
        }
        else if (holder instanceof FileViewHolder) {
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.nameView.setText("");
            fileHolder.sizeView.setText("");
            fileHolder.pathView.setText("");
            fileHolder.thumbnailView.setImageDrawable(null);
            fileHolder.playIcon.setVisibility(View.GONE);
            // The listener is detached before setChecked(false). Without this order, the reset
            // would mark the previous row's Duplicate as unchecked and call onItemUnchecked.
            fileHolder.checkBox.setOnCheckedChangeListener(null);
            fileHolder.checkBox.setChecked(false);
        }
        super.onViewRecycled(holder);
    }

    /**
     * Keeps the given list object itself, not a copy, and redraws every row without item
     * animations.
     */
    public void updateDataSet(ArrayList<Object> arrayList) {
        this.arrayList= arrayList;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the single text view of a group header row, bound for view type 0.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView groupNumberView;

        public HeaderViewHolder(View header) {
            super(header);

            groupNumberView = header.findViewById(R.id.groupNumber);
        }
    }

    /**
     * Holds the views of one file row, bound for view type 1. playIcon is shown only for video
     * rows whose thumbnail has loaded.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView sizeView;
        public TextView pathView;
        public ImageView playIcon;
        public ImageView thumbnailView;
        public AppCompatCheckBox checkBox;

        public FileViewHolder(View item) {
            super(item);

            nameView = item.findViewById(R.id.name);
            sizeView = item.findViewById(R.id.size);
            pathView = item.findViewById(R.id.path);
            playIcon = item.findViewById(R.id.play);
            thumbnailView = item.findViewById(R.id.image);
            checkBox = item.findViewById(R.id.checked);
        }
    }
}
