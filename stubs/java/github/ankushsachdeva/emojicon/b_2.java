/* Stand-in for the ankushsachdeva emojicon library (JitPack only, not served): an emoji popup with only the members the app calls, under the names it calls. */
package github.ankushsachdeva.emojicon;

/** Obfuscated name of EmojiconGridView. */
public class b_2 {
    /** Obfuscated name of EmojiconGridView.OnEmojiconClickedListener. */
    public interface a_2 {
        void a(github.ankushsachdeva.emojicon.a.a_2 emojicon);
    }
}
