/* Stand-in for the ankushsachdeva emojicon library (JitPack only, not served): an emoji popup with only the members the app calls, under the names it calls. */
package github.ankushsachdeva.emojicon.a;

/** Obfuscated name of emoji.Emojicon: a() = getEmoji. */
public class a_2 {
    private final String emoji;

    public a_2(String emoji) {
        this.emoji = emoji;
    }

    public String a() {
        return emoji;
    }
}
