/*
 * Defines the resource root object. readBytes and getUri prefix a relative path with the module's
 * resource folder, and the nested empty objects serve as receivers for per-type extension
 * properties such as Res.drawable.lk_splash_logo.
 */
package torbeto.lk.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object Res {
  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray =
    readResourceBytes("composeResources/torbeto.lk.generated.resources/" + path)

  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String =
    getResourceUri("composeResources/torbeto.lk.generated.resources/" + path)

  public object drawable

  public object string

  public object array

  public object plurals

  public object font
}
