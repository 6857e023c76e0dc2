// Stand-in for reddit indicatorfastscroll's FastScrollItemIndicator: what the fast scroller shows for an item
// (here a text); equal indicators share one entry in the scroller.
package com.reddit.indicatorfastscroll;

public abstract class FastScrollItemIndicator {
    /**
     * Only Text exists here; the library also has Icon indicators.
     */
    public static final class Text extends FastScrollItemIndicator {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Text && text.equals(((Text) other).text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }
    }
}
