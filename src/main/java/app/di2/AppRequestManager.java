/*
 * Extends Glide's request manager so every builder it returns is typed as GlideRequest. All six
 * load overloads start from this class's own n() and load the given source into it. as(Class)
 * builds a GlideRequest directly rather than going through the superclass. Options passed to y are
 * turned into GlideOptions before the superclass sees them.
 */
package app.di2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.seldeno.android.di.GlideOptions;
import com.seldeno.android.di.GlideRequest;

import java.io.File;

import request.ImageRequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public RequestBuilder n() {
        // The cast needs the superclass to return a GlideRequest; any other builder type fails
        // here with ClassCastException. The same holds for g, o and p below.
        return (GlideRequest) super.n();
    }

    @Override
    public RequestBuilder g() {
        return (GlideRequest) super.g();
    }

    @Override
    public RequestBuilder o() {
        return (GlideRequest) super.o();
    }

    @Override
    public RequestBuilder p() {
        return (GlideRequest) super.p();
    }

    @Override
    public RequestBuilder load(String str) {
        // Goes through the overridden n(), so the builder is cast once inside n() and again here
        // after load.
        return (GlideRequest) n().load(str);
    }

    @Override
    public RequestBuilder load(Integer num) {
        return (GlideRequest) n().load(num);
    }

    @Override
    public RequestBuilder load(Object obj) {
        return (GlideRequest) n().load(obj);
    }

    @Override
    public RequestBuilder load(File file) {
        return (GlideRequest) n().load(file);
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        return (GlideRequest) n().load(drawable);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (GlideRequest) n().load(uri);
    }

    @Override
    public RequestBuilder as(Class cls) {
        // Skips the superclass and constructs the GlideRequest itself, passing this manager, the
        // requested resource class and the inherited fields s and t.
        return new GlideRequest<>(this.s, this, cls, this.t);
    }

    /** Makes sure the applied options are always of the app's own options type. */
    @Override
    public void y(ImageRequestOptions options) {
        // Options that are already GlideOptions pass through as they are. Anything else is applied
        // onto a new GlideOptions, so the superclass only receives that type.
        if (options instanceof GlideOptions) {
            super.y(options);
        } else {
            super.y(new GlideOptions().apply(options));
        }
    }
}
