// Stand-in for SlideAndDragListView's MenuItem (com.yydcdut.sdlv): one button of a row's slide
// menu. direction -1 puts it on the right (shown when the row slides left), 1 on the left.
package com.yydcdut.sdlv;

import android.graphics.drawable.Drawable;

public class MenuItem {
    /**
     * Both direction constants are package-private in this stub, unlike the library, where they
     * are public; callers outside this package pass 1 or -1 directly.
     */
    static final int DIRECTION_LEFT = 1;
    static final int DIRECTION_RIGHT = -1;

    final int width;
    final Drawable background;
    final Drawable icon;
    final int textColor;
    final int textSize;
    final int direction;

    private MenuItem(Builder builder) {
        this.width = builder.width;
        this.background = builder.background;
        this.icon = builder.icon;
        this.textColor = builder.textColor;
        this.textSize = builder.textSize;
        this.direction = builder.direction;
    }

    public static class Builder {
        private int width;
        private Drawable background;
        private Drawable icon;
        private int textColor;
        private int textSize = 14;
        private int direction = DIRECTION_LEFT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
