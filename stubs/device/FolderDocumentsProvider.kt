/*
 * Stand-in for the device's storage provider behind the system pickers, which Robolectric lacks: a
 * plain ContentProvider answering the documents protocol over folders of this machine, with
 * absolute paths as document ids.
 */
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document

import androidx.core.os.bundleOf

import java.io.File

/**
 * Maps each document id straight to a path on this machine, so queries, file opens and creations
 * act on real files.
 */
class FolderDocumentsProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val file = File(DocumentsContract.getDocumentId(uri))
        val files = if (uri.lastPathSegment == "children") file.listFiles()!!.toList() else listOf(file)
        return MatrixCursor(projection!!).apply {
            files.forEach { item ->
                addRow(projection.map {
                    when (it) {
                        Document.COLUMN_DOCUMENT_ID -> item.path
                        Document.COLUMN_DISPLAY_NAME -> item.name
                        Document.COLUMN_MIME_TYPE -> if (item.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                        Document.COLUMN_SIZE -> item.length()
                        else -> null
                    }
                })
            }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    // Answers DocumentsContract.createDocument: makes the file or folder and returns its uri.
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        // Every call is taken as createDocument whatever its method, unlike DocumentsProvider,
        // which dispatches on the method name.
        val parent = extras!!.getParcelable<Uri>("uri")!!
        val file = File(DocumentsContract.getDocumentId(parent), extras.getString(Document.COLUMN_DISPLAY_NAME)!!)
        if (extras.getString(Document.COLUMN_MIME_TYPE) == Document.MIME_TYPE_DIR) file.mkdir() else file.createNewFile()
        return bundleOf("uri" to DocumentsContract.buildDocumentUriUsingTree(parent, file.path))
    }

    /**
     * Gives null here, where DocumentsProvider returns the document's MIME type.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * These return null or zero here, where DocumentsProvider throws
     * UnsupportedOperationException.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
