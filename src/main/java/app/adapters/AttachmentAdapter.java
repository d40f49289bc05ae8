/*
 * Shows attachment choices as rows of a tinted icon and a label. Each LabelCount supplies the
 * label text and, in its count field, a drawable resource id. onBindViewHolder tints that drawable
 * with the theme's attachment icon colour, and AttachmentClickListener later compares the same id
 * to decide which action to run.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.ui.UiUtils;
import app.conversation.LabelCount;
import app.layout.ViewInflater;

import com.tokoko.and.R;

import java.util.ArrayList;

public class AttachmentAdapter extends RecyclerView.Adapter {

	/**
	 * Starts empty, so the adapter shows no rows until items are added.
	 */
	public ArrayList<LabelCount> items = new ArrayList<>();
	public OnAttachmentClickListener listener;

	@Override
	public int getItemCount() {
		if (items == null)
			return 0;
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AttachmentHolder attachmentHolder = (AttachmentHolder) holder;
		LabelCount attachmentData = items.get(position);
		attachmentHolder.label.setText(attachmentData.label);

		attachmentHolder.icon.setImageDrawable(
			ChatUtils.getTintedDrawable(
				attachmentHolder.itemView.getContext(),
				attachmentData.count,
				ThemeUtils.getThemeColor(
					attachmentHolder.itemView.getContext(), R.attr.siq_chat_input_attachment_iconcolor
				)
			)
		);
		// The click listener is attached only when an outer listener exists, because
		// AttachmentClickListener reads that listener on every click.
		if (listener != null)
			attachmentHolder.itemView.setOnClickListener(new AttachmentClickListener(this, attachmentHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = ViewInflater.inflate(parent, R.layout.siq_item_attachment_dialog, parent, false);
		return new AttachmentHolder(view);
	}

	public class AttachmentHolder extends RecyclerView.ViewHolder {
		public ImageView icon;
		public TextView label;

		public AttachmentHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.siq_attachment_dialog_image);
			label = itemView.findViewById(R.id.siq_attachment_dialog_text);
			// The label typeface is set once when the holder is created, not on each bind.
			label.setTypeface(UiUtils.typeface);
		}
	}

	/**
	 * Declares no methods; AttachmentClickListener casts the instance to CallbackDispatcher to
	 * reach its data.
	 */
	public interface OnAttachmentClickListener {
	}
}
