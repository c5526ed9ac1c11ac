/*
 * Tests MaterialSpinner's choices and selection, and MaterialSpinnerView's binding helpers.
 * Choices are given as an ordered map of value to label, or as a list. The selection follows its
 * value when the choices are replaced, even when that value moves or the list gets shorter. The
 * bound view calls its change callback once when the spinner's selection changes.
 */
package com.gartaria.android.applibrary.ui.spinner

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.gartaria.android.communicationapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaterialSpinnerTest {
    @Test
    fun showsChoicesInTheLibraryLayoutAndKeepsTheSelection() {
        // Themed with the app style before the spinner's views are inflated.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val spinner = MaterialSpinner(context)
        // linkedMapOf keeps insertion order, so position 1 is "Two".
        spinner.setChoices(linkedMapOf<Any, String>(1 to "One", 2 to "Two"))
        val row = spinner.adapter.getView(1, null, FrameLayout(context)) as TextView
        assertEquals("Two", row.text.toString())

        spinner.setSelectedChoice(2)
        // Value 2 is still the second entry, so the position stays 1 while the label changes.
        spinner.setChoices(linkedMapOf<Any, String>(3 to "Three", 2 to "Two again"))
        assertEquals(2, spinner.selectedChoice)
        assertEquals(1, spinner.selectedItemPosition)
        // Reordered, then shorter than the selected position
        spinner.setChoices(linkedMapOf<Any, String>(2 to "Two", 3 to "Three"))
        assertEquals(2, spinner.selectedChoice)
        spinner.setSelectedChoice(3)
        // The selected 3 was at position 1, and the new single-entry list only has position 0. The
        // selection still follows the value.
        spinner.setChoices(mutableListOf<Any>(3))
        assertEquals(3, spinner.selectedChoice)
    }

    @Test
    fun aBoundSelectionHearsTheUsersPick() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val view = MaterialSpinnerView(context)
        var changes = 0
        MaterialSpinnerView.setChoices(view, mutableListOf<Any>("A", "B"), null)
        // The callback counts every change it is told about.
        MaterialSpinnerView.setSelectedChoice(view, "A") { changes++ }
        val spinner = view.findViewById<MaterialSpinner>(R.id.material_spinner_view_spinner)
        // Layout and idle let the spinner settle its first selection. Any callback that causes is
        // counted in `before`, so only the later pick is measured.
        view.layout(0, 0, 200, 100)
        shadowOf(Looper.getMainLooper()).idle()
        val before = changes
        // Changes the selection as a user pick would.
        spinner.setSelection(1)
        // Layout and idle again, so the spinner delivers the new selection to the bound callback.
        view.layout(0, 0, 200, 100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("B", MaterialSpinnerView.getSelectedChoice(view))
        assertEquals(before + 1, changes)
    }
}
