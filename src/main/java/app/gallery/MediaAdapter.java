/*
 * Lists media files as rows showing each file's name without its extension and the model's
 * artist-or-duration text, and forwards a tap with its position and model to an
 * ItemSelectionListener. onCreateViewHolder inflates a row binding, onBindViewHolder fills it and
 * installs the click handler, and getItemCount uses the list's size.
 */
package app.gallery;

import app.databinding.ItemMusicViewBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.b01t.castmirror.datalayers.model.MediaModel;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;
import interfaces.ItemSelectionListener;

public final class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    private final Context context;
    private final ItemSelectionListener itemSelection;
    private final String type;
    private ArrayList<MediaModel> mediaList;

    public MediaAdapter(ArrayList<MediaModel> lstMediaList, Context context,
                        ItemSelectionListener itemSelection, String type) {
        this.mediaList = lstMediaList;
        this.context = context;
        this.itemSelection = itemSelection;
        this.type = type;
    }

    /**
     * Receives the position and model fixed at bind time, not read at tap time.
     */
    private static final void onItemClicked(MediaAdapter mediaAdapter, int position, MediaModel mediaModel, View view) {
        mediaAdapter.itemSelection.onItemSelected(position, mediaModel);
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {

        private final ItemMusicViewBinding binding;

        public MediaViewHolder(ItemMusicViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemMusicViewBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public void onBindViewHolder(MediaViewHolder mediaViewHolder, int position) {
        // The position is captured at bind time and passed on click.
        int holderPosition = mediaViewHolder.getAbsoluteAdapterPosition();
        // Fetched by the holder's absolute position, the same value captured just above.
        final MediaModel mediaModel = this.mediaList.get(mediaViewHolder.getAbsoluteAdapterPosition());

        // For a path ending in "song.mp3" this shows "song"; only the last extension is dropped,
        // so "a.b.mp3" shows "a.b".
        mediaViewHolder.getBinding().tvName.setText(FilesKt.getNameWithoutExtension(new File(mediaModel.getPath())));
        mediaViewHolder.getBinding().tvArtist.setText(mediaModel.getArtistOrVideoDuration());
        // If rows move without a rebind, the reported position can differ from the row's current
        // place, while the model still matches what the row shows.
        mediaViewHolder.getBinding().llMusic.setOnClickListener((view) -> onItemClicked(MediaAdapter.this, holderPosition, mediaModel, view));
    }

    @Override
    public MediaAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMusicViewBinding binding = ItemMusicViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MediaViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.mediaList.size();
    }
}
