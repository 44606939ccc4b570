/*
 * Tests the whole SFTP page end to end under Robolectric. A local SFTP server serves a temporary
 * "remote" folder, the activity is launched against it, the UI is driven by visible text, and
 * results are checked on disk. Work runs on IO threads, so each check waits up to thirty seconds
 * for its text or condition. Device-side folders are served through FolderDocumentsProvider under
 * AUTHORITY, and pickers are answered by feeding results to the activity.
 */
package sftp.ui

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.provider.DocumentsContract

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider

import com.crystalnix.termius.libtermius.wrappers.SessionManager

import device.FolderDocumentsProvider

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

import org.apache.sshd.server.SshServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.LocalSftpServer

@RunWith(RobolectricTestRunner::class)
class SftpPageTest {
    @get:Rule
    val folders = TemporaryFolder()

    /**
     * An empty rule is used because ActivityScenario launches the activity, not the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var remote: File
    private lateinit var server: SshServer
    private lateinit var activity: Activity
    private lateinit var scenario: ActivityScenario<SftpActivity>

    @Before
    fun startServer() {
        // Made canonical so the path matches the canonical path the server reports and the page
        // shows. Each test starts with docs/a.txt and notes.txt.
        remote = folders.newFolder("remote").canonicalFile
        File(remote, "docs").mkdir()
        File(remote, "docs/a.txt").writeText("a")
        File(remote, "notes.txt").writeText("hello")
        server = LocalSftpServer.start(remote.toPath(), "user", "secret")
    }

    @After
    fun stop() {
        // The scenario is closed before the server stops, so the session does not outlive its
        // server.
        scenario.close()
        server.stop()
        // Statics that would outlive this test's app: FileProvider's roots and the view model factory's app.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The default password matches the server; shows is text that must appear once loading
     * finishes, for example "auth" for a refused login.
     */
    private fun open(password: String = "secret", shows: String = "notes.txt") {
        scenario = ActivityScenario.launch<SftpActivity>(sftpIntent(server, password)).onActivity { activity = it }
        waitFor(shows)
    }

    /**
     * Matches text by substring; gone=true waits for the text to disappear.
     */
    private fun waitFor(text: String, gone: Boolean = false) = compose.waitUntil(30_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() == gone
    }

    /**
     * A transfer puts its queue entry in on the main thread before its work starts, so an empty
     * queue right after the triggering click means the copy has finished.
     */
    private fun waitForCopies() = compose.waitUntil(30_000) {
        SessionManager.getInstance().sftpSessionHelper.copyTasksQueue.isEmpty()
    }

    /**
     * Expects exactly one node with this exact text.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun longClick(text: String) = compose.onNodeWithText(text).performTouchInput { longClick() }

    /**
     * Row order is checked through each node's top edge.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    // The picker that the page launched last, answered as Android answers it.
    private fun pick(action: String, result: Intent) {
        // Takes the latest request to start an activity for a result and checks which picker it
        // was.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(action, request.intent.action)
        // Delivers the result as if the picker had returned it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    /**
     * Each call also registers the documents provider under AUTHORITY, so tree and document URIs
     * resolve to files in the temporary folders.
     */
    private fun deviceFolder(name: String) = folders.newFolder(name).also {
        Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(AUTHORITY)
    }

