/*
 * Feeds a ViewPager2 its pages: FragmentStateAdapter calls createFragment once for each position
 * it needs and keeps each fragment's saved state.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.b01t.castmirror.utils.extensions.StaticDataKt

/**
 * The pages of AlbumListActivity: 0 video folders, 1 image folders, 2 music.
 */
class AlbumPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val pageCount: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = pageCount

    /**
     * Video and image pages are one class told apart by a type argument. Every position from 2 up
     * is the audio page, so a pageCount of 2 leaves the music page out.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> VideoImageTypeOfDataFragment.newInstance(StaticDataKt.VIDEO)
        1 -> VideoImageTypeOfDataFragment.newInstance(StaticDataKt.IMAGE)
        else -> AudioTypeOfDataFragment()
    }
}
