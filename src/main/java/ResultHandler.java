/**
 * In ChainedResultHandler, onShow begins the owner's wait, and onAttach or onError ends it.
 */
interface ResultHandler {
public abstract void onAttach();

public abstract void onError(Exception exception);

public abstract void onShow();
}
