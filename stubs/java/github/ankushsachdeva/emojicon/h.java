/* Stand-in for the ankushsachdeva emojicon library (JitPack only, not served): an emoji popup with only the members the app calls, under the names it calls. */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Obfuscated name of EmojiconsPopup: a grid of the Unicode emoticons block with a backspace key, shown over the
 * soft keyboard. d() = setSizeForSoftKeyboard, c() = isKeyBoardOpen, a() = showAtBottom, b() = showAtBottomPending,
 * a(c_2) / a(b_2.a_2) / a(h.b_2) set the keyboard, emoji and backspace listeners.
 */
public class h extends PopupWindow {
    private final View rootView;
    private final Context context;
    private c_2 keyboardListener;
    private github.ankushsachdeva.emojicon.b_2.a_2 emojiListener;
    private b_2 backspaceListener;
    private boolean keyboardOpen;
    private boolean pendingOpen;
    private int keyboardHeight;

    public h(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        this.context = context;
        setContentView(createView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.a(v);
                }
            }
        });
        final List<String> emojis = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emojiListener != null) {
                    emojiListener.a(new github.ankushsachdeva.emojicon.a.a_2(emojis.get(position)));
                }
            }
        });
        layout.addView(backspace);
        layout.addView(grid);
        return layout;
    }

    /** Watches the root view to learn when the soft keyboard opens or closes, and its height. */
    public void d() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                int covered = screenHeight - visible.bottom;
                if (covered > 100) {
                    keyboardHeight = covered;
                    setHeight(keyboardHeight);
                    if (!keyboardOpen && keyboardListener != null) {
                        keyboardListener.a(keyboardHeight);
                    }
                    keyboardOpen = true;
                    if (pendingOpen) {
                        a();
                        pendingOpen = false;
                    }
                } else {
                    if (keyboardOpen && keyboardListener != null) {
                        keyboardListener.a();
                    }
                    keyboardOpen = false;
                }
            }
        });
    }

    public boolean c() {
        return keyboardOpen;
    }

    public void a() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Shows the popup once the keyboard has opened, or at once if it already is. */
    public void b() {
        if (keyboardOpen) {
            a();
        } else {
            pendingOpen = true;
        }
    }

    public void a(c_2 listener) {
        keyboardListener = listener;
    }

    public void a(github.ankushsachdeva.emojicon.b_2.a_2 listener) {
        emojiListener = listener;
    }

    public void a(b_2 listener) {
        backspaceListener = listener;
    }

    /** Obfuscated name of OnSoftKeyboardOpenCloseListener: a() = onKeyboardClose, a(int) = onKeyboardOpen. */
    public interface c_2 {
        void a();

        void a(int keyboardHeight);
    }

    /** Obfuscated name of OnEmojiconBackspaceClickedListener. */
    public interface b_2 {
        void a(View v);
    }
}
