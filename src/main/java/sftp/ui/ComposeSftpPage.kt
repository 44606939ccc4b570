/*
 * Shows the SFTP browser screen for one session by reading the view model's state flows and
 * passing them, along with event callbacks, to a content composable that holds no state of its
 * own. The view model asks for one-off actions through event streams: picking a download folder,
 * picking files to upload, picking a folder to upload, and showing onboarding. Each of these
 * launches a system picker, and the picker's result goes back to the matching view model method.
 * The three result launchers are registered unconditionally before the observers that launch them,
 * as Compose requires for activity-result registration.
 */
package sftp.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.crystalnix.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.ui.compose.OpenDownloadedItemEffect
import com.server.auditor.ssh.client.navigation.ui.compose.sftp.domain.ComposeSftpPageViewModel
import com.server.auditor.ssh.client.navigation.ui.compose.sftp.domain.SftpAnnouncementViewModel

import events.ObserveAsEvents

import sftp.model.PreviewState

/**
 * Renders the page for sessionId. The announcement model is scoped to the hosting activity, not to
 * this destination, so the cast on LocalActivity requires that activity to be a
 * ViewModelStoreOwner.
 */
@Composable
fun ComposeSftpPage(
    sessionId: Long,
    model: ComposeSftpPageViewModel = viewModel(),
    announcementModel: SftpAnnouncementViewModel = viewModel(
        viewModelStoreOwner = LocalActivity.current as ViewModelStoreOwner,
    ),
) {
    // This call sits in the composition body, so it runs again on every recomposition with the
    // current sessionId, not only on first display.
    model.updateCurrentSessionId(sessionId)

    // Each flow is collected only while the lifecycle is at least STARTED. Reading a value through
    // the delegate causes recomposition when that flow emits.
    val fileItems by model.fileItems.collectAsStateWithLifecycle()
    val path by model.path.collectAsStateWithLifecycle()
    val renameRequest by model.sftpRenameDialogRequest.collectAsStateWithLifecycle()
    val selectEditorDialogRequest by model.sftpSelectEditorDialogRequest.collectAsStateWithLifecycle()
    val sortType by model.sortType.collectAsStateWithLifecycle()
    val showHiddenFiles by model.showHiddenFiles.collectAsStateWithLifecycle()
    val errorMessage by model.errorMessage.collectAsStateWithLifecycle()
    val showSelectionModeMorePopup by model.showSelectionModeMorePopup.collectAsStateWithLifecycle()
    val showUploadActionsPopup by model.showUploadActionsPopup.collectAsStateWithLifecycle()
    val previewRequest by model.previewState.collectAsStateWithLifecycle()
    val downloadFolderDialogState by model.downloadFolderDialogState.collectAsStateWithLifecycle()
    val filterQuery by model.filterQuery.collectAsStateWithLifecycle()
    val selectionMode by model.selectionModeState.collectAsStateWithLifecycle()
    val deleteConfirmationState by model.deleteConfirmationState.collectAsStateWithLifecycle()

    // This reads the singleton queue directly during composition, which Compose does not observe.
    // The value therefore refreshes only when some other state change recomposes this function.
    val hasCopyTasks by rememberUpdatedState(
        !SessionManager
            .getInstance()
            .sftpSessionHelper
            .copyTasksQueue
            .isEmpty()
    )

    // This is local UI state that the content toggles through changedShowGuide. Plain remember
    // loses it on configuration change. The view model's showGuide event never sets it and goes to
    // the announcement model instead.
    var showGuide by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // Handles the download-folder tree picker. A cancelled result, missing data or a null URI is
    // silently ignored, so the model hears nothing in those cases.
    val downloadFolderLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    // Keep access to the chosen tree across restarts
                    context.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                    )
                    // Only a non-null tree DocumentFile reaches the model as the new download
                    // root.
                    DocumentFile.fromTreeUri(context, uri)?.let {
                        model.onDocumentFileRootForDownloadChosen(it)
                    }
                }
            }
        },
    )

    // Handles the file picker launched with EXTRA_ALLOW_MULTIPLE. A multi-select returns clipData,
    // while a single pick may arrive only as data.data.
    val uploadFilesLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                val clipData = data.clipData
                // clipData is checked first. Items without a URI are skipped, so if every item
                // lacks one, the model receives an empty list.
                if (clipData != null) {
                    // Several files were picked
                    val uris = ArrayList<Uri>()
                    for (index in 0 until clipData.itemCount) {
                        val itemUri = clipData.getItemAt(index)?.uri
                        if (itemUri != null) {
                            uris.add(itemUri)
                        }
                    }
                    model.onUploadFileChosen(uris)
                } else if (uri != null && DocumentFile.fromSingleUri(context, uri) != null) {
                    model.onUploadFileChosen(listOf(uri))
                }
            }
        },
    )

    // Works the same way as the download-folder launcher, taking persistable read/write access,
    // but hands the tree to the upload-folder handler.
    val uploadFolderLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    // Keep access to the chosen tree across restarts
                    context.contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                    )
                    DocumentFile.fromTreeUri(context, uri)?.let {
                        model.onUploadFolderChosen(it)
                    }
                }
            }
        },
    )

    // Each emission opens the system tree picker once. The download and upload folder requests use
    // the same intent and differ only in which launcher receives the result.
    ObserveAsEvents(model.sftpSAFRequest) {
        downloadFolderLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    }

    ObserveAsEvents(model.uploadSAFRequest) {
        uploadFolderLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    }

    // Onboarding display is delegated to the activity-scoped announcement model rather than this
    // page's local showGuide flag.
    ObserveAsEvents(model.showGuide) {
        announcementModel.onRequestShowSftpOnboarding()
    }

    // Any MIME type is allowed, multiple selection is enabled, and CATEGORY_OPENABLE limits
    // results to items whose content can be opened as a stream. The chooser wraps this with a
    // localized title.
    ObserveAsEvents(model.sftpFileChooseRequest) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        val title = context.getString(R.string.select_file)
        uploadFilesLauncher.launch(Intent.createChooser(intent, title))
    }

    // Errors from opening a downloaded item are forwarded to the model instead of being shown
    // here.
    OpenDownloadedItemEffect(model.openDownloadedItemIntent) { error ->
        model.onErrorViewFile(error)
    }

    // The preview dialog is in composition only while the state is not Hidden. Dismissing it
    // reports to the model, and the dialog leaves once the state becomes Hidden again.
    if (previewRequest !is PreviewState.Hidden) {
        FullScreenImageDialog(
            previewRequest = previewRequest,
            onDismiss = {
                model.onCancelShowPreview()
            },
        )
    }

    // Every callback forwards straight to the view model. Delete confirmation reuses onActionClick
    // with a fixed action key rather than a dedicated method, so that key must match what
    // onActionClick handles.
    ComposeSftpPageContent(
        path = path,
        fileItems = fileItems,
        errorMessage = errorMessage,
        showGuide = showGuide,
        renameRequest = renameRequest,
        selectEditorDialogRequest = selectEditorDialogRequest,
        sortType = sortType,
        filterQuery = filterQuery,
        selectionModeState = selectionMode,
        hasCopyTasks = hasCopyTasks,
        showSelectionModeMorePopup = showSelectionModeMorePopup,
        showHiddenFiles = showHiddenFiles,
        showUploadActionsPopup = showUploadActionsPopup,
        downloadFolderDialogState = downloadFolderDialogState,
        deleteConfirmationState = deleteConfirmationState,
        confirmDelete = { model.onActionClick("sftp_option_title_delete_confirmed") },
        dismissDeleteRequest = { model.onDismissDeleteRequest() },
        dismissUploadActionsPopup = { model.onDismissUploadActionsPopup() },
        dismissDownloadFolderDialog = { model.onDismissDownloadFolderDialog() },
        changeDownloadFolder = { model.onChangeDownloadFolder() },
        changedShowGuide = { showGuide = it },
        onShowSelectionModeMorePopup = {
            model.onShowSelectionModeMorePopup(it)
        },
        onClickAction = { action ->
            model.onActionClick(action)
        },
        dismissNewDirectory = { model.onDismissNewDirectory() },
        submitNewDirectoryName = {
            model.onNewDirectoryName(it)
        },
        confirmRename = { oldName, newName ->
            model.onConfirmRename(oldName, newName)
        },
        clearErrorMessage = { model.clearErrorMessage() },
        onClickFileItem = { fileItem -> model.onFileItemClick(fileItem) },
        onLongClickFileItem = { fileItem -> model.onFileItemLongClick(fileItem) },
        changeFilterQuery = { model.onFilterQueryChange(it) },
        dismissEditDialogRequest = { model.onDismissEditDialogRequest() },
        confirmCreateEdit = { command -> model.onConfirmEditCommand(command) },
    )
}
