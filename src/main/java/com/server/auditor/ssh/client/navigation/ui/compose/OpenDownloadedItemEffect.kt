package com.server.auditor.ssh.client.navigation.ui.compose

import android.content.ActivityNotFoundException
import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import events.ObserveAsEvents

import kotlinx.coroutines.flow.Flow

/** Opens each downloaded item with an app for its type; with no such app, [onError] hears why. */
@Composable
fun OpenDownloadedItemEffect(intents: Flow<Intent>, onError: (Exception) -> Unit) {
    val context = LocalContext.current
    ObserveAsEvents(intents) { intent ->
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onError(e)
        }
    }
}
