/* Stand-in for the ankushsachdeva emojicon library (JitPack only, not served): an emoji popup with only the members the app calls, under the library's names. */
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/** Holds the click listener of the emoji grid; the popup draws its own grid. */
public class EmojiconGridView {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
