/*
 * Checks DemoUtil's two player factories. The data source factory must read a local file byte for
 * byte. The renderers factory must produce the MediaCodec video and audio renderers.
 */
package com.b01t.castmirror

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoRendererEventListener
import com.b01t.castmirror.utils.DemoUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PlayerFactoriesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dataSourceReadsLocalFilesAndRenderersAreTheBuiltInCodecOnes() {
        val file = File(app.cacheDir, "clip.bin").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val source = DemoUtil.getDataSourceFactory(app).createDataSource()
        // open returns the length of the resolved data, 3 bytes for this file.
        assertEquals(3L, source.open(DataSpec(Uri.fromFile(file))))
        val buffer = ByteArray(3)
        source.read(buffer, 0, 3)
        source.close()
        assertEquals(listOf<Byte>(1, 2, 3), buffer.toList())

        // The two trailing no-op lambdas are the text and metadata outputs that createRenderers
        // requires. They are not used here.
        val renderers = DemoUtil.buildRenderersFactory(app, true).createRenderers(Handler(Looper.getMainLooper()),
            object : VideoRendererEventListener {}, object : AudioRendererEventListener {}, { }, { })
        val names = renderers.map { it.javaClass.simpleName }
        // containsAll allows the factory to add other renderers besides these two.
        assertTrue(names.containsAll(listOf("MediaCodecVideoRenderer", "MediaCodecAudioRenderer")))
    }
}
