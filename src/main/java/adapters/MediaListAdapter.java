/*
 * Binds each MediaModel of a list to a tile: a Glide thumbnail with a placeholder that depends on
 * the type, plus a formatted duration when the type is VIDEO. Each tap goes back to the
 * ItemSelectionListener it was given, with the row's current position and the model bound to that
 * row. The list is read by reference, so its owner has to call a notify method after changing it.
 */
package adapters;

import app.databinding.ItemMediaViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.util.Util;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.castmirror.datalayers.model.MediaModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import interfaces.ItemSelectionListener;

/**
 * The file list's tiles: each photo or video of one folder as a thumbnail, videos with their
 * length (artistOrVideoDuration, in milliseconds) shown as a time such as 01:01.
 */
public final class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.MediaListViewHolder> {
    private final Context context;
    private final ItemSelectionListener itemSelection;
    /**
     * Compared against the literal "VIDEO". Any other value, null included, gets the image
     * placeholder and no duration.
     */
    private final String type;
    private ArrayList<MediaModel> mediaList;

    public MediaListAdapter(ArrayList<MediaModel> lstMediaList, Context context,
                            ItemSelectionListener itemSelection, String type) {
        this.mediaList = lstMediaList;
        this.context = context;
        this.itemSelection = itemSelection;
        this.type = type;
    }

    public final class MediaListViewHolder extends RecyclerView.ViewHolder {

        private final ItemMediaViewBinding binding;

        public MediaListViewHolder(ItemMediaViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemMediaViewBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(MediaListViewHolder holder, int position) {
        final MediaModel mediaModel = this.mediaList.get(position);
        int placeholder;
        if (Intrinsics.areEqual(this.type, "VIDEO")) {
            placeholder = com.b01t.castmirror.R.drawable.ic_all_video_place_holder;
            // A duration that isn't a whole number, or is null, becomes 0 and shows 00:00. A value
            // of 3723000 ms rounds to 3723 s and shows 1:02:03.
            Long duration = StringsKt.toLongOrNull(mediaModel.getArtistOrVideoDuration());
            StringBuilder builder = new StringBuilder();
            // Util.getStringForTime clears the builder, writes through the Formatter and returns
            // the text, so a fresh pair for each bind is enough.
            holder.getBinding().tvDuration.setText(Util.getStringForTime(builder,
                    new Formatter(builder, Locale.getDefault()), duration == null ? 0L : duration));
            holder.getBinding().tvDuration.setVisibility(View.VISIBLE);
        } else {
            placeholder = com.b01t.castmirror.R.drawable.ic_all_image_place_holder;
            // Hidden explicitly because holders are recycled: a tile last used for a video would
            // otherwise keep showing its duration.
            holder.getBinding().tvDuration.setVisibility(View.GONE);
        }
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop();
        com.bumptech.glide.Glide.with(this.context).load(mediaModel.getPath()).apply(requestOptions)
                .into(holder.getBinding().ivMediaImage);
        // The position is read at click time, so a moved row reports where it is now.
        holder.getBinding().clFile.setOnClickListener((view) -> this.itemSelection
                .onItemSelected(holder.getAbsoluteAdapterPosition(), mediaModel));
    }

    @Override
    public MediaListAdapter.MediaListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMediaViewBinding binding = ItemMediaViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MediaListViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }
}
