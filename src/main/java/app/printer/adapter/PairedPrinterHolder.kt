/*
 * Wraps a ScreenBinding so a RecyclerView can hold paired-printer rows.
 */
package app.printer.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding

class PairedPrinterHolder(val binding: ScreenBinding) : RecyclerView.ViewHolder(binding.getRoot())