    /**
     * The document id is the folder's file path.
     */
    private fun tree(folder: File) = Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.path))

    @Test
    fun browsesTheSessionFolderIntoAFolderAndUp() {
        open()
        waitFor(remote.path)
        waitFor("folder ·")
        click("docs")
        waitFor("a.txt")
        waitFor("$remote/docs")
        click("Up")
        waitFor("notes.txt")
    }

    @Test
    fun filterNarrowsTheEntriesByName() {
        open()
        compose.onNodeWithText("Filter").performTextInput("NOT")
        waitFor("docs", gone = true)
        compose.onNodeWithText("Filter").performTextClearance()
        waitFor("docs")
    }

    @Test
    fun sortTypeOrdersTheEntriesAndDotFilesShowOnlyWhenAsked() {
        File(remote, "big.txt").writeText("x".repeat(100))
        File(remote, ".hidden").writeText("")
        open()
        assertTrue(top("big.txt") < top("notes.txt"))
        click("Sort: name")
        waitFor("Sort: size")
        assertTrue(top("notes.txt") < top("big.txt"))
        compose.onNodeWithText(".hidden").assertDoesNotExist()
        click("Hidden: off")
        waitFor(".hidden")
    }

    @Test
    fun newFolderIsMadeOnTheServerAndListed() {
        open()
        click("New folder")
        compose.onNodeWithText("Name").performTextInput("made")
        click("OK")
        waitFor("made")
        assertTrue(File(remote, "made").isDirectory)
    }

    @Test
    fun newFolderRefusesAnEmptyOrUsedName() {
        open()
        click("New folder")
        click("OK")
        waitFor("Enter a name")
        compose.onNodeWithText("Name").performTextInput("docs")
        click("OK")
        waitFor("That name is already used")
        assertEquals(listOf("a.txt"), File(remote, "docs").list()!!.toList())
    }

    @Test
    fun renameChangesTheNameOnTheServerAndInTheListing() {
        open()
        longClick("notes.txt")
        click("More")
        click("Rename")
        compose.onNodeWithText("Name").performTextReplacement("renamed.txt")
        click("OK")
        waitFor("renamed.txt")
        assertEquals("hello", File(remote, "renamed.txt").readText())
        assertFalse(File(remote, "notes.txt").exists())
    }

    @Test
    fun deleteGoesOnlyAfterConfirmation() {
        open()
        longClick("docs")
        click("Delete")
        click("Cancel")
        assertTrue(File(remote, "docs/a.txt").exists())
        click("Delete")
        click("Yes, delete")
        waitFor("docs", gone = true)
        assertFalse(File(remote, "docs").exists())
    }

    @Test
    fun selectionModeTogglesItemsAndCanBeLeft() {
        open()
        longClick("notes.txt")
        waitFor("1 selected")
        click("docs")
        waitFor("2 selected")
        click("notes.txt")
        waitFor("1 selected")
        click("More")
        click("Select all")
        waitFor("2 selected")
        click("Done")
        waitFor("Upload")
    }

    @Test
    fun downloadCopiesIntoThePickedFolderWhichIsKeptAndCanBeChanged() {
        val first = deviceFolder("device")
        open()
        longClick("docs")
        click("Download")
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, tree(first))
        waitFor("Downloads go to device")
        waitForCopies()
        assertEquals("a", File(first, "docs/a.txt").readText())
        click("Change folder")
        val second = deviceFolder("other")
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, tree(second))
        waitFor("Downloads go to other")
        click("OK")
        longClick("notes.txt")
        click("Download")
        waitForCopies()
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        assertEquals("hello", File(second, "notes.txt").readText())
    }

    @Test
    fun uploadFilesCopiesThePickedFilesIntoTheRemoteFolder() {
        val device = deviceFolder("device")
        File(device, "one.txt").writeText("1")
        File(device, "two.txt").writeText("2")
        open()
        click("Upload")
        click("Files")
        val uris = listOf("one.txt", "two.txt").map { DocumentsContract.buildDocumentUri(AUTHORITY, File(device, it).path) }
        val picked = Intent().apply {
            clipData = ClipData.newRawUri(null, uris[0]).apply { addItem(ClipData.Item(uris[1])) }
        }
        pick(Intent.ACTION_CHOOSER, picked)
        waitFor("two.txt")
        assertEquals("1", File(remote, "one.txt").readText())
        assertEquals("2", File(remote, "two.txt").readText())
    }

    @Test
    fun uploadFolderCopiesItWithItsContents() {
        val device = deviceFolder("photos")
        File(device, "inner").mkdir()
        File(device, "inner/b.txt").writeText("b")
        open()
        click("Upload")
        click("A folder")
        pick(Intent.ACTION_OPEN_DOCUMENT_TREE, tree(device))
        waitFor("photos")
        assertEquals("b", File(remote, "photos/inner/b.txt").readText())
    }

    @Test
    fun clickOnAFileOpensItsCachedCopyWithAnApp() {
        open()
        click("notes.txt")
        compose.waitUntil(30_000) { shadowOf(activity.application).peekNextStartedActivity() != null }
        val intent = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("text/plain", intent.type)
        assertEquals("hello", activity.contentResolver.openInputStream(intent.data!!)!!.reader().readText())
    }

    @Test
    fun openingAFileWithNoAppShowsTheErrorUntilCleared() {
        open()
        // Makes starting an activity that nothing resolves throw ActivityNotFoundException; the
        // error text then contains the intent's action.
        shadowOf(activity.application).checkActivities(true)
        click("notes.txt")
        waitFor(Intent.ACTION_VIEW)
        click("Clear")
        waitFor(Intent.ACTION_VIEW, gone = true)
    }

    @Test
    fun clickOnAnImageShowsItFullScreenUntilDismissed() {
        ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", File(remote, "pic.png"))
        open()
        click("pic.png")
        compose.waitUntil(30_000) { compose.onAllNodesWithContentDescription("pic.png").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("pic.png").performClick()
        compose.onNodeWithContentDescription("pic.png").assertDoesNotExist()
    }

    @Test
    fun editRunsTheCommandOnTheFileOnTheHost() {
        open()
        longClick("notes.txt")
        click("More")
        click("Edit")
        compose.onNodeWithText("gzip").assertExists()
        compose.onNodeWithText("Own command").performTextInput("sed -i s/hello/bye/")
        click("OK")
        compose.waitUntil(30_000) { File(remote, "notes.txt").readText() == "bye" }
    }

    @Test
    fun guideOpensAndClosesAndLeadsToTheOnboarding() {
        open()
        click("Guide")
        waitFor("long click")
        click("OK")
        waitFor("long click", gone = true)
        click("Guide")
        click("SFTP onboarding")
        waitFor("SFTP moves")
        click("OK")
        waitFor("SFTP moves", gone = true)
    }

    @Test
    fun aFailedListingShowsItsMessageUntilCleared() {
        open()
        File(remote, "docs").deleteRecursively()
        click("docs")
        waitFor("No such file")
        click("Clear")
        waitFor("No such file", gone = true)
    }

    @Test
    fun aRefusedLoginShowsItsMessage() {
        open("wrong", shows = "auth")
    }
}

/**
 * The authority that deviceFolder registers the provider under; tree() and the upload URIs use it
 * too.
 */
private const val AUTHORITY = "device.documents"
