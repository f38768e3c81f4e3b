// Stand-in for Glide's RequestBuilder under a shrunk name; hands on to Glide 4.11.
package c.d.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.ViewTarget;

public class i {
    public final RequestBuilder<Drawable> builder;

    public i(RequestBuilder<Drawable> builder) {
        this.builder = builder;
    }

    /** into(ImageView) */
    public ViewTarget<ImageView, Drawable> q0(ImageView view) {
        return builder.into(view);
    }
}
