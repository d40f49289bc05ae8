/*
 * Fetches the album list on the IO dispatcher, publishes it to the view model's albumsLive, then
 * reloads images from the first page.
 */
package app.imagepicker2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAlbumsCoroutine
    (private val viewModel: PickerViewModel)
{
    suspend
    operator
    fun invoke()
    {
        // Load albums
        viewModel.albumsLive.value = withContext(Dispatchers.IO) {
            viewModel.getAlbums()
        }
        // Reload images from the start
        viewModel.loadImages(false)
    }
}
