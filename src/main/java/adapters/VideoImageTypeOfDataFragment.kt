/*
 * Shows the video or image folders in a two-column grid and opens a tapped folder's file list. The
 * type comes from the arguments bundle that newInstance sets. loadFolders reads the folders on an
 * IO thread inside a MainScope, sorts all but the first, and refills albumList in place before
 * notifying the adapter. onAlbumSelected copies the folder's media into the shared static list and
 * launches through the host's launcher.
 */
package adapters

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.databinding.FragmentVideoImageTypeOfDataBinding
import app.gallery.AlbumAdapter
import com.b01t.castmirror.R
import com.b01t.castmirror.activities.AlbumListActivity
import com.b01t.castmirror.activities.FileListActivity
import com.b01t.castmirror.datalayers.model.AllImageModel
import com.b01t.castmirror.utils.Directories
import com.b01t.castmirror.utils.extensions.StaticDataKt
import com.b01t.castmirror.utils.extensions.sortFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.GalleryClickListener
import java.util.Vector

/**
 * The video or image page: the folders Directories finds ("All" first, the rest by sortFolder);
 * a tapped folder's media go to FileListActivity through lstAllFileListStatic.
 */
class VideoImageTypeOfDataFragment : Fragment(), GalleryClickListener {
    private var binding: FragmentVideoImageTypeOfDataBinding? = null
    private var scope: CoroutineScope? = null
    private val albumList = Vector<AllImageModel>()
    /**
     * Read from the arguments on every access. requireArguments throws IllegalStateException when
     * the fragment has no arguments, and a missing key falls back to VIDEO.
     */
    private val selectType: String
        get() = requireArguments().getString(StaticDataKt.SELECT_TYPE) ?: StaticDataKt.VIDEO

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentVideoImageTypeOfDataBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.rvDirectory.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rvDirectory.adapter = AlbumAdapter(albumList, requireContext(), selectType, this)
        binding.rvDirectory.setEmptyView(binding.root.findViewById(R.id.llEmptyViewMain))
        binding.rvDirectory.setEmptyData(getString(R.string.no_data_found), true)
        loadFolders()
        return binding.root
    }

    private fun loadFolders() {
        val context = requireContext().applicationContext
        // Captured before the IO switch, so the block reads no fragment state off the main thread.
        val type = selectType
        binding?.pbProgress?.visibility = View.VISIBLE
        scope = MainScope().apply {
            launch {
                val folders = withContext(Dispatchers.IO) {
                    // IMAGE loads image folders; any other type loads video folders.
                    if (type == StaticDataKt.IMAGE) Directories().getFolderOfImages(context, type, this)
                    else Directories().getFolderOfVideo(context, type, this)
                }
                // Index 0 stays first, and only the tail is sorted, in place through the subList
                // view. With 3 folders, indices 1 and 2 are put in order; with 2 or fewer there is
                // nothing to reorder.
                if (folders.size > 2) folders.subList(1, folders.size).sortWith(sortFolder)
                albumList.clear()
                albumList.addAll(folders)
                binding?.let {
                    it.pbProgress.visibility = View.GONE
                    it.rvDirectory.adapter?.notifyDataSetChanged()
                    it.rvDirectory.setEmptyData(getString(R.string.no_data_found), false)
                }
            }
        }
    }

    override fun onAlbumSelected(position: Int) {
        // Looks the folder up by its position in albumList, the same list that was handed to
        // AlbumAdapter.
        val album = albumList[position]
        StaticDataKt.getLstAllFileListStatic().clear()
        StaticDataKt.getLstAllFileListStatic().addAll(album.lstImages)
        val activity = requireActivity() as AlbumListActivity
        val intent = Intent(activity, FileListActivity::class.java)
        intent.putExtra(StaticDataKt.SELECT_TYPE, selectType)
        intent.putExtra(StaticDataKt.FOLDER_NAME, album.folderName)
        intent.putExtra(StaticDataKt.CAST_STATE, activity.castState)
        // The folder's media travel in lstAllFileListStatic, not in the intent, which carries only
        // the type, the folder name and the cast state.
        activity.selectTypeLauncher.launch(intent)
    }

    override fun onDestroyView() {
        scope?.cancel()
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The type goes into the arguments rather than a field, so a fragment recreated by the
         * fragment manager gets the same type back.
         */
        fun newInstance(selectType: String) = VideoImageTypeOfDataFragment().apply {
            arguments = Bundle().apply { putString(StaticDataKt.SELECT_TYPE, selectType) }
        }
    }
}
