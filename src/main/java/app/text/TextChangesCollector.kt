/*
 * A flow that emits the EditText's current text once per collection and then completes; later
 * edits are not observed.
 */
package app.text

import android.text.Editable
import android.widget.EditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class TextChangesCollector(private val editText: EditText) : Flow<Editable?> {

    override suspend fun collect(collector: FlowCollector<Editable?>) {
        collector.emit(editText.text)
    }
}
