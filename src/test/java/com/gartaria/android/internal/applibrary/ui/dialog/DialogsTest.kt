/*
 * Drives the app's two dialog kinds on a Robolectric activity: ConfirmActionDialog, whose positive
 * and negative buttons run the given listeners and close it, and AlertDialog, which shows itself
 * from its constructor and whose neutral OK finishes the activity. Each click goes through click,
 * which idles the main looper so the button's queued dismissal has run before the assertions read
 * isShowing or the listener list.
 */
package com.gartaria.android.internal.applibrary.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.gartaria.android.communicationapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs can attach to a live
     * window.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun click(dialog: androidx.appcompat.app.AlertDialog, button: Int) {
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmDialogRunsTheConfirmedActionOrJustCloses() {
        // As the device screen asks before a factory reset
        val clicked = mutableListOf<Int>()
        val dialog = ConfirmActionDialog(activity).setMessage("Reset the TAP to its factory settings?")
            .setOnConfirmAction("Reset") { _, which -> clicked += which }
        dialog.setTitle("Factory reset")
        dialog.show()
        // With no negative action set, the negative button is still there, labelled Cancel.
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicked)
        assertFalse(dialog.isShowing)

        // The default Cancel only closes it
        dialog.show()
        click(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, clicked.size)
        assertFalse(dialog.isShowing)

        // A negative action takes the place of Cancel, as the relay prompt's "Stay here"
        val stay = ConfirmActionDialog(activity).setDialogTitle(R.string.app_name)
            .setOnNegativeAction("Stay here") { _, which -> clicked += which }
        stay.show()
        assertEquals("Stay here", stay.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        click(stay, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicked.last())
    }

    @Test
    fun errorAlertShowsItselfAndItsOkFinishesTheActivity() {
        // No reference is kept because the constructor shows the dialog itself, so it is fetched
        // back as the latest dialog Robolectric recorded.
        AlertDialog(activity, "The TAP did not answer", true, true)
        val shown = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(shown.isShowing)
        assertEquals("OK", shown.getButton(DialogInterface.BUTTON_NEUTRAL).text.toString())
        click(shown, DialogInterface.BUTTON_NEUTRAL)
        assertTrue(activity.isFinishing)
    }
}
