/*
 * Builds one lookup map per Compose resource kind as lazy extension properties on Res, each filled
 * on first read by collector functions writing into a fresh mutable map.
 */
@file:OptIn(InternalResourceApi::class)

package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * Computed once on first access under lazy's default synchronized mode; callers see it only as a
 * read-only Map.
 */
internal val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    mutableMapOf<String, DrawableResource>().also { map ->
        _collectCommonMainDrawable0Resources(map)
    }
}

        /**
         * Three collectors feed the same map in turn, so all string resources land in one table.
         */
        internal val Res.allStringResources: Map<String, StringResource> by lazy {
    mutableMapOf<String, StringResource>().also { map ->
        _collectCommonMainString2Resources(map)
_collectCommonMainString1Resources(map)
_collectCommonMainString0Resources(map)
    }
}

        internal val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    mutableMapOf<String, StringArrayResource>().also { map ->
        _collectCommonMainArray0Resources(map)
    }
}

        /**
         * No collector runs here, so this map and the font map stay empty.
         */
        internal val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    mutableMapOf<String, PluralStringResource>().also { map ->
        
    }
}

        internal val Res.allFontResources: Map<String, FontResource> by lazy {
    mutableMapOf<String, FontResource>().also { map ->
        
    }
}
