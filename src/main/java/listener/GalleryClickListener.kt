package listener

/**
 * Told by AlbumAdapter which folder row was tapped.
 */
interface GalleryClickListener {
    fun onAlbumSelected(position: Int)
}
