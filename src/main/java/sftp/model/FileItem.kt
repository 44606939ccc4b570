package sftp.model

/** One entry of a remote folder; [path] is its full remote path. */
data class FileItem(
    val name: String,
    val path: String,
    val isDirectory: Boolean,
    val size: Long,
    val modified: Long,
)

enum class SortType(val comparator: Comparator<FileItem>) {
    NAME(compareBy { it.name }),
    SIZE(compareBy { it.size }),
    DATE(compareBy { it.modified }),
}
