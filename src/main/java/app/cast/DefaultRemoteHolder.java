package app.cast;

/**
 * The holder used where no remote listener is wanted.
 */
class DefaultRemoteHolder extends RemoteClientHolder {
}
