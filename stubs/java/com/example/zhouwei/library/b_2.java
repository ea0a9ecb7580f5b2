// Stand-in for CustomPopWindow (com.github.pinguo-zhouwei:CustomPopwindow, not served here) under the
// letter names HistoryAdapter uses: b_2 is the popup (CustomPopWindow) and b_2.c_2 its builder, where
// p(view) = the content view, b(boolean) = dim the background, e(alpha) = how dark, a() = build.
package com.example.zhouwei.library;

import android.content.Context;
import android.view.View;

public class b_2 extends CustomPopWindow {

    b_2(c_2 builder) {
        super(builder);
    }

    @Override
    public b_2 D(View anchor, int xOff, int yOff, int gravity) {
        super.D(anchor, xOff, yOff, gravity);
        return this;
    }

    public static class c_2 extends CustomPopWindow.PopupWindowBuilder {

        public c_2(Context context) {
            super(context);
        }

        public c_2 p(View contentView) {
            setView(contentView);
            return this;
        }

        @Override
        public c_2 b(boolean backgroundDark) {
            super.b(backgroundDark);
            return this;
        }

        public c_2 e(float bgDarkAlpha) {
            setBgDarkAlpha(bgDarkAlpha);
            return this;
        }

        public b_2 a() {
            if (contentView == null) {
                throw new IllegalArgumentException("the popup's view must be set");
            }
            return new b_2(this);
        }
    }
}
