package com.gartaria.android.communicationapp

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (bash build.sh start, not one of the tests): the app opened from its launcher with the cloud
 * stand-in as its cloud; prints the screen a person sees and writes its picture to build/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    companion object {
        @get:ClassRule @JvmStatic val hosts = CloudHosts()
    }

    @Test
    fun start() {
        val screen = AppLauncher.launch()
        val activity = screen.activity
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("build/start/screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("""
            |== The screen a person sees ==
            |activity: ${activity.javaClass.name}
            |title:    ${activity.title}
            |texts:    ${screen.texts.joinToString(" | ")}
            |picture:  $file
            |""".trimMargin())
    }
}
