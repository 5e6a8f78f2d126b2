package com.dorviro.alycia

import com.dorviro.alycia.objects.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Data's places and the press-to-pause flag. */
@RunWith(RobolectricTestRunner::class)
class DataTest {

    @Test
    fun pathsAndPressToPauseFlag() {
        val context = RuntimeEnvironment.getApplication()
        TestHost.start()
        assertEquals(TestHost.mediaUrl + "forest.mp3", Data.getResourceUrl("forest.mp3"))
        Data.createSoundsDirIfNecessary(context)
        val path = File(Data.getSessionSoundPath(context, Session(soundName = "forest.mp3")))
        assertEquals(File(File(context.filesDir, "sounds"), "forest.mp3"), path)
        assertTrue(path.parentFile!!.isDirectory)
        assertTrue(Data.mustDisplayPressToPauseInfo(context))
        Data.onUserPressedToPause(context)
        assertFalse(Data.mustDisplayPressToPauseInfo(context))
    }
}
