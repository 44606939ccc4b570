/*
 * Shows a cached image over the whole screen. The file is decoded once per file and drawn at full
 * size, and a click anywhere or back dismisses it.
 */
package sftp.ui

import android.graphics.BitmapFactory

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import sftp.model.PreviewState

/** Shows a previewed image over the whole screen; a click or back dismisses it. */
@Composable
fun FullScreenImageDialog(previewRequest: PreviewState, onDismiss: () -> Unit) {
    // Callers compose this only for a Shown state; any other state fails this cast.
    val file = (previewRequest as PreviewState.Shown).file
    // A file that cannot be decoded gives null, which leaves an empty box that can still be
    // dismissed.
    val image = remember(file) { BitmapFactory.decodeFile(file.path)?.asImageBitmap() }
    // Turning off the platform default width lets the dialog fill the screen.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().clickable(onClick = onDismiss)) {
            // The file name is used as the content description, which is how the tests find the
            // image.
            image?.let { Image(it, file.name, Modifier.fillMaxSize()) }
        }
    }
}
