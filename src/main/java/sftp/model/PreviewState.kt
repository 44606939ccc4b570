package sftp.model

import java.io.File

sealed interface PreviewState {
    data object Hidden : PreviewState

    /** An image, copied into the app's cache, shown full screen. */
    data class Shown(val file: File) : PreviewState
}
