/*
 * Gives a classic ViewPager one full-size image page per MediaModel: instantiateItem builds each
 * page's view and destroyItem removes it. The page's key object is the view itself, which
 * isViewFromObject checks by identity.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.b01t.castmirror.R;
import com.b01t.castmirror.datalayers.model.MediaModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image of mediaList, each loaded from its path and fitted inside the page. The list
 * is held by reference, as the other gallery adapters do.
 */
public final class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<MediaModel> mediaList;

    public ImagePagerAdapter(Context context, ArrayList<MediaModel> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AppCompatImageView imageView = new AppCompatImageView(context);
        // FIT_CENTER scales the whole image into the page without cropping, unlike the list tiles'
        // centerCrop.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(mediaList.get(position).getPath())
                .placeholder(R.drawable.ic_all_image_place_holder).into(imageView);
        // The view has to be added to the container here, because ViewPager shows only the views
        // its adapter attaches.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
