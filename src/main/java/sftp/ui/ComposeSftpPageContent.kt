/*
 * Draws the SFTP page from state it is given and reports every user gesture through callbacks; it
 * holds no page state itself apart from dialog text fields. Action buttons send the entry name of
 * their title resource, such as "sftp_option_title_up", which the view model's action switch
 * matches. Whether selectionModeState is null picks between the browsing toolbar and the selection
 * toolbar. The dialogs are composed after the main column, and each appears only while its state
 * is non-null or true.
 */
package sftp.ui

import android.text.format.Formatter

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.server.auditor.ssh.client.R

import java.text.DateFormat
import java.util.Date

import sftp.model.FileItem
import sftp.model.SortType

/**
 * The SFTP page as drawn, with its dialogs and popups. Each action goes out through onClickAction
 * under the name of its title's string resource.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
fun ComposeSftpPageContent(
    path: String,
    fileItems: List<FileItem>,
    errorMessage: String?,
    showGuide: Boolean,
    renameRequest: String?,
    selectEditorDialogRequest: FileItem?,
    sortType: SortType,
    filterQuery: String,
    selectionModeState: Set<FileItem>?,
    hasCopyTasks: Boolean,
    showSelectionModeMorePopup: Boolean,
    showHiddenFiles: Boolean,
    showUploadActionsPopup: Boolean,
    downloadFolderDialogState: String?,
    deleteConfirmationState: Boolean,
    confirmDelete: () -> Unit,
    dismissDeleteRequest: () -> Unit,
    dismissUploadActionsPopup: () -> Unit,
    dismissDownloadFolderDialog: () -> Unit,
    changeDownloadFolder: () -> Unit,
    changedShowGuide: (Boolean) -> Unit,
    onShowSelectionModeMorePopup: (Boolean) -> Unit,
    onClickAction: (String) -> Unit,
    dismissNewDirectory: () -> Unit,
    submitNewDirectoryName: (String) -> Unit,
    confirmRename: (String, String) -> Unit,
    clearErrorMessage: () -> Unit,
    onClickFileItem: (FileItem) -> Unit,
    onLongClickFileItem: (FileItem) -> Unit,
    changeFilterQuery: (String) -> Unit,
    dismissEditDialogRequest: () -> Unit,
    confirmCreateEdit: (String) -> Unit,
) {
    // Needed to format file sizes for the device's locale.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize().padding(8.dp)) {
        Text(path, style = MaterialTheme.typography.titleMedium)
        FlowRow {
            // Null selection means browsing; the other branch is the selection toolbar.
            if (selectionModeState == null) {
                Action(R.string.sftp_option_title_up, onClickAction)
                // Shows the current sort after the title, for example "Sort: name".
                Action(R.string.sftp_option_title_sort, onClickAction, ": " + sortType.name.lowercase())
                Action(R.string.sftp_option_title_show_hidden, onClickAction, if (showHiddenFiles) ": on" else ": off")
                Action(R.string.sftp_option_title_new_folder, onClickAction)
                // The Box anchors the dropdown to the button that opens it.
                Box {
                    Action(R.string.sftp_option_title_upload, onClickAction)
                    DropdownMenu(showUploadActionsPopup, dismissUploadActionsPopup) {
                        Action(R.string.sftp_option_title_upload_files, onClickAction)
                        Action(R.string.sftp_option_title_upload_folder, onClickAction)
                    }
                }
                // The guide is shown through changedShowGuide, not through an action key.
                TitledButton(R.string.sftp_guide) { changedShowGuide(true) }
            } else {
                Text(stringResource(R.string.sftp_selected, selectionModeState.size))
                Action(R.string.sftp_option_title_download, onClickAction)
                Action(R.string.sftp_option_title_delete, onClickAction)
                Box {
                    TitledButton(R.string.sftp_more) { onShowSelectionModeMorePopup(true) }
                    DropdownMenu(showSelectionModeMorePopup, { onShowSelectionModeMorePopup(false) }) {
                        Action(R.string.sftp_option_title_select_all, onClickAction)
                        // Rename and edit appear only with exactly one item selected, which the
                        // view model's single() calls depend on.
                        if (selectionModeState.size == 1) {
                            Action(R.string.sftp_option_title_rename, onClickAction)
                            Action(R.string.sftp_option_title_edit, onClickAction)
                        }
                    }
                }
                Action(R.string.sftp_option_title_cancel_selection, onClickAction)
            }
        }
        // Shown while the copy-tasks queue holds any entry.
        if (hasCopyTasks) {
            Text(stringResource(R.string.sftp_copying))
        }
        errorMessage?.let {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(it, Modifier.weight(1f), color = MaterialTheme.colorScheme.error)
                TitledButton(R.string.sftp_clear, clearErrorMessage)
            }
        }
        OutlinedTextField(
            filterQuery,
            changeFilterQuery,
            Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.sftp_filter)) },
        )
        // Remembered so the short date-and-time formatter is built once rather than on every
        // recomposition.
        val dateFormat = remember { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT) }
        LazyColumn {
            items(fileItems) { item ->
                val kind = if (item.isDirectory) stringResource(R.string.sftp_folder) else Formatter.formatFileSize(context, item.size)
                val date = dateFormat.format(Date(item.modified))
                // A click and a long click on the row go to the view model, which decides between
                // toggling, opening and starting selection.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .combinedClickable(onLongClick = { onLongClickFileItem(item) }) { onClickFileItem(item) }
                        .padding(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (selectionModeState != null) {
                        // The checkbox has no change handler of its own, so toggling goes through
                        // the row's click.
                        Checkbox(item in selectionModeState, null)
                    }
                    Column {
                        Text(item.name)
                        Text("$kind · $date", style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }

    // Choosing the onboarding action closes the guide first and then sends that action's key.
    if (showGuide) {
        MessageDialog(stringResource(R.string.sftp_guide_text), { changedShowGuide(false) }) {
            Action(R.string.sftp_option_title_onboarding, {
                changedShowGuide(false)
                onClickAction(it)
            })
        }
    }

    // One name dialog serves both: "" asks for a new folder's name, another name renames that item.
    renameRequest?.let { oldName ->
        var name by remember { mutableStateOf(oldName) }
        // The name field starts from oldName each time the dialog opens, because the block leaves
        // composition while the request is null. An empty oldName sends the name as a new folder;
        // otherwise it renames. Dismissing goes through dismissNewDirectory in both cases.
        AlertDialog(
            onDismissRequest = dismissNewDirectory,
            confirmButton = {
                TitledButton(R.string.sftp_ok) { if (oldName.isEmpty()) submitNewDirectoryName(name) else confirmRename(oldName, name) }
            },
            text = { OutlinedTextField(name, { name = it }, label = { Text(stringResource(R.string.sftp_name)) }) },
        )
    }

    // The question shows how many items are selected, or zero outside selection mode.
    if (deleteConfirmationState) {
        AlertDialog(
            onDismissRequest = dismissDeleteRequest,
            confirmButton = { TitledButton(R.string.sftp_option_title_delete_confirmed, confirmDelete) },
            dismissButton = { TitledButton(R.string.sftp_cancel, dismissDeleteRequest) },
            text = { Text(stringResource(R.string.sftp_delete_question, selectionModeState.orEmpty().size)) },
        )
    }

    // Names the download folder, with a button beside OK that reopens the folder picker.
    downloadFolderDialogState?.let {
        MessageDialog(stringResource(R.string.sftp_download_folder, it), dismissDownloadFolderDialog) {
            TitledButton(R.string.sftp_change_folder, changeDownloadFolder)
        }
    }

    // Each preset command confirms straight away; the text field lets the user type a command,
    // which is sent by OK.
    selectEditorDialogRequest?.let {
        var command by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = dismissEditDialogRequest,
            confirmButton = { TitledButton(R.string.sftp_ok) { confirmCreateEdit(command) } },
            text = {
                Column {
                    stringArrayResource(R.array.sftp_editor_commands).forEach {
                        TextButton(onClick = { confirmCreateEdit(it) }) { Text(it) }
                    }
                    OutlinedTextField(command, { command = it }, label = { Text(stringResource(R.string.sftp_own_command)) })
                }
            },
        )
    }
}

/** A button for an action, sent under the name of its title's string resource. */
@Composable
private fun Action(title: Int, onClickAction: (String) -> Unit, suffix: String = "") {
    // The entry name is the resource name without package or type, such as "sftp_option_title_up".
    val key = LocalContext.current.resources.getResourceEntryName(title)
    TextButton(onClick = { onClickAction(key) }) { Text(stringResource(title) + suffix) }
}

/**
 * A text button titled by a string resource.
 */
@Composable
fun TitledButton(title: Int, onClick: () -> Unit) = TextButton(onClick = onClick) { Text(stringResource(title)) }

/** A message that OK dismisses, with [other] beside OK. */
@Composable
fun MessageDialog(text: String, onDismiss: () -> Unit, other: @Composable () -> Unit = {}) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TitledButton(R.string.sftp_ok, onDismiss) },
    dismissButton = other,
    text = { Text(text) },
)
