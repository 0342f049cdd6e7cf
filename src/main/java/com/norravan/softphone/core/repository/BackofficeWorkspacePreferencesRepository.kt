package com.norravan.softphone.core.repository

/** The user's workspace preferences, kept by key. */
interface BackofficeWorkspacePreferencesRepository {
    suspend fun write(key: String, value: String)
}
