/*
 * Handler that adds its command to the owner when attached, passes errors to the owner's
 * showError, and ignores show events.
 */
import javax.microedition.lcdui.Command;

final class CommandBinding implements ResultHandler {
    private final StreamUtils owner;
    private final Command command;

    public CommandBinding(StreamUtils owner, Command command) {
        this.owner = owner;
        this.command = command;
    }

    public final void onAttach() {
        this.owner.addCommand(this.command);
    }

    public final void onShow() {
    }

    public final void onError(Exception exc) {
        this.owner.showError(exc);
    }
}
