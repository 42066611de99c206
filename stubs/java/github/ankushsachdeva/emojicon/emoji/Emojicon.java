/* Stand-in for the ankushsachdeva emojicon library (JitPack only, not served): an emoji popup with only the members the app calls, under the library's names. */
package github.ankushsachdeva.emojicon.emoji;

/** One emoji as text. */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
