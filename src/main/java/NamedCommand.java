/*
 * Command subclass that carries three extra strings beside its label: a key, a primary string and
 * a secondary string, each with a getter.
 */
import javax.microedition.lcdui.Command;

final class NamedCommand extends Command {
    private final String key;
    private final String secondary;
    private final String primary;
    private final Runnable action;

    private NamedCommand(String i_key, int commandType, int priority, String i_primary, String i_secondary, String i_label, Runnable action) {
        super(i_label, commandType, priority);
        this.key = i_key;
        this.primary = i_primary;
        this.secondary = i_secondary;

        this.action = null;
    }
    
    /**
     * The name becomes the key; the primary string, secondary string and label are stored as
     * given.
     */
    public NamedCommand(String name, int commandType, int priority, String i_primary, String i_secondary, String label) {
        this(name, commandType, priority, i_primary, i_secondary, label, null);
    }

    /**
     * Here the name is stored as the primary string, while the key and the secondary string stay
     * null; lbl becomes the Command label.
     */
    public NamedCommand(String name, String lbl, int commandType, int priority) {
        this(null, commandType, priority, name, null, lbl, null);
    }

    public final String getKey() {
        return this.key;
    }

    public final String getSecondary() {
        return this.secondary;
    }

    public final String getPrimary() {
        return this.primary;
    }

    public final Runnable getAction() {
        return this.action;
    }

}
