/*
 * Binds walkthrough pages held in a list of InfoModel, one ViewHolder per page, for a pager backed
 * by RecyclerView. Each bind sets the texts, loads the animation named by the model and starts it
 * looping.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.b01t.castmirror.datalayers.model.InfoModel;

import java.util.ArrayList;

import app.databinding.ItemInfoLayoutBinding;

/**
 * Pages of the first-run walkthrough: each shows its Lottie animation from assets, a title and a
 * description.
 */
public final class InfoPagerAdapter extends RecyclerView.Adapter<InfoPagerAdapter.InfoViewHolder> {
    private final ArrayList<InfoModel> infoList;
    private final Context context;

    public InfoPagerAdapter(ArrayList<InfoModel> infoList, Context context) {
        this.infoList = infoList;
        this.context = context;
    }

    public static final class InfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private, so onBindViewHolder reads the binding directly without a getter.
         */
        final ItemInfoLayoutBinding binding;

        InfoViewHolder(ItemInfoLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's, so the page takes that
        // context's theme.
        return new InfoViewHolder(
                ItemInfoLayoutBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
        InfoModel info = infoList.get(position);
        holder.binding.tvInfoTitle.setText(info.getTitle());
        holder.binding.tvInfoDescription.setText(info.getDescription());
        holder.binding.lottieInfo.setAnimation(info.getLottieFile());
        // Set on every bind because a recycled holder's view may come from another page; each bind
        // restarts the animation with its new file.
        holder.binding.lottieInfo.setRepeatCount(com.airbnb.lottie.LottieDrawable.INFINITE);
        holder.binding.lottieInfo.playAnimation();
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
}
