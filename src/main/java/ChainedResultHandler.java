/**
 * Wraps another handler so the owner's wait state brackets it: onShow calls owner.beginWait() and
 * onAttach or onError call owner.endWait(), then each call is forwarded to the next handler if
 * there is one. With no next handler, errors go to owner.handleError.
 */
final class ChainedResultHandler implements ResultHandler {
    private final StreamUtils owner;
    private final ResultHandler next;

    public ChainedResultHandler(StreamUtils owner, ResultHandler next) {
        this.owner = owner;
        this.next = next;
    }

    public final void onAttach() {
        this.owner.endWait();
        if (this.next != null) {
            this.next.onAttach();
        }
    }

    public final void onError(Exception exc) {
        this.owner.endWait();
        if(this.next != null) {
            this.next.onError(exc);
        } else {
            this.owner.handleError(exc);
        }
    }
    
    public final void onShow() {
        this.owner.beginWait();
        if(this.next != null) {
            this.next.onShow();
        }
    }
}
