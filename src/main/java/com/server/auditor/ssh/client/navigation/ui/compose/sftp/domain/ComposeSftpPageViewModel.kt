/*
 * Runs the SFTP page of one session: UI calls come in as methods, and state flows and one-shot
 * event flows go back out to the page. Every remote step goes through remote(), which runs on the
 * IO dispatcher, does its work, lists a folder and only then moves path, so listing and path
 * change together and only on success. File copies go through transfer(), which wraps remote() and
 * keeps a named entry in the session manager's copy-tasks queue while the copy runs.
 * updateCurrentSessionId has to be called before any remote step, because sessionId starts at
 * zero. Downloads are split in two: the selection is parked in pendingDownload until a device
 * folder is known.
 */
package com.server.auditor.ssh.client.navigation.ui.compose.sftp.domain

import android.app.Application
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.crystalnix.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.R

import java.io.File
import java.io.OutputStream
import java.net.URLConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.apache.sshd.sftp.client.SftpClient

import sftp.model.FileItem
import sftp.model.PreviewState
import sftp.model.SortType

/** The SFTP page of one session. Remote work runs off the main thread; a failure lands in errorMessage. */
class ComposeSftpPageViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The same singleton the activity connects through; every remote step looks its SFTP client up
     * here by sessionId.
     */
    private val sessionManager = SessionManager.getInstance()
    /**
     * Private preferences; the only key used here is DOWNLOAD_FOLDER, which holds the chosen tree
     * URI as a string.
     */
    private val preferences = application.getSharedPreferences("sftp", Application.MODE_PRIVATE)
    /**
     * Stays zero until updateCurrentSessionId runs; remote() reads it inside its coroutine, so it
     * uses the value current when that coroutine starts.
     */
    private var sessionId = 0L
    /**
     * Holds the selection from the download action while the folder picker is open;
     * download(folder) takes it and empties it.
     */
    private var pendingDownload = emptyList<FileItem>()
    /**
     * The raw entries of the current folder, with no filter applied. Only remote() writes it,
     * after a successful list. onNewDirectoryName checks names against it, so hidden or
     * filtered-out names still count as used.
     */
    private val listing = MutableStateFlow(emptyList<FileItem>())

    /**
     * The folder that was listed last. It is set after listing, so it never points to a folder
     * whose entries failed to load.
     */
    val path = MutableStateFlow("")
    val sortType = MutableStateFlow(SortType.NAME)
    val showHiddenFiles = MutableStateFlow(false)
    val filterQuery = MutableStateFlow("")
    /**
     * Recomputed whenever any of the four inputs changes. A dot-name is dropped unless hidden
     * files are shown, and the query matches anywhere in the name, ignoring case; an empty query
     * keeps every entry. For example, "NOT" keeps "notes.txt" and drops "docs". Eager sharing
     * keeps value current even with no collector, which "select all" relies on.
     */
    val fileItems = combine(listing, filterQuery, sortType, showHiddenFiles) { items, query, sort, hidden ->
        items.filter { (hidden || !it.name.startsWith(".")) && it.name.contains(query, ignoreCase = true) }
            .sortedWith(sort.comparator)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /**
     * Null means no error is shown; each new failure overwrites the previous message.
     */
    val errorMessage = MutableStateFlow<String?>(null)

    // The name dialog: the old name of the item to rename, or "" for a new folder.
    val sftpRenameDialogRequest = MutableStateFlow<String?>(null)
    /**
     * The item whose editor-command dialog is open; onConfirmEditCommand reads it back.
     */
    val sftpSelectEditorDialogRequest = MutableStateFlow<FileItem?>(null)
    val showSelectionModeMorePopup = MutableStateFlow(false)
    val showUploadActionsPopup = MutableStateFlow(false)
    /**
     * Becomes Shown only after an image has been copied into the cache by open().
     */
    val previewState = MutableStateFlow<PreviewState>(PreviewState.Hidden)

    // The name of the device folder that downloads go to, while its dialog shows.
    val downloadFolderDialogState = MutableStateFlow<String?>(null)

    // The chosen items, or null out of selection mode.
    val selectionModeState = MutableStateFlow<Set<FileItem>?>(null)
    val deleteConfirmationState = MutableStateFlow(false)
    /**
     * Asks the page to open the device folder picker for downloads; uploadSAFRequest and
     * sftpFileChooseRequest do the same for uploading a folder or files.
     */
    val sftpSAFRequest = events<Unit>()
    val uploadSAFRequest = events<Unit>()
    val sftpFileChooseRequest = events<Unit>()
    val showGuide = events<Unit>()
    /**
     * Carries ACTION_VIEW intents for files that open() has copied into the cache.
     */
    val openDownloadedItemIntent = events<Intent>()

    /**
     * An unchanged id is ignored, so calling this again on recomposition does not list the folder
     * again. A new id resolves "." on the server to a canonical path, which is the session's
     * starting folder, and lists it.
     */
    fun updateCurrentSessionId(id: Long) {
        if (id != sessionId) {
            sessionId = id
            remote(folder = { canonicalPath(".") })
        }
    }

    /**
     * In selection mode a click toggles the item: with {a} selected, clicking b gives {a, b}, and
     * clicking a again gives {b}. Outside selection mode a folder is opened and listed, and a file
     * is opened.
     */
    fun onFileItemClick(item: FileItem) {
        val selection = selectionModeState.value
        when {
            selection != null -> selectionModeState.value = if (item in selection) selection - item else selection + item
            item.isDirectory -> remote(folder = { item.path })
            else -> open(item)
        }
    }

    /**
     * Enters selection mode (null becomes {item}) or adds the item; a long click never removes
     * one.
     */
    fun onFileItemLongClick(item: FileItem) {
        selectionModeState.value = selectionModeState.value.orEmpty() + item
    }

    fun onShowSelectionModeMorePopup(show: Boolean) { showSelectionModeMorePopup.value = show }

    /**
     * Action keys are the resource entry names that the page's Action buttons send. Any action
     * closes the more-popup first, and the selection is captured before any branch clears it.
     */
    fun onActionClick(action: String) {
        showSelectionModeMorePopup.value = false
        val selection = selectionModeState.value.orEmpty()
        // "Up" keeps the text before the last slash: "/home/u" gives "/home", and "/home" gives
        // "", which becomes "/". Sort cycles NAME, SIZE, DATE and back to NAME. Rename and edit
        // call single(), so exactly one item must be selected; the page only offers them then.
        when (action) {
            "sftp_option_title_up" -> remote(folder = { path.value.substringBeforeLast('/').ifEmpty { "/" } })
            "sftp_option_title_sort" -> sortType.value = SortType.entries[(sortType.value.ordinal + 1) % SortType.entries.size]
            "sftp_option_title_show_hidden" -> showHiddenFiles.value = !showHiddenFiles.value
            "sftp_option_title_new_folder" -> sftpRenameDialogRequest.value = ""
            "sftp_option_title_upload" -> showUploadActionsPopup.value = true
            "sftp_option_title_upload_files" -> sftpFileChooseRequest.tryEmit(Unit)
            "sftp_option_title_upload_folder" -> uploadSAFRequest.tryEmit(Unit)
            "sftp_option_title_onboarding" -> showGuide.tryEmit(Unit)
            "sftp_option_title_select_all" -> selectionModeState.value = fileItems.value.toSet()
            "sftp_option_title_cancel_selection" -> selectionModeState.value = null
            "sftp_option_title_rename" -> sftpRenameDialogRequest.value = selection.single().name
            "sftp_option_title_edit" -> sftpSelectEditorDialogRequest.value = selection.single()
            "sftp_option_title_delete" -> deleteConfirmationState.value = true
            "sftp_option_title_delete_confirmed" -> {
                // The dialog and selection mode close at once; the captured selection is then
                // deleted on the IO thread and the current folder is listed again.
                deleteConfirmationState.value = false
                selectionModeState.value = null
                remote({ selection.forEach { delete(it) } })
            }
            "sftp_option_title_download" -> {
                // The selection is parked before leaving selection mode. With a saved tree URI the
                // download starts right away; otherwise the picker is requested, and
                // onDocumentFileRootForDownloadChosen picks up the parked items.
                pendingDownload = selection.toList()
                selectionModeState.value = null
                val folder = preferences.getString(DOWNLOAD_FOLDER, null)
                    ?.let { DocumentFile.fromTreeUri(getApplication(), Uri.parse(it)) }
                if (folder != null) download(folder) else sftpSAFRequest.tryEmit(Unit)
            }
        }
    }

    fun onDismissDeleteRequest() { deleteConfirmationState.value = false }

    /**
     * A blank name or one already in the raw listing sets an error and keeps the dialog open.
     * Otherwise the dialog closes and the folder is made under the current path, which is then
     * listed again.
     */
    fun onNewDirectoryName(name: String) {
        val refusal = when {
            name.isBlank() -> R.string.sftp_error_empty_name
            listing.value.any { it.name == name } -> R.string.sftp_error_name_used
            else -> null
        }
        if (refusal != null) {
            errorMessage.value = getApplication<Application>().getString(refusal)
        } else {
            sftpRenameDialogRequest.value = null
            remote({ mkdir(child(path.value, name)) })
        }
    }

    fun onDismissNewDirectory() { sftpRenameDialogRequest.value = null }

    /**
     * Both names are resolved in the current folder, so this only renames in place; the new name
     * is not checked here.
     */
    fun onConfirmRename(oldName: String, newName: String) {
        sftpRenameDialogRequest.value = null
        selectionModeState.value = null
        remote({ rename(child(path.value, oldName), child(path.value, newName)) })
    }

    /**
     * Runs a shell command on the host with the file's path appended, for example "gzip" on
     * "/home/u/notes.txt" runs "gzip /home/u/notes.txt". The folder is listed again afterwards so
     * any resulting change shows.
     */
    fun onConfirmEditCommand(command: String) {
        val item = sftpSelectEditorDialogRequest.value ?: return
        sftpSelectEditorDialogRequest.value = null
        selectionModeState.value = null
        remote({ sessionManager.executeCommand(sessionId, "$command ${item.path}") })
    }

    fun onDismissEditDialogRequest() { sftpSelectEditorDialogRequest.value = null }

    fun onFilterQueryChange(query: String) { filterQuery.value = query }

    /**
     * Saves the tree URI so later downloads skip the picker, then downloads whatever is parked.
     */
    fun onDocumentFileRootForDownloadChosen(folder: DocumentFile) {
        preferences.edit().putString(DOWNLOAD_FOLDER, folder.uri.toString()).apply()
        download(folder)
    }

    /**
     * Only reopens the picker; the new folder is saved when it is chosen.
     */
    fun onChangeDownloadFolder() { sftpSAFRequest.tryEmit(Unit) }

    fun onDismissDownloadFolderDialog() { downloadFolderDialogState.value = null }

    fun onDismissUploadActionsPopup() { showUploadActionsPopup.value = false }

    /**
     * Each picked URI is wrapped as a single document and uploaded into the current folder.
     */
    fun onUploadFileChosen(uris: List<Uri>) = upload(uris.map { DocumentFile.fromSingleUri(getApplication(), it)!! })

    fun onUploadFolderChosen(folder: DocumentFile) = upload(listOf(folder))

    fun onCancelShowPreview() { previewState.value = PreviewState.Hidden }

    fun onErrorViewFile(error: Exception) { errorMessage.value = error.message }

    fun clearErrorMessage() { errorMessage.value = null }

    /** Does [work] on the session, then lists [folder] and goes there. */
    private fun remote(work: SftpClient.() -> Unit = {}, folder: SftpClient.() -> String = { path.value }) {
        // Any exception from the work, the folder lookup or the listing ends up in errorMessage,
        // using its message or else its string form; listing and path then keep their old values.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Steps run in this order: the work, then resolving the folder, then listing it,
                // then setting path. Resolving after the work lets the folder depend on what the
                // work changed.
                val client = sessionManager.getSftpClient(sessionId)
                client.work()
                val target = client.folder()
                listing.value = client.list(target)
                path.value = target
            } catch (e: Exception) {
                errorMessage.value = e.message ?: e.toString()
            }
        }
    }

    /** A copy stands in the copy-tasks queue from its start to its end; then [done] runs. */
    private fun transfer(name: String, done: () -> Unit = {}, work: SftpClient.() -> Unit) {
        // The entry is added on the calling thread before the coroutine starts, so the queue is
        // already non-empty when the call returns.
        val queue = sessionManager.sftpSessionHelper.copyTasksQueue
        queue.add(name)
        // The finally block takes the entry out even when the copy fails; done() runs only after a
        // copy that succeeded, and before the folder is listed again.
        remote({
            try {
                work()
            } finally {
                queue.remove(name)
            }
            done()
        })
    }

    private fun open(item: FileItem) {
        val application = getApplication<Application>()
        val file = File(application.cacheDir, item.name)
        val type = URLConnection.guessContentTypeFromName(item.name) ?: "*/*"
        transfer(item.path, done = {
            if (type.startsWith("image/")) {
                previewState.value = PreviewState.Shown(file)
            } else {
                val uri = FileProvider.getUriForFile(application, "${application.packageName}.files", file)
                openDownloadedItemIntent.tryEmit(
                    Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                )
            }
        }) { copy(item, file.outputStream()) }
    }

    /**
     * The parked items are taken and cleared first, so choosing a folder again does not repeat the
     * download. The queue entry is named after the folder URI, and the dialog naming the folder
     * shows while the copy is still running.
     */
    private fun download(folder: DocumentFile) {
        val items = pendingDownload
        pendingDownload = emptyList()
        transfer(folder.uri.toString()) { items.forEach { download(it, folder) } }
        downloadFolderDialogState.value = folder.name
    }

    /**
     * The target folder is captured now, so navigating away mid-upload does not change where files
     * go.
     */
    private fun upload(documents: List<DocumentFile>) {
        val folder = path.value
        transfer(folder) { documents.forEach { upload(it, folder) } }
        showUploadActionsPopup.value = false
    }

    /**
     * Drops the "." and ".." entries and builds each full path with child(); modify time is turned
     * into epoch milliseconds.
     */
    private fun SftpClient.list(folder: String) = readDir(folder)
        .filter { it.filename != "." && it.filename != ".." }
        .map {
            val attributes = it.attributes
            FileItem(it.filename, child(folder, it.filename), attributes.isDirectory, attributes.size, attributes.modifyTime.toMillis())
        }

    /**
     * Deletes depth-first: a directory's contents go before rmdir, which needs the directory
     * empty.
     */
    private fun SftpClient.delete(item: FileItem) {
        if (item.isDirectory) {
            list(item.path).forEach { delete(it) }
            rmdir(item.path)
        } else {
            remove(item.path)
        }
    }

    /**
     * Closes both the remote input and the given output, even when the copy fails.
     */
    private fun SftpClient.copy(item: FileItem, target: OutputStream) =
        target.use { output -> read(item.path).use { it.copyTo(output) } }

    /**
     * Mirrors the remote tree: each directory becomes a new folder under the document folder, and
     * each file becomes an octet-stream document filled from the server.
     */
    private fun SftpClient.download(item: FileItem, folder: DocumentFile) {
        if (item.isDirectory) {
            val target = folder.createDirectory(item.name)!!
            list(item.path).forEach { download(it, target) }
        } else {
            val target = folder.createFile("application/octet-stream", item.name)!!
            copy(item, getApplication<Application>().contentResolver.openOutputStream(target.uri)!!)
        }
    }

    /**
     * Mirrors the device tree onto the server: a directory is made remotely first and its children
     * follow; a file is streamed into a new remote file with the same name.
     */
    private fun SftpClient.upload(document: DocumentFile, folder: String) {
        val target = child(folder, document.name!!)
        if (document.isDirectory) {
            mkdir(target)
            document.listFiles().forEach { upload(it, target) }
        } else {
            getApplication<Application>().contentResolver.openInputStream(document.uri)!!
                .use { input -> write(target).use { input.copyTo(it) } }
        }
    }

    private companion object {
        /**
         * Preference key for the saved download tree URI.
         */
        const val DOWNLOAD_FOLDER = "download_folder"

        /**
         * Trailing slashes are trimmed so root works as well: child("/", "a") gives "/a", and
         * child("/home/u/", "x") gives "/home/u/x".
         */
        fun child(folder: String, name: String) = folder.trimEnd('/') + "/" + name

        /**
         * No replay, so an event emitted while nothing collects is not kept. One slot of buffer
         * lets tryEmit succeed without suspending while the collector is busy.
         */
        fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 1)
    }
}
