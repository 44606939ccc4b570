package com.server.auditor.ssh.client.navigation.ui.compose.sftp.domain

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

/** Activity-scoped: the activity shows the SFTP onboarding while [showSftpOnboarding] holds. */
class SftpAnnouncementViewModel : ViewModel() {
    val showSftpOnboarding = MutableStateFlow(false)

    fun onRequestShowSftpOnboarding() {
        showSftpOnboarding.value = true
    }

    fun onDismissSftpOnboarding() {
        showSftpOnboarding.value = false
    }
}
