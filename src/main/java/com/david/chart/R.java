package com.david.chart;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131034225;
        public static final int colorPrimary = 2131034239;
        public static final int colorPrimaryDark = 2131034240;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_tri = 2131165436;
        public static final int msg = 2131165465;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int round_rect = 2131558544;
        public static final int triangle = 2131558554;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755040;

        private string() {
        }
    }
}
