/*
 * Lists the device's songs and hands a tapped one to the audio cast screen. onCreateView sets up
 * the list and calls loadSongs, which reads the songs on an IO thread inside a MainScope and
 * refills mediaList in place. onItemSelected copies that list into the shared static lists and
 * launches through the host activity's launcher. onDestroyView cancels the scope and drops the
 * binding.
 */
package adapters

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FragmentAudioTypeOfDataBinding
import app.gallery.MediaAdapter
import com.b01t.castmirror.R
import com.b01t.castmirror.activities.AlbumListActivity
import com.b01t.castmirror.activities.AudioCastActivity
import com.b01t.castmirror.datalayers.model.MediaModel
import com.b01t.castmirror.utils.Directories
import com.b01t.castmirror.utils.extensions.StaticDataKt
import interfaces.ItemSelectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The music page: every song Directories finds; a tapped song opens AudioCastActivity with the
 * whole list (lstAllFileListStatic / lstVideoFileList) and its position.
 */
class AudioTypeOfDataFragment : Fragment(), ItemSelectionListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so code that runs after the load reads it
     * through ?. and skips the views once they are gone.
     */
    private var binding: FragmentAudioTypeOfDataBinding? = null
    private var scope: CoroutineScope? = null
    private val mediaList = ArrayList<MediaModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAudioTypeOfDataBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.rvAudio.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAudio.adapter = MediaAdapter(mediaList, requireContext(), this, StaticDataKt.AUDIO)
        binding.rvAudio.setEmptyView(binding.root.findViewById(R.id.llEmptyViewMain))
        binding.rvAudio.setEmptyData(getString(R.string.no_data_found), true)
        loadSongs()
        return binding.root
    }

    private fun loadSongs() {
        // The application context is taken before the IO switch, so the worker holds no reference
        // to the activity.
        val context = requireContext().applicationContext
        binding?.pbProgress?.visibility = View.VISIBLE
        scope = MainScope().apply {
            launch {
                // Here `this` is withContext's own CoroutineScope, which is handed to Directories.
                // The call runs on Dispatchers.IO and resumes on the main thread for the list
                // work.
                val songs = withContext(Dispatchers.IO) { Directories().getFolderOfAudio(context, this) }
                mediaList.clear()
                mediaList.addAll(songs)
                binding?.let {
                    it.pbProgress.visibility = View.GONE
                    it.rvAudio.adapter?.notifyDataSetChanged()
                    it.rvAudio.setEmptyData(getString(R.string.no_data_found), false)
                }
            }
        }
    }

    override fun onItemSelected(position: Int, mediaModel: MediaModel) {
        // Fills two shared lists before launching: the MediaModel rows, and one Media3 MediaItem
        // per song in the same order, so SELECT_POSITION points at the same song in both.
        StaticDataKt.getLstAllFileListStatic().clear()
        StaticDataKt.getLstAllFileListStatic().addAll(mediaList)
        val playlist = StaticDataKt.getLstVideoFileList()
        playlist.clear()
        for (song in mediaList) {
            val file = File(song.path)
            playlist.add(
                MediaItem.Builder().setUri(Uri.fromFile(file))
                    .setMediaMetadata(MediaMetadata.Builder().setTitle(file.name).build()).build()
            )
        }
        // The cast throws ClassCastException under any host other than AlbumListActivity, whose
        // castState and launcher the intent needs.
        val activity = requireActivity() as AlbumListActivity
        val intent = Intent(activity, AudioCastActivity::class.java)
        intent.putExtra(StaticDataKt.SELECT_TYPE, StaticDataKt.AUDIO)
        intent.putExtra(StaticDataKt.CAST_STATE, activity.castState)
        intent.putExtra(StaticDataKt.SELECT_POSITION, position)
        intent.putExtra(StaticDataKt.FILE_PATH, mediaModel.path)
        // For example, a single-song list sends ACTION_VIEW and a three-song list sends
        // ACTION_VIEW_LIST.
        intent.action = if (playlist.size == 1) StaticDataKt.ACTION_VIEW else StaticDataKt.ACTION_VIEW_LIST
        activity.selectTypeLauncher.launch(intent)
    }

    override fun onDestroyView() {
        // Cancelling first stops a load that is still running, so its result is never applied
        // after the view is gone.
        scope?.cancel()
        binding = null
        super.onDestroyView()
    }
}
