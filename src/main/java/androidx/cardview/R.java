package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 0x7f04007e;
        public static final int cardCornerRadius = 0x7f04007f;
        public static final int cardElevation = 0x7f040080;
        public static final int cardMaxElevation = 0x7f040082;
        public static final int cardPreventCornerOverlap = 0x7f040083;
        public static final int cardUseCompatPadding = 0x7f040084;
        public static final int cardViewStyle = 0x7f040085;
        public static final int contentPadding = 0x7f0400e1;
        public static final int contentPaddingBottom = 0x7f0400e2;
        public static final int contentPaddingLeft = 0x7f0400e4;
        public static final int contentPaddingRight = 0x7f0400e5;
        public static final int contentPaddingTop = 0x7f0400e7;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7f060052;
        public static final int cardview_light_background = 0x7f060053;
        public static final int cardview_shadow_end_color = 0x7f060054;
        public static final int cardview_shadow_start_color = 0x7f060055;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7f070062;
        public static final int cardview_default_elevation = 0x7f070063;
        public static final int cardview_default_radius = 0x7f070064;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7f12000e;
        public static final int CardView = 0x7f1200e3;
        public static final int CardView_Dark = 0x7f1200e4;
        public static final int CardView_Light = 0x7f1200e5;

        private style() {}
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000a;
        public static final int CardView_contentPaddingRight = 0x0000000b;
        public static final int CardView_contentPaddingTop = 0x0000000c;
        /**  Attributes that can be used with a CardView.
         <p>Includes the following attributes:</p>
         <p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #CardView_android_minWidth androidminWidth}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_android_minHeight androidminHeight}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td> Background color for CardView. </td></tr>
         <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td> Corner radius for CardView. </td></tr>
         <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td> Elevation for CardView. </td></tr>
         <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td> Maximum elevation for CardView. </td></tr>
         <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td> Inner padding between the edges of the Card and children of the CardView. </td></tr>
         <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td></td></tr>
         <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td></td></tr>
         </table>
         @see #CardView_android_minWidth
         @see #CardView_android_minHeight
         @see #CardView_cardBackgroundColor
         @see #CardView_cardCornerRadius
         @see #CardView_cardElevation
         @see #CardView_cardMaxElevation
         @see #CardView_cardPreventCornerOverlap
         @see #CardView_cardUseCompatPadding
         @see #CardView_contentPadding
         @see #CardView_contentPaddingBottom
         @see #CardView_contentPaddingLeft
         @see #CardView_contentPaddingRight
         @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f04007e, 0x7f04007f,
            0x7f040080, 0x7f040082, 0x7f040083, 0x7f040084,
            0x7f0400e1, 0x7f0400e2, 0x7f0400e4, 0x7f0400e5,
            0x7f0400e7
        };

        private styleable() {}
    }
}
