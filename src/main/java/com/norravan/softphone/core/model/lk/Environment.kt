package com.norravan.softphone.core.model.lk

import kotlinx.serialization.Serializable

enum class NodeEnv { PROD, STAGE }

data class EnvironmentConfig(val nodeEnv: NodeEnv)

enum class AppStatus { OK, UPDATE_AVAILABLE, NEED_UPDATE, BLOCKED }

/** What the app tells the LK API about itself when it asks for its [AppStatus]. */
@Serializable
data class BuildInfo(val platform: String, val version: String, val nodeEnv: NodeEnv)

/** The version the About screen shows. */
private const val LK_APP_VERSION = "1.0"

fun defaultBuildInfo(platform: String, nodeEnv: NodeEnv): BuildInfo =
    BuildInfo(platform = platform, version = LK_APP_VERSION, nodeEnv = nodeEnv)
