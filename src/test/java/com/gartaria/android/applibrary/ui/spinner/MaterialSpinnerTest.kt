package com.gartaria.android.applibrary.ui.spinner

import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import com.gartaria.android.communicationapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaterialSpinnerTest {
    @Test
    fun showsChoicesInTheLibraryLayoutAndKeepsTheSelection() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val spinner = MaterialSpinner(context)
        spinner.setChoices(linkedMapOf<Any, String>(1 to "One", 2 to "Two"))
        val row = spinner.adapter.getView(1, null, FrameLayout(context)) as TextView
        assertEquals("Two", row.text.toString())

        spinner.setSelectedChoice(2)
        spinner.setChoices(linkedMapOf<Any, String>(3 to "Three", 2 to "Two again"))
        assertEquals(2, spinner.selectedChoice)
        assertEquals(1, spinner.selectedItemPosition)
    }
}
