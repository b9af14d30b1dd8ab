// Stand-in for Broccoli's PlaceholderParameter (me.samlss.broccoli): which view gets a placeholder
// and the drawable to draw in its place while its content loads.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public class PlaceholderParameter {
    private final View view;
    private final Drawable drawable;

    private PlaceholderParameter(Builder builder) {
        this.view = builder.view;
        this.drawable = builder.drawable;
    }

    public static class Builder {
        private View view;
        private Drawable drawable;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            if (view == null) {
                throw new IllegalArgumentException("The view of the placeholder must not be null");
            }
            return new PlaceholderParameter(this);
        }
    }
}
