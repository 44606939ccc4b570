/*
 * Stand-in for the maker's native SSH library, which is served nowhere: only the members that this
 * project calls, with the SSH and SFTP work handed to Apache MINA SSHD's client.
 */
package com.crystalnix.termius.libtermius.wrappers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

import org.apache.sshd.client.SshClient
import org.apache.sshd.client.session.ClientSession
import org.apache.sshd.sftp.client.SftpClient
import org.apache.sshd.sftp.client.SftpClientFactory

class SessionManager private constructor() {
    class SftpSessionHelper {
        // A copy stands here from its start to its end.
        val copyTasksQueue = ConcurrentLinkedQueue<String>()
    }

    val sftpSessionHelper = SftpSessionHelper()
    private val client = SshClient.setUpDefaultClient().apply { start() }
    private val sessions = ConcurrentHashMap<Long, Pair<ClientSession, SftpClient>>()
    private val lastId = AtomicLong()

    /** Opens an SSH session with its SFTP channel and returns the session's id. */
    fun connect(host: String, port: Int, user: String, password: String): Long {
        val session = client.connect(user, host, port).verify(TIMEOUT).session
        session.addPasswordIdentity(password)
        session.auth().verify(TIMEOUT)
        val id = lastId.incrementAndGet()
        sessions[id] = session to SftpClientFactory.instance().createSftpClient(session)
        return id
    }

    fun getSftpClient(sessionId: Long): SftpClient = sessions.getValue(sessionId).second

    /** Runs a command on the session's host; a command that fails throws with its error output. */
    fun executeCommand(sessionId: Long, command: String): String =
        sessions.getValue(sessionId).first.executeRemoteCommand(command)

    companion object {
        private const val TIMEOUT = 10_000L
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
