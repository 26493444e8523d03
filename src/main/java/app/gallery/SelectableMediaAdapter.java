/*
 * Shows media thumbnails with a single selection marker, where selectedPosition is the only state
 * shared across rows. A tap first moves the selection, so the old and new rows are rebound, then
 * tells the ItemSelectionListener. Binding shows the marker only on the row whose position equals
 * selectedPosition, and an exact "IMAGE" or "VIDEO" type chooses the placeholder and starts a
 * Glide thumbnail load.
 */
package app.gallery;

import app.databinding.ItemCastMediaViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.b01t.castmirror.datalayers.model.MediaModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import interfaces.ItemSelectionListener;

public final class SelectableMediaAdapter extends RecyclerView.Adapter<SelectableMediaAdapter.SelectableMediaViewHolder> {
    private final Context context;
    private final ItemSelectionListener itemSelection;
    private final String type;
    private ArrayList<MediaModel> mediaList;
    /**
     * Starts at the caller's value; a value matching no row leaves every marker hidden.
     */
    private int selectedPosition;

    public SelectableMediaAdapter(ArrayList<MediaModel> lstMediaList, Context context,
                                  ItemSelectionListener itemSelection, String type, int selectedPosition) {
        this.mediaList = lstMediaList;
        this.context = context;
        this.itemSelection = itemSelection;
        this.type = type;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Both holder arguments receive the same instance from the bind lambda. The selection is
     * updated before the listener runs, so the listener sees the adapter already showing the new
     * choice.
     */
    private static final void onItemClicked(SelectableMediaAdapter selectableMediaAdapter, SelectableMediaViewHolder selectableMediaViewHolder, SelectableMediaViewHolder selectableMediaViewHolder2, MediaModel mediaModel, View view) {
        selectableMediaAdapter.setSelectedPosition(selectableMediaViewHolder.getAbsoluteAdapterPosition());
        selectableMediaAdapter.itemSelection.onItemSelected(selectableMediaViewHolder2.getAbsoluteAdapterPosition(), mediaModel);
    }

    public final class SelectableMediaViewHolder extends RecyclerView.ViewHolder {

        private final ItemCastMediaViewBinding binding;

        public SelectableMediaViewHolder(ItemCastMediaViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemCastMediaViewBinding getBinding() {
            return this.binding;
        }
    }

    // Refreshes both the previously selected and the newly selected item.
    public final void setSelectedPosition(int position) {
        // Example: with 2 selected and a tap on 5, row 2 is rebound and hides its marker, then row
        // 5 is rebound and shows it. Tapping the selected row notifies it twice.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(SelectableMediaViewHolder selectableMediaViewHolder, int position) {
        RequestOptions requestOptions = null;
        final MediaModel mediaModel = this.mediaList.get(selectableMediaViewHolder.getAbsoluteAdapterPosition());
        // Compared against the holder's current absolute position, so a rebind after
        // setSelectedPosition picks up the new choice.
        if (selectableMediaViewHolder.getAbsoluteAdapterPosition() == this.selectedPosition) {
            selectableMediaViewHolder.getBinding().ivSelection.setVisibility(View.VISIBLE);
        } else {
            selectableMediaViewHolder.getBinding().ivSelection.setVisibility(View.GONE);
        }
        // Unlike a case-insensitive check, only exact "IMAGE" or "VIDEO" match; any other type
        // leaves requestOptions null and loads nothing.
        if (Intrinsics.areEqual(this.type, "IMAGE")) {
            requestOptions = new RequestOptions().skipMemoryCache(false).placeholder(com.b01t.castmirror.R.drawable.ic_all_image_place_holder).priority(com.bumptech.glide.Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else if (Intrinsics.areEqual(this.type, "VIDEO")) {
            // Only this branch changes ivPlay's visibility.
            selectableMediaViewHolder.getBinding().ivPlay.setVisibility(View.VISIBLE);
            requestOptions = new RequestOptions().skipMemoryCache(false).placeholder(com.b01t.castmirror.R.drawable.ic_all_video_place_holder).priority(com.bumptech.glide.Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        // Thumbnails are only loaded for the IMAGE and VIDEO types.
        if (requestOptions != null) {
            // centerCrop is added at load time to whichever options were chosen; HIGH priority
            // puts these loads ahead of LOW-priority requests such as folder covers.
            com.bumptech.glide.Glide.with(this.context).load(mediaModel.getPath()).apply(requestOptions.centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(selectableMediaViewHolder.getBinding().ivMediaImage);
        }
        // Replaced on every bind so a recycled row never keeps the model of the item it showed
        // before.
        selectableMediaViewHolder.getBinding().container.setOnClickListener((view) -> onItemClicked(SelectableMediaAdapter.this, selectableMediaViewHolder, selectableMediaViewHolder, mediaModel, view));
    }

    @Override
    public SelectableMediaAdapter.SelectableMediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemCastMediaViewBinding binding = ItemCastMediaViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SelectableMediaViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }
}
