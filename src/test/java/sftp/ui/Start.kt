package sftp.ui

import android.content.Intent

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider

import java.nio.file.Paths

import org.apache.sshd.server.SshServer
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import server.LocalSftpServer

/**
 * The app's start, run by the README: serves the folder named by -Dfolder with the stubs/ server,
 * launches the activity under Robolectric against it and prints what the page shows.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val folder = Paths.get(System.getProperty("folder", ".")).toRealPath()
        val server = LocalSftpServer.start(folder, "user", "secret")
        ActivityScenario.launch<SftpActivity>(sftpIntent(server, "secret"))
        compose.waitUntil(30_000) { compose.onAllNodesWithText(folder.toString()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .forEach { println(it.config[SemanticsProperties.Text].joinToString(" ")) }
        server.stop()
    }
}

/** The launch intent that opens a session on [server] as its user. */
fun sftpIntent(server: SshServer, password: String): Intent =
    Intent(ApplicationProvider.getApplicationContext(), SftpActivity::class.java)
        .putExtra("host", server.host)
        .putExtra("port", server.port)
        .putExtra("user", "user")
        .putExtra("password", password)
