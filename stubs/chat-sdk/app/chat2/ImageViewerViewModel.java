// Stand-in for the live-chat SDK's image viewer state (the SDK is not served by any registry; the
// copy in src/main/java/app/chat2 reads the SDK's message store, which the tree lacks, and stays
// out): the chat's pictures that the viewer pages through.
package app.chat2;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import app.conversation.Upload;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public class ImageViewerViewModel extends ViewModel {
    private final MutableStateFlow<List<Upload>> imagesState = StateFlowKt.MutableStateFlow(Collections.<Upload>emptyList());

    public StateFlow<List<Upload>> getImagesFlow() {
        return imagesState;
    }
}
