/*
 * Starts a session from the launch intent and shows either the SFTP page for it or the reason it
 * failed. Connecting runs on a plain background thread and writes a Result into Compose state,
 * which the content reads and recomposes from. An activity-scoped announcement view model decides
 * whether the onboarding dialog covers the page.
 */
package sftp.ui

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.crystalnix.termius.libtermius.wrappers.SessionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.ui.compose.sftp.domain.SftpAnnouncementViewModel

import kotlin.concurrent.thread

/**
 * The start: opens a session from the launch intent's host, port, user and password off the main
 * thread, then shows the SFTP page for it, and the SFTP onboarding over it while asked.
 */
class SftpActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null while connecting; after that, the session id or the failure.
        val session = mutableStateOf<Result<Long>?>(null)
        // The connection blocks on the network, so it runs off the main thread; the snapshot state
        // write reaches the content on its own.
        thread {
            // Missing host, user or password extras fail their !! checks inside runCatching, so
            // they show as a failure just like a refused connection; the port defaults to 22.
            session.value = runCatching {
                SessionManager.getInstance().connect(
                    intent.getStringExtra("host")!!,
                    intent.getIntExtra("port", 22),
                    intent.getStringExtra("user")!!,
                    intent.getStringExtra("password")!!,
                )
            }
        }
        setContent {
            MaterialTheme {
                Surface {
                    // Nothing of the page is shown while connecting; a failure shows its message,
                    // or its string form if there is no message.
                    session.value?.onSuccess { ComposeSftpPage(it) }?.onFailure { Text(it.message ?: it.toString()) }
                    // Scoped to the activity, so any screen that shares this activity can ask for
                    // the onboarding.
                    val announcement: SftpAnnouncementViewModel = viewModel()
                    val showOnboarding by announcement.showSftpOnboarding.collectAsStateWithLifecycle()
                    if (showOnboarding) {
                        // Drawn after the page, so it appears on top of it.
                        MessageDialog(stringResource(R.string.sftp_onboarding), announcement::onDismissSftpOnboarding)
                    }
                }
            }
        }
    }
}
