/*
 * Shows the photos picked for a new tweet as cells followed by one add-picture cell, capped at 9
 * cells in total. Picked file paths accumulate through addPhoto, and each cell loads its file with
 * the injected Picasso. Tapping the add cell opens a ChooseImageDialog whose listener the caller
 * sets with setChooseImageListener. The adapter handles every cell click itself and tells cells
 * apart by the position stored in each ImageView's tag.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.dialog.ChooseImageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * CreateTweetPhotoRecyclerAdapter
 *
 * 发布tweet，添加图片
 */
public class CreateTweetPhotoRecyclerAdapter extends RecyclerView.Adapter<CreateTweetPhotoRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private ChooseImageDialog photoDialog; /* 选择图片的弹窗 */
    private List<String> photoPaths;

    @Inject Picasso picasso;

    public CreateTweetPhotoRecyclerAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        photoPaths = new ArrayList<>();
        ((BaseActivity) context).component().inject(this);
        this.fragmentManager = fragmentManager;
        photoDialog = new ChooseImageDialog();
        // Set in the constructor because RecyclerView rejects changing this once an observer is
        // registered.
        setHasStableIds(true);
    }

    public void setChooseImageListener(ChooseImageDialog.ChooseImageListener listener) {
        photoDialog.setListener(listener);
    }

    /**
     * Adds the path without notifying the RecyclerView, so the caller must refresh it afterwards.
     */
    public void addPhoto(String path) {
        photoPaths.add(path);
    }

    /**
     * Returns a read-only view over the live list, so later addPhoto calls show through it.
     */
    public List<String> getPhotos() {
        return Collections.unmodifiableList(photoPaths);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_create_tweet_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Once 9 photos exist, this index lies past the cell count, so no add cell is bound.
        if (position == photoPaths.size()) {
            /* 最后一格是添加图片的按钮 */
            holder.mImageView.setImageResource(R.drawable.ic_add_pic);
        } else {
            final String path = photoPaths.get(position);
            // fit() waits for the ImageView to be measured, and centerCrop then fills it by
            // cropping the overflow.
            picasso.load(new File(path))
                    .fit()
                    .centerCrop()
                    .into(holder.mImageView);
        }

        // One listener serves every cell, so the position travels in the tag. Rewriting the tag on
        // each bind makes recycled views report their new position.
        holder.mImageView.setTag(position);
        holder.mImageView.setOnClickListener(this);
    }

    @Override
    public long getItemId(int position) {
        /* 图片只在末尾追加，位置即可作为稳定的 id */
        return position;
    }

    /**
     * Example: 3 photos give 4 cells (3 photos plus the add cell), and 8 photos give 9 cells. With
     * 9 or more photos the count stays at 9, so only the first 9 photos show and the add cell is
     * gone.
     */
    @Override
    public int getItemCount() {
        /* 最多添加9张图片  */
        return Math.min(photoPaths.size() + 1, 9);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer set in onBindViewHolder. Only the add cell reacts, and photo cells
        // ignore taps.
        int position = (int) v.getTag();
        if (position == photoPaths.size()) {
            // "chooseImage" is the tag under which the dialog fragment is added to
            // fragmentManager.
            photoDialog.show(fragmentManager, "chooseImage");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv) public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
