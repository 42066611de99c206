/* Stand-in for MaterialTapTargetPrompt (written by us): a small overlay prompt under the library's names that the app calls. */
package uk.co.samuelwall.materialtaptargetprompt.extras.focals;

/** The library's RectanglePromptFocal: the target is marked as a rectangle. */
public class RectanglePromptFocal {
}
