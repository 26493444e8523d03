package interfaces

import com.b01t.castmirror.datalayers.model.MediaModel

/**
 * Told by the media adapters which row was tapped.
 */
interface ItemSelectionListener {
    fun onItemSelected(position: Int, mediaModel: MediaModel)
}
