// Stand-in for the live-chat SDK's pre-chat form (the SDK is not served by any registry),
// written from its caller DispatchTask (kind 4): the visitor gives a name and an email before the chat
// opens; then the chat screen takes its place.
package app.articles2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import app.articles.ChatUtils;
import app.chat2.ChatFragment;
import app.core.AppContext;

public class PreChatFormFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siq_fragment_prechat_form, container, false);
        final EditText name = view.findViewById(R.id.siq_prechat_name);
        final EditText email = view.findViewById(R.id.siq_prechat_email);
        view.findViewById(R.id.siq_prechat_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.ChatUserInfo.setName(name.getText().toString().trim());
                AppContext.ChatUserInfo.setEmail(email.getText().toString().trim());
                ChatUtils.setFormShown();
                ((ChatActivity) requireActivity()).showFragment(null, new ChatFragment());
            }
        });
        return view;
    }
}
