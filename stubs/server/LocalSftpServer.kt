/*
 * Stand-in for the remote host: an SFTP server from Apache MINA SSHD on this machine's loopback
 * address, for one user and password. Sessions start in the given folder and see this machine's
 * real paths, so commands, which run in this machine's shell, see the same files.
 */
package server

import java.net.InetAddress
import java.nio.file.FileSystem
import java.nio.file.Path

import org.apache.sshd.server.SshServer
import org.apache.sshd.server.auth.password.PasswordAuthenticator
import org.apache.sshd.server.channel.ChannelSession
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellCommandFactory
import org.apache.sshd.sftp.server.SftpSubsystem
import org.apache.sshd.sftp.server.SftpSubsystemFactory

object LocalSftpServer {
    fun start(folder: Path, user: String, password: String): SshServer = SshServer.setUpDefaultServer().apply {
        host = InetAddress.getLoopbackAddress().hostAddress
        keyPairProvider = SimpleGeneratorHostKeyProvider()
        passwordAuthenticator = PasswordAuthenticator { name, secret, _ -> name == user && secret == password }
        commandFactory = ProcessShellCommandFactory.INSTANCE
        subsystemFactories = listOf(object : SftpSubsystemFactory() {
            override fun createSubsystem(channel: ChannelSession) = object : SftpSubsystem(channel, this) {
                override fun setFileSystem(fileSystem: FileSystem) {
                    super.setFileSystem(fileSystem)
                    defaultDir = folder.toRealPath()
                }
            }
        })
        start()
    }
}
