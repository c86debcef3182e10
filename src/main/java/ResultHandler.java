/**
 * Attach, show and error callbacks; each implementation decides how to forward them.
 */
interface ResultHandler {
    void onAttach();

    void onError(Exception exception);

    void onShow();
}
