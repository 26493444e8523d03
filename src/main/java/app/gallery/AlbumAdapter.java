/*
 * Shows one row per media folder from a shared Vector, with a Glide-loaded cover, an item count
 * and the folder name, and reports taps to a GalleryClickListener by adapter position. The
 * viewType string given at construction picks the image or the video placeholder and count suffix
 * for every row. onCreateViewHolder inflates a binding per row, onBindViewHolder fills it, and
 * getItemCount reads the list's current size, so any change to the list must be followed by a
 * notify call on the adapter.
 */
package app.gallery;

import app.databinding.ItemImageFolderItemViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.b01t.castmirror.datalayers.model.AllImageModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.Vector;

import kotlin.text.StringsKt;
import listener.GalleryClickListener;

public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    private final Context context;
    /**
     * Matched against "IMAGE" ignoring case, so "image" or "Image" also select photo placeholders
     * and the photo count; any other value falls to the video resources.
     */
    private final String viewType;
    private final GalleryClickListener galleryClicks;
    /**
     * Held by reference, so changes made by the caller show up here.
     */
    private final Vector<AllImageModel> albumList;

    public AlbumAdapter(Vector<AllImageModel> lstAllImageVideo, Context context,
                        String viewType, GalleryClickListener galleryClicks) {
        this.albumList = lstAllImageVideo;
        this.context = context;
        this.viewType = viewType;
        this.galleryClicks = galleryClicks;
    }

    /**
     * The position is read when the tap happens rather than at bind time, so it follows later
     * moves; it can be RecyclerView.NO_POSITION (-1) if the row is being removed.
     */
    private static final void onAlbumClicked(AlbumAdapter albumAdapter, AlbumViewHolder albumViewHolder, View view) {
        albumAdapter.galleryClicks.onAlbumSelected(albumViewHolder.getAbsoluteAdapterPosition());
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {

        private final ItemImageFolderItemViewBinding binding;

        public AlbumViewHolder(ItemImageFolderItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemImageFolderItemViewBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int position) {
        // A null entry skips all binding, so the row keeps whatever text, cover and click listener
        // it last had.
        AllImageModel allImageModel = this.albumList.get(albumViewHolder.getAbsoluteAdapterPosition());
        if (allImageModel != null) {
            boolean isImage = StringsKt.equals(this.viewType, "IMAGE", true);
            // The first item of the folder serves as its cover.
            if (!allImageModel.getLstImages().isEmpty()) {
                // An empty folder gets no request, only a clear. LOW priority keeps cover
                // loads behind higher-priority Glide requests.
                RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false).placeholder(isImage ? com.b01t.castmirror.R.drawable.ic_all_image_place_holder : com.b01t.castmirror.R.drawable.ic_all_video_place_holder).priority(com.bumptech.glide.Priority.LOW).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop();
                // Only the first entry's path is loaded; a folder of 30 images shows its element 0
                // with a cross-fade over the placeholder.
                com.bumptech.glide.Glide.with(this.context).load(allImageModel.getLstImages().get(0).getPath()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(albumViewHolder.getBinding().ivGalleryPlaceholder);
            } else {
                // A recycled row drops the cover of the folder it showed before.
                com.bumptech.glide.Glide.with(this.context).clear(albumViewHolder.getBinding().ivGalleryPlaceholder);
            }
            if (StringsKt.equals(this.viewType, "IMAGE", true)) {
                // The count comes first with no separator added, so 12 images give "12"
                // immediately followed by the space_photos string.
                albumViewHolder.getBinding().tvFileCount.setText(allImageModel.getLstImages().size() + this.context.getString(com.module.R.string.space_photos));
            } else {
                albumViewHolder.getBinding().tvFileCount.setText(allImageModel.getLstImages().size() + this.context.getString(com.module.R.string.space_videos));
            }
            albumViewHolder.getBinding().tvFolderName.setText(allImageModel.getFolderName());
            // Set on every bind so a recycled row never keeps the previous folder's handler; the
            // lambda captures the holder, not a position.
            albumViewHolder.getBinding().clFolder.setOnClickListener((view) -> onAlbumClicked(AlbumAdapter.this, albumViewHolder, view));
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        ItemImageFolderItemViewBinding binding = ItemImageFolderItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AlbumViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.albumList.size();
    }
}
