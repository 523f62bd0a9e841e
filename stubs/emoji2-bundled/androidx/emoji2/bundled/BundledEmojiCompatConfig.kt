// Stand-in for androidx.emoji2:emoji2-bundled (served only by Google's Maven repository, not reachable here):
// an EmojiCompat configuration that loads the emoji metadata font from the app's assets on a background thread,
// as the library does with the font it bundles. The font is not shipped, so EmojiCompat reports the load as failed.
package androidx.emoji2.bundled

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo

class BundledEmojiCompatConfig(context: Context) : EmojiCompat.Config(BundledMetadataLoader(context)) {

    private class BundledMetadataLoader(context: Context) : EmojiCompat.MetadataRepoLoader {
        private val context = context.applicationContext

        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            Thread {
                try {
                    loaderCallback.onLoaded(MetadataRepo.create(context.assets, FONT_NAME))
                } catch (t: Throwable) {
                    loaderCallback.onFailed(t)
                }
            }.start()
        }
    }

    private companion object {
        const val FONT_NAME = "NotoColorEmojiCompat.ttf"
    }
}
