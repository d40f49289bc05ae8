/*
 * Handles a tap on an attachment row. The adapter's listener is cast to CallbackDispatcher, whose
 * first value is the dialog's AttachmentAdapter and whose second is the ChatFragment. The tapped
 * item's drawable id picks screenshot capture, the camera or the file picker. The fragment's
 * attachment dialog is dismissed afterwards, whichever branch ran.
 */
package app.adapters;

import android.view.View;

import app.capture.CaptureUtils;
import app.chat2.ChatFragment;
import app.chat2.MessagesUtil;
import app.conversation.ChatSession;
import app.core.AppContext;
import app.dispatch.CallbackDispatcher;

import chat2.CaptureState;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tokoko.and.R;
import com.zoho.livechat.android.operation.SalesIQApplicationManager;

public class AttachmentClickListener implements View.OnClickListener {
	public final AttachmentAdapter adapter;
	public final AttachmentAdapter.AttachmentHolder holder;

	public AttachmentClickListener(AttachmentAdapter adapter, AttachmentAdapter.AttachmentHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		AttachmentAdapter.OnAttachmentClickListener listener = this.adapter.listener;
		// The position is read at click time, so it reflects changes made to the list after
		// binding.
		int adapterPosition = holder.getAdapterPosition();
		CallbackDispatcher dispatcher = (CallbackDispatcher) listener;
		AttachmentAdapter dialogAdapter = (AttachmentAdapter) dispatcher.first;
		ChatFragment fragment = (ChatFragment) dispatcher.second;
		int icon = dialogAdapter.items.get(adapterPosition).count;
		if (icon == R.drawable.salesiq_vector_screenshot) {
			// If a capture is already active, only a new capture request is flagged. Otherwise the
			// flag is set and the current chat id is stored before capture begins, or null is
			// stored when the fragment has no chat.
			if (CaptureState.active) {
				SalesIQApplicationManager manager = AppContext.manager;
				if (manager != null) {
					manager.setCaptureRequested(true);
				}
			} else {
				CaptureState.active = true;
				ChatSession session = fragment.getSalesIQChat();
				MessagesUtil.pendingChatId = session != null ? session.chatId : null;
				if (CaptureUtils.canCapture(fragment.getActivity())) {
					SalesIQApplicationManager manager = AppContext.manager;
					if (manager != null) {
						manager.onActivityResumed(fragment.requireActivity());
					}
				}
			}
		} else if (icon == R.drawable.salesiq_vector_camera) {
			fragment.openCamera();
		} else if (icon == R.drawable.salesiq_vector_attach) {
			// An id matching none of the three drawables runs no action, but the dialog below is
			// still dismissed.
			fragment.openFilePicker();
		}
		BottomSheetDialog dialog = fragment.attachmentDialog;
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
